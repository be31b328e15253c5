/*
 * Makes a button that steps through selected, unselected and intermediate looks. setState shows
 * the icon and border for the given state and records the state the next updateState call will
 * show. Selected and intermediate are followed by unselected, and unselected by selected.
 * setImageArr must be called before any state is set, because icons are looked up from that array.
 */
package com.braderen.oligoproject.general.utility;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

public class PToggleBtn extends JButton {

  public static final int SELECTED = 0, UNSELECTED = 1, INTERMIDIATE = 2;
	private int itsNextState = SELECTED;
	private Icon itsImgArr[];
  Color itsSelectedColor = null;
  Color itsUnSelectedColor = null;
  public PToggleBtn(String theText)
  {
    super(theText);
    itsSelectedColor = Color.blue;
    itsUnSelectedColor = Color.red;
    
  }

	public int getNextState()
	{
		return itsNextState;
	}
	public void setImageArr(Icon imgArr[])
	{
		itsImgArr = imgArr;
	}
	public void setState(int aState)
	{
		
		switch(aState)
		{
			// The state constants also serve as indexes into the icon array, so it needs three
			// entries before INTERMIDIATE can be shown.
			case SELECTED:
				itsNextState = UNSELECTED;
				setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.black));
				setIcon(itsImgArr[SELECTED]);
                        setBorderPainted(true);
				break;
			case UNSELECTED:
				itsNextState = SELECTED;
                        // A new plain JButton supplies the default border, which replaces the
                        // lowered bevel.
                        setBorder(new JButton().getBorder());
				setIcon(itsImgArr[UNSELECTED]);
                        setBorderPainted(false);
				break;
			case INTERMIDIATE:
				itsNextState = UNSELECTED;
                             setIcon(itsImgArr[INTERMIDIATE]);
				setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.black));
                        setBorderPainted(true);
				break;
				
		}
	}
  public void updateState()
	{
		setState(itsNextState);
	}



}
