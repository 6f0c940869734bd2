package reader;

import java.util.Random;

import javax.microedition.lcdui.Font;

import lorleNor.UiConfig;

/**
 * Fonts, stored settings and bookmarks, and the input flags shared by the screens.
 */
public final class UiAssets {

	/**
	 * Screen width, set by CapeCanvas before the menu is built
	 */
	public static int screenWidth;

	static boolean loading = false;

	/**
	 * The layout settings the pages were laid out with, as layoutFlags gives them
	 */
	static int pagedLayout;

	static Random random = new Random();

	public static int randomInt(int n) {
		return random.nextInt(n);
	}

	public static void resetFlags() {
		UiConfig.upPressed = false;
		UiConfig.downPressed = false;
		UiConfig.leftPressed = false;
		UiConfig.rightPressed = false;
		UiConfig.selectPressed = false;
		UiConfig.softLeftPressed = false;
		UiConfig.softRightPressed = false;
	}

	public static void beginLoading() {
		loading = true;
	}

	public static void endLoading() {
		loading = false;
	}

	/**
	 * The page font: large or medium, bold or plain, monospace or system face.
	 */
	public static void loadFonts() {
		TextPager.font = Font.getFont(
				TextPager.monospaceFont ? Font.FACE_MONOSPACE : Font.FACE_SYSTEM,
				TextPager.boldFont ? Font.STYLE_BOLD : Font.STYLE_PLAIN,
				TextPager.bigFont ? Font.SIZE_LARGE : Font.SIZE_MEDIUM);
	}

	/**
	 * Restores what was saved; whatever is not stored keeps its default.
	 */
	public static void loadSettings() {
		byte[] data = RecordDb.readBytes("settings");
		if (data != null) {
			int[] s = RecordDb.bytesToInts(data);
			TextPager.bigFont = s[0] == 1;
			TextPager.boldFont = s[1] == 1;
			TextPager.monospaceFont = s[2] == 1;
			TextPager.blockText = s[3] == 1;
			TextPager.landscape = s[4] == 1;
			TextPager.fontColor = s[5];
			TextPager.paperColor = s[6];
			TextPager.autoTurnDelay = s[7];
			BookLoader.convertCarriageReturns = s[8] == 1;
			AppState.backlightOn = s[9] == 1;
		}
		data = RecordDb.readBytes("softkeys");
		if (data != null) {
			int[] codes = RecordDb.bytesToInts(data);
			UiConfig.leftSoftKey = codes[0];
			UiConfig.rightSoftKey = codes[1];
			UiConfig.softKeysUnknown = false;
		}
		data = RecordDb.readBytes("lastPage");
		if (data != null) {
			int[] place = RecordDb.bytesToInts(data);
			TextPager.lastPage = place[0];
			TextPager.partLastPage = place[1];
		}
		pagedLayout = layoutFlags();
		loadFonts();
	}

	/**
	 * Saves the settings MainMenu.saveSettings has just applied. A changed font, landscape or
	 * line break setting marks the pages stale, so the next Read Book lays them out again.
	 */
	public static void checkSettingsChanged() {
		RecordDb.writeBytes("settings", RecordDb.intsToBytes(new int[] {
				flag(TextPager.bigFont), flag(TextPager.boldFont), flag(TextPager.monospaceFont),
				flag(TextPager.blockText), flag(TextPager.landscape), TextPager.fontColor,
				TextPager.paperColor, TextPager.autoTurnDelay,
				flag(BookLoader.convertCarriageReturns), flag(AppState.backlightOn) }, 10));
		if (layoutFlags() != pagedLayout) {
			pagedLayout = layoutFlags();
			loadFonts();
			TextPager.pagesUpToDate = false;
			RecordDb.writeBoolean("schreibStatus", false);
		}
	}

	public static void saveBookmark(int page) {
		RecordDb.writeInt("bookmark", page);
		if (BookLoader.partLength != -1) {
			RecordDb.writeInt("part", BookLoader.currentPart);
		}
	}

	public static void loadBookmark() {
		if (RecordDb.hasKey("bookmark")) {
			TextPager.bookmarkPage = RecordDb.readInt("bookmark");
		}
		if (RecordDb.hasKey("part")) {
			BookLoader.bookmarkPart = RecordDb.readInt("part");
		}
	}

	private static int layoutFlags() {
		return flag(TextPager.bigFont) + 2 * flag(TextPager.boldFont)
				+ 4 * flag(TextPager.monospaceFont) + 8 * flag(TextPager.landscape)
				+ 16 * flag(BookLoader.convertCarriageReturns);
	}

	private static int flag(boolean value) {
		return value ? 1 : 0;
	}
}
