/*
 * Shows a modal dialog for choosing which BLAST cross-homology hits, and which aligned regions
 * within each hit, stay checked for the selected sequence. The left table lists one row per hit
 * (checked flag, reference, description, e-value), and the right table lists the from-to regions
 * and identities of the selected hit. Switching rows first writes the right table's checks back
 * into the hit shown before. An e-value threshold re-checks left rows, and an identity threshold
 * re-checks right rows and is stored per hit in a map read by row index. On OK the thresholds and
 * identities go to the database modules and all checks are copied into the CHomologySeq and
 * HomologyRegion objects passed in, after which getCheckedValues reports the left table's flags.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.general.utility.XmlTransformer;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.LaunchApp;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Left-table rows mirror itsHomologySeqList by position, because addData inserts them in list
 * order, so row i of the left table refers to list element i throughout the dialog.
 */
public class ViewMicobialCHThresholdDlg extends PAbstractDlg {
	/**
	 * Per-row checked flags of the left table, filled only by save when OK is accepted; it has
	 * length 0 until then.
	 */
	private boolean[] isChecked = new boolean[0];
	/**
	 * List index of the hit whose regions are currently loaded in the right table; getFromToTbl
	 * and save write the right table's checks back into this hit's regions.
	 */
	private int itsPrvIndex = 0;
	
	private JButton itsBlastDetailsBtn;
	private JButton itsClearAllBtn;
	private JButton itsCheckAllBtn;
	private JButton itsReselectBtn;
	private JButton itsSelectBtn;
	private JButton itsClearBtn;   
	private JButton itsRightReselectBtn;   

	JCheckBox[] itsCheckArray;
	private int itsRowSelected = 0;
	private JPanel itsRangePanel;
	private JScrollPane itsRangeScroll;
	private JCheckBox itsChBx;  
	private Vector itsColVec;

	HomologyTable itsCrossHomologyTbl;
	JLabel itsRightCrsHybLbl;
	JLabel itsRightPercentLbl;
	JLabel itsLessEqualLbl;
	
	private String itsHelpFile = "";
	private FloatField itsIdentityValTxtFld;
	JTextField itsRangeExpectValueTxtFld;
	private SelectedSeqInfo itsSelectedSeqInfo;
	private List itsHomologySeqList;
	private FromToTable itsFromToTbl;
	/**
	 * Expect threshold loaded from the database; setValues also resets the expect field to this
	 * value whenever input is rejected.
	 */
	double itsThresholdValue = 0;
	/**
	 * Initial identity threshold for the identity field, replaced by the database value when a
	 * parameter row is found.
	 */
	float itsRightThresholdValue = Float.parseFloat("70");
    boolean aLeftBtn = false;
    
    /**
     * Index 2 of the right table, the identities column that updateAlignChkStatus compares against
     * the identity threshold.
     */
    public static final int INDIVIDUAL_EVAL_COLUMN = 2;
    /**
     * Checkbox column, index 0 in both tables.
     */
    public static final int CHECKED_COLUMN=0;
	/**
	 * Left-table columns: the reference (clickable through launchBrowser), the description, and
	 * the e-value read by updateAvoidStatus.
	 */
	public static final int REFERENCE_COLUMN   =1;
	public static final int DESCRIPTION_COLUMN =2;
	public static final int THRESHOLD_COLUMN =3;
	/**
	 * Right-table column holding the "from-to" range text built by getInnerTable.
	 */
	public static final int FROMTO_COLUMN   =1;
	public static final int FROM_TO_COLUMN =4;
	/**
	 * Identity threshold per hit. Filled from the database under HSEQNO keys, overwritten under
	 * the selected row index by updateAlignChkStatus, and read by row index on selection and by
	 * consecutive keys 0 to size-1 on OK, so its keys are expected to line up with row positions.
	 */
	private Map itsIdentityMap;
	/**
	 * BLAST run id looked up for the sequence, used to load the per-hit identities here and to
	 * store them again on OK.
	 */
	private int itsBlastId;
	
