/*
 * Builds a renderer for each image-data entry and draws it, then uses those same renderers to pick
 * the tooltip under the mouse. draw rebuilds the renderer array on each call from the current
 * list. MouseMotionHandler reads that array, so draw must have run first. Each renderer checks
 * whether the hovered base lies in its span and, if so, sets the view's tooltip. When none does,
 * the tooltip shows the base position.
 */
package com.braderen.oligoproject.seqview;

import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

public class ViewHandler {
    private final Color SENSE_PROBE_COLOR = new Color(0, 0, 160);
    private final Color ANTISENSE_PROBE_COLOR = Color.red;
    private final Color SNP_COLOR = new Color(240, 5, 220);

    private ISeqView itsISeqView;
    private List itsImageDataList;
    /**
     * Filled by draw and kept so mouse handling sees the renderers from the most recent paint.
     */
    private Object[] itsOligoImageArray;

    public ViewHandler(ISeqView aSeqView, List aList) {
        itsImageDataList = aList;
        itsISeqView = aSeqView;
    }

    public void draw(Graphics g) {
        itsOligoImageArray = new Object[itsImageDataList.size()];
        Iterator iImgDataIter = itsImageDataList.iterator();
        int iCoun = 0;
        while (iImgDataIter.hasNext()) {
            ViewRenderer iOligoImage = null;
            ImageData iImgData = (ImageData) iImgDataIter.next();
            // Type 0 gets a primer renderer with the toolkit colors. Types 2, 3 and 4 get probe
            // renderers and type 5 gets an SNP renderer.
            switch (iImgData.getType()) {
                case 0: {
                    iOligoImage = new PrimerViewRenderer(itsISeqView, iImgData, IToolkitConstants.SENSE_COLOR,
                            IToolkitConstants.ANTISENSE_COLOR);
                    itsOligoImageArray[iCoun] = iOligoImage;
                    break;
                }
                case 2: {
                    iOligoImage = new ProbeViewRenderer(itsISeqView, iImgData, SENSE_PROBE_COLOR, ANTISENSE_PROBE_COLOR);
                    itsOligoImageArray[iCoun] = iOligoImage;
                    break;
                }
                case 3: {
                    iOligoImage = new ProbeViewRenderer(itsISeqView, iImgData, SENSE_PROBE_COLOR, ANTISENSE_PROBE_COLOR);
                    itsOligoImageArray[iCoun] = iOligoImage;
                    break;
                }
                case 4: {
                    iOligoImage = new ProbeViewRenderer(itsISeqView, iImgData, SENSE_PROBE_COLOR, ANTISENSE_PROBE_COLOR);
                    itsOligoImageArray[iCoun] = iOligoImage;
                    break;
                }
                case 5: {
                    iOligoImage = new SnpViewRenderer(itsISeqView, iImgData, SNP_COLOR);
                    itsOligoImageArray[iCoun] = iOligoImage;
                    break;
                }
            }
            iOligoImage.draw(g);
            iCoun++;
        }
    }

    /**
     * A negative base index leaves the tooltip unchanged. An index past the sequence clears the
     * view tooltip, and line -1 clears the tooltip string.
     */
    public void MouseMotionHandler(int x, int y) {
        BaseIndices indices = itsISeqView.viewToModel(x, y);
        int currentBase = indices.getBaseIndex();
        if (currentBase < 0) {
            return;
        }
        if (currentBase > itsISeqView.getBasesLength()) {
            itsISeqView.setToolTipTextForView(null);
            return;
        }
        indices = itsISeqView.viewToModel(x, y);
        if (indices.getLineNumber() == -1) {
            itsISeqView.setToolTipString(null);
            return;
        }
        currentBase = indices.getBaseIndex();
        // The tooltip is 1-based and clamped to the sequence length; index 41 gives "42 bp".
        currentBase++;
        if (currentBase > itsISeqView.getBasesLength()) currentBase = itsISeqView.getBasesLength();

        // Each renderer compares the base with its own span and may claim the tooltip.
        for (int i = 0; i < itsOligoImageArray.length; i++) {
            ((ViewRenderer) itsOligoImageArray[i]).setBasePos(currentBase);
            itsISeqView.setToolTipString(itsISeqView.getToolTipText());
        }
        if (!isToolTipUsedByAnyImage()) {
            itsISeqView.setToolTipTextForView("" + currentBase + " bp");
        }
    }

    /**
     * True when at least one renderer found the last hovered base inside its span.
     */
    public boolean isToolTipUsedByAnyImage() {
        for (int i = 0; i < itsOligoImageArray.length; i++) {
            if (((ViewRenderer) itsOligoImageArray[i]).isToolTipUsed()) {
                return true;
            }
        }
        return false;
    }
}
