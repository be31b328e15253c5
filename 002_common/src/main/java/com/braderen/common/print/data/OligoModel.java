/*
 * Describes one oligo for printing: its text and drawing attributes come from TextModel, and it
 * adds start and end positions plus a type string. Instances sort by start position through
 * compareTo, so Collections.sort can put a list of them into sequence order.
 */
package com.braderen.common.print.data;

import java.awt.Color;
import java.awt.Font;

public class OligoModel extends TextModel implements Comparable {

    int itsStartPos;
    int itsEndPos;
    String itsOligoType;

    public OligoModel() {
    }

    public OligoModel(Font font, Color foreColor, Color backColor, int oligoStartPos, int oligoEndPos, String oligoString) {
        super(font, foreColor, backColor,oligoString);
        itsStartPos = oligoStartPos;
        itsEndPos = oligoEndPos;
    }

    /**
     * Copies the text and both positions from the given model but takes the new font and colours.
     * The oligo type is not carried over and stays null until setOligoType is called.
     */
    public OligoModel(Font font, Color foreColor, Color backColor, OligoModel model) {
        super(font, foreColor, backColor,model.getString());
        itsStartPos = model.getOligoStartPos();
        itsEndPos = model.getOligoEndPos();
    }

    public int getOligoStartPos() {
        return itsStartPos;
    }

    public int getOligoEndPos() {
        return itsEndPos;
    }

     public void setOligoStartPos(int start) {
         itsStartPos = start;
    }

    public void setOligoEndPos(int end) {
         itsEndPos = end;
    }

    /**
     * Orders by start position only and ignores end and type. For starts 5 and 12 the result is
     * negative, so 5 comes first, and equal starts compare as zero. An argument that is not an
     * OligoModel throws ClassCastException.
     */
    public int compareTo(Object other) {
        int otherStart = ((OligoModel) other).getOligoStartPos();
        Integer otherStartInt = new Integer(otherStart);
        Integer startInt = new Integer(itsStartPos);
        return startInt.compareTo(otherStartInt);
    }

    public void setOligoType(String type) {
         itsOligoType= type;
    }

    public String getOligoType() {
         return itsOligoType;
    }

}
