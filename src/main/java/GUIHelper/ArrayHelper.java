package GUIHelper;

/** An array of the controller: the logical drives built on it. */
public class ArrayHelper {

	/**
	 * In the adapter's order of logical drives.
	 */
	private final LogicalDriveHelper[] logicalDrives;

	public ArrayHelper(LogicalDriveHelper[] logicalDrives) {
		this.logicalDrives = logicalDrives;
	}

	public LogicalDriveHelper[] getLogicalDriveHelpers() {
		return logicalDrives;
	}
}
