package reader;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lays the loaded book bytes out in lines and pages, and draws a page.
 */
public final class TextPager {

	/**
	 * Loaded book bytes
	 */
	public static byte[] text;

	/**
	 * Where each line starts in text
	 */
	public static int[] lineOffsets = new int[0];

	public static int lineCount = 0;

	/**
	 * Pages count from 1
	 */
	public static int currentPage = 1, lastPage = 1, partLastPage = 0, bookmarkPage = 1;

	/**
	 * True while the pages match the settings
	 */
	public static boolean pagesUpToDate = false;

	public static boolean bigFont = false, boldFont = false, monospaceFont = false,
			blockText = false, landscape = false;

	public static int fontColor = 0x000000, paperColor = 0xffffff;

	/**
	 * Seconds between automatic page turns; either end of the range is off
	 */
	public static int autoTurnMin = 0, autoTurnMax = 60, autoTurnDelay = autoTurnMin;

	/**
	 * Page font, set by UiAssets.loadFonts
	 */
	static Font font;

	static int textX, textY, textWidth, textHeight, pageWidth, pageHeight;

	static boolean centered;

	public static void clearText() {
		text = null;
	}

	/**
	 * The page geometry over the line offsets Loader reads back from the record store.
	 */
	public static void beginPaging(Graphics g, int x, int y, int w, int h, boolean centered,
			int pageW, int pageH) {
		textX = x;
		textY = y;
		textWidth = w;
		textHeight = h;
		TextPager.centered = centered;
		pageWidth = pageW;
		pageHeight = pageH;
	}

	/**
	 * Splits text into lines of at most w pixels. A '\r' ends a line, lines break after a space,
	 * and a word wider than the line is cut. The offsets of a whole book are stored for the next
	 * start.
	 */
	public static void paginate(Graphics g, int x, int y, int w, int h, boolean centered,
			int pageW, int pageH) {
		beginPaging(g, x, y, w, h, centered, pageW, pageH);
		lineOffsets = new int[256];
		lineCount = 0;
		int pos = 0;
		while (pos < text.length) {
			if (lineCount == lineOffsets.length) {
				int[] grown = new int[lineCount * 2];
				System.arraycopy(lineOffsets, 0, grown, 0, lineCount);
				lineOffsets = grown;
			}
			lineOffsets[lineCount] = pos;
			lineCount = lineCount + 1;
			int start = pos;
			int lastSpace = -1;
			int width = 0;
			while (pos < text.length) {
				char c = (char) (text[pos] & 0xff);
				if (c == '\r') {
					pos++;
					break;
				}
				int charWidth = (c == 0) ? 0 : font.charWidth(c);
				if (width + charWidth > w && pos > start) {
					if (c == ' ') {
						pos++;
					} else if (lastSpace != -1) {
						pos = lastSpace + 1;
					}
					break;
				}
				if (c == ' ') {
					lastSpace = pos;
				}
				width += charWidth;
				pos++;
			}
		}
		if (BookLoader.partLength == -1) {
			RecordDb.writeBytes("meinePositionen", RecordDb.intsToBytes(lineOffsets, lineCount));
			RecordDb.writeInt("gesamtZeilen", lineCount);
			RecordDb.writeBoolean("schreibStatus", true);
		}
	}

	static int linesPerPage() {
		return Math.max(1, textHeight / font.getHeight());
	}

	static int pageCount() {
		return Math.max(1, (lineCount + linesPerPage() - 1) / linesPerPage());
	}

	/**
	 * The page within 1..pageCount nearest to currentPage (a chapter reload sets it to 0).
	 */
	static int nearestPage() {
		return Math.max(1, Math.min(currentPage, pageCount()));
	}

	/**
	 * Draws the current page, moved to the nearest page first, with the title above the text and
	 * the page number below it.
	 */
	static void drawPage(Graphics g) {
		currentPage = nearestPage();
		g.setColor(paperColor);
		g.fillRect(0, 0, pageWidth, pageHeight);
		g.setColor(fontColor);
		Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(small);
		g.drawString(CapeCanvas.fileTitle, pageWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
		g.drawString(Strings.pageLabel + ". " + currentPage + "/" + pageCount(), pageWidth / 2,
				pageHeight, Graphics.BOTTOM | Graphics.HCENTER);
		g.setFont(font);
		int lines = linesPerPage();
		int first = (currentPage - 1) * lines;
		for (int i = first; i < lineCount && i < first + lines; i++) {
			drawLine(g, i, textY + (i - first) * font.getHeight());
		}
	}

	/**
	 * With blockText, a line that wraps is spread to the full width over its spaces. Zero bytes
	 * (removed soft hyphens) are left out.
	 */
	private static void drawLine(Graphics g, int line, int y) {
		int end = (line + 1 < lineCount) ? lineOffsets[line + 1] : text.length;
		boolean wraps = line + 1 < lineCount && text[end - 1] != '\r';
		StringBuffer chars = new StringBuffer();
		for (int i = lineOffsets[line]; i < end; i++) {
			if (text[i] != 0 && text[i] != '\r') {
				chars.append((char) (text[i] & 0xff));
			}
		}
		String s = chars.toString();
		while (s.endsWith(" ")) {
			s = s.substring(0, s.length() - 1);
		}
		int gaps = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				gaps++;
			}
		}
		if (!blockText || !wraps || gaps == 0) {
			if (centered) {
				g.drawString(s, textX + textWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString(s, textX, y, Graphics.TOP | Graphics.LEFT);
			}
			return;
		}
		int extra = textWidth - font.stringWidth(s);
		int x = textX;
		int gap = 0;
		int wordStart = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == ' ') {
				g.drawSubstring(s, wordStart, i - wordStart, x, y, Graphics.TOP | Graphics.LEFT);
				x += font.substringWidth(s, wordStart, i - wordStart) + font.charWidth(' ')
						+ extra * (gap + 1) / gaps - extra * gap / gaps;
				gap++;
				wordStart = i + 1;
			}
		}
	}
}
