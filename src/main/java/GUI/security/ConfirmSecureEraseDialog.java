/*
 * Shows a Yes/No warning that names the drive and keeps the answer for the caller to read once
 * buildUI returns.
 */
package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import javax.swing.JOptionPane;

/** Warns that Instant Secure Erase erases the drive's data and security; Yes is option 0. */
public class ConfirmSecureEraseDialog {

	private final PhysicalDriveHelper phy;
	/**
	 * Starts as No, so reading before buildUI counts as a refusal; closing the dialog stores
	 * JOptionPane.CLOSED_OPTION, which is not Yes either.
	 */
	private int selectedOption = JOptionPane.NO_OPTION;

	public ConfirmSecureEraseDialog(PhysicalDriveHelper phy) {
		this.phy = phy;
	}

	public void buildUI() {
		selectedOption = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
				"<html>" + Resource.getString("MSG_SECURE_ERASE_TEXT1", "All data and the security of") + " "
						+ phy.getCopyBackPDText() + " "
						+ Resource.getString("MSG_SECURE_ERASE_TEXT2", "will be erased.<br><br>Are you sure you want to proceed?</html>"),
				Resource.getString("MSG_SECURE_ERASE_TITLE", "Instant Secure Erase"), JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
	}

	public int getSelectedOption() {
		return selectedOption;
	}
}
