/*
 * Shows the advanced options for a BLAST search and moves them between the controls, the data
 * model and the per-genome selection model. Each constructor takes both models from the parent
 * dialog, builds the shared widgets, and lays out either the nr panels or the standard panels
 * according to the data model's search-type string. It then fills the controls from the
 * AdvanceParameter saved under the genome name or, when none is saved, from the model's default
 * string. Local, desktop, project and nr types take expect as free text while other types pick it
 * from a list, and several methods repeat that test before touching either widget. On OK,
 * setValues checks the focused field and the E-value threshold, actions writes the values to the
 * data model and to a new AdvanceParameter, and the selection model is handed back to the parent.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.AdvanceParameter;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 
 This class is used to create the Advance Option Dialog Box.
 */

public class AdvanceDlg extends AbstractAdvDlg
{
	protected JLabel itsLimitEntrezLbl;
	protected JTextField itsLimitEntrezTxt;
	protected JComboBox itsOrganismCombobox;
	protected JCheckBox itsOrganismChkBox;
	protected JCheckBox itsHumanRepeatChkBox;
	protected JComboBox itsAlignmentCombobox;
	protected JRadioButton itsHTMLOutputFormatRBtn;
	protected JRadioButton itsXMLOutputFormatRBtn;
	/**
	 * Supplies the search-type string that the layout, default and save branches all test, plus
	 * the option lists and default strings; it is read from whichever parent dialog opened this
	 * one.
	 */
	private BlastDataModel itsBlastDataModel;
	
	protected JButton itsDefaultBtn;
	protected JTextField itsAdvOptionTxtFld;
	protected JTextField itsAlignTxFld;
	protected JTextField itsEValThrTxtFld;
	protected JCheckBox itsNcbiGiChkBox;
	protected JCheckBox itsDefaultFilterChkBox;
	protected JComboBox itsExpectCmbBox;
	protected JComboBox itsDescriptionComboBox;
	/**
	 * Taken from the parent dialog: supplies the genome group and genome indexes used to look up
	 * option lists, holds the per-genome saved parameters, and receives the new AdvanceParameter
	 * on OK.
	 */
	BlastSelectionModel itsBlastSelectionModel;
	/**
	 * Only one of these two parent references is set, depending on which constructor ran; actions
	 * uses the null check on the first to decide which parent gets the selection model back.
	 */
	BlastSearchDialog itsBlastSearchDialog;
	ProjectBlastDlg itsProjectBlastDlg;
	private String itsHelpFileName;
	private String itsHelpFileIndex;
	private BlastParameter itsParameter;
	
	/**
	 * Value the E-value threshold field starts with and is reset to whenever setValues rejects its
	 * text; nothing in this class changes it.
	 */
	double itsThresholdValue = 0.0;
	
	/**
	
	refers to the text Field Where it takes text to expectValue
	*/
	FloatField itsExpectTxtFld;
	
	/**
	
	Defines the Lower value for e-value
	*/
	final float EXPECT_LOWER_VAL = (float) .0001D;
	
	/**
	
	Defines the Upper value for e-value
	*/
	final float EXPECT_UPPER_VAL = (float) 1000D;
	
	/**
	
	Defines the default value for e-value
	*/
	final float EXPECT_DEFAULT_VAL = (float) 10D;
	/**
	 * The nr-only controls below are built only by initNCBIComp, so for the other search types
	 * they stay null.
	 */
	protected JComboBox itsRepeatsCombobox;
	protected JComboBox itsScoreCombobox;
    protected JComboBox itsMaxSeqCombobox;
    protected JComboBox itsGapCostCombobox;
    /**
     * Parallel to the repeats combo's display labels: the selected combo index picks the value
     * sent to the data model, not the label itself.
     */
    private String[] itsRepeatValues;
    private String[] itsScoreValues;
    private JComboBox itsWordSizeComboBox;
    /**
     * Indexes that the Default button selects in the nr combos; each assumes the model's list is
     * at least that long, since JComboBox.setSelectedIndex throws for an index out of range.
     */
    public static final int WORD_SIZE_DEFAULT_VALUE_INDEX_NRBLAST = 1; 
    public static final int SCORE_DEFAULT_VALUE_INDEX_NRBLAST = 0;
    public static final int MAX_TARGET_SEQ_DEFAULT_INDEX = 2;
	/*

	 Constructor
	 */
	public AdvanceDlg(BlastSearchDialog pBlastDialog, TopFrame pParentFrame, String pHelpFileName, String pHelpIndex)
	{
		super(pParentFrame, MenuBundle.getValue("ADV_SEARCH_TITLE"));
		// Both models are read from the parent dialog and kept for the dialog's lifetime.
		itsBlastDataModel =  pBlastDialog.getBlastDataModel();
		itsHelpFileName = pHelpFileName;
		itsHelpFileIndex = pHelpIndex;
		itsBlastSearchDialog = pBlastDialog;
		itsBlastSelectionModel =  itsBlastSearchDialog.getBlastSelectionModel();
		// Build order matters: initializeComponents makes the shared widgets, setLayout creates
		// the nr widgets through initNCBIComp, and only then can setPersistedValues fill every
		// control before pack sizes the window.
		initializeComponents();
		setLayout();
		setPersistedValues();
		pack();
		// The closing listener is built around this dialog; the project constructor registers a
		// different listener class.
		addWindowListener(new AdvanceDlgClosure(this));
	}

	/**
	 * Same as the search-dialog constructor, but bound to a project BLAST dialog, which then
	 * receives the selection model on OK.
	 */
	public AdvanceDlg(ProjectBlastDlg  pProjectBlastDlg , TopFrame pParentFrame, String pHelpFileName, String pHelpIndex)
	{
		super(pParentFrame, MenuBundle.getValue("ADV_SEARCH_TITLE"));
		itsBlastDataModel =  pProjectBlastDlg.getBlastDataModel();
		itsHelpFileName = pHelpFileName;
		itsHelpFileIndex = pHelpIndex;
		itsProjectBlastDlg =  pProjectBlastDlg;
		itsBlastSelectionModel =  itsProjectBlastDlg.getBlastSelectionModel();
		initializeComponents();
		setLayout();
		setPersistedValues();
		pack();
		addWindowListener(new AdvanceDlgClosure2(this));
	}
	/***
	 * This method will close the Advance Option Dialog Box.
	 *
	 */
	public void closeDialog(){
		// Closes without saving: nothing from the controls is written to either model.
		this.dispose();
	}

