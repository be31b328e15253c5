/*
 * Builds the print-preview toolbar of twelve buttons: save, print, page setup, four
 * page-navigation buttons, zoom in, zoom out, default size, help and close. Every button sends its
 * ActionEvent to this toolbar, which passes it unchanged to the owning PrintPreviewDlg, so the
 * dialog does all the real work and tells buttons apart by action command. The dialog must be set
 * before any event or disableActions call, since both call through it. disableActions reads the
 * current page index and page count from the dialog and turns the four navigation buttons on or
 * off to match.
 */
package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.PrintBundle;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * This class creates a toolbar item for print preview
 */
class PFPrintPreviewToolBar extends JToolBar implements ActionListener
{
  //-------------------------------------------------------------------------------------------
  /**
   * button for First page
   */
  private JButton firstPage = new JButton() ;

  /**
   * button for Last page
   */
  private JButton lastPage = new JButton() ;

  /**
   * button for Next page
   */
  private JButton nextPage  = new JButton() ;

  /**
   * button for Prev page
   */
  private JButton previousPage  = new JButton() ;

  /**
   * button for Zoom in
   */
  private JButton zoomIn = new JButton() ;

  /**
   * button for Zoom out
   */
  private JButton zoomOut = new JButton() ;

  /**
   * button for Print page
   */
  private JButton print = new JButton() ;

  /**
   * button for setting default size
   */
  private JButton defaultSize = new JButton(PrintBundle.getValue("DEFAULT_SIZE")) ;

  /**
   * button for Page Setup
   */
  private JButton pageSetup = new JButton() ;

  /**
   * button for Save
   */
  private JButton save = new JButton() ;

  /**
   * button for Close
   */
  private JButton close = new JButton(PrintBundle.getValue("CLOSE")) ;

  /**
   * button for Help
   */
  private JButton help = new JButton() ;

  /**
   * Handler for Preview actions
   */
  PrintPreviewDlg itsPrintPreviewDlg = null ;

