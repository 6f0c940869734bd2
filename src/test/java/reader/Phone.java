package reader;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import lorleNor.ReaderCanvas;
import lorleNor.UiConfig;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test harness: starts the MIDlet under MicroEmulator's Headless host (no display) and presses
 * its keys. Each start runs in a class loader of its own, so its static state is new, as after a
 * new start of the phone, and its resources read in short steps; the starts of one test share one
 * record store folder.
 */
public final class Phone {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4,
			FIRE = -5;

	/** Main menu rows. */
	static final int READ_BOOK = 0, BOOKMARK = 1, OPTIONS = 4;

	/**
	 * Runs each named static method of the test class as a new start.
	 */
	public static void run(Class<?> test, String... starts) throws Throwable {
		String id = "phone-test-" + System.nanoTime();
		System.setProperty("phone.id", id);
		List<URL> urls = new ArrayList<URL>();
		StringTokenizer path = new StringTokenizer(System.getProperty("java.class.path"),
				File.pathSeparator);
		while (path.hasMoreTokens()) {
			urls.add(new File(path.nextToken()).toURI().toURL());
		}
		try {
			for (String start : starts) {
				ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]),
						ClassLoader.getSystemClassLoader().getParent()) {
					public InputStream getResourceAsStream(String name) {
						InputStream in = super.getResourceAsStream(name);
						return in == null ? null : new ShortSteps(in);
					}
				};
				try {
					loader.loadClass(test.getName()).getMethod(start).invoke(null);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				} finally {
					loader.loadClass(Phone.class.getName()).getMethod("stop").invoke(null);
				}
			}
		} finally {
			delete(new File(System.getProperty("user.home"), ".microemulator/" + id));
		}
	}

	/**
	 * Starts the MIDlet, with the JAD's properties or without, and goes on to the main menu: past
	 * the soft-key setup when it asks, and the title screen.
	 */
	static void start(boolean jad) {
		List<String> args = new ArrayList<String>();
		args.add("--id");
		args.add(System.getProperty("phone.id"));
		args.add("--rms");
		args.add("file");
		args.add("--appclassloader");
		args.add("system");
		args.add("--quiet");
		if (jad) {
			args.add("--propertiesjad");
			args.add("MobileLibrary.jad");
		}
		args.add("reader.MobileLibrary");
		Headless.main(args.toArray(new String[0]));
		waitFor("the start-up load", () -> CapeCanvas.menuStarted);
		if (UiConfig.softKeysUnknown) {
			waitFor("the soft-key setup", () -> current() instanceof ReaderCanvas);
			press(LEFT_SOFT);
			press(RIGHT_SOFT);
		}
		waitFor("the title screen", () -> CapeCanvas.shown == AppState.titleState
				&& current() == MobileLibrary.canvas);
		press(FIRE);
		waitFor("the main menu",
				() -> ReaderCanvas.gameState[0] == 1 && current() != MobileLibrary.canvas);
	}

	/**
	 * Ends the MIDlet as the host does when it closes it.
	 */
	public static void stop() {
		try {
			MIDletBridge.getMIDletAccess(AppState.midlet).destroyApp(true);
		} catch (Exception e) {
			// Not started, or it ended itself.
		}
	}

	/**
	 * Chooses a main menu row: to the top, down to the row, FIRE.
	 */
	static void choose(int row) {
		for (int i = 0; i < 6; i++) {
			press(UP);
		}
		for (int i = 0; i < row; i++) {
			press(DOWN);
		}
		press(FIRE);
		settle();
	}

	/**
	 * Holds the key for a few of the menu's 40 ms frames.
	 */
	static void press(int keyCode) {
		DisplayAccess display = MIDletBridge.getMIDletAccess(AppState.midlet)
				.getDisplayAccess();
		display.keyPressed(keyCode);
		sleep(150);
		display.keyReleased(keyCode);
		sleep(150);
	}

	static Canvas current() {
		return (Canvas) MobileLibrary.display.getCurrent();
	}

	/**
	 * Waits for a screen's opening animation.
	 */
	static void settle() {
		sleep(1000);
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what);
			}
			sleep(50);
		}
	}

	/**
	 * Waits until the reading canvas shows a page: drawing it moves the current page into the book.
	 */
	static void waitForPage() {
		waitFor("a page", () -> CapeCanvas.shown == AppState.readState && Loader.finished
				&& !UiAssets.loading && current() == MobileLibrary.canvas
				&& TextPager.currentPage == TextPager.nearestPage());
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A resource stream as a phone may give it: it reads and skips at most 512 bytes a call.
	 */
	static final class ShortSteps extends FilterInputStream {
		ShortSteps(InputStream in) {
			super(in);
		}

		public int read(byte[] b, int off, int len) throws IOException {
			return super.read(b, off, Math.min(len, 512));
		}

		public long skip(long n) throws IOException {
			return super.skip(Math.min(n, 512));
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}
}
