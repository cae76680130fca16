package GUI;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;

/** Asks for a fast or a full initialization of an EPD's logical drive and starts it. */
public class EPDInitDialog {

	/** The controller's opcode that starts a logical drive's initialization; argument 0 fast, 1 full. */
	public static final int START_INITIALIZATION = 0x4010100;

	private final SASLogicalDrive ld;

	public EPDInitDialog(SASLogicalDrive ld) {
		this.ld = ld;
	}

	public void buildUI() {
		int mode = CustomMsgBox.choose(VivaldiStartupDialog.mainScreen,
				Resource.getString("INIT_EPD_TITLE", "Start Initialization"),
				new String[] { Resource.getString("INIT_FAST", "Fast"), Resource.getString("INIT_FULL", "Full") });
		// -1 is Cancel, which fires nothing.
		if (mode < 0)
			return;
		OperationDetails init = new OperationDetails(START_INITIALIZATION, null);
		// The chosen index is the argument: 0 for Fast, 1 for Full, in the order of the options
		// above.
		init.setArgument(mode);
		try {
			ld.fireOperation(init);
		} catch (Exception e) {
			// Failures are only printed; no message is shown.
			e.printStackTrace();
		}
	}
}
