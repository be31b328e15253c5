/*
 * Asks the user for a replacement accession number in one text field and records whether they
 * confirmed it. A key filter on the field lets through only letters, digits, underscore and
 * backspace, limits typed input, and turns OK on at the first accepted key. OK and Cancel each set
 * itsOption and itsSuccess before closing the dialog. Callers then read the outcome through
 * getSuccess and getNewAccNo.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DuplicateSeqNameDlg extends PAbstractDlg{

	private JTextField itsDuplicateAccNo;
	/**
	 * Stays false unless OK was pressed; Cancel sets it back to false.
	 */
	private boolean itsSuccess=false;
	

	
	public DuplicateSeqNameDlg(com.braderen.oligoproject.general.gui.TopFrame parentFrame) {
		super(parentFrame);
	        initComponents(); 
	        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	        pack();
	        
	}

	 private void initComponents() {
		 super.initializeComponents();
		 java.awt.GridBagLayout      gridBagLayout1      = new java.awt.GridBagLayout();
		 java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		 
		 gridBagConstraints1.insets = new Insets(10, 10, 10,10);
		 getContentPane().setLayout(gridBagLayout1);
		 setTitle(com.braderen.oligoproject.MenuBundle.getValue("DUPLICATE_DLG_TITLE"));
		
		 itsDuplicateAccNo = new JTextField();
		 JLabel accNoLbl = new JLabel(MenuBundle.getValue("DUPLICATE_SEQ_LBL"),JLabel.CENTER);
		 JPanel accNoPnl = new JPanel(new GridLayout(1,2));
		 accNoPnl.add(accNoLbl);
		 accNoPnl.add(itsDuplicateAccNo);
		 
		 gridBagConstraints1.gridx = 0;
				    gridBagConstraints1.gridy = 0;
				    gridBagConstraints1.weighty = 2.0;
				    // GridBagLayout.setConstraints keeps its own copy, so the same constraints
				    // object can be changed and reused for the button row below. This row keeps
				    // the default fill because BOTH is set only after this call.
				    gridBagLayout1.setConstraints(accNoPnl,gridBagConstraints1);
				    getContentPane().add(accNoPnl);
		
		// The OK button is only relabelled here, not created like the cancel button, and it starts
		// disabled until the field accepts a key.
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_OK"));
		itsOkBtn.setEnabled(false);
		itsCancelBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
		itsCancelBtn.setDefaultCapable(true);
		JPanel buttonPnl = new JPanel(new GridLayout(1,2,10,10));
		buttonPnl.add(itsOkBtn);buttonPnl.add(itsCancelBtn);
		
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagLayout1.setConstraints(buttonPnl,gridBagConstraints1);
		getContentPane().add(buttonPnl);
		
		 // Add actionlisteners
			
		 itsOkBtn.addActionListener(new ActionListener(){
		     public void actionPerformed( ActionEvent ev ){
		         itsOption = JOptionPane.OK_OPTION;
		         itsSuccess = true;
		         closeDialog();
		     }
		 });
		 
		 itsCancelBtn.addActionListener(new ActionListener(){
		     public void actionPerformed( ActionEvent ev ){
		    	 // 1 equals JOptionPane.NO_OPTION, so Cancel leaves a different itsOption value
		    	 // from OK_OPTION (0).
		    	 itsOption = 1;
		    	 itsSuccess=false;
		         closeDialog();
		     }
		 });
		 itsDuplicateAccNo.addKeyListener(new KeyListener(){

			@Override
			public void keyPressed(KeyEvent arg0) {
				
			}

			@Override
			public void keyReleased(KeyEvent arg0) {
				
			}

			@Override
			public void keyTyped(KeyEvent event) {
				// Consumes any key that is not a digit, ASCII letter, underscore or backspace. It
				// also consumes any key but backspace once the text is longer than 24 characters,
				// so typing stops at 25; with 25 characters present, 'a' is dropped but backspace
				// still goes through.
				if( ((event.getKeyChar() < '0' || event.getKeyChar() > '9') && (event.getKeyChar() != KeyEvent.VK_BACK_SPACE) &&
						(event.getKeyChar() < 'A' || event.getKeyChar() > 'Z') &&
						(event.getKeyChar() < 'a' || event.getKeyChar() > 'z') && (event.getKeyChar() != '_')) ||
						
					(itsDuplicateAccNo.getText().length()>24 && event.getKeyChar() != KeyEvent.VK_BACK_SPACE)){
					 event.consume();	
				}else{
					// Any accepted key turns OK on, backspace included.
					itsOkBtn.setEnabled(true);
				}	
			}
		 });	
	 }
	 
	 public boolean getSuccess(){
		 return itsSuccess;
	 }
	 
	 public String getNewAccNo(){
		 // Returns the field text whichever button closed the dialog, so check getSuccess before
		 // using it.
		 return itsDuplicateAccNo.getText();
	 }
	 
		/**
		 * Both abstract hooks are empty; the listeners added in initComponents do all the work.
		 */
		@Override
		public void actions(ActionEvent arg0) {
		}

		@Override
		public void setLayout() {
		}
}
