package GUI;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Name / value pairs as a two-column grid of labels. */
public class PropertyViewPanel extends JPanel {

	public PropertyViewPanel(String[][] list) {
		// 10 and 5 pixel gaps on a 1024 x 768 screen, scaled for others.
		super(new GridLayout(0, 2, MainFrame.SCREEN_SIZE.width * 10 / 1024, MainFrame.SCREEN_SIZE.height * 5 / 768));
		// Each row needs at least two entries; any after the second are not shown.
		for (int i = 0; i < list.length; i++) {
			add(new JLabel(list[i][0]));
			add(new JLabel(list[i][1]));
		}
	}
}
