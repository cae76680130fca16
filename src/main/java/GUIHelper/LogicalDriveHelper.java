/*
 * Pairs an SASLogicalDrive with the helpers of its member drives, in the order of its drive ids,
 * and names it for display as Virtual Disk and its target id.
 */
package GUIHelper;

import SASKernel.SASLogical.SASLogicalDrive;

import Utils.Resource;

public class LogicalDriveHelper {

	private final SASLogicalDrive logicalDrive;
	/**
	 * A slot is null where the adapter had no drive with that id.
	 */
	private final PhysicalDriveHelper[] drives;

	public LogicalDriveHelper(SASLogicalDrive logicalDrive, PhysicalDriveHelper[] drives) {
		this.logicalDrive = logicalDrive;
		this.drives = drives;
	}

	public PhysicalDriveHelper[] getPDListInLd() {
		return drives;
	}

	public SASLogicalDrive.Information getInformation() {
		return logicalDrive.getInformation();
	}

	public SASLogicalDrive getDeviceObject() {
		return logicalDrive;
	}

	/** The size in GB that this logical drive uses on each of its drives. */
	public int getSize() {
		return logicalDrive.getSize();
	}

	public String toString() {
		return Resource.getString("VIRTUAL_DISK_TEXT", "Virtual Disk") + " " + getInformation().gettargetId();
	}
}
