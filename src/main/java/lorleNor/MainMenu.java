/*
 * Builds and draws the reader's menu screens (main menu, settings, bookmarks, chapter list, help,
 * about, notices and a log view) as static widgets placed below one shared header and above the
 * soft-key bar. initialize builds them once. ReaderCanvas.paint then calls one draw method per
 * frame, chosen by ReaderCanvas.gameState[0], and the draw and handle methods move the app on by
 * writing new state numbers there. Presses arrive through the shared selectPressed flag and the
 * items' pressed flags, which the handlers clear before acting so that one press acts only once.
 * The settings and bookmark lists are rebuilt from live TextPager, BookLoader and AppState values
 * each time they are opened from the main menu.
 */
package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import reader.AppState;
import reader.BookLoader;
import reader.Loader;
import reader.Log;
import reader.RecordDb;
import reader.Strings;
import reader.TextPager;
import reader.UiAssets;

public final class MainMenu extends UiConfig {

	/**
	 * Shared title bar. Every build method measures its layout from header.bottomEdge, so the
	 * header must exist before any of them runs.
	 */
	static Header header=null;

	static ScrollList menuList=null;
    static String itemReadBook = Strings.readBookLabel;
    static String itemBookmark = Strings.bookmarkLabel;
    static String itemTitle = Strings.titleLabel;
    static String itemHelp = Strings.helpLabel;
    static String itemOptions = Strings.optionsLabel;
    static String itemAbout = Strings.aboutLabel;
    static String itemExit = Strings.exitLabel;
    
    /**
     * The order here is the on-screen order. handleMenuSelection turns the selected index back
     * into a label and matches it by text, so a new entry also needs a matching branch there.
     */
    static String[] menuItems =
        new String[] { itemReadBook, itemBookmark, itemTitle, itemHelp, itemOptions, itemAbout,
            itemExit
        };

    

    static AnimatedBox settingsBar=null;
	static ItemList settingsList=null;

	/**
	 * The toggle widgets are recreated by buildSettingsItems each time settings open, and
	 * saveSettings reads their state back from their displayed text.
	 */
	static ToggleItem bigFontOption;

	static ToggleItem boldStyleOption;

	static ToggleItem monospaceOption;

	static ToggleItem blockTextOption;

	static ToggleItem landscapeOption;

	static ToggleItem removeLineBreaksOption;
	
	static ToggleItem backlightOption;
	
	
    static ColorItem fontColorChoice;

    static ColorItem paperColorChoice;

    /**
     * The slider is bounded by TextPager.autoTurnMin and autoTurnMax and starts at the current
     * autoTurnDelay.
     */
    static RangeItem autoPageTurnSlider;

    /**
     * A settings entry that switches to state 12, where ReaderCanvas sets changingSoftKeys and
     * OverlayRenderer draws instead of the menus.
     */
    static TextItem softKeysButton;  

    static SmoothScrollList infoPanel=null;

	static AnimatedBox bookmarkBar=null;

	static ItemList bookmarkList=null;

	static TextItem goToSlot;

	static TextItem overwriteSlot; 
	
	
	/**
	 * Set when a bookmark jump targets a book whose partLength is not -1. ReaderCanvas state 8
	 * consumes and clears it, then goes straight to reading.
	 */
	public static boolean bookmarkPending=false;

	static SmoothScrollList hintPanel = null;


	static AnimatedBox chapterBar=null;

	static ItemList chapterList=null;

	/**
	 * One button per part, where index i stands for part i. Each buildChapterItems call replaces
	 * the array, so handleChapterSelection always scans the newest buttons.
	 */
	static TextItem[] chapterButtons;
	
	/**
	 * Index of the part marked as loaded in the last chapter-list build. It is used as the scroll
	 * offset so the list opens near that part.
	 */
	static int selectedChapter=0;
	
	public static int chapterIndex=0;
	

