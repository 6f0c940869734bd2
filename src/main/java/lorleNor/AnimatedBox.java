package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AnimatedBox extends Item {
	/**
	 * boxX, boxY, boxWidth and boxHeight are the outer box. The inherited x, y and width are the
	 * padded text area inside it.
	 */
	int boxX, boxY, boxWidth, boxHeight;
	
	public AnimatedBox(Font font, String text, int x, int y, int width) {
		super(text);
		this.font = font;
		this.boxX = x;
		this.boxY = y;
		this.boxWidth = width;
		layoutText();
	}
	
	/** Assigns both background and text color in one call. */
	public final void setColorPair(int bgColor, int textColor) {
		this.itemBgColor = bgColor;
		this.itemTextColor = textColor;
	}
	
	/** Resets the specified text. */
	public final void setText(String label) {
		// Keeps the current top and re-measures boxHeight for the new text.
		setTextAndTop(label, boxY);
	}
	
	private void updateBounds() {
		x = boxX + paddingLeft;
		y = boxY + paddingTop;
		width = boxWidth - paddingLeft - paddingRight;
	}
	
	private void setTextAndTop(String text, int top) {
		this.text = text;
		this.boxY = top;
		layoutText();
	}
	
	/** Called when the box is created, or when text is changed, to re-layout the label. */
	private int layoutText() {
		updateBounds();
		// The measured height depends on width, so updateBounds must run first. UiConfig.gfx must
		// be set.
		int textHeight = TextWrapper.measureHeight(text, 0, 0, this.width, 
			true, UiConfig.gfx, 
			font, itemTextColor);
		boxHeight = paddingTop + textHeight + paddingBottom;
		return boxHeight;
	}
	
	/** Returns the y position below this box, including the gap between boxes. */
	public final int bottomEdge(int nextY) {
		// Adds boxGap so boxes can be stacked by chaining calls.
		return nextY + boxHeight + boxGap;
	}
    
	/**
	 * Leaves the text color set for the following text draw.
	 */
	private void paintBox(Graphics g) {
		g.setColor(itemBgColor);
		g.fillRect(boxX, boxY, boxWidth, boxHeight);
		g.setColor(itemBorderColor);
		g.drawRect(boxX, boxY, boxWidth, boxHeight);
		g.setColor(itemTextColor);
	}
	
	/** Paints the Item. */
	public final void paintWithText(Graphics g) {
		updateBounds();
		paintBox(g);
		TextWrapper.wrapAndDraw(text, x, y, width, 
			true, g, 
			font, itemTextColor);
        
	}
	
	int openStep = 0;
	int closeStep = 0;
	int animSpeed = 15;
	int animX, animY, animWidth, animHeight;
	boolean animating = true;
	boolean needsInit = true;
	
	/**
	 * Same two-phase open as ItemList.animateOpen, sized from boxWidth and boxHeight. Returns
	 * true while running.
	 */
	public final boolean animateIn(Graphics g) {
		if (animating) {
			if (needsInit) {
				resetAnimation();
				needsInit = false;
			}
			if (openStep < (boxWidth / 2)) {
				g.setColor(itemBorderColor);
				g.drawRect(animX + (animWidth / 2) - openStep, 
							animY + (animHeight / 2), 
							openStep * 2, 
							1);
				openStep += animSpeed;
			}
			else {
				if (closeStep >= (boxHeight / 2)) {
					animating = false;
				}
				else {
					animY = (animY + (animHeight / 2)) - closeStep;
					animHeight = closeStep * 2;
					paintBox(g);
					g.setColor(itemBorderColor);
					g.drawRect(animX, animY, animWidth, animHeight);
					closeStep += animSpeed;
				}
			}
		}
		return animating;
	}
	
	public final void resetAnimation() {
		animating = true;
		needsInit = true;
		openStep = 0;
		closeStep = 0;
		animX = boxX;
		animY = boxY;
		animWidth = boxWidth;
		animHeight = boxHeight;
	}
}