	/**
	 * Loads thresholds and identities before building the UI, because initializeComponents copies
	 * both thresholds into the input fields and the first row selection reads itsIdentityMap.
	 */
	public ViewMicobialCHThresholdDlg(TopFrame aParentFrame,List aHomologySeqs,String helpFile) {
        
		super(aParentFrame);
		itsParentFrame = aParentFrame;
		itsHomologySeqList = aHomologySeqs;
		itsHelpFile = helpFile;
		java.util.List cDetailList = itsParentFrame.getSelectedSeqInfo();        
        // Only the first selected sequence is handled; an empty selection list would make get(0)
        // throw.
        itsSelectedSeqInfo = (SelectedSeqInfo)cDetailList.get(0);
        ResultSet rs = DBModuleFactory.getBlastParameterModule().getBlastParameterRS(
				itsSelectedSeqInfo.getSeqNo(),1);
        
        try {
            // If several parameter rows come back the last one wins; if none, the defaults of 0
            // and 70 stay. A parse failure is printed and leaves the earlier values in place.
            while (rs.next()){
            itsThresholdValue = Double.valueOf(rs.getString("PROJECTEXPECT")).doubleValue();
            itsRightThresholdValue = Float.valueOf(rs.getString("IDENTITYVALUE")).floatValue();
                
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The BLAST id is looked up by getMSeqNo, while the parameter calls use getSeqNo.
        itsBlastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeqNo(itsSelectedSeqInfo.getMSeqNo(),1);
        ResultSet rs1 = DBModuleFactory.getBlastModuleInstance().getHSeqNoIdentity(itsBlastId);
        itsIdentityMap = new HashMap();
        
        try {
            // Each HSEQNO becomes a map key holding that hit's identity.
            while (rs1.next()){
            Integer hSeq = new Integer(rs1.getInt("HSEQNO"));
            Float identity = new Float(rs1.getFloat("IDENTITY"));
            itsIdentityMap.put(hSeq,identity);
                
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        
		// Must follow the database reads above, since the fields and the first row selection use
		// the values just loaded.
		initializeComponents();
		
		setTitle(MenuBundle.getValue("CHYBRIDIZATION_DLG_TITLE"));
		setModal(true);
		setResizable(true);        
		// Column widths must be computed before setDefaultSize, which reads the width that
		// setColumnSize accumulates.
		itsFromToTbl.setColumnSize();        
		setDefaultSize();
		// Centres the dialog; for a 1920x1080 screen and a 1000x400 dialog the location is (460,
		// 340).
		Dimension scrdim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgdim = getSize();
		setLocation((scrdim.width/2 - dlgdim.width/2),
			(scrdim.height/2 - dlgdim.height/2));
		addWindowListener(new ViewMicobialCHThresholdDlgClosure(this));
	}

	/**
	 * Branches are independent ifs compared against the localized button labels; a JButton's
	 * action command defaults to its text, so every button carrying a given label reaches the same
	 * branch.
	 */
	protected void actions(ActionEvent aEvent) {
		// OK proceeds only when setValues accepts the focused field and the expect value.
		if (aEvent.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_OK")) && setValues()){
	        // itsOption 0 marks acceptance; the Escape and Cancel listener in btnPanel sets 1
	        // instead.
	        itsOption = 0;
	        Double val = new Double(itsRangeExpectValueTxtFld.getText());
	        Float var = new Float(itsIdentityValTxtFld.getText());                
	        DBModuleFactory.getBlastParameterModule().updateIdentityValue(itsSelectedSeqInfo.getSeqNo(),var);
	        DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(itsSelectedSeqInfo.getSeqNo(),val.doubleValue(),1);	        	        
	        // Reads identities with keys 0 through size-1, matching the row-index keys written by
	        // updateAlignChkStatus, and passes the same index to the database call.
	        for(int index = 0 ; index < itsIdentityMap.size() ; index++) {
	            Float identity = new Float( itsIdentityMap.get(new Integer(index)).toString() );
	            DBModuleFactory.getBlastModuleInstance().UpdateCrossHomologySeqParams(itsBlastId,index,identity.floatValue());
	        }
	        // save runs before dispose so the domain objects and isChecked reflect both tables
	        // when the dialog closes.
	        save();
            dispose();
		}
		if (aEvent.getActionCommand().equals(
			MenuBundle.getValue("EDIT_SELECTALL"))){
			setStatus(true);
		}
        if (aEvent.getActionCommand().equals(
			MenuBundle.getValue("CLEARALL_BTN"))){
			setStatus(false);
		}
        
        if (aEvent.getActionCommand().equals(
			MenuBundle.getValue("LEFT_UPDATE")) && setValues()){
            // The left update applies the e-value threshold only after setValues accepts the
            // input.
            aLeftBtn = true;
            updateAvoidStatus();
        }
        
		if (aEvent.getActionCommand().equals(
			MenuBundle.getValue("RIGHT_UPDATE"))){
			// The right update has no setValues check; it applies the identity threshold to the
			// right table and records it for the selected hit.
			updateAlignChkStatus();
		}
        if (aEvent.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_HELP"))){    
			try { 
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
                itsHelpDialog.showHelp();
            }
			catch(Exception ex){
			    ex.printStackTrace();    
			} 
        }   
	}
    /**
     * Copies checks from both tables into the domain objects. Right-table rows go, by position, to
     * the regions of the hit at itsPrvIndex, and each left-table row i goes to list element i and
     * to isChecked. Assumes the right table still holds one row per region of that hit, as
     * getInnerTable built it.
     */
    private void save() {
        HomologyRegion rgn = null;
        int innerRowCount = 0;
        if (itsFromToTbl.getRowCount() > 0) {
           Iterator iterator = ((CHomologySeq)itsHomologySeqList.get(itsPrvIndex)).getHomologyRegionList().iterator();
           innerRowCount = 0;
           while (iterator.hasNext()) {
               rgn = (HomologyRegion)iterator.next();
               boolean val = ((Boolean)itsFromToTbl.getValueAt(innerRowCount,0)).booleanValue();
               rgn.setChecked(val);
               innerRowCount++;
           }
        }

       // Reallocated on every save, so its length always equals the left table's row count.
       isChecked = new boolean[itsCrossHomologyTbl.getRowCount()];
       for (int i = 0; i < itsCrossHomologyTbl.getRowCount(); i++) {
           isChecked[i] = ((Boolean)itsCrossHomologyTbl.getValueAt(i,0)).booleanValue();
           ((CHomologySeq)itsHomologySeqList.get(i)).setChecked(isChecked[i]);
       }
       
    } 
    /**
     * Sets every left-table checkbox to status, then enables or disables the identity threshold
     * controls once; only the setValueAt line is inside the loop. Each model change can also reach
     * TblMdlListener, which toggles the right-hand controls for that row.
     */
    private void setStatus(boolean status) {
		for(int i = 0;i < itsCrossHomologyTbl.getRowCount() ; i++)
			itsCrossHomologyTbl.setValueAt(new Boolean(status),i,0);
            itsIdentityValTxtFld.setEnabled(status);            
            itsRightReselectBtn.setEnabled(status);
            itsRightCrsHybLbl.setEnabled(status);
            itsRightPercentLbl.setEnabled(status);            
            itsLessEqualLbl.setEnabled(status);
	}
    /**
     * Re-checks every left-table row by e-value: a row is checked only when its e-value is
     * strictly greater than the threshold. Example: threshold 0.001 checks a row at 0.5 and
     * unchecks one at 1.0E-10. If the field does not parse, the threshold falls back to 0, so
     * every positive e-value is checked. A row value that does not parse counts as 0 and is
     * unchecked for any threshold of 0 or more.
     */
    public void updateAvoidStatus(){
        double val = 0;
        try {
            val = new Double(itsRangeExpectValueTxtFld.getText()).doubleValue();	     
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        for(int index = 0;index < itsCrossHomologyTbl.getRowCount() ; index++) {            
            double identity = 0;
            try {

                identity = Double.parseDouble(itsCrossHomologyTbl.getValueAt(index,THRESHOLD_COLUMN).toString());                
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            if(identity > val){
                itsCrossHomologyTbl.setValueAt(new Boolean(true),index,CHECKED_COLUMN);                           
            }
            else {
                itsCrossHomologyTbl.setValueAt(new Boolean(false),index,CHECKED_COLUMN);
            }
        }        
    }
        
    /**
     * Re-checks every right-table region by identity: a region is checked when its identity is at
     * or below the threshold, as the "<=" label beside the field shows. Example: threshold 70
     * checks regions at 65 or 70 and unchecks one at 80. Then stores the field text as the
     * identity of the selected left row in itsIdentityMap, which OK later writes to the database.
     */
    public void updateAlignChkStatus(){        
        float val = 0;
        try {
            val = itsIdentityValTxtFld.getValue();        
	    }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        for(int index = 0;index < itsFromToTbl.getRowCount() ; index++) {            
            float identity = 0;
            try {

                identity = Float.parseFloat(itsFromToTbl.getValueAt(index,INDIVIDUAL_EVAL_COLUMN).toString());                
		    }
		    catch (Exception ex){
		        ex.printStackTrace();
		    }
		    if(val >= identity){
		        itsFromToTbl.setValueAt(new Boolean(true),index,CHECKED_COLUMN);
		    }
		    else {
		        itsFromToTbl.setValueAt(new Boolean(false),index,CHECKED_COLUMN);
		    }
		}
        Integer rowIndex = new Integer(itsCrossHomologyTbl.getSelectedRow());
        Float identity = new Float(itsIdentityValTxtFld.getText());
        itsIdentityMap.put(rowIndex,identity);
	}
    
	/**
	 * Builds both tables, the buttons and the fields, fills the left table and selects its first
	 * row, then lays everything out. Order matters here. The selection listener, the identity
	 * field and the right-side buttons must exist before setRowSelectionInterval, because
	 * selecting row 0 loads the right table and updates them. setColumnSize must run before
	 * setLayout, which reads itsSize for the split position.
	 */
	public void initializeComponents() {
			super.initializeComponents();                                            
			// The left-table model starts with 0 rows and 4 columns; addData inserts the rows.
			DefaultTableModel mdl = new ViewMicobialCHThresholdDlgClosure2(this,0,4);  
			// Right-table column titles are kept in a field because getFromToTbl passes them to
			// setDataVector each time the data is replaced.
			itsColVec = new Vector();            
            itsColVec.add("Selected");
            itsColVec.add(MenuBundle.getValue("FROM_TO_COLUMN"));
            itsColVec.add(MenuBundle.getValue("IDENTITIES_COLUMN"));            
            ViewMicobialCHThresholdDlgClosure3 fromToTblMdl = new ViewMicobialCHThresholdDlgClosure3(this,new Vector(),itsColVec);
            
            itsClearBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN")); 
            itsSelectBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));	
            
            itsRightReselectBtn = new JButton(MenuBundle.getValue("RIGHT_UPDATE"));
            itsRightReselectBtn.setMnemonic(KeyEvent.VK_P);
            itsRightCrsHybLbl = new JLabel(MenuBundle.getValue("IDENTITIES_LBL"));
		    itsRightCrsHybLbl.setDisplayedMnemonic(KeyEvent.VK_R);
		    itsRightPercentLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_LBL"));
		    itsLessEqualLbl = new JLabel("<=");
            
            itsSelectBtn.setMnemonic(KeyEvent.VK_S);
            itsClearBtn.setMnemonic(KeyEvent.VK_C);
            
			itsCrossHomologyTbl = new HomologyTable(this,mdl);            
            mdl.addTableModelListener(new TblMdlListener());                        
            
            itsFromToTbl = new FromToTable(this,fromToTblMdl);
            itsFromToTbl.setRowSelectionAllowed(false);
            itsFromToTbl.setRequestFocusEnabled(false);
            itsFromToTbl.getTableHeader().setReorderingAllowed(false);
            
            // The left table gets a fresh JList selection model whose listener reloads the right
            // table whenever the selected row changes.
            ListSelectionModel selectionModel = new JList().getSelectionModel();
            selectionModel.addListSelectionListener(new TableSelectionListener());         
            itsCrossHomologyTbl.setSelectionModel(selectionModel);
            itsCrossHomologyTbl.getTableHeader().setReorderingAllowed(false);            
            itsCrossHomologyTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itsBlastDetailsBtn = new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));
            // Writes the stored BLAST result page of the selected sequence to the output file
            // under the working directory and opens it as a file URL. For XML output it first runs
            // XmlTransformer with the file from the Blast viewer folder. Nothing happens when no
            // sequence is selected, and any failure is only printed.
            itsBlastDetailsBtn.addActionListener(
				new ActionListener() {
			   		public void actionPerformed(ActionEvent ae) {
						String tempPath = "";
						if (!itsParentFrame.getSelectedSeqInfo().isEmpty()) {
							java.util.List cDetailList = itsParentFrame.getSelectedSeqInfo();        
							SelectedSeqInfo obj = (SelectedSeqInfo)cDetailList.get(0);
							try {
								int blastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeqNoAndMode(
									obj.getSeqNo(),1);                                
                                
                                tempPath = tempPath + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(blastId);
							
								String viewerFile = System.getProperty("user.dir") + System.getProperty("file.separator")+FileBundle.getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("OUTPUT_FILE");   
								File outFile = new File(viewerFile);   
								String format = DBModuleFactory.getBlastParameterModule().getOutputFromat(obj.getSeqNo(),1);																								                                                                    
                                SequenceUtils.writeTextFile(tempPath,viewerFile);
                                if(format.equals("XML")) {
                                    String viewPage = System.getProperty("user.dir") + System.getProperty("file.separator") 
						            + FileBundle.getValue("VIEWER_FLDR") + System.getProperty("file.separator") 
						            + "Blast" + System.getProperty("file.separator") + FileBundle.getValue("BLAST_VIEWER_FILE");										
                                    File blastFile = new File(viewPage);                                    
                                    XmlTransformer.transform(blastFile,outFile);
                                }
								SiteLauncher.displaySite("file://"+viewerFile);                            
                            }
							catch (Exception ex) {								
								ex.printStackTrace();
							}
						}	
					}
				}
			);
			itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
			itsClearAllBtn.setMnemonic(KeyEvent.VK_L);
			itsCheckAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
			itsCheckAllBtn.setMnemonic(KeyEvent.VK_A);
			itsReselectBtn = new JButton(MenuBundle.getValue("LEFT_UPDATE"));
			itsReselectBtn.setMnemonic(KeyEvent.VK_U);
			try{
                String VALID		= "0123456789+-e.E";	
                // The expect field shows the loaded threshold, and its tooltip carries the same
                // text.
                itsRangeExpectValueTxtFld = new JTextField("0.0");
			    itsRangeExpectValueTxtFld.addKeyListener(
			        new ViewMicobialCHThresholdDlgClosure5(this)
			    );
                
			    Double expVal = new Double(itsThresholdValue);
			    itsRangeExpectValueTxtFld.setText(expVal.toString());
                
			    itsRangeExpectValueTxtFld.setMaximumSize(new Dimension(40,20));
			    itsRangeExpectValueTxtFld.setPreferredSize(new Dimension(40,20));
			    itsRangeExpectValueTxtFld.setMinimumSize(new Dimension(30,20));
			    itsRangeExpectValueTxtFld.setToolTipText(itsRangeExpectValueTxtFld.getText());		
				itsIdentityValTxtFld = new FloatField(itsRightThresholdValue,0,100,70.0f,5); 
				itsIdentityValTxtFld.validateOnFocusLost(true);
			    itsIdentityValTxtFld.setMaximumSize(new Dimension(40,20));
			    itsIdentityValTxtFld.setPreferredSize(new Dimension(50,20));
			    itsIdentityValTxtFld.setMinimumSize(new Dimension(30,20));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}            
		 // addData fills the left table; the INSERT events it raises are ignored by
		 // TblMdlListener.
		 addData();		
              itsCrossHomologyTbl.setRequestFocusEnabled(false);            
              itsCrossHomologyTbl.setColumnSize();
		   // The two extra pixels per row also raise the height that getTableDimension returns,
		   // and so the dialog height set by setDefaultSize.
		   itsCrossHomologyTbl.setRowHeight(itsCrossHomologyTbl.getRowHeight() + 2);
		   // Requires at least one hit, since selecting row 0 and reading its value fail on an
		   // empty table. The selection triggers TableSelectionListener, which loads row 0's
		   // regions and identity.
		   itsCrossHomologyTbl.setRowSelectionInterval(0, 0);
		   // The right side starts enabled only if the first hit is checked.
		   setHRTableEnable(((Boolean)itsCrossHomologyTbl.getValueAt(0,CHECKED_COLUMN)).booleanValue());                                
           itsCrossHomologyTbl.addMouseListener(new ViewMicobialCHThresholdDlgClosure6(this));
           itsCrossHomologyTbl.addMouseMotionListener(new ViewMicobialCHThresholdDlgClosure7(this));
            // Select-all and clear-all for the right table only; they set column 0 of each region
            // row directly rather than going through actions().
            itsSelectBtn.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae){
                    for(int i = 0; i < itsFromToTbl.getRowCount() ; i++) {			  
					   itsFromToTbl.setValueAt(new Boolean(true),i,0);
                    }
				}
			});

