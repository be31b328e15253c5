package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * This class renders its filling component
 */
public class InnerRectComponent extends AbstractCellComponent
{
  //-------------------------------------------------------------------------------------------
  /**
   * Component model object
   */
  TextAttributeModel itsTAModel = null ;
  
  //-------------------------------------------------------------------------------------------
  /**
   * paint component
   * @param g2D Graphics2D 
   */
  public void draw(Graphics2D g2D)
  {
     // Set filling color
     g2D.setColor(itsTAModel.getBackColor()) ;
    
     // Fill background
     g2D.fillRect(0, itsBoundRect.y - 3,
                  itsBoundRect.width, itsBoundRect.height + 5) ;
     
     // The border is always black, whatever the model's colours.
     g2D.setColor(Color.black) ;
     
     // Draw border
     g2D.drawRect(0, itsBoundRect.y - 4,
                  itsBoundRect.width + 1, itsBoundRect.height + 5) ;
     
     // Set fill color
     g2D.setColor(itsTAModel.getForeColor()) ;
     
     // Fill in
     g2D.fillRect(4, 
                  itsBoundRect.y + 1, 
                  itsBoundRect.width - 8 , 
                  itsBoundRect.height - 8 + 5) ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param compModel
   * @param boundRect
   */
  public InnerRectComponent(TextAttributeModel compModel, Rectangle boundRect)
  {
    super(compModel) ;
    
    // Set control variables
    itsBoundRect = boundRect ;
    itsTAModel   = compModel ;
  }
}
