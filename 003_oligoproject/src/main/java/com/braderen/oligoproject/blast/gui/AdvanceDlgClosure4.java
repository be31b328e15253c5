/*
 * Key filter for the AdvanceDlg E-value threshold field that allows only characters of a number in
 * exponent notation: digits, '+', '-', '.', 'e', 'E' and backspace. Each typed key is checked
 * against the field's whole current text, not the caret position, and is consumed when it would
 * repeat a sign, exponent marker or decimal point. After each key release the field's tooltip
 * shows its full text.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AdvanceDlgClosure4 extends KeyAdapter
{
	private final AdvanceDlg advanceDlg;

	AdvanceDlgClosure4(AdvanceDlg advanceDlg)
	{
		this.advanceDlg = advanceDlg;
	}
	public void  keyTyped(KeyEvent e)
	  {
		  char cc=e.getKeyChar();
		  // Any character outside the allowed set, other than backspace, is dropped.
		  if (("0123456789+-e.E").indexOf(e.getKeyChar()) == -1 && 
                  cc!=KeyEvent.VK_BACK_SPACE)
		  {
			  e.consume();
		  }
		  else
		  {
			  // A sign is dropped only if that same sign already appears, e.g. with "1e-5" a
			  // further '-' is consumed but a '+' is still accepted.
			  if ((e.getKeyChar()=='-' || e.getKeyChar() == '+') && 
				  (advanceDlg.itsEValThrTxtFld.getText().indexOf(e.getKeyChar()) != -1))
			  {
				  e.consume();
			  }
			  if (e.getKeyChar()=='e' || e.getKeyChar()=='E')
			  {
				  String temp=advanceDlg.itsEValThrTxtFld.getText();
				  if (temp.indexOf('e')!=-1 || temp.indexOf('E') !=-1)
				  {
					  e.consume();
				  }
			  }
			  // Without a lowercase 'e', a second '.' anywhere in the text is refused.
			  if (e.getKeyChar()=='.')
			  {
				  if (advanceDlg.itsEValThrTxtFld.getText().indexOf('e')==-1)
				  {
					  if (advanceDlg.itsEValThrTxtFld.getText().indexOf(e.getKeyChar()) != -1)
					  {
							  e.consume();
					  }
				  }
				  else
				  {
					  String temp=advanceDlg.itsEValThrTxtFld.getText();
					  int eindex=temp.indexOf('e');
					  String lefpart="";
					  String rightpart="";
					  
					  if (temp.length()>0)
					  {
						  lefpart=temp.substring(0,eindex);
						  rightpart=temp.substring(eindex+1);
					  }
					  
					  if (lefpart.indexOf(e.getKeyChar())!=-1 &&
							  lefpart.indexOf(e.getKeyChar())>eindex)
					  {
						  e.consume();
					  }
					  
					  if (rightpart.indexOf(e.getKeyChar())!=-1 && 
							  rightpart.indexOf(e.getKeyChar())<eindex)
					  {
						  e.consume();
					  }
					  
				  }
			  }
		  }
	  }
	  public void keyReleased(KeyEvent e)
	  {
		  // An empty field clears the tooltip instead of showing an empty one.
		  if (advanceDlg.itsEValThrTxtFld.getText().length()==0)
		  {
			  advanceDlg.itsEValThrTxtFld.setToolTipText(null);
		  }
		  else
		  {
			  advanceDlg.itsEValThrTxtFld.setToolTipText(advanceDlg.itsEValThrTxtFld.
                                                         getText());
		  }
	  }
}
