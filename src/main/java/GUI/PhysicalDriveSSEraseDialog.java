package GUI;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/** The drive erase of a flash module on a controller with 3-pass verify: asks whether to verify. */
public class PhysicalDriveSSEraseDialog extends PhysicalDriveEraseDialog {

	public PhysicalDriveSSEraseDialog(PhysicalDriveHelper phy) {
		super(phy);
	}

	public void buildUI() {
		JCheckBox verify = new JCheckBox(Resource.getString("SS_ERASE_VERIFY", "Verify (3 passes)"));
		Object[] message = { Resource.getString("CSA_PHDRIVE_ERASE_TEXT", "Erase the contents of the flash module?"), verify };
		// Cancel or closing the dialog fires nothing.
		if (JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, message,
				Resource.getString("PHDRIVE_ERASE_TITLE", "Drive Erase") + ": " + phy.getCopyBackPDText(),
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			erase(verify.isSelected() ? 129 : 128);
	}
}
