/*
 * Shows a modal dialog holding one message label and an OK button, managed through a single static
 * instance. showMessage must be called first to build the dialog for a frame and title.
 * updateMessage then sets the text, rebuilds the layout, packs and centres the dialog and shows
 * it. Because the dialog is modal, showing it blocks the caller until OK hides it, and only then
 * does updateMessage lock resizing. Each showMessage call replaces the stored instance, so later
 * updates go to the newest dialog.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageDialog extends AbstractDlg
{
  
    private JPanel labelPanel;
    private JPanel buttonPanel;
    private JLabel messageLabel;
    
    /**
     * Set by showMessage and dereferenced by updateMessage, so calling updateMessage before any
     * showMessage throws NullPointerException.
     */
    private static MessageDialog instance;
    
    
    private MessageDialog(JFrame frame, String title)
    {
      super(frame);
      initializeComponents();
      setLayout();
      this.setModal(true);
      this.setTitle(title);      
      
      this.setResizable(true);
      this.pack();
      
    }
    
    public static void showMessage(JFrame frame, String title)
    {
      instance = new MessageDialog(frame, title);          
    }
    
    public static void updateMessage(String message)
    {
      // setMessage blocks in setVisible(true) while the modal dialog is open, so the
      // setResizable(false) below takes effect only after OK hides it.
      instance.setResizable(true) ;     
      instance.setMessage(message); 
      instance.pack(); 
      instance.setResizable(false) ;
    }       
    
    
    public void initializeComponents()
    {
      super.initializeComponents();
      
      labelPanel = new JPanel();
      buttonPanel = new JPanel();
      messageLabel = new JLabel(" ");   

    }
    
    private void setMessage(String message)
    {
       //set the message
       messageLabel.setText(message);       
       // Rebuilding the layout re-adds the label and the OK button, and it attaches another
       // OkListener to the button on every call.
       setLayout();       
       pack();      
           
       // place the dialog in the center of the frame.
       Dimension parent = getParent().getSize();
       Dimension dialog = getSize();
       // Offsets come from the parent's size alone; for example, a 800x600 parent and a 200x100
       // dialog put the dialog at (300, 250).
       setLocation(parent.width/2 - dialog.width/2, parent.height/2 - dialog.height/2);
           
        // grab the focus to the itsOkBtn button.
       itsOkBtn.grabFocus();
       
       setVisible(true);      
    } 
    
    protected void actions(ActionEvent e)
    {
        dispose();
    }
    
    protected void setLayout()
    {
        //Set the layout of the containers holding the GUI components.
        labelPanel.setLayout(new BoxLayout(labelPanel,BoxLayout.X_AXIS));
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
        
        //Add the appropriate subcomponents to the appropriate containers.
        
        labelPanel.removeAll();
        labelPanel.add(Box.createHorizontalStrut(30));
        labelPanel.add(messageLabel);
        labelPanel.add(Box.createHorizontalStrut(30));
        
        buttonPanel.add(itsOkBtn);
                 
        itsOkBtn.addActionListener(new OkListener());
    
        //Add the subcontainers to the content plane.
        Container pane = getContentPane();
        // Clearing the pane first keeps repeated calls from stacking struts and panels.
        pane.removeAll();
        pane.setLayout(new BoxLayout(pane,BoxLayout.Y_AXIS));
        pane.add(Box.createVerticalStrut(20));
        pane.add(labelPanel);
        pane.add(Box.createVerticalStrut(20));
        pane.add(buttonPanel);        
        pane.add(Box.createVerticalStrut(20));        
    }
    
    // Hides the dialog when OK is pressed.
    private class OkListener implements ActionListener
    {
      public void actionPerformed(ActionEvent e)
      {
         setVisible(false);
      }
    }    
}
