package lorleNor;

import javax.microedition.lcdui.Graphics;

import reader.RecordDb;
import reader.Strings;
import reader.UiAssets;

/**
 * Learns the key codes of the two soft keys: asks for the left one, then the right one, taking
 * each code that ReaderCanvas.keyPressed leaves in lastKeyCode.
 */
public final class OverlayRenderer extends UiConfig {

	static boolean leftKnown = false;

	public static void render(Graphics g) {
		g.setColor(normalBackground);
		g.fillRect(0, 0, screenWidth, screenHeight);
		String prompt = leftKnown ? Strings.rightSoftKeyPrompt : Strings.leftSoftKeyPrompt;
		TextWrapper.wrapAndDraw(prompt, leftMargin, screenHeight / 3,
				screenWidth - leftMargin - rightMargin, true, g, defaultFont, textColor);
		if (lastKeyCode != noKeyCode) {
			if (!leftKnown) {
				leftSoftKey = lastKeyCode;
				leftKnown = true;
			} else {
				rightSoftKey = lastKeyCode;
				leftKnown = false;
				RecordDb.writeBytes("softkeys",
						RecordDb.intsToBytes(new int[] { leftSoftKey, rightSoftKey }, 2));
				softKeysUnknown = false;
				// Opened from Options (state 12), it goes back there.
				if (changingSoftKeys) {
					changingSoftKeys = false;
					ReaderCanvas.gameState[0] = 9;
				}
			}
			lastKeyCode = noKeyCode;
			UiAssets.resetFlags();
		}
	}
}
