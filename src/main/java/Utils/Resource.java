package Utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Resource {

	private static ResourceBundle bundle;

	static {
		try {
			// The base name "Resource" for the default locale.
			bundle = ResourceBundle.getBundle("Resource");
		} catch (MissingResourceException e) {
			// no bundle on the classpath: the defaults are the program's text
		}
	}

	public static String getString(String key, String defaultText) {
		// The key is checked first, so a missing key gives the default instead of
		// MissingResourceException.
		if (bundle != null && bundle.containsKey(key))
			return bundle.getString(key);
		return defaultText;
	}

	/**
	 * Splits a label whose mnemonic stands in parentheses, "Drive (E)rase", into {"Drive Erase", "E"};
	 * a label without one comes back alone.
	 */
	public static String[] getResourceMnemonic(String text) {
		int open = text.indexOf('(');
		// Only the first '(' counts, and it must enclose exactly one character. For "Drive
		// (E)rase", '(' is at 6 and ')' at 8; "Go (Ab)" comes back unchanged.
		if (open < 0 || text.indexOf(')', open) != open + 2)
			return new String[] { text };
		String mnemonic = text.substring(open + 1, open + 2);
		return new String[] { text.substring(0, open) + mnemonic + text.substring(open + 3), mnemonic };
	}
}