	static SmoothScrollList helpPanel = null;
	static SmoothScrollList aboutPanel = null;
	/**
	 * Built lazily by drawLog and set back to null by ReaderCanvas states 27 and 28.
	 */
	static SmoothScrollList logPanel = null;

	/**
	 * Order matters: buildMenu creates header, and every later build reads its bottom edge.
	 * An exception stops the remaining builds and is dropped, so those screens stay null.
	 */
	public static void initialize(int width, int height) {
		try {
			screenWidth=width;
			screenHeight=height;
			buildMenu();
			buildSettings();
			buildHelp();
			buildAbout();
            buildInfo();
            buildBookmarks();
            buildHint();
            buildChapterList();
		} catch (Exception e) {
			
		}
	}
	

	/**
	 * Creates the header only on the first call, then fills the space between the header and the
	 * soft-key bar with one ArrowItem per menu label.
	 */
	private static void buildMenu() {
        int currentY=0;
        
        if(header==null)
    	{
        	header = new Header(defaultFont, Strings.mainMenuLabel);
    	}
    	currentY=header.bottomEdge(currentY);

    	Vector items = new Vector();
		int i;
		for(i=0; i<menuItems.length; i=i+1)
		{
			items.addElement(new ArrowItem(menuItems[i]));
		}	
		
		// Example: on a 320-pixel-high screen with the header ending at 30 and a 20-pixel soft-key
		// bar, the list gets 270 pixels.
		int h = screenHeight-SoftKeyBar.getBarHeight()-currentY;
    	menuList =
            new ScrollList(items, leftMargin, currentY,
                           screenWidth-leftMargin-rightMargin, h);
    }
	

