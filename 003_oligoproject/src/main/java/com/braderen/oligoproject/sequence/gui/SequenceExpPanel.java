/*
 * Panel of check boxes that choose which sequence fields go into an export; it starts from a
 * SequenceExportParameters object and writes the choices back to it. The CDS box is always
 * created, but it is shown and read only when the panel is built with theCDSInfo true. Call
 * setValues before getHeaderList or getSequenceDBColsList, because both return null until then.
 * setValues rebuilds the two lists as parallel entries of export header text and table-qualified
 * column names.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.MenuBundle;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class SequenceExpPanel extends JPanel {
    /**
     * The two lists are filled in parallel by setValues: entry i of the header list labels entry i
     * of the column list.
     */
    private ArrayList itsHeaderList;
    private List itsSeqDBColsList;

    private JCheckBox itsSeqDefChkBox;
    private JCheckBox itsSeqLenChkBox;
    private JCheckBox itsCDSInfoChkBox;
    private boolean itsCDSInfo;


    private SequenceExportParameters itsSequenceExpParams;
    /**
     * Holds the table name under the key TABLENAME and the column names under ACCNNO, DEFINITION,
     * SEQLENGTH and CDSINFO.
     */
    protected HashMap itsColNamesHashMap;

    public static void main(String[] args) {

    }

    public SequenceExpPanel(SequenceExportParameters sequenceExpParams,
                            HashMap ColNamesHashMap) {
        this(sequenceExpParams, ColNamesHashMap, false);
    }
    public SequenceExpPanel(SequenceExportParameters sequenceExpParams,
                            HashMap ColNamesHashMap, boolean theCDSInfo) {
        itsSequenceExpParams = sequenceExpParams;
        itsColNamesHashMap = ColNamesHashMap;
        initializeComponents();
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.setBorder(BorderFactory.createTitledBorder(BorderFactory.
            createEtchedBorder(), MenuBundle.getValue("SEQUENCE")));
        // Set after initializeComponents, which does not read it. It only decides whether the CDS
        // box is shown and later read.
        itsCDSInfo = theCDSInfo;
        this.add(itsSeqDefChkBox);
        this.add(itsSeqLenChkBox);
        if(itsCDSInfo) {
            add(itsCDSInfoChkBox);
        }
    }

    /**
     * Each box starts checked or unchecked according to the matching flag in the export
     * parameters.
     */
    private void initializeComponents() {
        itsSeqDefChkBox = new JCheckBox(MenuBundle.getValue(
            "SEQ_DEF_CHKBOX"),
                                        itsSequenceExpParams.isSeqDefinition());
        itsSeqLenChkBox = new JCheckBox(MenuBundle.getValue(
            "SEQ_LEN_CHKBOX"),
                                        itsSequenceExpParams.isSeqLength());
        itsCDSInfoChkBox = new JCheckBox(MenuBundle.getValue(
            "CDSINFO_CHKBOX"),
                                        itsSequenceExpParams.isCDSInfo());
    }


    /**
     * The CDS box is left unchanged when it is not shown.
     */
    public void selectAll(boolean blnFlag) {
        itsSeqDefChkBox.setSelected(blnFlag);
        itsSeqLenChkBox.setSelected(blnFlag);
        if(itsCDSInfo) {
        itsCDSInfoChkBox.setSelected(blnFlag);
        }
    }

    public ArrayList getHeaderList() {
        return itsHeaderList;
    }

    /**
     * Copies the selections back into the export parameters, then rebuilds both lists from
     * scratch, so repeated calls do not add duplicate entries.
     */
    public void setValues() {
        itsSequenceExpParams.setSeqDefinition(itsSeqDefChkBox.isSelected());
        itsSequenceExpParams.setSeqLength(itsSeqLenChkBox.isSelected());
        if(itsCDSInfo) {
            itsSequenceExpParams.setCDSInfo(itsCDSInfoChkBox.isSelected());
        }
        itsSeqDBColsList = new ArrayList();
        itsHeaderList = new ArrayList();

        // Each column name gets the table name and a dot as a prefix. For example, with table name
        // T and accession column A, the first entry is "T.A", paired with the accession header.
        String tableName = itsColNamesHashMap.get("TABLENAME") + ".";
        itsHeaderList.add(MenuBundle.getValue("EXPORT_ACCESSION_NO"));
        itsSeqDBColsList.add(tableName + itsColNamesHashMap.get(
            "ACCNNO"));

        // Optional columns follow the accession in a fixed order: definition, then length, then
        // CDS info. Each is added only when its box is checked.
        if (itsSeqDefChkBox.isSelected()) {
            itsSeqDBColsList.add(tableName + itsColNamesHashMap.get(
                "DEFINITION"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_DEF"));
        }

        if (itsSeqLenChkBox.isSelected()) {
            itsSeqDBColsList.add(tableName + itsColNamesHashMap.get(
                "SEQLENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_LEN"));
        }

        if(itsCDSInfo && itsCDSInfoChkBox.isSelected()) {
            itsSeqDBColsList.add(tableName + itsColNamesHashMap.get(
                "CDSINFO"));
            itsHeaderList.add(MenuBundle.getValue("CDS_INFO_COL_HEADER"));
        }
    }

    public List getSequenceDBColsList() {
        return itsSeqDBColsList;
    }

    public SequenceExportParameters getSequenceExpParams() {
        return itsSequenceExpParams;
    }

}
