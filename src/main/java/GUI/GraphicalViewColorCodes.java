package GUI;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The legend of a graphical view: a colour swatch and its text per entry. */
public class GraphicalViewColorCodes extends JPanel {

	public GraphicalViewColorCodes(Color[] colours, String[] texts) {
		// Zero rows gives one row per entry in a single column, 5 pixels apart.
		super(new GridLayout(0, 1, 0, 5));
		// texts needs at least as many entries as colours; any extra texts are not shown.
		for (int i = 0; i < colours.length; i++) {
			JLabel entry = new JLabel(texts[i]);
			// The swatch is a 20-pixel matte border on the label's left, with 8 pixels of space
			// before the text.
			entry.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 20, 0, 0, colours[i]),
					BorderFactory.createEmptyBorder(0, 8, 0, 0)));
			add(entry);
		}
	}
}
