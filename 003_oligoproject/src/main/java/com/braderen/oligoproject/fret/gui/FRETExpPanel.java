/*
 * Swing panel of eleven check boxes that choose which probe attributes go into an export. The
 * constructor keeps the FRETExpParameters and the column-name map, creates the boxes with their
 * initial states read from the parameters, and places them in two vertical columns side by side.
 * setValues writes each box state back into the parameters and then calls addSelColumn, which
 * rebuilds two parallel lists: table-qualified database column names and matching header labels.
 * Both lists stay null until setValues has run once.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class FRETExpPanel extends JPanel{
  /**
   * Header labels, index-aligned with itsProbeDBColsList; rebuilt by addSelColumn.
   */
  private ArrayList itsHeaderList;
  /**
   * Qualified column names of the form "table.column", in the same order as itsHeaderList.
   */
  private List itsProbeDBColsList;

  private JCheckBox itsTypeChkBox;
  private JCheckBox itsStatusChkBox;
  private JCheckBox itsRatingChkBox;

  private JCheckBox itsStartposChkBox;
  private JCheckBox itsLengthChkBox;
  private JCheckBox itsTmChkBox;
  private JCheckBox itsGcperChkBox;
  private JCheckBox itsHPDgInternalChkBox;
  private JCheckBox itsDimerDgInternalChkBox;
  private JCheckBox itsHPBondInternalChkBox;
  private JCheckBox itsDimerBondInternalChkBox;
  private JCheckBox itsRunlengthChkBox;

  private FRETExpParameters itsFRETExpParameters;
  /**
   * Keys read are "TABLENAME" plus one key for each exported attribute, such as "STATUS",
   * "SEQBASE" and "RUNLENGTH".
   */
  protected HashMap itsColNamesHashMap;


  public FRETExpPanel(FRETExpParameters fretParam ,HashMap colNamesMap){
  	itsFRETExpParameters=fretParam;
  	itsColNamesHashMap=colNamesMap;
    // Must run before the panel builders, which add these check boxes.
    initializeComponents();
    // X_AXIS puts the probePanel column on the left and the dgPanel column on the right.
    setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        setAlignmentY(TOP_ALIGNMENT);
        add(probePanel());
        add(dgPanel());


	}
	private void initializeComponents() {    
    // Each box takes its label from a MenuBundle key, its initial state from the matching
    // parameter getter, and a mnemonic letter.
    itsStatusChkBox=new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"),itsFRETExpParameters.isProdQuality());
    itsStatusChkBox.setMnemonic(java.awt.event.KeyEvent.VK_Q);
    itsRatingChkBox=new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"),itsFRETExpParameters.isRating());
    itsRatingChkBox.setMnemonic(java.awt.event.KeyEvent.VK_R);
    itsStartposChkBox=new JCheckBox(MenuBundle.getValue("POS_CHKBOX"),itsFRETExpParameters.isPosition());
    itsStartposChkBox.setMnemonic(java.awt.event.KeyEvent.VK_P);
    itsLengthChkBox=new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"),itsFRETExpParameters.isLength());
    itsLengthChkBox.setMnemonic(java.awt.event.KeyEvent.VK_L);
    itsRunlengthChkBox=new JCheckBox(MenuBundle.getValue("RUNLENGTH"),itsFRETExpParameters.isRunLength());
    itsRunlengthChkBox.setMnemonic(java.awt.event.KeyEvent.VK_U);
    itsTmChkBox=new JCheckBox(MenuBundle.getValue("TM_CHKBOX"),itsFRETExpParameters.isTM());
    itsTmChkBox.setMnemonic(java.awt.event.KeyEvent.VK_T);
    itsGcperChkBox=new JCheckBox(MenuBundle.getValue("GC_PER_CHKBOX"),itsFRETExpParameters.isGCPer());
    itsGcperChkBox.setMnemonic(java.awt.event.KeyEvent.VK_G);
    itsHPDgInternalChkBox=new JCheckBox(MenuBundle.getValue("PROBE_HAIRPIN_CHKBOX"),itsFRETExpParameters.isInternalHairpinDg());
    itsHPDgInternalChkBox.setMnemonic(java.awt.event.KeyEvent.VK_I);
    itsHPBondInternalChkBox=new JCheckBox(MenuBundle.getValue("PROBE_HAIRPIN_BOND_CHKBOX"),itsFRETExpParameters.isInternalHairpinBonds());
    itsHPBondInternalChkBox.setMnemonic(java.awt.event.KeyEvent.VK_N);
    itsDimerDgInternalChkBox=new JCheckBox(MenuBundle.getValue("PROBE_SELFDIMER_CHKBOX"),itsFRETExpParameters.isInternalSelfDimerDg());
    itsDimerDgInternalChkBox.setMnemonic(java.awt.event.KeyEvent.VK_F);
    itsDimerBondInternalChkBox=new JCheckBox(MenuBundle.getValue("PROBE_MAX_SELFDIMER_CHKBOX"),itsFRETExpParameters.isInternalSelfDimerBonds());
    itsDimerBondInternalChkBox.setMnemonic(java.awt.event.KeyEvent.VK_M);
	}

  public  void setValues(){
    // Copies every box state into the shared parameters object that the caller passed in.
    itsFRETExpParameters.setIsProdQuality(itsStatusChkBox.isSelected());
    itsFRETExpParameters.setIsRating(itsRatingChkBox.isSelected());
    itsFRETExpParameters.setIsPosition(itsStartposChkBox.isSelected());
    itsFRETExpParameters.setIsLength(itsLengthChkBox.isSelected());
    itsFRETExpParameters.setIsTM(itsTmChkBox.isSelected());
    itsFRETExpParameters.setIsGCPer(itsGcperChkBox.isSelected());
    itsFRETExpParameters.setIsInternalHairpinDg(itsHPDgInternalChkBox.isSelected());
    itsFRETExpParameters.setIsInternalHairpinBonds(itsHPBondInternalChkBox.isSelected());
    itsFRETExpParameters.setIsInternalSelfDimerDg(itsDimerDgInternalChkBox.isSelected());
    itsFRETExpParameters.setIsInternalSelfDimerBonds(itsDimerBondInternalChkBox.isSelected());
    itsFRETExpParameters.setIsRunLength(itsRunlengthChkBox.isSelected());

    // Runs after the parameters are updated, so the column and header lists match the same
    // selections.
    addSelColumn();
  }

  protected JPanel probePanel(){
    JPanel temp = new JPanel();
    temp.setLayout(new VerticalFlowLayout());
    temp.add(itsStatusChkBox);
    temp.add(itsRatingChkBox);
    temp.add(itsStartposChkBox);
    temp.add(itsLengthChkBox);
    temp.add(itsTmChkBox);
    temp.add(itsGcperChkBox);
    return temp;
  }

  protected JPanel dgPanel(){
    JPanel temp = new JPanel();
    temp.setLayout(new VerticalFlowLayout());

    temp.add(itsDimerDgInternalChkBox);
    temp.add(itsDimerBondInternalChkBox);

    temp.add(itsHPDgInternalChkBox);
    temp.add(itsHPBondInternalChkBox);

    temp.add(itsRunlengthChkBox);
    return temp;
  }

  /**
   * Changes only the boxes; the parameters and the lists keep their old values until setValues is
   * called.
   */
  public void selectAll(boolean value){
    itsStatusChkBox.setSelected(value);
    itsRatingChkBox.setSelected(value);
    itsStartposChkBox.setSelected(value);
    itsGcperChkBox.setSelected(value);
    itsLengthChkBox.setSelected(value);
    itsTmChkBox.setSelected(value);
    itsRunlengthChkBox.setSelected(value);

    itsHPBondInternalChkBox.setSelected(value);
    itsHPDgInternalChkBox.setSelected(value);
    itsDimerBondInternalChkBox.setSelected(value);
    itsDimerDgInternalChkBox.setSelected(value);
  }

  public List getProbeDBColsList(){
    return itsProbeDBColsList;
  }

  public ArrayList getHeaderList(){
    return itsHeaderList;
  }

  /**
   * Fresh lists are made on each call, so earlier selections never accumulate. Worked example:
   * with TABLENAME "P", STATUS "S" and SEQBASE "Q", and only the status box checked, the column
   * list becomes ["P.S", "P.Q"] and the header list becomes the EXPORT_STATUS and EXPORT_PROBE_SEQ
   * texts.
   */
  protected void addSelColumn(){
    itsProbeDBColsList = new ArrayList();
    itsHeaderList = new ArrayList();

    // If "TABLENAME" is absent, Java string concatenation of null gives the prefix "null.".
    String tableNameStr = (String) (itsColNamesHashMap.get("TABLENAME")+".");
    if(itsStatusChkBox.isSelected()) {
       itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("STATUS"));
       itsHeaderList.add(MenuBundle.getValue("EXPORT_STATUS"));
    }
    if(itsRatingChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("RATING"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
    }

    // The sequence column has no check box and is added on every call, after status and rating, so
    // both lists hold at least one entry.
    itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("SEQBASE"));
    itsHeaderList.add(MenuBundle.getValue("EXPORT_PROBE_SEQ"));

    if(itsStartposChkBox.isSelected()) {
      itsProbeDBColsList.add( tableNameStr+itsColNamesHashMap.get("STARTPOS"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_POS"));
    }
    if(itsLengthChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("LENGTH"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
    }
    if(itsTmChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("TM"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_TM"));
    }
    if(itsGcperChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("GCPER"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_GC_PER"));
    }
    // In the export, hairpin columns come before dimer columns, which is the reverse of their
    // order in dgPanel.
    if(itsHPDgInternalChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+  itsColNamesHashMap.get("HPDGINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
    }

    if(itsHPBondInternalChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("HPBONDINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_BOND_INT"));
    }

    if(itsDimerDgInternalChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+ itsColNamesHashMap.get("DIMERDGINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
    }

    if(itsDimerBondInternalChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("DIMERBONDINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_BOND_INT"));
    }
    if(itsRunlengthChkBox.isSelected()) {
      itsProbeDBColsList.add(tableNameStr+itsColNamesHashMap.get("RUNLENGTH"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
    }

  }

  /**
   * Returns the same object given to the constructor, holding the states written by the latest
   * setValues.
   */
  public FRETExpParameters getFRETProbeExpParams()
  {
	return itsFRETExpParameters;  
  }
}
