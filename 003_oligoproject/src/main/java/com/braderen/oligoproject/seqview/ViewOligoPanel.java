/*
 * Sequence display panel: a SeqViewPanel in the centre with a scroll pane to its right. The scroll
 * pane wraps a hidden text area used only for scrolling. The text area's row count mirrors the
 * sequence line count, so its vertical scrollbar covers the whole sequence. Each viewport change
 * passes the viewport to SeqViewPanel.scrollBases. The panel keeps two toggles, base grouping (3
 * or 10 per block) and single or double strand, and updateView re-applies grouping and scroll
 * position.
 */
package com.braderen.oligoproject.seqview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public  class ViewOligoPanel extends JPanel {
    SeqViewPanel itsSeqPanel;
    /**
     * Starts true; updateStarand passes this value to setDoubleStranded and then flips it.
     */
    private boolean isSingle = true;
    private boolean is3Group = true;
    JScrollPane itsScBar;
    private JViewport itsViewPort;
    private JTextArea itsTempArea;

    public ViewOligoPanel() {
        initializeComponents();
        setPanelLayout();
        addComponentListener(new ViewOligoPanelClosure(this));
    }

    public void load(String Bases, List imageDataList) {
        itsSeqPanel.setBases(Bases);
        itsSeqPanel.setImageDataList(imageDataList);
        itsScBar.setVisible(itsSeqPanel.isMoreThanOnePage());
        updateView();
    }

    /**
     * Applies the grouping, then scrolls so the first visible oligo line is at the top. The top
     * line is clamped so a full page never runs past the text area's rows. The viewport offset is
     * that line times 25 pixels.
     */
    final void updateView() {
        if (!is3Group) {
            itsSeqPanel.setBasesPerBlock(10);
        } else {
            itsSeqPanel.setBasesPerBlock(3);
        }
        int fVisOli = itsSeqPanel.scrollBaseToVisibleOligo() - 1;
        int li = 0;
        if (fVisOli + itsSeqPanel.getLinesPerPage() > itsTempArea.getRows()) {
            li = Math.max(itsTempArea.getRows() - itsSeqPanel.getLinesPerPage(), 0);
        } else {
            li = Math.max(fVisOli, 0);
        }
        Point viewPt = itsViewPort.getViewPosition();
        viewPt = new Point(viewPt.x, li * 25);
        itsViewPort.setViewPosition(viewPt);
        itsSeqPanel.removeSelection();
    }

    protected void initializeComponents() {
        itsTempArea = new ViewOligoPanelClosure2(this);
        itsTempArea.setBorder(null);
        itsTempArea.setEditable(false);
        itsTempArea.setVisible(false);
        itsTempArea.setBackground(Color.white);
        itsTempArea.setForeground(Color.white);
        // 20 and 31 are the Swing constants for a vertical scrollbar as needed and no horizontal
        // scrollbar.
        itsScBar = new JScrollPane(itsTempArea, 20, 31);
        itsScBar.setBorder(null);
        itsTempArea.setColumns(2);
        itsScBar.setPreferredSize(new Dimension((int) itsScBar.getPreferredSize().getHeight(), 2));
        itsViewPort = itsScBar.getViewport();
        itsViewPort.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Any exception raised while scrolling is discarded, and scrolling is skipped
                // while the panel is hidden.
                try {
                    if (isVisible()) {
                        itsSeqPanel.scrollBases(itsViewPort);
                    }
                } catch (Exception evt) {
                }
            }
        });
        // Built after the viewport exists because SeqViewPanel takes it as an argument.
        itsSeqPanel = new SeqViewPanel(this, 10, itsViewPort);
        itsTempArea.setRows(itsSeqPanel.getLinesCount());
    }

    /**
     * Switches between 3 and 10 bases per block and returns the grouping flag as it was before the
     * switch.
     */
    public boolean updateState() {
        boolean fIs3Group = is3Group;
        if (is3Group) {
            itsSeqPanel.setBasesPerBlock(10);
        } else {
            itsSeqPanel.setBasesPerBlock(3);
        }
        is3Group = !is3Group;
        return fIs3Group;
    }

    /**
     * Returns the strand flag as it was before this call flipped it.
     */
    public boolean updateStarand() {
        boolean fisStrand = isSingle;
        itsSeqPanel.setDoubleStranded(isSingle);
        isSingle = !isSingle;
        return fisStrand;
    }

    protected void setPanelLayout() {
        setLayout(new BorderLayout());
        itsSeqPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(itsSeqPanel, BorderLayout.CENTER);
        add(itsScBar, BorderLayout.EAST);
    }

    /**
     * The row count comes from the sequence panel, not the argument, and is held at zero or above.
     */
    public void setLinesCount(int noOfLines) {
        itsTempArea.setRows(Math.max(itsSeqPanel.getLinesCount(), 0));
    }

    public JTextArea getTextArea() {
        return itsTempArea;
    }

    public boolean is3Group() {
        return is3Group;
    }

    public boolean isSingleStrand() {
        return isSingle;
    }
}
