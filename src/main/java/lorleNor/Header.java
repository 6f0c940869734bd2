/*
 * Draws a one-line title at the top of the screen and reports its height, which is the font height
 * plus top and bottom padding.
 */
package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Header extends Item {
	public Header(Font font, String text) {
		super(text);
		this.font = font;
		updateHeight();
	}
	
	private void setText(String text) {
		this.text = text;
		updateHeight();
	}
	
	private int updateHeight() {
		height = paddingTop + font.getHeight() + paddingBottom;
		return height;
	}
	
	public final int bottomEdge(int y) {
		return y + height;
	}
	
	public final void drawTitle(String label, Graphics g) {
		g.setFont(font);
		setText(label);              
		g.setColor(itemDefault);
		// When gameState[0] is 1, the title is indented by paddingLeft past the left margin.
		if (ReaderCanvas.gameState[0] == 1) {
			g.drawString(label, leftMargin + paddingLeft, paddingTop, anchor);
		}
		else {
			g.drawString(label, leftMargin, paddingTop, anchor);
		}
	}
}
