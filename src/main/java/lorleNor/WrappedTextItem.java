/*
 * TextItem that wraps its text once in measure and keeps the lines. paint then draws the cached
 * lines at the current position, without an item box. paint relies on an earlier measure, such as
 * the one ItemList.layoutFrom performs.
 */
package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WrappedTextItem extends TextItem {
	Vector wrappedLines;
	
	public WrappedTextItem(Font font, String text) {
		super(font, text);
	}
	
	public final int measure(ItemList parent) {
		layoutAt(parent, 0);
		wrappedLines = TextWrapper.wrapLines(text, 0, 0, width, 
			true, UiConfig.gfx, 
			font, itemTextColor);
		int textHeight = TextWrapper.measureHeight(text, 0, 0, width, 
			true, UiConfig.gfx, 
			font, itemTextColor);
		height = paddingTop + textHeight + paddingBottom;
		return height;
	}
	
	public final void paint(Graphics g, ItemList parent, int y, boolean focused) {
		layoutAt(parent, y);
		TextWrapper.drawLines(parent, wrappedLines, x, this.y, width, 
			true, g, 
			font, itemTextColor);
	}
}
