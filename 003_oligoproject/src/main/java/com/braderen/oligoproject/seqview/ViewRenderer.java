/*
 * Base class for the shapes drawn over the sequence. It stores the image data and its tooltip.
 * Given a hovered base, it reports whether that base falls in the shape's span.
 */
package com.braderen.oligoproject.seqview;

import java.awt.Graphics;

public abstract class ViewRenderer{
    protected ISeqView itsISeqView;
    protected ImageData itsImageData;
    protected int itsCurrentBase;
    protected boolean isToolTipUsed;
    protected String itsToolTipText;

    public ViewRenderer(ISeqView aSeqView, ImageData aImageData){
        itsISeqView = aSeqView;
        itsImageData = aImageData;
        itsToolTipText = itsImageData.getToolTip();
    }

    public abstract void draw(Graphics g);

    /**
     * Stores the hovered 1-based base and refreshes whether this shape claims the tooltip.
     */
    public void setBasePos(int aPos){
        itsCurrentBase = aPos;
        setActiveToolTipText(itsToolTipText);
    }

    protected void setActiveToolTipText(String aToolTipText){
        int lStartPos=0, lEndPos=0;
        // Both ends are 1-based and inclusive: sense start 5 and length 20 cover 5 to 24.
        // Antisense start 30 and length 20 cover 11 to 30.
        if(itsImageData.isSense()){
            lStartPos = itsImageData.getStartPos();
            lEndPos = itsImageData.getStartPos() + itsImageData.getLength() - 1;
        }else{
            //Antisense
            lEndPos = itsImageData.getStartPos();
            lStartPos = lEndPos - itsImageData.getLength() + 1;
        }
        if(itsCurrentBase >= lStartPos && itsCurrentBase <= lEndPos){
            isToolTipUsed = true;
            itsISeqView.setToolTipString(itsToolTipText);
        }else{
            isToolTipUsed = false;
        }
    }

    protected boolean isToolTipUsed(){
        return isToolTipUsed;
    }
}
