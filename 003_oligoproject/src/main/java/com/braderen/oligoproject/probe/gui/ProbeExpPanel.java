/*
 * Shows one check box per exportable probe column and keeps them in step with a ProbeExpParameters
 * object. The constructor sets each box from that object's flags and lays the boxes out in two
 * side-by-side columns. setValues copies the box states back into the same object, then calls
 * addSelColumn to rebuild two parallel lists: qualified database column names and their export
 * header labels. Both lists stay null until setValues or addSelColumn has run, so callers must
 * trigger one of these before reading them.
 */
package com.braderen.oligoproject.probe.gui;

import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The panel created by this class is used to add the
 * check boxes containing the headers of all the columns to
 * be exported.
 */
public class ProbeExpPanel extends JPanel {


    /**
     * Parallel to itsProbeDBColsList: entry i is the header label for database column i, and both
     * are replaced together by addSelColumn.
     */
    private ArrayList itsHeaderList; //header names of the exported columns
    /**
     * Entries are "table.column" strings built from itsColNamesHashMap.
     */
    private List itsProbeDBColsList;

    //for the Probe panel
    private JCheckBox itsTypeChkBox;
    /**
     * Each box gets its initial checked state from the matching getter on itsProbeExpParameters in
     * initializeComponents.
     */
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

    /**
     * The same instance passed to the constructor: setValues writes into it and getProbeExpParams
     * hands it back, so the caller sees the updated flags without copying.
     */
    private ProbeExpParameters itsProbeExpParameters;
    /**
     * Looked up with the fixed keys TABLENAME, STATUS, RATING, SEQBASE, STARTPOS, LENGTH, TM,
     * GCPER, HPDGINTR, HPBONDINTR, DIMERDGINTR, DIMERBONDINTR and RUNLENGTH; a missing key yields
     * null, which StringBuffer.append writes as the text "null".
     */
    protected HashMap itsColNamesHashMap;   //for col names

    /**
     * this is the constructor for the class ProbeExpPanel the panel is split into two panels.
     * <ol>
     * <li> 1st panel has the check boxes for status, rating, position, length, Tm and GC%</li>
     * <li> 2nd panel has the check boxes for dimer/hairpin dG and bonds and run length</li>
     * </ol>
     *
     * @param paramObj      ProbeExpParameters
     * @param colNamesHash: HashMap of col names
     */
    public ProbeExpPanel(ProbeExpParameters paramObj, HashMap colNamesHash) {
        itsProbeExpParameters = paramObj;
        itsColNamesHashMap = colNamesHash;
        // Must run before probePanel and dgPanel, because those add the check box fields; unbuilt
        // fields would still be null, and adding null to a container throws.
        initializeComponents();

        //This is the initial panel dispalyed as the select menu
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // The X_AXIS box layout puts the two sub-panels next to each other, and top alignment
        // keeps the shorter second column level with the first.
        setAlignmentY(Component.TOP_ALIGNMENT);
        add(probePanel()); //adding the first panel
        add(dgPanel());

    }

