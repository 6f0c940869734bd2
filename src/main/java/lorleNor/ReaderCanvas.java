/*
 * A full-screen canvas whose thread repaints about every 40 ms while running is true, and whose
 * paint runs a state machine keyed on gameState[0]. Each frame fills the screen, draws the tiled
 * background and the rising flakes, then draws the current state's MainMenu screen and soft-key
 * labels. Action states do one step and switch to another state, so a menu action spans two or
 * more frames. Key handlers only set the shared UiConfig flags that the draw methods read. pause
 * and resume hand the display between this canvas and previousCanvas, stopping and restarting the
 * loop.
 */
package lorleNor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import reader.AppState;
import reader.BookLoader;
import reader.Log;
import reader.MobileLibrary;
import reader.Strings;
import reader.UiAssets;

public final class ReaderCanvas extends Canvas implements Runnable {

    static Display display;
    static Canvas previousCanvas;
    static boolean running=false;
    /**
     * A one-element array, so that SoftKeyBar.setSoftKeys and other code receive a reference
     * through which the current state can be changed.
     */
    public static int[] gameState={0}; 
    static boolean holdPause=false;
    static int[] snowX;
    static int[] snowY;
    static int[] snowSize;
    static int[] snowSpeed;
    /**
     * Defaults to 80 and is lowered on short screens when the first frame is drawn.
     */
    static int snowCount = 80;
    static boolean firstFrame=true;
    /**
     * Flakes move only on frames where frameCounter is a multiple of this value. A value of 1
     * moves them every frame.
     */
    static int frameDivisor=1;
    static int frameCounter=0;
    

	/**
	 * running is false here, so the thread started here leaves its loop at once. Repainting starts
	 * when resume sets running and starts a new thread. initialize must finish before any paint,
	 * because every state draws the screens it builds.
	 */
	public ReaderCanvas(Display display, Canvas previousCanvas, int width, int height) {
		
		ReaderCanvas.display=display;
		ReaderCanvas.previousCanvas=previousCanvas;
		
		running=false;
		
		
		setFullScreenMode(true);

		MainMenu.initialize(width, height);
		
		gameState[0]=15;

		new Thread(this).start();

	}
	

	/**
	 * While a soft key is held, every key press returns before the game-action switch, so
	 * directions and FIRE are ignored until the soft key is released.
	 */
	protected final void keyPressed(int keyCode) {
		UiConfig.lastKeyCode=keyCode;
		if(keyCode==UiConfig.leftSoftKey)
		{
			UiConfig.softLeftPressed=true;
		}
		if(keyCode==UiConfig.rightSoftKey)
		{
			UiConfig.softRightPressed=true;
		}
		if(UiConfig.softLeftPressed==true||UiConfig.softRightPressed==true)
		{
			return;
		}

		switch (getGameAction(keyCode)) {
		case UP:
			UiConfig.upPressed=true;
			break;
		case DOWN:
			UiConfig.downPressed=true;
			break;
		case LEFT:
			UiConfig.leftPressed=true;
			break;
		case RIGHT:
			UiConfig.rightPressed=true;
			break;
		case FIRE:
			UiConfig.selectPressed=true;
			break;
		}
	}

	

	protected final void keyReleased(int keyCode) {
		if(keyCode==UiConfig.leftSoftKey)
		{
			UiConfig.softLeftPressed=false;
		}
		if(keyCode==UiConfig.rightSoftKey)
		{
			UiConfig.softRightPressed=false;
		}

		switch (getGameAction(keyCode)) {
		case UP:
			UiConfig.upPressed=false;
			break;
		case DOWN:
			UiConfig.downPressed=false;
			break;
		case LEFT:
			UiConfig.leftPressed=false;
			break;
		case RIGHT:
			UiConfig.rightPressed=false;
			break;
		case FIRE:
			// Releasing FIRE clears selectPressed unless holdPause is set.
			if(holdPause==false)
			{
				UiConfig.selectPressed=false;
			}	
			break;
		}
	}

	
	public final void resume() 
	{
		running=true;
		new Thread(this).start();
		display.setCurrent(this);
	}
	

	/**
	 * Static so MainMenu can call it from inside paint. Clearing running ends run's loop after the
	 * current frame.
	 */
	public static void pause() 
	{
		running=false;
		display.setCurrent(previousCanvas);
	}
	

