/*
 * Item that wraps its text in its own font. measure sizes the row from the wrapped height at the
 * padded width, and paint draws the item box, then the wrapped text.
 */
package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextItem extends Item {
	public TextItem(Font font, String text) {
		super(text);
		this.font = font;
	}
	
	public int measure(ItemList parent) {
		layoutAt(parent, 0);
		int textHeight = TextWrapper.measureHeight(text, 0, 0, width, 
			true, UiConfig.gfx, 
			font, itemTextColor);
		height = paddingTop + textHeight + paddingBottom;
		return height;
	}
	
	public void paint(Graphics g, ItemList parent, int itemY, boolean focused) {
		layoutAt(parent, itemY);
		paintItemBox(g, parent, itemY, focused);
		TextWrapper.wrapAndDraw(text, x, y, width, 
			true, g, 
			font, itemTextColor);      
	}
}
