/*
 * Wraps a string into lines that fit a pixel width and can draw them, with wrapAndDraw doing all
 * the work and the other entry points switching shared static flags around it. measureHeight turns
 * drawing off to get only the height. wrapLines also turns collecting on to gather each line into
 * a Vector. drawLines later paints such a Vector, skipping lines outside a list's vertical range.
 * Because the flags and positions are static, one call must finish before another begins.
 */
package lorleNor;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Ad hoc methods for calculating text metrics and word wrapping to component boxes.

public final class TextWrapper extends UiConfig
{
  static int startY = 0;
  static int startX = 0;
  static int curY = startY;
  static int lineHeight;
  static boolean firstCall = true;
  static int extraSpacing = 0;
  static boolean drawEnabled = true;
  static Vector collected;
  static boolean collecting = false;

  public static Vector wrapLines( String str, int startX, int y, int wrapWidth,
                                  boolean centered, Graphics gfx, Font font, int fgColor )
  {
    collected = new Vector();
    collecting = true;
    drawEnabled = false;
    wrapAndDraw( str, startX, y, wrapWidth, centered, gfx, font, fgColor );
    collecting = false;
    drawEnabled = true;
    return collected;
  }

  public static void drawLines( ItemList list, Vector v, int startX, int y, int wrapWidth,
                                boolean centered, Graphics gfx, Font font, int fgColor )
  {
    gfx.setFont( font );
    gfx.setColor( fgColor );
    lineHeight = font.getHeight();
    for( int i = 0; i < v.size(); i++ )
    {
      // Only lines whose y lies within one line height above the list top and before its bottom
      // are drawn, but y advances for every line so positions stay aligned.
      if( y > list.y - lineHeight && y < list.y + list.height )
      {
        if( centered )
        {
          gfx.drawString( (String) v.elementAt(i), startX + wrapWidth / 2, y,  textAnchor );        
        }
        else
        {
          gfx.drawString( (String) v.elementAt(i), startX, y,  anchor  );        
        }
      }
      y += lineHeight;
    }
  }

  public static int measureHeight( String str, int startX, int y, int wrapWidth,
                                   boolean centered, Graphics gfx, Font font, int fgColor )
  {
    // With drawing off, wrapAndDraw only steps through the lines and reports their total height.
    drawEnabled = false;
    int result = wrapAndDraw( str, startX, y, wrapWidth, centered, gfx, font, fgColor );
    drawEnabled = true;
    return result;
  }

  public static int wrapAndDraw( String str, int startX, int y, int wrapWidth,
                                 boolean centered, Graphics gfx, Font font, int fgColor )
  {
    TextWrapper.startY = y;
    TextWrapper.startX = startX;
    curY = y;
    lineHeight = font.getHeight();
    if( drawEnabled )
    {
      gfx.setFont( font );
      gfx.setColor( fgColor );
    }
    if( firstCall)
    {
      startY = y;
      firstCall = false;
    }
    // Newlines become spaces, so they never break a line; only a carriage return forces a break
    // below.
    char[] tmpChars = str.toCharArray();
    for( int i = 0; i < tmpChars.length; i++ )
    {
      if( tmpChars[i] == '\n' )
      {
        tmpChars[i] = ' ';
      }
    }
    for( int lim = 0; lim < tmpChars.length; )
    {
      int cutIdx = wrapWidth / 3; // Initial guess at how many characters fit on one line.
      boolean hyphen = false;
      boolean fill = false;
      // Near the end the whole remainder is taken. fill is set when the remainder, with its last
      // character swapped for a wide 'w', still fits, and the remainder is then drawn as one
      // piece.
      if( lim + cutIdx > tmpChars.length )
      {
        cutIdx = tmpChars.length - lim;
        fill = true;
        int testWidth = font.stringWidth( new String( tmpChars, lim, cutIdx - 1) + "w" );
        if( testWidth > wrapWidth )
        {
          fill = false;
        }
      }
      // Width of the line without its last character, which is usually the space the line ends on.
      int width0 = font.stringWidth( new String( tmpChars, lim, cutIdx - 1 ));
      if( !fill )
      {
        if( width0 >= wrapWidth || tmpChars[lim + cutIdx - 1] != ' ' )
        {
          boolean retry = true;
          while(( retry && tmpChars[lim + cutIdx - 1] != ' ' ) || width0 > wrapWidth )
          {
            // Backs off to the last space before the cut so the line ends just after it; for "ab
            // cd ef" with cutIdx 7, the space at index 5 gives cutIdx 6.
            int spaceIdx = new String( tmpChars, lim, cutIdx - 1 ).lastIndexOf( (int)' ' );
            if( spaceIdx != -1 )
            {
              cutIdx = spaceIdx + 1;
              width0 = font.stringWidth( new String( tmpChars, lim, cutIdx - 1 ));
            }
            else
            {
              if( lim + cutIdx > tmpChars.length )
              {
                cutIdx = tmpChars.length - lim;
              }
              // With no space to break at, the part is shortened until it fits with room for a
              // hyphen, then drawn hyphenated, and the search for spaces stops.
              String part = new String( tmpChars, lim, cutIdx - 1 );
              while(( width0 = font.stringWidth( part + "---" )) > wrapWidth )
              {
                cutIdx--;
                part = new String( tmpChars, lim, cutIdx - 1 );
              }
              hyphen = true;
              retry = false;
              if( lim + cutIdx > tmpChars.length )
              {
                cutIdx = tmpChars.length - lim;
              }
            }
          }
        }
      }
      
      int crIndex = 0;
      boolean replaced = false;
      // Break lines on carriage returns
      for( int j = lim; j < lim + cutIdx; j++ )
      {
        // Only the first carriage return counts: the line ends there, and the character is blanked
        // so the drawing step drops it like a trailing space, then it is restored afterwards.
        if( tmpChars[j] == '\r' && replaced == false )
        {
          replaced = true;
          cutIdx = j - lim + 1;
          tmpChars[j] = ' ';
          crIndex = j;
        }
      }
      if( drawEnabled )
      {
        if( hyphen || fill )
        {
          String txt2 = new String( tmpChars, lim, cutIdx );
          if( hyphen )
          {
            txt2 += "-";
          }
          if( centered )
          {
            gfx.drawString( txt2, startX + wrapWidth / 2, y, textAnchor );
          }
          else
          {
            gfx.drawString( txt2, startX, y, anchor );
          }
        }
        else
        {
          // A line ending in a space is drawn without that space.
          if( tmpChars[lim + cutIdx - 1] == ' ' )
          {
            if( centered )
            {
              gfx.drawChars( tmpChars, lim, cutIdx - 1,  startX + wrapWidth / 2, y, textAnchor );  
            }
            else
            {
              gfx.drawChars( tmpChars, lim, cutIdx - 1,  startX, y, anchor );
            }
          }
          else
          {
            if( centered )
            {
              gfx.drawChars( tmpChars, lim, cutIdx,  startX + wrapWidth / 2, y, textAnchor );  
            }
            else
            {
              gfx.drawChars( tmpChars, lim, cutIdx,  startX, y, anchor );
            }
          }
        }
      }
      if( collecting )
      {
        // Collected lines keep any trailing space and carry no hyphen.
        collected.addElement( new String( tmpChars, lim, cutIdx ));
      }        
      if( replaced )
      {
        tmpChars[crIndex] = '\r';
      }
      startX = TextWrapper.startX;
      y += lineHeight + extraSpacing;
      lim += cutIdx;
    }
    // Total height used is the line count times (lineHeight + extraSpacing); 3 lines of height 12
    // with no spacing give 36.
    return y - curY;
  }
}
