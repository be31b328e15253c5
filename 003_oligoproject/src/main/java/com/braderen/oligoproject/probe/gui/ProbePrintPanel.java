package com.braderen.oligoproject.probe.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.probe.data.ProbePrintParameters;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * This class provides a panel that selects the probe columns to include in the
 * report that is being saved or printed.
 */
public class ProbePrintPanel extends JPanel {

    // These are the units that are used to print.
    final String TM_UNIT = "\272C"; 
    final String DG_UNIT = "\u0394" + "G"; // Capital Delta + "G"
    final String CAL_UNIT = "Kcal/Mol";
    final String LENGTH_UNIT = "bp";
    final String NO_UNIT = "na";

    // Maps printable parameter names to their column names.
    private HashMap itsParamColNamesHashMap;

    // Maps printable parameter names to their names in the GUI.
    protected HashMap itsColNamesHashMap;

    List itsProbeUnitList;

    // Names of the database columns corresponding to the parameters.
    private List itsProbeParamDBColsList;

    // Headers that will be written to the spreadsheet.
    private List itsProbeParamHeaderList;

    // Units for the headers that will be written to the spreadsheet.
    private List itsProbeParamUnitsList;

    private ArrayList itsHeaderList;

    private List itsProbeDBColsList;

    // Type.
    private JCheckBox itsTypeChkBox;
    // Status.
    private JCheckBox itsStatusChkBox;
    // Rating.
    private JCheckBox itsRatingChkBox;
    // Start position.
    private JCheckBox itsStartposChkBox;
    // Length.
    private JCheckBox itsLengthChkBox;
    // Tm.
    private JCheckBox itsTmChkBox;
    // %GC.
    private JCheckBox itsGcperChkBox;
    // Probe hairpin dG.
    private JCheckBox itsHPDgInternalChkBox;
    // Probe self-dimer dG.
    private JCheckBox itsDimerDgInternalChkBox;
    // Run length.
    private JCheckBox itsRunlengthChkBox;

    // The print parameters edited by this panel.
    private ProbePrintParameters itsProbePrintParameters;

    /*
     * This constructor builds a panel to choose the values for one set of Probes.
     */
    public ProbePrintPanel(ProbePrintParameters aPrintParams) {

        // The parameters must be stored before initializeComponents runs, because every checkbox
        // takes its starting state from this object.
        itsProbePrintParameters = aPrintParams;

        // Create the checkboxes from the current parameter values.
        initializeComponents();

        // Build the dialog.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Along the X axis the four panels appear left to right in the order added: the general
        // checkboxes, a spacer, the dG and run length checkboxes, then a wider spacer.
        setAlignmentY(Component.TOP_ALIGNMENT);
        this.add(probePanel());
        this.add(emptyPanel());
        this.add(dgPanel());
        this.add(endEmptyPanel());
    }

    /*
     * This method creates the checkboxes from the print parameters.
     */
    private void initializeComponents() {

        // If the booleans are set, then they are selected.
        itsStatusChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"), itsProbePrintParameters.isProdQuality());
        // Each checkbox gets its own mnemonic letter (Q, R, P, L, U, T, G, I, F). A new checkbox
        // needs a letter not already taken, or two boxes will share a key.
        itsStatusChkBox.setMnemonic(KeyEvent.VK_Q);

        itsRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"), itsProbePrintParameters.isRating());
        itsRatingChkBox.setMnemonic(KeyEvent.VK_R);

        itsStartposChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"), itsProbePrintParameters.isPosition());
        itsStartposChkBox.setMnemonic(KeyEvent.VK_P);

        itsLengthChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"), itsProbePrintParameters.isLength());
        itsLengthChkBox.setMnemonic(KeyEvent.VK_L);

        itsRunlengthChkBox = new JCheckBox(MenuBundle.getValue("RUNLENGTH"), itsProbePrintParameters.isRunLength());
        itsRunlengthChkBox.setMnemonic(KeyEvent.VK_U);

        itsTmChkBox = new JCheckBox(MenuBundle.getValue("TM_CHKBOX"), itsProbePrintParameters.isTM());
        itsTmChkBox.setMnemonic(KeyEvent.VK_T);

        itsGcperChkBox = new JCheckBox(MenuBundle.getValue("GC_PER_CHKBOX"), itsProbePrintParameters.isGCPer());
        itsGcperChkBox.setMnemonic(KeyEvent.VK_G);

        itsHPDgInternalChkBox = new JCheckBox(MenuBundle.getValue("PROBE_HAIRPIN_CHKBOX"), itsProbePrintParameters.isInternalHairpinDg());
        itsHPDgInternalChkBox.setMnemonic(KeyEvent.VK_I);

        itsDimerDgInternalChkBox = new JCheckBox(MenuBundle.getValue("PROBE_SELFDIMER_CHKBOX"), itsProbePrintParameters.isInternalSelfDimerDg());
        itsDimerDgInternalChkBox.setMnemonic(KeyEvent.VK_F);

    }

