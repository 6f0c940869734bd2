package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Soft key commands.  Currently set up for exactly 2 keys. */
public final class SoftKeyBar extends UiConfig
{
	static String leftText = "";
	static String rightText = "";

	static int leftValue = 0;
	static int rightValue = 0;

	static Font labelFont = UiConfig.defaultFont;
	static int color = UiConfig.defaultAccent;
	static int padding = itemGap;

	static int[] valueHolder;

	/** Sets up and paints the softkeys.
	 *  The value of a pressed softkey is stored in valueHolder[0]. */
	public static void setSoftKeys(Graphics g,
	String lText, 
	String rText, 
	int lValue, 
	int rValue,
	 int[] valueHolder) {
		leftText = lText;
		rightText = rText;
		leftValue = lValue;
		rightValue = rValue;
		SoftKeyBar.valueHolder = valueHolder;

		paintSoftKeys(g);
    }

	public static int getBarHeight() {
		// For example, a 3 px gap and a 13 px font give a 19 px bar.
		return (padding + labelFont.getHeight() + padding);
	}

	/** Paints the softkeys at the bottom of the screen. */
	private static void paintSoftKeys(Graphics g) {
		g.setFont(labelFont);
		g.setColor(color);

		int y = screenHeight - labelFont.getHeight() - padding;

		int rightWidth = labelFont.stringWidth(rightText);

		if (leftText.length() > 0) g.drawString(leftText, 10, y, anchor);
		if (rightText.length() > 0) g.drawString(rightText, screenWidth - 10 - rightWidth, y, anchor);

		// The flag is cleared even when that key has no label. valueHolder needs at least one
		// element once a labelled key is pressed.
		if (softLeftPressed) {
			softLeftPressed = false;
			if (leftText.length() > 0) valueHolder[0] = leftValue;
		}

		if (softRightPressed) {
			softRightPressed = false;
			if (rightText.length() > 0) valueHolder[0] = rightValue;
		}
	}
}
