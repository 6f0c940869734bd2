/*
 * Holds the interface texts as public static fields, so screens read them directly and other code
 * may overwrite them, as BookLoader does with fullTitle for the special edition; shortenLabels
 * swaps in shorter forms of three labels for narrow screens.
 */
package reader;

public final class Strings {

	/**
	 * Must stay declared above the labels: settingsSavedMessage uses it in its initializer, and
	 * Java rejects that forward reference.
	 */
	static char carriageReturn = '\r';

	/**
	 * One declaration with many initializers, run in order at class load; the settings message
	 * joins two carriage returns with two line feeds to leave a gap before its note.
	 */
	public static String
			
	welcomeText = "Welcome to the", subtitle = "Mobile Library",
			fullTitle = "The Mobile Library", offLabel = "Off",
			selectLabel = "Select", backLabel = "Back", pageLabel = "P",
			goToLabel = "Go to", createNewLabel = "Create new",
			bookmarkLabel = "Bookmark", informationLabel = "Information",
			bookmarkSetMessage = "Bookmark set!", exitLabel = "Exit",
			mainMenuLabel = "Main Menu", saveLabel = "Save",
                        settingsSavedMessage = "Your settings are saved! Open the book to activate settings." + carriageReturn
			+ carriageReturn + "\n\nPlease note: Bookmarks are not independent from font settings!",
                        storageMessage = "Storage processing... Please wait!",
			readBookLabel = "Read Book", linesLabel = "Lines",
			titleLabel = "Title", helpLabel = "Help",
			optionsLabel = "Options", aboutLabel = "About",

			pleaseSelectLabel = "Please select:",
			bigFontLabel = "Big Font: ", boldStyleLabel = "Bold Style: ",
			monospaceLabel = "Monospace: ", blockTextLabel = "Blocktext: ",
			landscapeLabel = "Landscape: ",
			removeLineBreaksLabel = "Remove Line Breaks: ",
			backlightLabel = "Backlight: ", fontColorLabel = "Font-Color",
			paperColorLabel = "Paper-Color",
			autoPageTurnLabel = "Auto-Page-Turn",
                        softKeysHint = "Click here to change codes for menu keys (= \"soft keys\").",
                        changeSettingsPrompt = "Please change your settings below:",
			leftSoftKeyPrompt = "Please press the left menu key (left soft key).",
			rightSoftKeyPrompt = "Please press the right menu key (right soft key).",
			yesLabel = "Yes", noLabel = "No",
			chapterLabel = "Chapter", loadedLabel = "Loaded",
			chaptersLabel = "Chapters", notEnoughMemoryMessage = "Not enough Memory.",
                        initializingLabel = "Initialize...";
	
			
	/**
	 * Labels shrink only when UiAssets.screenWidth is 128 or less; nothing here restores the long
	 * forms afterwards.
	 */
	public static void shortenLabels(){
		// The test is inclusive: a width of 128 shortens the three labels, while 176 leaves them;
		// the other labels never change here.
		if(UiAssets.screenWidth<=128){
			fontColorLabel = "Font";
			paperColorLabel = "Paper";
			autoPageTurnLabel = "Page-Turn";
		}
	}

			
}
