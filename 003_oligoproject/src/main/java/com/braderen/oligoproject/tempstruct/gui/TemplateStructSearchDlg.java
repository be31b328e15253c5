/*
 * Dialog that collects a range within the selected sequence, an email address and a launch-result
 * flag for a template structure search. The constructor loads the saved TemplateStructParameter
 * from a serialized file before building the components, because the check box and email field
 * take their starting values from it. The accession number and the range bounds come from the
 * SelectedSeqInfo. Clicks arrive in actions, which checks the email and the range, swaps a
 * reversed range and requires a span of 50 to 1200. It then copies the screen values into the
 * parameter, saves it and closes. Callers read the outcome through getSecStructParam and the
 * inherited option value.
 */
package com.braderen.oligoproject.tempstruct.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.tempstruct.data.TemplateStructParameter;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.tempstruct.TemplateStructBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This dialog shows all the user interface components related to the template structure search.
 */
public class TemplateStructSearchDlg extends PAbstractDlg {
    
    /**
     * Column width shared by the accession and range fields.
     */
    private final int COL_SIZE = 8;
    /**
     * Wider column count so a typical email address fits.
     */
    private final int EMAIL_FIELD_COL_SIZE = 18;
    /** TemplateStructParameter object instance.*/
    private TemplateStructParameter itsTemplateStructParam;
    /** displays the accession number of selected sequence .*/
    private StringField itsAccessionNoField;
    private IntegerField itsFoldingTempField;
    /** displays the starting range value .*/
    IntegerField itsSeqFromField;
    /** displays the ending range value  */
    private IntegerField itsSeqToField;
    /** displays the email id.*/
    private EmailIDField itsEmaiIdField;
    /** 'Default' button used to inilialize default values for the fields in the dialog.*/
    private JButton itsDefaultButton;
    /** Check box indicates whether the search result will be launched or not.*/
    private JCheckBox itsLaunchResult;
    /** String object indicates the name of the help file.*/
    private String itsHelpFileName = "";
    /** Label component for accession number.*/
    private JLabel aAccessionNoLbl;
    /**
     * Held as a field because its preferred size later sets the width of the range label in
     * searchParamPanel, which keeps the two label columns aligned.
     */
    private JPanel aAccessionNoLblPnl;
    /**
     * Supplies the accession number and the sequence length that bound the range fields; it must
     * be set before initializeComponents runs.
     */
    private SelectedSeqInfo itsSelectedSeqInfo;
    
    /** initializes the dialog.*/
    public TemplateStructSearchDlg(TopFrame aParentFrame,SelectedSeqInfo aSelectedSeqInfo,String aHelpFileName){
        super(aParentFrame,TemplateStructBundle.getValue("TEMPLATE_STRUCT_SEARCH_DLG_TITLE"));
        itsHelpFileName = aHelpFileName;
        // readParam runs before initializeComponents because the check box and email field are
        // filled from the loaded parameter.
        readParam();
        this.itsSelectedSeqInfo = aSelectedSeqInfo;
        initializeComponents();
        setLayout();
        pack();
    }
    
