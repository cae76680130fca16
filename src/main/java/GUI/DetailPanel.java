package GUI;

import GUIHelper.PhysicalDriveHelper;

import SASKernel.Operations.OperationDetails;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenu;
import javax.swing.JPanel;

/** The right-hand panel of the main window for one device, and its submenu of the frame's adapter menu. */
public abstract class DetailPanel extends JPanel implements Observer {

	private final PhysicalDriveHelper helper;
	private final MainFrame frame;

	public DetailPanel(PhysicalDriveHelper helper, MainFrame frame) {
		super(new BorderLayout());
		this.helper = helper;
		this.frame = frame;
	}

	public abstract void init();

	public abstract JMenu getSubMenu(JMenu adapterMenu);

	public abstract void populateOperationMenu(JMenu m, OperationDetails op);

	/** Fills the device's submenu afresh with an item for each operation that the device allows. */
	public void setOperationMenu() {
		// The adapter menu is passed in so the subclass can return its own submenu under it.
		JMenu sub = getSubMenu(frame.getAdapterMenu());
		// Emptied first, so a second call replaces the items instead of adding each operation
		// again.
		sub.removeAll();
		for (OperationDetails op : helper.getOperationList())
			populateOperationMenu(sub, op);
	}

	/** Rebuilds the panel; the menu is left as it is. */
	public void update(Observable ob, Object arg) {
		// The notification's argument is not read here. Validate lays out the rebuilt children
		// before the repaint draws them.
		init();
		validate();
		repaint();
	}
}
