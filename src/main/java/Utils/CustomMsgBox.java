package Utils;

import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/** The program's modal message boxes; messages may be HTML. */
public class CustomMsgBox {

	public CustomMsgBox(Frame parent, String message, String title, int type) {
		// Blocks until the box is closed. type is a JOptionPane message type.
		JOptionPane.showMessageDialog(parent, message, title, type);
	}

	/** Yes / No; true for Yes. */
	public static boolean confirm(String message) {
		// A null parent centres the dialog on the screen. Closing it counts as No.
		return JOptionPane.showConfirmDialog(null, message, Resource.getString("CONFIRM_TITLE", "Confirm"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/** Yes / No with a "Confirm" check box; true only for Yes with the box ticked. */
	public static boolean confirmWithCheck(Frame parent, String title, String message) {
		JCheckBox check = new JCheckBox(Resource.getString("CONFIRM_CHECK_TEXT", "Confirm"));
		// Closing the dialog, or Yes without the tick, gives false.
		return JOptionPane.showConfirmDialog(parent, new Object[] { message, check }, title,
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION && check.isSelected();
	}

	/** OK / Cancel over one radio button per option, the first chosen; the chosen index, or -1 for Cancel. */
	public static int choose(Frame parent, String title, String[] options) {
		// options must not be empty; the search below assumes at least one button.
		ButtonGroup group = new ButtonGroup();
		JRadioButton[] buttons = new JRadioButton[options.length];
		for (int i = 0; i < options.length; i++) {
			// The first button starts selected, and the group keeps exactly one selected, so the
			// search always stops.
			buttons[i] = new JRadioButton(options[i], i == 0);
			group.add(buttons[i]);
		}
		// Closing the dialog counts as Cancel.
		if (JOptionPane.showConfirmDialog(parent, buttons, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return -1;
		int chosen = 0;
		while (!buttons[chosen].isSelected())
			chosen++;
		return chosen;
	}
}
