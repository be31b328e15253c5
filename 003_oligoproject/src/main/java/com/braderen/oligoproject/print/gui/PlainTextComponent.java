package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextModel;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * this class handles rendering strings 
 *
 */
public class PlainTextComponent extends AbstractCellComponent
{
  
  //-------------------------------------------------------------------------------------------
  /**
   * Text model
   */
  TextModel itsTextModel ;

  /**
   * Location to draw string
   */
  Point      itsPoint = null ;
  
  //-------------------------------------------------------------------------------------------
  /**
   * Paint component
   * @param g2D Graphics2D
   */
  public void draw(Graphics2D g2D)
  {
    String strNoteEdited = itsTextModel.getString() ;

    g2D.setFont(itsTextModel.getFont()) ;
    
    // Set color
    g2D.setColor(itsTextModel.getForeColor()) ;

    // Draw text
    g2D.drawString(strNoteEdited, itsPoint.x, itsPoint.y);
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param textModel
   * @param p
   */
  public PlainTextComponent(TextModel textModel, Point p)
  {
    super(textModel) ;

    // Set control variables
    itsTextModel = textModel ;
    // The point is copied, so the caller's Point can change without moving the text.
    itsPoint = new Point(p.x, p.y) ;
  }
}
