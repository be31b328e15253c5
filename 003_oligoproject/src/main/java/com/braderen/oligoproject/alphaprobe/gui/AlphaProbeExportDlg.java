/*
 * Builds an export options dialog that stacks a tabbed pane (probe options and primer-pair
 * options), a sequence export panel and an output options panel above a row of buttons. Button
 * presses reach actions, which matches on action command strings: OK checks the output path,
 * pushes each panel's choices through setValues, records OK_OPTION and hides the dialog, while
 * Select All and Clear All work on the visible tab plus the sequence panel. Export parameters can
 * also be serialized to and from a file in the data folder under the working directory.
 */
package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.probe.gui.ProbeExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class AlphaProbeExportDlg extends AbstractAdvDlg {

	private JButton itsSelectAllBtn, itsClearAllBtn;
	private OutputOptPanel itsOutputOptPanel;
	private SequenceExpPanel itsSeqExpPanel;
	private ProbeExpPanel itsAlphaProbeExpPanel;
	private PrimerPairExpPanel itsPrimerExpPanel;
	private String itsHelpIndex = ""; // Help Index Name
	private final boolean SHOW__ONLY_INTERNAL_FREE_ENGS = true;
	private JTabbedPane itsAlphaProbeTabPane;
	
	/**
	 * The order matters: initializeComponents must create the Select All and Clear All buttons
	 * before setLayout puts them in the button row, and pack runs last so the dialog is sized to
	 * the finished layout.
	 */
	public AlphaProbeExportDlg(JFrame parentFrame, String helpIndex) {		
		super(parentFrame);
		itsParentFrame = parentFrame;
		itsHelpIndex = helpIndex;
		initializeComponents();
		setLayout();
		pack();
	}//cons 

	protected void initializeComponents() {
		createPanels();
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
		// The OK button shows the export label, so its action command is set back to the OK key
		// text; without this, actions would compare against the new label and never see an OK
		// press.
		itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));
		itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
		itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);
		itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
		itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
		itsSelectAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.addActionListener(itsBtnListener);
		// These buttons can never become the root pane's default button, so Enter keeps triggering
		// the default button instead.
		itsSelectAllBtn.setDefaultCapable(false);
		itsClearAllBtn.setDefaultCapable(false);
	}//InitComp

	private void createPanels() {
		setTitle(AlphaProbeBundle.getValue("EXP_ALPHASCREEN_TITLE"));
	}//createPanels

	private void setValues() {
		itsOutputOptPanel.setValues();
		itsSeqExpPanel.setValues();
		itsPrimerExpPanel.setValues();
		itsAlphaProbeExpPanel.setValues();
	}//set Valeues

	protected void actions(ActionEvent aEvent) {
		if (aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			// If checkPath fails, the method returns at once, so no values are stored and the
			// dialog stays open.
			if (!itsOutputOptPanel.checkPath()) {
				return;
			}//out path check
			setValues(); 
			
			itsOption = JOptionPane.OK_OPTION;
			this.setVisible(false);
		}//ok if

		if (aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				// The help page name is the help index passed to the constructor with ".htm"
				// appended; any failure is printed and the dialog stays as it was.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex + ".htm");
				itsHelpDialog.showHelp();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}//if
		// The Select All and Clear All buttons keep their label as the action command, so matching
		// on the same bundle text routes them here.
		if (aEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))) {
			selectAll(true);
		}
		if (aEvent.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))) {
			selectAll(false);
		}
	}//actions

	protected void setLayout() {
		JPanel aTopPanel = new JPanel();
		aTopPanel.setLayout(new BoxLayout(aTopPanel, BoxLayout.Y_AXIS));
		aTopPanel.add(alphaProbePanel());
		aTopPanel.add(itsSeqExpPanel);
		aTopPanel.add(itsOutputOptPanel);
		getContentPane().add(aTopPanel);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}//set layout

	private JTabbedPane alphaProbePanel() {
		itsAlphaProbeTabPane = new JTabbedPane();
		itsAlphaProbeTabPane.add(AlphaProbeBundle.getValue("EXP_ALPHASCREEN_PROBE_BORDER_TITLE"), itsAlphaProbeExpPanel);
		itsAlphaProbeTabPane.add(MenuBundle.getValue("PRIMER__PAIR_BORDER_TITLE"), itsPrimerExpPanel);
		return itsAlphaProbeTabPane;
	}//alphaProbePanel
	
	/**
	 * Only one tab gets the change: tab 0 is the probe panel; otherwise the primer panel's own
	 * inner selection picks primers (index 0) or products (any other index). The sequence panel is
	 * always set as well.
	 */
	private void selectAll(boolean val) {
		if (itsAlphaProbeTabPane.getSelectedIndex() == 0) {
			itsAlphaProbeExpPanel.selectAll(val);
		}//if
		else if (itsPrimerExpPanel.getSelectedIndex() == 0){
			itsPrimerExpPanel.selectAllPrimers(val);
		}//if
		else {
			itsPrimerExpPanel.selectAllProduct(val);
		}//else
		itsSeqExpPanel.selectAll(val);
	}
	
	private Object readExportParam(String fileName) {
		Object out = null;
		
		try {
			// The path is the working directory, the data files folder from FileBundle and
			// fileName, joined with the platform separator.
			ObjectInputStream inStream = new ObjectInputStream(new FileInputStream(System
					.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("DATA_FILES_FOLDER") 
					+ System.getProperty("file.separator") 
					+  fileName));
			out = inStream.readObject(); // read the data
			inStream.close();
		}//try
		catch(Exception exc) {
			// any read failure yields null
		}
		return out;
	}//readExportParam
	
	/**
	 * Writes param to the same data-folder path that readExportParam reads, so a value written
	 * under one file name can be read back under it; an IOException is printed and not passed on.
	 */
	private void writeExportParam(Object param, String fileName) {
		try {
			ObjectOutputStream outStream = new ObjectOutputStream(new FileOutputStream(System
					.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("DATA_FILES_FOLDER") 
					+ System.getProperty("file.separator") 
					+  fileName));
			outStream.writeObject(param); // write the data
			outStream.close();
		}//try
		catch(IOException exc) {
			exc.printStackTrace();
		}
	}//writeExportParam

	/**
	 * Select All and Clear All sit at the left edge and OK, Cancel and Help at the right edge of a
	 * BorderLayout panel.
	 */
	private JPanel btnPanel() {
		JPanel aLeftPanel = new JPanel();
		aLeftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		aLeftPanel.add(itsSelectAllBtn);
		aLeftPanel.add(itsClearAllBtn);
		JPanel aRightPanel = new JPanel();
		aRightPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		aRightPanel.add(itsOkBtn);
		aRightPanel.add(itsCancelBtn);				
		aRightPanel.add(itsHelpBtn);
				
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		aPanel.add(aLeftPanel, BorderLayout.WEST);
		// Added with no constraint, the glue takes the BorderLayout center between the two button
		// groups.
		aPanel.add(Box.createHorizontalGlue());
		aPanel.add(aRightPanel, BorderLayout.EAST);
		
		return aPanel;
	}//btnPanel
	
	/**
	 * Hands back the output file text field of the output options panel.
	 */
	protected Component getIntiatorComponent() {
		return itsOutputOptPanel.getOutputFileTextFld();
	}
}//class
