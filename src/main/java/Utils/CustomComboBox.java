/*
 * A JComboBox built over a Vector, adding nothing else.
 */
package Utils;

import java.util.Vector;

import javax.swing.JComboBox;

public class CustomComboBox extends JComboBox {

	public CustomComboBox(Vector items) {
		super(items);
	}
}
