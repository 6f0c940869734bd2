/*
 * Holds a vertical list of Items inside a screen rectangle and tracks the selected index. It
 * scrolls by shifting the per-item tops in itemY. layoutFrom measures every item and stacks them.
 * paint consumes the shared key flags in step, draws the items that fall inside the rectangle and
 * adds a proportional scrollbar when content is taller than the list. animateOpen separately
 * reveals the list as a widening line, then a growing box.
 */
package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ItemList extends UiConfig {
	Vector items;
	/**
	 * Screen y of each item's top edge, shifted together when scrolling; itemHeights holds the
	 * matching measured heights.
	 */
	int[] itemY;
	int[] itemHeights;
	int selected = 0;
	int totalHeight;
	
	int x, y;
	int width, height;
	int fullWidth = 0;
	int scrollbarWidth = 6;
	
	boolean clipToBounds = true;
	boolean scrollable = false;
	
	/**
	 * Kept from the constructor so resetItems can restore the original bounds after setItems
	 * changed them.
	 */
	int initialX, initialY;
	int initialWidth, initialHeight;
	
	/** Creates an ItemList. */
	public ItemList(Vector items, boolean scrollable, int x, int y, int width, int height) {
		this.items = items;
		this.x = x;						// Distance from left edge of screen
		this.y = y;						// Distance from top edge of screen
		this.width = width;
		this.height = height;
		
		initialX = x;
		initialY = y;
		initialWidth = width;
		initialHeight = height;
		
		fullWidth = this.width;    // Full width, including the scrollbar
		this.scrollable = scrollable;    // If true, pressing select activates the focused item
		
		layoutFrom(this.y);
	}
	
	public final void setItems(Vector items, int x, int y, int width, int height) {
		selected = 0;
		this.items = items;
		this.x = x;						// Distance from left edge of screen
		this.y = y;						// Distance from top edge of screen
		this.width = width;
		this.height = height;
		fullWidth = this.width;    // Full width, including the scrollbar
		layoutFrom(this.y);
	}
	
	public void resetItems(Vector items) {
		setItems(items, initialX, initialY, initialWidth, initialHeight);
	}
	
	/** Sets the foreground, background, scrollbar border, track and thumb colors at once. */
	public final void setColors(int foreground, int background, int border, int track, int thumb) {
		this.foreground = foreground;
		this.background = background;
		this.border = border;
		this.trackColor = track;
		this.thumbColor = thumb;
	}
	
	public final int getSelected() {
		return selected;
	}
	
	/**
	 * Replays delta down presses from a fresh layout with item 0 selected. The list ends with item
	 * delta selected and scrolled as key presses would leave it; a negative delta counts as 0.
	 */
	public final void scrollBy(int delta) {
		if (delta < 0) delta = 0;
		if (atEnd) {
			releaseBounce();
		}
		resetItems(items);
		for (int i = 0; i != delta; i++) {
			downPressed = true;
			step();
		}
	}
	
	/** (Re-)lays-out the list from the given y-offset. */
	public final void layoutFrom(int y) {
		// The first pass decides whether a scrollbar is needed. width then shrinks by
		// scrollbarWidth, and the second pass re-measures at that width, since narrower text can
		// wrap to more lines.
		computeHeight();
        if (totalHeight > height) {
        	width = fullWidth - scrollbarWidth;
        } else {
        	width = fullWidth;
        }
        computeHeight();
        
        int top = y;
        itemY = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
        	itemY[i] = top;
            top += itemHeights[i];
        }
	}
	
	public final void computeHeight() {
		totalHeight = 0;
		itemHeights = new int[items.size()];
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item)items.elementAt(i);
			itemHeights[i] = item.measure(this);
			totalHeight += itemHeights[i];
		}
	}
	
	public final int getTotalHeight() {
		computeHeight();
		return totalHeight;
	}
	
	boolean atEnd = false;
	int endY = 0;
	
	private void activateSelected() {
		if (selectPressed) {
			selectPressed = false;
			// String elements are skipped; any other element is cast to Item and receives onFocus.
			if (items.elementAt(selected).getClass() != "".getClass()) {
				((Item)items.elementAt(selected)).onFocus(this);
			}
		}
	}
	
	public final void paint(Graphics g) {
		if (scrollable) {
			activateSelected();
		}
		
		// Draw the background
		paintBackground(g);
		
		// One pixel wider and taller, because drawRect covers width+1 by height+1 pixels and the
		// right and bottom border edges would otherwise be clipped.
		g.setClip(x, y, width + 1, height + 1);
		step();
		
		// Draw all of the items
		for (int i = 0; i < items.size(); i++) { 
			paintItem(i, g);
		}
		
		g.setClip(0, 0, screenWidth, screenHeight);
		
		paintScrollbar(g);
	}
	
	/**
	 * When the last item is selected and its bottom lies outside the list, every item moves up so
	 * that item's top meets the list top. With y 20 and the item at 150, endY is 130, which
	 * releaseBounce adds back.
	 */
	public final void onBottomReached() {
		// Check if bottom is reached
		int bottom = itemY[selected] + itemHeights[selected];
		if (selected == (items.size() - 1) && !contains(x+2, bottom+2, x, y, width, height)) {
			atEnd = true;
			endY = itemY[selected] - y;
			for (int i = 0; i < itemY.length; i++) {
				itemY[i] = itemY[i] - endY;
			}
		}
	}
	
	public final void releaseBounce() {
		atEnd = false;
		for (int i = 0; i < itemY.length; i++) {
			itemY[i] = itemY[i] + endY;
		}
	}
	
	public void step() {
		// While bounced, up only undoes the bounce and keeps the selection.
		if (upPressed && atEnd) {
			upPressed = false;
			releaseBounce();
		}
		else if (upPressed) {
			upPressed = false;
			selected--;
			
			if (selected < 0) selected++;
			// Once scrolled, the list moves down by the newly selected item's height to bring it
			// back into view.
			if (itemY[0] != y) {
				for (int i = 0; i < itemY.length; i++) {
					itemY[i] = itemY[i] + itemHeights[selected];
				}
			}
		}
		
		if (downPressed) {
			downPressed = false;
			selected++;
			
			if (selected > (items.size() - 1)) {
				selected--;
				onBottomReached();
				return;
			}
			
			int bottom = itemY[selected] + itemHeights[selected];
			// Scrolls up by the height of the item just left, when the list is already scrolled or
			// the new item's bottom falls outside the list.
			if (itemY[0] != y || !contains(x+2, bottom+2, x, y, width, height)) {
				for (int i = 0; i < itemY.length; i++) {
					itemY[i] = itemY[i] - itemHeights[selected - 1];
				}
			}
		}
	}
	
	public void paintItem(int i, Graphics g) {
		boolean select = false;
		
		int y = itemY[i];
		// An item is drawn if a point 2 px inside its top or bottom edge lies in the list, or
		// always when clipToBounds is off.
		if (contains(x + 2, y + 2, x, this.y, width, height) || 
			contains(x + 2, y + itemHeights[i] - 2, x, this.y, width, height) ||
			!clipToBounds) {
			Item item = (Item)items.elementAt(i);
			if (selected >= 0) {
				if (selected == i) {
					select = true;
				}
			}
			item.paint(g, this, y, select);
		}
	}
	
	/**
	 * Both bounds are strict, so points on an edge count as outside; callers therefore test 2 px
	 * inside.
	 */
	public static boolean contains(int px, int py, int rx, int ry, int rw, int rh) {
		if ((px > rx && px < (rx + rw))) {
			if ((py > ry && py < ry + rh)) {
				return true;
			}
		}
		return false;
	}
	
	int openStep = 0;
	int closeStep = 0;
	int animSpeed = 15;
	int animX, animY, animWidth, animHeight;
	boolean animating = true;
	boolean needsInit = true;
	
	/** Animates the list opening. Returns false when animation is done. */
	public final boolean animateOpen(Graphics g) {
		if (animating) {
			if (needsInit) {
				resetAnimation();
				needsInit = false;
			}
			// In phase one a horizontal line widens from the center by 2*animSpeed per call. With
			// width 150 and speed 15 it lasts five calls.
			if (openStep < (width / 2)) {
				g.setColor(foreground);
				g.drawRect(animX + (animWidth / 2) - openStep, 
							animY + (animHeight / 2), 
							openStep * 2, 
							1);
				openStep += animSpeed;
			}
			else {
				int targetHeight = this.height;
				if (!animateFullArea) {
					targetHeight = totalHeight;
				}
				if (closeStep >= (targetHeight / 2)) {
					animating = false;
				}
				else {
					// Recomputes the top from the unchanged center, so the box grows equally up
					// and down each call until it reaches half the target height.
					animY = (animY + (animHeight / 2)) - closeStep;
					animHeight = closeStep * 2;
					paintAnimated(g);
					g.setColor(foreground);
					g.drawRect(animX, animY, animWidth, animHeight);
					closeStep += animSpeed;
				}
			}
		}
		return animating;
	}
	
	boolean animateFullArea = true;
	
	/** Used before animating in by 
	    animateOpen. */
	public final void resetAnimation() {
		animating = true;
		needsInit = true;
		openStep = 0;
		closeStep = 0;
		if (animateFullArea) {
			animX = x;
			animY = y;
			animWidth = width;
			animHeight = this.height;
		}
		else {
			animX = x;
			animY = y;
			animWidth = width;
			animHeight = totalHeight;
		}
		
		if (totalHeight > this.height) {
			animWidth += scrollbarWidth;
		}
	}
	
	public final void paintAnimated(Graphics g) {
		// Draw the background
		g.setClip(animX, animY, animWidth + 1, animHeight + 1);
		paintBackground(g);
		
		// Draw all of the items
		for (int i = 0; i < items.size(); i++) { 
			paintItem(i, g);
		}
		
		paintScrollbar(g);
		
		g.setClip(0, 0, screenWidth, screenHeight);
	}
	
	int scrollbarHeight = 0;
	
	public void paintBackground(Graphics g) {
		// Uses the global backgroundColor only for unclipped lists while soft keys are known and
		// not changing; otherwise it uses the list's own background.
		g.setColor((!clipToBounds && !softKeysUnknown && !changingSoftKeys) ? 
				backgroundColor : background);
		if (animateFullArea) {
			g.fillRect(x, y, width, height);
		}
	}
	
	public void paintScrollbar(Graphics g) {
		g.setColor(foreground);
		if (animateFullArea) {
			g.drawRect(x, y, width, height);
		}
		
        // Draw the scrollbar
        if (totalHeight > height) {
            g.setColor(trackColor);
            // The track sits right of width, in the column that layoutFrom reserved by narrowing
            // width.
            g.fillRect(x + width, y, scrollbarWidth, height);
            g.setColor(border);
            g.drawRect(x + width, y, scrollbarWidth, height);
            // Distance the list has been scrolled
            int scrollOffset = y - itemY[0];
            
            // The thumb is proportional. With height 100, totalHeight 400 and offset 150, it
            // starts at y+37 and is 25 px tall. It is clamped to the track, and its fill, 2 px
            // shorter, is kept at least 1 px.
            int thumbY = y + ((scrollOffset * height) / totalHeight);
            scrollbarHeight = (height * height) / totalHeight;
			if (thumbY + scrollbarHeight > y + height) {
				scrollbarHeight = (y + height) - thumbY - 1;
			}
			if (scrollbarHeight <= 2) {
				scrollbarHeight = 3;
			}
            
            g.setColor(thumbColor);
            g.fillRect(x + width + 2, thumbY + 2, scrollbarWidth - 3, scrollbarHeight - 2);
        }
    }
}
