/*
 * Base dialog that registers an activation listener in every constructor. When PApplication.itsOS
 * is 2, it sets mnemonics in showDlg and moves focus to the component that getIntiatorComponent
 * supplies. It returns the inherited itsOption once setVisible(true) returns.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class AbstractAdvDlg extends AbstractDlg
{
  protected boolean isFirstTime = true;

  public AbstractAdvDlg(JFrame frame)
  {
    super(frame);
    windListener();
  }

  public AbstractAdvDlg(JFrame parentFrame, String title)
  {
    super(parentFrame, title);
    windListener();
  }

  public AbstractAdvDlg(JDialog parentDlg, String title)
  {
    super(parentDlg, title);
    windListener();
  }

  private void windListener()
  {
    this.addWindowListener(new WindowAdapter()
    {
      public void windowActivated(WindowEvent e)
      {
        // the initiator component only gets the focus on OS 2
        if(PApplication.itsOS != 2)
          return;

        // isFirstTime is cleared even when no initiator component exists, so focus is requested on
        // the first activation only, never on later ones.
        if(isFirstTime)
        {
          Component intiatorComponent = getIntiatorComponent();

          if(intiatorComponent != null)
            intiatorComponent.requestFocus();

          isFirstTime = false;
        }
      }
    });
  }

  /**
   * The default of null makes the listener skip the focus request; subclasses override this to
   * name a component.
   */
  protected Component getIntiatorComponent()
  {
    return null;
  }
  
  public int showDlg()
  {
    if(PApplication.itsOS == 2) 
      SequenceUtils.setMnemonicsForDialog(this);
    
    setVisible(true);
    
    return itsOption;
  }
}
