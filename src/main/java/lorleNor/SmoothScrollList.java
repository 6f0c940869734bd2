/*
 * Replaces step-by-step selection with momentum scrolling. While up or down is held, every item
 * moves by a growing speed, and after release the list glides on as the speed drops. Positions are
 * clamped so the content never leaves a gap.
 */
package lorleNor;

import java.util.Vector;

public final class SmoothScrollList extends ItemList {
	int speed;
	
	public SmoothScrollList(Vector items, int x, int y, int width, int height) {
		super(items, false, x, y, width, height);
		clipToBounds = false;
		speed = 3;
	}
	
	/**
	 * Spans the width between the screen margins and runs from y down to the top of the soft key
	 * bar.
	 */
	public SmoothScrollList(Vector items, int y) {
		super(items, false, 
				UiConfig.leftMargin, 
				y, 
				UiConfig.screenWidth - UiConfig.rightMargin - UiConfig.leftMargin, 
				UiConfig.screenHeight - SoftKeyBar.getBarHeight() - y);
		clipToBounds = false;
		speed = 3;
	}
	
	boolean movingUp = false, movingDown = false;
	public final void step() {
		if (totalHeight > height) {
			if (UiConfig.upPressed) {
				movingUp = true;
				movingDown = false;
				speed++;
				
				for (int i = 0; i < itemY.length; i++) {
					itemY[i] += speed;
				}
			}
			if (UiConfig.downPressed) {
				movingDown = true;
				movingUp = false;
				speed++;
				
				for (int i = 0; i < itemY.length; i++) {
					itemY[i] -= speed;
				}
			}
			
			// Released at speed 8, the list glides 7, 6, 5, 4, 3, 2 and 1 px over the next frames;
			// then it stops and speed returns to 3.
			if (!UiConfig.upPressed && !UiConfig.downPressed) {
				if (movingUp) {
					speed--;
					
					for (int i = 0; i < itemY.length; i++) {
						itemY[i] += speed;
					}
				}
				if (movingDown) {
					speed--;
					
					for (int i = 0; i < itemY.length; i++) {
						itemY[i] -= speed;
					}
				}
				
				if (speed == 1) {
					movingUp = false;
					movingDown = false;
				}
			}
			
			// Restacks from the top edge if the first item moved below it, or from the bottom edge
			// if the last item rose above it.
			if (itemY[0] > y) {
				int top = y;
				for (int i = 0; i < items.size(); i++) {
					itemY[i] = top;
					top += itemHeights[i];
				}
			}
			else if ((itemY[0] + totalHeight) < (y + height)) {
				int top = (y + height) - totalHeight;
				for (int i = 0; i < items.size(); i++) {
					itemY[i] = top;
					top += itemHeights[i];
				}
			}
			
			if (!UiConfig.upPressed && 
					!UiConfig.downPressed && 
					!movingUp && 
					!movingDown) {
				speed = 3;
			}
			if (speed > 20) {
				speed = 20;
			}
		}
	}
}