    /**initializes the components of this dialog.*/
    protected void initializeComponents(){
        super.initializeComponents();
        
        itsLaunchResult = new JCheckBox(TemplateStructBundle.getValue("LAUNCH_RES_CHKBOX_VAL"));
        // The check box starts from the saved choice; only the Default button forces it back to
        // true.
        itsLaunchResult.setSelected(itsTemplateStructParam.isResultLaunch());
        itsLaunchResult.setMnemonic(KeyEvent.VK_L);
        
        itsAccessionNoField = new StringField();
        itsAccessionNoField.setColumns(COL_SIZE);
        itsAccessionNoField.setText(itsSelectedSeqInfo.getAccNo());
        
        try{
            // The field is built from the sequence length, so it needs itsSelectedSeqInfo, which
            // the constructor sets just before this method runs.
            itsSeqFromField = new IntegerField(1,1,itsSelectedSeqInfo.getSeqLength(),1);
            itsSeqFromField.setColumns(COL_SIZE);
            itsSeqFromField.validateOnFocusLost(true);
            
            itsFoldingTempField = new IntegerField(Math.min(50,itsSelectedSeqInfo.getSeqLength()),1,itsSelectedSeqInfo.getSeqLength(),1);
            itsFoldingTempField.setColumns(COL_SIZE);
            itsFoldingTempField.validateOnFocusLost(true);
            
            // The first and fourth arguments are both the smaller of the sequence length and 1200;
            // a 3000-long sequence gives 1200, a 400-long one gives 400.
            itsSeqToField = new IntegerField(Math.min(itsSelectedSeqInfo.getSeqLength(),1200),1,itsSelectedSeqInfo.getSeqLength(),Math.min(itsSelectedSeqInfo.getSeqLength(),1200));
            itsSeqToField.setColumns(COL_SIZE);
            itsSeqToField.validateOnFocusLost(true);
        }catch(Exception e){
            e.printStackTrace();
        }
        
        itsEmaiIdField = new EmailIDField();
        itsEmaiIdField.setText(itsTemplateStructParam.getEmailAddress());
        itsEmaiIdField.setColumns(EMAIL_FIELD_COL_SIZE);
        
        itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        // Pins the Default button at its natural size, which the other buttons then copy so the
        // row has equal widths.
        itsDefaultButton.setPreferredSize(itsDefaultButton.getPreferredSize());
        
        // The Search text also serves as this button's action command, which is what actions
        // compares against.
        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
        itsOkBtn.setPreferredSize(itsDefaultButton.getPreferredSize());
        
        itsCancelBtn.setPreferredSize(itsDefaultButton.getPreferredSize());
        itsHelpBtn.setMinimumSize(itsDefaultButton.getPreferredSize());
        itsHelpBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsDefaultButton.getPreferredSize());
        
        setButtonsListener();
        itsAccessionNoField.setEditable(false);
        // Read-only field painted with the dialog background so it looks like a label.
        itsAccessionNoField.setBackground(getBackground());
        
