package lorleNor;

import javax.microedition.lcdui.Graphics;

/** A basic Item as displayed in an ItemList,
	and the base class of the other item types. */
public class Item extends UiConfig {
	String text = "ENTRY";
	
	int x, y;
	int width;
	int innerHeight;
	int height;
	
	/**
	 * Padding is copied from itemGap when the item is constructed.
	 */
	int paddingTop = itemGap;
	int paddingBottom = itemGap;
	int paddingLeft = itemGap;
	int paddingRight = itemGap;
	
	boolean pressed = false;
	
	public Item(String text) {
		this.text = text;
	}
	
	public final void setColors(int txtColor, int borderColor, int bgColor, int focusBg) {
		itemTextColor = txtColor;
	    itemBorderColor = borderColor;
	    itemBgColor = bgColor;
		itemFocusBg = focusBg;
	}
	
	/** Measures the dimensions of the item in px, returns its
	    preferred height within the given parent ItemList. */
	public int measure(ItemList parent) {
		layoutAt(parent, 0);
		int textHeight = TextWrapper.measureHeight(text, 0, 0, width, 
			true, UiConfig.gfx, 
			font, itemTextColor);
		height = paddingTop + textHeight + paddingBottom;
		return height;
	}
	
	/** Lays out the item at the specified top (y) edge
	    within the given parent ItemList. */
	public final void layoutAt(ItemList parent, int y) {
		x = parent.x + paddingLeft;
		this.y = y + paddingTop;
		width = parent.width - paddingLeft - paddingRight;
		innerHeight = height - paddingTop - paddingBottom;
	}
	
	/** Paint the focused background. */
	public void paintFocusBg(Graphics g, ItemList parent, int y, int h) {
		// In unclipped lists, focus adds no fill.
		if (parent.clipToBounds) {
			g.setColor(itemFocusBg);
			g.fillRect(parent.x, y, parent.width, h);
		}
	}
	
	/** Paint background and border box for this item. */
	public void paintItemBox(Graphics g, ItemList parent, int y, boolean focused) {
		if (focused) {
			paintFocusBg(g, parent, y, height);
		}
		else {
			g.setColor(itemBgColor);
			g.fillRect(parent.x, y, parent.width, height);
		}
		
		g.setColor(itemBorderColor);
		
		g.drawRect(parent.x, y, parent.width, height);
		
		g.setColor(itemTextColor);
	}
	
	/** Paints the item inside the given parent ItemList
	    with a top (y) edge at the given offset. */
	public void paint(Graphics g, ItemList parent, int y, boolean focused) {
		g.setFont(font);
		layoutAt(parent, y);
		paintItemBox(g, parent, y, focused);
		TextWrapper.wrapAndDraw(text, x, this.y, width, 
			true, g, 
			font, itemTextColor);
	}
	
	/**
	 * Re-lays the parent from the current first-item position, so heights are refreshed without
	 * resetting the scroll.
	 */
	public void onFocus(ItemList parent) {
		if (parent.clipToBounds) {
			pressed = true;
			int top = parent.itemY[0];
			parent.layoutFrom(top);
		}
	}
}
