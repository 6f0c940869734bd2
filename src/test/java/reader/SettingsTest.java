/*
 * Checks through the emulated phone that option changes are saved and survive a restart, and that
 * only layout options force new pages. Each test runs a change step and then a step that starts
 * the phone again and reads the stored values back. The Options rows are reached by counting DOWN
 * presses from the top row.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import lorleNor.MenuProbe;
import lorleNor.ReaderCanvas;
import lorleNor.UiConfig;

import org.junit.Test;

public class SettingsTest {

	/**
	 * These are row indices in the Options menu: the big-font switch is the first row, and the
	 * paper colour is eight rows down.
	 */
	static final int BIG_FONT = 0, PAPER_COLOR = 8;

	@Test
	public void savedOptionsLastAndOnlyLayoutSettingsLayThePagesOutAgain() throws Throwable {
		Phone.run(SettingsTest.class, "changeAndSave", "newStart");
	}

	@Test
	public void theSoftKeySetupLearnsNewCodesThatLast() throws Throwable {
		Phone.run(SettingsTest.class, "learnSoftKeys", "softKeysKept");
	}

	public static void changeAndSave() {
		Phone.start(false);
		Phone.choose(Phone.READ_BOOK);
		Phone.waitForPage();
		int linesPerPage = TextPager.linesPerPage();
		Phone.press(Phone.LEFT_SOFT);
		Phone.settle();

		// A colour takes effect without new pages.
		Phone.choose(Phone.OPTIONS);
		for (int i = 0; i < PAPER_COLOR; i++) {
			Phone.press(Phone.DOWN);
		}
		// RIGHT steps the paper colour to its next value, which the asserts expect to be 0xff0000.
		Phone.press(Phone.RIGHT);
		save();
		assertEquals(0xff0000, TextPager.paperColor);
		assertTrue(TextPager.pagesUpToDate);

		// A font setting marks the pages stale.
		Phone.choose(Phone.OPTIONS);
		// FIRE on the top row switches big font on.
		Phone.press(Phone.FIRE);
		save();
		assertTrue(TextPager.bigFont);
		assertFalse(TextPager.pagesUpToDate);
		// The font change also clears the stored "schreibStatus" flag.
		assertFalse(RecordDb.readBoolean("schreibStatus"));

		Phone.choose(Phone.READ_BOOK);
		Phone.waitForPage();
		assertTrue(TextPager.pagesUpToDate);
		// With the larger font, each page holds fewer lines than before the change.
		assertTrue(TextPager.linesPerPage() < linesPerPage);
	}

	/**
	 * Saves Options with the left soft key, checks that the Information screen (state 17) shows
	 * the saved message, then returns to the main menu (state 1).
	 */
	private static void save() {
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the Information screen", () -> ReaderCanvas.gameState[0] == 17);
		assertEquals(Strings.settingsSavedMessage, MenuProbe.info());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the main menu", () -> ReaderCanvas.gameState[0] == 1);
	}

	public static void newStart() {
		Phone.start(false);
		assertTrue(TextPager.bigFont);
		assertEquals(0xff0000, TextPager.paperColor);
		assertEquals(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE),
				TextPager.font);
	}

	public static void learnSoftKeys() {
		Phone.start(false);
		Phone.choose(Phone.OPTIONS);
		// Ten DOWN presses reach the soft-key setup row.
		for (int i = 0; i < 10; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		Phone.waitFor("the soft-key setup", () -> UiConfig.changingSoftKeys);
		// The first key pressed is learned as the left soft key and the second as the right one.
		// After both are learned, Options (state 9) comes back.
		Phone.press('1');
		Phone.press('3');
		Phone.waitFor("Options again", () -> ReaderCanvas.gameState[0] == 9);
		assertFalse(UiConfig.changingSoftKeys);
		assertEquals('1', UiConfig.leftSoftKey);
		assertEquals('3', UiConfig.rightSoftKey);

		// Back is now '3': the old code does nothing, the new one leaves Options.
		Phone.settle();
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(9, ReaderCanvas.gameState[0]);
		Phone.press('3');
		Phone.waitFor("the main menu", () -> ReaderCanvas.gameState[0] == 1);
		// Select is now '1': Options is still the chosen row.
		Phone.press('1');
		Phone.waitFor("Options", () -> ReaderCanvas.gameState[0] == 9);
	}

	public static void softKeysKept() {
		Phone.start(false);
		assertEquals('1', UiConfig.leftSoftKey);
		assertEquals('3', UiConfig.rightSoftKey);
		// The learned codes are restored at start, so the keys are no longer flagged as unknown.
		assertFalse(UiConfig.softKeysUnknown);
	}
}
