package GUI;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.ColorHash;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Arrays;

import javax.swing.JPanel;

/**
 * The drive as a bar scaled to its size: a segment per logical drive that holds it, then the
 * available space, then the reserved space at the end.
 */
public class PhysicalDriveGraphicalView extends JPanel {

	private final PhysicalDriveHelper phy;
	private LogicalDriveHelper highlighted;

	public PhysicalDriveGraphicalView(PhysicalDriveHelper phy) {
		this.phy = phy;
		setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 400 / 1024, MainFrame.SCREEN_SIZE.height * 60 / 768));
	}

	/** Paints the logical drive's segment highlighted; null clears the highlight. */
	public void highLightLogicalDrive(LogicalDriveHelper ld) {
		highlighted = ld;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// At least 1, so a drive reporting size 0 can't cause a division by zero.
		int width = getWidth(), height = getHeight(), size = Math.max(phy.getSize(), 1), x = 0;
		for (LogicalDriveHelper ld : phy.getParent().getLogicalDrives()) {
			// Only logical drives that list this drive get a segment, in the adapter's order.
			if (Arrays.asList(ld.getPDListInLd()).contains(phy)) {
				// For example, a 300 GB logical drive on a 900 GB drive in a 900-pixel bar takes
				// 300 pixels. Integer division rounds down.
				int segment = ld.getSize() * width / size;
				g.setColor(ColorHash.getColor(ld == highlighted ? "GRAPHICAL_VIEW_HIGHLIGHTED" : "GRAPHICAL_VIEW_USED"));
				// One pixel less than the segment leaves a gap between neighbours.
				g.fillRect(x, 0, segment - 1, height);
				x += segment;
			}
		}
		// For example, 100 GB reserved of 900 on 900 pixels takes the last 100 pixels.
		int reserved = phy.getReservedSize() * width / size;
		g.setColor(ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"), -30));
		// The available space runs from the last segment to the reserved space, 30 darker. If the
		// segments run past it, the width is negative and nothing is drawn.
		g.fillRect(x, 0, width - reserved - x, height);
		g.setColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE"));
		g.fillRect(width - reserved, 0, reserved, height);
	}
}
