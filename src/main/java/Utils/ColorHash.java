/*
 * Holds the GUI's named colours in a map filled when the class loads; getColor returns null for a
 * name not in it.
 */
package Utils;

import java.awt.Color;
import java.util.HashMap;

public class ColorHash {

	private static final HashMap<String, Color> COLORS = new HashMap<String, Color>();

	static {
		COLORS.put("GRAPHICAL_VIEW_USED", new Color(70, 110, 180));
		COLORS.put("GRAPHICAL_VIEW_UNUSED", new Color(200, 220, 200));
		COLORS.put("GRAPHICAL_VIEW_UNUSABLE", new Color(150, 150, 150));
		COLORS.put("GRAPHICAL_VIEW_HIGHLIGHTED", new Color(240, 170, 40));
		COLORS.put("GENERAL_BKGROUND", Color.WHITE);
	}

	public static Color getColor(String name) {
		return COLORS.get(name);
	}

	/** Moves red, green and blue each by amount (negative darkens), kept within 0..255. */
	public static Color brighterColor(Color c, int amount) {
		return new Color(channel(c.getRed() + amount), channel(c.getGreen() + amount), channel(c.getBlue() + amount));
	}

	/**
	 * Clamps to 0..255: the unused colour 200, 220, 200 darkened by 30 gives 170, 190, 170, and
	 * 250 plus 30 stops at 255.
	 */
	private static int channel(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