    /**
     * this is the initialise function for assigning values to the check boxes
     */
    private void initializeComponents() {
        // Every label comes from MenuBundle. Each box has its own mnemonic letter (Q, R, P, L, U,
        // T, G, I, N, F, M), so no two boxes share a shortcut.
        itsStatusChkBox = new JCheckBox(MenuBundle.
                                                getValue("STATUS_CHKBOX"),
                                        itsProbeExpParameters.isProdQuality());
        itsStatusChkBox.setMnemonic(KeyEvent.VK_Q);

        itsRatingChkBox = new JCheckBox(MenuBundle.
                                                getValue("RATING_CHKBOX"),
                                        itsProbeExpParameters.isRating());
        itsRatingChkBox.setMnemonic(KeyEvent.VK_R);

        itsStartposChkBox = new JCheckBox(MenuBundle.
                                                  getValue("POS_CHKBOX"),
                                          itsProbeExpParameters.isPosition());
        itsStartposChkBox.setMnemonic(KeyEvent.VK_P);

        itsLengthChkBox = new JCheckBox(MenuBundle.
                                                getValue("LEN_CHKBOX"),
                                        itsProbeExpParameters.isLength());
        itsLengthChkBox.setMnemonic(KeyEvent.VK_L);

        itsRunlengthChkBox = new JCheckBox(MenuBundle.
                                                   getValue("RUNLENGTH"),
                                           itsProbeExpParameters.isRunLength());
        itsRunlengthChkBox.setMnemonic(KeyEvent.VK_U);

        itsTmChkBox = new JCheckBox(MenuBundle.
                                            getValue("TM_CHKBOX"),
                                    itsProbeExpParameters.isTM());
        itsTmChkBox.setMnemonic(KeyEvent.VK_T);

        itsGcperChkBox = new JCheckBox(MenuBundle.
                                               getValue("GC_PER_CHKBOX"),
                                       itsProbeExpParameters.isGCPer());
        itsGcperChkBox.setMnemonic(KeyEvent.VK_G);

        itsHPDgInternalChkBox = new JCheckBox(MenuBundle.getValue(
                "PROBE_HAIRPIN_CHKBOX"), itsProbeExpParameters.isInternalHairpinDg());
        itsHPDgInternalChkBox.setMnemonic(KeyEvent.VK_I);
        itsHPBondInternalChkBox = new JCheckBox(MenuBundle.getValue(
                "PROBE_HAIRPIN_BOND_CHKBOX"), itsProbeExpParameters.isInternalHairpinBonds());
        itsHPBondInternalChkBox.setMnemonic(KeyEvent.VK_N);
        itsDimerDgInternalChkBox = new JCheckBox(MenuBundle.getValue(
                "PROBE_SELFDIMER_CHKBOX"), itsProbeExpParameters.isInternalSelfDimerDg());
        itsDimerDgInternalChkBox.setMnemonic(KeyEvent.VK_F);
        itsDimerBondInternalChkBox = new JCheckBox(MenuBundle.getValue(
                "PROBE_MAX_SELFDIMER_CHKBOX"), itsProbeExpParameters.isInternalSelfDimerBonds());
        itsDimerBondInternalChkBox.setMnemonic(KeyEvent.VK_M);
    }


    /**
     * this is the function for assigning the check box values to the parameter object
     * and building the selected column list.
     */
    public void setValues() {
        // Only copies each box state into the parameter flags; the export lists themselves are
        // rebuilt from the boxes in addSelColumn.
        itsProbeExpParameters.setIsProdQuality(itsStatusChkBox.isSelected());
        itsProbeExpParameters.setIsRating(itsRatingChkBox.isSelected());
        itsProbeExpParameters.setIsPosition(itsStartposChkBox.isSelected());
        itsProbeExpParameters.setIsLength(itsLengthChkBox.isSelected());
        itsProbeExpParameters.setIsTM(itsTmChkBox.isSelected());
        itsProbeExpParameters.setIsGCPer(itsGcperChkBox.isSelected());
        itsProbeExpParameters.setIsInternalHairpinDg(itsHPDgInternalChkBox.isSelected());
        itsProbeExpParameters.setIsInternalHairpinBonds(itsHPBondInternalChkBox.isSelected());
        itsProbeExpParameters.setIsInternalSelfDimerDg(itsDimerDgInternalChkBox.isSelected());
        itsProbeExpParameters.setIsInternalSelfDimerBonds(itsDimerBondInternalChkBox.isSelected());
        itsProbeExpParameters.setIsRunLength(itsRunlengthChkBox.isSelected());

        // Reads the check boxes directly rather than the parameter object, so the lists match what
        // is on screen at this moment.
        addSelColumn();

    }

    /**
     * This is the initial panel which is displayed
     *
     * @return : JPanel.
     */
    protected JPanel probePanel() {

        JPanel probePanel = new JPanel();

        // VerticalFlowLayout stacks the six basic property boxes in a single column.
        probePanel.setLayout(new VerticalFlowLayout());
        probePanel.add(itsStatusChkBox);
        probePanel.add(itsRatingChkBox);
        probePanel.add(itsStartposChkBox);
        probePanel.add(itsLengthChkBox);
        probePanel.add(itsTmChkBox);
        probePanel.add(itsGcperChkBox);

        return probePanel;
    }

