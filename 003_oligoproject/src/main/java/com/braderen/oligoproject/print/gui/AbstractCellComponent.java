package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Base for printable cell components. Subclasses set itsBoundRect and itsString before draw is
 * called, because the helpers here read them without any null checks.
 */
public abstract class AbstractCellComponent
{
  //-------------------------------------------------------------------------------------------
  /**
   * Component model object
   */
  protected TextAttributeModel itsCompModel ;

  /**
   * Component's bounding rectangle
   */
  protected Rectangle itsBoundRect;

  /**
   * Component's string
   */
  protected String itsString ;

  /**
   * Component's string rectangle height alignment offset
   */
  final int STR_RECT_HEIGHT_ALIGNMENT_OFFSET = 6 ;

  /**
   * Component's string rectangle width alignment offset
   */
  final int STR_RECT_WIDTH_ALIGNMENT_OFFSET = 3 ;

  //-------------------------------------------------------------------------------------------
  /**
   * This class component abstract mehtods
   * @param g2D Graphics2D
   */
  public abstract void draw(Graphics2D g2D) ;

  //-------------------------------------------------------------------------------------------
  /**
   * Generates PDF content.  Not implemented.
   * @return always null
   */
  public String createPDFData()
  {
    return null ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Generate HTML content.  Not implemented.
   * @return always null
   */
  public String createHTMLTag()
  {
    return null ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Calculate content starting position
   * @param align alignment
   * @param width content width
   * @param rect Rectangle2D 
   * @return Point
   */
  public Point calContentStartPos(int align, int width, final Rectangle2D rect)
  {
    // Get starting position for drawing string
    Point startPos = new Point(STR_RECT_WIDTH_ALIGNMENT_OFFSET, 0) ;
        
    // Adjust position according to its alignment
    switch(align)
    {
      // Alignment values come from HeaderCellComponet. Any other value keeps the default x of
      // STR_RECT_WIDTH_ALIGNMENT_OFFSET, so it behaves like LEFT.
      case HeaderCellComponet.LEFT :
             startPos.x = STR_RECT_WIDTH_ALIGNMENT_OFFSET ;
        break ;
      
      case HeaderCellComponet.CENTER :
             // Centres the text in the cell width. For example, width 100 and text width 40 gives
             // x = 30. A text wider than the cell gives a negative x.
             startPos.x = (int) ((width - rect.getWidth()) / 2.0) ;
        break ;
             
      case HeaderCellComponet.RIGHT :
             // For example, width 100 and text width 40 gives x = 100 - 40 - 3 = 57.
             startPos.x = (int) (width - rect.getWidth()) - 
                                 STR_RECT_WIDTH_ALIGNMENT_OFFSET ;
        break ;
    }
    
    // Adjust Y position
    startPos.y = 8 + 
                 STR_RECT_HEIGHT_ALIGNMENT_OFFSET;
    
    // y is always 8 + 6 = 14, whatever the alignment or text height.
    return startPos ;
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Calculate unit starting position
   * @param str String
   * @param unit Unit
   * @param x X position
   * @param g2D Graphics2D
   * @return Point
   */
  public Point calUnitStartPos(String str, String unit, int x, Graphics2D g2D)
  {
    // x stays 0 when the unit is as wide as or wider than the string, so the unit then starts at
    // the string's x.
    Point      startPos = new Point (0, 0) ;
    Rectangle2D strRect = null ;
    Rectangle2D unitRect = null ;
    
    // Find the center of string and unit position
    strRect  = g2D.getFontMetrics().getStringBounds(str, g2D);
    
    // Get unit string rectangle
    unitRect = g2D.getFontMetrics().getStringBounds(unit, g2D);
    
    // If string width is longer than unit width, unit position has to be 
    // right of string
    if (strRect.getWidth() > unitRect.getWidth())
    {
      // Get unit's x
      startPos.x = (int) ((strRect.getWidth() - unitRect.getWidth()) / 2.0) ;
    }
  
    // Get x position for unit starting position
    startPos.x += x ;
    // For example, with string width 60, unit width 20 and x = 30, the result is 20 + 30 - 3 = 47.
    // This centres the unit under the string, shifted back by the width offset.
    startPos.x -= STR_RECT_WIDTH_ALIGNMENT_OFFSET ; 
    
    // Get Y position  
    startPos.y += (int) strRect.getHeight() + 8 +
                                              STR_RECT_HEIGHT_ALIGNMENT_OFFSET;
    // y is the string height + 14, which puts the unit on the line below the string drawn at y =
    // 14.
    return startPos ;
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Calculate filling shape's position and size.<br> Ralative to component position
   * @param boundRect bounding rectangle
   * @return Shape
   */
  public Shape calFillShape(Rectangle boundRect)
  {
    int x      = 0 ;
    int y      = 0 ;
    int width  = 0 ;
    int height = 0 ;
    
    Shape shape = null ;
    
    // Set filling rectangel's position and size
    x = boundRect.x ;
    y = boundRect.y ;
    width  = boundRect.width ;
    height = boundRect.height ;
    // The fill is inset 3 px from the top-left and shrinks by 5, so it ends 2 px short of the
    // right and bottom edges. For example, (0,0,50,20) becomes (3,3,45,15). Bounds smaller than 5
    // px give a zero or negative size.
    x += 3 ;
    y += 3 ;
    width -= 5 ;
    height -= 5 ;
    
    // Create filling shape
    shape = new Rectangle(x, y, width, height) ;
    
    return shape ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor 
   */
  public AbstractCellComponent()
  {
    super() ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor 
   * @param compModel
   */
  public AbstractCellComponent(final TextAttributeModel compModel)
  {
    super() ;
    
    // Initialize value
    itsCompModel = compModel ;
  }
  
}
