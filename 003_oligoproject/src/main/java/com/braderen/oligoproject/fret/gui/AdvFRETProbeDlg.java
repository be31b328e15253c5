/*
 * Provides a modal-style editor for the advanced FRET probe search limits kept in a
 * FRETProbeParameters object: hairpin and self-dimer internal dG, maximum run length, multiplex
 * maximum dG and the avoid-G flag. The constructor seeds bounded numeric fields from the object's
 * current values, limits and defaults, then lays them out and packs. OK checks the focused field,
 * writes every field back into the same object the caller passed, sets itsOption to 0 and
 * disposes. Default only refills the fields, so the object changes only on OK.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvFRETProbeDlg extends AbstractAdvDlg {
	/**
	 * Visible width, in columns, given to each numeric field.
	 */
	private final int MAX_DIGITES = 6;
	
	/**
	 * Receives focus when the window opens and is returned as the initiator component.
	 */
	FloatField itsHPDGTxtFld;
	private FloatField itsSelfDimerTxtFld;
	private IntegerField itsRunsRepeatsTxtFld;
	private FloatField itsMultiplxMaxDGIntTxtFld;
	private JCheckBox itsAvoidGBaseChkBox;
	
	private JButton itsDefaultBtn;
	
	/**
	 * Shared with the caller: read once while building the fields and written in place by
	 * setValues.
	 */
	private FRETProbeParameters itsFRETParams;
	/**
	 * Read only when Help is clicked, so a later setHelpFileInfo call still takes effect.
	 */
	private String itsHelpFileName = "";
	private String itsHelpFileIndex = "";
	
	public AdvFRETProbeDlg(JDialog parentDlg, FRETProbeParameters fretParams,
			String helpFileName) {
		
		super(parentDlg, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		
		// Throws ClassCastException if the parent dialog's owner is not a JFrame; this frame owns
		// the help dialog.
		itsParentFrame = (JFrame) parentDlg.getParent();
		itsFRETParams = fretParams;
		itsHelpFileName = helpFileName;
		
		// Fields must exist before setLayout, since createParamPanel adds them; pack then sizes
		// the dialog to the finished layout.
		initializeComponents();
		setLayout();
		pack();
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
			
			 public void windowOpened( WindowEvent e ){
				 // Starting focus in a field matters because checkBounds validates only the focus
				 // owner.
				 itsHPDGTxtFld.requestFocus();
			 }
        }); 
	}
	
	protected void initializeComponents() {
		
		super.initializeComponents();
		TKFldMouseListener txtFldListener = new TKFldMouseListener();
		
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);		
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addMouseListener(txtFldListener);
		
		itsHelpBtn.addMouseListener(txtFldListener);
		
		// 'D' is the Default button's mnemonic; these chars and Escape are passed to the inherited
		// focus manager as ones to ignore.
		char[] curFldIgnoreChars = new char[] {'D', 'H'};
		int[] focusIgnoreKeyEvents = new int[] { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(curFldIgnoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(focusIgnoreKeyEvents);
		
		// One try covers every field; an exception from any constructor is printed and the fields
		// after it are not built.
		try{	
		// Arguments are the current value, lower bound, upper bound, default, then 6.
		itsSelfDimerTxtFld = new FloatField(itsFRETParams.getSelfDimerInternalDG(), 
				itsFRETParams.getDimerDGIntrLR(), itsFRETParams.getDimerDGIntrUR(),itsFRETParams.getDimerDGIntrDefault(),6);
		itsSelfDimerTxtFld.setColumns(MAX_DIGITES);
		itsSelfDimerTxtFld.validateOnFocusLost( true );				
					
		itsHPDGTxtFld = new FloatField(itsFRETParams.getHairpinInternalDG(), 
							    itsFRETParams.getHPDGIntrLR(), itsFRETParams.getHPDGIntrUR(),
							    itsFRETParams.getHPDGIntrDefault(), 6);
		itsHPDGTxtFld.setColumns(MAX_DIGITES);
		itsHPDGTxtFld.validateOnFocusLost( true );
		
		// Same value, lower, upper, default pattern as the float fields, without the trailing 6.
		itsRunsRepeatsTxtFld = new IntegerField(itsFRETParams.getMaxRunLen(), 
					    itsFRETParams.getMaxRunLenLR(), itsFRETParams.getMaxRunLenUR(),	itsFRETParams.getMaxRunLenDefault());
		itsRunsRepeatsTxtFld.setColumns(MAX_DIGITES);
		itsRunsRepeatsTxtFld.validateOnFocusLost( true );
		
		itsMultiplxMaxDGIntTxtFld = new FloatField(itsFRETParams.getMulMaxDG(),
				 itsFRETParams.getMulMaxDGLR(), itsFRETParams.getMulMaxDGUR(),
				 itsFRETParams.getMulMaxDGDefault(),
				 6);
		itsMultiplxMaxDGIntTxtFld.setColumns(MAX_DIGITES);
		itsMultiplxMaxDGIntTxtFld.validateOnFocusLost( true );
		
		itsAvoidGBaseChkBox = new JCheckBox(FRETMenuBundle.getValue("AVOID_GBASE"));
		itsAvoidGBaseChkBox.setSelected(itsFRETParams.isAvoidGBase());
		itsAvoidGBaseChkBox.setMnemonic(KeyEvent.VK_A);
		
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	protected void setLayout() {
		getContentPane().add(createParamPanel(), BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}
	
	protected void actions(ActionEvent e) {
		
		if (e.getSource().equals(itsOkBtn)) {
			// When the check fails the dialog stays open and nothing is written to the parameters.
			if (checkBounds()) {
				setValues();
				itsOption = 0;
				dispose();
			}
		} else if (e.getSource().equals(itsDefaultBtn)) {
			// Fields change but the parameters object is untouched until OK.
			defaultValues();
		} else if (e.getSource().equals(itsHelpBtn)) {
			new HelpDialog(itsParentFrame, itsHelpFileName).showHelp();
		}
	}
	
	/**
	 * Returns true unless the focus owner is a PJTextField whose text fails validateText; fields
	 * that lost focus earlier were checked by validateOnFocusLost.
	 */
	private boolean checkBounds() {
		boolean isValid = true;

		Component c = getFocusOwner();
		if (c instanceof PJTextField) {
			isValid = ((PJTextField) c).validateText();
			try {
				if (!isValid) {
					// For an invalid field getValue is called only for its TKOutOfRangeException,
					// which is printed; the value itself is dropped.
					if (c instanceof IntegerField)
						((IntegerField) c).getValue();
					if (c instanceof FloatField)
						((FloatField) c).getValue();
				}
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			}
		}

		return isValid;
	}
	
	private void setValues() {
		try {
			// A failing getValue stops the remaining setters, leaving the earlier ones already
			// applied.
			itsFRETParams.setMulMaxDG(itsMultiplxMaxDGIntTxtFld.getValue());
			itsFRETParams.setMaxRunLen(itsRunsRepeatsTxtFld.getValue());          
			
			itsFRETParams.setHairpinInternalDG(itsHPDGTxtFld.getValue());
			itsFRETParams.setSelfDimerInternalDG(itsSelfDimerTxtFld.getValue());
			
			itsFRETParams.setAvoidGBase(itsAvoidGBaseChkBox.isSelected());
			
			//Change 3' end dg to internal dg
			itsFRETParams.setHairpin3EndDG(itsHPDGTxtFld.getValue());
			// Both 3' end values copy the internal fields, e.g. a self-dimer entry of -6.0 sets
			// internal and 3' end self-dimer dG to -6.0.
			itsFRETParams.setSelfDimerDG3EndDG(itsSelfDimerTxtFld.getValue());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void defaultValues() {
		try {
			itsMultiplxMaxDGIntTxtFld.setValue(itsFRETParams.getMulMaxDGDefault());
			itsRunsRepeatsTxtFld.setValue(itsFRETParams.getMaxRunLenDefault());
			itsHPDGTxtFld.setValue(itsFRETParams.getHPDGIntrDefault());
			itsSelfDimerTxtFld.setValue(itsFRETParams.getDimerDGIntrDefault());
			// Unlike the numeric fields, the avoid-G default is fixed at true here rather than
			// read from the parameters.
			itsAvoidGBaseChkBox.setSelected(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds a label column and a field column as single-column grids of equal row height, so row
	 * n of each side lines up; both columns must keep the order hairpin, self-dimer, runs,
	 * multiplex, avoid-G.
	 */
	private JPanel createParamPanel() {
		
		JLabel itsHairpinInternalLbl = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
		itsHairpinInternalLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		itsHairpinInternalLbl.setLabelFor(itsHPDGTxtFld);
		
		JPanel itsHairpinInternalPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsHairpinInternalPnl.add(itsHairpinInternalLbl);
		
		//Creates the labels 
		JLabel itsSelfDimerMaxDGLbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1"));
		itsSelfDimerMaxDGLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		itsSelfDimerMaxDGLbl.setLabelFor(itsSelfDimerTxtFld);
		
		JPanel itsSelfDimerInternalPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsSelfDimerInternalPnl.add(itsSelfDimerMaxDGLbl);
		
		JLabel itsRunsRepeatsLbl = new JLabel(MenuBundle
				.getValue("RUNSANDREPEAT_LBL"));
		itsRunsRepeatsLbl.setDisplayedMnemonic(KeyEvent.VK_R);
		itsRunsRepeatsLbl.setLabelFor(itsRunsRepeatsTxtFld);
		
		JPanel itsRunsRepeatsPnl = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		itsRunsRepeatsPnl.add(itsRunsRepeatsLbl);
		
		JLabel itsMultiplexMaxDGIntLbl = new JLabel(FRETMenuBundle.getValue("MULTIPLEX_MAX_DG_INTERNAL"));
		itsMultiplexMaxDGIntLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		itsMultiplexMaxDGIntLbl.setLabelFor(itsMultiplxMaxDGIntTxtFld);
		
		JPanel itsMultiplexMaxDGIntPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsMultiplexMaxDGIntPnl.add(itsMultiplexMaxDGIntLbl);
		
		JPanel itsMultiplexAvoidGBasePnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsMultiplexAvoidGBasePnl.add(itsAvoidGBaseChkBox);
		
		//Making sizes same for all labels
		itsAvoidGBaseChkBox.setEnabled(true);
		
		// Giving the checkbox the runs label's preferred size keeps its row the same size as the
		// label rows.
		itsAvoidGBaseChkBox.setPreferredSize(itsRunsRepeatsLbl
				.getPreferredSize());
		
		JPanel lblPnl = new JPanel(new GridLayout(0,1));
		
		lblPnl.add(itsHairpinInternalLbl);
		lblPnl.add(itsSelfDimerMaxDGLbl);
		lblPnl.add(itsRunsRepeatsLbl);
		lblPnl.add(itsMultiplexMaxDGIntLbl);
		lblPnl.add(itsAvoidGBaseChkBox);
		
		JPanel fldPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fldPnl.add(itsSelfDimerTxtFld);
		fldPnl.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		JPanel fldPnl3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fldPnl3.add(itsHPDGTxtFld);
		fldPnl3.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		JPanel fldPnl4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fldPnl4.add(itsRunsRepeatsTxtFld);
		fldPnl4.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		
		JPanel fldPnl5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fldPnl5.add(itsMultiplxMaxDGIntTxtFld);
		fldPnl5.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		JPanel fldPnl6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Fills the fifth field row opposite the checkbox so both columns have five rows.
		fldPnl6.add(new JLabel(" "));//Blank label
		
		JPanel fldPnl1 = new JPanel(new GridLayout(0,1));
		// Hairpin first, matching the label column, although the self-dimer field was built first.
		fldPnl1.add(fldPnl3);
		fldPnl1.add(fldPnl);
		fldPnl1.add(fldPnl4);
		fldPnl1.add(fldPnl5);
		fldPnl1.add(fldPnl6);
		
		JPanel paramPnl = new JPanel();
		paramPnl.setLayout(new BoxLayout(paramPnl, BoxLayout.X_AXIS));
		paramPnl.add(lblPnl);
		paramPnl.add(fldPnl1);
		
		paramPnl.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("ADV_PROBE_PARAM_BORDER")));

		return paramPnl;
	}

	private JPanel getBtnPanel() {
		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new BorderLayout());

		JPanel stdPnl = new JPanel();
		// One row of three equal cells with 5-pixel gaps for OK, Cancel and Help.
		stdPnl.setLayout(new GridLayout(1, 3, 5, 5));
		stdPnl.add(itsOkBtn);
		stdPnl.add(itsCancelBtn);
		stdPnl.add(itsHelpBtn);

		// Default sits apart on the left; the standard buttons go to the right.
		btnPnl.add(itsDefaultBtn, BorderLayout.WEST);
		btnPnl.add(stdPnl, BorderLayout.EAST);

		btnPnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		return btnPnl;
	}
	
	protected Component getIntiatorComponent() {
		// Same field that takes focus in windowOpened.
		return itsHPDGTxtFld;
	}
	
	/** For help file */
	public void setHelpFileInfo(String helpFile, String PDFHelpIndex) {
		this.itsHelpFileName = helpFile;
		this.itsHelpFileIndex = PDFHelpIndex;
	}
}
