/*
 * A list item holding an integer in min..max, labelled with its value and an 's' suffix, or with
 * the off label at either end; while it has focus, each paint moves the value by one for a pressed
 * left or right key.
 */
package lorleNor;

import javax.microedition.lcdui.Graphics;

import reader.Strings;

public final class RangeItem extends Item
{
  int min = 0;
  int max = 255;
  int value = 100;
  String label = "";

  public RangeItem( String str, int min, int max, int value )
  {
    super( str );
    updateLabel();
    this.min = min;
    this.max = max;
    this.value = value;
  }

  private void updateLabel()
  {
    label = "< " + text + ": " + value + "s >";
    if( value == min || value == max )
    {
      label = "< " + text + ": " + Strings.offLabel + " >";
    }
  }
    
  final public void onFocus( ItemList list )
  {
  }

  final public int measure( ItemList list )
  {
    layoutAt( list, 0 );
    updateLabel();
    height = paddingTop
             + TextWrapper.measureHeight( label, 0, 0, width, true, gfx, font, itemTextColor )
             + paddingBottom;
    return height;
  }

  final public void paint( Graphics gfx, ItemList list, int yIdx, boolean focus )
  {
    gfx.setFont( font );
    layoutAt( list, yIdx );
    paintItemBox( gfx, list, yIdx, focus );
    updateLabel();
    TextWrapper.wrapAndDraw( label, x, y, width, true, gfx, font, itemTextColor );
    if( focus )
    {
      // The step happens after drawing, so the label shows the change on the next paint, and the
      // bound checks keep the value within min..max.
      if( leftPressed && value > min )
      {
        value--;
      }
      if( rightPressed && value < max )
      {
        value++;
      }
    }
  }

  final public int getValue()
  {
    return value;
  }
}