	public static void drawMenu(Graphics g) {
		header.drawTitle(Strings.mainMenuLabel, g);
		menuList.paint(g);
		// The flag is cleared before handling so the same FIRE press is not acted on again in the
		// next frame.
		if(selectPressed==true)
		{
			selectPressed=false;
			handleMenuSelection();
		}	
	}
	
	
	/**
	 * Maps the highlighted entry to the next state by comparing its label text, not its position:
	 * read book 8, bookmarks 4, title 15, help 13, options 9, about 7, exit 14.
	 */
	public static void handleMenuSelection() {
		int selectedIndex=menuList.getSelected();
		
		if(menuItems[selectedIndex].equals(itemReadBook))
		{
			ReaderCanvas.gameState[0]=8;
		}
		if(menuItems[selectedIndex].equals(itemBookmark))
		{
			ReaderCanvas.gameState[0]=4;
			// Rebuilds both bookmark entries so they show the stored bookmark and the current page
			// as they are now.
			bookmarkList.resetItems(buildBookmarkItems());
		}
		if(menuItems[selectedIndex].equals(itemTitle))
		{
			ReaderCanvas.gameState[0]=15;
		}
		if(menuItems[selectedIndex].equals(itemHelp))
		{
			ReaderCanvas.gameState[0]=13;
		}
		if(menuItems[selectedIndex].equals(itemOptions))
		{
			ReaderCanvas.gameState[0]=9;
			// Rebuilding from live values drops toggle changes left over from an earlier visit
			// that ended with Back.
			settingsList.resetItems(buildSettingsItems());
		}
		if(menuItems[selectedIndex].equals(itemAbout))
		{
			ReaderCanvas.gameState[0]=7;
		}
		if(menuItems[selectedIndex].equals(itemExit))
		{
			ReaderCanvas.gameState[0]=14;
		}
		
        // Taken only when the selected label equals "Debug". State 26 shows the log.
        if(menuItems[selectedIndex].equals("Debug"))
		{
			ReaderCanvas.gameState[0]=26;
		}

	}
	
	
	/**
	 * Each toggle gets complete yes and no texts, built as its label plus Strings.yesLabel or
	 * Strings.noLabel, and starts in the state of the setting it mirrors. The order of addElement
	 * calls is the on-screen order.
	 */
	private static Vector buildSettingsItems() {
        
        
        
        boolean temp=TextPager.bigFont;
        bigFontOption =
            new ToggleItem(Strings.bigFontLabel+Strings.yesLabel,
                           Strings.bigFontLabel+Strings.noLabel, temp);
        
        temp=TextPager.boldFont;
        boldStyleOption =
                new ToggleItem(Strings.boldStyleLabel+Strings.yesLabel,
                        Strings.boldStyleLabel+Strings.noLabel, temp);
        
        temp=TextPager.monospaceFont;
        monospaceOption =
                new ToggleItem(Strings.monospaceLabel+Strings.yesLabel,
                        Strings.monospaceLabel+Strings.noLabel, temp);
        
        temp=TextPager.blockText;
        blockTextOption =
                new ToggleItem(Strings.blockTextLabel+Strings.yesLabel,
                		Strings.blockTextLabel+Strings.noLabel, temp);
        
        temp=TextPager.landscape;
        landscapeOption =
                new ToggleItem(Strings.landscapeLabel+Strings.yesLabel,
                		Strings.landscapeLabel+Strings.noLabel, temp);
        
        temp=BookLoader.convertCarriageReturns;
        removeLineBreaksOption =
                new ToggleItem(Strings.removeLineBreaksLabel+Strings.yesLabel,
                		Strings.removeLineBreaksLabel+Strings.noLabel, temp);
        
        temp=AppState.backlightOn;
        backlightOption =
                new ToggleItem(Strings.backlightLabel+Strings.yesLabel,
                		Strings.backlightLabel+Strings.noLabel, temp);
        
        
        fontColorChoice =
            new ColorItem(Strings.fontColorLabel, TextPager.fontColor);
        paperColorChoice =
            new ColorItem(Strings.paperColorLabel, TextPager.paperColor);
        autoPageTurnSlider =
            new RangeItem(Strings.autoPageTurnLabel, TextPager.autoTurnMin, TextPager.autoTurnMax,
            				TextPager.autoTurnDelay);
        
        softKeysButton = new TextItem(defaultFont, Strings.softKeysHint);
        Vector items = new Vector();
        
        
        
        items.addElement(bigFontOption);
        items.addElement(boldStyleOption);
        items.addElement(monospaceOption);
        items.addElement(blockTextOption);
        items.addElement(landscapeOption);
        items.addElement(removeLineBreaksOption);
        items.addElement(backlightOption);
        items.addElement(fontColorChoice);
        items.addElement(paperColorChoice);
        items.addElement(autoPageTurnSlider);
        items.addElement(softKeysButton);
        
        return items;
	}
	
	
	/**
	 * Stacks the prompt box under the header and gives the list the rest of the height down to the
	 * soft-key bar.
	 */
	private static void buildSettings() {
        int currentY=0;
        // Reads header, so buildMenu must run first.
        currentY=header.bottomEdge(currentY);
        String text = Strings.changeSettingsPrompt;
        settingsBar = new AnimatedBox(defaultFont, text, leftMargin, currentY,
                                       screenWidth-leftMargin-rightMargin);
        currentY=settingsBar.bottomEdge(currentY);
        
         
        
        int h = screenHeight-SoftKeyBar.getBarHeight()-currentY;
        settingsList =
            new ItemList(buildSettingsItems(), true, leftMargin, currentY,
                         screenWidth-leftMargin-rightMargin, h);
        int totalHeight=settingsList.getTotalHeight();
        // When all items fit, for example 150 pixels of items in a 200-pixel area, animateFullArea
        // is turned off.
        if(totalHeight<h)
        {
        	settingsList.animateFullArea=false;
        }
        

    }
	

