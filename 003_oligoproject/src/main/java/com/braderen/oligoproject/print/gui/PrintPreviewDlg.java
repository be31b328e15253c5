/*
 * Shows a print preview dialog for the document held by a PrintManager, one page at a time, with
 * paging, zoom, page setup, save, print and help driven from a toolbar. The constructor reads the
 * page format into the imageable-size and margin fields, then init builds the layout and shows the
 * dialog. Each toolbar command arrives in actions, which matches it against the localized command
 * text and then calls toolbar.disableActions. Zoom is an index into a fixed scale table; each zoom
 * step resizes the page panel to the full paper size times the chosen scale, and the scroll pane
 * shows any overflow.
 */
package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.PrintBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class PrintPreviewDlg extends PAbstractDlg
{
    PrintManager itsPrintManager;
    /**
     * Zoom factors offered by the zoom buttons, from 25% to 175% in steps of 25%; index 3 is
     * actual size.
     */
    float[]        itsScaleAreaArr = {0.25f, 0.50f, 0.75f, 1.0f, 1.25f, 1.50f, 1.75f};

    /**
     * Index into itsScaleAreaArr for the current zoom; 3 selects 1.0, the value setDefaultSize
     * restores.
     */
    int itsCurrentScaleFactor = 3;
    JPanel                  itsPagePanel   = new JPanel(new BorderLayout());
    PFPrintableComponent itsMyRectangle = null;

    /**
     * Zero-based index of the page shown, kept between 0 and itsTotalPages - 1 by nextPage,
     * previousPage and changePageSetup.
     */
    private int                     itsCurrentPage = 0;
    /**
     * Imageable height and, below, width from the page format, in its units of 1/72 inch,
     * truncated to int.
     */
    int itsMaxHeight = 0;
    int itsMaxWidth = 0;

    private BorderLayout mainLayout = new BorderLayout();

    private PFPrintPreviewToolBar toolbar ;

    /**
     * Combined margin on both sides, paper extent minus imageable extent; added back to the
     * imageable size when sizing the page panel.
     */
    int itsXMargin = 0;
    int itsYMargin = 0;
    int itsTotalPages = 0;

    JScrollPane itsScrollPane;
    JPanel      itsMainPanel   = new JPanel();

    /**
     * Help file to be displayed is passed to the frame or dialog box
     */
    private String          itsHelpFileName;

    /**
     * Creates the preview dialog, sets up the page and shows it
     *
     * @param itsPrintManager print manager supplying the document and page format
     * @param helpFileName    help file shown by the help action
     */
    public PrintPreviewDlg(PrintManager itsPrintManager, String helpFileName)
    {
        // Order matters: the printable component must exist before changePageSetup sizes it, and
        // changePageSetup must fill the size and margin fields before init sizes the panels from
        // them.
        super(itsPrintManager.getTopFrame());
        toolbar = new PFPrintPreviewToolBar(this);
        itsHelpFileName = helpFileName;
        this.itsPrintManager = itsPrintManager;
        itsMyRectangle = new PFPrintableComponent();
        changePageSetup();
        init();
    }


    /**
     * Re-reads the page format and page count from the print manager and recomputes page size and
     * margins. A page past the new last page moves to the last one, so index 4 with a new count of
     * 3 lands on index 2; with zero pages the index stays 0.
     */
    public void changePageSetup()
    {
        PageFormat  pageFormat = itsPrintManager.getPageFormat();
        itsTotalPages = itsPrintManager.getDocument().getTotalNo();
        if (itsCurrentPage > itsTotalPages - 1)
        {
            itsCurrentPage = Math.max(0, itsTotalPages - 1);
        }
        // Uses the current page index, which keeps its value after a page setup change rather than
        // returning to the first page, unless the new page count no longer includes it.
        itsMyRectangle.setSize(itsPrintManager.getDocument().getPage(itsCurrentPage), pageFormat);
        itsMyRectangle.repaint();
        itsMaxWidth = (int)pageFormat.getImageableWidth();
        itsMaxHeight= (int)pageFormat.getImageableHeight();

        // In landscape the imageable width runs along the paper's height, so the margins come from
        // the swapped paper sides; portrait paper 612 wide with imageable width 468 gives
        // itsXMargin 144.
        if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
        {
            itsXMargin= (int)pageFormat.getPaper().getWidth() - itsMaxWidth;
            itsYMargin= (int)pageFormat.getPaper().getHeight() - itsMaxHeight;
        }
        else
        {
            itsXMargin= (int)pageFormat.getPaper().getHeight() - itsMaxWidth;
            itsYMargin= (int)pageFormat.getPaper().getWidth() - itsMaxHeight;
        }

        setSize(itsPrintManager.getTopFrame().getSize());

    }

    /**
     * Left empty so the pack call in init does not shrink the dialog from the top-frame size set
     * in changePageSetup.
     */
    public void pack()
    {
    }


    private void init()
    {
        super.initializeComponents();
        setTitle(MSGBundle.getValue("PRINT_PREVIEW_DLG_TITLE"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        itsPagePanel.add(itsMyRectangle, BorderLayout.CENTER);
        itsScrollPane=new JScrollPane(itsPagePanel,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        getContentPane() .setLayout(mainLayout);
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(itsScrollPane, BorderLayout.CENTER);
        // Resets the zoom to actual size and lays the page out before the dialog is shown.
        addComponents(); 
        pack();
        toolbar.disableActions();
        if(!isVisible())
            setVisible(true);

    }

    public void addComponents()
    {
        setDefaultSize();
        renderPage();
    }

    public static void main(String args[])
    {
    }


    /**
     * Actions handling
     * @param ae action event
     */
    protected void actions(ActionEvent ae)
    {
    	
        // Commands are matched against PrintBundle text, so the toolbar's action commands must use
        // the same bundle values.
        String cmd = ae.getActionCommand();
        if (cmd.equals(PrintBundle.getValue("HELP")))
        {
            try
            {
                new HelpDialog(itsParentFrame, itsHelpFileName).showHelp();
            }
            catch (Exception e)
            {
                // A failing help dialog is only reported on the console; the preview stays open.
                e.printStackTrace();
            }
        }
        else if (cmd.equals(PrintBundle.getValue("NEXT_PAGE")))
        {
            nextPage();
        }
        else if (cmd.equals(PrintBundle.getValue("PREVIOUS_PAGE")))
        {
            previousPage();
        }

        else if (cmd.equals(PrintBundle.getValue("FIRST_PAGE")))
        {
            firstPage();
        }
        else if (cmd.equals(PrintBundle.getValue("LAST_PAGE")))
        {
            lastPage();
        }

        else if (cmd.equals(PrintBundle.getValue("PRINT")))
        {
            print();
        }

        else if (cmd.equals(PrintBundle.getValue("ZOOMIN")))
        {
            setZoomIn();
        }
        else if (cmd.equals(PrintBundle.getValue("ZOOMOUT")))
        {
            setZoomOut();
        }

        else if (cmd.equals(PrintBundle.getValue("DEFAULT_SIZE")))
        {
            setDefaultSize();
        }

        else if (cmd.equals(PrintBundle.getValue("SAVE")))
        {
        	itsPrintManager.saveReport();
        }


        else if (cmd.equals(PrintBundle.getValue("PAGE_SETUP")))
        {
            // pageDialog returns the original format object when the user cancels, so the equals
            // test skips the update unless a setting changed.
            PageFormat  pf = PrinterJob.getPrinterJob().pageDialog(itsPrintManager.getPageFormat());
            if (!pf.equals(itsPrintManager.getPageFormat()))
            {
                // The manager is updated first because changePageSetup reads the new format and
                // page count back from it; addComponents then resets zoom to actual size for the
                // new dimensions.
                itsPrintManager.updatePageFormat(pf, this);
                changePageSetup();
                addComponents();
                itsMyRectangle.repaint();
            }
        }

        else if (cmd.equals(PrintBundle.getValue("CLOSE")))
        {
            closeDialog();
        }

        // Runs after every command, whichever branch handled it.
        toolbar.disableActions();
    }


    /**
     * No additional layout is set here; the layout is built in init()
     */
    protected void setLayout()
    {
    }


    /**
     * Steps one entry up the scale table and sets the page panel's preferred size to the full
     * paper size at that scale; a 612-wide page going from index 3 to 4 becomes 612 × 1.25 = 765.
     * Zoom-in is disabled on reaching the last entry and zoom-out is re-enabled.
     */
    public void setZoomIn()
    {
        if (itsCurrentScaleFactor < itsScaleAreaArr.length - 1)
        {
            itsCurrentScaleFactor++;

            itsMyRectangle.itsZoomPercent = itsScaleAreaArr[itsCurrentScaleFactor];

            Dimension   d = new Dimension((int)((itsMaxWidth + itsXMargin) * itsScaleAreaArr[itsCurrentScaleFactor]), (int)((itsMaxHeight + itsYMargin) * itsScaleAreaArr[itsCurrentScaleFactor]));

            itsMyRectangle.repaint();

            itsPagePanel.setPreferredSize(d);
            itsPagePanel.revalidate();

            if (itsCurrentScaleFactor >= itsScaleAreaArr.length - 1)
            {
                toolbar.getZoomInBtn().setEnabled(false);
            }
            else
            {
                toolbar.getZoomInBtn().setEnabled(true);
            }

            toolbar.getZoomOutBtn().setEnabled(true);
        }
        else
        {
            toolbar.getZoomInBtn().setEnabled(false);
        }
    }


    /**
     * Mirrors setZoomIn one entry down, disabling zoom-out at index 0; from index 3 a 612-wide
     * page becomes 612 × 0.75 = 459.
     */
    public void setZoomOut()
    {
        if (itsCurrentScaleFactor > 0)
        {
            itsCurrentScaleFactor--;

            itsMyRectangle.itsZoomPercent = itsScaleAreaArr[itsCurrentScaleFactor];
            Dimension   d = new Dimension((int)((itsMaxWidth + itsXMargin) * itsScaleAreaArr[itsCurrentScaleFactor]), (int)((itsMaxHeight + itsYMargin) * itsScaleAreaArr[itsCurrentScaleFactor]));

            itsMyRectangle.repaint();

            itsPagePanel.setPreferredSize(d);
            itsPagePanel.revalidate();

            if (itsCurrentScaleFactor <= 0)
            {
                toolbar.getZoomOutBtn().setEnabled(false);
            }
            else
            {
                toolbar.getZoomOutBtn().setEnabled(true);
            }

            toolbar.getZoomInBtn().setEnabled(true);
        }
        else
        {
            toolbar.getZoomOutBtn().setEnabled(false);
        }
    }

    /**
     * This method reset the size of the panel with images to its default size
     */
    public void setDefaultSize()
    {
        // The page component gets the imageable size at scale 1.0, while the enclosing panel gets
        // the imageable size plus margins, leaving room around the page.
        itsCurrentScaleFactor = 3;
        itsMyRectangle.itsZoomPercent = 1.0f;
        Dimension   d = new Dimension((int)(itsMaxWidth * itsScaleAreaArr[itsCurrentScaleFactor]), (int)(itsMaxHeight * itsScaleAreaArr[itsCurrentScaleFactor]));
        itsMyRectangle.setPreferredSize(d);
        itsMyRectangle.repaint();

        Dimension   d1 = new Dimension((int)((itsMaxWidth + itsXMargin) * itsScaleAreaArr[itsCurrentScaleFactor]), (int)((itsMaxHeight + itsYMargin) * itsScaleAreaArr[itsCurrentScaleFactor]));
        itsPagePanel.setPreferredSize(d1);
        itsPagePanel.revalidate();
        // Both zoom buttons are enabled because index 3 sits strictly inside the scale table.
        toolbar.getZoomOutBtn().setEnabled(true);
        toolbar.getZoomInBtn().setEnabled(true);

    }


    /**
     * Advances one page unless already on the last; previousPage stops at the first page the same
     * way.
     */
    public void nextPage()
    {
        if (itsCurrentPage < itsTotalPages - 1)
        {
            itsCurrentPage++;
            itsMyRectangle.setPage(itsPrintManager.getDocument().getPage(itsCurrentPage));
            renderPage();
        }
    }


    public void previousPage()
    {
        if (itsCurrentPage > 0)
        {
            itsCurrentPage--;
            itsMyRectangle.setPage(itsPrintManager.getDocument().getPage(itsCurrentPage));
            renderPage();
        }
    }


    /**
     * Jumps without a bounds check; lastPage below uses the page count from the latest
     * changePageSetup.
     */
    public void firstPage()
    {
        itsCurrentPage = 0;
        itsMyRectangle.setPage(itsPrintManager.getDocument().getPage(itsCurrentPage));
        renderPage();
    }


    public void lastPage()
    {
        itsCurrentPage = itsTotalPages - 1;
        itsMyRectangle.setPage(itsPrintManager.getDocument().getPage(itsCurrentPage));
        renderPage();
    }


    public void print()
    {
        try
        {
            // Any exception from printing is printed to the console and the preview stays open.
            itsPrintManager.print(false);
        }
        catch (Exception e)
        {
		e.printStackTrace();
        }
    }


    private void renderPage()
    {
        itsPagePanel.repaint();
        itsPagePanel.revalidate();
    }


    /**
     * Only replaces the reference; sizes, margins and page count keep the earlier manager's values
     * until changePageSetup runs.
     */
    public void setPrintManager(PrintManager  im)
    {
        itsPrintManager = im;
    }


    public int getCurrentPage()
    {
        return itsCurrentPage;
    }


    public int getTotalNoOfPages()
    {
        return itsTotalPages;
    }


    public String getHelpFileName()
    {
        return itsHelpFileName;
    }
}
