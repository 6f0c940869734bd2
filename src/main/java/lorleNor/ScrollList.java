/*
 * An ItemList that clips to its bounds, paints no background and shows a scroll image beside the
 * list when its content is taller than the list. The constructor sets the colours, loads the image
 * and adds its width to the scrollbar width, then lays out the items and places the image.
 * resetItems lays the items out again from the initial geometry and places the image again. Each
 * item paints with focus only when it is the selected index.
 */
package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollList extends ItemList
{
  Image scrollImage = null;

  int margin = itemGap;
  int imageX, imageY;

  public ScrollList( Vector itemList, int itemX, int itemY, int itemWidth, int itemHeight )
  {
    super( itemList, false, itemX, itemY, itemWidth, itemHeight );
    clipToBounds = true;
    itemTextColor = textColor;
    itemBorderColor = foreground;
    itemBgColor = background;
    itemFocusBg = 0xEEEEEE; 
    try
    {
      scrollImage = Image.createImage("/scroll.png" );
    }
    catch( Exception ue )
    {
    }
    scrollbarWidth = scrollImage.getWidth() + itemGap;
    layoutFrom( y );
    placeScrollImage();
  }

  final public void resetItems( Vector vec )
  {
    setItems( vec, initialX, initialY, initialWidth, initialHeight );
    placeScrollImage();
  }

  private static void drawScrollImage( Image img, int imageX, int imageY )
  {
    if( img != null )
    {
      int width = img.getWidth();
      int height = img.getHeight();
      // Clips to the image rectangle for the draw, then restores a full-screen clip so later
      // painting is not cut off.
      gfx.setClip( imageX, imageY,  width, height );
      gfx.drawImage( img, imageX, imageY, UiConfig.anchor );
      gfx.setClip( 0, 0, screenWidth, screenHeight );
    }
    else
    {
      System.out.println( "No scroll image." );
    }
  }

  private void placeScrollImage()
  {
    imageX = x + width + margin;
    imageY = y + margin;
  }

  final public void paintBackground( Graphics gfx )
  {
  }

  final public void paintScrollbar( Graphics gfx )
  {
    if( totalHeight > height )
    {
      gfx.setColor( itemTextColor );
      drawScrollImage( scrollImage, imageX, imageY );
    }
  }

  final public void paintItem( int index, Graphics gfx )
  {
    int itemTop = itemY[index];
    // The item is painted only when contains accepts both a point 2 pixels below its top and one 2
    // pixels above its bottom, each tested against the list rectangle.
    if( contains( x + 2, itemTop + 2, x, y, width, height )
        && contains( x + 2, itemTop + itemHeights[index] - 2, x, y, width, height ))
    {
      Item item = ((Item)items.elementAt( index ));
      boolean focus = false;
      if( selected >= 0 && selected == index )
      {
        focus = true;
      }
      item.paint( gfx, this, itemTop, focus );
    }
  }
}