			itsClearBtn.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						for(int i = 0; i < itsFromToTbl.getRowCount() ; i++)				
					   		itsFromToTbl.setValueAt(new Boolean(false),i,0);
					}
				}
				);
			// None of these buttons can become the default button, which leaves Enter to the OK
			// button set in btnPanel.
			itsClearAllBtn.setDefaultCapable(false);
			itsClearBtn.setDefaultCapable(false);
			itsCheckAllBtn.setDefaultCapable(false);
			itsSelectBtn.setDefaultCapable(false);
			itsBlastDetailsBtn.setDefaultCapable(false);
			// Both update buttons, like the left select and clear buttons in getSelectClearPnl,
			// share the inherited itsBtnListener; actions() compares commands against these same
			// labels.
			itsReselectBtn.addActionListener(itsBtnListener);
            itsRightReselectBtn.addActionListener(itsBtnListener);
			setLayout();
	}

	/**
	 * Arranges a horizontal split. The left side holds the accession header, the hit table, the
	 * e-value threshold row and the select/clear-all buttons. The right side holds the region
	 * table with the identity threshold row and its own select/clear buttons beneath. The OK,
	 * Cancel, Help and BLAST details buttons run along the bottom.
	 */
	public void setLayout() {

		JPanel rootPanel = new JPanel();
		rootPanel.setLayout(new BorderLayout());		

		JPanel buttonPnl = new JPanel();		
        buttonPnl.add(itsSelectBtn);
		buttonPnl.add(itsClearBtn);          

		// The header shows the accession number of the first selected sequence.
		String seqNo = ((com.braderen.common.general.data.SelectedSeqInfo)(itsParentFrame.getSelectedSeqInfo().get(0))).getAccNo();
		JPanel lblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lblPanel.add(new JLabel(MenuBundle.getValue("RESEQ_BORDER_TITLE") + "  " +seqNo ));		

		JPanel lbl1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel modifyLabel = new JLabel(MenuBundle.getValue("SEQ_CHK_ON_ARRAY"));
		modifyLabel.setLabelFor(itsCrossHomologyTbl);
		lbl1Panel.add(modifyLabel);		
		JPanel lblsPanel = new JPanel();
		lblsPanel.setLayout(new GridLayout(2,0));
		lblsPanel.add(lblPanel);
		lblsPanel.add(lbl1Panel);					

		JScrollPane scrollPnl = new JScrollPane(itsCrossHomologyTbl);		        
        
        JPanel leftPnl = new JPanel(new BorderLayout());
        leftPnl.add(lblsPanel, BorderLayout.NORTH);
        leftPnl.add(scrollPnl, BorderLayout.CENTER);
        JPanel deatailsPnl = new JPanel();
        deatailsPnl.setLayout(new BorderLayout());
        deatailsPnl.add(getCThreshValPanel(),BorderLayout.NORTH);
        deatailsPnl.add(getSelectClearPnl(), BorderLayout.SOUTH);
        
        leftPnl.add(deatailsPnl,BorderLayout.SOUTH);
        
              
        JScrollPane spotsScrollPnl = new JScrollPane(itsFromToTbl);
        
        JPanel titlePnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel spotsLabel = new JLabel(MenuBundle.getValue("SPOT_TABLE_HEADER"));
		spotsLabel.setLabelFor(itsFromToTbl);
		titlePnl.add(spotsLabel);

        JPanel rightPnl = new JPanel(new BorderLayout());
        
        JPanel rightBottomPnl = new JPanel();
		rightBottomPnl.setLayout(new BoxLayout(rightBottomPnl,javax.swing.BoxLayout.X_AXIS));

        itsRightCrsHybLbl.setLabelFor(itsIdentityValTxtFld);
		
		rightBottomPnl.add(Box.createRigidArea(new Dimension(10,15)));
		rightBottomPnl.add(itsRightCrsHybLbl);
		rightBottomPnl.add(Box.createRigidArea(new Dimension(5,15)));
        rightBottomPnl.add(itsLessEqualLbl);
		rightBottomPnl.add(Box.createRigidArea(new Dimension(2,15)));
		rightBottomPnl.add(itsIdentityValTxtFld);
		rightBottomPnl.add(Box.createRigidArea(new Dimension(5,15)));
        rightBottomPnl.add(itsRightPercentLbl);    
		rightBottomPnl.add(Box.createRigidArea(new Dimension(10,15)));        
		rightBottomPnl.add(itsRightReselectBtn);
        		
        rootPanel.add(rightBottomPnl,BorderLayout.NORTH);
        rootPanel.add(buttonPnl,BorderLayout.WEST);
        
        rightPnl.add(titlePnl, BorderLayout.NORTH);
        rightPnl.add(spotsScrollPnl, BorderLayout.CENTER);
        rightPnl.add(rootPanel,BorderLayout.SOUTH);
        
        JSplitPane hrPnl = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        hrPnl.add(leftPnl, JSplitPane.LEFT);        
        hrPnl.add(rightPnl, JSplitPane.RIGHT);
        // The divider sits 20 pixels left of the hit table's summed column width, which
        // setColumnSize must already have computed.
        hrPnl.setDividerLocation(itsCrossHomologyTbl.itsSize-20);
        
		getContentPane().add(hrPnl, BorderLayout.CENTER);        		
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	
    /**
     * Builds the row "E-value > [field] [update]"; the ">" matches updateAvoidStatus, which checks
     * rows whose e-value is strictly greater.
     */
    private JPanel getCThreshValPanel(){
        JPanel patPanel = new JPanel();		
		JLabel expLbl = new JLabel(MenuBundle.getValue("EVAL_LBL"));
        expLbl.setLabelFor(itsRangeExpectValueTxtFld);
		expLbl.setDisplayedMnemonic(KeyEvent.VK_E);        
        JLabel greatorLbl = new JLabel(">");		        
		patPanel.setLayout(new BoxLayout(patPanel,javax.swing.BoxLayout.X_AXIS));
        
        patPanel.add(Box.createRigidArea(new Dimension(10,15)));
		patPanel.add(expLbl);
		patPanel.add(Box.createRigidArea(new Dimension(5,15)));
        patPanel.add(greatorLbl);
		patPanel.add(Box.createRigidArea(new Dimension(10,15)));
		patPanel.add(itsRangeExpectValueTxtFld);        
		patPanel.add(Box.createRigidArea(new Dimension(15,15)));
		patPanel.add(itsReselectBtn);        
        return patPanel;
    }
    /**
     * Also registers the left select-all and clear-all buttons with itsBtnListener, so it must be
     * called only once or each click would be delivered twice.
     */
    private JPanel getSelectClearPnl(){
        JPanel selClearPnl = new JPanel();		
		selClearPnl.setLayout(new BorderLayout());
        JPanel selectAllClearPnl = new JPanel();		
		selectAllClearPnl.add(itsCheckAllBtn);		
		selectAllClearPnl.add(itsClearAllBtn);
        
		itsCheckAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.addActionListener(itsBtnListener);
        selClearPnl.add(selectAllClearPnl,BorderLayout.WEST);
        return selClearPnl;
    }

	/**
	 * Opens the query URL for a hit when the point lies in the reference column. The cell text is
	 * split on "|" and the second token is appended to the URL. For a cell like
	 * "<HTML><U>gi|12345|x</U></HTML>" the tokens are "<HTML><U>gi" and "12345", so 12345 is used.
	 * Clicks in other columns do nothing, and launch failures are only printed.
	 */
	final void launchBrowser(MouseEvent e) {
		Point myPoint = e.getPoint();
		
		int col = itsCrossHomologyTbl.columnAtPoint(myPoint);
		if(col == REFERENCE_COLUMN) {
			int row = itsCrossHomologyTbl.rowAtPoint(myPoint);
			String accNo = (String)itsCrossHomologyTbl.getValueAt(row,col);			
			
			StringTokenizer st = new StringTokenizer(accNo,"|");	
			String[] gi = new String[2];	
			int i = 0;
			while (st.hasMoreTokens()) {
			   // Stops after two tokens; only gi[1] is used.
			   gi[i++] = st.nextToken();
			   if (i == 2)
				  break;
			}
			try {				
				LaunchApp l = new LaunchApp();
				l.launchApplication(QueryBundle.getValue("ENTREZ_QUERY_URL")+ gi[1]);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Bottom bar with BLAST details on the left and OK, Cancel and Help on the right; OK and Help
	 * copy Cancel's preferred size so the three match.
	 */
	private JPanel btnPanel() {
		JPanel dialogPane = new JPanel();
		dialogPane.setLayout(new FlowLayout(FlowLayout.LEFT));		
        dialogPane.add(itsBlastDetailsBtn);
		JPanel estDategPane1 = new JPanel();
		estDategPane1.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		estDategPane1.add(itsOkBtn);
		estDategPane1.add(itsCancelBtn);
		estDategPane1.add(itsHelpBtn);
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
        itsBlastDetailsBtn.setMnemonic(KeyEvent.VK_D);
		// Escape and Cancel share this listener: itsOption 1 marks cancellation and the dialog
		// closes without save or database updates. Region flags already written back by
		// getFromToTbl during row switches are kept.
		ActionListener escapeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				itsOption = 1;
				dispose();
			}
		};

		setRootPaneCheckingEnabled(false);
		// WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component inside the dialog has focus.
		getRootPane().registerKeyboardAction(escapeListener, 
		KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		this.getRootPane().setDefaultButton(itsOkBtn);
		itsCancelBtn.addActionListener(escapeListener);
		
		JPanel rootPnl = new JPanel();
		rootPnl.setLayout(new BorderLayout());
		rootPnl.add(dialogPane, BorderLayout.WEST);
		rootPnl.add(estDategPane1, BorderLayout.EAST);
		
		return rootPnl;
	}

	
	public void setBlastDetailAction(Action aBlastDetailAction) {
	}
	


	/**
	 * Appends one left-table row per hit in list order, so the row index equals the list index.
	 * Each row holds the checked flag, the reference wrapped in underlined HTML, the definition,
	 * and the e-value as a Double.
	 */
	private void addData() {
	int count = 0; 
        CHomologySeq cHomologySeq;
        
        
	Iterator cseqIt = itsHomologySeqList.iterator();
	while(cseqIt.hasNext()) {
	    ArrayList homologies = (ArrayList)((CHomologySeq)itsHomologySeqList.get(count)).getHomologyRegionList();

                String strctr = "";
                
                for (Iterator iter = homologies.iterator(); iter.hasNext();) {
                    strctr += iter.next() + ",";
                }
                if(strctr.lastIndexOf(",")!=-1)
                    strctr.substring(0,strctr.lastIndexOf(","));
		
                // cseqIt.next() yields the same element as get(count), which keeps the iterator
                // and the row index in step.
                cHomologySeq = (CHomologySeq)cseqIt.next();
		String eVal = cHomologySeq.getEValue();
                
                // An e-value with nothing before the "e" gets a leading 1 so that it parses:
                // "e-10" becomes "1e-10", which is 1.0E-10.
                if(eVal.indexOf("e")!= -1 && eVal.substring(0,eVal.indexOf("e")).equals("")) {
                    eVal = "1" + cHomologySeq.getEValue();
                }

		Object o[] = {
					     new Boolean(cHomologySeq.isChecked()),
                                             "<HTML><U>"+cHomologySeq.getSeqReference()+"</U></HTML>",
					     cHomologySeq.getSeqDefinition(),
					     new Double(eVal)
			   	     };
                
                ((DefaultTableModel)itsCrossHomologyTbl.getModel()).insertRow(count,o);
				
		count++;
	    
	    }
	}

	/**
	 * Returns the array field itself as filled by save; before any OK it has length 0.
	 */
	public boolean[] getCheckedValues() {
		return isChecked;
	}

        /**
         * Replaces the right table with the regions of a newly selected hit. First it writes the
         * right table's checks into the regions of the hit at itsPrvIndex. The caller updates that
         * index only after this returns, so the old hit receives its own rows. Finally it enables
         * the right side according to the selected hit's checkbox.
         */
        private void getFromToTbl(ArrayList aFromToList) {           
        HomologyRegion rgn = null;
        int innerRowCount = 0; 
        if (itsFromToTbl.getRowCount() > 0) {
           Iterator iterator = ((CHomologySeq)itsHomologySeqList.get(itsPrvIndex)).getHomologyRegionList().iterator();
           innerRowCount = 0;
           while (iterator.hasNext()) {
               rgn = (HomologyRegion)iterator.next();
               boolean val = ((Boolean)itsFromToTbl.getValueAt(innerRowCount,0)).booleanValue();
               rgn.setChecked(val);
               innerRowCount++;
          }
       }
          
		((DefaultTableModel)itsFromToTbl.getModel()).setDataVector(getInnerTable(aFromToList),itsColVec);
		setHRTableEnable(((Boolean)itsCrossHomologyTbl.getValueAt(itsCrossHomologyTbl.getSelectedRow(),0)).booleanValue());
	}

	/**
	 * Each region becomes a row of checked flag, "from-to" text and identities; a region from 120
	 * to 145 shows "120-145".
	 */
	private Vector getInnerTable(ArrayList aFromToList) {        
		Vector data = new Vector();
		Iterator iterator = aFromToList.iterator();
        HomologyRegion rgn = null;
        
		
		while(iterator.hasNext()) {
           Vector tempVec = new Vector(); 
           rgn = (HomologyRegion)iterator.next();
           tempVec.add(new Boolean(rgn.isChecked()));
           tempVec.add(""+rgn.getFromVal()+"-"+rgn.getToVal());
           tempVec.add(new Float(rgn.getIdentities()));           
           data.add(tempVec);
		}
		return data;
	}

	private void selectCheckBox(boolean status) {
		for(int i = 0; i<itsCheckArray.length; i++) {
			itsCheckArray[i].setSelected(status);
		}
	}
	/**
	 * Enables the right table and its identity and select/clear controls only while the selected
	 * hit is checked, so regions can be edited only for hits that are kept.
	 */
	private void setHRTableEnable(boolean status) {          
	        enableCheckBox(status);
		itsSelectBtn.setEnabled(status);
		itsClearBtn.setEnabled(status);
		itsSelectBtn.setEnabled(status);
		itsIdentityValTxtFld.setEnabled(status);                        
                itsRightCrsHybLbl.setEnabled(status);
                itsRightPercentLbl.setEnabled(status);            
                itsLessEqualLbl.setEnabled(status);
	        itsRightReselectBtn.setEnabled(status);
	}

	/**
	 * A disabled right table is drawn light gray; an enabled one takes the left table's foreground
	 * colour.
	 */
	private void enableCheckBox(boolean status) {
		itsFromToTbl.setEnabled(status);
            if(status == false)
		     itsFromToTbl.setForeground (java.awt.Color.lightGray);
            else
                 itsFromToTbl.setForeground (itsCrossHomologyTbl.getForeground());
	}
	
	/**
	 * Width is the two tables' computed widths plus 115 pixels; height is 20 left-table rows plus
	 * 30. Example: widths 600 and 250 with row height 18 give 965 by 390.
	 */
	public void setDefaultSize() {
		setSize(new Dimension((int)(
			itsCrossHomologyTbl.getTableDimension().getWidth()+
			itsFromToTbl.getTableDimension().getWidth()+115),
			(int)itsCrossHomologyTbl.getTableDimension().getHeight()+30));
	} 

	public Component getIntiatorComponent() {
		return itsOkBtn;		
	}
	
	/**
	 * Validates the focused input before an action proceeds and returns whether to continue. A
	 * PJTextField that fails validateText gives false, unless its getValue throws
	 * TKOutOfRangeException, which the catch turns into true. For a focused text field or button,
	 * the expect field is checked: a lone "e" becomes "1", overflow such as "1e400" parses to
	 * Infinity and is rejected, and unparsable text is rejected through the NumberFormatException
	 * handler. Any other focus owner is accepted unchecked.
	 */
	public boolean setValues() {
		Component focusObj = getFocusOwner();
		try{						
			if(focusObj instanceof PJTextField) {
				boolean isValid = ((PJTextField)focusObj).validateText();
				if(!isValid) {   
					if(focusObj instanceof IntegerField) {						
						int newVal = ((IntegerField)focusObj).getValue();						
					}
                    if(focusObj instanceof FloatField) {						
						float newVal = ((FloatField)focusObj).getValue();						
					}
					return isValid;
				}
			}
			if(focusObj instanceof JTextField) {
				// A bare "e" would not parse as a number, so it is read as 1.
				if(itsRangeExpectValueTxtFld.getText().equalsIgnoreCase("e") )
                            itsRangeExpectValueTxtFld.setText("1");
                      Double val = new Double(itsRangeExpectValueTxtFld.getText());
                      
					// Text such as "1e400" overflows a double and prints as "Infinity", which is
					// reported as out of range.
					if(val.toString().equals("Infinity")){

							JOptionPane.showMessageDialog(itsParentFrame,
								"Value out of range.",
								IApplication.RES_MSG.getString("INVALID_TITLE"),
								JOptionPane.ERROR_MESSAGE);
							Double val1 = new Double(itsThresholdValue);
							((JTextField)focusObj).setText(val1.toString());
                    itsRangeExpectValueTxtFld.setToolTipText(val1.toString());
							return false;
						}
					    
			}
			if(!(focusObj instanceof JButton))
                            return true;
                        else
                            {
				if(itsRangeExpectValueTxtFld.getText().equalsIgnoreCase("e") )
                            itsRangeExpectValueTxtFld.setText("1");
                            Double val = new Double(itsRangeExpectValueTxtFld.getText());
					if(val.toString().equals("Infinity")){

							JOptionPane.showMessageDialog(itsParentFrame,
								"Value out of range.",
								IApplication.RES_MSG.getString("INVALID_TITLE"),
								JOptionPane.ERROR_MESSAGE);
							Double val1 = new Double(itsThresholdValue);

                    itsRangeExpectValueTxtFld.setText(val1.toString());
			itsRangeExpectValueTxtFld.setToolTipText(val1.toString());
							return false;
						}
                    return true;
                    }
                            
		}        
		catch(TKOutOfRangeException ex) {
			ex.printStackTrace();
			// A TKOutOfRangeException from getValue lets the action go on.
			return true;
		}			
		catch(NumberFormatException ex1){
			// Unparsable expect text is rejected, and the field and tooltip go back to the loaded
			// threshold.
			JOptionPane.showMessageDialog(itsParentFrame,"          Not a valid number.",MenuBundle.getValue("INVALID_NUMBER"),JOptionPane.ERROR_MESSAGE);			
                Double val1 = new Double(itsThresholdValue);
			itsRangeExpectValueTxtFld.setText(val1.toString());
                        itsRangeExpectValueTxtFld.setToolTipText(val1.toString());
			return false;			
		}		
	}
    
    /**
     * Keeps the right side's enabled state in step with checkbox edits in the left table. Insert
     * events from addData are skipped. For any other event, the Boolean in the event's last row
     * and column decides, so the cast needs the changed cell to be a checkbox.
     */
    private class TblMdlListener implements TableModelListener {
    public void tableChanged(TableModelEvent e) {
        if(e.getType() == TableModelEvent.INSERT) return;
        setHRTableEnable(((Boolean)itsCrossHomologyTbl.getValueAt(e.getLastRow(),e.getColumn())).booleanValue());
    }
    }  //  End of InnerClass class TblMdlListener

    /**
     * On a new left-table selection, saves and swaps the right table through getFromToTbl, records
     * the new row in itsPrvIndex, and shows that hit's stored identity in the identity field. A
     * cleared selection (-1) is ignored. An itsIdentityMap entry must exist under the row's index.
     */
    private class TableSelectionListener
			    implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {                
        int i = itsCrossHomologyTbl.getSelectedRow();		
	    if (i != -1){        	
             getFromToTbl((ArrayList)((CHomologySeq)itsHomologySeqList.get(i)).getHomologyRegionList());
             itsPrvIndex = itsCrossHomologyTbl.getSelectedRow();             
             
             if(itsPrvIndex != -1) {
                 itsIdentityValTxtFld.setText(itsIdentityMap.get(new Integer(itsPrvIndex)).toString());
             }
        }
    }
    }  //  End of InnerClass class TableSelectionListener

	/**
	 * Maps a row index to its own cell editor; getRowEditor returns null for rows that have none.
	 */
	private class RowEditorModel {
        Hashtable hashtable;

        public RowEditorModel() {
            hashtable = new Hashtable();
        }

        public void addRowEditor(int row, TableCellEditor editor) {
            hashtable.put(new Integer(row), editor);
        }

        public TableCellEditor getRowEditor(int row) {
            return (TableCellEditor)hashtable.get(new Integer(row));
        }
    }

	/**
	 * Left table of hits, which colours the reference column blue and computes its own preferred
	 * width and a 20-row height for sizing the dialog.
	 */
	static class HomologyTable extends JTable {
		private int itsHeight ;
		private int itsWidth;
		private int MAX_VISIBLE_ROWS;
		/**
		 * Sum of the column widths from setColumnSize, read directly by setLayout for the
		 * split-pane divider.
		 */
		private int itsSize;
                 protected RowEditorModel rowModel;
		private final ViewMicobialCHThresholdDlg itsDlgRef;
		public HomologyTable(ViewMicobialCHThresholdDlg aDlgRef) {
			super();
			itsDlgRef = aDlgRef;
			itsHeight = 0;
			itsWidth = 0;
			MAX_VISIBLE_ROWS = 20;
			itsSize = 0;
			rowModel = null;
		}
		public HomologyTable(ViewMicobialCHThresholdDlg aDlgRef,TableModel model) {
			super(model);
			itsDlgRef = aDlgRef;
			itsHeight = 0;
			itsWidth = 0;
			MAX_VISIBLE_ROWS = 20;
			itsSize = 0;
			rowModel = null;
		}
                public HomologyTable(ViewMicobialCHThresholdDlg aDlgRef,TableModel model, RowEditorModel rm) {
                    super(model);
                    itsDlgRef = aDlgRef;
                    itsHeight = 0;
                    itsWidth = 0;
                    MAX_VISIBLE_ROWS = 20;
                    itsSize = 0;
                    rowModel = rm;
                    
                }

                public void setRowEditor(RowEditorModel rm) {
                rowModel = rm;
            	}
		/**
		 * Uses the default renderer for the column's class, but first sets that shared renderer
		 * component's foreground: blue for the reference column, black for the rest. The component
		 * is prepared with a null value only to reach its colour.
		 */
		public TableCellRenderer getCellRenderer(int row, int column) {
			TableCellRenderer csr = getDefaultRenderer(getColumnClass(column));
			Component ralRenderer = csr.getTableCellRendererComponent(this,null,false,false,row,column);
			if(column == itsDlgRef.REFERENCE_COLUMN)
				ralRenderer.setForeground(Color.blue);
			else 
				ralRenderer.setForeground(Color.black);
			return csr;
		}
		public TableCellEditor getCellEditor(int row, int col) {
                return super.getCellEditor(row,col);
	}
		/**
		 * Sizes columns from the text width of header-like strings in the current font: selected
		 * and e-value at 1x, reference at 2x, description at 3x. itsSize is only added to, so each
		 * call grows it further; it is called once, from initializeComponents. It works on the
		 * dialog's itsCrossHomologyTbl, which is this table.
		 */
		private void setColumnSize() {
			TableColumnModel colModel = itsDlgRef.itsCrossHomologyTbl.getColumnModel(); 
		    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());   
		
			int padding = 0;
			int w = fm.stringWidth("   Selected  ");
			colModel.getColumn(0).setPreferredWidth(w + padding);
			itsSize += colModel.getColumn(0).getPreferredWidth();
			
			padding = 0;
			w = fm.stringWidth("Reference");
			colModel.getColumn(1).setPreferredWidth(w*2 + padding);
			itsSize += colModel.getColumn(1).getPreferredWidth();

			padding = 0;
			w = fm.stringWidth("Description");
			colModel.getColumn(2).setPreferredWidth(w*3 + padding);
			itsSize += colModel.getColumn(2).getPreferredWidth();
			
			padding = 0;
			w = fm.stringWidth("   e-Value  ");
			colModel.getColumn(3).setPreferredWidth(w + padding);
			itsSize += colModel.getColumn(3).getPreferredWidth();
                        
            JScrollBar bar = new JScrollBar();
            itsSize += bar.getWidth();
            itsWidth = itsSize;
		}
		
		/**
		 * Height is always 20 rows at the current row height, whatever the actual row count.
		 */
		public Dimension getTableDimension() {
			itsHeight = MAX_VISIBLE_ROWS * rowHeight;
			return new Dimension(itsWidth,itsHeight);
		}

	}
/**
 * Right table of regions, which sizes its three columns from text widths and can take per-row
 * editors in column 4 through a RowEditorModel.
 */
private static class FromToTable extends JTable {
             int itsSize;
		private int itsWidth;
		private int itsHeight;
		private int MAX_VISIBLE_ROWS;
                protected RowEditorModel rowModel;
		private final ViewMicobialCHThresholdDlg itsDlgRef;
                public FromToTable(ViewMicobialCHThresholdDlg aDlgRef) { 
                super();
			itsDlgRef = aDlgRef;
			itsSize = 0;
			itsWidth = 0;
			itsHeight = 0;
			MAX_VISIBLE_ROWS = 0;
                        rowModel = null;  
        }
          public FromToTable(ViewMicobialCHThresholdDlg aDlgRef,TableModel aTblMdl) {
                super(aTblMdl);
                itsDlgRef = aDlgRef;
                itsSize = 0;
                itsWidth = 0;
                itsHeight = 0;
                MAX_VISIBLE_ROWS = 0;
                    rowModel = null;
            }
            public FromToTable(ViewMicobialCHThresholdDlg aDlgRef, TableModel model, RowEditorModel rm) {
                super(model);
                itsDlgRef = aDlgRef;
                itsSize = 0;
                itsWidth = 0;
                itsHeight = 0;
                MAX_VISIBLE_ROWS = 0;
                rowModel = rm;
            }
            public void setRowEditor(RowEditorModel rm) {
            rowModel = rm;
            }
            
            /**
             * Always the default renderer for the column's class, with no colour change.
             */
            public TableCellRenderer getCellRenderer(int row, int column) {
                
            TableCellRenderer tcrReturnVal = getDefaultRenderer(getColumnClass(column));
            return tcrReturnVal;

        }
            public TableCellEditor getCellEditor(int row, int col) {
                TableCellEditor tmpEditor = super.getCellEditor(row,col);
            // column 4 takes its editor from the row editor model when one is set
            if(col == 4) {
		if (rowModel != null) {
		    tmpEditor = rowModel.getRowEditor(row);
		}
            } else {
		tmpEditor =  super.getCellEditor(row, col);
            }

            return tmpEditor;
	}
        /**
         * Sets the widths of the checkbox, from-to and identities columns with the outer class's
         * column constants; the text "100000 - 100000" sizes the from-to column. It is called from
         * the dialog constructor before setDefaultSize reads the width. As in HomologyTable,
         * itsSize only accumulates.
         */
        public void setColumnSize() {
            int padding = 0;
            TableColumnModel colModel = getColumnModel();                
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());   
            int w = fm.stringWidth("   Checked   ");
            itsSize += w;
            colModel.getColumn(CHECKED_COLUMN).setPreferredWidth(w + padding);		
            padding = 0;
            w = fm.stringWidth("100000 - 100000");            
            itsSize += w;
            colModel.getColumn(FROMTO_COLUMN).setPreferredWidth(w + padding);

            padding = 0;
            w = fm.stringWidth("  E - Value  ");            
            itsSize += w;
            colModel.getColumn(INDIVIDUAL_EVAL_COLUMN).setPreferredWidth(w + padding);		

            JScrollBar bar = new JScrollBar();
            itsSize += bar.getWidth();
            itsWidth = itsSize;
        }
        /**
         * MAX_VISIBLE_ROWS is 0 in every constructor, so the height is always 0 and setDefaultSize
         * uses only the width.
         */
        public Dimension getTableDimension() {
            itsHeight = MAX_VISIBLE_ROWS * rowHeight;
            return new Dimension(itsWidth,itsHeight);
        }

	}

    
}
