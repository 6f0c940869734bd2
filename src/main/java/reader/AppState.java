package reader;

import javax.microedition.midlet.MIDlet;

/**
 * State shared between the MIDlet, the reading canvas and the menu.
 */
public final class AppState {

	/**
	 * The running MIDlet, set by MobileLibrary.startApp
	 */
	public static MIDlet midlet;

	public static boolean backlightOn = false;

	/**
	 * Screens the menu asks the reading canvas for when it pauses
	 */
	public static final int defaultState = 0, readState = 1, titleState = 2;

	public static int nextState = defaultState;

	public static boolean needsRedraw = false;

	/**
	 * Shown on the About screen; startApp takes the MIDlet's own name and version when the JAD
	 * gives them.
	 */
	public static String appName = "The Mobile Library", appVersion = "1.0.0";
}
