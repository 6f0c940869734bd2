package lorleNor;

/**
 * Reads the texts the menu screens hold, for the tests in package reader.
 */
public final class MenuProbe {

	public static String chapter(int index) {
		return MainMenu.chapterButtons[index].text;
	}

	/** The Information screen after Save in Options. */
	public static String info() {
		return ((Item) MainMenu.infoPanel.items.elementAt(0)).text;
	}

	/** The Information screen after "Create new" bookmark. */
	public static String hint() {
		return ((Item) MainMenu.hintPanel.items.elementAt(0)).text;
	}
}
