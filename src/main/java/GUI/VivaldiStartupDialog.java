package GUI;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/** Starts the program on the controller description named by the first argument. */
public class VivaldiStartupDialog {

	/**
	 * The parent of the program's dialogs; null until main has built the frame.
	 */
	public static MainFrame mainScreen;

	public static void main(String[] args) throws IOException {
		Properties description = new Properties();
		// args[0] must name a properties file. The stream is closed even when loading fails.
		FileInputStream in = new FileInputStream(args[0]);
		try {
			description.load(in);
		} finally {
			in.close();
		}
		AdapterHelper adapter = new AdapterHelper(new SASAdapter(description));
		// The sign-in service is not rebuilt here, so the program opens with full access.
		MainFrame.fullAccess = true;
		mainScreen = new MainFrame(adapter);
		mainScreen.setVisible(true);
	}
}