	public static void drawSettings(Graphics g) {
        header.drawTitle(Strings.optionsLabel, g);
        // The plain paint runs only on frames where animateIn returns false. The same pattern
        // holds for the list below.
        if(!settingsBar.animateIn(g))
        {
        	settingsBar.paintWithText(g);
        }
        if(!settingsList.animateOpen(g))
        {
        	settingsList.paint(g);
        }
        if(softKeysButton.pressed==true)
        {
        	softKeysButton.pressed=false;
        	ReaderCanvas.gameState[0]=12;
        }
    }
	

	/**
	 * Copies widget state into the shared settings. A toggle counts as on when its current text
	 * contains Strings.yesLabel, as the yes text from buildSettingsItems does. The animations are
	 * then reset so the screen replays its opening next time.
	 */
	public static void saveSettings() {
        TextPager.bigFont=bigFontOption.getText().indexOf(Strings.yesLabel)!=-1;
        TextPager.boldFont=boldStyleOption.getText().indexOf(Strings.yesLabel)!=-1;
        TextPager.monospaceFont=monospaceOption.getText().indexOf(Strings.yesLabel)!=-1;
        TextPager.blockText=blockTextOption.getText().indexOf(Strings.yesLabel)!=-1;
        TextPager.landscape=landscapeOption.getText().indexOf(Strings.yesLabel)!=-1;
        BookLoader.convertCarriageReturns=
                removeLineBreaksOption.getText().indexOf(Strings.yesLabel)!=-1;
        AppState.backlightOn=backlightOption.getText().indexOf(Strings.yesLabel)!=-1;
        TextPager.fontColor=fontColorChoice.getColor();
        TextPager.paperColor=paperColorChoice.getColor();
        TextPager.autoTurnDelay=autoPageTurnSlider.getValue();
        settingsBar.resetAnimation();
        settingsList.resetAnimation();
            
    }
	
	
	/**
	 * Used by Back (state 11). It resets the opening animations and leaves every setting
	 * unchanged.
	 */
	public static void refreshSettings() {
        settingsBar.resetAnimation();
        settingsList.resetAnimation();
	}

	/**
	 * A one-message panel for the settings-saved notice, shown in states 17 and 18.
	 */
	private static void buildInfo() {
        Vector items = new Vector();
        items.addElement(new WrappedTextItem(defaultFont, Strings.settingsSavedMessage));
        int currentY=0;
    	currentY=header.bottomEdge(currentY);
		infoPanel = new SmoothScrollList(items, currentY);
	}
	

	public static void drawInfo(Graphics g) {
        header.drawTitle(Strings.informationLabel, g);
        if(!infoPanel.animateOpen(g))
        {
        	infoPanel.paint(g);
        }
	}
	

	public static void updateInfo() {
		infoPanel.resetAnimation();
	}


	/**
	 * UiAssets.loadBookmark runs before the labels read TextPager.bookmarkPage and
	 * BookLoader.bookmarkPart. Parts are stored from 0 and shown from 1, so bookmarkPage 12 in
	 * part 2 yields goToLabel followed by page 12 and chapter 3.
	 */
	private static Vector buildBookmarkItems() {
        UiAssets.loadBookmark();
            
        String textOne=" "+Strings.pageLabel+". "+TextPager.bookmarkPage;
        String textTwo=" ("+Strings.pageLabel+". "+TextPager.currentPage;
        String chapterOne="";
        String chapterTwo="";
		// Chapter numbers are added only when the record store holds a "part" key.
		if(RecordDb.hasKey("part"))
		{
			chapterOne=", "+Strings.chapterLabel+" "+(BookLoader.bookmarkPart+1);
			chapterTwo=", "+Strings.chapterLabel+" "+(BookLoader.currentPart+1);
		}	
		goToSlot =
            new TextItem(defaultFont, Strings.goToLabel+textOne+chapterOne);
		
        // This label shows the current page, which is the position a press would save.
        overwriteSlot =
            new TextItem(defaultFont, Strings.createNewLabel+textTwo+chapterTwo+")");
       
            
        Vector items = new Vector();            
        items.addElement(goToSlot);
        items.addElement(overwriteSlot);
        return items;
	}
	

