/*
 * Bundles the font, foreground colour and background colour used to draw a piece of printed text;
 * subclasses read the protected fields directly.
 */
package com.braderen.common.print.data;

import java.awt.Color;
import java.awt.Font;

public class TextAttributeModel {

   protected  Color itsForeColor;
   protected  Color itsBackColor;
   protected  Font itsFont;

    /**
     * Leaves the font and both colours null until the setters are called.
     */
    public TextAttributeModel(){

    }
    public TextAttributeModel(Font font,Color foreColor,Color backColor){
        itsFont=font;
        itsForeColor=foreColor;
        itsBackColor=backColor;
    }
    public Font getFont(){
        return itsFont;
    }
    public void setFont(Font font){
        itsFont=font;
    }
    public void setBackColor(Color color){
        itsBackColor=color;
    }
    public void setForeColor(Color color){
        itsForeColor=color;
    }
    public Color getBackColor(){
        return  itsBackColor;
    }
    public Color getForeColor(){
        return  itsForeColor;
    }

}