        setMnemonics();
        
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                closeDialog();
            }
            
            public void windowOpened(WindowEvent e){
                // Puts the cursor in the range start field as soon as the dialog appears.
                itsSeqFromField.requestFocus();
            }
        });
    }
    
    /**This method places the different panels on the dialog to provide the layout.*/
    protected void setLayout(){
        getContentPane().add(accessionNoPanel(), BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }
    
    private JPanel createButtonPanel(){
        // Only the Search button stays default-capable, so Enter in the dialog maps to Search.
        itsCancelBtn.setDefaultCapable(false);
        itsDefaultButton.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);
        
        // The Default button sits alone on the left, with Search, Cancel and Help grouped on the
        // right.
        JPanel aResetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aResetPanel.add(itsDefaultButton);
        
        JPanel aBtnPanel = new JPanel();
        aBtnPanel.setLayout(new BoxLayout(aBtnPanel,BoxLayout.X_AXIS));
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
        aBtnPanel.add(itsCancelBtn);
        aBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
        aBtnPanel.add(itsHelpBtn);
        aBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
        
        JPanel aBtnMainPanel = new JPanel();
        aBtnMainPanel.setLayout(new BorderLayout());
        aBtnMainPanel.add(aResetPanel,BorderLayout.WEST);
        aBtnMainPanel.add(aBtnPanel,BorderLayout.EAST);
        
        // 'D' matches the Default button mnemonic set in setMnemonics.
        char[] aKeyArray = {'H','D'};
        int[] aKeyCode = {KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(aKeyArray);
        itsTKFldFocusManager.setIgnoreKeyEvents(aKeyCode);
        
        // One listener instance is shared by the Help and Default buttons.
        TKFldMouseListener aWindowListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(aWindowListener);
        itsDefaultButton.addMouseListener(aWindowListener);
        
        return aBtnMainPanel;
    }
    
    private JPanel accessionNoPanel(){
        aAccessionNoLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
        aAccessionNoLbl.setLabelFor(itsAccessionNoField);
        aAccessionNoLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aAccessionNoLblPnl.add(aAccessionNoLbl);
        
        JPanel aAccessionNoFieldPnl = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
        aAccessionNoFieldPnl.add(itsAccessionNoField);
        
        // This local panel shadows the field of the same name; the field, filled just above, is
        // wrapped inside it.
        JPanel aAccessionNoLblPnl = new JPanel(new GridLayout(0,1));
        aAccessionNoLblPnl.add(this.aAccessionNoLblPnl);
        
        JPanel aAccessionNoFieldPnlWrapper = new JPanel(new GridLayout(0,1));
        aAccessionNoFieldPnlWrapper.add(aAccessionNoFieldPnl);
        
        // Blank third column sized like the range end field, which pads the accession row to line
        // up with the parameter rows below.
        JPanel  aFoldingTemp = new JPanel(new GridLayout(0,1));
        JLabel aFoldingTempLbl = new JLabel(" ");
        aFoldingTempLbl.setPreferredSize(itsSeqToField.getPreferredSize());
        aFoldingTemp.add(aFoldingTempLbl);
        aFoldingTemp.setPreferredSize(aAccessionNoFieldPnlWrapper.getPreferredSize());
        
        JPanel aHelpPanel = new JPanel();
        aHelpPanel.setLayout(new BoxLayout(aHelpPanel,BoxLayout.X_AXIS));
        aHelpPanel.add(aAccessionNoLblPnl);
        aHelpPanel.add(aAccessionNoFieldPnlWrapper);
        aHelpPanel.add(aFoldingTemp);
        
        JPanel aAccessionNoPanel = new JPanel();
        aAccessionNoPanel.setLayout(new BorderLayout());
        aAccessionNoPanel.add(aHelpPanel,BorderLayout.NORTH);
        // searchParamPanel is called only after the aAccessionNoLblPnl field is set above, since
        // it reads that panel's preferred size.
        aAccessionNoPanel.add(searchParamPanel(),BorderLayout.CENTER);
        aAccessionNoPanel.setBorder(BorderFactory.createCompoundBorder((BorderFactory.createEmptyBorder(5,5,5,5)), BorderFactory.createRaisedBevelBorder()));
        
        return aAccessionNoPanel;
    }
    
    private JPanel searchParamPanel(){
        JLabel aEmailAddrslbl = new JLabel(TemplateStructBundle.getValue("EMAIL_ADDRS_LBL"));
        aEmailAddrslbl.setLabelFor(itsEmaiIdField);
        aEmailAddrslbl.setDisplayedMnemonic(KeyEvent.VK_E);
        
        
        JLabel aRangeFromeToLabel = new JLabel(TemplateStructBundle.getValue("RANGE_LBL"));
        aRangeFromeToLabel.setLabelFor(itsSeqFromField);
        aRangeFromeToLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        // Matches the range label's width to the accession label column so both rows of labels
        // line up.
        aRangeFromeToLabel.setPreferredSize(aAccessionNoLblPnl.getPreferredSize());
        JPanel aEmailAddrsLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aEmailAddrsLblPnl.add(aEmailAddrslbl,0);
        aEmailAddrsLblPnl.setPreferredSize(new Dimension(aRangeFromeToLabel.getWidth(),itsEmaiIdField.getHeight()));
        
        JPanel aRangeFromeToLabelPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aRangeFromeToLabelPnl.add(aRangeFromeToLabel,0);
        // Labels and fields sit in two single-column grids side by side, so row n of the labels
        // lines up with row n of the fields.
        JPanel aLabelPnl = new JPanel(new GridLayout(0,1));
        
        aLabelPnl.add(aRangeFromeToLabelPnl);
        aLabelPnl.add(aEmailAddrsLblPnl);
        JPanel aSeqFrmValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSeqFrmValuePanel.add(itsSeqFromField);
        aSeqFrmValuePanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
        aSeqFrmValuePanel.add(itsSeqToField);
        aSeqFrmValuePanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));
        
        JPanel aEmailAddrsFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aEmailAddrsFldPanel.add(itsEmaiIdField);
        
        JPanel aControlsPanel2 = new JPanel(new GridLayout(0,1));
        aControlsPanel2.add(aSeqFrmValuePanel);
        aControlsPanel2.add(aEmailAddrsFldPanel);
        
        JPanel aInformativePanel = new JPanel();
        aInformativePanel.setLayout(new BoxLayout(aInformativePanel,BoxLayout.X_AXIS));
        aInformativePanel.add(aLabelPnl);
        aInformativePanel.add(aControlsPanel2);
        
        JPanel aLaunchResultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLaunchResultPanel.add(itsLaunchResult);
        
        JPanel aParamPanel = new JPanel(new BorderLayout());
        aParamPanel.add(aInformativePanel,BorderLayout.CENTER);
        aParamPanel.add(aLaunchResultPanel,BorderLayout.SOUTH);
        aParamPanel.setBorder(BorderFactory.createTitledBorder(TemplateStructBundle.getValue("PARAMS_PANEL_TITLE")));
        
        return aParamPanel;
    }
    
    
    /**
     * Search, Cancel and Help get their listener elsewhere; only the Default button is wired here,
     * to the same listener that feeds actions.
     */
    private void setButtonsListener(){
        itsDefaultButton.addActionListener(itsBtnListener);
    }
    
    private void setMnemonics(){
        itsDefaultButton.setMnemonic(KeyEvent.VK_D);
    }
    
    /**Initializes all fields in the dialog to default values.*/
    protected void defaultValues(){
        itsLaunchResult.setSelected(true);
        try{
            itsSeqFromField.setToDefaultValue();
            itsSeqToField.setToDefaultValue();
        }catch(TKOutOfRangeException toe){
            toe.printStackTrace();
        }
    }
    
    /** Read the values from the screen and sets the values to corresponding fields of the TemplateStructParameter object instance.*/
    protected void setParam(){
        itsTemplateStructParam.setEmailAddress(itsEmaiIdField.getText());
        itsTemplateStructParam.setRangeFrom(Integer.parseInt(itsSeqFromField.getText()));
        itsTemplateStructParam.setRangeTo(Integer.parseInt(itsSeqToField.getText()));
        itsTemplateStructParam.setResultLaunch(itsLaunchResult.isSelected());
        writeParam();
    }
    
    /**Operations to be performed when user clicks on buttons.*/
    protected void actions(ActionEvent ae){
        if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))){
            // The email is checked first; when it fails, focus goes back to the email field and
            // the range is not looked at.
            if(itsEmaiIdField.validateText()){
                // If either range field fails validation, nothing else happens and the dialog
                // stays open.
                if(itsSeqFromField.validateText() && itsSeqToField.validateText()){
                    int aFrmVal = 0;
                    int aToVal = 0;
                    try{
                        aFrmVal =itsSeqFromField.getValue();
                        aToVal=itsSeqToField.getValue();
                        // A reversed range is swapped in the fields themselves, so start 900 and
                        // end 100 become 100 and 900.
                        if(aFrmVal>aToVal){
                            itsSeqFromField.setValue(aToVal);
                            itsSeqToField.setValue(aFrmVal);
                            aFrmVal =itsSeqFromField.getValue();
                            aToVal=itsSeqToField.getValue();
                        }
                    } catch (TKOutOfRangeException e) {}
                    // The span counts both ends: 1 to 1200 gives 1200 and passes, 1 to 1201 gives
                    // 1201 and is rejected, 1 to 49 gives 49 and is rejected.
                    int aRange = aToVal-aFrmVal+1;
                    if(aRange>1200 || aRange<50){
                        // The message type argument is JOptionPane.OK_OPTION, whose value 0 equals
                        // ERROR_MESSAGE, so the box shows the error icon.
                        JOptionPane.showMessageDialog(this,TemplateStructBundle.getValue("INVALID_SEQ_RANGE_MSG") + 50 +" and "+1200+".",TemplateStructBundle.getValue("INVALID_SEQ_RANGE_TITLE"),JOptionPane.OK_OPTION);
                        itsSeqFromField.grabFocus();
                    }else{
                        // The option is set before dispose so a caller checking it after the
                        // dialog closes sees the search as accepted.
                        itsOption = JOptionPane.OK_OPTION;
                        setParam();
                        dispose();
                    }
                }
            }else{
                itsEmaiIdField.grabFocus();
            }
        }else if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))){
            defaultValues();
        }else if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
            try{
                itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName);
                itsHelpDialog.showHelp();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The file lives at user.dir, then the data folder, then the parameter file name, joined with
     * the platform separator. Any failure, such as a missing file or a different stored class, is
     * ignored and leaves the field null.
     */
    private void readParam(){
        try{
            ObjectInputStream anInputStream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+TemplateStructBundle.getValue("TEMPLATE_STRUCT_PARAM_FILE")));
            itsTemplateStructParam = (TemplateStructParameter)anInputStream.readObject();
            anInputStream.close();
        }catch(Exception e){
        }
        // Without a readable file, a fresh parameter object with its own defaults is used.
        if(itsTemplateStructParam==null){
            itsTemplateStructParam = new TemplateStructParameter();
        }
        // A null or blank saved email falls back to the EMAIL entry of the misc file.
        if((itsTemplateStructParam.getEmailAddress()==null) || (itsTemplateStructParam.getEmailAddress().trim().equals(""))){
            itsTemplateStructParam.setEmailAddress(readEMail());
        }
    }
    
    /**
     * Writes to the same path that readParam reads. The email is written to the misc file only if
     * the parameter write succeeded, because both steps share one try block, and any failure is
     * ignored.
     */
    private void writeParam(){
        try{
            ObjectOutputStream anObjectOutputStream = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+ FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+TemplateStructBundle.getValue("TEMPLATE_STRUCT_PARAM_FILE")));
            anObjectOutputStream.writeObject(itsTemplateStructParam);
            anObjectOutputStream.close();
            writeEmail(itsTemplateStructParam.getEmailAddress());
        }catch(Exception e){
        }
    }
    
    /** Returns the TemplateStructParameter object instance.*/
    public TemplateStructParameter getSecStructParam(){
        return this.itsTemplateStructParam;
    }
    
    private FlowLayout getFlowLayout(){
        return new FlowLayout(FlowLayout.LEFT,5,2);
    }
    
    /**
     * Returns the range start field, the same one that takes focus when the window opens.
     */
    public Component getIntiatorComponent(){
        return itsSeqFromField;
    }
    
    /**
     * Reads a serialized HashMap and returns its EMAIL entry; a missing file, a missing key or any
     * other failure yields an empty string, never null.
     */
    private String readEMail(){
        String anEMail=null;
        ObjectInputStream anOIS = null;
        try{
            anOIS = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("MISC_FILE")));
            HashMap aHashMap = (HashMap)anOIS.readObject();
            anEMail = (String)aHashMap.get("EMAIL");
            anOIS.close();
        }catch(Exception e){
        }
        if(anEMail==null){
            anEMail="";
        }
        return anEMail;
    }
    
    /**
     * Writes a fresh map holding just the EMAIL entry, replacing whatever the misc file held
     * before.
     */
    private void writeEmail(String anEMail){
        ObjectOutputStream anOOS = null;
        try{
            HashMap aHashMap = new HashMap();
            anOOS = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+ FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("MISC_FILE")));
            aHashMap.put("EMAIL",anEMail);
            anOOS.writeObject(aHashMap);
            anOOS.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
}
