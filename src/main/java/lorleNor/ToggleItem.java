/*
 * Row whose text flips between two labels each time select triggers onFocus.
 */
package lorleNor;

public final class ToggleItem extends Item {
	String text1, text2;
	
	public ToggleItem(String text1, String text2, boolean setToFirst) {
		super("");
		this.text1 = text1;
		this.text2 = text2;
		text = (setToFirst) ? text1 : text2;
	}
	
	public final void onFocus(ItemList parent) {
		// Any text other than text1 switches back to text1.
		text = (text.equals(text1)) ? text2 : text1;
	}
	
	public final String getText() {
		return text;
	}
}
