/*
 * Checks that a bookmark made on page 2 of chapter 1 brings that chapter and page back, even after
 * chapter 0 has been opened in between. The phone starts with the JAD's properties.
 */
package reader;

import static org.junit.Assert.assertEquals;

import lorleNor.MenuProbe;
import lorleNor.ReaderCanvas;

import org.junit.Test;

public class BookmarkTest {

	@Test
	public void goToOpensTheBookmarkedPageAndChapter() throws Throwable {
		Phone.run(BookmarkTest.class, "bookmark");
	}

	public static void bookmark() {
		Phone.start(true);
		readChapter(1);
		// DOWN turns to page 2, and LEFT_SOFT leaves for the menu.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.LEFT_SOFT);
		Phone.settle();

		Phone.choose(Phone.BOOKMARK);
		// The second row of the bookmark screen makes a new bookmark; its Information screen is
		// state 21.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the Information screen", () -> ReaderCanvas.gameState[0] == 21);
		assertEquals(Strings.bookmarkSetMessage, MenuProbe.hint());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the main menu", () -> ReaderCanvas.gameState[0] == 1);

		readChapter(0);
		assertEquals(0, BookLoader.currentPart);
		Phone.press(Phone.LEFT_SOFT);
		Phone.settle();

		Phone.choose(Phone.BOOKMARK);
		// FIRE on the first row goes to the bookmark.
		Phone.press(Phone.FIRE);
		Phone.waitForPage();
		assertEquals(1, BookLoader.currentPart);
		assertEquals(2, TextPager.currentPage);
	}

	private static void readChapter(int chapter) {
		Phone.choose(Phone.READ_BOOK);
		Phone.waitFor("the chapter list", () -> ReaderCanvas.gameState[0] == 23);
		Phone.settle();
		// DOWN is pressed once for each chapter after the row UP leaves selected.
		Phone.press(Phone.UP);
		for (int i = 0; i < chapter; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		Phone.waitForPage();
	}
}
