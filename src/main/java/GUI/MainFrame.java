/*
 * Builds the main window from an AdapterHelper, with the adapter's physical drives listed on the
 * left and a PhysicalDriveDetailPanel for the selected drive in the centre. Selecting an entry
 * runs showDrive, which replaces the panel and has the new panel refill its submenu under the
 * Controller menu that getAdapterMenu returns.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The main window: the adapter's physical drives on the left, the chosen drive's panel on the right. */
public class MainFrame extends JFrame {

	/**
	 * Measured once when the class loads; other panels scale their sizes against it.
	 */
	public static Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
	public static boolean fullAccess;

	private final JMenu adapterMenu = new JMenu(Resource.getString("MENU_ADAPTER", "Controller"));
	/**
	 * Package-visible, like detailPanel below, so tests can select drives and read the current
	 * panel directly.
	 */
	final JList driveList;
	PhysicalDriveDetailPanel detailPanel;

	public MainFrame(AdapterHelper adapter) {
		super(Resource.getString("MAIN_TITLE", "RAID Storage Manager"));
		JMenu physicalDriveMenu = new JMenu(Resource.getString("MENU_PHYSICAL_DRIVE", "Physical Drive"));
		physicalDriveMenu.setName("Physical Drive");
		adapterMenu.add(physicalDriveMenu);
		JMenu operations = new JMenu(Resource.getString("MENU_OPERATIONS", "Operations"));
		operations.add(adapterMenu);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(operations);
		setJMenuBar(menuBar);
		driveList = new JList(adapter.getPhysicalDrives());
		driveList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				// Skips the events of a selection that is still changing and those that leave the
				// selection empty.
				if (!event.getValueIsAdjusting() && driveList.getSelectedValue() != null)
					showDrive((PhysicalDriveHelper) driveList.getSelectedValue());
			}
		});
		add(new JScrollPane(driveList), BorderLayout.WEST);
		// The listener is already attached, so the first drive's panel is built here; with no
		// drives the call selects nothing and detailPanel stays null.
		driveList.setSelectedIndex(0);
		// Scales 800 by 600 to the screen, multiplying before the integer division: a 1920 by 1080
		// screen gives 1500 by 843.
		setSize(SCREEN_SIZE.width * 800 / 1024, SCREEN_SIZE.height * 600 / 768);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public JMenu getAdapterMenu() {
		return adapterMenu;
	}

	/** Shows the drive's panel on the tab the previous panel was on. */
	private void showDrive(PhysicalDriveHelper drive) {
		// Tab 0 for the first panel; later the old panel's tab carries over.
		int tab = 0;
		if (detailPanel != null) {
			detailPanel.canClose();
			tab = detailPanel.getTabIndex();
			remove(detailPanel);
		}
		detailPanel = new PhysicalDriveDetailPanel(drive, this);
		// The submenu is refilled before the panel is added, so the menu matches the drive on
		// show.
		detailPanel.setOperationMenu();
		detailPanel.gotoTab(tab);
		add(detailPanel, BorderLayout.CENTER);
		validate();
		repaint();
	}
}
