package reader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import lorleNor.ReaderCanvas;
import lorleNor.UiConfig;

/**
 * The canvas the MIDlet shows: the loading screen, the title screen and the book's pages. The
 * menu (ReaderCanvas) hands the display back here with AppState.nextState set.
 */
public final class CapeCanvas extends Canvas implements Runnable {

	public static ReaderCanvas readerCanvas;

	public static int screenWidth, screenHeight;

	/**
	 * Title parsed from the book's first line
	 */
	public static String fileTitle = "", bookTitle = "", bookAuthor = "";

	/**
	 * Special edition and shifted text switches, read by BookLoader
	 */
	public static boolean specialEdition = false, shiftedEncoding = false;

	static boolean running = true;

	/**
	 * The screen drawn, one of AppState's states; defaultState until the book is loaded
	 */
	static int shown = AppState.defaultState;

	static boolean menuStarted = false;

	static long lastTurn;

	/**
	 * Sized for the turned page: Loader gets its Graphics (a paint Graphics is valid only inside
	 * paint), and a landscape page is drawn here before it is turned onto the screen.
	 */
	static Image offscreen;

	public CapeCanvas() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		UiAssets.screenWidth = screenWidth;
		Strings.shortenLabels();
		offscreen = Image.createImage(screenHeight, screenWidth);
	}

	/**
	 * Runs the start-up load, then takes the states the menu asks for, turns pages automatically
	 * and keeps the backlight lit while reading.
	 */
	public final void run() {
		startLoader(Loader.modeLoad);
		boolean wasLoading = true;
		while (running) {
			long now = System.currentTimeMillis();
			if (Loader.finished && !menuStarted) {
				menuStarted = true;
				readerCanvas.resume();
			}
			if (Loader.finished && AppState.nextState != AppState.defaultState) {
				int next = AppState.nextState;
				AppState.nextState = AppState.defaultState;
				if (next == AppState.readState
						&& (Loader.partRequested || !TextPager.pagesUpToDate)) {
					// A split book reloads the part it shows, not part 0.
					if (BookLoader.partLength != -1) {
						Loader.partRequested = true;
					}
					startLoader(Loader.modeBlocks);
				}
				shown = next;
				lastTurn = now;
				repaint();
			}
			if (shown == AppState.readState && Loader.finished && isShown()) {
				if (TextPager.autoTurnDelay > TextPager.autoTurnMin
						&& TextPager.autoTurnDelay < TextPager.autoTurnMax
						&& now - lastTurn >= TextPager.autoTurnDelay * 1000L) {
					turnPage(1);
				}
				if (AppState.backlightOn) {
					MobileLibrary.display.flashBacklight(500);
				}
			}
			// Repaints while the loading status changes and once after it; a page is repainted
			// only when it turns or the screen changes.
			boolean loading = !Loader.finished || UiAssets.loading;
			if (loading || wasLoading) {
				repaint();
			}
			wasLoading = loading;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	private static void startLoader(byte mode) {
		new Thread(new Loader(offscreen.getGraphics(), mode)).start();
	}

	private void turnPage(int step) {
		int page = TextPager.nearestPage() + step;
		if (page >= 1 && page <= TextPager.pageCount()) {
			TextPager.currentPage = page;
		}
		lastTurn = System.currentTimeMillis();
		repaint();
	}

	/**
	 * Leaves for the main menu; from the reading screen it first stores where reading stopped.
	 */
	private void openMenu() {
		if (shown == AppState.readState) {
			RecordDb.writeBytes("lastPage", RecordDb.intsToBytes(new int[] {
					TextPager.currentPage, BookLoader.currentPart }, 2));
		}
		shown = AppState.defaultState;
		UiAssets.resetFlags();
		ReaderCanvas.gameState[0] = 1;
		readerCanvas.resume();
	}

	protected final void keyPressed(int keyCode) {
		if (!Loader.finished || UiAssets.loading) {
			return;
		}
		if (shown == AppState.titleState) {
			openMenu();
		} else if (shown == AppState.readState) {
			if (keyCode == UiConfig.leftSoftKey || keyCode == UiConfig.rightSoftKey) {
				openMenu();
				return;
			}
			int action = getGameAction(keyCode);
			if (action == DOWN || action == RIGHT || action == FIRE) {
				turnPage(1);
			} else if (action == UP || action == LEFT) {
				turnPage(-1);
			}
		}
	}

	protected final void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		g.setColor(0x000000);
		g.setFont(Font.getDefaultFont());
		int lineHeight = Font.getDefaultFont().getHeight();
		if (UiAssets.loading || !Loader.finished || shown == AppState.defaultState) {
			g.drawString(Strings.initializingLabel, w / 2, h / 2 - lineHeight,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString(Loader.status, w / 2, h / 2, Graphics.TOP | Graphics.HCENTER);
		} else if (shown == AppState.titleState) {
			String[] lines = { Strings.welcomeText, Strings.subtitle, "", bookTitle, bookAuthor, "",
					Strings.fullTitle };
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], w / 2, (h - lines.length * lineHeight) / 2 + i * lineHeight,
						Graphics.TOP | Graphics.HCENTER);
			}
		} else if (TextPager.landscape) {
			// The page is laid out for the turned screen and drawn turned by 90 degrees.
			TextPager.drawPage(offscreen.getGraphics());
			g.drawRegion(offscreen, 0, 0, TextPager.pageWidth, TextPager.pageHeight,
					Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			TextPager.drawPage(g);
		}
	}
}
