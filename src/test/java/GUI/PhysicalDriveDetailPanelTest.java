/*
 * Exercises the drive view end to end: each test loads stubs/controller.properties with some keys
 * overridden, builds an AdapterHelper and a MainFrame, selects a drive, presses buttons and menu
 * items, and checks what the device objects recorded in firedOperations. A modal dialog blocks the
 * thread that clicked, so answer starts a helper thread before the click, which waits for the
 * dialog and presses its buttons. The 30 second timeout ends a test stuck on a dialog nobody
 * answers.
 */
package GUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class PhysicalDriveDetailPanelTest {

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private AdapterHelper adapter;
	private MainFrame frame;

	/** Chooses the drive in a main window over the sample description with the given keys changed. */
	private PhysicalDriveDetailPanel open(int deviceId, String... changes) throws Exception {
		Properties description = new Properties();
		description.load(new FileReader("stubs/controller.properties"));
		// A second load replaces keys already read, so a change such as pd.8.fde=0 overrides the
		// sample, and pd.11.ops= sets that key to empty.
		description.load(new StringReader(String.join("\n", changes)));
		adapter = new AdapterHelper(new SASAdapter(description));
		frame = new MainFrame(adapter);
		// Selecting fires MainFrame's listener, which builds the panel; drive 8 is already
		// selected by the constructor, so for it no event fires and the constructor's panel is
		// returned.
		frame.driveList.setSelectedValue(drive(deviceId), false);
		return frame.detailPanel;
	}

	/**
	 * Null for an id the adapter lacks.
	 */
	private PhysicalDriveHelper drive(int deviceId) {
		for (PhysicalDriveHelper drive : adapter.getPhysicalDrives())
			if (drive.getDeviceID() == deviceId)
				return drive;
		return null;
	}

	private List<OperationDetails> fired(int deviceId) {
		return drive(deviceId).getDeviceObject().firedOperations;
	}

	private List<OperationDetails> firedOnLogicalDrive(int index) {
		return adapter.getLogicalDrives()[index].getDeviceObject().firedOperations;
	}

	private AbstractButton menuItem(PhysicalDriveDetailPanel panel, String text) {
		return button(panel.getSubMenu(frame.getAdapterMenu()).getPopupMenu(), text);
	}

	/**
	 * Requires exactly one fired operation, with the given opcode and argument.
	 */
	private static void assertFired(List<OperationDetails> fired, int opcode, int argument) {
		assertEquals(1, fired.size());
		assertEquals(opcode, fired.get(0).getOpcode());
		assertEquals(argument, fired.get(0).getArgument());
	}

	/**
	 * Walks the tree depth first, each container before its children, so component and button
	 * return the first match in that order.
	 */
	private static List<Component> all(Container root) {
		List<Component> all = new ArrayList<Component>();
		for (Component c : root.getComponents()) {
			all.add(c);
			if (c instanceof Container)
				all.addAll(all((Container) c));
		}
		return all;
	}

	private static <T> T component(Container root, Class<T> type) {
		for (Component c : all(root))
			if (type.isInstance(c))
				return type.cast(c);
		return null;
	}

	private static AbstractButton button(Container root, String text) {
		for (Component c : all(root))
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
		return null;
	}

	/**
	 * Joins every label's text with a trailing bar, as in Device ID|10|State|Configured|.
	 */
	private static String labels(Container root) {
		StringBuilder labels = new StringBuilder();
		for (Component c : all(root))
			if (c instanceof JLabel)
				labels.append(((JLabel) c).getText()).append('|');
		return labels.toString();
	}

	/** From another thread: waits for the next dialog, presses the named buttons in turn, and gives its message. */
	private static FutureTask<String> answer(final String... buttons) {
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			public String call() throws Exception {
				// Polls every 50 ms with no limit of its own; message bounds the wait.
				while (true) {
					for (Window window : Window.getWindows())
						if (window instanceof JDialog && window.isShowing()) {
							Thread.sleep(200); // the shown dialog first resets its option pane's value
							final JOptionPane pane = component((JDialog) window, JOptionPane.class);
							// Clicks on the event thread in the given order, so Thorough then OK
							// picks the radio button before confirming.
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									for (String name : buttons)
										button(pane, name).doClick();
								}
							});
							return String.valueOf(pane.getMessage());
						}
					Thread.sleep(50);
				}
			}
		});
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return task;
	}

	private static String message(FutureTask<String> answer) throws Exception {
		// Throws a TimeoutException when no dialog was answered within five seconds.
		return answer.get(5, TimeUnit.SECONDS);
	}

	@Test
	public void startShowsTheDriveListAndTheFirstDrive() throws Exception {
		VivaldiStartupDialog.main(new String[] { "stubs/controller.properties" });
		MainFrame main = VivaldiStartupDialog.mainScreen;
		// Clears the static so later tests do not reuse this window, then disposes it.
		VivaldiStartupDialog.mainScreen = null;
		main.dispose();
		assertEquals(5, main.driveList.getModel().getSize());
		assertTrue(labels(main.detailPanel).startsWith("Device ID|8|"));
		// The Controller menu's first item is the Physical Drive submenu that MainFrame adds.
		assertEquals(3, ((JMenu) main.getAdapterMenu().getItem(0)).getItemCount());
	}

	@Test
	public void propertiesTabShowsTheDrive() throws Exception {
		assertEquals("Device ID|10|State|Configured|Media Type|Disk|Size|500 GB|FDE Capable|No|Secured|No|Locked|No|Foreign|No|EPD|Yes|",
				labels(component(open(10), PropertyViewPanel.class)));
	}

	@Test
	public void graphicalViewShowsTheSpaceAndTheChosenVirtualDisk() throws Exception {
		PhysicalDriveGraphicalView view = component(open(11), PhysicalDriveGraphicalView.class);
		JComboBox virtualDisks = component(view.getParent(), JComboBox.class);
		String used = "GRAPHICAL_VIEW_USED", highlighted = "GRAPHICAL_VIEW_HIGHLIGHTED";
		assertColours(view, used, used, "GRAPHICAL_VIEW_UNUSED", "GRAPHICAL_VIEW_UNUSABLE");
		// Entry 2 of the virtual disk box highlights the first segment; entry 0 takes the
		// highlight away again.
		virtualDisks.setSelectedIndex(2);
		assertColours(view, highlighted, used, "GRAPHICAL_VIEW_UNUSED", "GRAPHICAL_VIEW_UNUSABLE");
		virtualDisks.setSelectedIndex(0);
		assertColours(view, used, used, "GRAPHICAL_VIEW_UNUSED", "GRAPHICAL_VIEW_UNUSABLE");
	}

	/** Drive 11 is 900 GB: virtual disk 1 takes 300, virtual disk 2 200, 100 are reserved at the end. */
	private static void assertColours(PhysicalDriveGraphicalView view, String... colours) {
		// At 900 pixels one pixel is one GB: virtual disk 1 fills 0 to 298 (its width less one),
		// virtual disk 2 300 to 498, available space 500 to 799 and reserved space 800 to 899, so
		// x = 100, 400, 600 and 850 fall one in each.
		view.setSize(900, 10);
		BufferedImage image = new BufferedImage(900, 10, BufferedImage.TYPE_INT_RGB);
		view.paint(image.getGraphics());
		int[] x = { 100, 400, 600, 850 };
		for (int i = 0; i < x.length; i++) {
			Color expected = ColorHash.getColor(colours[i]);
			// The available space is painted 30 darker than its palette colour.
			if (colours[i].equals("GRAPHICAL_VIEW_UNUSED"))
				expected = ColorHash.brighterColor(expected, -30);
			assertEquals(colours[i], expected, new Color(image.getRGB(x[i], 5)));
		}
	}

	@Test
	public void goReplacesTheDriveByTheChosenDestination() throws Exception {
		PhysicalDriveDetailPanel panel = open(11);
		AbstractButton replace = button(panel, "Replace Drive");
		replace.doClick();
		// Started before Go, since the message Go shows is modal and doClick returns only once it
		// is closed.
		FutureTask<String> answer = answer("OK");
		button(panel, "Go").doClick();
		assertTrue(message(answer).startsWith("Drive 11 will be\nreplaced by Drive 8."));
		assertEquals(0x20B0100, fired(11).get(0).getOpcode());
		// Drive 8 is the destination the box offers first; it sits at index 2 of the replace
		// param, after the adapter and drive 11.
		assertSame(drive(8), ((List) fired(11).get(0).getParam()).get(2));
		// A replace that went through disables and clears its radio button.
		assertFalse(replace.isEnabled());
		assertFalse(replace.isSelected());
	}

	@Test
	public void failedReplaceShowsNoMessage() throws Exception {
		PhysicalDriveDetailPanel panel = open(9);
		AbstractButton replace = button(panel, "Replace Drive");
		replace.doClick();
		// No answer thread here: a dialog would block doClick until the timeout, so this also
		// checks that none appears.
		button(panel, "Go").doClick();
		assertTrue(fired(9).isEmpty());
		assertTrue(replace.isEnabled());
	}

	@Test
	public void driveEraseFiresTheChosenMode() throws Exception {
		// Without FDE and with eraseNonSED the item opens the mode dialog; Thorough is option 2,
		// so the argument is 2.
		PhysicalDriveDetailPanel panel = open(8, "pd.8.fde=0", "pd.8.eraseNonSED=1");
		FutureTask<String> answer = answer("Cancel");
		menuItem(panel, "Drive Erase").doClick();
		message(answer);
		assertTrue(fired(8).isEmpty());
		answer = answer("Thorough", "OK");
		menuItem(panel, "Drive Erase").doClick();
		message(answer);
		assertFired(fired(8), 34537728, 2);
	}

	@Test
	public void instantSecureEraseFiresOnYesOnly() throws Exception {
		PhysicalDriveDetailPanel panel = open(8);
		FutureTask<String> answer = answer("No");
		menuItem(panel, "Instant Secure Erase").doClick();
		assertTrue(message(answer).contains("Drive 8"));
		assertTrue(fired(8).isEmpty());
		answer = answer("Yes");
		menuItem(panel, "Instant Secure Erase").doClick();
		message(answer);
		assertFired(fired(8), 34341632, 0);
	}

	@Test
	public void instantSecureEraseOfALockedForeignDrive() throws Exception {
		// Locked, foreign and without reprovision, the drive gets a different erase opcode than
		// the unlocked drive above.
		PhysicalDriveDetailPanel panel = open(8, "pd.8.reprovision=0", "pd.8.locked=1", "pd.8.foreign=1");
		FutureTask<String> answer = answer("Yes");
		menuItem(panel, "Instant Secure Erase").doClick();
		message(answer);
		assertFired(fired(8), 34341120, 0);
	}

	/**
	 * Keys that make drive 8 a flash module on a CSA controller; tests that add keys join these
	 * into one string, since a varargs call cannot take the array plus more.
	 */
	private static final String[] FLASH_MODULE = { "csa=1", "pd.8.fde=0", "pd.8.mediaType=2", "pd.8.ssEraseType=1" };

	@Test
	public void flashModuleEraseFiresAfterTheConfirm() throws Exception {
		PhysicalDriveDetailPanel panel = open(8, FLASH_MODULE);
		FutureTask<String> answer = answer("Yes");
		menuItem(panel, "Drive Erase").doClick();
		assertTrue(message(answer).contains("contents of the Nytro™ flash module"));
		// Without 3-pass verify a Yes fires the erase with argument 128, the value
		// PhysicalDriveSSEraseDialog uses when verify is off.
		assertFired(fired(8), 34537728, 128);
	}

	@Test
	public void flashModuleEraseWithThreePassVerifyOpensItsDialogFromTheMenu() throws Exception {
		PhysicalDriveDetailPanel panel = open(8, String.join("\n", FLASH_MODULE), "ss3PassVerify=1");
		// Ticks the verify box before OK, giving argument 129.
		FutureTask<String> answer = answer("Verify (3 passes)", "OK");
		menuItem(panel, "Drive Erase").doClick();
		message(answer);
		assertFired(fired(8), 34537728, 129);
	}

	@Test
	public void serviceableFlashModuleEraseHasItsTooltipAndConfirm() throws Exception {
		PhysicalDriveDetailPanel panel = open(8, String.join("\n", FLASH_MODULE), "pd.8.sfm=1");
		AbstractButton item = menuItem(panel, "Drive Erase");
		assertEquals("Erases the contents of Nytro™ Serviceable Flash Module.", item.getToolTipText());
		assertEquals('E', item.getMnemonic());
		FutureTask<String> answer = answer("No");
		item.doClick();
		assertTrue(message(answer).contains("Serviceable Flash Module"));
		assertTrue(fired(8).isEmpty());
	}

	@Test
	public void enableSecurityAndMakeEPD() throws Exception {
		PhysicalDriveDetailPanel panel = open(8);
		menuItem(panel, "Enable Security").doClick();
		menuItem(panel, "Make EPD").doClick();
		// Neither item opens a dialog, and the operations are recorded in click order.
		assertEquals(34342144, fired(8).get(0).getOpcode());
		assertEquals(67568128, fired(8).get(1).getOpcode());
	}

	@Test
	public void deleteEPDNeedsTheTickedConfirm() throws Exception {
		PhysicalDriveDetailPanel panel = open(10);
		FutureTask<String> answer = answer("Yes");
		// Yes with the Confirm box unticked fires nothing; ticked, Yes fires opcode 3 on logical
		// drive 0.
		menuItem(panel, "Delete EPD").doClick();
		message(answer);
		assertTrue(firedOnLogicalDrive(0).isEmpty());
		answer = answer("Confirm", "Yes");
		menuItem(panel, "Delete EPD").doClick();
		message(answer);
		assertFired(firedOnLogicalDrive(0), 3, 0);
	}

	@Test
	public void initializeEPDFiresTheChosenInitialization() throws Exception {
		PhysicalDriveDetailPanel panel = open(10);
		// Full is option 1 of the fast/full choice, so the argument is 1.
		FutureTask<String> answer = answer("Full", "OK");
		menuItem(panel, "Start Initialization").doClick();
		message(answer);
		assertFired(firedOnLogicalDrive(0), EPDInitDialog.START_INITIALIZATION, 1);
	}

	@Test
	public void notificationsRebuildThePanelAndTheMenuByCode() throws Exception {
		PhysicalDriveDetailPanel panel = open(8);
		PropertyViewPanel properties = component(panel, PropertyViewPanel.class);
		AbstractButton item = menuItem(panel, "Make EPD");
		// Codes are offsets from OPERATION_ISSUED: 84 leaves the property view in place, 303
		// rebuilds it but keeps the menu, and issueOperation, which sends the code itself,
		// rebuilds both.
		panel.update(drive(8), new NotifyObject(1056768 + 84));
		assertSame(properties, component(panel, PropertyViewPanel.class));
		panel.update(drive(8), new NotifyObject(1056768 + 303));
		// Arguments are evaluated left to right, so the old view is compared first and properties
		// then holds the new one for the checks below.
		assertNotSame(properties, properties = component(panel, PropertyViewPanel.class));
		assertSame(item, menuItem(panel, "Make EPD"));
		drive(8).issueOperation(new OperationDetails(67568128, null));
		assertNotSame(properties, component(panel, PropertyViewPanel.class));
		assertNotSame(item, menuItem(panel, "Make EPD"));
	}

	@Test
	public void choosingAnotherDriveKeepsTheTab() throws Exception {
		PhysicalDriveDetailPanel panel = open(8);
		panel.gotoTab(2);
		frame.driveList.setSelectedValue(drive(11), false);
		assertNotSame(panel, frame.detailPanel);
		// Tab 2 carries over to drive 11's new panel, and drive 8 is left with no observers.
		assertEquals(2, frame.detailPanel.getTabIndex());
		assertEquals(0, drive(8).countObservers());
	}

	@Test
	public void driveWithoutOperationsLosesTheOperationsTab() throws Exception {
		// A static that stays set for later tests in the same run.
		MainFrame.fullAccess = true;
		assertEquals(2, component(open(11, "pd.11.ops="), JTabbedPane.class).getTabCount());
	}

	@Test
	public void afterInvokationShowsTheReplaceMessage() throws Exception {
		PhysicalDriveDetailPanel panel = open(11);
		// Builds the param as invokeOperation would, [adapter, source, destination], without going
		// through Go, so the Replace button stays enabled.
		OperationDetails replace = new OperationDetails(0x20B0100, new ArrayList<Object>(Arrays.asList(adapter, drive(11), drive(12))));
		FutureTask<String> answer = answer("OK");
		panel.afterInvokation(replace);
		assertTrue(message(answer).startsWith("Drive 11 will be\nreplaced by Drive 12."));
		assertTrue(button(panel, "Replace Drive").isEnabled());
	}

	@Test
	public void virtualDiskOfADriveIsTheOneItLeads() throws Exception {
		PhysicalDriveDetailPanel panel = open(11);
		// Drive 11 maps to virtual disk 1, logical drive index 1; drive 12 maps to none, giving 0
		// and null.
		assertEquals(1, panel.getVDtargetID(11));
		assertSame(adapter.getLogicalDrives()[1].getDeviceObject(), panel.getSasLogicalDrive(11));
		assertEquals(0, panel.getVDtargetID(12));
		assertNull(panel.getSasLogicalDrive(12));
	}

	@Test
	public void mnemonicIsTakenFromTheParentheses() {
		// Traces Drive (E)rase: the bracket opens at 6 and closes at 8, so E is taken and Drive
		// plus E plus rase gives Drive Erase.
		assertArrayEquals(new String[] { "Drive Erase", "E" }, Resource.getResourceMnemonic("Drive (E)rase"));
		assertArrayEquals(new String[] { "Go" }, Resource.getResourceMnemonic("Go"));
	}
}
