/*
 * A JTabbedPane subclass with no members of its own.
 */
package Utils;

import javax.swing.JTabbedPane;

public class CustomTabbedPane extends JTabbedPane {
}
