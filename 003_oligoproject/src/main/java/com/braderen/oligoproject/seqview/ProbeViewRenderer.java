/*
 * Outlines a probe's span on the sequence view as one or more boxes, one per text line it covers,
 * in the sense or antisense color. The constructor turns the probe's position and length into a
 * zero-based start and an exclusive end. draw maps both ends to pixels and line numbers through
 * the shared ISeqView. It then draws a partial box on the first line, full-width boxes on the
 * lines between, and a partial box on the last line.
 */
package com.braderen.oligoproject.seqview;

import java.awt.Color;
import java.awt.Graphics;

public class ProbeViewRenderer extends ViewRenderer{
    private ISeqView itsISeqView;
    private Color itsSenseColor, itsAntisenseColor;
    private int itsStartPos, itsEndPos;

    public ProbeViewRenderer(ISeqView aSeqView, ImageData aImageData, Color aSenseColor, Color aAntisenseColor){
        super(aSeqView, aImageData);
        itsISeqView = aSeqView;
        itsSenseColor = aSenseColor;
        itsAntisenseColor = aAntisenseColor;
        init();
    }

    /**
     * Sense probes start at their 1-based position, so start 5 and length 20 give bases 4 to 24
     * with 24 exclusive. Antisense probes record their highest base, so start 30 and length 20
     * give 10 to 30.
     */
    private void init(){
        if(itsImageData.isSense()){
            itsStartPos = itsImageData.getStartPos()-1;
            itsEndPos = itsStartPos + itsImageData.getLength();
        }else{
            itsEndPos = itsImageData.getStartPos();
            itsStartPos = itsEndPos - itsImageData.getLength();
        }
    }

    public void draw(Graphics g){
        if(itsISeqView.getBasesPerLine() <= 0 || itsISeqView.getBlocksPerLine() <= 0)
            return;
        // Pixel coordinates are mapped back through viewToModel only to learn the line on which
        // each end falls.
        BaseIndices startIndices = itsISeqView.modelToViewSeqIndex(itsStartPos);
        BaseIndices endIndices = itsISeqView.modelToViewSeqIndex(itsEndPos);
        int lStartX = (int)startIndices.getX();
        int lStartY = (int)startIndices.getOligoY();
        int lEndX = (int)endIndices.getX();
        int lEndY = (int)endIndices.getOligoY();
        BaseIndices sindx = itsISeqView.viewToModel(lStartX, lStartY);
        BaseIndices eindx = itsISeqView.viewToModel(lEndX, lEndY);
        int lsl = sindx.getLineNumber();
        int lel = eindx.getLineNumber();
        if(itsImageData.isSense())
            g.setColor(itsSenseColor);
        else{
            g.setColor(itsAntisenseColor);
            // In double-stranded view the antisense box drops to the lower strand row; with char
            // height 16 that shift is 16 - 4 = 12 pixels.
            if(itsISeqView.isDoubleStranded()){
                if(lStartY > 0)
                    lStartY += itsISeqView.getCharHeight() - (itsISeqView.getCharHeight() / 4);
                if(lEndY > 0)
                    lEndY += itsISeqView.getCharHeight() - (itsISeqView.getCharHeight() / 4);
            }
        }
        int hh = itsISeqView.getCharHeight() - 2;
        if(lsl == lel)
            drawCustRect(g, lStartX, lStartY, lEndX - lStartX, hh);
        else{
            drawCustRect(g, lStartX, lStartY, itsISeqView.getMaxXPos() - lStartX, hh);
            if(!itsISeqView.isDoubleStranded()){
                // If the end is off the page but the start is on it, the rows are filled down to
                // the last line of the page.
                if(lsl >= 0 && lel < 0)
                    lel = itsISeqView.getLinesPerPage();
                int Y = lStartY + itsISeqView.getCharHeight();
                if(lStartY < 0)
                    Y += itsISeqView.getCharHeight();
                for(int line = lsl + 1; line < lel; line++){
                    if (line != lel) {
                        drawCustRect(g, 50, Y, itsISeqView.getMaxXPos() - 50, hh);
                        Y += itsISeqView.getCharHeight();
                    }
                }
            }else{
                // Each line here holds two strand rows, so the line limit and the vertical step
                // are doubled.
                if(lsl >= 0 && lel < 0)
                    lel = 2 * itsISeqView.getLinesPerPage();
                int Y = lStartY + 2 * itsISeqView.getCharHeight();
                for(int line = lsl + 1; line < lel; line++){
                    drawCustRect(g, 50, Y, itsISeqView.getMaxXPos() - 50, hh);
                    Y += 2 * itsISeqView.getCharHeight();
                }
            }
            drawCustRect(g, 50, lEndY, lEndX - 50, hh);
        }
    }

    /**
     * The height argument is replaced by two thirds of the char height, centred in the row. With
     * char height 15: offset 7, h 10, top y+2, drawn height 12.
     */
    private void drawCustRect(Graphics g, int x, int y, int w, int h){
        int hOffset = itsISeqView.getCharHeight() / 2;
        h = (itsISeqView.getCharHeight() * 2) / 3;
        g.drawRect(x, y + hOffset - h / 2, w, h + 2);
    }
}
