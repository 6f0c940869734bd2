/*
 * Tests TextPager under the headless phone. They cover where lines break, the justified drawing of
 * block text, and how a page number outside the book is pulled back. They also check that the
 * parts of a split book, loaded one after another, give back the whole text. Each test runs its
 * static method as a new start through Phone.run.
 */
package reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PagerTest {

	@Test
	public void linesBreakAtCarriageReturnsAfterSpacesAndInsideOverlongWords() throws Throwable {
		Phone.run(PagerTest.class, "lineBreaking");
	}

	@Test
	public void blockTextJustifiesWrappedLinesAndAPageOutsideTheBookShowsTheNearest()
			throws Throwable {
		Phone.run(PagerTest.class, "drawing");
	}

	@Test
	public void theChaptersOfASplitBookHoldEverySentenceOnce() throws Throwable {
		Phone.run(PagerTest.class, "parts");
	}

	public static void lineBreaking() {
		Phone.start(false);
		Font font = TextPager.font;
		int width = font.stringWidth("aaaa bbbb");
		// The width fits "aaaa bbbb" but not the third word, so the line breaks after the space at
		// 9 and the next starts at 10.
		assertArrayEquals(new int[] { 0, 10 }, lines("aaaa bbbb cccc", width));
		// "bbbbbb" overflows, so the break goes back to just after the last space, at 5.
		assertArrayEquals(new int[] { 0, 5 }, lines("aaaa bbbbbb", width));
		// The '\r' at 2 ends the line, and the next one starts after it, at 3.
		assertArrayEquals(new int[] { 0, 3 }, lines("aa\rbb", width));
		// A word with no space is cut wherever the width runs out: every 5 characters here.
		assertArrayEquals(new int[] { 0, 5, 10 }, lines("xxxxxxxxxxxxxxx", font.stringWidth("xxxxx")));

		// Landscape pages are laid out for the turned screen.
		TextPager.landscape = true;
		// Loader is run with a null Graphics in block mode.
		new Loader(null, Loader.modeBlocks).run();
		assertEquals(CapeCanvas.screenHeight, TextPager.pageWidth);
		assertEquals(CapeCanvas.screenWidth, TextPager.pageHeight);
		assertEquals(CapeCanvas.screenHeight - 8, TextPager.textWidth);
	}

	private static int[] lines(String text, int width) {
		TextPager.text = text.getBytes();
		// A null Graphics is enough, because paginate only hands it to beginPaging, which stores
		// it nowhere.
		TextPager.paginate(null, 0, 0, width, 100, false, width, 100);
		int[] lines = new int[TextPager.lineCount];
		System.arraycopy(TextPager.lineOffsets, 0, lines, 0, lines.length);
		return lines;
	}

	public static void drawing() {
		Phone.start(false);
		Font font = TextPager.font;
		int width = font.stringWidth("aaaa bbbb") + 2 * font.charWidth('c');
		TextPager.text = "aaaa bbbb cccc dddd\rxx yy".getBytes();
		TextPager.paginate(null, 4, 14, width, 10 * font.getHeight(), false, width + 8, 300);
		TextPager.blockText = true;
		// Page 0 is below the book; drawPage moves it to nearestPage, which is 1.
		TextPager.currentPage = 0;
		Image page = Image.createImage(width + 8, 300);
		TextPager.drawPage(page.getGraphics());
		assertEquals(1, TextPager.currentPage);
		assertTrue("a wrapped line fills the width", rightEdge(page, 0) >= 4 + width - 2);
		assertTrue("a paragraph's last line keeps its width",
				rightEdge(page, 1) < 4 + font.stringWidth("cccc dddd") + 2);

		// 99 is beyond pageCount, which is 1 for three lines on a ten-line page.
		TextPager.currentPage = 99;
		TextPager.drawPage(page.getGraphics());
		assertEquals(1, TextPager.currentPage);
	}

	/**
	 * The rightmost column with a dark pixel in the text line.
	 */
	private static int rightEdge(Image page, int line) {
		int height = TextPager.font.getHeight();
		int[] row = new int[page.getWidth()];
		int edge = -1;
		// Rows start at the text top, y = 14, given to paginate.
		for (int y = 14 + line * height; y < 14 + (line + 1) * height; y++) {
			page.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x++) {
				// A pixel counts as dark when its low byte is below 0x80, against the white paper.
				if ((row[x] & 0xff) < 0x80 && x > edge) {
					edge = x;
				}
			}
		}
		return edge;
	}

	public static void parts() throws IOException {
		Phone.start(true);
		StringBuffer whole = new StringBuffer();
		InputStream in = PagerTest.class.getResourceAsStream("/data");
		for (int c = in.read(); c != -1; c = in.read()) {
			whole.append((char) c);
		}
		StringBuffer joined = new StringBuffer();
		// Each part covers one partLength slice of "data", and the parts are appended in order.
		for (int part = 0; part < BookLoader.blockCount; part++) {
			new BookLoader().loadPart("data", part * BookLoader.partLength,
					(part + 1) * BookLoader.partLength, false);
			joined.append(new String(TextPager.text));
		}
		// Phone gives the resources in short reads and skips, as a phone may. BookLoader turns line
		// breaks into spaces, and a part may end with the space that opens the next one.
		assertEquals(whole.toString().replaceAll("\\s+", " "),
				joined.toString().replaceAll("\\s+", " "));
	}
}
