package lorleNor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Configuration and constants for UI classes.
    Modify these to change the graphical look of the application. */
public abstract class UiConfig
{
    /**
     * Static settings are shared by every list and item. The instance fields further down are
     * inherited per ItemList and Item.
     */
    public static int anchor = Graphics.TOP | Graphics.LEFT;

    public static byte textAnchor = Graphics.TOP | Graphics.HCENTER;

    /**
     * Copies such as rightMargin and secondaryColor take these values once, at class
     * initialisation. Later changes here do not reach them.
     */
    public static int screenWidth = 176;
    public static int screenHeight = 208;

    /** Graphics context, must be initialized before use. */
    public static Graphics gfx;

    public static boolean upPressed;
    public static boolean downPressed;
    public static boolean leftPressed;
    public static boolean rightPressed;
    public static boolean selectPressed;

    public static int leftSoftKey = -6;
    public static int rightSoftKey = -7;

    public static boolean softLeftPressed;
    public static boolean softRightPressed;

    public static boolean softKeysUnknown = true;
    public static boolean changingSoftKeys = false;

    public static int noKeyCode = 0;
    public static int lastKeyCode = 0;

    public static int whiteColor = 0xFFFFFF;

    public static int secondaryColor = whiteColor;

    /** Default path of the background image; empty for none. */
    public static String bgImagePath = "";

    public static int defaultForeground = 0;

    public static int normalBackground = 0x496A;
    public static int focusBackground = 0x6FE0;
    public static int blackColor = 0x000000;
    public static int focusBorder = 0x6FE0;

    public static int normalBorder = 0x496A;

    public static int selectedText = 0xffffff;

    public static int panelBackground = 0x496A;
    public static int backgroundColor = normalBackground;

    /** Default padding and gap. */
    public static int itemGap = 0x0003;

    /** Default left margin. */
    public static int leftMargin = 10;

    /** Default right margin. */
    public static int rightMargin = leftMargin;

    /** Gap between boxes. */
    public static int boxGap = itemGap;

    /** Default font for text. */
    public static Font defaultFont = Font.getFont(Font.FACE_SYSTEM,
						  Font.STYLE_BOLD,
						  Font.SIZE_SMALL);

    /** Default text color. */
    public static int textColor = whiteColor;

    /** Font used for the text of this element. */
    public Font font = defaultFont;

    /** Default border color. */
    public static int borderColor = secondaryColor;

    /** Path of the image tiled by drawBackgroundTile; empty for none. */
    public static String backgroundTilePath = bgImagePath;

    /** Foreground color used by ItemList for its border and animation. */
    public int foreground = defaultForeground;

    /** Background color used by ItemList subclasses for the background of the list. */
    public int background = normalBackground;

    /** Color used for the scrollbar border. */
    public int border = foreground;

    /** Color used for scrollbar tracks. */
    public int trackColor = background;

    /** Color used for scrollbar thumbs. */
    public int thumbColor = focusBorder;

    /** Color used for Item text. */
    public int itemTextColor = textColor;

    /** Color used for item borders. */
    public int itemBorderColor = foreground;

    /** Background color for items (paintItemBox). */
    public int itemBgColor = background;

    /** Background color for focused items. */
    public int itemFocusBg = focusBackground;

    /** Color used for labels. */
    public int itemDefault = blackColor;

    /** Color used for soft key labels. */
    public static int defaultAccent = blackColor;

    static Image bgImage = null;

    /** Paints the background image as a tiled pattern. */
    public static void drawBackgroundTile() {
	// The tile is loaded on first use and cached. On failure bgImage stays null, so loading is
	// retried on every call.
	if (backgroundTilePath != "") {
	    if (bgImage == null) {
		try {
		    bgImage = Image.createImage(backgroundTilePath);
		} catch (Exception ex) {
		    System.out.println("bgTile-error: " + ex);
		}
	    }
	    if (bgImage != null) {
		int w = bgImage.getWidth();
		int h = bgImage.getHeight();
		// Tiles from the screen origin in image-sized steps until the screen is covered. gfx must
		// be set before this call.
		for (int x = 0; x < screenWidth; x += w) {
		    for (int y = 0; y < screenHeight; y += h) {
			UiConfig.gfx.drawImage(bgImage, x, y, anchor);
		    }
		}
	    }
	}
    }
}
