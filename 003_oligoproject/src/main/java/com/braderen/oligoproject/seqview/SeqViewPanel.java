/*
 * Renders a nucleotide sequence as a read-only text pane, with base blocks, line-number labels and
 * an optional complement strand, and layers translucent selection rectangles and oligo graphics
 * over it. Layout fields such as bases per block, blocks per line, lines per page and the visible
 * window from itsStartBase to itsEndBase are recomputed by init, resize and setBasesPerBlock.
 * Painting, modelToViewSeqIndex, viewToModel and the selection code all read those same fields.
 * paintComponent refreshes font metrics and itsMaxXPos on every paint, then draws the bases, the
 * selection and the oligos in that order. Scrolling moves the window and rebuilds the selection
 * rectangles from the stored drag base range.
 */
package com.braderen.oligoproject.seqview;

import com.braderen.toolkit300.activation.Application;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class SeqViewPanel extends JEditorPane implements MouseMotionListener, MouseListener, ISeqView {
    /**
     * 25 percent SRC_OVER composite, so the selection fill tints the bases beneath it instead of
     * hiding them.
     */
    private java.awt.AlphaComposite itsAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
    /**
     * Composite captured at the start of each paint and put back after the selection fill, so
     * oligos are drawn opaque.
     */
    private Composite itsPrevAlphaComposite;

    /**
     * Baseline y of the first drawn row; resize and getMinSize also subtract or add it when sizing
     * lines.
     */
    public static final int TOP_OFFSET = 37;
    /**
     * Starts at 15 and is replaced by resize and setBasesPerBlock from the available height; it is
     * halved when double stranded because each line then takes two rows.
     */
    public int itsLinesPerPage = 15;
    public static final int BASESPERBLOCK_3 = 3;
    public static final int BASESPERBLOCK_10 = 10;
    public static final int BLOCKSPERLINE_FOR3GP = 15;
    public static final int BLOCKSPERLINE_FOR10GP = 5;
    public int PRIMER_THICKNESS = 2;
    public static final int PROBE_THICKNESS = 1;
    public static final int BONDS_HEIGHT = 6;
    /**
     * Top margin of the first row in selection and oligo coordinates; resize and setBasesPerBlock
     * also treat it as a right-hand margin when fitting blocks.
     */
    public static final int MIN_OFFSET = 20;
    /**
     * Viewport pixels per sequence line, used by scrollBases to turn a scroll position into a
     * first visible line.
     */
    private final int LINE_SCROLL_VAL = 25;
    /**
     * X where base text begins; the line-number column lies to its left, and drawSelectedArea
     * rejects any x below it.
     */
    public static final int COUNT_BASES_DIST = 50;
    private final int START_X_POS = 5;
    public static final int DIST_BET_LINES = 5;

    public int itsBasesPerBlock = BASESPERBLOCK_10;
    public int itsBlocksPerLine = BLOCKSPERLINE_FOR10GP;
    /**
     * Always a multiple of itsBasesPerBlock, which modelToViewSeqIndex relies on when it takes the
     * index modulo bases per block.
     */
    public int itsBasesPerLine;       //(Depends on - No. of Bases per Blocks, BlocksPerLine)
    public int itsBasesPerPage;   //No.of Bases in one page
    /**
     * The drawn window covers bases from itsStartBase up to itsEndBase, which is itsStartBase plus
     * itsBasesPerPage, and it is reset whenever either value changes.
     */
    public int itsStartBase = 0;  // Index at which we have to start
    public int itsEndBase;
    public int itsCharHeight;         //The Height of each Character in a Block&Line
    public int itsCharWidth;
    private FontMetrics itsFontMetrics;
    public boolean isHighlighted = false;
    public boolean isDoubleStranded = false;
    /**
     * Example: 5 blocks of 10 bases with a character width of 7 gives 50 + 350 + 28 = 428, the
     * right edge of the last block.
     */
    public int itsMaxXPos;               // The Maximum X Position (Number of letters in each block __ Number of blocks in each line  +  Required Gap)
    private JViewport itsViewport;

    //For Selection
    private Rectangle itsFirstRec;
    /**
     * The three selection rectangles are the partial first line, the full lines in between and the
     * partial last line; an empty rectangle fills nothing.
     */
    private Rectangle itsMidRec;
    private Rectangle itsLastRec;
    private int itsIniX = 0;
    private int itsIniY = 0;
    private int itsFinalX = 0;
    private int itsFinalY = 0;
    private ViewOligoPanel itsParent;
    /**
     * Absolute base indices of the current selection, kept so scrollBases can redraw the
     * rectangles for a new window.
     */
    private int itsDragStartBase = 0;
    private int itsDragEndBase = 0;
    private boolean isFullPage = false;
    //For Copy
    private int itsCopyStartBase = 0;
    private int itsCopyEndBase = 0;
    private int itsCopyEndPrvValue = 0;
    private int itsCopyStarPrvValue = 0;
    private boolean isForward = true;
    /**
     * When set, scrollBases swaps the drag start and end before using them and then clears this
     * flag.
     */
    private boolean isStartBaseBelow = false;
    private String itsBases = "";
    /**
     * ImageData entries for the oligos; ViewHandler draws them, and the scroll helpers use the
     * first entry's start position.
     */
    private List itsImageDataList = new ArrayList();
    private Object[] itsOligoImageArray;
    private String itsToolTipText;

    /**
     * This panel seen through its view interface, handed to each new ViewHandler.
     */
    private ISeqView itsISeqView;
    private ViewHandler itsViewHandler;
    private Action itsSelectAllAction;
    private Action itsCopyAction;
    private JPopupMenu itsPopupMenu;
    private boolean isPopPupVisible = false;
    private boolean isBasesSelected = false;
    /**
     * Set by selectAllBases; it makes the next copy take the whole sequence, and drawSelectedArea
     * start its first rectangle at the text edge.
     */
    private boolean isSelectAll = false;
    private boolean isMouseDragged = false;

    /**
     * itsBasesPerBlock must be assigned before init, because init picks blocks per line from it.
     * initPopUp runs last because its menu items wrap the actions that init creates.
     */
    public SeqViewPanel(ViewOligoPanel iParent, int iBasesPerBlock, JViewport iViewport) {
        this.itsParent = iParent;
        itsBases = "";
        this.itsBasesPerBlock = iBasesPerBlock;
        this.itsViewport = iViewport;
        this.setEditable(false);
        init();
        ToolTipManager.sharedInstance().registerComponent(this);
        initPopUp();
    }

    /**
     * Sets up the default layout: 3-base blocks get 15 per line and any other value gets 5, so a
     * line holds 45 or 50 bases. With 15 lines of 50 bases a page starts at 750 bases. The font
     * metrics here come from a 12 point monospaced font before any Graphics exists, and
     * setProperties replaces them on the first paint.
     */
    private void init() {
        this.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        itsISeqView = (ISeqView) this;
        this.setOpaque(true);
        switch (itsBasesPerBlock) {
            case BASESPERBLOCK_3:
                itsBlocksPerLine = BLOCKSPERLINE_FOR3GP;
                break;
            case BASESPERBLOCK_10:
                itsBlocksPerLine = BLOCKSPERLINE_FOR10GP;
                break;
            default:
                itsBlocksPerLine = BLOCKSPERLINE_FOR10GP;
                break;
        }
        if (this.isDoubleStranded) {
            itsLinesPerPage = itsLinesPerPage / 2;
        }
        itsBasesPerPage = itsLinesPerPage * itsBasesPerBlock * itsBlocksPerLine;

        itsEndBase = itsStartBase + itsBasesPerPage;
        itsBasesPerLine = (itsBasesPerBlock * itsBlocksPerLine);
        itsFirstRec = new Rectangle();
        itsMidRec = new Rectangle();
        itsLastRec = new Rectangle();
        itsFontMetrics = this.getFontMetrics(new Font("monospaced", Font.PLAIN, 12));
        itsCharWidth = itsFontMetrics.charWidth('A');
        itsCharHeight = getCharHeight();
        itsSelectAllAction = new SeqViewPanelClosure(this, "Select All");
        itsCopyAction = new SeqViewPanelClosure2(this, "Copy");
        this.addMouseMotionListener(this);
        this.addMouseListener(this);
    }


    /**
     * Counts rows as full lines plus one; for example, 120 bases at 50 per line gives 2 + 1 = 3.
     * Double stranded, it takes pairs of lines times three, so aInt = 2 gives ceil(3 / 2) * 3 = 6.
     */
    public int getLinesCount() {
        int aInt = 0;
        if ((itsBlocksPerLine > 0)) {
            aInt = itsBases.length() / (itsBasesPerBlock * itsBlocksPerLine);
        }
        if (this.isDoubleStranded) {
            return ((int) Math.ceil((aInt + 1.0) / 2)) * 3;
        } else {
            return aInt + 1;
        }
    }

    /**
     * Only turns on the highlight flag; the rectangles painted are whatever drawSelectedArea last
     * built.
     */
    public void selectAll() {
        isHighlighted = true;
    }

    public void paintComponent(Graphics g) {
        // Order matters: the composite is saved before setProperties changes the graphics, the
        // selection is drawn over the bases, and the oligos are drawn over both.
        super.paintComponent(g);
        itsPrevAlphaComposite = ((Graphics2D) g).getComposite();
        setProperties(g);
        drawBases(g);
        if (isHighlighted) {
            selectArea(g);
        }
        drawOligo(g);
    }

    /**
     * Draws one row per sequence line inside the visible window, with a 1-based label at x = 5 and
     * the gapped bases at COUNT_BASES_DIST. With 50 bases per line from base 0, the labels read 1,
     * 51, 101. Double stranded, the complement row is drawn at charHeight - 5 below its strand,
     * and y advances twice for each line.
     */
    public void drawBases(Graphics g) {
        int x = START_X_POS;
        int y = TOP_OFFSET;
        StringBuffer strBuffStartXPos = null;
        //Draw Bases Starting from the Line - Line No : 1 Bases Start from 1
        if (itsBases.length() == 0) {
            // With no sequence there is nothing to copy or select, so both popup actions are
            // disabled before returning.
            itsCopyAction.setEnabled(false);
            itsSelectAllAction.setEnabled(false);
            return;
        }
        itsSelectAllAction.setEnabled(true);
        // The upper limit of the loop clips the window at the end of the sequence, so the last
        // line may be shorter than the others.
        for (int i = itsStartBase; i < Math.min(itsEndBase, itsBases.length()); i += itsBasesPerLine) {
            strBuffStartXPos = new StringBuffer();
            String aStrLineNumber = (i + 1) + "";
            strBuffStartXPos.append(aStrLineNumber);
            g.drawString(strBuffStartXPos.toString(), x, y);
            if (this.isDoubleStranded) {
                int aEnd = (int) Math.min(i + itsBasesPerLine, itsBases.length());
                String aString = makeGappedString(itsBases.substring(i, aEnd)).toString();
                g.drawString(aString, COUNT_BASES_DIST, y);
                int aEnd1 = (int) Math.min((i + itsBasesPerLine), itsBases.length());
                String aString1 = makeGappedString(itsBases.substring(i, aEnd1)).toString();
                String aComp = complement(aString1);
                g.drawString(aComp, COUNT_BASES_DIST, y + (getCharHeight() - DIST_BET_LINES));
                y = y + getCharHeight();
            } else {
                int aEnd = (int) Math.min(i + itsBasesPerLine, itsBases.length());
                String aString = makeGappedString(itsBases.substring(i, aEnd)).toString();
                g.drawString(aString, COUNT_BASES_DIST, y);
            }
            y = y + getCharHeight();
        }
    }

    //To Select Between Two(Drag) Points
    private void selectArea(Graphics iGraphics) {
        Graphics2D aGraphics2D = (Graphics2D) iGraphics;
        aGraphics2D.setComposite(itsAlphaComposite);
        aGraphics2D.fill(itsFirstRec);
        aGraphics2D.fill(itsMidRec);
        aGraphics2D.fill(itsLastRec);
        aGraphics2D.setComposite(itsPrevAlphaComposite);
    }

    //Draw the oligos from the image data list
    public void drawOligo(Graphics iGraphics) {
        itsViewHandler = new ViewHandler(this.itsISeqView, itsImageDataList);
        itsViewHandler.draw(iGraphics);
    }

    /**
     * Takes the first visible line as ceil(viewY / 25), so y = 130 gives 6 and, at 50 bases per
     * line, itsStartBase = 300. The branches then compare the absolute lines of the drag ends with
     * the window. A range wholly above or below the window collapses to a zero-width rectangle. A
     * range entering from above is drawn from the top, a range leaving below runs to the bottom
     * edge, and otherwise it is drawn between its two ends.
     */
    public void scrollBases(JViewport iViewPort) {
        int aInt = (int) Math.ceil((iViewPort.getViewPosition().getY() / LINE_SCROLL_VAL));
        this.itsStartBase = (itsBasesPerLine * aInt);
        this.itsEndBase = this.itsStartBase + itsBasesPerPage;
        if (this.itsStartBase < 0) {
            this.itsStartBase = 0;
        }
        if (isStartBaseBelow) {
            int aIntTemp = itsDragEndBase;
            itsDragEndBase = itsDragStartBase;
            itsDragStartBase = aIntTemp;
            isStartBaseBelow = false;
        }
        // getLineNumber from modelToViewSeqIndex is absolute (index / bases per line), which is
        // why it is compared with aInt rather than with a view-relative line.
        if (this.modelToViewSeqIndex(itsDragEndBase).getLineNumber() < aInt) {
            this.drawSelectedArea(this.getGraphics(), COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST);
        } else if (this.modelToViewSeqIndex(itsDragStartBase).getLineNumber() < aInt) {
            int aH = ((itsCharHeight * (itsLinesPerPage - 1)) + TOP_OFFSET);
            if (this.isDoubleStranded) {
                aH = ((itsCharHeight * (2 * itsLinesPerPage - 1)) + TOP_OFFSET + MIN_OFFSET);
            }
            if (this.modelToViewSeqIndex(itsDragEndBase).getLineNumber() > aInt + itsLinesPerPage - 1) {
                this.drawSelectedArea(this.getGraphics(), COUNT_BASES_DIST, (int) this.modelToViewSeqIndex(itsDragStartBase).getOligoY(), itsMaxXPos, aH);
            } else {
                this.drawSelectedArea(this.getGraphics(), COUNT_BASES_DIST, (int) this.modelToViewSeqIndex(itsDragStartBase).getOligoY(), (int) this.modelToViewSeqIndex(itsDragEndBase).getX(), (int) this.modelToViewSeqIndex(itsDragEndBase).getOligoY());
            }
        } else if (this.modelToViewSeqIndex(itsDragStartBase).getLineNumber() > aInt + itsLinesPerPage - 1) {
            int aH = 423;
            this.drawSelectedArea(this.getGraphics(), COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST);
        } else if (this.modelToViewSeqIndex(itsDragEndBase).getLineNumber() > aInt + itsLinesPerPage - 1) {
            this.drawSelectedArea(this.getGraphics(), (int) this.modelToViewSeqIndex(itsDragStartBase).getX(), (int) this.modelToViewSeqIndex(itsDragStartBase).getOligoY(), itsMaxXPos, 423);
        } else {
            this.drawSelectedArea(this.getGraphics(), (int) this.modelToViewSeqIndex(itsDragStartBase).getX(), (int) this.modelToViewSeqIndex(itsDragStartBase).getOligoY(), (int) this.modelToViewSeqIndex(itsDragEndBase).getX(), (int) this.modelToViewSeqIndex(itsDragEndBase).getOligoY());
        }
        this.repaint();
    }

    public void scrollBaseToVisibleOligo(JViewport iViewPort) {
        Iterator aIterator = itsImageDataList.iterator();
        int aStartPos = 0;
        while (aIterator.hasNext()) {
            ImageData aImgData = (ImageData) aIterator.next();
            aStartPos = aImgData.getStartPos() - 1;
            break;
        }
        int aLineNo = 0;
        if (aStartPos < this.itsBasesPerLine) {
            aLineNo = 1;
        } else {
            aLineNo = (int) Math.ceil(aStartPos / (double) this.itsBasesPerLine);
        }
        if (aLineNo == 0) {
            aLineNo = 1;
        }
        this.itsStartBase = (itsBasesPerLine * (aLineNo - 1));
        this.itsEndBase = this.itsStartBase + itsBasesPerPage;
        this.repaint();

    }

    /**
     * Picks a 15 point monospaced font when Application.OS_NAME is 1 and the Java version string
     * starts with "1.4", otherwise 12 point. Character width, character height and itsMaxXPos are
     * then recomputed from that font on every paint.
     */
    private void setProperties(Graphics g) {
        String aStrVM = System.getProperty("java.version");
        if (Application.OS_NAME == 1 && aStrVM.startsWith("1.4")) {
            Font aFont = new Font("monospaced", Font.PLAIN, 15);
            g.setFont(aFont);
            itsFontMetrics = g.getFontMetrics(aFont);
            itsCharWidth = itsFontMetrics.charWidth('A');
            itsCharHeight = getCharHeight();
        } else {
            Font aFont = new Font("monospaced", Font.PLAIN, 12);
            g.setFont(aFont);
            itsFontMetrics = g.getFontMetrics(aFont);
            itsCharWidth = itsFontMetrics.charWidth('A');
            itsCharHeight = getCharHeight();
        }
        itsMaxXPos = COUNT_BASES_DIST + (itsBasesPerLine * itsCharWidth) + ((itsBlocksPerLine - 1) * itsCharWidth);
        this.setBackground(Color.white);
    }

    /**
     * Row pitch in pixels: the font's ascent, descent and leading plus DIST_BET_LINES of extra
     * spacing.
     */
    public int getCharHeight() {
        return (itsFontMetrics.getAscent() + itsFontMetrics.getDescent() + itsFontMetrics.getLeading() + DIST_BET_LINES);
    }

    public void mouseDragged(MouseEvent iEvent) {
    }

    /**
     * Hover handling goes to the ViewHandler from the last paint, and is skipped until one exists.
     */
    public void mouseMoved(MouseEvent iEvent) {
        if (this.itsViewHandler == null) {
            return;
        }
        this.itsViewHandler.MouseMotionHandler(iEvent.getX(), iEvent.getY());
    }

    public void mouseClicked(MouseEvent iEvent) {
    }

    public void mouseEntered(MouseEvent iEvent) {
    }

    public void mouseExited(MouseEvent iEvent) {
    }

    public void mousePressed(MouseEvent iEvent) {
    }

    public void mouseReleased(MouseEvent iEvent) {
    }

    public BaseIndices modelToViewSeqIndex(int iIndex) {
        int aBasesLength = itsBases.length();
        int aIndex = iIndex;
        if (aIndex < 0) {
            aIndex = 0;
        }
        if (aIndex > aBasesLength) {
            aIndex = aBasesLength + 1;
        }
        BaseIndices aBaseIndex = new BaseIndices();
        aBaseIndex.setBaseIndex(aIndex);
        aBaseIndex.setLineNumber(aIndex / itsBasesPerLine);
        aBaseIndex.setBlockNumber((aIndex / itsBasesPerBlock) - (aBaseIndex.getLineNumber() * itsBlocksPerLine));
        aBaseIndex.setBasesPerBlock(itsBasesPerBlock);
        aBaseIndex.setCharWidth(itsCharWidth);
        aBaseIndex.setBasesPerLine(itsBasesPerLine);
        aBaseIndex.setInsertIndex(aIndex % itsBasesPerBlock);
        aBaseIndex.setX(COUNT_BASES_DIST + ((aBaseIndex.getBlockNumber() + aBaseIndex.getInsertIndex() + (aBaseIndex.getBlockNumber() * itsBasesPerBlock)) * itsCharWidth));
        int aLineNo = 0;
        // The view line is -1 outside the window; otherwise the loop counts whole lines from
        // itsStartBase until it reaches the one holding the index.
        if ((aIndex < itsStartBase) || (aIndex > itsEndBase)) {
            aLineNo = -1;
        } else {
            for (int i = itsStartBase; i < itsEndBase; i = i + itsBasesPerLine) {
                if ((aIndex >= i && aIndex <= i + itsBasesPerLine - 1)) {
                    break;
                }
                aLineNo++;
            }
        }
        aBaseIndex.setViewLineNumber(aLineNo);
        aBaseIndex.setY((aLineNo + 1) * itsCharHeight);
        int yVal = 0;
        // Both double-stranded branches give the same result: two rows per line plus MIN_OFFSET.
        // In single-stranded mode, only a line outside the window omits the offset.
        if (isDoubleStranded) {
            if (aLineNo > 0) {
                yVal = ((aLineNo * ((2 * itsCharHeight))) + MIN_OFFSET);
            } else {
                yVal = ((aLineNo * ((2 * itsCharHeight))) + MIN_OFFSET);
            }
        } else if (aLineNo < 0) {
            yVal = ((aLineNo * itsCharHeight));
        } else {
            yVal = (aLineNo * itsCharHeight) + MIN_OFFSET;
        }
        aBaseIndex.setOligoY(yVal);
        return aBaseIndex;
    }

    /**
     * Inverse of modelToViewSeqIndex, except that the line number it returns is relative to the
     * window, since it is added to itsStartBase. Below MIN_OFFSET the line is -1. Blocks are
     * walked left to right, each spanning perBlock characters with a one-character gap after it.
     * Example: x = 225 at width 7 falls in block 2 (204 to 274), giving offset 3 plus 20 earlier
     * bases, so the base index is 23 within the line.
     */
    public BaseIndices viewToModel(float x, float y) {
        BaseIndices aBaseIndices = new BaseIndices();
        int aY = (int) (y) - MIN_OFFSET;
        int aLineNumber = (int) (y / itsCharHeight);
        if ((y < MIN_OFFSET)) {
            aLineNumber = -1;
        } else {
            // When (y - 20) divides exactly by the row height, the unadjusted y / charHeight is
            // kept, so a y on a row boundary maps one line lower.
            if (aY % itsCharHeight > 0) {
                aLineNumber = aY / itsCharHeight;
            }
            if (aLineNumber < 0) {
                aLineNumber = 0;
            }
            if (isDoubleStranded) {
                aLineNumber = aY / (2 * itsCharHeight);
            }
        }
        int aBlockNumber = 0;
        int aBaseCount = 0;
        int aN = 0;
        int aStartX = COUNT_BASES_DIST;
        for (int i = 0; i < itsBlocksPerLine; i++) {
            if (i > 0) {
                aStartX = aStartX + ((itsBasesPerBlock * itsCharWidth)) + itsCharWidth;
            }
            int aEndX = aStartX + (itsBasesPerBlock * itsCharWidth);
            if ((x >= aStartX && x <= aEndX)) {
                aN = (int) ((x - aStartX)) / itsCharWidth;
                break;
            } else if (x < aStartX) {
                aBlockNumber = 0;
                aN = 0;
                break;
            } else {
                //If Bases Like This - 12345 67890   12345 6
                aBlockNumber = aBlockNumber + 1;
                aBaseCount = aBaseCount + itsBasesPerBlock;
            }
        }
        int aIndex = itsStartBase + (aLineNumber * itsBasesPerLine) + aBaseCount + aN;
        int aLineNo = 0;
        // The view-line search here accepts up to two bases past each line end, a looser bound
        // than the one in modelToViewSeqIndex.
        if ((aIndex < itsStartBase) || (aIndex > itsEndBase)) {
            aLineNo = -1;
        } else {
            for (int i = itsStartBase; i < itsEndBase; i = i + itsBasesPerLine) {
                if ((aIndex >= i && aIndex <= i + itsBasesPerLine + 1)) {
                    break;
                }
                aLineNo++;
            }
        }
        aBaseIndices.setBlockNumber(aBlockNumber);
        aBaseIndices.setLineNumber(aLineNumber);
        aBaseIndices.setViewLineNumber(aLineNo);
        aBaseIndices.setInsertIndex(aN);
        aBaseIndices.setBaseIndex(aIndex);
        aBaseIndices.setX(x);
        aBaseIndices.setY(y);
        return aBaseIndices;
    }

    /**
     * Copies the bases from one past the lower stored copy value up to one past the higher one,
     * clamped to the sequence length. A pending select-all overrides this with the whole sequence
     * and clears its flag. The StringSelection is given to the system clipboard as both contents
     * and owner.
     */
    public void copy() {
        int len = Math.min(itsCopyEndPrvValue, itsCopyStarPrvValue) + 1;
        int end = Math.min(Math.max(itsCopyEndPrvValue, itsCopyStarPrvValue) + 1, itsBases.length());
        if (len < 0) {
            len = 0;
        }
        if (end > itsBases.length()) {
            end = itsBases.length();
        }
        String pszCopyString = new String(itsBases.substring(len, end));
        if (isSelectAll) {
            pszCopyString = itsBases.substring(0, itsBases.length());
            isSelectAll = false;
        }
        Clipboard cb = this.getToolkit().getSystemClipboard();
        StringSelection data = new StringSelection(pszCopyString);
        cb.setContents(data, data);
    }

    /**
     * Marks select-all, sets the drag range to 1 through the sequence length and draws an initial
     * rectangle. scrollBases then rebuilds the rectangles against the current window.
     */
    public void selectAllBases() {
        this.isSelectAll = true;
        int startX = 50 + 1;
        int startY = ((int) this.modelToViewSeqIndex(1).getY());
        int endX = itsMaxXPos;
        int endY = startY + (itsLinesPerPage + 1) * (itsBasesPerLine);
        itsDragStartBase = 1;
        itsDragEndBase = itsBases.length();
        this.drawSelectedArea(this.getGraphics(), startX, startY, endX, endY);
        this.scrollBases(itsViewport);
    }

    /**
     * Splits the text into chunks of bases-per-block and appends a space after each chunk,
     * including the last. Example: 12 bases with 10 per block become the 10-base chunk, a space,
     * the last 2 bases and a trailing space. An empty input gives an empty buffer.
     */
    public StringBuffer makeGappedString(String iGPPassword) {
        int aLength = iGPPassword.length();
        int aNGapNum = 0;
        StringBuffer gaPassword = new StringBuffer();
        int aK = 0;

        for (int i = 0; i < aLength; i = i + itsBasesPerBlock) {
            gaPassword.append(iGPPassword.substring(aK,
                                                    Math.min(i + itsBasesPerBlock, aLength)));
            aK = aK + itsBasesPerBlock;
            gaPassword.append(" ");
        }
        return gaPassword;
    }

    /**
     * Swaps A with T and G with C position by position, without reversing. Lowercase letters,
     * spaces and any other characters are left unchanged, so gapped strings keep their gaps.
     */
    public String complement(String iInString) {
        StringBuffer complementSequence = new StringBuffer(iInString);
        int i;
        for (i = 0; i < complementSequence.length(); i++) {
            switch (complementSequence.charAt(i)) {
                case 'A':
                    complementSequence.setCharAt(i, 'T');
                    break;
                case 'T':
                    complementSequence.setCharAt(i, 'A');
                    break;
                case 'G':
                    complementSequence.setCharAt(i, 'C');
                    break;
                case 'C':
                    complementSequence.setCharAt(i, 'G');
                    break;
            }
        }
        return complementSequence.toString();
    }

    /**
     * Rerunning setBasesPerBlock recomputes lines per page, which is halved in double-stranded
     * mode, and the window that follows from it.
     */
    public void setDoubleStranded(boolean iDouble) {
        isDoubleStranded = iDouble;
        this.setBasesPerBlock(itsBasesPerBlock);
    }

    ;

    public boolean isDoubleStranded() {
        return isDoubleStranded;
    }

    //Draw Selected Area
    public void drawSelectedArea(Graphics iGraphics, int x1, int y1, int x2, int y2) {

        int aStartBase = this.viewToModel(x1, y1).getBaseIndex();
        int aEndBase = this.viewToModel(x2, y2).getBaseIndex();
        if ((x1 > itsMaxXPos || x2 > itsMaxXPos)) {
            return;
        } else if ((x1 < COUNT_BASES_DIST || x2 < COUNT_BASES_DIST)) {
            return;
        } else if (aStartBase < 0 || aEndBase > itsBases.length()) {
            return;
        }
        int aX2 = x2 / itsCharWidth * itsCharWidth;
        int aX1 = x1 / itsCharWidth * itsCharWidth;
        if (this.isSelectAll) {
            aX1 = COUNT_BASES_DIST;
        }
        int aY;
        BaseIndices aBaseIndices = this.viewToModel(aX1, y1);
        aY = this.getActualY(aX1, y1);
        BaseIndices aEndBaseIncices = this.viewToModel(aX2, y2);
        int aStartLineNo = aBaseIndices.getLineNumber();
        int aEndLineNo = aEndBaseIncices.getLineNumber();
        // Band height is one row plus one pixel, and doubled for double-stranded rows.
        int aHeight = itsCharHeight - 2 + 3;
        if (this.isDoubleStranded) {
            aHeight = aHeight * 2;
        }
        if (aStartLineNo == aEndLineNo) {
            if (aX2 >= aX1) {
                itsFirstRec = new Rectangle(aX1, aY, Math.abs(aX2 - aX1), aHeight);
            } else {
                itsFirstRec = new Rectangle(aX2, aY, Math.abs(aX2 - aX1), aHeight);
            }
            itsMidRec = new Rectangle(0, 0, 0, 0);
            itsLastRec = new Rectangle(0, 0, 0, 0);
            this.repaint();
        } else {
            // When the end lies below the start, the first band runs to the right edge. When the
            // end lies above, the start line is filled from the left edge to the start point
            // instead.
            if (aEndLineNo > aStartLineNo) {
                itsFirstRec = new Rectangle(aX1, aY, itsMaxXPos - aX1, aHeight); //Width = Max Width - Start X of Drag
            } else {
                itsFirstRec = new Rectangle(COUNT_BASES_DIST, aY, Math.abs(COUNT_BASES_DIST - aX1), aHeight);
            }
            // Number of full lines strictly between the start and end lines; adjacent lines give 0
            // and so an empty middle band.
            int aM = Math.abs(aEndLineNo - aStartLineNo) - 1;
            int aMidHeight = 0;
            if (aM >= 1) {
                if (this.isDoubleStranded) {
                    aMidHeight = 2 * itsCharHeight * aM;
                } else {
                    aMidHeight = itsCharHeight * aM;
                }
            }
            if (aEndLineNo > aStartLineNo) {
                itsMidRec = new Rectangle(COUNT_BASES_DIST, aY + aHeight, itsMaxXPos - COUNT_BASES_DIST, aMidHeight);
            } else {
                if (this.isDoubleStranded) {
                    itsMidRec = new Rectangle(COUNT_BASES_DIST, this.getActualY(aX2, y2) - 2 + aHeight, itsMaxXPos - COUNT_BASES_DIST, aMidHeight);
                } else {
                    itsMidRec = new Rectangle(COUNT_BASES_DIST, this.getActualY(aX2, y2) - 1 + aHeight, itsMaxXPos - COUNT_BASES_DIST, aMidHeight);
                }
            }
            if (aEndLineNo > aStartLineNo) {
                if (this.isDoubleStranded) {
                    itsLastRec = new Rectangle(COUNT_BASES_DIST, this.getActualY(COUNT_BASES_DIST, y2) + 2, aX2 - COUNT_BASES_DIST, aHeight);
                } else {
                    itsLastRec = new Rectangle(COUNT_BASES_DIST, this.getActualY(COUNT_BASES_DIST, y2) + 1, aX2 - COUNT_BASES_DIST, aHeight);
                }
            } else {
                if (this.isDoubleStranded) {
                    itsLastRec = new Rectangle(aX2, this.getActualY(COUNT_BASES_DIST, y2) - 2, itsMaxXPos - aX2, aHeight);
                } else {
                    itsLastRec = new Rectangle(aX2, this.getActualY(COUNT_BASES_DIST, y2) - 1, itsMaxXPos - aX2, aHeight);
                }
            }
            this.repaint();
        }
    }

    /**
     * Refits the layout to a new viewport size. If the viewport is below the minimum size, the
     * parent is resized to that minimum. Blocks per line = (width - 20 - 50) / (perBlock * cw +
     * cw); for example, width 500, 10 per block and width 7 gives 430 / 77 = 5. A result of 0
     * keeps the old block layout. Lines per page come from the height minus TOP_OFFSET.
     */
    public void resize(ComponentEvent iEvt) {
        Rectangle aViewPortRec = iEvt.getComponent().getBounds();
        Dimension aMinDimension = this.getMinSize();
        if (aViewPortRec.width < aMinDimension.width || aViewPortRec.height < aMinDimension.height) {
            itsParent.setSize(aMinDimension.width, aMinDimension.height);
        }
        int aValue = (((int) aViewPortRec.getWidth() - MIN_OFFSET) - COUNT_BASES_DIST) / (itsBasesPerBlock * itsCharWidth + itsCharWidth);
        if (aValue != 0) {
            itsBlocksPerLine = aValue;
            itsBasesPerLine = (itsBlocksPerLine * itsBasesPerBlock);
            itsMaxXPos = COUNT_BASES_DIST + (itsBasesPerLine * itsCharWidth) + ((itsBlocksPerLine - 1) * itsCharWidth);
        }
        itsLinesPerPage = ((aViewPortRec.height - TOP_OFFSET) / itsCharHeight);
        if (this.isDoubleStranded) {
            itsLinesPerPage = itsLinesPerPage / 2;
        }
        itsBasesPerPage = itsLinesPerPage * itsBlocksPerLine * itsBasesPerBlock;
        itsEndBase = itsStartBase + itsBasesPerPage;
    }

    /**
     * Minimum size: room for 58 characters after the text edge, and for 15 rows plus TOP_OFFSET
     * and 30 pixels.
     */
    public Dimension getMinSize() {
        int aWidth = COUNT_BASES_DIST + (58 * itsCharWidth);
        int aHeight = TOP_OFFSET + 30 + (15 * itsCharHeight);
        return new Dimension(aWidth, aHeight);
    }

    /**
     * Sizes from the parent's bounds rather than the viewport, and gives two more lines than fit,
     * so the window extends past the visible area. The parent's line count is set from
     * getLinesCount, which reads the already updated block fields. The following lines then
     * recompute bases per line, itsMaxXPos and the window.
     */
    public void setBasesPerBlock(int iValue) { //Change the itsBlocksPerLine
        this.itsBasesPerBlock = iValue;
        java.awt.Rectangle aRect = itsParent.getBounds();
        int aValue = (((int) aRect.getWidth() - MIN_OFFSET) - COUNT_BASES_DIST) / (itsBasesPerBlock * itsCharWidth + itsCharWidth);
        // A width too small for one block keeps the previous blocks per line.
        if (aValue > 0) {
            this.itsBlocksPerLine = aValue;
        }
        itsParent.setLinesCount(getLinesCount());
        itsParent.validate();
        this.itsBasesPerLine = (this.itsBlocksPerLine * itsBasesPerBlock);
        this.itsMaxXPos = COUNT_BASES_DIST + (itsBasesPerLine * itsCharWidth) + ((itsBlocksPerLine - 1) * itsCharWidth);
        this.itsLinesPerPage = ((aRect.height - TOP_OFFSET) / itsCharHeight); //Calculates how many lines it will display
        itsLinesPerPage = itsLinesPerPage + 2;
        if (isDoubleStranded) {
            itsLinesPerPage = itsLinesPerPage / 2;
        }
        this.itsBasesPerPage = itsLinesPerPage * itsBasesPerLine;
        this.itsEndBase = itsStartBase + itsBasesPerPage;
        this.repaint();
    }

    public int getActualY(int ix, int iy) {
        int aY = 0;
        aY = this.viewToModel(ix, iy).getLineNumber();
        if (isDoubleStranded) {
            return (aY * itsCharHeight * 2 + MIN_OFFSET + 2) - 2;
        } else {
            return aY * itsCharHeight + MIN_OFFSET + 2 + 1;
        }
    }

    /**
     * Only stores the sequence; nothing here recomputes line counts or repaints.
     */
    public void setBases(String iBase) {
        this.itsBases = iBase;
    }

    /**
     * Takes effect on the next paint, when drawOligo builds a ViewHandler over this list.
     */
    public void setImageDataList(List iList) {
        this.itsImageDataList = iList;
    }

    public String getBases() {
        return this.itsBases;
    }

    /**
     * Stores the text for the getToolTipText override without passing it to Swing, unlike
     * setToolTipTextForView.
     */
    public void setToolTipString(String iToolTipString) {
        this.itsToolTipText = iToolTipString;
    }


    public int getLinesPerPage() {
        return this.itsLinesPerPage;
    }


    public int getMaxXPos() {
        return itsMaxXPos;
    }

    public int getCharWidth() {
        return this.itsCharWidth;
    }

    public void setToolTipTextForView(String iStr) {
        this.itsToolTipText = iStr;
        this.setToolTipText(iStr);
    }

    /**
     * Overrides the Swing lookup, so the tooltip manager shows whichever text was stored last by
     * either setter.
     */
    public String getToolTipText() {
        return itsToolTipText;
    }

    public int getBasesLength() {
        return this.itsBases.length();
    }

    /**
     * True when the base index under the mouse lies from 0 to the sequence length inclusive.
     */
    private boolean isMouseWithinBounds(MouseEvent iMouseEvent) {
        int aBaseIndex = viewToModel(iMouseEvent.getX(), iMouseEvent.getY()).getBaseIndex();
        if (aBaseIndex > itsBases.length()) {
            return false;
        } else if (aBaseIndex < 0) {
            return false;
        }
        return true;
    }

    /**
     * The menu items share the Copy and Select All actions, so their enabled state follows
     * whatever drawBases last set.
     */
    private void initPopUp() {
        itsPopupMenu = new JPopupMenu();
        JMenuItem itsCopyMenuItem = new JMenuItem(itsCopyAction);
        itsPopupMenu.add(itsCopyMenuItem);
        itsPopupMenu.addSeparator();
        JMenuItem itsSelectAllMenuItem = new JMenuItem(itsSelectAllAction);
        itsPopupMenu.add(itsSelectAllMenuItem);
        itsPopupMenu.setPopupSize(30, 30);
        itsPopupMenu.setInvoker(this);
    }

    /**
     * Converts the event into root-component coordinates before placing the already visible menu
     * at that point.
     */
    private void showPopUpMenu(MouseEvent iEvent) {
        isPopPupVisible = true;
        MouseEvent rootMouseEvent = SwingUtilities.convertMouseEvent(this, iEvent,
                                                                     SwingUtilities.getRoot(this));
        itsPopupMenu.setVisible(true);
        itsPopupMenu.setLocation(rootMouseEvent.getX(), rootMouseEvent.getY());
        isPopPupVisible = false;
    }

    /**
     * Same line calculation as the viewport version, but entries of type 5 are skipped. It returns
     * the 1-based line of the first remaining oligo without moving the window.
     */
    public int scrollBaseToVisibleOligo() {
        int aStartPos = 0;
        Iterator aIterator = itsImageDataList.iterator();
        while (aIterator.hasNext()) {
            ImageData aImgData = (ImageData) aIterator.next();
            if (aImgData.getType() == 5) {
                continue;
            }
            aStartPos = aImgData.getStartPos() - 1;
            break;
        }
        int aLineNo = 0;
        if (aStartPos < itsBasesPerLine) {
            aLineNo = 1;
        } else {
            aLineNo = (int) Math.ceil(aStartPos / (double) itsBasesPerLine);
        }
        return aLineNo;
    }

    /**
     * Empties all three rectangles and resets the drag range to 0; isHighlighted is left as it
     * was.
     */
    public void removeSelection() {
        itsFirstRec = new Rectangle(0, 0, 0, 0);
        itsMidRec = new Rectangle(0, 0, 0, 0);
        itsLastRec = new Rectangle(0, 0, 0, 0);
        itsDragEndBase = 0;
        itsDragStartBase = 0;
        repaint();

    }

    /**
     * True only when the sequence is longer than one page of the current layout.
     */
    public boolean isMoreThanOnePage() {
        if (this.itsBases.length() > this.itsBasesPerPage) {
            return true;
        }
        return false;
    }

    public int getBasesPerLine() {
        return this.itsBasesPerLine;
    }

    public int getBlocksPerLine() {
        return this.itsBlocksPerLine;
    }

}
