package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.OligoModel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * This class renders its each oligo string
 */
public class OligoTextComponent extends AbstractCellComponent
{
  //-------------------------------------------------------------------------------------------
  /**
   * Oligo model object
   */
  OligoModel itsOligoModel ;
  
  /**
   * Location to draw string
   */
  Point      itsPoint = null ;
  
  /**
   * left boundary line to draw 
   */
  boolean itsIsLeftLine = true ;

  /**
   * right boundary line to draw 
   */
  boolean itsIsRightLine = true ;
  
  /**
   * Left line length
   */
  final int L_LINE_LENGTH = 15 ;
  
  /**
   * Right line length
   */
  final int R_LINE_LENGTH = 20 ;
  
  /**
   * Set true if a module is the right most
   */
  boolean itsIsRightMost = false ;
  
  /**
   * Right line length
   */
  int itsRightMostLineLength = 0 ;
  
  //-------------------------------------------------------------------------------------------
  /**
   * draw component
   * @param g2D Graphics2D 
   */
  public void draw(Graphics2D g2D)
  {
    // Create a copy of text position
    Point pt = new Point(itsPoint) ;
    
    // Create oligo font
    g2D.setFont(itsOligoModel.getFont());

    // Initialize return text
    String str = null ;

    // Make string
    str = itsOligoModel.getString() ;
        
    // Get rectangle of oligo
    Rectangle2D rectOligo = g2D.getFontMetrics().getStringBounds(str, g2D) ;
    
    // The start-, length- and end-position numbers are drawn on itsPoint.y. The oligo string is
    // drawn one text height lower, and the side lines are drawn at three quarters of the text
    // height.
    if (itsIsLeftLine)
    {
      // Draw a line in left side
     g2D.setColor(itsOligoModel.getBackColor());
     g2D.drawLine(pt.x, pt.y + (int)(rectOligo.getHeight()*3.0/4.0),
                  pt.x + L_LINE_LENGTH, pt.y + (int)(rectOligo.getHeight()*3.0/4.0));
     // Keep the start position drawing starting position
     pt = new Point(itsPoint.x + L_LINE_LENGTH, itsPoint.y);
    }
    
    String startPos = String.valueOf(itsOligoModel.getOligoStartPos());
    String endPos   = String.valueOf(itsOligoModel.getOligoEndPos());
    Rectangle2D rectEndPos = g2D.getFontMetrics().getStringBounds(endPos, g2D);
    
    g2D.setColor(itsOligoModel.getForeColor());
    g2D.drawString(startPos, pt.x, pt.y);
    // The length label is placed midway between the start and the right-aligned end label,
    // measured against the oligo width.
    g2D.drawString(String.valueOf(str.length()), pt.x +
                  ((int)rectOligo.getWidth() - (int)rectEndPos.getWidth()) /2, pt.y);
    // This right-aligns the end position to the end of the oligo string.
    g2D.drawString(endPos, pt.x + ((int)rectOligo.getWidth() - (int)rectEndPos.getWidth()), pt.y);
    
    // Set color
    g2D.setColor(itsOligoModel.getForeColor());

    // Draw oligo
    g2D.drawString(str, pt.x, pt.y + (int)rectOligo.getHeight());

    if (itsIsRightLine)
    {
      // Draw a line in right side
      pt = new Point( pt.x + (int)rectOligo.getWidth(), itsPoint.y);
      g2D.setColor(itsOligoModel.getBackColor());
      // The right most module draws its line up to the right most line length
      if (itsIsRightMost)
      {
         // In this case itsRightMostLineLength is an absolute x coordinate, not a length.
         g2D.drawLine(pt.x, pt.y + (int)(rectOligo.getHeight()*3.0/4.0),
                      itsRightMostLineLength, pt.y + (int)(rectOligo.getHeight()*3.0/4.0)); 
      }
      else
      {
        g2D.drawLine(pt.x, pt.y + (int)(rectOligo.getHeight()*3.0/4.0),
                   pt.x + R_LINE_LENGTH, pt.y + (int)(rectOligo.getHeight()*3.0/4.0));
      }
    }
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param compModel
   * @param p
   */
  public OligoTextComponent(OligoModel compModel, Point p,
                            boolean isLeftLine,
                            boolean isRightLine,
                            boolean isRightMost,
                            int     rightMostLineLength)
  {
    super(compModel) ;
    
    // Set control variables
    itsOligoModel = compModel ;
    // The point is copied, so later changes to p by the caller don't move the component.
    itsPoint      = new Point(p.x, p.y) ;
    
    // Set component control variables
    itsIsLeftLine  = isLeftLine ;
    itsIsRightLine = isRightLine ;
    itsIsRightMost = isRightMost ;
    
    // Get right most Line length
    itsRightMostLineLength = rightMostLineLength ;
  }
}
