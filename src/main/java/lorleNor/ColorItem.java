/*
 * Shows a labelled color picker row. The label sits between arrows, with a swatch of the current
 * palette color, and left/right keys step through the palette while the row is focused. getColor
 * reads the choice back.
 */
package lorleNor;

import javax.microedition.lcdui.Graphics;

public final class ColorItem extends Item {
	int[] palette = {0x000000, 0xffffff, 0xff0000, 0x00ff00, 0x0000ff,
					 0xED1C24, 0xF26C4F, 0x790000, 0xFFF200, 0x00A651, 
					 0xFDC689, 0xA36209, 0x00AEEF, 0x2E3192, 0xACD373, 
					 0x998675, 0x005E20, 0x737373, 0xDADADA, 0xA7A7A7, 
					 0x7ACCC8, 0x448CCB, 0x605CA8, 0x92278F, 0xC69C6D, 
					 0x603913, 0x2E3192, 0xEC008C, 0xED145B, 0xF26D7D, 
					 0xF26D7D, 0xF7F4A8, 0xA8E90E};
	
	/**
	 * Index into palette; both the swatch and getColor read it.
	 */
	int selectedIndex = 0;
	
	public ColorItem(String text, int color) {
		super(text);
		this.selectColor(color);
	}
	
	/**
	 * Overrides Item.onFocus, so pressing select on this row neither sets pressed nor re-lays-out
	 * the list.
	 */
	public final void onFocus(ItemList list) {
		// do nothing
	}
	
	public final void paint(Graphics g, ItemList parent, int y, boolean focused) {
		g.setFont(font);
		layoutAt(parent, y);
		paintItemBox(g, parent, y, focused);
		
		String left = "< " + text + ": ";
		String right = " >";
		
		int centerWidth = font.getHeight();
		int width = font.stringWidth(left) + centerWidth + font.stringWidth(right);
		int startX = (this.x + (this.width / 2)) - (width / 2);
		
		g.drawString(left, startX, this.y, Graphics.TOP | Graphics.LEFT);
		g.drawString(right, startX + font.stringWidth(left) + centerWidth, this.y, Graphics.TOP | Graphics.LEFT);
		
		g.setColor(palette[selectedIndex]);
		g.fillRect(startX + font.stringWidth(left) + 2, this.y + 2, centerWidth - 4, centerWidth - 4);
		g.setColor(0x000000);
		g.drawRect(startX + font.stringWidth(left) + 2, this.y + 2, centerWidth - 4, centerWidth - 4);
		
		// Each key flag is cleared once it moves the index, so one press moves one step, and the
		// index stays within 0 and palette.length - 1.
		if (focused) {
			if (UiConfig.leftPressed && selectedIndex > 0) {
				selectedIndex--;
				UiConfig.leftPressed = false;
			}
			if (UiConfig.rightPressed && selectedIndex < palette.length - 1) {
				selectedIndex++;
				UiConfig.rightPressed = false;
			}
		}
	}
	
	/**
	 * With duplicate entries the last match wins; a color not in the palette leaves the index at
	 * 0.
	 */
	private void selectColor(int color) {
		for (int i = 0; i < palette.length; i++) {
			if (palette[i] == color) {
				selectedIndex = i;
			}
		}
	}
	
	public final int getColor() {
		return palette[selectedIndex];
	}
}
