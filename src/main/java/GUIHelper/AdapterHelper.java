/*
 * Wraps an SASAdapter and builds, once, the helpers the GUI works with: a PhysicalDriveHelper per
 * physical drive, a LogicalDriveHelper per logical drive holding the helpers of its member drives,
 * and an ArrayHelper per array number grouping its logical drives. The getters hand every caller
 * these same arrays.
 */
package GUIHelper;

import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdapterHelper {

	private final SASAdapter adapter;
	private final PhysicalDriveHelper[] physicalDrives;
	private final LogicalDriveHelper[] logicalDrives;
	private final ArrayHelper[] arrays;

	public AdapterHelper(SASAdapter adapter) {
		this.adapter = adapter;
		List<SASPhysicalDrive> pds = adapter.getPhysicalDrives();
		physicalDrives = new PhysicalDriveHelper[pds.size()];
		for (int i = 0; i < physicalDrives.length; i++)
			physicalDrives[i] = new PhysicalDriveHelper(this, pds.get(i));
		List<SASLogicalDrive> lds = adapter.getLogicalDrives();
		logicalDrives = new LogicalDriveHelper[lds.size()];
		// Keyed by array number in ascending order: logical drives in arrays 2, 0, 2 give
		// arrays[0] holding the second and arrays[1] holding the first and third, in adapter
		// order.
		TreeMap<Integer, List<LogicalDriveHelper>> byArray = new TreeMap<Integer, List<LogicalDriveHelper>>();
		for (int i = 0; i < logicalDrives.length; i++) {
			int[] ids = lds.get(i).getDriveIds();
			PhysicalDriveHelper[] drives = new PhysicalDriveHelper[ids.length];
			// Matches each member id against the physical drives; an id with no match leaves its
			// slot null, and if two drives share an id the later one wins.
			for (int j = 0; j < ids.length; j++)
				for (PhysicalDriveHelper pd : physicalDrives)
					if (pd.getDeviceID() == ids[j])
						drives[j] = pd;
			logicalDrives[i] = new LogicalDriveHelper(lds.get(i), drives);
			int array = lds.get(i).getArray();
			if (!byArray.containsKey(array))
				byArray.put(array, new ArrayList<LogicalDriveHelper>());
			byArray.get(array).add(logicalDrives[i]);
		}
		arrays = new ArrayHelper[byArray.size()];
		int i = 0;
		for (List<LogicalDriveHelper> inArray : byArray.values())
			arrays[i++] = new ArrayHelper(inArray.toArray(new LogicalDriveHelper[0]));
	}

	public PhysicalDriveHelper[] getPhysicalDrives() {
		return physicalDrives;
	}

	public LogicalDriveHelper[] getLogicalDrives() {
		return logicalDrives;
	}

	public ArrayHelper[] getArrays() {
		return arrays;
	}

	public boolean isCSA() {
		return adapter.isCSA();
	}

	public boolean isRaptor() {
		return adapter.isRaptor();
	}

	public boolean isSecuritySupported() {
		return adapter.isSecuritySupported();
	}

	public SASAdapter.Information getAdapterInfo() {
		return adapter.getInformation();
	}

	public SASAdapter getDeviceObject() {
		return adapter;
	}
}
