package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AnimatedBox extends Item {
	/**
	 * x2, y2, width2 and height2 are the outer box. The inherited x, y and width are the padded
	 * text area inside it.
	 */
	int x2, y2, width2, height2;
	
	public AnimatedBox(Font font, String text, int x, int y, int width) {
		super(text);
		this.font = font;
		this.x2 = x;
		this.y2 = y;
		this.width2 = width;
		layoutText();
	}
	
	/** Assigns both background and text color in one call. */
	public final void setColorPair(int bgColor, int textColor) {
		this.itemBgColor = bgColor;
		this.itemTextColor = textColor;
	}
	
	/** Resets the specified text. */
	public final void setText(String label) {
		// Keeps the current top and re-measures height2 for the new text.
		setTextAndWidth(label, y2);
	}
	
	private void updateBounds() {
		x = x2 + paddingLeft;
		y = y2 + paddingTop;
		width = width2 - paddingLeft - paddingRight;
	}
	
	private void setTextAndWidth(String text, int top) {
		this.text = text;
		this.y2 = top;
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
		height2 = paddingTop + textHeight + paddingBottom;
		return height2;
	}
	
	/** Returns the y position below this box, including the gap between boxes. */
	public final int bottomEdge(int nextY) {
		// Adds boxGap so boxes can be stacked by chaining calls.
		return nextY + height2 + boxGap;
	}
    
	/**
	 * Leaves the text color set for the following text draw.
	 */
	private void paintBox(Graphics g) {
		g.setColor(itemBgColor);
		g.fillRect(x2, y2, width2, height2);
		g.setColor(itemBorderColor);
		g.drawRect(x2, y2, width2, height2);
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
	 * Same two-phase open as ItemList.animateOpen, sized from width2 and height2. Returns true
	 * while running.
	 */
	public final boolean animateIn(Graphics g) {
		if (animating) {
			if (needsInit) {
				resetAnimation();
				needsInit = false;
			}
			if (openStep < (width2 / 2)) {
				g.setColor(itemBorderColor);
				g.drawRect(animX + (animWidth / 2) - openStep, 
							animY + (animHeight / 2), 
							openStep * 2, 
							1);
				openStep += animSpeed;
			}
			else {
				if (closeStep >= (height2 / 2)) {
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
		animX = x2;
		animY = y2;
		animWidth = width2;
		animHeight = height2;
	}
}
