/*
 * Shows sequence text in four labels stacked on a white panel (upper, middle, second middle,
 * lower), each in the sequence font at size 14. Each text setter sets a label's colour from a mode
 * or a flag and records the colour that results. setLabelForeground paints all four labels in one
 * colour, and resetColor puts back the recorded colours, so the two calls work as a pair for a
 * temporary highlight.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StructurePanel
  extends JPanel
{
  private JLabel itsUpperLbl = new JLabel();
  private JLabel itsLowerLbl = new JLabel();
  private JLabel itsMidLbl = new JLabel();
  private JLabel itsMidLbl2 = new JLabel();
  private Color itsUpperLblPrevColor;
  private Color itsMidLblPrevColor;
  private Color itsMidLbl2PrevColor;
  private Color itsLowerLblPrevColor;
  
  public StructurePanel()
  {
    // Axis 1 is BoxLayout.Y_AXIS, so the labels stack from top to bottom in the order they are
    // added.
    setLayout(new BoxLayout(this, 1));
    add(this.itsUpperLbl);
    add(this.itsMidLbl);
    add(this.itsMidLbl2);
    add(this.itsLowerLbl);
    setBackground(Color.white);
  }
  
  public void setLowerLabelText(String text, int colorMode)
  {
    this.itsLowerLbl.setText(text);
    this.itsLowerLbl.setFont(new Font(SequenceUtils.fontFace, 0, 14));
    // A colorMode of -1 keeps the label's current colour, 0 makes it blue, and any other value
    // uses the antisense colour.
    if (colorMode != -1)
    {
      if (colorMode == 0) {
        this.itsLowerLbl.setForeground(Color.blue);
      } else {
        this.itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
      }
    }
    // Recording the colour here means a later resetColor returns the label to the colour chosen by
    // the most recent text setter.
    this.itsLowerLblPrevColor = this.itsLowerLbl.getForeground();
  }
  
  public String getLowerLabelText()
  {
    return this.itsLowerLbl.getText();
  }
  
  public void setUpperLabelText(String text, int colorMode)
  {
    this.itsUpperLbl.setText(text);
    this.itsUpperLbl.setFont(new Font(SequenceUtils.fontFace, 0, 14));
    if (colorMode != -1)
    {
      if (colorMode == 0) {
        this.itsUpperLbl.setForeground(Color.blue);
      } else {
        this.itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
      }
    }
    this.itsUpperLblPrevColor = this.itsUpperLbl.getForeground();
  }
  
  public String getUpperLabelText()
  {
    return this.itsUpperLbl.getText();
  }
  
  public void setMidLabelText(String text, int colorMode)
  {
    this.itsMidLbl.setText(text);
    this.itsMidLbl.setFont(new Font(SequenceUtils.fontFace, 0, 14));
    if (colorMode != -1)
    {
      if (colorMode == 0) {
        this.itsMidLbl.setForeground(Color.blue);
      } else {
        this.itsMidLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
      }
    }
    this.itsMidLblPrevColor = this.itsMidLbl.getForeground();
  }
  
  public String getMidLabelText()
  {
    return this.itsMidLbl.getText();
  }
  
  /**
   * Uses the dialog font instead of the sequence font and leaves the colour and its recorded value
   * unchanged. Re-adding the lower label moves it to the end of the panel, where it already is,
   * and BoxLayout ignores the "Center" constraint.
   */
  public void setDGStr(String text)
  {
    this.itsLowerLbl.setFont(new Font("dialog", 0, 14));
    this.itsLowerLbl.setText(text);
    add(this.itsLowerLbl, "Center");
  }
  
  public String toString()
  {
    // Lists the labels from bottom to top: lower, then middle, then upper.
    return "lower:" + this.itsLowerLbl.getText() + "\n" + "middle:" + this.itsMidLbl.getText() + "\nUpper:" + 
      this.itsUpperLbl.getText();
  }
  
  /**
   * Saves the current colours of all four labels before painting them. If this is called twice
   * before resetColor, the second call saves the highlight colour, and resetColor then restores
   * the highlight instead of the earlier colours.
   */
  public void setLabelForeground(Color color)
  {
    this.itsUpperLblPrevColor = this.itsUpperLbl.getForeground();
    this.itsMidLblPrevColor = this.itsMidLbl.getForeground();
    this.itsLowerLblPrevColor = this.itsLowerLbl.getForeground();
    this.itsMidLbl2PrevColor = this.itsMidLbl2.getForeground();
    this.itsLowerLbl.setForeground(color);
    this.itsMidLbl.setForeground(color);
    this.itsMidLbl2.setForeground(color);
    this.itsUpperLbl.setForeground(color);
  }
  
  /**
   * Each saved colour is null until a text setter or setLabelForeground has run for that label.
   */
  public void resetColor()
  {
    this.itsLowerLbl.setForeground(this.itsLowerLblPrevColor);
    this.itsMidLbl.setForeground(this.itsMidLblPrevColor);
    this.itsUpperLbl.setForeground(this.itsUpperLblPrevColor);
    this.itsMidLbl2.setForeground(this.itsMidLbl2PrevColor);
  }
  
  public void setMidLabel2Text(String text, int colorMode)
  {
    // Follows the same colour rule as the other int-mode setters and records the colour for
    // resetColor.
    this.itsMidLbl2.setText(text);
    this.itsMidLbl2.setFont(new Font(SequenceUtils.fontFace, 0, 14));
    if (colorMode != -1)
    {
      if (colorMode == 0) {
        this.itsMidLbl2.setForeground(Color.blue);
      } else {
        this.itsMidLbl2.setForeground(IToolkitConstants.ANTISENSE_COLOR);
      }
    }
    this.itsMidLbl2PrevColor = this.itsMidLbl2.getForeground();
  }
  
  public String getMidLabel2Text()
  {
    return this.itsMidLbl2.getText();
  }

    /**
     * true gives blue and false gives the antisense colour. Unlike the int version, there is no
     * choice that keeps the current colour.
     */
    public void setLowerLabelText(String s, boolean blue) {
        this.itsLowerLbl.setText(s);
        this.itsLowerLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
        if (blue)
            itsLowerLbl.setForeground(Color.blue);
        else
            itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);

        itsLowerLblPrevColor = itsLowerLbl.getForeground();
    }

    /**
     * Changes only the text and font, keeping the current colour, and records that colour as the
     * one resetColor restores.
     */
    public void setLowerLabelText(String s) {
        itsLowerLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
        this.itsLowerLbl.setText(s);
        itsLowerLblPrevColor = itsLowerLbl.getForeground();
    }


    /**
     * Follows the same true/false colour rule as the lower-label overload and records the colour
     * for resetColor.
     */
    public void setMidLabelText(String s, boolean blue) {
        this.itsMidLbl.setText(s);
        this.itsMidLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
        if (blue)
            itsMidLbl.setForeground(Color.blue);
        else
            itsMidLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);

        itsMidLblPrevColor = itsMidLbl.getForeground();
    }

    /**
     * Keeps the middle label's current colour and records it so that resetColor returns to it
     * after a highlight.
     */
    public void setMidLabelText(String s) {
        itsMidLbl.setText(s);
        itsMidLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
        itsMidLblPrevColor = itsMidLbl.getForeground();
    }


    /**
     * true makes the upper label blue and false gives it the antisense colour, and the colour is
     * recorded for resetColor.
     */
    public void setUpperLabelText(String s, boolean blue) {
        this.itsUpperLbl.setText(s);
        this.itsUpperLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
        if (blue)
            itsUpperLbl.setForeground(Color.blue);
        else
            itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);

        itsUpperLblPrevColor = itsUpperLbl.getForeground();
    }

    /**
     * Sets the font before the text, which makes no difference to what is shown, and keeps the
     * current colour as the one to restore.
     */
    public void setUpperLabelText(String s) {
        itsUpperLbl.setFont(new Font(SequenceUtils.fontFace, Font.PLAIN, 14));
        this.itsUpperLbl.setText(s);
        itsUpperLblPrevColor = itsUpperLbl.getForeground();
    }


}
