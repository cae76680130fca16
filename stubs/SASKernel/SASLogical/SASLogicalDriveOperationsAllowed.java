/* Stand-in for the RAID controller's kernel layer (the device is not rebuilt): what a logical drive allows. */
package SASKernel.SASLogical;

public class SASLogicalDriveOperationsAllowed {
	private final boolean deleteLD;
	private final boolean startFGI;

	public SASLogicalDriveOperationsAllowed(boolean deleteLD, boolean startFGI) {
		this.deleteLD = deleteLD;
		this.startFGI = startFGI;
	}

	public boolean isDeleteLD() {
		return deleteLD;
	}

	public boolean isStartFGI() {
		return startFGI;
	}
}
