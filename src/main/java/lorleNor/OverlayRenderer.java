package lorleNor;

import javax.microedition.lcdui.Graphics;

import reader.RecordDb;
import reader.Strings;
import reader.UiAssets;

/**
 * Learns the key codes of the two soft keys: asks for the left one, then the right one, taking
 * each code that ReaderCanvas.keyPressed leaves in offsetY.
 */
public final class OverlayRenderer extends UiConfig {

	static boolean leftKnown = false;

	public static void render(Graphics g) {
		g.setColor(normalBackground);
		g.fillRect(0, 0, screenWidth, screenHeight);
		String prompt = leftKnown ? Strings.rightSoftKeyPrompt : Strings.leftSoftKeyPrompt;
		TextWrapper.wrapAndDraw(prompt, leftMargin, screenHeight / 3,
				screenWidth - leftMargin - rightMargin, true, g, defaultFont, textColor);
		if (offsetY != offsetX) {
			if (!leftKnown) {
				leftBearing = offsetY;
				leftKnown = true;
			} else {
				topBearing = offsetY;
				leftKnown = false;
				RecordDb.writeBytes("softkeys",
						RecordDb.intsToBytes(new int[] { leftBearing, topBearing }, 2));
				showBorders = false;
				// Opened from Options (state 12), it goes back there.
				if (forceHighlight) {
					forceHighlight = false;
					ReaderCanvas.gameState[0] = 9;
				}
			}
			offsetY = offsetX;
			UiAssets.resetFlags();
		}
	}
}
