/*
 * Displays up to four text lines stacked top to bottom (upper, first middle, second middle, lower)
 * on a white panel. Callers can highlight all four in one color and later restore what each line
 * had before. Each text setter applies the 14-point plain sequence font and then records the
 * label's resulting foreground as its saved color, which resetColor puts back. The two-argument
 * setters first choose blue when the flag is true and the antisense color otherwise.
 */
package com.braderen.oligoproject.sybrgreen.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SYBRStructurePanel extends JPanel
{
  private JLabel itsUpperLbl = new JLabel();
  private JLabel itsLowerLbl = new JLabel();
  private JLabel itsMidLbl1 = new JLabel();
  private JLabel itsMidLbl2 = new JLabel();
  /**
   * Saved colors for resetColor. They stay null until the matching setter or setLabelForeground
   * runs, and resetting with null makes a label take its parent's foreground.
   */
  private Color itsUpperLblPrevColor;
  private Color  itsMidLbl1PrevColor;
  private Color itsLowerLblPrevColor;
  private Color  itsMidLbl2PrevColor;
  public SYBRStructurePanel()
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

   add(itsUpperLbl);
    add(itsMidLbl1);
    add(itsMidLbl2);
    add(itsLowerLbl);

    setBackground(java.awt.Color.white);
  }

  public void setLowerLabelText(String text, boolean when )
  {

    itsLowerLbl.setText(text);
    itsLowerLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
    if (when)
    	itsLowerLbl.setForeground(Color.blue);
    else
    	itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    
    itsLowerLblPrevColor=  itsLowerLbl.getForeground();
  }
  /**
   * Keeps the label's current color, so the saved color becomes whatever is showing, which may be
   * a highlight color set by setLabelForeground.
   */
  public void setLowerLabelText(String text )
  {
    
    itsLowerLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
    itsLowerLbl.setText(text);
    itsLowerLblPrevColor=  itsLowerLbl.getForeground();
  }
  public String getLowerLabelText()
  {
    return itsLowerLbl.getText();
  }
  public void setUpperLabelText(String text, boolean when)
  {
    itsUpperLbl.setText(text);
    itsUpperLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
    if (when)
    	itsUpperLbl.setForeground(Color.blue);
    else
    	itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
  
    itsUpperLblPrevColor=  itsUpperLbl.getForeground();
  }
  public String getUpperLabelText()
  {
    return itsUpperLbl.getText();
  }
  public void setMidLabel1Text(String text, boolean when)
  {
    itsMidLbl1.setText(text);
    itsMidLbl1.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
    if (when)
    	itsMidLbl1.setForeground(Color.blue);
    else
    	itsMidLbl1.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    itsMidLbl1PrevColor=  itsMidLbl1.getForeground();
  }
  public String getMidLabel1Text()
  {
    return itsMidLbl1.getText();
  }
  public void setMidLabel1Text(String text )
  {
    itsMidLbl1.setText(text);
    itsMidLbl1.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
    itsMidLbl1PrevColor=  itsMidLbl1.getForeground();
  }
  public void setUpperLabelText(String text )
  {
    itsUpperLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
    itsUpperLbl.setText(text);
    itsUpperLblPrevColor=  itsUpperLbl.getForeground();
  }
  /**
   * Uses the dialog font instead of the sequence font and does not update the saved color.
   * Re-adding the lower label moves it to the end of the panel, where it already sits.
   */
  public void setDGStr(String str)
  {
    // BorderLayout.CENTER has no effect under the BoxLayout set in the constructor.
    itsLowerLbl.setFont(new Font("dialog", Font.PLAIN, 14));
    itsLowerLbl.setText(str);
    add(itsLowerLbl, BorderLayout.CENTER);
  }




  /**
   * Lists the lower, first middle and upper texts in that order; the second middle label is not
   * included.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("lower:");
    sb.append(itsLowerLbl.getText());
    sb.append("\nmiddle:");
    sb.append(itsMidLbl1.getText());
    sb.append("\nUpper:");
    sb.append(itsUpperLbl.getText());
    return sb.toString();
  }


    /**
     * Saves every label's current color before painting all four. Calling this twice without
     * resetColor in between saves the highlight color itself, so resetColor would then restore the
     * highlight.
     */
    public void setLabelForeground(Color color)
    {
  	   itsUpperLblPrevColor=  itsUpperLbl.getForeground();
  	   itsMidLbl1PrevColor=  itsMidLbl1.getForeground();
  	   itsMidLbl2PrevColor=  itsMidLbl2.getForeground();
  	   itsLowerLblPrevColor=  itsLowerLbl.getForeground();
  	   itsLowerLbl.setForeground(color);
  	   itsMidLbl1.setForeground(color);
  	   itsMidLbl2.setForeground(color);
  	   itsUpperLbl.setForeground(color);
    
    }
        
    public void resetColor()
    {
    	itsLowerLbl.setForeground(itsLowerLblPrevColor);
    	itsMidLbl1.setForeground(itsMidLbl1PrevColor);
    	itsMidLbl2.setForeground(itsMidLbl2PrevColor);
    	itsUpperLbl.setForeground(itsUpperLblPrevColor);
    }
    
    public void setMidLabel2Text(String text, boolean when)
    {
      itsMidLbl2.setText(text);
      itsMidLbl2.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
      if (when)
      	itsMidLbl2.setForeground(Color.blue);
      else
      	itsMidLbl2.setForeground(IToolkitConstants.ANTISENSE_COLOR);
      itsMidLbl2PrevColor=  itsMidLbl2.getForeground();
    }
    
    public String getMidLabel2Text()
    {
      return itsMidLbl2.getText();
    }
    public void setMidLabel2Text(String text )
    {
      itsMidLbl2.setText(text);
      itsMidLbl2.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
      itsMidLbl2PrevColor=  itsMidLbl2.getForeground();
    }
}
