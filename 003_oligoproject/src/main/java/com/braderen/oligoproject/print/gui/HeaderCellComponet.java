package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * This class renders its header string
 */
public class HeaderCellComponet extends AbstractCellComponent
{
  //-------------------------------------------------------------------------------------------
  /**
   * Component's unit string
   */
  private String itsUnit  = null ;

  /**
   * Component's alignment
   */
  private int itsAlign    = CENTER ;
  
  /**
   * Component's alignments
   */
  public static final int LEFT  = 0 ;
  /**
   * These values are the alignment codes read by calContentStartPos.
   */
  public static final int CENTER= 1 ;
  public static final int RIGHT = 2 ;
  
  //-------------------------------------------------------------------------------------------
  /**
   * draw component
   * @param g2D Graphics2D
   */
  public void draw(Graphics2D g2D)
  {
    // Set component's string font
    g2D.setFont(itsCompModel.getFont()) ;
    
    // Get component's string bounding rectangle
    Rectangle2D rect = null ;
    
    // Get string rect size based on given font 
    rect = g2D.getFontMetrics().getStringBounds(itsString, g2D);
    
    // Get component position
    int x = itsBoundRect.x ;
    int y = itsBoundRect.y ;
        
    // Calculate content drawing start position
    Point startPos = null ;
    Point unitPos  = null ;
   
    // Only the cell width is passed, so startPos is relative to the cell origin. The x and y of
    // the cell are added when the text is drawn.
    startPos = super.calContentStartPos(itsAlign, itsBoundRect.width, rect) ;

    // Calculate unit start position ("na" means no unit)
    boolean unitPresent = false ;
    // A null unit or the literal "na" both mean no unit line is drawn.
    if ((itsUnit != null) && !itsUnit.equals("na"))
    {
      unitPresent = true ;
      // The unit is placed relative to the string's aligned x, so it follows the header's
      // alignment.
      unitPos = super.calUnitStartPos(itsString, itsUnit, startPos.x, g2D);
    }
    
    // Calculate filling shape start position and size
    Shape fillShape = null ;
    
    // The fill is drawn before the border and text so that it doesn't cover them.
    fillShape = super.calFillShape(itsBoundRect);
    
    // Set component's filling color 
    g2D.setColor(itsCompModel.getBackColor());
    
    // Filling component's filling shape
    g2D.fill(fillShape);
                 
    // Set component's bounding drawing color
    g2D.setColor(itsCompModel.getForeColor());
    
    // Draw component's bounding rectangle
    g2D.draw(itsBoundRect);
   
    // Set component's string color
    g2D.setColor(itsCompModel.getForeColor());
    
    // Draw component's string
    if (unitPresent)
    {
      // With a unit, both lines use fixed y offsets from the top of the cell and ignore the cell
      // height.
      g2D.drawString(itsString, x + startPos.x, y + startPos.y);
      g2D.drawString(itsUnit, x + unitPos.x, y + unitPos.y);
    }
    else
    {
      // Draw component's string
      g2D.drawString(itsString, x + startPos.x, itsBoundRect.y + 
                    (int) (itsBoundRect.getHeight()/2.0) + (int)(rect.getHeight()/3.0));
    }
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param str
   * @param boundRect
   * @param compModel
   */
  public HeaderCellComponet(String str, 
                            Rectangle boundRect,
                            TextAttributeModel compModel)
  {
    super(compModel) ;
    
    // Set Control variables
    itsBoundRect = boundRect ;
    itsString    = str ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param str
   * @param boundRect
   * @param align
   * @param compModel
   */
  public HeaderCellComponet(String str, 
                            Rectangle boundRect,
                            int align,
                            TextAttributeModel compModel)
  {
    super(compModel) ;
    
    // Set Control variables
    itsBoundRect = boundRect ;
    itsString    = str ;
    itsAlign     = align ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param str
   * @param unit
   * @param boundRect
   * @param compModel
   */
  public HeaderCellComponet(String str,
                            String unit,
                            Rectangle boundRect,
                            TextAttributeModel compModel)
  {
    super(compModel) ;
    
    // Set Control variables
    itsBoundRect = boundRect ;
    itsString    = str ;
    itsUnit      = unit ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param str
   * @param unit
   * @param boundRect
   * @param align
   * @param compModel
   */
  public HeaderCellComponet(String str,
                            String unit,
                            Rectangle boundRect, 
                            int align, 
                            TextAttributeModel compModel)
  {
    super(compModel) ;
    
    // Set control variables
    itsBoundRect = boundRect ;
    itsString    = str ;
    itsUnit      = unit ;
    itsAlign     = align ;
  }
}