	/**
	 * Same layout as the settings screen: prompt box under the header, then the list down to the
	 * soft-key bar.
	 */
	private static void buildBookmarks() {
        int currentY=0;
        currentY=header.bottomEdge(currentY);
        String text = Strings.pleaseSelectLabel;
        bookmarkBar = new AnimatedBox(defaultFont, text, leftMargin,
        		currentY, screenWidth-leftMargin-rightMargin);
        currentY=bookmarkBar.bottomEdge(currentY);
        int h = screenHeight-SoftKeyBar.getBarHeight()-currentY;
        bookmarkList = new ItemList(buildBookmarkItems(), true, leftMargin, currentY,
                screenWidth-leftMargin-rightMargin, h);
        int totalHeight=bookmarkList.getTotalHeight();
        if(totalHeight<h)
        {
        	bookmarkList.animateFullArea=false;
        }
            
	}

	
	/**
	 * Checks the two items for a press on every frame, so a selection takes effect in the frame
	 * the list marks it.
	 */
	public static void drawBookmarks(Graphics g) {
        header.drawTitle(Strings.bookmarkLabel, g);
        if(!bookmarkBar.animateIn(g))
        {
        	bookmarkBar.paintWithText(g);
        }
        if(!bookmarkList.animateOpen(g))
        {
        	bookmarkList.paint(g);
        }
        handleBookmarkSelection();
	}
	
	
	public static void handleBookmarkSelection() {
    	if(goToSlot.pressed==true)
        {
        	goToSlot.pressed=false;
            UiAssets.loadBookmark();
            TextPager.currentPage=TextPager.bookmarkPage;
    		if(BookLoader.partLength!=-1)
    		{
    			bookmarkPending=true;
    			// Loads a part only when the bookmarked part differs from the loaded one.
    			// bookmarkPending makes state 8 hand over to the reader instead of opening the chapter
    			// list.
    			if(BookLoader.bookmarkPart!=BookLoader.currentPart)
    			{
    				chapterIndex=BookLoader.bookmarkPart;
    				TextPager.pagesUpToDate=false;
    				RecordDb.writeBoolean("schreibStatus", false);
    				Loader.partRequested=true;	 	
    			}	
    		}
    		ReaderCanvas.gameState[0] = 8;
    		// Resetting the animations makes the screen replay its opening the next time it is
    		// shown.
    		refreshBookmarks();
    	}	
        if(overwriteSlot.pressed==true)
        {
        	overwriteSlot.pressed=false;
        	// Saves TextPager.currentPage. State 21 then shows the bookmark-set notice.
        	UiAssets.saveBookmark(TextPager.currentPage);
        	ReaderCanvas.gameState[0] = 21;
        	refreshBookmarks();
    		
    	}	
	}

	
	public static void refreshBookmarks() {
        bookmarkBar.resetAnimation();
        bookmarkList.resetAnimation();
	}


	public static void drawHint(Graphics g) {
        header.drawTitle(Strings.informationLabel, g);
        if(!hintPanel.animateOpen(g))
        {
        	hintPanel.paint(g);
        }
	}
	

