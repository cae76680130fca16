/*
 * Stand-in for the RAID controller (the device is not rebuilt): the adapter, its drives and logical
 * drives, all read from the controller description (a java.util.Properties file, 1 = yes).
 */
package SASKernel.SASAdapter;

import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class SASAdapter {
	private final Properties description;
	private final List<SASPhysicalDrive> physicalDrives = new ArrayList<SASPhysicalDrive>();
	private final List<SASLogicalDrive> logicalDrives = new ArrayList<SASLogicalDrive>();

	public SASAdapter(Properties description) {
		this.description = description;
		for (int deviceId : ids("pd."))
			physicalDrives.add(new SASPhysicalDrive(description, deviceId));
		for (int targetId : ids("ld."))
			logicalDrives.add(new SASLogicalDrive(description, targetId));
	}

	/** The numbers that follow prefix in the description's keys, in ascending order. */
	private TreeSet<Integer> ids(String prefix) {
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (String key : description.stringPropertyNames())
			if (key.startsWith(prefix))
				ids.add(Integer.valueOf(key.split("\\.")[1]));
		return ids;
	}

	private boolean yes(String key) {
		return description.getProperty(key, "0").trim().equals("1");
	}

	public List<SASPhysicalDrive> getPhysicalDrives() {
		return physicalDrives;
	}

	public List<SASLogicalDrive> getLogicalDrives() {
		return logicalDrives;
	}

	public boolean isCSA() {
		return yes("csa");
	}

	public boolean isRaptor() {
		return yes("raptor");
	}

	public boolean isSecuritySupported() {
		return yes("security");
	}

	public Information getInformation() {
		return new Information();
	}

	public Information getMrConfigAlloweOps() {
		return new Information();
	}

	/** The controller's information: one view serves each part that is read. */
	public class Information {
		public Information getpdOperations_MR_CTRL_INFO() {
			return this;
		}

		public int getSupportSS3PassVerify() {
			return yes("ss3PassVerify") ? 1 : 0;
		}

		public int getMakeEPD() {
			return yes("makeEPD") ? 1 : 0;
		}
	}
}
