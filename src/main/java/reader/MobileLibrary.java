package reader;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import lorleNor.ReaderCanvas;

/**
 * The MIDlet: shows the reading canvas, which loads the book and hands over to the menu.
 */
public final class MobileLibrary extends MIDlet {

	public static Display display;

	static CapeCanvas canvas;

	protected final void startApp() {
		if (canvas == null) {
			display = Display.getDisplay(this);
			AppState.midlet = this;
			String name = getAppProperty("MIDlet-Name");
			String version = getAppProperty("MIDlet-Version");
			if (name != null && version != null) {
				AppState.appName = name;
				AppState.appVersion = version;
			}
			canvas = new CapeCanvas();
			new Thread(canvas).start();
			display.setCurrent(canvas);
		}
	}

	protected final void pauseApp() {
	}

	/**
	 * Ends the reading canvas's loop and the menu's frame loop.
	 */
	protected final void destroyApp(boolean unconditional) {
		CapeCanvas.running = false;
		if (CapeCanvas.readerCanvas != null) {
			ReaderCanvas.pause();
		}
	}
}