    /*
     * This method copies the checkbox selections to the print parameters.
     */
    public void setValues() {

        // Nothing reaches the parameters until this runs. Changes from clicks or selectAll stay in
        // the checkboxes only, so a caller that never calls this leaves the parameters as they
        // were.
        itsProbePrintParameters.setIsProdQuality(itsStatusChkBox.isSelected());
        itsProbePrintParameters.setIsRating(itsRatingChkBox.isSelected());
        itsProbePrintParameters.setIsPosition(itsStartposChkBox.isSelected());
        itsProbePrintParameters.setIsLength(itsLengthChkBox.isSelected());
        itsProbePrintParameters.setIsTM(itsTmChkBox.isSelected());
        itsProbePrintParameters.setIsGCPer(itsGcperChkBox.isSelected());
        itsProbePrintParameters.setIsInternalHairpinDg(itsHPDgInternalChkBox.isSelected());
        itsProbePrintParameters.setIsInternalSelfDimerDg(itsDimerDgInternalChkBox.isSelected());
        itsProbePrintParameters.setIsRunLength(itsRunlengthChkBox.isSelected());

    }

    /*
     * This panel contains the general probe checkboxes.
     */
    protected JPanel probePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new VerticalFlowLayout());
        panel.add(itsStatusChkBox);
        panel.add(itsRatingChkBox);
        panel.add(itsStartposChkBox);
        panel.add(itsLengthChkBox);
        panel.add(itsTmChkBox);
        panel.add(itsGcperChkBox);
        return panel;
    }

    /*
     * This panel contains the probe dG and run length checkboxes.
     */
    protected JPanel dgPanel() {
        // Only three checkboxes go in this column, so it is shorter than the six-row probe column
        // beside it.
        JPanel panel = new JPanel();
        panel.setLayout(new VerticalFlowLayout());
        panel.add(itsDimerDgInternalChkBox);
        panel.add(itsHPDgInternalChkBox);

        panel.add(itsRunlengthChkBox);
        return panel;
    }

    /*
     * Select or deselect all checkboxes.
     */
    public void selectAll(boolean isSelected) {

        // This covers all nine checkboxes. A checkbox added later must also be added here, in
        // setValues and in initializeComponents.
        itsStatusChkBox.setSelected(isSelected);
        itsRatingChkBox.setSelected(isSelected);
        itsStartposChkBox.setSelected(isSelected);
        itsGcperChkBox.setSelected(isSelected);
        itsLengthChkBox.setSelected(isSelected);
        itsTmChkBox.setSelected(isSelected);

        itsRunlengthChkBox.setSelected(isSelected);
        itsHPDgInternalChkBox.setSelected(isSelected);
        itsDimerDgInternalChkBox.setSelected(isSelected);
    }

    /* 
    //This method returns the probe unit list.
    //@return List 
    */
    public List getProbeUnitList() {
        // Inside this class the unit list stays null until setProbeUnitList is called. The same
        // holds for the header, units and column lists below.
        return this.itsProbeUnitList;
    }

    public ProbePrintParameters getProbePrintParams() {
        return itsProbePrintParameters;
    }

    /**
     * This replaces only the reference. The checkboxes keep the states read from the earlier
     * parameters, and the next setValues writes those states into the new object.
     */
    public void setProbePrintParams(ProbePrintParameters aPrintParams) {
        this.itsProbePrintParameters = aPrintParams;
    }

    public List getProbeParamHeaderList() {
        return this.itsProbeParamHeaderList;
    }

    /**
     * The given list is stored as is, and the getters return that same list, so changes made by
     * the caller show up here.
     */
    public void setProbeParamHeaderList(ArrayList aList) {
        this.itsProbeParamHeaderList = aList;
    }

    public List getProbeParamUnitList() {
        return this.itsProbeParamUnitsList;
    }

    public List getProbeParamDBColsList() {
        return this.itsProbeParamDBColsList;
    }

    public void setProbeParamUnitsList(ArrayList aList) {
        this.itsProbeParamUnitsList = aList;
    }

    public void setProbeUnitList(ArrayList aList) {
        this.itsProbeUnitList = aList;
    }

    // This panel returns a Jpanel with just empty labels.
    protected JPanel emptyPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new VerticalFlowLayout());
        // Six blank labels match the six rows of probePanel, so this spacer column is as tall as
        // the checkbox column.
        panel.add(new JLabel("             "));
        panel.add(new JLabel("             "));

        panel.add(new JLabel("             "));

        panel.add(new JLabel("             "));

        panel.add(new JLabel("             "));
        panel.add(new JLabel("             "));

        return panel;
    }
    // This panel returns a Jpanel with just empty labels.

    protected JPanel endEmptyPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new VerticalFlowLayout());
        // These labels are wider than those in emptyPanel, leaving more space after the last
        // checkbox column. The six rows again match probePanel.
        panel.add(new JLabel("                     "));
        panel.add(new JLabel("                     "));

        panel.add(new JLabel("                     "));

        panel.add(new JLabel("                     "));

        panel.add(new JLabel("                     "));
        panel.add(new JLabel("                     "));

        return panel;
    }
}
