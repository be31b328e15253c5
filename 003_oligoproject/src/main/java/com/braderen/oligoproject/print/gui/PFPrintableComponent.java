package com.braderen.oligoproject.print.gui;

import com.braderen.oligoproject.print.data.PFPage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.List;

import javax.swing.JComponent;

/**
 * This class handles printing as well as rendering page
 */
public class PFPrintableComponent extends JComponent implements Printable
{  
  //-------------------------------------------------------------------------------------------
  /**
   * Zoom percent
   */
  public float itsZoomPercent = 1.0f ;
  
  /**
   * Page object
   */
  PFPage itsPage ;
  
  /**
   * A pageFormat
   */
  PageFormat itsPageFormat = PrinterJob.getPrinterJob().defaultPage();
  
  //-------------------------------------------------------------------------------------------
  /**
   * Component renders itself
   * @param grap Graphics
   */
  public void paintComponent(Graphics grap)
  {
  	// This call clears the background before the page is drawn over it.
  	super.paintComponent(grap);
    
    // Retrieve a 2D object
    Graphics2D g2D = null;
    
    // Get Graphics2D object to draw components
    g2D = (Graphics2D) grap ;
    
    //Set translation
    g2D.translate(itsPageFormat.getImageableX() + 3.0, 
                  itsPageFormat.getImageableY() + 3.0) ;

    // Set a zoom percentage
    g2D.scale(itsZoomPercent,itsZoomPercent);
    
    // Get page desired size
    getPreferredSize();
    
    // Draw sheet of paper
    g2D.setColor(Color.white);
    // In landscape the paper width and height are swapped. The paper is drawn from a negative
    // offset so that it starts at the paper's corner, not the imageable corner.
    if (itsPageFormat.getOrientation() == PageFormat.PORTRAIT)
    {
      g2D.fillRect(-(int)itsPageFormat.getImageableX(), 
                  -(int)itsPageFormat.getImageableY(), 
                   (int)itsPageFormat.getPaper().getWidth(), 
                   (int)itsPageFormat.getPaper().getHeight());
    }
    else
    {
      g2D.fillRect(-(int)itsPageFormat.getImageableX(), 
                  -(int)itsPageFormat.getImageableY(), 
                   (int)itsPageFormat.getPaper().getHeight(), 
                   (int)itsPageFormat.getPaper().getWidth());
    }
    // The blue outline marks the paper edge in the preview. It is also drawn when printing.
    g2D.setColor(Color.blue);
    if (itsPageFormat.getOrientation() == PageFormat.PORTRAIT)
    {
      g2D.drawRect(-(int)itsPageFormat.getImageableX(), 
                  -(int)itsPageFormat.getImageableY(), 
                   (int)itsPageFormat.getPaper().getWidth(), 
                   (int)itsPageFormat.getPaper().getHeight());
    }
    else
    {
      g2D.drawRect(-(int)itsPageFormat.getImageableX(), 
                  -(int)itsPageFormat.getImageableY(), 
                   (int)itsPageFormat.getPaper().getHeight(), 
                   (int)itsPageFormat.getPaper().getWidth());
    }
    
    // Paint all page components
    if ( itsPage.getPageContents().size() > 0)
    {
      // Get page content
      List comps = itsPage.getPageContents() ;
      
      // Loop through and paint each component
      for(int cntr = 0; cntr < comps.size(); cntr++)
      {
        ((AbstractCellComponent)comps.get(cntr)).draw(g2D) ;
      }
    }
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Prints page to printer
   * 
   * @param g Graphics
   * @param pf PageFormat
   * @param pageIndex page index
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) 
  {
    // The index is compared with the page's own number, so every index up to getPageNo() reports
    // PAGE_EXISTS.
    if (pageIndex > itsPage.getPageNo())
    {
      return Printable.NO_SUCH_PAGE;
    }
    else
    {
      Graphics2D g2D = (Graphics2D) g;
      
      // Print at full size
      itsZoomPercent = 1.0f ;
  		g2D.scale(itsZoomPercent, itsZoomPercent);
    
      // This reuses the preview painting, including the translation and the paper outline.
      paintComponent(g2D) ;
      
      return Printable.PAGE_EXISTS;
    }
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Set up page
   * @param page PFPage
   */
  public void setPage(PFPage page)
  {
    itsPage = page ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Set page size
   * @param page  PFPage
   * @param format PageFormat
   */
  public void setSize(PFPage page, PageFormat format)
  {
    itsPage = page ;
    itsPageFormat = format ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   * @param page
   * @param format
   */
  public PFPrintableComponent(PFPage page, PageFormat format)
  {    
    // The no-argument constructor leaves itsPage null, so setPage or setSize must be called before
    // painting.
    setSize(page, format) ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   */
  public PFPrintableComponent()
  {
  }
}
