/*
 * Shows a dialog with the accession number of a set of secondary structures at the top, a tabbed
 * pane of those structures in the middle and OK and Help buttons at the bottom. Each constructor
 * stores its arguments, then builds components before laying them out, gives the buttons one
 * common size and packs the window. OK closes the dialog and Help opens the given help file. The
 * SYBR Green tabbed pane is used only when mutants are to be shown for a SYBR Green search.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.sybrgreen.gui.SYBRSecStructTabbedPane;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ViewSecStructDlg extends PAbstractDlg
{
     /**
      * Codes for the kind of search the structures come from, passed on to the tabbed panes; only
      * SYBRGREEN_SEARCH changes the choice of pane here.
      */
     public final static int BEACON_SEARCH = 0 ;
     public final static int PRIMER_SEARCH = 1 ;
     public final static int PROBE_SEARCH = 2 ;
     public final static int TAQMAN_SEARCH = 3 ;
     public final static int SYBRGREEN_SEARCH = 4 ;

     private JTextField itsAccnNoLabel ;
     protected SecStructure itsSecStructures ;
     protected int[] itsOligoTypeArr ;
     public static final int DIMER_ROW_HEIGHT = 50 ;
     public static final int HAIRPIN_ROW_HEIGHT = 50 ;
     /**
      * Row height for beacon hairpins: 50 + 17 + 18 = 85.
      */
     public static final int BEACON_HAIRPIN_ROW_HEIGHT = DIMER_ROW_HEIGHT + 17 + 18 ;
     private int itsHairpinRowHeight = HAIRPIN_ROW_HEIGHT ; 
     protected int itsSecStructFor ;
     private String itsHelpFile ;
     private boolean isToShowMutant = false ;
     // member constructor
     public ViewSecStructDlg( TopFrame theFrame, SecStructure theSecStructures, int[] theOligotypeArr,  int theSecStructFor,  String theHelpFile , String theTitle )
     {
          super( theFrame , theTitle  );
          itsSecStructures = theSecStructures ;
          itsOligoTypeArr = theOligotypeArr ;
          itsSecStructFor = theSecStructFor ; 
          itsHelpFile = theHelpFile ; 
          initializeComponents();
          setLayout();
          // All buttons get the preferred size of the wider of OK and Cancel; when both are
          // equally wide, Cancel's size wins.
          if ( itsOkBtn.getPreferredSize().width > itsCancelBtn.getPreferredSize().width)
          {
               itsHelpBtn.setPreferredSize( itsOkBtn.getPreferredSize() ) ; 
               itsCancelBtn.setPreferredSize( itsOkBtn.getPreferredSize() ) ;
          }
          else
          {
               itsHelpBtn.setPreferredSize( itsCancelBtn.getPreferredSize() ) ;
               itsOkBtn.setPreferredSize( itsCancelBtn.getPreferredSize() ) ;
          }
          pack();
          // Keeps the packed width but fixes the height at 480, then centres on the screen: on a
          // 1920 by 1080 screen, a 600 by 480 dialog goes to 660, 300.
          setSize(getWidth(), 480 );
          setResizable(true);
          Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension s = getSize();
          setLocation(frameSize.width / 2 - s.width / 2, frameSize.height / 2 - s.height / 2);
     }
      public ViewSecStructDlg( TopFrame theFrame, SecStructure theSecStructures,int[] theOligotypeArr,  int theSecStructFor,  String theHelpFile , String theTitle , boolean theToShowMutant) 
     {
          super( theFrame , theTitle  );
          itsSecStructures = theSecStructures ;
          itsOligoTypeArr = theOligotypeArr ;
          itsSecStructFor = theSecStructFor ; 
          itsHelpFile = theHelpFile ; 
          isToShowMutant = theToShowMutant ;
          initializeComponents();
          setLayout();
          if ( itsOkBtn.getPreferredSize().width > itsCancelBtn.getPreferredSize().width)
          {
               itsHelpBtn.setPreferredSize( itsOkBtn.getPreferredSize() ) ; 
               itsCancelBtn.setPreferredSize( itsOkBtn.getPreferredSize() ) ;
          }
          else
          {
               itsHelpBtn.setPreferredSize( itsCancelBtn.getPreferredSize() ) ;
               itsOkBtn.setPreferredSize( itsCancelBtn.getPreferredSize() ) ;
          }
          // Unlike the first constructor, sizing and placement are left to this pack overload with
          // 600 by 480.
          pack( 600 , 480 , true );
     }
     protected void initializeComponents()
     {
          super.initializeComponents();
          // A disabled field with the dialog's background and black disabled text shows the
          // accession number as read-only text.
          itsAccnNoLabel = new JTextField( itsSecStructures.getAccNo() );
          itsAccnNoLabel.setColumns(10);
          itsAccnNoLabel.setEnabled( false );
          itsAccnNoLabel.setBackground( this.getBackground() );
          itsAccnNoLabel.setDisabledTextColor( Color.black);
     }
     protected void setLayout()
     {
          JPanel mainPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
          getContentPane().add( accNoPanel() , BorderLayout.NORTH ) ;
          // Both panes receive the same structures, search code and oligo type array.
          if ( itsSecStructFor == SYBRGREEN_SEARCH  && isToShowMutant )
               getContentPane().add(new SYBRSecStructTabbedPane(itsSecStructures, itsSecStructFor , itsOligoTypeArr) , BorderLayout.CENTER ) ;
          else
               getContentPane().add(new SecStructTabbedPane(itsSecStructures, itsSecStructFor , itsOligoTypeArr) , BorderLayout.CENTER ) ;
          getContentPane().add(btnPanel() , BorderLayout.SOUTH ) ;
     }
     protected JPanel btnPanel()
     {
          JPanel  aBtnPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ));
          aBtnPanel.add( itsOkBtn  );
          aBtnPanel.add( itsHelpBtn );
          return aBtnPanel ;
     }
	/**
	 * Returns null, so no initiating component is reported for this dialog.
	 */
	public Component getIntiatorComponent()
	{
		return null ;
	}
     protected JPanel accNoPanel()
     {
          JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ));
          aPanel.add( new JLabel( MenuBundle.getValue( "ACCESSIONNUMBER_LABEL" ) ));
          aPanel.add( itsAccnNoLabel);
          return aPanel ;
     }
     protected void actions( ActionEvent e )
     {
          // Commands are matched against localised button labels, so the buttons' action commands
          // must be those same texts.
          if (e.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_OK" )))
          {
               dispose();
          }
          if (e.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_HELP" )))
          {
               try
               {
                    // A failure to open help is only printed; the dialog stays open.
                    itsHelpDialog = new HelpDialog( itsParentFrame , itsHelpFile);
                    itsHelpDialog.showHelp();
               }
               catch (Exception ee)
               {
                    ee.printStackTrace();
               }
          }
     }
}
