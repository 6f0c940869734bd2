/*
 * Keeps one shared banner: constructing an overlay sets its text and colours and restarts the
 * frame count, and each draw paints it until the count passes 50, then clears the message.
 */
package lorleNor;

import javax.microedition.lcdui.Graphics;

public final class MessageOverlay
{
  static String message = "";
  static AnimatedBox  banner;
  static int frameCount = 0;

  public MessageOverlay( String text)
  {
    message = text;
    frameCount = 0;
    if( banner == null)
      banner = new AnimatedBox( UiConfig.defaultFont, text, 10, 10,  UiConfig.screenWidth - 20);
    banner.setText( text);
    banner.setColorPair( 0x00FF, 0xFFFFFF);
  }

  public static void draw( Graphics g)
  {
    if( message != "")
    {
      banner.paintWithText( g);
      frameCount++;
      if( frameCount > 50)
      {
        message = "";
      }
      
    }
  }

  public static void expire()
  {
    frameCount = 100;
  }
}
