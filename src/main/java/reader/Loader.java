/*
 * Runs book loading on a worker thread in one of two static modes chosen by the constructor. The
 * load mode prepares fonts, the reader canvas and settings, loads either the book's start or the
 * saved part through BookLoader.loadPart, then lays out pages. The blocks mode only reloads a
 * part. Progress is shown through the static status string, and finished turns true only after
 * UiAssets.endLoading.
 */
package reader;

import javax.microedition.lcdui.Graphics;

import lorleNor.MainMenu;
import lorleNor.ReaderCanvas;

public final class Loader implements Runnable {

	// Worker Thread Class

	static boolean finished = false;

	Graphics g;

	static String status = "Loading";

	static int indexPart = 0;

	static byte modeLoad = 0, modeBlocks = 1;

	static byte mode = modeLoad;

	public static boolean partRequested = false;

	/**
	 * Constructor
	 */

	Loader(final Graphics g, final byte modus) {

		this.g = g;
		// mode is static, so constructing a Loader switches the mode for every instance; finished
		// is reset so a poller waits for this run.
		mode = modus;
		finished = false;
	}

	/**
	 * Run method
	 */

	public final void run() {

		if (mode == modeLoad) {

			UiAssets.beginLoading();
			status = "Load Images";
			UiAssets.loadFonts();
			status = "Load Reader";
			CapeCanvas.readerCanvas = new ReaderCanvas(MobileLibrary.display, MobileLibrary.canvas,
					CapeCanvas.screenWidth, CapeCanvas.screenHeight);
			status = "Load Book";
			UiAssets.loadSettings();

			// Page 1 of part 0 means no saved position, so the book loads from its start with -1
			// bounds, letting BookLoader decide whether to split it and parse the title.
			if (TextPager.lastPage == 1
					&& TextPager.partLastPage == 0) {
				final BookLoader loader = new BookLoader();
				// LoadBookFromJar
				loader.loadPart("data", -1, -1, true);

			} else {
				TextPager.currentPage = TextPager.lastPage;
				MainMenu.chapterIndex = TextPager.partLastPage;
				if(RecordDb.hasKey("partlength")){BookLoader.partLength = RecordDb.readInt("partlength");}
				
				
				if (BookLoader.partLength != -1) {
					// Part n covers bytes n*partLength up to (n+1)*partLength; for example,
					// chapter 2 with partLength 20000 loads 40000 to 60000.
					final int endPart = (MainMenu.chapterIndex + 1)
							* BookLoader.partLength;
					BookLoader.currentPart = MainMenu.chapterIndex;
					final BookLoader bookLoader = new BookLoader();
					bookLoader.loadPart("data", endPart
							- BookLoader.partLength, endPart, false);
				} else {
					loadBook();

				}
			}

			if (BookLoader.partLength == -1) {
				try {

					// Cached line offsets are used only for an unsplit book; a missing or
					// unreadable record throws and falls back to full pagination.
					if (RecordDb.readBoolean("schreibStatus")) {
						layOutPages(true);
						TextPager.lineOffsets = RecordDb
								.bytesToInts(RecordDb
										.readBytes("meinePositionen"));
						TextPager.lineCount = RecordDb
								.readInt("gesamtZeilen");
					} else {
						layOutPages(false);
					}
				} catch (Exception e) {
					layOutPages(false);
				}
			} else {
				layOutPages(false);
			}

		}

		if (mode == modeBlocks) {
			loadBook();
		}
		UiAssets.endLoading();
		finished = true;
	}

	private void loadBook() {
		// load book...
		UiAssets.beginLoading();
		status = "Load Book";

		BookLoader bookLoader;
		if (partRequested == false) {

			// LoadBookFromJar
			bookLoader = new BookLoader();
			bookLoader.loadPart("data", -1, -1, false);

		} else {
			// A requested part uses the same byte range formula as run, taken from
			// MainMenu.chapterIndex.
			final int endPart = (MainMenu.chapterIndex + 1)
					* BookLoader.partLength;

			BookLoader.currentPart = MainMenu.chapterIndex;
			Log
					.append("CapeCanvasElements.selectedPart: "
							+ MainMenu.chapterIndex);
			Log.append("PARRRRRTS: " + "start:"
					+ (endPart - BookLoader.partLength) + " " + "end: "
					+ (endPart) + " " + "part-length: " + BookLoader.partLength);

			bookLoader = new BookLoader();
			bookLoader.loadPart("data", endPart
					- BookLoader.partLength, endPart, false);

		}

		// Reset so the next block load starts from the beginning unless partRequested is set again.
		partRequested = false;

		layOutPages(false);

	}

	private void layOutPages(final boolean cached) {
		int h, w;
		// Landscape swaps the screen dimensions; the text area keeps 4 pixels at each side and 14
		// at top and bottom.
		if (!TextPager.landscape) {
			w = CapeCanvas.screenWidth;
			h = CapeCanvas.screenHeight;
		} else {
			w = CapeCanvas.screenHeight;
			h = CapeCanvas.screenWidth;
		}

		if (cached) {
			TextPager.beginPaging(g, 4, 14, (w - 8),
					(h - 28), false, w, h);
		} else {
			status = "chk";
			TextPager.paginate(g, 4, 14, (w - 8),
					(h - 28), false, w, h);
		}
		TextPager.pagesUpToDate = true;
	}

}
