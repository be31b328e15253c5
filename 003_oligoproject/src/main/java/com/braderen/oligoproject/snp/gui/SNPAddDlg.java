/*
 * Shows a modal dialog where the user enters single-base SNPs for one sequence, each as a mutant
 * base and a 1-based position, and collects them in a read-only table. The Add and OK buttons both
 * go through validateText, which checks the two fields and then either appends a new row or
 * replaces the base of the row that already holds that position. Selecting a row copies it back
 * into the fields, so pressing Add again edits that row. On OK the rows become SeqFeature objects,
 * the dialog hides with itsOption set to OK, and the caller reads them from getSnpList.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The OK, Cancel and Help buttons, the shared button listener, itsParentFrame, itsOption and
 * itsHelpDialog used below are not declared here and come from PAbstractDlg.
 */
public class SNPAddDlg extends PAbstractDlg {
    private final int MAX_DIGITES = 6;

    /**
     * Column indexes into the table model built in initializeComponents, whose columns are, in
     * order, the row number, the mutant base and the position text.
     */
    public static final int COUNT_COLUMN = 0;
    public static final int SNPBASE_COLUMN = 1;
    public static final int SNPPOS_COLUMN = 2;
    public static final int SEQLEN_COLUMN = 3;
    public static final int CHECKED_COLUMN = 4;

    private JTable itsSnpTbl;
    private JButton itsAddBtn;
    private JTextField itsAccnNoTxtFld;
    private IntegerField itsSnpLocTxtFld;
    /**
     * Holds the mutant base letter; the table stores it as typed, and it is only upper-cased in
     * setValues.
     */
    StringField itsMutantBaseTxtFld;

    private String itsAccnNo;

    /**
     * Filled by setValues when OK is pressed and handed to the caller through getSnpList.
     */
    private List itsSnpList = new ArrayList();
    /**
     * Value shown in the "#" column of the next new row; it grows only when a row is appended, not
     * when an existing position is updated.
     */
    private int itsSNPCount = 1;

    private SelectedSeqInfo itsSelSeqInfo;
    private String itsHelpFileName = "";

    /**
     * initializeComponents must run before setLayout because setLayout adds the fields and table
     * it creates, and pack runs last so it can size and centre the finished layout.
     */
    public SNPAddDlg(TopFrame parent, String accnNo, SelectedSeqInfo selSeqInfo, String helpFileName) {
        super(parent, MenuBundle.getValue("ADDSNP_DLG_TITLE"));
        itsAccnNo = accnNo;
        itsSelSeqInfo = selSeqInfo;
        itsHelpFileName = helpFileName;
        initializeComponents();
        setLayout();
        // Mnemonics for the dialog are set up only when PApplication.itsOS is 2.
        if (PApplication.itsOS == 2) {
            SequenceUtils.setMnemonicsForDialog(this);
        }
        pack();
    }