	private static void buildHint() {
        Vector items = new Vector();
        items.addElement(new WrappedTextItem(defaultFont, Strings.bookmarkSetMessage));
        int currentY=0;
    	currentY=header.bottomEdge(currentY);
		hintPanel = new SmoothScrollList(items, currentY);
	}

	
	public static void updateHint() {
		hintPanel.resetAnimation();
	}

	
	/**
	 * Shows the chapter list only while BookLoader.blockCount is not -1, building it on first use.
	 * If blockCount is -1, or if drawing or selection throws, it falls back to state 1 with
	 * AppState.nextState set to defaultState and the input flags cleared.
	 */
	public static void drawChapters(Graphics g) {
        try
		{
        	if(BookLoader.blockCount!=-1)
        	{
        		if(chapterList==null)
        		{
        			buildChapterList();
        		}
        		header.drawTitle(Strings.chaptersLabel, g);
         		if(!chapterBar.animateIn(g))
        		{
        			chapterBar.paintWithText(g);
        		}
        		if(!chapterList.animateOpen(g))
                {
                	chapterList.paint(g);
                }
        		handleChapterSelection();
        	}
        	else
        	{
        		AppState.nextState=AppState.defaultState;
            	ReaderCanvas.gameState[0]=1;
            	AppState.needsRedraw=false;
                selectPressed=false;
                UiAssets.resetFlags();
        	}
        }
        catch(Exception e)
        {	
        	AppState.nextState=AppState.defaultState;
        	ReaderCanvas.gameState[0]=1;
        	AppState.needsRedraw=false;
            selectPressed=false;
            UiAssets.resetFlags();
        }
	}
	

	/**
	 * Acts only on the first pressed button, then returns. Reload or not, it pauses this canvas
	 * and sets readState. Example: choosing part 2 while part 0 is loaded sets currentPart to 2
	 * and the page to 0, and requests a load. Choosing part 0 again while pagesUpToDate is true
	 * keeps the current page.
	 */
	private static void handleChapterSelection() {
		if(BookLoader.blockCount!=-1)
    	{
			for(int i =0; i<chapterButtons.length; i=i+1)
			{
				if(chapterButtons[i].pressed==true)
			    {
			    	chapterButtons[i].pressed=false;
			    	chapterIndex=i;
			    	// Reloads unless the chosen part is already loaded and pagesUpToDate is
			    	// true. A reload starts at page 0 and rebuilds the list so the loaded marker
			    	// moves.
			    	if(chapterIndex!=BookLoader.currentPart||TextPager.pagesUpToDate==false)
			    	{
			    		BookLoader.currentPart=chapterIndex;
			    		TextPager.pagesUpToDate=false;
	    				RecordDb.writeBoolean("schreibStatus", false);
	    				TextPager.currentPage=0;	
	    				Loader.partRequested=true;	    
	    				buildChapterList();	
			    	}
					ReaderCanvas.pause();
					AppState.nextState=AppState.readState;
			    	
			    	AppState.needsRedraw=false;
			        selectPressed=false;
			        UiAssets.resetFlags();
			        refreshChapters();
					return;
			    }	
			}
    	}
	}
	

	/**
	 * The guard matters because chapterBar and chapterList are built only when blockCount is not
	 * -1, and may be null otherwise.
	 */
	public static void refreshChapters() {
    	if(BookLoader.blockCount!=-1)
    	{
    		chapterBar.resetAnimation();
            chapterList.resetAnimation();
    	}
	}


	/**
	 * Does nothing when blockCount is -1, which leaves any earlier list and bar in place.
	 */
	public static void buildChapterList() {
    	if(BookLoader.blockCount!=-1)
		{
    		int currentY=0;
         	currentY=header.bottomEdge(currentY);
        	String text = Strings.pleaseSelectLabel;
        	chapterBar = new AnimatedBox(defaultFont, text, leftMargin,
            		currentY, screenWidth-leftMargin-rightMargin);
            currentY=chapterBar.bottomEdge(currentY);		
        	int h = screenHeight-SoftKeyBar.getBarHeight()-currentY;
        	chapterList = new ItemList(buildChapterItems(), true, leftMargin, currentY,
                screenWidth-leftMargin-rightMargin, h);
        	int totalHeight=chapterList.getTotalHeight();
        	if(totalHeight<h)
        	{
        		chapterList.animateFullArea=false;
        	}
            // Scrolls by the index that buildChapterItems has just stored for the loaded part.
            chapterList.scrollBy(selectedChapter);
		}
	}