    protected JPanel dgPanel() {

        // Second column: dimer boxes first, then hairpin boxes, then run length. This screen order
        // differs from the order addSelColumn uses when it emits these columns.
        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new VerticalFlowLayout());
        propertiesPanel.add(itsDimerDgInternalChkBox);
        propertiesPanel.add(itsDimerBondInternalChkBox);
        propertiesPanel.add(itsHPDgInternalChkBox);
        propertiesPanel.add(itsHPBondInternalChkBox);
        propertiesPanel.add(itsRunlengthChkBox);

        return propertiesPanel;
    }


    /**
     * this method is used to select all check boxes
     *
     * @param val: boolean true/false to select/unselect all the check boxes
     */
    public void selectAll(boolean val) {
        // Changes only the boxes; the parameter object and export lists stay as they were until
        // setValues runs.
        itsStatusChkBox.setSelected(val);
        itsRatingChkBox.setSelected(val);
        itsStartposChkBox.setSelected(val);
        itsGcperChkBox.setSelected(val);
        itsLengthChkBox.setSelected(val);
        itsTmChkBox.setSelected(val);

        itsRunlengthChkBox.setSelected(val);
        itsHPBondInternalChkBox.setSelected(val);
        itsHPDgInternalChkBox.setSelected(val);
        itsDimerBondInternalChkBox.setSelected(val);
        itsDimerDgInternalChkBox.setSelected(val);
    }

    /**
     * this method returns the list of probedb columns
     *
     * @return : list.
     */
    public List getProbeDBColsList() {
        // Returns null if addSelColumn has never run; a later rebuild replaces the list rather
        // than clearing it, so a list obtained earlier keeps its old contents.
        return itsProbeDBColsList;
    }

    /**
     * this method returns the list of header names
     *
     * @return : ArrayList.
     */
    public ArrayList getHeaderList() {
        return itsHeaderList;
    }

    /**
     * this method builds the lists of selected columns and their header names
     */
    protected void addSelColumn() {

        // initialize the arrayList again to avoid duplicate values
        itsProbeDBColsList = new ArrayList();
        // this is for tab header
        itsHeaderList = new ArrayList();
        // For example, TABLENAME "P" and STATUS "S" give the prefix "P." and the column "P.S".
        String tablePrefix = new StringBuffer()
                .append(itsColNamesHashMap.get("TABLENAME")).append(".").toString();


        // Every optional column follows the same pattern: append to both lists together, so
        // indexes always correspond.
        if (itsStatusChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("STATUS")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_STATUS"));
        }

        if (itsRatingChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("RATING")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
        }

        // The sequence column is added with no check box, so the lists always hold at least one
        // entry, placed after status and rating. For example, with only Tm checked, the columns
        // are [prefix+SEQBASE, prefix+TM], with the EXPORT_PROBE_SEQ and EXPORT_TM labels as
        // headers.
        itsProbeDBColsList.add(new StringBuffer()
                .append(tablePrefix)
                .append(itsColNamesHashMap.get("SEQBASE")).toString());
        itsHeaderList.add(MenuBundle.getValue("EXPORT_PROBE_SEQ"));


        if (itsStartposChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("STARTPOS")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_POS"));
        }

        if (itsLengthChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("LENGTH")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
        }

        if (itsTmChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("TM")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_TM"));
        }

        if (itsGcperChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("GCPER")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_GC_PER"));
        }
        // The internal columns are emitted as hairpin dG, hairpin bonds, dimer dG, dimer bonds,
        // then run length. The export column order is fixed here, not by the layout in dgPanel.
        if (itsHPDgInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("HPDGINTR")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
        }
        if (itsHPBondInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("HPBONDINTR")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_BOND_INT"));
        }

        if (itsDimerDgInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("DIMERDGINTR")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
        }
        if (itsDimerBondInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("DIMERBONDINTR")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_BOND_INT"));
        }

        if (itsRunlengthChkBox.isSelected()) {
            itsProbeDBColsList.add(new StringBuffer()
                    .append(tablePrefix)
                    .append(itsColNamesHashMap.get("RUNLENGTH")).toString());
            itsHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
        }
    }

    /**
     * this is function to return the parameter object
     *
     * @return : ProbeExpParameters.
     */
    public ProbeExpParameters getProbeExpParams() {

        // The same object passed to the constructor, so it holds the flags from the last setValues
        // call, or the original flags if setValues was never called.
        return itsProbeExpParameters;
    }
}
