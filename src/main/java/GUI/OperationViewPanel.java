package GUI;

import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import SASKernel.Operations.OperationDetails;

import Utils.CustomComboBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The drive's operations as radio buttons, none chosen at first, and the destination drive that a
 * replace takes: one of the adapter's other unconfigured good drives.
 */
public class OperationViewPanel extends JPanel {

	private final PhysicalDriveHelper phy;
	private final List<OperationDetails> operations;
	private final List<JRadioButton> buttons = new ArrayList<JRadioButton>();
	private final ButtonGroup group = new ButtonGroup();
	private final JComboBox destination;

	public OperationViewPanel(PhysicalDriveHelper phy, int gap) {
		super(new BorderLayout());
		this.phy = phy;
		JPanel rows = new JPanel(new GridLayout(0, 1, 0, gap));
		add(rows, BorderLayout.NORTH);
		// buttons and operations share indices: button i stands for operation i, which
		// getSelectedOperation relies on.
		operations = phy.getOperationList();
		for (OperationDetails op : operations) {
			JRadioButton button = new JRadioButton(op.getName());
			group.add(button);
			buttons.add(button);
			rows.add(button);
		}
		Vector<PhysicalDriveHelper> drives = new Vector<PhysicalDriveHelper>();
		// State 0 is the one the property list shows as Unconfigured Good. The drive itself is
		// never offered, and the list may end up empty.
		for (PhysicalDriveHelper drive : phy.getParent().getPhysicalDrives())
			if (drive != phy && drive.getDeviceObject().getState() == 0)
				drives.add(drive);
		destination = new CustomComboBox(drives);
		rows.add(new JLabel(Resource.getString("LABEL_REPLACE_DESTINATION", "Destination drive for Replace Drive")));
		rows.add(destination);
	}

	/** The chosen operation, or null when none is chosen. */
	public OperationDetails getSelectedOperation() {
		for (int i = 0; i < buttons.size(); i++)
			if (buttons.get(i).isSelected())
				return operations.get(i);
		return null;
	}

	/**
	 * Fires the chosen operation on the drive; a replace (0x20B0100) gets the list [adapter, this
	 * drive, destination drive] as its param. A failure is stored as the operation's param.
	 */
	public void invokeOperation() {
		OperationDetails op = getSelectedOperation();
		if (op == null)
			return;
		// Only a replace gets this param; other operations are fired with the param they already
		// have.
		if (op.getOpcode() == 0x20B0100) {
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(phy.getParent());
			list.add(phy);
			// Null when no destination is offered.
			list.add(destination.getSelectedItem());
			op.setParam(list);
		}
		try {
			phy.getDeviceObject().fireOperation(op);
		} catch (VKOperationFailedException e) {
			// A failure replaces the param with the exception, so a caller can tell from the param
			// that the fire failed. The other two exceptions leave the param as it was.
			op.setParam(e);
			e.printStackTrace();
		} catch (VKInvalidOperationException e) {
			e.printStackTrace();
		} catch (VKNotRespondingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The button stays selected; it is only disabled.
	 */
	public void disableSelectedOperation() {
		for (JRadioButton button : buttons)
			if (button.isSelected())
				button.setEnabled(false);
	}

	/** Entry 0 is no operation; entry i is the i-th operation. */
	public void setSelectedOperation(int index) {
		// The index is one ahead of buttons, so index 1 selects buttons.get(0).
		if (index == 0)
			group.clearSelection();
		else
			buttons.get(index - 1).setSelected(true);
	}
}