	/**
	 * The log view has no header; its panel starts at y 10.
	 */
	public static void drawLog(Graphics g) {
		
		// Built once from the current log. States 27 and 28 set logPanel to null so it is rebuilt
		// with the new text.
		if(logPanel==null)
		{
			Vector items = new Vector();
	    	items.addElement(new WrappedTextItem(defaultFont, Log.log));
	    	int currentY=10;
			logPanel = new SmoothScrollList(items, currentY);
		}	
		
		logPanel.paint(g);
	}
	
	
	/**
	 * Example: with blockCount 3 and currentPart 1, the labels are chapter 1, chapter 2 with the
	 * loaded marker, and chapter 3, and selectedChapter becomes 1. If no index matches
	 * currentPart, selectedChapter keeps its old value.
	 */
	public static Vector buildChapterItems() {
		Vector items;
		if(BookLoader.blockCount!=-1)
		{
			items = new  Vector();
			
			chapterButtons = new TextItem[BookLoader.blockCount];
			String text="";
			for (int i =0; i<chapterButtons.length; i=i+1)
			{
				text="";
				if(BookLoader.currentPart==i)
				{
					text=" ["+Strings.loadedLabel+"]";
					selectedChapter=i;
				}
				chapterButtons[i] =
	                new TextItem(defaultFont, Strings.chapterLabel+" "+(i+1)+text);
				items.addElement(chapterButtons[i]);
			}
			return items;
		}	
		// Returns null when blockCount is -1.
		return null;
	}

	public static void drawHelp(Graphics g) {
        header.drawTitle(Strings.helpLabel, g);
        if(!helpPanel.animateOpen(g))
        {
        	helpPanel.paint(g);
        }
	}
	
	
	/**
	 * The logo is optional: if the image fails to load, the panel holds only the text. loadText
	 * fills the static BookLoader.textBuffer, which is read right after, and appending "" turns it
	 * into a String.
	 */
	private static void buildHelp() {
		Vector items = new Vector();
        try {
			ImageItem logo = new ImageItem(Image.createImage("/logo_small.png"), true);
			items.addElement(logo);
		} catch (Exception e) {}
		BookLoader loader = new BookLoader();
		loader.loadText("help.txt");
        WrappedTextItem text = new WrappedTextItem(defaultFont, BookLoader.textBuffer+"");
        items.addElement(text);
        int currentY=0;
    	currentY=header.bottomEdge(currentY);
		helpPanel = new SmoothScrollList(items, currentY);
	}

	
	public static void updateHelp() {
		helpPanel.resetAnimation();
	}


	public static void drawAbout(Graphics g) {
        header.drawTitle(Strings.aboutLabel, g);
        if(!aboutPanel.animateOpen(g))
        {
        	aboutPanel.paint(g);
        }
	}
	
	
	/**
	 * textBuffer is read after both loadText and loadBookData have run. Because the expression
	 * starts with a String, each '\r' is appended as a character, giving the name, a colon, a
	 * carriage return, the version, two carriage returns, then the text.
	 */
	private static Vector buildAboutItems() {
		Vector items = new Vector();
        try {
			ImageItem logo = new ImageItem(Image.createImage("/logo_small.png"), true);
			items.addElement(logo);
		} catch (Exception e) {}
		BookLoader loader = new BookLoader();
		loader.loadText("about.txt");
        new BookLoader().loadBookData();

        String aboutText = AppState.appName
        				+":"+'\r'+AppState.appVersion+'\r'+'\r'
        				+BookLoader.textBuffer;
        WrappedTextItem text = new WrappedTextItem(defaultFont, aboutText);
        items.addElement(text);
        return items;
        
	}
	
	
	private static void buildAbout() {
        int currentY=0;
    	currentY=header.bottomEdge(currentY);
		aboutPanel = new SmoothScrollList(buildAboutItems(), currentY);
	}
	

	public static void updateAbout() {
		aboutPanel.resetAnimation();
	}

}