	/**
	 * Frame pacing: a frame that took 15 ms sleeps for 25 ms, and a frame over 40 ms goes on
	 * without sleeping. Any exception ends the loop without notice.
	 */
	public final void run() 
	{
		try {
			while (running) 
			{
				long now = System.currentTimeMillis();
				repaint();
				serviceRepaints();
				Thread.yield();

				long millisElapsed = System.currentTimeMillis() - now;
				if(AppState.backlightOn==true)
				{
					// Requests a 500 ms backlight flash on every frame while the setting is on.
					MobileLibrary.display.flashBacklight(500);
				}
				if (millisElapsed < 40)
					Thread.sleep(40 - millisElapsed);
			}
		} catch (Exception e) {}
	}
	
	
	protected final void paint(Graphics g) {
		UiConfig.gfx = g;
		// While either flag is set, OverlayRenderer draws instead of the menus. State 12 sets
		// changingSoftKeys.
		if(UiConfig.softKeysUnknown==false&&UiConfig.changingSoftKeys==false)
		{
	        g.setColor(UiConfig.borderColor);
	        // The oversized rectangle covers the whole screen whatever its size.
	        g.fillRect(0,0,10000,10000);
	        UiConfig.drawBackgroundTile();
	        drawSnow(g);
			switch (gameState[0]) {
			case 1:
				MainMenu.drawMenu(g);
				// The two numbers are the states handled by the matching cases here, for example
				// settings pass 10 (save) and 11 (back).
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.exitLabel, 2, 3, gameState);
				break;
			case 2://read main menu
				MainMenu.drawMenu(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.exitLabel, 2, 3, gameState);
				// Handles the selection without waiting for selectPressed.
				MainMenu.handleMenuSelection();
				break;
			case 3:
				gameState[0]=14;
				break;
			case 4:
				MainMenu.drawBookmarks(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.backLabel, 19, 20, gameState);
				break;
			case 5:
				MainMenu.drawHelp(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 5, gameState);
				MainMenu.updateHelp();
				gameState[0]=1;
				break;
			case 7:
				MainMenu.drawAbout(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 16, gameState);
				break;
			case 8://read book
				
				AppState.needsRedraw=false;
				MainMenu.drawMenu(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.exitLabel, 2, 3, gameState);
				// There are three routes: a book with blockCount -1, or a pending bookmark jump,
				// goes straight to reading; otherwise state 23 shows the chapter list.
				if(BookLoader.blockCount==-1)
				{	
					pause();
					AppState.nextState=AppState.readState;
				}	
				else if(MainMenu.bookmarkPending==true)
				{
					MainMenu.bookmarkPending=false;
					pause();
					AppState.nextState=AppState.readState;
				}	
				else
				{	
					gameState[0]=23;
					if(MainMenu.chapterList==null)
					{
						MainMenu.buildChapterList();
					}
					else
					{	
						MainMenu.chapterList.resetItems(MainMenu.buildChapterItems());
						MainMenu.chapterList.scrollBy(MainMenu.selectedChapter);
					}	
				}	
				AppState.needsRedraw=false;
				UiConfig.selectPressed=false;
				UiAssets.resetFlags();
				break;
				
			case 9://settings
				MainMenu.drawSettings(g);
				SoftKeyBar.setSoftKeys(g, Strings.saveLabel, Strings.backLabel, 10, 11, gameState);
				break;
			case 10://save settings
				MainMenu.drawSettings(g);
				SoftKeyBar.setSoftKeys(g, Strings.saveLabel, Strings.backLabel, 10, 11, gameState);
				MainMenu.saveSettings();
				// Saving spans three frames: 10 saves and posts the notice, 29 saves again and
				// calls checkSettingsChanged, and 17 expires the notice and shows the info panel
				// until Back (18).
				new MessageOverlay(Strings.settingsSavedMessage);
				gameState[0]=29;
				break;

				
			case 11:
				MainMenu.drawSettings(g);
				SoftKeyBar.setSoftKeys(g, Strings.saveLabel, Strings.backLabel, 10, 11, gameState);
				MainMenu.refreshSettings();
				gameState[0]=1;
				break;
			
			
			case 12:
				UiConfig.changingSoftKeys=true;
				UiConfig.lastKeyCode=UiConfig.noKeyCode;
				break;
				
				
			case 13:
				MainMenu.drawHelp(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 5, gameState);
				break;
				
				
			case 14:
				AppState.midlet.notifyDestroyed();
				break;
				
				
			case 15: //first run
				pause();
				AppState.nextState=AppState.titleState;
				AppState.needsRedraw=false;
				break;
			case 16:
				MainMenu.drawAbout(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 16, gameState);	
				MainMenu.updateAbout();
				gameState[0]=1;
				break;
			case 17:
				MessageOverlay.expire();
				MainMenu.drawInfo(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 18, gameState);
				break;
			case 18:
				MainMenu.drawInfo(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 18, gameState);
				MainMenu.updateInfo();
				gameState[0]=1;
				break;
			case 19:
				// The left soft key stands in for FIRE: selectPressed is set before the bookmark
				// list is drawn.
				UiConfig.selectPressed=true;
				MainMenu.drawBookmarks(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.backLabel, 19, 20, gameState);
				MainMenu.handleBookmarkSelection();
				break;		
			case 20:
				MainMenu.drawBookmarks(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.backLabel, 19, 20, gameState);
				MainMenu.refreshBookmarks();
				gameState[0]=1;
				break;
			case 21:
				MainMenu.drawHint(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 22, gameState);
				break;
			case 22:
				MainMenu.drawHint(g);
				SoftKeyBar.setSoftKeys(g, "", Strings.backLabel, -1, 22, gameState);
				MainMenu.updateHint();
				gameState[0]=1;
				break;
			case 23:
				MainMenu.drawChapters(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.backLabel, 24, 25, gameState);
				break;
			case 24:
				UiConfig.selectPressed=true;
				MainMenu.drawChapters(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.backLabel, 24, 25, gameState);	
		    	UiAssets.resetFlags();
				break;
			case 25:
				MainMenu.drawChapters(g);
				SoftKeyBar.setSoftKeys(g, Strings.selectLabel, Strings.backLabel, 24, 25, gameState);
				MainMenu.refreshChapters();
				gameState[0]=1;
				break;

			case 26:
				MainMenu.drawLog(g);
				SoftKeyBar.setSoftKeys(g, "Clear", Strings.backLabel, 27, 28, gameState);
				break;
			case 27:
				// Clear empties the log and drops the panel, so state 26 rebuilds it from the new
				// text.
				Log.log="";
				MainMenu.logPanel=null;
				gameState[0]=26;
				break;
			case 28:
				MainMenu.logPanel=null;
				gameState[0]=1;
				break;
			
			case 29://apply settings
				MainMenu.drawSettings(g);
				SoftKeyBar.setSoftKeys(g, Strings.saveLabel, Strings.backLabel, 10, 11, gameState);
				MainMenu.saveSettings();
				gameState[0]=17;
				UiAssets.checkSettingsChanged();
				break;
			}
		}
		else
		{	
			OverlayRenderer.render(g);
		}
		
