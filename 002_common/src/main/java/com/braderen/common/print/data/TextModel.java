/*
 * Adds the text itself to the drawing attributes inherited from TextAttributeModel, so one object
 * carries both what to draw and how.
 */
package com.braderen.common.print.data;

import java.awt.Color;
import java.awt.Font;

public class TextModel extends TextAttributeModel {
     String itsString;
     /**
      * Leaves the string and all attributes null.
      */
     public TextModel(){
        super();
     }
     public TextModel(Font font,Color foreColor,Color backColor,String str){
         super(font,foreColor,backColor);
         itsString=str;
     }

    public String getString() {
         return  itsString;
    }

    public void setString(String string) {
        itsString = string;
    }

}