  //-------------------------------------------------------------------------------------------
  /**
   * @return zoom in button
   */
  public JButton getZoomInBtn()
  {
    // Returns the same button instance that init configured and added, so any change the caller
    // makes to it shows on the toolbar at once.
    return zoomIn ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * @return zoom outbutton
   */
  public JButton getZoomOutBtn()
  {
    // Same as the zoom-in getter: the live toolbar button, not a copy.
    return zoomOut ;
  }
  
  //-------------------------------------------------------------------------------------------
  /**
   * Constructor
   */
  public PFPrintPreviewToolBar(PrintPreviewDlg previewDlg)
  {
    super() ;

    // Kept for later use; actionPerformed and disableActions both call through this reference, so
    // a null dialog makes them throw NullPointerException.
    itsPrintPreviewDlg = previewDlg ;

    // A non-floatable toolbar cannot be dragged out of its container into a separate window.
    setFloatable(false) ;

    // Runs after super() and after the dialog is stored, so the buttons are added to a fully built
    // toolbar.
    init() ;
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Initialize buttons for tool bar
   */
  private void init()
  {
     // For first page button
    firstPage.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/FirstPage.gif"))) ;
    // The action command comes from PrintBundle, so the dialog sees this looked-up value in the
    // ActionEvent rather than a fixed literal.
    firstPage.setActionCommand(PrintBundle.getValue("FIRST_PAGE"));
    firstPage.setToolTipText(PrintBundle.getValue("FIRST_PAGE_TOOLTIP"));
    firstPage.addActionListener(this);
    // Pinning minimum, maximum and preferred size to 35 by 35 stops the toolbar layout from
    // stretching or shrinking the button; the other icon buttons copy this size.
    firstPage.setMinimumSize(new Dimension(35, 35)) ;
    firstPage.setMaximumSize(new Dimension(35, 35)) ;
    firstPage.setPreferredSize(new Dimension(35, 35)) ;

    // For prev page button
    previousPage.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/PreviousPage.gif"))) ;
    previousPage.setActionCommand(PrintBundle.getValue("PREVIOUS_PAGE")) ;
    previousPage.setToolTipText(PrintBundle.getValue("PREVIOUS_PAGE_TOOLTIP")) ;
    previousPage.addActionListener(this);
    // Copies firstPage's preferred size, already set to 35 by 35 above; the firstPage block must
    // stay first, or these buttons would copy its default size instead.
    previousPage.setMinimumSize(firstPage.getPreferredSize()) ;
    previousPage.setMaximumSize(firstPage.getPreferredSize()) ;
    previousPage.setPreferredSize(firstPage.getPreferredSize()) ;

    // For next page button
    nextPage.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/NextPage.gif"))) ;
    nextPage.setActionCommand(PrintBundle.getValue("NEXT_PAGE")) ;
    nextPage.setToolTipText(PrintBundle.getValue("NEXT_PAGE_TOOLTIP")) ;
    nextPage.addActionListener(this) ;
    nextPage.setMinimumSize(firstPage.getPreferredSize()) ;
    nextPage.setMaximumSize(firstPage.getPreferredSize()) ;
    nextPage.setPreferredSize(firstPage.getPreferredSize()) ;

    // For last page button
    lastPage.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/LastPage.gif")));
    lastPage.setActionCommand(PrintBundle.getValue("LAST_PAGE")) ;
    lastPage.setToolTipText(PrintBundle.getValue("LAST_PAGE_TOOLTIP")) ;
    lastPage.addActionListener(this) ;
    lastPage.setMinimumSize(firstPage.getPreferredSize()) ;
    lastPage.setMaximumSize(firstPage.getPreferredSize()) ;
    lastPage.setPreferredSize(firstPage.getPreferredSize()) ;

    // For Zoom in  button
    zoomIn.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/ZoomIn.gif")));
    zoomIn.setActionCommand(PrintBundle.getValue("ZOOMIN_TOOLTIP")) ;
    zoomIn.setToolTipText(PrintBundle.getValue("ZOOMIN")) ;
    zoomIn.addActionListener(this) ;
    zoomIn.setMinimumSize(firstPage.getPreferredSize()) ;
    zoomIn.setMaximumSize(firstPage.getPreferredSize()) ;
    zoomIn.setPreferredSize(firstPage.getPreferredSize()) ;

    // for zoom out button
    zoomOut.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/ZoomOut.gif")));
    zoomOut.setActionCommand(PrintBundle.getValue("ZOOMOUT_TOOLTIP")) ;
    zoomOut.setToolTipText(PrintBundle.getValue("ZOOMOUT")) ;
    zoomOut.addActionListener(this) ;
    zoomOut.setMinimumSize(firstPage.getPreferredSize()) ;
    zoomOut.setMaximumSize(firstPage.getPreferredSize()) ;
    zoomOut.setPreferredSize(firstPage.getPreferredSize()) ;

    // For print button
    print.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Print.gif"))) ;
    print.setActionCommand(PrintBundle.getValue("PRINT")) ;
    print.setToolTipText(PrintBundle.getValue("PRINT_TOOLTIP")) ;
    print.addActionListener(this) ;
    print.setMinimumSize(firstPage.getPreferredSize()) ;
    print.setMaximumSize(firstPage.getPreferredSize()) ;
    print.setPreferredSize(firstPage.getPreferredSize()) ;

    // For default size button
    defaultSize.setActionCommand(PrintBundle.getValue("DEFAULT_SIZE")) ;
    defaultSize.addActionListener(this) ;
    // Text buttons keep the width their label needs but are pinned to 35 high to line up with the
    // icon buttons. Each call reads the preferred size before setPreferredSize replaces it, so all
    // three get the label's natural width.
    defaultSize.setMinimumSize(new Dimension((int)defaultSize.getPreferredSize().getWidth(),35)) ;
    defaultSize.setMaximumSize(new Dimension((int)defaultSize.getPreferredSize().getWidth(),35)) ;
    defaultSize.setPreferredSize(new Dimension((int)defaultSize.getPreferredSize().getWidth(),35)) ;

    // For page setup button
    pageSetup.setActionCommand(PrintBundle.getValue("PAGE_SETUP")) ;
    // Setting the icon after the action command has no effect on behaviour; only the final state
    // of the button matters.
    pageSetup.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/PageSetup.gif"))) ;
    pageSetup.setToolTipText(PrintBundle.getValue("PAGE_SETUP_TOOLTIP")) ;
    pageSetup.addActionListener(this) ;
    pageSetup.setMinimumSize(firstPage.getPreferredSize()) ;
    pageSetup.setMaximumSize(firstPage.getPreferredSize()) ;
    pageSetup.setPreferredSize(firstPage.getPreferredSize()) ;

    // For save button
    save.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Save.gif"))) ;
    save.setActionCommand(PrintBundle.getValue("SAVE")) ;
    save.setToolTipText(PrintBundle.getValue("SAVE_TOOLTIP")) ;
    save.addActionListener(this) ;
    save.setMinimumSize(firstPage.getPreferredSize()) ;
    save.setMaximumSize(firstPage.getPreferredSize()) ;
    save.setPreferredSize(firstPage.getPreferredSize()) ;

    // For close button
    close.setActionCommand(PrintBundle.getValue("CLOSE")) ;
    close.addActionListener(this) ;
    // Same sizing as the default-size button: label width, fixed height of 35.
    close.setMinimumSize(new Dimension((int)close.getPreferredSize().getWidth(),35)) ;
    close.setMaximumSize(new Dimension((int)close.getPreferredSize().getWidth(),35)) ;
    close.setPreferredSize(new Dimension((int)close.getPreferredSize().getWidth(),35)) ;

    // For help button
    help.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Help.gif"))) ;
    help.setActionCommand(PrintBundle.getValue("HELP")) ;
    help.setToolTipText(PrintBundle.getValue("HELP_TOOLTIP")) ;
    help.addActionListener(this) ;
    help.setMinimumSize(firstPage.getPreferredSize()) ;
    help.setMaximumSize(firstPage.getPreferredSize()) ;
    help.setPreferredSize(firstPage.getPreferredSize()) ;

    // Assemble all buttons
    add(save) ;
    // The add order is the left-to-right order on the horizontal toolbar: file actions, page
    // navigation, zoom, then help and close at the end.
    add(print);
    add(pageSetup) ;
    add(firstPage) ;
    add(previousPage);
    add(nextPage) ;
    add(lastPage) ;
    add(zoomIn) ;
    add(zoomOut) ;
    add(defaultSize);
    add(help);
    add(close);
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Handle button actions
   */
  public void actionPerformed(ActionEvent e)
  {
    // Delegate actions to the main class
    itsPrintPreviewDlg.actions(e) ;
  }

  //-------------------------------------------------------------------------------------------
  /**
   * Disable actions
   */
  public void disableActions()
  {
    // If a page is index 0 and it is the only page, disable first, previous,
    // next, last page buttons
    if (itsPrintPreviewDlg.getCurrentPage() == 0)
    {
      // Page indexes start at 0, so one page gives 1 - 1 == 0 and index 0 is both first and last;
      // all four navigation buttons go off. With a reported count of 0, 0 - 1 is -1, so the else
      // branch runs instead.
      if (itsPrintPreviewDlg.getTotalNoOfPages() - 1 == 0)
      {
        firstPage.setEnabled(false) ;
        previousPage.setEnabled(false) ;
        nextPage.setEnabled(false) ;
        lastPage.setEnabled(false) ;
      }
      else
      {
        // On the first of several pages only forward moves make sense. Example: 3 pages, index 0,
        // next and last stay on.
        firstPage.setEnabled(false) ;
        previousPage.setEnabled(false) ;
        nextPage.setEnabled(true) ;
        lastPage.setEnabled(true) ;
      }
    }
    else if (itsPrintPreviewDlg.getCurrentPage() == itsPrintPreviewDlg.getTotalNoOfPages() - 1)
    {
      // The last index is total minus one; e.g. with 5 pages index 4 turns off next and last. A
      // one-page document never gets here, because index 0 is tested first.
      nextPage.setEnabled(false) ;
      lastPage.setEnabled(false) ;
      firstPage.setEnabled(true) ;
      previousPage.setEnabled(true) ;
    }
    else
    {
      // Any middle page, e.g. index 2 of 5, allows movement both ways. Only the navigation buttons
      // change; print, zoom and the rest are left as they are.
      firstPage.setEnabled(true) ;
      previousPage.setEnabled(true) ;
      nextPage.setEnabled(true) ;
      lastPage.setEnabled(true) ;
    }
  }
}