		MessageOverlay.draw(g);
	}
	

	
	/**
	 * On the first call the flake count is fixed by screen height: 80 above 220 pixels, 40 from
	 * 161 to 220, and 20 at 160 or less. Flakes move up by their speed and respawn once they pass
	 * y -30. frameCounter wraps to 0 after 1000.
	 */
	private static void drawSnow(Graphics g) {
		if(firstFrame==true)
		{
			firstFrame=false;
			if(UiConfig.screenHeight<=220)
			{
				snowCount = 40;
			}
			if(UiConfig.screenHeight<=160)
			{
				snowCount = 20;
			}
			snowX = new int[snowCount];
			snowY = new int[snowCount];
			snowSize = new int[snowCount];
			snowSpeed = new int[snowCount];

			for (int i = 0; i < snowX.length; i++) {
				resetSnowflake(i);
			}
		}	
		frameCounter=frameCounter+1;
		if(frameCounter>1000)
		{
			frameCounter=0;
		}
		g.setColor(0xefe38c);

		for (int i = 0; i < snowX.length; i++) {
			if(frameCounter%frameDivisor==0)
			{
				snowY[i] = snowY[i] - snowSpeed[i];
			}
			g.fillArc(snowX[i], snowY[i], snowSize[i], snowSize[i], 0, 360);
			if (snowY[i] < -30) {
				resetSnowflake(i);
			}
		}

	}

	/**
	 * Adding screenHeight to Y places the flake at or below the bottom edge for non-negative
	 * randomInt results, so it drifts up into view. X starts from minus its size, so it can sit
	 * partly off the left edge.
	 */
	private static void resetSnowflake(int i) {
		snowSize[i] = UiAssets.randomInt(30);
		snowSpeed[i] = UiAssets.randomInt(3) + 1;
		snowX[i] = UiAssets.randomInt(UiConfig.screenWidth + snowSize[i]) - snowSize[i];
		snowY[i] = UiAssets.randomInt(UiConfig.screenHeight + snowSize[i]) + UiConfig.screenHeight;
	}
	
}