	/**
	 * Resets the nr controls to fixed indexes and values instead of reading the model's default
	 * string. If setValue on the expect field throws TKOutOfRangeException, the exception is only
	 * printed and the controls after it keep their current state.
	 */
	private void setNRDefaultValues()
	{
		try
		{
			itsHumanRepeatChkBox.setSelected(false);
			itsOrganismChkBox.setSelected(false);
			itsDefaultFilterChkBox.setSelected(false);
			itsNcbiGiChkBox.setSelected(true);
			itsWordSizeComboBox.setSelectedIndex(WORD_SIZE_DEFAULT_VALUE_INDEX_NRBLAST);
			itsOrganismCombobox.setSelectedIndex(0);
			// Score is set before gap cost because a score change makes ScoreComboListener reload
			// the gap cost list; selecting gap cost index 0 afterwards picks from the reloaded
			// list.
			itsScoreCombobox.setSelectedIndex(SCORE_DEFAULT_VALUE_INDEX_NRBLAST);
			itsExpectTxtFld.setValue(EXPECT_DEFAULT_VAL);
			itsMaxSeqCombobox.setSelectedIndex(MAX_TARGET_SEQ_DEFAULT_INDEX);
			itsLimitEntrezTxt.setText("");
			itsGapCostCombobox.setSelectedIndex(0);
			itsRepeatsCombobox.setSelectedIndex(0);
			itsHTMLOutputFormatRBtn.setSelected(true);
		}
		catch (TKOutOfRangeException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills the controls from the model's default string, a comma-separated list of key=value
	 * tokens read in fixed order: advanced options, expect, filter, description, alignment, NCBI
	 * GI, output format, then organism and human repeats for nr only. A string with fewer tokens
	 * than this makes nextToken throw NoSuchElementException.
	 */
	private void setDefaultValues(){
		
		StringTokenizer defaultToken ;								
		// The genome-specific lookup is used for every type except local, project and desktop,
		// which pass only the genome group name.
		if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") )
			defaultToken = new StringTokenizer(itsBlastDataModel.getDefaultValues(itsBlastSelectionModel.getSupportedGenomeGrpName(),itsBlastSelectionModel.getGenomeGrpIndex(),itsBlastSelectionModel.getGenomeIndex()),",");
		else
			defaultToken = new StringTokenizer(itsBlastDataModel.getDefaultValues(itsBlastSelectionModel.getSupportedGenomeGrpName()),",");
		
		String tempStr1 = new String(defaultToken.nextToken());
		// Keeps the text after the first '='; for "expect=10" that is "10". A token without '='
		// gives indexOf -1, so the whole token is kept.
		itsAdvOptionTxtFld.setText(tempStr1.substring(tempStr1.indexOf("=") + 1).trim());
		String tempStr2 = new String (defaultToken.nextToken());
		// Combo-box types select the value as a list item; if the list holds no equal item, the
		// selection does not change.
		if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") &&!itsBlastDataModel.getSearchType().equals("Project Blast") &&!itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
			itsExpectCmbBox.setSelectedItem(tempStr2.substring(tempStr2.indexOf("=") + 1).trim());
		else
			itsExpectTxtFld.setText(tempStr2.substring(tempStr2.indexOf("=") + 1).trim());
		String tempStr3 = new String(defaultToken.nextToken());
		// The value is compared without trimming, so only an exact "yes" after '=' checks the box;
		// "yes " or "YES" clears it.
		if(tempStr3.substring(tempStr3.indexOf("=") + 1).equals("yes")){
				itsDefaultFilterChkBox.setSelected(true);				
			}else{
				itsDefaultFilterChkBox.setSelected(false);
				}		
		String tempStr4 = new String(defaultToken.nextToken()) ; 
		itsDescriptionComboBox.setSelectedItem(tempStr4.substring(tempStr4.indexOf("=") + 1).trim());
		String tempStr5 = new String(defaultToken.nextToken());
		itsAlignTxFld.setText(tempStr5.substring(tempStr5.indexOf("=") + 1).trim());
		String tempStr6 = new String(defaultToken.nextToken());
		if(tempStr6.substring(tempStr6.indexOf("=") + 1).equals("yes")){
			itsNcbiGiChkBox.setSelected(true);	
		}else{
			itsNcbiGiChkBox.setSelected(false);
		}
		
		String tempStr7 = new String(defaultToken.nextToken());
		String tempStr8 = tempStr7.substring(tempStr7.indexOf("=") + 1).trim();
		// Any value other than HTML or XML leaves the output radio buttons as they were.
		if(tempStr8.equals("HTML")){
			itsHTMLOutputFormatRBtn.setSelected(true);			
		}else if(tempStr8.equals("XML"))
		{
			itsXMLOutputFormatRBtn.setSelected(true);
		}
		
		// The threshold always resets to 0.0 here, not to a value taken from the default string.
		itsEValThrTxtFld.setText(String.valueOf(0.0));
		
		// nr BLAST only
		if(itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
		{
			// These two tokens are read only for nr, so default strings for other types can end
			// after the output format.
			String tempStr9 = new String(defaultToken.nextToken());
			String tempStr10 = tempStr9.substring(tempStr9.indexOf("=") + 1).trim();
			itsOrganismCombobox.setSelectedItem(tempStr10);
			
			String tempStr11 = new String(defaultToken.nextToken());
			// Boolean's string constructor gives true only for "true", ignoring case; any other
			// text clears the human repeats box.
			Boolean bHumanRepeats = new Boolean(tempStr11.substring(tempStr11.indexOf("=") + 1).trim());  
			itsHumanRepeatChkBox.setSelected(bHumanRepeats.booleanValue());
			
		}
	}
	
	/**
	 * Builds the widgets shared by every search type; the nr-only widgets come later, from
	 * initNCBIComp during setLayout.
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();
		// initialize buttons
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        itsDefaultBtn.setDefaultCapable(false);
        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// With default capability turned off, none of these buttons can become the dialog's
		// default button.
		itsOkBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsCancelBtn = new JButton("Cancel");
		itsCancelBtn.setDefaultCapable(false);
		 //initialize alignment text field
        itsAlignTxFld = new JTextField("", 6);
        itsAlignTxFld.setEditable(false);
        itsAlignTxFld.setEnabled(false);
        itsAlignTxFld.setBackground(getBackground());
        itsAlignTxFld.setDisabledTextColor(Color.black);
       
//		initialize expect combo box

        if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") && !itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
        {
	        // Types other than the four free-text ones get expect and description lists for the
	        // selected genome group and genome.
	        itsExpectCmbBox
	        = new JComboBox(itsBlastDataModel.getExpect(itsBlastSelectionModel.getSupportedGenomeGrpName(),
	        												 itsBlastSelectionModel.getGenomeGrpIndex(),
	        												 itsBlastSelectionModel.getGenomeIndex()));
       
       // initialize description combo box
	        itsDescriptionComboBox
	                    = new JComboBox(itsBlastDataModel.getDescription(itsBlastSelectionModel.getSupportedGenomeGrpName(),
	                    							  itsBlastSelectionModel.getGenomeGrpIndex(),
	                    							  itsBlastSelectionModel.getGenomeIndex()));
        }
        else
        {
        	if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") &&!itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
        	{       
		        itsExpectCmbBox
		        = new JComboBox(itsBlastDataModel.getExpect(itsBlastSelectionModel.getSupportedGenomeGrpName()));
		    }else{
		    	// local, desktop, project and nr BLAST take the expect value as free text
		    	try{
					// The text field starts from the selection model's stored expect, parsed as a
					// float, bounded from 0.0001 to 1000 with a default of 10 and 6 columns; a
					// TKOutOfRangeException here is printed.
					float thEVal = Float.valueOf(itsBlastSelectionModel.getAdvParam().getExpect()).floatValue();
		    		itsExpectTxtFld = new FloatField(thEVal,EXPECT_LOWER_VAL, EXPECT_UPPER_VAL, EXPECT_DEFAULT_VAL, 6);
					itsExpectTxtFld.validateOnFocusLost(true);
					itsExpectTxtFld.setColumns(6);
					itsExpectTxtFld.setPreferredSize(new Dimension(55,20));
		    	 }catch(TKOutOfRangeException ee){
			    	ee.printStackTrace();
			     }
		    }      	
        
        	// Free-text types look up the description list by genome group name only.
        	itsDescriptionComboBox = new JComboBox
          		(itsBlastDataModel.getDescription
          		 (itsBlastSelectionModel.getSupportedGenomeGrpName()));
        }
		// Copies the chosen description into the read-only alignment field, so on OK the standard
		// types send an alignment equal to the description text.
		itsDescriptionComboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				itsAlignTxFld.setText((String)itsDescriptionComboBox.getSelectedItem());
			}
		});
			
		// initialize Advance Option Text
		itsAdvOptionTxtFld = new JTextField(6);

		// initialize Filter Check Box
		itsDefaultFilterChkBox = new JCheckBox(MenuBundle.getValue("FILTER_LBL"));
		itsDefaultFilterChkBox.setMnemonic(KeyEvent.VK_F);
//		 initialize Ncbi Gi Check Box
		itsNcbiGiChkBox = new JCheckBox(MenuBundle.getValue("NCBI_GI_CHKBOX"));
		itsNcbiGiChkBox.setMnemonic(KeyEvent.VK_N);
		//initialize output format option buttons
        itsHTMLOutputFormatRBtn = new JRadioButton("HTML");
        itsXMLOutputFormatRBtn = new JRadioButton("XML");
        itsHTMLOutputFormatRBtn.setMnemonic(KeyEvent.VK_T);
        itsXMLOutputFormatRBtn.setMnemonic(KeyEvent.VK_X);

        // Grouping makes HTML and XML mutually exclusive; neither is selected until default or
        // saved values choose one.
        ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(itsHTMLOutputFormatRBtn);
        bGroup.add(itsXMLOutputFormatRBtn);
		
		// Evalue threshold value
		try
		{
			
			String validChar = "0123456789+-e.E";

			// The threshold field shows itsThresholdValue, "0.0", at first, and its text is
			// checked in setValues when OK is pressed; the key listener is built around this
			// dialog.
			itsEValThrTxtFld = new JTextField("0.0");
			itsEValThrTxtFld.addKeyListener(new AdvanceDlgClosure4(this));
			Double threshold_val = new Double(itsThresholdValue);
			itsEValThrTxtFld.setText(threshold_val.toString());
			itsEValThrTxtFld.setMaximumSize(new Dimension(40, 20));
			itsEValThrTxtFld.setPreferredSize(new Dimension(40, 20));
			itsEValThrTxtFld.setMinimumSize(new Dimension(30, 20));
			// The tooltip holds the text as of creation; setValues updates it whenever it resets
			// the field.
			itsEValThrTxtFld.setToolTipText(itsEValThrTxtFld.getText());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Listeners are attached last, once every button they refer to exists.
		setButtonsListener();
	}

	/**
	 * This method adds a Action Listener to all the buttons of the jpanel
	 */
	
	private void setButtonsListener(){
		// One shared handler routes OK, Cancel and Default to actions; the help button is not
		// registered here.
		ButtonListener handler = new ButtonListener();
		itsOkBtn.addActionListener(handler);
		itsCancelBtn.addActionListener(handler);
	  	itsDefaultBtn.addActionListener(handler);
	}
	
	/**
	 * Forwards each button press to actions, which branches on the event source.
	 */
	class ButtonListener implements ActionListener
	 {
	 	public void actionPerformed(ActionEvent e)
	 	{
	 		actions(e);
	 	}

	 }

	/***
	 * This Method defines the action taken by the actionPeformed method when any
	 * button is pressed.
	 *
	 *
	 */
protected void actions(ActionEvent ape){
	// OK runs setValues first; if validation fails the dialog stays open and nothing is saved.
	if(ape.getSource().equals(itsOkBtn)){
		
		if(setValues()){
			String alignment = "";
			String searchType = itsBlastDataModel.getSearchType();
			
			// Standard types take the alignment from the mirrored text field, nr from its own
			// alignment combo.
			if(!searchType.equals("nr Database BLAST")){
				alignment = itsAlignTxFld.getText();
			}
			else
			{
				alignment =(String)itsAlignmentCombobox.getSelectedItem();
			}
             String optionsOfOutputFormat= "";
           
            // If neither radio button is selected, the format is sent as an empty string.
            if(itsHTMLOutputFormatRBtn.isSelected())
            {
            	optionsOfOutputFormat = "HTML";
            }
            else if(itsXMLOutputFormatRBtn.isSelected())
            {
            	optionsOfOutputFormat = "XML";
            }
            
            //set of threshold
             Double dEvalThrsholdValue = Double.valueOf(itsEValThrTxtFld.getText());
             String expect = "";
             
             // Free-text expect for local, desktop, project and nr; the selected combo item
             // otherwise.
             if(itsBlastDataModel.getSearchType().equals("Local Database BLAST")||itsBlastDataModel.getSearchType().equals("Desktop BLAST") ||itsBlastDataModel.getSearchType().equals("Project Blast") || itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
             	expect = itsExpectTxtFld.getText();
             else
             	expect =  itsExpectCmbBox.getSelectedItem().toString(); 
             
             
             //For nr
             if(itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
             {
	             // nr settings go to the data model one by one before the shared call below.
	             itsBlastDataModel.setScore((String)itsScoreCombobox.getSelectedItem()); 
	             itsBlastDataModel.setRepeatValue(itsRepeatValues[(int)itsRepeatsCombobox.getSelectedIndex()]);
	             itsBlastDataModel.setMaxSeq((String)itsMaxSeqCombobox.getSelectedItem()); 
	             // A gap cost entry such as "Existence: 11 Extension: 1" becomes "11 1" through
	             // extractString.
	             String tmpGapCost =(String)itsGapCostCombobox.getSelectedItem();
	             int[] gapCostTmp = new int[2];
	             extractString(tmpGapCost,gapCostTmp);
	             itsBlastDataModel.setGapCost(gapCostTmp[0]+" "+gapCostTmp[1]);
	             itsBlastDataModel.setWordSize((String)itsWordSizeComboBox.getSelectedItem());
	             itsBlastDataModel.setOrganism(itsOrganismChkBox.isSelected());
             }
             // Writes the settings shared by all types to the data model, keyed by the genome
             // group and genome indexes from the selection model.
             itsBlastDataModel.setAdvanceParam(itsAdvOptionTxtFld.getText(),
             							   	   expect,
             							   	   alignment,
             							   	   itsDescriptionComboBox.getSelectedItem().toString(),
             							   	   itsDefaultFilterChkBox.isSelected(),
             							   	   itsNcbiGiChkBox.isSelected(),
             							   	   itsBlastSelectionModel.getSupportedGenomeGrpName(),
				   							itsBlastSelectionModel.getGenomeGrpIndex(),
				   							itsBlastSelectionModel.getGenomeIndex(),
				   							optionsOfOutputFormat,
             							   	   dEvalThrsholdValue.doubleValue());
             
             
             
             // When the organism box is cleared, an empty organism is sent, whatever the organism
             // combo shows.
             if(itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
             {
		             String organism;
		             if(itsOrganismChkBox.isSelected()){
		             	organism = (String)itsOrganismCombobox.getSelectedItem();
		             }else{
		             	organism = "";
		             }
		             itsBlastDataModel.setStandardAdvanceParam(organism,
												                 itsHumanRepeatChkBox.isSelected(),
												                 itsBlastSelectionModel.getSupportedGenomeGrpName(),
												   				 itsBlastSelectionModel.getGenomeGrpIndex(),
												   				 itsBlastSelectionModel.getGenomeIndex() );
             }

             // The new AdvanceParameter records the values just sent, plus the combo indexes, for
             // the selection model.
             AdvanceParameter pAdvanceParameter  = new AdvanceParameter();
             pAdvanceParameter.setAdv_AdvOptions(itsAdvOptionTxtFld.getText());
             
             // The expect index is recorded only for combo-box types.
             if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") &&  !itsBlastDataModel.getSearchType().equals("Desktop BLAST") && !itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
             	pAdvanceParameter.setAdv_ExpectIndex(itsExpectCmbBox.getSelectedIndex());
             
             pAdvanceParameter.setAdv_DescriptionIndex(itsDescriptionComboBox.getSelectedIndex());
             pAdvanceParameter.setAdv_Alignment(alignment);
             pAdvanceParameter.setAdv_Filter(itsDefaultFilterChkBox.isSelected());
             pAdvanceParameter.setAdv_NcbiGi(itsNcbiGiChkBox.isSelected());
             
             if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") &&!itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
             	pAdvanceParameter.setExpect(itsExpectCmbBox.getSelectedItem().toString());
             else
             	pAdvanceParameter.setExpect(itsExpectTxtFld.getText());
             	
             pAdvanceParameter.setDescription(itsDescriptionComboBox.getSelectedItem().toString());
             pAdvanceParameter.setOutputFormat(optionsOfOutputFormat);
             pAdvanceParameter.setThrshldEVal(dEvalThrsholdValue.doubleValue());
             
             // nr-only fields, including the gap cost both as "existence extension" text and as a
             // list index; setPersistedValues restores the gap cost by that index.
             if(itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
             {
            	 pAdvanceParameter.setOrgIndex(itsOrganismCombobox.getSelectedIndex());            	 
             	 pAdvanceParameter.setOrganismName((String)itsOrganismCombobox.getSelectedItem());             	 
 	            pAdvanceParameter.setHumanRepeats(itsHumanRepeatChkBox.isSelected());
 	           pAdvanceParameter.setAlignmentIndex(itsAlignmentCombobox.getSelectedIndex());
	           pAdvanceParameter.setRepeatValue((String)itsRepeatsCombobox.getSelectedItem());
               pAdvanceParameter.setMaxSeq((String)itsMaxSeqCombobox.getSelectedItem());              
               pAdvanceParameter.setScore((String)itsScoreCombobox.getSelectedItem());
	           String tmpGapCost =(String)itsGapCostCombobox.getSelectedItem();
	             int[] gapCostTmp = new int[2];
	             extractString(tmpGapCost,gapCostTmp);
	             pAdvanceParameter.setGapCost(gapCostTmp[0]+" "+gapCostTmp[1]);		          
	             pAdvanceParameter.setGapCostIndex(itsGapCostCombobox.getSelectedIndex());                              
	             pAdvanceParameter.setWordSize((String)itsWordSizeComboBox.getSelectedItem());
	             pAdvanceParameter.setOrganism(itsOrganismChkBox.isSelected());
                
             }           
			
             // The filled parameter replaces the selection model's current one, and the model is
             // handed back to whichever parent opened the dialog before it closes.
             itsBlastSelectionModel.setAdvParam(pAdvanceParameter);
             if(itsBlastSearchDialog!=null)
            	 itsBlastSearchDialog.setBlastSelectionModel(itsBlastSelectionModel);
             else
            	 itsProjectBlastDlg.setBlastSelectionModel( itsBlastSelectionModel);
             
             dispose();
            
		}
	}
	
	// Each branch below compares the source with a different button, so one event runs at most one
	// of them.
	if(ape.getSource().equals(itsCancelBtn))
	{
		closeDialog();
	}
		if (ape.getSource().equals(itsDefaultBtn))
		{
			// Default resets nr from fixed indexes and every other type from the model's default
			// string.
			if (itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
			{
				setNRDefaultValues();
			}
			else
			{
				setDefaultValues();
			}
		}

		if (ape.getSource().equals(itsHelpBtn))
		{
			// Help opens with the file name and index passed to the constructor.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpFileIndex);
			itsHelpDialog.showHelp();
		}
	}

	/**
	 * Splits a gap cost entry into its existence and extension numbers.
	 */
	private void extractString(String pStrength, int[] pStrenthTmp)
	{
		// Every character of the delimiter string is a separator, so letters, colons, commas and
		// spaces all split and only the digit runs remain: "Existence: 11 Extension: 1" yields
		// "11" and "1". Callers pass a two-slot array, so the entry must hold exactly two numbers;
		// any leftover text that is not a number makes parseInt throw.
		StringTokenizer st = new StringTokenizer(pStrength,"Existence:,Extension: ");
		
        int i = 0;
        while (st.hasMoreTokens())
        {
    		pStrenthTmp[i++] = Integer.parseInt(((String)st.nextElement()).trim());
    		
        }	
	}

	protected void setLayout()
	{
		// The advanced panel is built first because for nr it runs initNCBIComp, which creates the
		// score, gap cost and max sequence combos that the format panel lays out next.
		getContentPane().add(getAvanceOptionPanel(), BorderLayout.NORTH);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(createFormatOptionsPanel(), BorderLayout.NORTH);
		// The E-value threshold panel is added only when the model's getBlastFor() returns 100;
		// otherwise the field exists and is still read on OK, but is not shown.
		if(itsBlastDataModel.getBlastFor() == 100){
			centerPanel.add(createEValThrPanel(), BorderLayout.SOUTH);
		}
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		// buttons panel
		getContentPane().add(createAdvanceButtonPanel(), BorderLayout.SOUTH);
	}

	/***
	 * Calls the appropriate advance option panel depending upon the which type of BLAST
	 * is activated(nr Blast or Standard Blast)
	 *
	 * @return JPanel     : [ AdvanceOptionPanel ]
	 */
	protected JPanel getAvanceOptionPanel()
	{
		// Only nr gets its own panel; every other type shares the standard layout.
		String searchType = itsBlastDataModel.getSearchType();
		if (searchType.equals("nr Database BLAST"))
		{
			return createNCBIAdvanceOptionPanel();
		}
		return createAdvanceOptionPanel();
	}

	/***
	 * Creates the panel for Advance Options of the standard BLAST search types.
	 *
	 * @return JPanel : [ AdvanceOptionPanel ]
	 */
	protected JPanel createAdvanceOptionPanel()
	{
		 // initialize text field label
       JLabel lbl = new JLabel
           (MenuBundle.getValue("ADV_OPTIONS_TITLE"));
       lbl.setDisplayedMnemonic(KeyEvent.VK_A);
       lbl.setLabelFor(itsAdvOptionTxtFld);
		// initialize expect label
		JLabel cmblbl = new JLabel
           (MenuBundle.getValue("EXPECT_LBL"));
       cmblbl.setDisplayedMnemonic(KeyEvent.VK_E);
       
       // The expect label points at whichever expect widget this search type built.
       if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") &&!itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
       	cmblbl.setLabelFor(itsExpectCmbBox);
       else
       	cmblbl.setLabelFor(itsExpectTxtFld);
       
       JLabel txlbl = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
       // The expect label takes the alignment label's width so the columns line up with the format
       // panel.
       cmblbl.setPreferredSize(txlbl.getPreferredSize());
		JPanel userPanel = new JPanel
           (new FlowLayout(FlowLayout.LEFT));
       
		userPanel.add(lbl);
		userPanel.add(itsAdvOptionTxtFld);
		// Empty labels act as spacers between label-and-field pairs.
		userPanel.add(new JLabel(""));
		userPanel.add(cmblbl);
		if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") &&!itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
			userPanel.add(itsExpectCmbBox);
		else
			userPanel.add(itsExpectTxtFld);
       
       JPanel filterPanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
       filterPanel.add(itsDefaultFilterChkBox);
       // initialize button
       itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		JPanel advOptionPanel = new JPanel();
		advOptionPanel.setLayout(new BoxLayout(advOptionPanel, BoxLayout.Y_AXIS));
		advOptionPanel.add(userPanel);
		advOptionPanel.add(filterPanel);
		advOptionPanel.setBorder(BorderFactory.createTitledBorder(
                               	  BorderFactory.createEtchedBorder(),
                               	  MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));
		return advOptionPanel;
	}

	/***
	 * [NRBLAST] Creates an Advance option panel for nrBlast search type.
	 *
	 * @return JPanel : [ AdvanceOption Panel ]
	 */
	protected JPanel createNCBIAdvanceOptionPanel()
	{
		
		// Creates the nr widgets and replaces the filter box and description combo made in
		// initializeComponents, so it must run before those are laid out or filled.
		initNCBIComp();
               // word size combo box label
        JLabel wslbl = new JLabel(MenuBundle.getValue("WORD_SIZE_TITLE"));
        wslbl.setDisplayedMnemonic(KeyEvent.VK_W);
        wslbl.setLabelFor(itsWordSizeComboBox);
        
       
        // The word size label takes the Entrez label's width so the fields in each row start at
        // the same place.
        wslbl.setPreferredSize(itsLimitEntrezLbl.getPreferredSize());
		// expect label
		JLabel cmblbl = new JLabel
           (MenuBundle.getValue("EXPECT_LBL"));
		
        cmblbl.setDisplayedMnemonic(KeyEvent.VK_E);
       if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") &&!itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
       	cmblbl.setLabelFor(itsExpectCmbBox);
       else
       	cmblbl.setLabelFor(itsExpectTxtFld);
   
      JLabel txlbl = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
      cmblbl.setPreferredSize(txlbl.getPreferredSize());
      JLabel orlbl = new JLabel(MenuBundle.getValue("OR_LBL"));
      orlbl.setDisplayedMnemonic(KeyEvent.VK_O);
      orlbl.setLabelFor(itsOrganismCombobox);
      orlbl.setPreferredSize(txlbl.getPreferredSize());
      JPanel firstPanel = new JPanel();
      firstPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      firstPanel.add(itsLimitEntrezLbl);
      firstPanel.add(itsLimitEntrezTxt);
      firstPanel.add(new JLabel(""));
      firstPanel.add(orlbl);
      firstPanel.add(itsOrganismChkBox);
      firstPanel.add(itsOrganismCombobox);
       JPanel secondPanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
      
      
       secondPanel.add(wslbl);
       secondPanel.add(itsWordSizeComboBox);
       secondPanel.add(new JLabel(""));
       secondPanel.add(cmblbl);
       if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") &&!itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
       	secondPanel.add(itsExpectCmbBox);
       else
       	secondPanel.add(itsExpectTxtFld);
       
       JPanel thirdPanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
       thirdPanel.add(itsDefaultFilterChkBox);
      JLabel label = new JLabel("Filter:");
       
       // The filter box is as wide as the Entrez field plus a one-space label plus the alignment
       // label, so the next column starts near where the organism controls do in the row above.
       int nFlterChLeLbWidth = (int) (itsLimitEntrezTxt.getPreferredSize().getWidth() +
		               					new JLabel(" ").getPreferredSize().getWidth() +
		               					txlbl.getPreferredSize().getWidth());
       
        
       int nFlterChLeLbHeight = (int)itsLimitEntrezTxt.getPreferredSize().getHeight();
       Dimension xDim = new Dimension(nFlterChLeLbWidth,nFlterChLeLbHeight);
       itsDefaultFilterChkBox.setPreferredSize(xDim);
       label.setPreferredSize(itsLimitEntrezLbl.getPreferredSize());
       
       thirdPanel.add(label);
       // The check box was already added above; adding it again moves it, since a Swing component
       // has only one parent, so it ends up after the Filter label.
       thirdPanel.add(itsDefaultFilterChkBox);
       thirdPanel.add(new JLabel(""));
      thirdPanel.add(itsHumanRepeatChkBox);
      thirdPanel.add(itsRepeatsCombobox);
//	 initialize button
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		JPanel qualifierPanel = new JPanel();
		qualifierPanel.setLayout(new BoxLayout(qualifierPanel,BoxLayout.Y_AXIS));
		qualifierPanel.add(firstPanel);
		qualifierPanel.add(secondPanel);
		qualifierPanel.add(thirdPanel);
		qualifierPanel.setBorder
		(BorderFactory.createTitledBorder
		 (BorderFactory.createEtchedBorder(),
		  MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));
		return qualifierPanel;
	}

	/**
	 * Fetches each nr option list from the data model for the selected genome group and genome.
	 */
	private void initNCBIComp()
	{
		itsLimitEntrezTxt =  new JTextField(6);
		itsOrganismChkBox = new JCheckBox();
		// The organism box starts from the data model's flag; saved values may override it later.
		itsOrganismChkBox.setSelected(itsBlastDataModel.isOrganism());
		itsOrganismCombobox =  new JComboBox(itsBlastDataModel.getOrganism(itsBlastSelectionModel.getSupportedGenomeGrpName(),
				   itsBlastSelectionModel.getGenomeGrpIndex(),
				   itsBlastSelectionModel.getGenomeIndex()));
	
		itsRepeatsCombobox =  new JComboBox(itsBlastDataModel.getRepeats(itsBlastSelectionModel.getSupportedGenomeGrpName(),
				   itsBlastSelectionModel.getGenomeGrpIndex(),
				   itsBlastSelectionModel.getGenomeIndex()));
	
		// Values parallel to the repeats combo labels, read by index in actions.
		itsRepeatValues = itsBlastDataModel.getRepeatsValues(itsBlastSelectionModel.getSupportedGenomeGrpName(),
				   itsBlastSelectionModel.getGenomeGrpIndex(),
				   itsBlastSelectionModel.getGenomeIndex());
	
		itsScoreCombobox = new JComboBox(itsBlastDataModel.getScore(itsBlastSelectionModel.getSupportedGenomeGrpName(),
	   itsBlastSelectionModel.getGenomeGrpIndex(),
	   itsBlastSelectionModel.getGenomeIndex()));
		itsScoreCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());
		// Changing the score reloads the gap cost list through ScoreComboListener.
		itsScoreCombobox.addItemListener(new ScoreComboListener());
		
		itsMaxSeqCombobox = new JComboBox(itsBlastDataModel.getMaxSeq(itsBlastSelectionModel.getSupportedGenomeGrpName(),
				   itsBlastSelectionModel.getGenomeGrpIndex(),
				   itsBlastSelectionModel.getGenomeIndex()));
		
		itsMaxSeqCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());
		
		// The gap cost list starts with the set for score index 0, matching a score combo that
		// starts on its first item.
		itsGapCostCombobox = new JComboBox(itsBlastDataModel.getGapCost(itsBlastSelectionModel.getSupportedGenomeGrpName(),
				   itsBlastSelectionModel.getGenomeGrpIndex(),
				   itsBlastSelectionModel.getGenomeIndex(),0));
		
		itsHumanRepeatChkBox = new JCheckBox(
		                          MenuBundle.getValue("HUMANREPEATS_CHKBOX"));
		            itsWordSizeComboBox =   new JComboBox(itsBlastDataModel.getWordSize(itsBlastSelectionModel.getSupportedGenomeGrpName(),
							   itsBlastSelectionModel.getGenomeGrpIndex(),
							   itsBlastSelectionModel.getGenomeIndex()));
		
		      itsWordSizeComboBox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());
		
		if((itsBlastDataModel.getSearchType().equals("Local Database BLAST"))&&(itsBlastDataModel.getSearchType().equals("Project Blast")))
		{
			if(itsBlastDataModel.getSearchType().equals("Local Database BLAST")){
		
				try{
					float thEVal = Float.valueOf(itsBlastSelectionModel.getAdvParam().getExpect()).floatValue();
					itsExpectTxtFld = new FloatField(thEVal,EXPECT_LOWER_VAL, EXPECT_UPPER_VAL, EXPECT_DEFAULT_VAL, 6);
					itsExpectTxtFld.validateOnFocusLost(true);
					itsExpectTxtFld.setColumns(6);
					itsExpectTxtFld.setPreferredSize(new Dimension(55,20));
					itsExpectTxtFld.setPreferredSize(new Dimension(55,20));
				}catch(TKOutOfRangeException ee){
					ee.printStackTrace();
				}
				
		    	
		    }else{
		    
		    itsExpectCmbBox = new JComboBox(itsBlastDataModel.getExpect(itsBlastSelectionModel.getSupportedGenomeGrpName()));
		    
		     }
			  itsDescriptionComboBox = new JComboBox
			           (itsBlastDataModel.getDescription(itsBlastSelectionModel.getSupportedGenomeGrpName()));
			
		}else{
			// Expect and description combos come from the genome-specific lists, and the alignment
			// combo is filled from the same description list.
			itsExpectCmbBox = new JComboBox(itsBlastDataModel.getExpect(itsBlastSelectionModel.getSupportedGenomeGrpName(),
							   itsBlastSelectionModel.getGenomeGrpIndex(),
							   itsBlastSelectionModel.getGenomeIndex()));
			  itsDescriptionComboBox = new JComboBox
			  (itsBlastDataModel.getDescription(itsBlastSelectionModel.getSupportedGenomeGrpName(),
			  					itsBlastSelectionModel.getGenomeGrpIndex(),
			  					itsBlastSelectionModel.getGenomeIndex()));
			
			// "NCBI" alignment to JComboBox
			  itsAlignmentCombobox = new JComboBox(itsBlastDataModel.getDescription(itsBlastSelectionModel.getSupportedGenomeGrpName(),
			  															   itsBlastSelectionModel.getGenomeGrpIndex(),
			  															   itsBlastSelectionModel.getGenomeIndex()));
			  itsAlignmentCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());
		}
		
		// Replaces the filter box created in initializeComponents, with a different label and
		// mnemonic C.
		itsDefaultFilterChkBox = new JCheckBox
		                       (MenuBundle.getValue("FILTER_CHKBOX"));
		itsLimitEntrezLbl =  new JLabel(MenuBundle.getValue("LIMIT_ENTREZ_QUERY"));
		itsHumanRepeatChkBox.setMnemonic(KeyEvent.VK_R);
		itsLimitEntrezLbl.setDisplayedMnemonic(KeyEvent.VK_L);
		itsLimitEntrezLbl.setLabelFor(itsLimitEntrezTxt);
		itsDefaultFilterChkBox.setMnemonic(KeyEvent.VK_C);
	}

	/***
	 * Creates a panel for buttons for AdvanceOption Dialog.
	 *
	 * @return JPanel   : [ButtonPanel]
	 */
	protected JPanel createAdvanceButtonPanel()
	{
		// Default sits on the left of the returned panel, with OK, Cancel and Help in a one-row
		// grid on the right.
		JPanel panel = new JPanel(new BorderLayout());
		JPanel buttonPanel;
		buttonPanel = new JPanel
                     (new GridLayout(1, 3, 5, 5));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		// add OK button
		buttonPanel.add(itsOkBtn);
		// add cancel button
		buttonPanel.add(itsCancelBtn);
		buttonPanel.add(itsHelpBtn);

		JPanel defaultButtonPanel = new JPanel();
		defaultButtonPanel.add(itsDefaultBtn);
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(defaultButtonPanel, BorderLayout.WEST);
		mainPanel.add(buttonPanel, BorderLayout.EAST);
		panel.add(mainPanel, BorderLayout.EAST);

		return mainPanel;
	}

	/***
	 * Creates a panel that shows the Evalue Threshold.
	 *
	 * @return JPanel  : [ EValueThreshold ]
	 */
	protected JPanel createEValThrPanel()
	{
		// Holds the same threshold field that setValues validates; setLayout adds this panel only
		// in one case.
		JPanel evalThrPanel = new JPanel();
		evalThrPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// initialize Evalue label
		JLabel lbl = new JLabel(MenuBundle.getValue("SELECT_EVAL_LBL"));
		lbl.setDisplayedMnemonic(KeyEvent.VK_V);
		lbl.setLabelFor(itsEValThrTxtFld);
		evalThrPanel.add(lbl);
//		 initialize text field
		evalThrPanel.add(itsEValThrTxtFld);
		evalThrPanel.setBorder
		(BorderFactory.createTitledBorder(
		    MenuBundle.getValue("EVALTHRSHLD_OPTION_BORDER_TITLE")));
		return evalThrPanel;
	}

	/***
	 * Creates Panel for the Output format options.
	 *
	 * @return JPanel  :[ Header ]
	 */
	protected JPanel createFormatOptionsPanel()
	{
		JPanel headerPanel = new JPanel();
		headerPanel.setLayout
                (new BoxLayout(headerPanel, BoxLayout.Y_AXIS));
		// initialize alignment label
		JLabel alignLbl = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
		alignLbl.setLabelFor(itsAlignTxFld);
		// initialize description label
		JLabel descLbl = new JLabel
           (MenuBundle.getValue("DESCRIPTION_LBL"));
		descLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		descLbl.setLabelFor(itsDescriptionComboBox);

		String searchtype = itsBlastDataModel.getSearchType();
		 // The description label takes the width of the first label in the advanced panel, the
		 // Entrez label for nr and the advanced options label otherwise, so the two bordered
		 // panels align.
		 if(searchtype.equalsIgnoreCase("nr Database BLAST"))
			 
		 {	 descLbl.setPreferredSize(new JLabel
          (MenuBundle.getValue("LIMIT_ENTREZ_QUERY")).getPreferredSize());
	    alignLbl.setDisplayedMnemonic(KeyEvent.VK_M);
	    alignLbl.setLabelFor(itsAlignmentCombobox);
		 }
		else {
		
			 descLbl.setPreferredSize(new JLabel
	                   (MenuBundle.getValue("ADV_OPTIONS_TITLE")).getPreferredSize());
			
		}
		
		// Sized to match the advanced options field.
		itsDescriptionComboBox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());

		// max sequences label
		JLabel scoreLbl =  new JLabel(MenuBundle.getValue("MAXSEQ_LBL"));
		scoreLbl.setLabelFor(itsMaxSeqCombobox);
		scoreLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		
		// score label
		JLabel filterLbl = new JLabel(MenuBundle.getValue("SCORE_LBL"));
		filterLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		filterLbl.setLabelFor(itsScoreCombobox);
		
		// gap cost label
		
		JLabel giLbl = new JLabel(MenuBundle.getValue("GAPCOST_LBL"));
		giLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		giLbl.setLabelFor(itsGapCostCombobox);
		
		filterLbl.setPreferredSize(scoreLbl.getPreferredSize());
//     	initialize the First Panel
		JPanel firstPanel = new JPanel();
		firstPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	     
        JPanel thirdPanel = new JPanel();
		thirdPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		String searchType = itsBlastDataModel.getSearchType();
		// nr shows score, gap cost and max sequences; other types show the description combo and
		// the mirrored alignment field.
		if (searchType.equalsIgnoreCase("nr Database BLAST")) 
		{
			firstPanel.add(filterLbl);
			firstPanel.add(itsScoreCombobox);
			firstPanel.add(new JLabel("       "));
			firstPanel.add(giLbl);
			firstPanel.add(itsGapCostCombobox);
			thirdPanel.add(scoreLbl);
			thirdPanel.add(itsMaxSeqCombobox);
			
		}
		else 
		{
			firstPanel.add(descLbl);
			firstPanel.add(itsDescriptionComboBox);
			firstPanel.add(new JLabel(""));
			firstPanel.add(alignLbl);
			firstPanel.add(itsAlignTxFld);
		}

		
		JPanel secondPanel = new JPanel
           (new BorderLayout());
		// The NCBI GI box sits above the output format radios for every type.
		secondPanel.add(itsNcbiGiChkBox, BorderLayout.NORTH);
		JPanel ofPanel = new JPanel();
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel outputFormatLabel =  new JLabel("Output Format:     ");
		outputFormatLabel.setLabelFor(itsHTMLOutputFormatRBtn);
		panel.add(outputFormatLabel);
		panel.add(itsHTMLOutputFormatRBtn);
		panel.add(itsXMLOutputFormatRBtn);
		ofPanel.add(panel);
		// panel was first put into ofPanel; adding it here moves it, so it is shown inside
		// secondPanel.
		secondPanel.add(panel,BorderLayout.CENTER);
//		 combine the panels
		headerPanel.add(firstPanel);
		if (searchType.equalsIgnoreCase("nr Database BLAST"))
		{
			headerPanel.add(thirdPanel);
			
		}
		headerPanel.add(secondPanel);
		
		headerPanel.setBorder(BorderFactory.createTitledBorder(
                               MenuBundle.getValue("OUTPUT_OPTION_BORDER_TITLE")));
		return headerPanel;
	}

	public void setPersistedValues()
	{
		// Saved parameters are looked up by genome name; when none are saved, the controls take
		// the model's defaults instead.
		if(itsBlastSelectionModel.getGenomeAdvParamMap().get(itsBlastSelectionModel.getGenomeName()) == null)
		{
			AdvanceParameter advParam = new AdvanceParameter();
			setDefaultValues();
			return;
		}

		AdvanceParameter advParam = (AdvanceParameter)itsBlastSelectionModel.getGenomeAdvParamMap().get(itsBlastSelectionModel.getGenomeName());
		
		itsAdvOptionTxtFld.setText(advParam.getAdv_AdvOptions());
		// Expect is restored into whichever widget this search type built.
		if(!itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") && !itsBlastDataModel.getSearchType().equals("Project Blast") && !itsBlastDataModel.getSearchType().equals("nr Database BLAST"))
			itsExpectCmbBox.setSelectedItem(advParam.getExpect());
		else
			itsExpectTxtFld.setText(advParam.getExpect());
		itsDefaultFilterChkBox.setSelected(advParam.getAdv_Filter());
		itsDescriptionComboBox.setSelectedItem(advParam.getDescription());
		// Set after the description, so the stored alignment replaces any text the description
		// combo's listener copied in.
		itsAlignTxFld.setText(advParam.getAdv_Alignment());
		itsNcbiGiChkBox.setSelected(advParam.getAdv_NcbiGi());
		// A missing format counts as HTML; an unrecognised one leaves both buttons as they were.
		if(advParam.getOutputFormat() == null || advParam.getOutputFormat().equals("HTML")){
			itsHTMLOutputFormatRBtn.setSelected(true);
		}else if(advParam.getOutputFormat().equals("XML")){
			itsXMLOutputFormatRBtn.setSelected(true);
		}
		
		String searchType = itsBlastDataModel.getSearchType();
		if (searchType.equals("nr Database BLAST"))
		{
			itsHumanRepeatChkBox.setSelected(advParam.getHumanRepeats());
			
			itsAlignmentCombobox.setSelectedItem(advParam.getAdv_Alignment());
			
			itsOrganismCombobox.setSelectedItem(advParam.getOrganismName());
			// The Entrez text is not stored, so it is always cleared.
			itsLimitEntrezTxt.setText("");
		
			itsRepeatsCombobox.setSelectedItem(advParam.getRepeatValue());
		
			itsMaxSeqCombobox.setSelectedItem(advParam.getMaxSeq());
	     
		    // Score is restored before gap cost because the score change reloads the gap cost
		    // list, and the saved index is then applied to that reloaded list.
		    itsScoreCombobox.setSelectedItem(advParam.getScore());
	        itsGapCostCombobox.setSelectedIndex(advParam.getGapCostIndex());        
		
	        itsWordSizeComboBox.setSelectedItem(advParam.getWordSize());
		
	        itsOrganismChkBox.setSelected(advParam.isOrganism());
		}
		itsEValThrTxtFld.setText(String.valueOf(advParam.getThrshldEVal()));
		
	}

	public boolean setValues()
	{
		// Validates against the component that holds focus when OK is pressed; returning false
		// keeps the dialog open.
		Component compFocused = getFocusOwner();
		boolean validate = true;
		IntegerField intFld;
		FloatField floatFld;
		try
		{
			if(compFocused instanceof PJTextField)
			{
				// A failed check in a focused PJTextField returns false before the threshold text
				// is examined.
				validate = ((PJTextField)compFocused).validateText();
				if(!validate)
				{
					if(compFocused instanceof IntegerField)
					{
						intFld = (IntegerField)compFocused;
						int nValue = intFld.getValue();
					}
					if(compFocused instanceof FloatField)
					{
						floatFld = (FloatField)compFocused;
						float fValue = floatFld.getValue();
					}
					return validate;
				}
			}
			// With any text field or a button in focus, it is always the threshold field's text
			// that is checked, not the focused one.
			if(compFocused instanceof JTextField)
			{
				// A lone "e" or "E" is taken as 1.
				if(itsEValThrTxtFld.getText().equalsIgnoreCase("e"))
				{
					itsEValThrTxtFld.setText("1");
				}
				// An overflowing entry such as "1e400" parses to Infinity and is rejected with an
				// out-of-range message, and the field is reset to itsThresholdValue, 0.0.
				Double dbl = new Double(itsEValThrTxtFld.getText());
				if((dbl.toString()).equals("Infinity"))
				{
					JOptionPane.showMessageDialog(itsParentFrame, "          Value Out Of Range.",
								IApplication.RES_MSG.getString("INVALID_TITLE"),JOptionPane.ERROR_MESSAGE);
					Double threshold_val = new Double(itsThresholdValue);
					Component compFLost = compFocused;
					((JTextField)compFLost).setText(threshold_val.toString());
					itsEValThrTxtFld.setToolTipText(threshold_val.toString());
					return false;
				}
			}
			else if(compFocused instanceof JButton)
			{
				if(itsEValThrTxtFld.getText().equalsIgnoreCase("e"))
				{
					itsEValThrTxtFld.setText("1");
				}
				Double dbl = new Double(itsEValThrTxtFld.getText());
				if((dbl.toString()).equals("Infinity"))
				{
					JOptionPane.showMessageDialog(itsParentFrame, "          Value Out Of Range.",
					                                 IApplication.RES_MSG.getString("INVALID_TITLE"),JOptionPane.ERROR_MESSAGE);
					Double threshold_val = new Double(itsThresholdValue);
					itsEValThrTxtFld.setText(threshold_val.toString());
					itsEValThrTxtFld.setToolTipText(threshold_val.toString());
					return false;
				}
			}
		}
		catch (TKOutOfRangeException exc)
		{
			exc.printStackTrace();
		}
		catch (NumberFormatException numexception)
		{
			// Text that is not a number, such as "abc", shows an error and resets the threshold
			// field to 0.0.
			JOptionPane.showMessageDialog(itsParentFrame, "          Not a valid number.",
				                                 MenuBundle.getValue("INVALID_NUMBER"), JOptionPane.ERROR_MESSAGE);
			Double threshold_val = new Double(itsThresholdValue);
			itsEValThrTxtFld.setText(threshold_val.toString());
			itsEValThrTxtFld.setToolTipText(threshold_val.toString());
			return false;
		}
		return true;
	}

	/**
	 * This class implements the ItemListener to get the action related to the item
	 * change activities. It reloads the gap cost list when the score selection changes.
	 */
	
	public class ScoreComboListener implements ItemListener
	{
		/**
		 * Each item event reloads the gap cost list from the data model, using the score combo's
		 * current index as the set number for indexes 0 through 5; selecting score index 3, for
		 * example, loads getGapCost with 3. Any other index, including -1 for no selection, leaves
		 * the list untouched.
		 */
		public void itemStateChanged(ItemEvent itemEvent)
		{
			try
			{
				JComboBox jComboBox = (JComboBox) itemEvent.getSource();
				int selectedIndex = jComboBox.getSelectedIndex();
				if(selectedIndex == 0)
				{
					// Clearing first means the list holds only the newly loaded set.
					if (itsGapCostCombobox.getItemCount() > 0)
					{
						itsGapCostCombobox.removeAllItems();
					}
					String []temp = itsBlastDataModel.getGapCost(itsBlastSelectionModel.getSupportedGenomeGrpName(),
									   itsBlastSelectionModel.getGenomeGrpIndex(),
									   itsBlastSelectionModel.getGenomeIndex(),0);
					for (int i = 0; i < temp.length; i++)
					{
						itsGapCostCombobox.addItem(temp[i]);
					}	
				}
				if(selectedIndex == 1)
				{
					if (itsGapCostCombobox.getItemCount() > 0)
					{
						itsGapCostCombobox.removeAllItems();
					}
					String []temp = itsBlastDataModel.getGapCost(itsBlastSelectionModel.getSupportedGenomeGrpName(),
									   itsBlastSelectionModel.getGenomeGrpIndex(),
									   itsBlastSelectionModel.getGenomeIndex(),1);
					for (int i = 0; i < temp.length; i++)
					{
						itsGapCostCombobox.addItem(temp[i]);
					}	
				}
				if(selectedIndex == 2)
				{
					if (itsGapCostCombobox.getItemCount() > 0)
					{
						itsGapCostCombobox.removeAllItems();
					}
					String []temp = itsBlastDataModel.getGapCost(itsBlastSelectionModel.getSupportedGenomeGrpName(),
									   itsBlastSelectionModel.getGenomeGrpIndex(),
									   itsBlastSelectionModel.getGenomeIndex(),2);
					for (int i = 0; i < temp.length; i++)
					{
						itsGapCostCombobox.addItem(temp[i]);
					}	
				}
				if(selectedIndex == 3)
				{
					if (itsGapCostCombobox.getItemCount() > 0)
					{
						itsGapCostCombobox.removeAllItems();
					}
					String []temp = itsBlastDataModel.getGapCost(itsBlastSelectionModel.getSupportedGenomeGrpName(),
									   itsBlastSelectionModel.getGenomeGrpIndex(),
									   itsBlastSelectionModel.getGenomeIndex(),3);
					for (int i = 0; i < temp.length; i++)
					{
						itsGapCostCombobox.addItem(temp[i]);
					}	
				}
				if(selectedIndex == 4)
				{
					if (itsGapCostCombobox.getItemCount() > 0)
					{
						itsGapCostCombobox.removeAllItems();
					}
					String []temp = itsBlastDataModel.getGapCost(itsBlastSelectionModel.getSupportedGenomeGrpName(),
									   itsBlastSelectionModel.getGenomeGrpIndex(),
									   itsBlastSelectionModel.getGenomeIndex(),4);
					for (int i = 0; i < temp.length; i++)
					{
						itsGapCostCombobox.addItem(temp[i]);
					}	
				}
				if(selectedIndex == 5)
				{
					if (itsGapCostCombobox.getItemCount() > 0)
					{
						itsGapCostCombobox.removeAllItems();
					}
					String []temp = itsBlastDataModel.getGapCost(itsBlastSelectionModel.getSupportedGenomeGrpName(),
									   itsBlastSelectionModel.getGenomeGrpIndex(),
									   itsBlastSelectionModel.getGenomeIndex(),5);
					for (int i = 0; i < temp.length; i++)
					{
						itsGapCostCombobox.addItem(temp[i]);
					}	
				}
			}
			catch(Exception exception)
			{
				// Any failure while reloading is printed and not passed on to the caller.
				exception.printStackTrace();
			}
		}
	}
	
}
