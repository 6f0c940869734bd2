/*
 * Drives the reader in an emulated phone through scripted key presses and checks the pager, loader
 * and menu state after each one. Each test hands Phone.run one or two static step methods. In the
 * two-step tests, the second step starts the phone again and asserts what the first step left
 * behind, so those tests depend on the saved reading position surviving the restart.
 * Phone.start(true) opens a book split into three blocks, and Phone.start(false) opens the whole
 * book.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lorleNor.MenuProbe;
import lorleNor.ReaderCanvas;

import org.junit.Test;

public class ReadingTest {

	@Test
	public void readBookTurnsPagesStopsAtTheEndsAndTheSoftKeyOpensTheMenu() throws Throwable {
		Phone.run(ReadingTest.class, "reading");
	}

	@Test
	public void aSplitBookListsItsChaptersLoadsTheChosenOneAndResumesThere() throws Throwable {
		Phone.run(ReadingTest.class, "chapters", "resumeInChapter");
	}

	@Test
	public void aNewStartOpensTheSavedPageThroughTheStoredLineOffsets() throws Throwable {
		Phone.run(ReadingTest.class, "readToPageThree", "resumeWholeBook");
	}

	public static void reading() {
		Phone.start(false);
		Phone.choose(Phone.READ_BOOK);
		Phone.waitForPage();
		assertEquals(1, TextPager.currentPage);
		assertEquals(0, TextPager.lineOffsets[0]);
		assertEquals("portrait pages are as wide as the screen", CapeCanvas.screenWidth,
				TextPager.pageWidth);
		int pages = TextPager.pageCount();
		assertTrue(pages > 4);

		// UP on page 1 must leave the page at 1, because paging stops at the start.
		Phone.press(Phone.UP);
		assertEquals(1, TextPager.currentPage);
		Phone.press(Phone.DOWN);
		assertEquals(2, TextPager.currentPage);
		Phone.press(Phone.FIRE);
		assertEquals(3, TextPager.currentPage);
		Phone.press(Phone.LEFT);
		assertEquals(2, TextPager.currentPage);
		Phone.press(Phone.RIGHT);
		assertEquals(3, TextPager.currentPage);
		// A one-tick delay lets the wait end after a single automatic turn, and the delay goes
		// back to the minimum right afterwards.
		TextPager.autoTurnDelay = 1;
		Phone.waitFor("an automatic page turn", () -> TextPager.currentPage == 4);
		TextPager.autoTurnDelay = TextPager.autoTurnMin;
		// From page 4 this loop presses DOWN pages - 2 times, which is two more presses than
		// needed to reach the last page. With 6 pages it presses four times from page 4, so the
		// page stays at 6 only if paging stops at the end.
		for (int i = 3; i <= pages; i++) {
			Phone.press(Phone.DOWN);
		}
		assertEquals(pages, TextPager.currentPage);

		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the main menu", () -> Phone.current() instanceof ReaderCanvas
				&& ReaderCanvas.gameState[0] == 1);
	}

	public static void chapters() {
		Phone.start(true);
		assertEquals(3, BookLoader.blockCount);
		assertEquals(0, BookLoader.currentPart);
		Phone.choose(Phone.READ_BOOK);
		// State 23 is the chapter list. The first chapter is marked loaded because block 0 is the
		// current part.
		Phone.waitFor("the chapter list", () -> ReaderCanvas.gameState[0] == 23);
		Phone.settle();
		assertEquals("Chapter 1 [Loaded]", MenuProbe.chapter(0));
		assertEquals("Chapter 2", MenuProbe.chapter(1));

		// DOWN moves to the second chapter, and FIRE loads it as part 1, whose text starts with
		// that chapter.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitForPage();
		assertEquals(1, BookLoader.currentPart);
		assertEquals(1, TextPager.currentPage);
		assertTrue(new String(TextPager.text).indexOf("The windows of the lamp room") < 10);
		// Leaving on page 2 of part 1 is the position that resumeInChapter expects to find after
		// the restart.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the main menu", () -> Phone.current() instanceof ReaderCanvas);
	}

	public static void resumeInChapter() {
		Phone.start(true);
		assertEquals(1, BookLoader.currentPart);
		assertEquals(2, TextPager.currentPage);
		assertTrue(new String(TextPager.text).indexOf("The windows of the lamp room") < 10);
	}

	public static void readToPageThree() {
		Phone.start(false);
		Phone.choose(Phone.READ_BOOK);
		Phone.waitForPage();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the main menu", () -> Phone.current() instanceof ReaderCanvas);
	}

	public static void resumeWholeBook() {
		Phone.start(false);
		assertEquals(3, TextPager.currentPage);
		// The line count comes from the stored record and the offset array is exactly that long,
		// so the start reuses the saved offsets instead of laying the book out anew.
		assertEquals(RecordDb.readInt("gesamtZeilen"), TextPager.lineCount);
		assertEquals("the offsets in use are the stored ones, no more",
				TextPager.lineCount, TextPager.lineOffsets.length);
		Phone.choose(Phone.READ_BOOK);
		Phone.waitForPage();
		assertEquals(3, TextPager.currentPage);
	}
}
