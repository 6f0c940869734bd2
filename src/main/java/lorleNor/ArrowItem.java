/*
 * A list item drawn as a bordered box with its text wrapped in centred mode; when it has focus and
 * the owning list clips to its bounds, the box takes the focus fill and a '>' marker at its left
 * edge.
 */
package lorleNor;

import javax.microedition.lcdui.Graphics;

public final class ArrowItem extends Item
{
  public ArrowItem( String str )
  {
    super( str );
    font = UiConfig.defaultFont;
  }

  final public void paintFocusBg( Graphics gfx, ItemList list, int yIdx, int selHeight )
  {
    if( list.clipToBounds )
    {
      gfx.setColor( itemFocusBg );
      gfx.fillRect( x, y, width, innerHeight );
      gfx.setColor( itemTextColor );
      gfx.drawString( ">", x + itemGap, y + paddingTop, Graphics.LEFT | Graphics.TOP );
    }
  }

  final public void paintItemBox( Graphics gfx, ItemList list, int yIdx, boolean focus )
  {
    if( focus )
    {
      paintFocusBg( gfx, list, yIdx, height ); 
    }
    else
    {
      gfx.setColor( itemBgColor );
      gfx.fillRect( x, y, width, innerHeight );
    }
    gfx.setColor( itemBorderColor );
    gfx.drawRect( x, y, width, innerHeight );
    gfx.setColor( itemTextColor );
  }

  final public int measure( ItemList list )
  {
    layoutAt( list, 0 );
    // Padding is counted twice at top and bottom, so top and bottom padding of 2 with a wrapped
    // text height of 15 gives 2+2+15+2+2 = 23 pixels.
    height = paddingTop + paddingTop
             + TextWrapper.measureHeight( text, 0, 0, width, true, gfx, font, itemTextColor )
             + paddingBottom + paddingBottom;
    return height;
  }

  final public void paint( Graphics gfx, ItemList list, int yIdx, boolean focus )
  {
    gfx.setFont( font );
    layoutAt( list, yIdx );
    paintItemBox( gfx, list, yIdx, focus );
    TextWrapper.wrapAndDraw( text, x, y + paddingTop, width, true, gfx, font, itemTextColor );
  }
}