    /**
     * Override method of super class to set the layout of the dialog box
     */
    protected void setLayout() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JScrollPane(itsSnpTbl));

        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(addSNPPanel());
        mainPanel.add(panel);
        mainPanel.add(btnPanel());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
    }


    /**
     * Besides packing, this makes the dialog modal and non-resizable and gives it a fixed height
     * of 325 with a width 100 less than preferred.
     */
    public void pack(){
        super.pack();
        this.setModal(true);
        setResizable(false);
        int initialHeight = 325;
        setSize(getPreferredSize().width - 100, initialHeight);
        Dimension mainFrameSize = getParent().getSize();
        Dimension currentSize = this.getSize();
        // The offsets come from the parent's size only, not its screen position; for a 1000x800
        // parent and a 400x325 dialog, x = 500 - 200 = 300 and y = 400 - 162 = 238.
        int xDisplay = (mainFrameSize.width / 2) - (currentSize.width / 2);
        int yDisplay = (mainFrameSize.height / 2) - (currentSize.height / 2);
        this.setLocation(xDisplay, yDisplay);
    }

    /**
     * Method to initialize the components of the dialog box
     */
    protected void initializeComponents() {
        // Runs first because itsOkBtn and itsBtnListener, which are used below, come from the
        // superclass.
        super.initializeComponents();
        itsAddBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_ADD"));
        itsAddBtn.setMnemonic('A');

        itsAccnNoTxtFld = new JTextField(15);
        itsAccnNoTxtFld.setEditable(false);
        itsAccnNoTxtFld.setText(itsAccnNo);
        itsAccnNoTxtFld.setBackground(getBackground());

        // Enter presses OK; the Add button is kept from ever becoming the default button further
        // down.
        getRootPane().setDefaultButton(itsOkBtn);

        try {
            itsSnpLocTxtFld = new IntegerField();
            // The field is created and capped inside the try, so if the toolkit rejects the range
            // the exceptions are only printed.
            itsSnpLocTxtFld.setMaximumValue(999999999);
        } catch (TKOutOfRangeException outOfRangeException) {
            outOfRangeException.printStackTrace();
        } catch (TKBadRangeException badRangeException) {
            badRangeException.printStackTrace();
        }
        itsSnpLocTxtFld.setColumns(15);

        itsMutantBaseTxtFld = new StringField("ATGCatgc", 1, 1);
        itsMutantBaseTxtFld.setShowCaps(true);
        itsMutantBaseTxtFld.setColumns(15);

        Vector snpColumns = new Vector();
        snpColumns.add("#");
        snpColumns.add("Mutant Base");
        snpColumns.add("SNP Position");

        Vector snpData = new Vector();

        DefaultTableModel model = new DefaultTableModel(snpData, snpColumns);
        // Cells are read-only, so rows change only through validateText and selection only copies
        // values out.
        itsSnpTbl = new JTable() {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        itsSnpTbl.setModel(model);
        itsSnpTbl.getTableHeader().setReorderingAllowed(false);
        // A JList selection model is installed so the TableSelectionListener is attached before
        // the table starts using it.
        ListSelectionModel lsm = new JList().getSelectionModel();
        lsm.addListSelectionListener(new TableSelectionListener());
        itsSnpTbl.setSelectionModel(lsm);
        // single row in the table can be selected at a time.
        itsSnpTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsAddBtn.addActionListener(itsBtnListener);
        itsAddBtn.setDefaultCapable(false);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }

            // Puts the cursor in the mutant base field when the dialog first appears.
            public void windowOpened(WindowEvent we) {
                itsMutantBaseTxtFld.requestFocus();
            }
        });
    }

    /**
     * Function method to set the values to the data members of the seqfeature object as per the values in the snplist table
     */
    public void setValues() {
        try {
            // Fetches the next feature number once and then increments it per row; if it returns 7
            // and the table has three rows, they get feature numbers 7, 8 and 9.
            int maxFNo = com.braderen.oligoproject.sequence.database.SeqFeatureModule.nextFNo(itsSelSeqInfo.getSeqNo());
            int count = itsSnpTbl.getRowCount();
            for (int i = 0; i < count; i++) {
                SeqFeature snpInfo = new SeqFeature();
                String selValue = (String) itsSnpTbl.getValueAt(i, SNPPOS_COLUMN);
                String mutantBase = (String) itsSnpTbl.getValueAt(i,SNPBASE_COLUMN);
                snpInfo.setSeqNo(itsSelSeqInfo.getSeqNo());
                snpInfo.setFeatureNo(maxFNo++);
                // The same parsed position becomes the location text and both the start and end,
                // so each feature covers exactly one base.
                snpInfo.setLocationDescription(Integer.parseInt(selValue) + "");
                snpInfo.setStartPos(Integer.parseInt(selValue));
                snpInfo.setEndPos(Integer.parseInt(selValue));
                // Locale.ENGLISH keeps upper-casing of a, t, g, c independent of the default
                // locale.
                snpInfo.setFeatureBases(mutantBase.toUpperCase(Locale.ENGLISH));
                snpInfo.setFeatureType("Snp");
                // Only the last row's feature gets status true; all earlier ones get false.
                if (i == count - 1) {
                    snpInfo.setStatus(true);
                } else {
                    snpInfo.setStatus(false);
                }
                itsSnpList.add(snpInfo);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function method to set up the panel for adding SNP
     *
     * @return JPanel
     */
    private JPanel addSNPPanel() {
        JLabel accnNoLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
        accnNoLbl.setLabelFor(itsAccnNoTxtFld);
        JLabel snpLocLbl = new JLabel(MenuBundle.getValue("SNP_POSITION_LBL"));
        snpLocLbl.setDisplayedMnemonic('P');
        snpLocLbl.setLabelFor(itsSnpLocTxtFld);
        JLabel mutantBaseLbl = new JLabel(MenuBundle.getValue("SNP_MUTANT_BASE_LBL"));
        mutantBaseLbl.setDisplayedMnemonic('M');
        mutantBaseLbl.setLabelFor(itsMutantBaseTxtFld);

        JPanel accnNoLblPanel = new JPanel();
        accnNoLblPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        accnNoLblPanel.add(accnNoLbl);
        JPanel snpLocLblPanel = new JPanel();
        snpLocLblPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        snpLocLblPanel.add(snpLocLbl);
        JPanel mutantBaseLblPanel = new JPanel();
        mutantBaseLblPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        mutantBaseLblPanel.add(mutantBaseLbl);

        // Labels and fields sit in two parallel one-column grids, so their rows line up only if
        // both grids add accession, mutant base and position in the same order.
        JPanel lblPanel = new JPanel(new GridLayout(0, 1));
        lblPanel.add(accnNoLblPanel);
        lblPanel.add(mutantBaseLblPanel);
        lblPanel.add(snpLocLblPanel);

        JPanel accnNoPanel = new JPanel();
        accnNoPanel.add(itsAccnNoTxtFld);
        JPanel snpLocPanel = new JPanel();
        snpLocPanel.add(itsSnpLocTxtFld);
        JPanel mutantBasePanel = new JPanel();
        mutantBasePanel.add(itsMutantBaseTxtFld);

        JPanel textPanel = new JPanel(new GridLayout(0, 1));
        textPanel.add(accnNoPanel);
        textPanel.add(mutantBasePanel);
        textPanel.add(snpLocPanel);



        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
        mainPanel.add(lblPanel);
        mainPanel.add(textPanel);

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(itsAddBtn);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(mainPanel);
        panel.add(btnPanel);
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createRaisedBevelBorder()));
        return panel;
    }

    /**
     * Getter method to get the list of the SNP
     *
     * @return List
     */
    public List getSnpList() {
        return itsSnpList;
    }

    /**
     * Method to add the ok button and cancel button and help button in the
     * panel at the bottom of the dialog of addsnp
     *
     * @return JPanel
     */
    private JPanel btnPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(itsOkBtn);
        btnPanel.add(itsCancelBtn);
        btnPanel.add(itsHelpBtn);
        return btnPanel;
    }

    /**
     * Despite its name, it validates the fields and then also commits them to the table; it
     * returns false after showing a message and focusing the faulty field, or true once a row has
     * been added or updated.
     */
    private boolean validateText() {
        if (itsMutantBaseTxtFld.getText().length() == 0 && itsSnpLocTxtFld.getText().length() == 0) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("VALID_BASE_POS"), MSGBundle.getValue("INVALID_BASE_POSITION"), JOptionPane.ERROR_MESSAGE);
            itsMutantBaseTxtFld.grabFocus();
            return false;
        } else if (itsMutantBaseTxtFld.getText().length() == 0) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("EMPTY_FIELD_CHARACTER"), MSGBundle.getValue("INVALIDCHARACTER"), JOptionPane.ERROR_MESSAGE);
            itsMutantBaseTxtFld.grabFocus();
            return false;
        } else if (itsSnpLocTxtFld.getText().length() == 0) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("EMPTY_FIELD_NUMBER"), MSGBundle.getValue("INVALIDNUMBER"), JOptionPane.ERROR_MESSAGE);
            itsSnpLocTxtFld.requestFocus();
            return false;
        }
        // The empty checks above guarantee there is text to parse.
        int snppos = Integer.parseInt(itsSnpLocTxtFld.getText().trim());
        int seqLength = itsSelSeqInfo.getSeqLength();
        // The valid range is 1 to the sequence length inclusive; for a length of 500, positions 0
        // and 501 are rejected and 1 and 500 are accepted.
        if (snppos < 1 || snppos > seqLength) {
            // The word separator for the message comes from the system property "space".
            String space = System.getProperty("space");
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("VALID_RANGE") + space + "1" + space + MSGBundle.getValue("AND") + space + seqLength + ".", MSGBundle.getValue("OUT_OF_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
            itsSnpLocTxtFld.grabFocus();
            return false;
        }

        int selectedRow = itsSnpTbl.getSelectedRow();
        String count = new String(itsSNPCount + "");
        DefaultTableModel model = (DefaultTableModel) itsSnpTbl.getModel();
        Vector rowData = new Vector();
        String position = itsSnpLocTxtFld.getText();
        String mutantBase  = itsMutantBaseTxtFld.getText();
        // A position already in the table only has its base replaced, keeping its row number and
        // leaving the counter as is; both branches clear the fields for the next entry.
        int duplicateFlag = isDuplicate(model, position);
        if (duplicateFlag != -1) {
            model.setValueAt(mutantBase, duplicateFlag, SNPBASE_COLUMN);
            itsSnpLocTxtFld.setText("");
            itsMutantBaseTxtFld.setText("");
        } else {
            rowData.add(count);
            rowData.add(mutantBase);
            rowData.add(position);
            model.addRow(rowData);
            itsSnpLocTxtFld.setText("");
            itsMutantBaseTxtFld.setText("");
            itsSNPCount++;
        }
        itsMutantBaseTxtFld.grabFocus();
        return true;
    }

    /**
     * Function method to check if the incoming position is duplicate, i.e., already existing is the list
     *
     * @param model
     * @param position
     * @return  row index of the existing position, or -1 if there is none
     */
    private int isDuplicate(TableModel model, String position) {
        // Positions are matched by exact string equality of the stored text, not by numeric value,
        // so "012" and "12" count as different positions.
        for (int i = 0; i < model.getRowCount(); i++) {
            String pos = (String) model.getValueAt(i, SNPPOS_COLUMN);
            if (pos.equals(position)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * method for the action to be taken when a particular button in the dialog is pressed
     *
     * @param ae
     */
    @Override
    protected void actions(ActionEvent ae) {
        // Buttons are told apart by their action command, which for a JButton defaults to its
        // label, so the commands compared here are the localized button texts.
        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            // With both fields empty and at least one row present, the table is committed as is
            // and validateText is skipped; otherwise validateText must accept, and so add, the
            // typed entry first.
            if ((itsMutantBaseTxtFld.getText().length() == 0 && itsSnpLocTxtFld.getText().length() == 0 && itsSnpTbl.getRowCount() > 0) || validateText()) {
                setValues();
                // A shorter list means setValues stopped on an exception, so the error is shown
                // and the dialog stays open.
                if (itsSnpList.size() != itsSnpTbl.getRowCount()) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("VALID_BASE_POS"), MSGBundle.getValue("INVALID_BASE_POSITION"), JOptionPane.ERROR_MESSAGE);
                } else {
                    itsOption = JOptionPane.OK_OPTION;
                    this.setVisible(false);
                }
            }
        }
        // Add with both fields empty or only the base empty shows a message here; when a base is
        // present, validateText handles a missing or out-of-range position.
        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_ADD"))) {
            if (itsMutantBaseTxtFld.getText().length() == 0 && itsSnpLocTxtFld.getText().length() == 0){
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("VALID_BASE_POS"), MSGBundle.getValue("INVALID_BASE_POSITION"), JOptionPane.ERROR_MESSAGE);
                itsMutantBaseTxtFld.grabFocus();
                return;
            } else if (itsMutantBaseTxtFld.getText().length() != 0 ) {
                validateText();
            } else {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("EMPTY_FIELD_CHARACTER"), MSGBundle.getValue("INVALIDCHARACTER"), JOptionPane.ERROR_MESSAGE);
                itsMutantBaseTxtFld.requestFocus();
            }
        }
        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                // Failures to open the help file are only printed.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
                itsHelpDialog.showHelp();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the mutant base field, the same field that gets focus when the window opens.
     */
    public Component getIntiatorComponent() {
        return itsMutantBaseTxtFld;
    }

    /**
     * Copies the selected row into the entry fields; because the position then matches that row,
     * pressing Add updates its base instead of adding a duplicate.
     */
    private class TableSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            int index = itsSnpTbl.getSelectedRow();
            // only copy the row into the fields when exactly one row is selected
            if (itsSnpTbl.getSelectedRowCount() != 1) {
                return;
            }
            String mutantBase = (String) itsSnpTbl.getValueAt(index, SNPBASE_COLUMN);
            String position = (String) itsSnpTbl.getValueAt(index, SNPPOS_COLUMN);
            itsSnpLocTxtFld.setText(position);
            itsMutantBaseTxtFld.setText(mutantBase);
        }
    }
}
