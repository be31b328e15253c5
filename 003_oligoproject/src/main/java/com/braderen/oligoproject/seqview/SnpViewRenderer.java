/*
 * Marks one base, the SNP position, with a box one character wide in a single color. The 1-based
 * start is made zero-based before mapping. The box is shifted one pixel left. It is two thirds of
 * the char height tall and centred in the row.
 */
package com.braderen.oligoproject.seqview;

import java.awt.Color;
import java.awt.Graphics;

public class SnpViewRenderer extends ViewRenderer {
    private ISeqView itsISeqView;
    private Color itsColor;

    public SnpViewRenderer(ISeqView aSeqView, ImageData aImageData, Color aColor) {
        super(aSeqView, aImageData);
        itsISeqView = aSeqView;
        itsColor = aColor;
    }

    public void draw(Graphics g) {
        if (itsISeqView.getBasesPerLine() <= 0 || itsISeqView.getBlocksPerLine() <= 0)
            return;
        BaseIndices indices = itsISeqView.modelToViewSeqIndex(itsImageData.getStartPos() - 1);
        int x = (int) indices.getX();
        int y = (int) indices.getOligoY();
        int hOffset = itsISeqView.getCharHeight() / 2;
        int h = (itsISeqView.getCharHeight() * 2) / 3;
        y = y + hOffset - h / 2;
        g.setColor(itsColor);
        g.drawRect(x - 1, y, itsISeqView.getCharWidth(), h);
        g.setColor(itsColor);
    }
}
