package GUI;

import GUIHelper.PhysicalDriveHelper;

import SASKernel.Operations.OperationDetails;

import Utils.CustomMsgBox;
import Utils.Resource;

/** Asks for the erase mode, Simple, Normal or Thorough, and erases the drive in it. */
public class PhysicalDriveEraseDialog {

	protected final PhysicalDriveHelper phy;

	public PhysicalDriveEraseDialog(PhysicalDriveHelper phy) {
		this.phy = phy;
	}

	public void buildUI() {
		int mode = CustomMsgBox.choose(VivaldiStartupDialog.mainScreen,
				Resource.getString("PHDRIVE_ERASE_TITLE", "Drive Erase") + ": " + phy.getCopyBackPDText(),
				new String[] { Resource.getString("ERASE_MODE_SIMPLE", "Simple"),
						Resource.getString("ERASE_MODE_NORMAL", "Normal"),
						Resource.getString("ERASE_MODE_THOROUGH", "Thorough") });
		// Cancel gives -1 and nothing is erased. Otherwise the index is the argument: 0 Simple, 1
		// Normal, 2 Thorough.
		if (mode >= 0)
			erase(mode);
	}

	/** Issues the drive erase with the given argument through the drive's helper. */
	protected void erase(int argument) {
		// The flash-module erase sends the same opcode through this method with its own arguments.
		OperationDetails erase = new OperationDetails(34537728, phy.getInformation());
		erase.setArgument(argument);
		try {
			// Going through the helper also notifies the drive's observers, which the device's own
			// fire would not.
			phy.issueOperation(erase);
		} catch (Exception e) {
			e.printStackTrace();
			// Type 0 is JOptionPane.ERROR_MESSAGE.
			new CustomMsgBox(VivaldiStartupDialog.mainScreen, e.getMessage(), Resource.getString("PHDRIVE_ERASE_TITLE", "Drive Erase"), 0);
		}
	}
}
