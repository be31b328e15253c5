package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.CHomologySeq;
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
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * CrossHomologyDlg shows the Cross Homology after BLAST has been done. The user can check any
 * listed cross homology sequence that should be avoided.
 */
public class CrossHomologyDlg extends PAbstractDlg {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    /** set the values to check cell. */
    private boolean[] isChecked = new boolean[0];

    /** Has all the cross homology details. */
    private List itsHomologySeqList;

    /** Button to launch the Blast details window          */
    private JButton itsBlastDetailsBtn;

    /** Clear all the check boxes for homology sequence. */
    private JButton itsClearAllBtn;

    /** Check all the check boxes for homology sequence. */
    private JButton itsCheckAllBtn;

    /** button for update action */
    private JButton itsUpdateBtn;

    /** homologyTable, every row in the JTable corresponds to a homology sequence. */
    HomologyTable itsCrossHomologyTbl;

    /** text field for taking user entered thrss val. */
    JTextField itsEValThrsTxtFld;

    /** threshold value. */
    double itsThresholdValue = 0.0;

    /** help file key. */
    private String itsHelpFile = "";

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new dialog class using the parameter list.
     *
     * @param parent dialog parent
     * @param homologySeqList list of cross homology sequence details
     * @param helpFile help file key
     * @param thrsVal the threshold value
     */
    public CrossHomologyDlg(TopFrame parent, List homologySeqList, String helpFile, double thrsVal) {
        super(parent, MenuBundle.getValue("CHOMOLOGY_DLG_TITLE"));
        itsHomologySeqList = homologySeqList;
        itsHelpFile = helpFile;
        itsThresholdValue = thrsVal;

        initializeComponents();
        setLayout();

        // Presumably sizes the dialog to 700 by 400.
        pack(700, 400, true);
        addWindowListener(new WindowAdapter() {
                /**
                 * Close the dialog.
                 *
                 * @param e window closing event
                 */
                public void windowClosing(WindowEvent e) {
                    closeDialog();
                }

                /**
                 * Opening the dialog.
                 *
                 * @param e window opening event
                 */
                public void windowOpened(WindowEvent e) {
                    // Starts with focus on OK so the Enter key confirms the dialog.
                    itsOkBtn.requestFocus();
                }
            });
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Initializes the components of the dialog.
     */
    protected void initializeComponents() {
        super.initializeComponents();

        // One row by five columns; the column indexes match the constants CHECKED_COLUMN through
        // FROM_TO_COLUMN.
        DefaultTableModel dtm = new DefaultTableModel(1, 5) {
                /**
                 * Method to get the column class.
                 *
                 * @param column column number.
                 *
                 * @return the Class for the column. Returns the Class for the first values i.e Boolean.
                 */
                public Class getColumnClass(int column) {
                    if (column == CHECKED_COLUMN) {
                        // Reads the class of the row 0 value so the checkbox column renders as
                        // Boolean; this needs at least one row, which the placeholder row
                        // guarantees until real rows are inserted in front of it.
                        return getValueAt(0, column).getClass();
                    }

                    return super.getColumnClass(column);
                }

                /**
                 * Overriding DefaultTableModel.  Cell edit is enabled only for CHECKED_COLUMN.
                 *
                 * @param row row number.
                 * @param column column number.
                 *
                 * @return Sets edit for the Checkbox column.
                 */
                public boolean isCellEditable(int row, int column) {
                    // Only the checkbox column can be edited; all other cells are read only.
                    if (column == CHECKED_COLUMN) {
                        return true;
                    }

                    return false;
                }

                /**
                 * Overriding DefaultTableModel.
                 *
                 * @param column column number.
                 *
                 * @return Column names.
                 */
                public String getColumnName(int column) {
                    String value = "";

                    switch (column) {
                    case 0:
                        value = "Avoid";

                        break;

                    case 1:
                        value = MenuBundle.getValue("REFERENCE_COLUMN");

                        break;

                    case 2:
                        value = MenuBundle.getValue("DESCRIPTION_COLUMN");

                        break;

                    case 3:
                        value = MenuBundle.getValue("EVALUE_COLUMN");

                        break;

                    case 4:
                        value = MenuBundle.getValue("FROM_TO_COLUMN");

                        break;

                    default:
                        value = "";

                        break;
                    }

                    return value;
                }
            };
        itsCrossHomologyTbl = new HomologyTable(this, dtm);
        itsCrossHomologyTbl.getTableHeader().setReorderingAllowed(false);
        itsCrossHomologyTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        itsBlastDetailsBtn = new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));
        itsBlastDetailsBtn.addActionListener(new ActionListener() {
                /**
                 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
                 */
                public void actionPerformed(ActionEvent evt) {
                    String file = "";

                    if (!itsParentFrame.getSelectedSeqInfo().isEmpty()) {
                        SelectedSeqInfo selSeqInfo = (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0);

                        try {
                            int blastId = -1;
                            // Mode 0 picks the BLAST result for the first selected sequence;
                            // nothing happens when no sequence is selected.
                            blastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeqNoAndMode(selSeqInfo
                                        .getSeqNo(), 0);
                            file = file + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(blastId);

                            // The result is written to a fixed output file under the working
                            // directory, so each view overwrites the previous one.
                            String outFile = System.getProperty("user.dir") + System.getProperty("file.separator") +
                                FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") +
                                FileBundle.getValue("OUTPUT_FILE");
                            File tempOutFile = new File(outFile);

                            String outFormat = DBModuleFactory.getBlastParameterModule().getOutputFromat(selSeqInfo
                                        .getSeqNo(), 0);

                            //Copy the data to temp viewer file
                            SequenceUtils.writeTextFile(file, outFile);

                            // XML output also gets the viewer template file copied beside it so
                            // the browser can display it.
                            if (outFormat.equals("XML")) {
                                String template = System.getProperty("user.dir") +
                                    System.getProperty("file.separator") + FileBundle.getValue("VIEWER_FLDR") +
                                    System.getProperty("file.separator") + "Blast" + System.getProperty("file.separator") +
                                    FileBundle.getValue("BLAST_VIEWER_FILE");
                                XmlTransformer.transform(new File(template), tempOutFile);
                            }

                            SiteLauncher.displaySite("file://" + outFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
        itsCheckAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));

        itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsClearAllBtn.setPreferredSize(itsBlastDetailsBtn.getPreferredSize());
        itsCheckAllBtn.setPreferredSize(itsBlastDetailsBtn.getPreferredSize());

        itsUpdateBtn = new JButton(MenuBundle.getValue("UPDATE_BTN"));
        itsUpdateBtn.setMnemonic(KeyEvent.VK_U);

        // Adding listener for update button.
        itsUpdateBtn.addActionListener(new ActionListener() {
                /**
                 * Updates the check status if the entered value is valid.
                 *
                 * @param evt ActionEvent.
                 */
                public void actionPerformed(ActionEvent evt) {
                    if (setValues()) {
                        updateCheckStatus();
                    }
                }
            });

        addData();

        setColumnSize();

        // The model is built with one placeholder row so getColumnClass can read a value at row 0;
        // addData inserts real rows before it, so the placeholder ends up last and is removed here
        // when the list is non-empty. With an empty list the placeholder row stays as the only
        // row.
        if (itsCrossHomologyTbl.getRowCount() > itsHomologySeqList.size()) {
            ((DefaultTableModel)itsCrossHomologyTbl.getModel()).removeRow(itsCrossHomologyTbl.getRowCount() - 1);
        }

        itsCrossHomologyTbl.setRowHeight(itsCrossHomologyTbl.getRowHeight() + 2);

        // Clicking a reference cell opens it in the browser.
        itsCrossHomologyTbl.addMouseListener(new MouseInputAdapter() {
                public void mouseClicked(MouseEvent e) {
                    launchBrowser(e);
                }
            });

        // Adding mouse motion listener.
        itsCrossHomologyTbl.addMouseMotionListener(new CrossHomologyDlgClosure6(this));

        try {
            final String keysBuff = "0123456789+-e.E";

            itsEValThrsTxtFld = new JTextField("0.0");
            itsEValThrsTxtFld.addKeyListener(new CrossHomologyDlgClosure7(this));

            // Shows the threshold passed in as the starting field text, and as the tooltip.
            Double thrsBD = new Double(itsThresholdValue);
            itsEValThrsTxtFld.setText(thrsBD.toString());

            itsEValThrsTxtFld.setMaximumSize(new Dimension(40, 20));
            itsEValThrsTxtFld.setPreferredSize(new Dimension(40, 20));
            itsEValThrsTxtFld.setMinimumSize(new Dimension(30, 20));
            itsEValThrsTxtFld.setToolTipText(itsEValThrsTxtFld.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the check status of the table.
     */
    public void updateCheckStatus() {
        double threshold = 0;

        try {
            // If the field text does not parse, the threshold stays 0, so every row with a
            // positive e-value becomes checked.
            threshold = new Double(itsEValThrsTxtFld.getText()).doubleValue();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        for (int i = 0; i < itsCrossHomologyTbl.getRowCount(); i++) {
            double eVal = 0;

            try {
                eVal = Double.parseDouble(itsCrossHomologyTbl.getValueAt(i, EVALUE_COLUMN).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A row is marked for avoidance when its e-value exceeds the threshold; with threshold
            // 0.001, e-value 0.01 is checked and 0.0001 is cleared. An e-value that fails to parse
            // stays 0 and is cleared for any threshold of 0 or more.
            if (threshold < eVal) {
                itsCrossHomologyTbl.setValueAt(new Boolean(true), i, CHECKED_COLUMN);
            } else {
                itsCrossHomologyTbl.setValueAt(new Boolean(false), i, CHECKED_COLUMN);
            }
        }
    }

    /**
     * Layout formatting of the components.
     */
    protected void setLayout() {
        JScrollPane jsp = new JScrollPane(itsCrossHomologyTbl);
        getContentPane().add(jsp, BorderLayout.CENTER);

        JPanel btmPnl = new JPanel();
        btmPnl.setLayout(new BorderLayout());

        btmPnl.add(createEValThrsPanel(), BorderLayout.NORTH);

        btmPnl.add(btnPanel(), BorderLayout.SOUTH);

        getContentPane().add(btmPnl, BorderLayout.SOUTH);
    }

    /**
     * Creates the panel for user entered e-value entry and update button.
     *
     * @return the e-value threshold panel.
     */
    protected JPanel createEValThrsPanel() {
        JPanel evalPnl = new JPanel();
        JLabel evalUsrEntLbl = new JLabel(MenuBundle.getValue("SELECT_EVAL_LBL"));
        evalUsrEntLbl.setDisplayedMnemonic(KeyEvent.VK_E);
        evalUsrEntLbl.setLabelFor(itsEValThrsTxtFld);
        evalPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
        evalPnl.add(evalUsrEntLbl);
        evalPnl.add(itsEValThrsTxtFld);
        evalPnl.add(itsUpdateBtn);

        return evalPnl;
    }


    /**
     * Launch the browser with the http url.
     *
     * @param me mouse event
     */
    final void launchBrowser(MouseEvent me) {
        // Launch the browser with the http url
        Point pt = me.getPoint();
        int c = itsCrossHomologyTbl.columnAtPoint(pt);

        // Only clicks on the reference column open a browser; other columns ignore the click.
        if (c == REFERENCE_COLUMN) {
            // rowAtPoint returns -1 when the point is below the last row, and getValueAt is then
            // called with that value.
            int rs = itsCrossHomologyTbl.rowAtPoint(pt);
            String rowData = (String)itsCrossHomologyTbl.getValueAt(rs, c);

            // The reference cell text is split on "|" and only the first two tokens are kept; the
            // second token is appended to the query URL. If the text has fewer than two tokens,
            // tokens[1] stays null and the URL ends in "null".
            StringTokenizer st = new StringTokenizer(rowData, "|");
            int i = 0;
            int mTags = 2;
            String[] tokens = new String[mTags];

            while (st.hasMoreTokens()) {
                tokens[i++] = st.nextToken();

                if (i == mTags) {
                    break;
                }
            }

            try {
                final String url = QueryBundle.getValue("ENTREZ_QUERY_URL") + tokens[1];
                SiteLauncher.displaySite(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Layout for the buttons.
     *
     * @return panel with buttons.
     */
    private JPanel btnPanel() {
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        btnPanel.add(itsBlastDetailsBtn);
        btnPanel.add(itsCheckAllBtn);
        btnPanel.add(itsClearAllBtn);

        JPanel pnl = new JPanel();
        pnl.setLayout(new FlowLayout(FlowLayout.LEFT));
        pnl.add(itsOkBtn);
        pnl.add(itsCancelBtn);
        pnl.add(itsHelpBtn);

        itsBlastDetailsBtn.setMnemonic(KeyEvent.VK_D);
        itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
        itsCheckAllBtn.setMnemonic(KeyEvent.VK_A);
        itsCheckAllBtn.addActionListener(itsBtnListener);
        itsClearAllBtn.addActionListener(itsBtnListener);

        itsBlastDetailsBtn.setDefaultCapable(false);
        itsCheckAllBtn.setDefaultCapable(false);
        itsClearAllBtn.setDefaultCapable(false);

        JPanel pnl1 = new JPanel();
        pnl1.add(new JLabel("   "));

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(btnPanel, BorderLayout.WEST);
        panel.add(pnl1, BorderLayout.CENTER);
        panel.add(pnl, BorderLayout.EAST);

        return panel;
    }

    /**
     * setBlastDetailAction.
     *
     * @param action Action.
     */
    public void setBlastDetailAction(Action action) {
    }

    /**
     * Adds data to the cross homology table.
     */
    private void addData() {
        int counter = 0;

        for (Iterator cItr = itsHomologySeqList.iterator(); cItr.hasNext();) {
            // The region list is fetched by index counter while the sequence object is fetched
            // from the iterator further down; both refer to the same element only because counter
            // advances once per next() call.
            ArrayList regionList = (ArrayList)((CHomologySeq)itsHomologySeqList.get(counter)).getHomologyRegionList();
            Iterator ritr = regionList.iterator();
            String regionsStr = "";

            while (ritr.hasNext()) {
                regionsStr = regionsStr + ritr.next() + ",";
            }

            // Drops the trailing comma appended after the last region, so regions 5 and 9 give
            // "5,9"; an empty region list leaves an empty string.
            if (regionsStr.lastIndexOf(",") != -1) {
                regionsStr = regionsStr.substring(0, regionsStr.lastIndexOf(","));
            }

            // next() is called only here, after the regions are read, so each pass consumes
            // exactly one list element.
            CHomologySeq homSeqObj = (CHomologySeq)cItr.next();

            Object[] rowData = {
                    new Boolean(homSeqObj.isChecked()),
                    "<HTML><U>" + homSeqObj.getSeqReference() + "</U></HTML>", homSeqObj.getSeqDefinition(),
                    homSeqObj.getEValue() + "", regionsStr
                };

            ((DefaultTableModel)itsCrossHomologyTbl.getModel()).insertRow(counter, rowData);
            counter++;
        }
    }

    /**
     * Sets the column width.
     */
    private void setColumnSize() {
        final int MIN_WIDTH = 15;
        TableColumnModel columnModel = itsCrossHomologyTbl.getColumnModel();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        FontMetrics fontMetric = toolkit.getFontMetrics(getFont());

        int descWidth = fontMetric.stringWidth("E-Value");
        int selectWidth = 40;
        // The reference column takes the table width left after 200 pixels and the checkbox
        // column; the description width is measured but not used.
        int homologyWidth = itsCrossHomologyTbl.getPreferredSize().width - 200 - selectWidth;

        columnModel.getColumn(0).setPreferredWidth(selectWidth);
        columnModel.getColumn(1).setPreferredWidth(homologyWidth);
        columnModel.getColumn(2).setPreferredWidth(170);
        columnModel.getColumn(3).setPreferredWidth(MIN_WIDTH);
    }

    /**
     * Get the homology sequence checked status.
     *
     * @return array of check value s for the homology sequence.
     */
    public boolean[] getCheckedValues() {
        return isChecked;
    }

    /**
     * handle the events.
     *
     * @param evt action event.
     */
    protected void actions(ActionEvent evt) {
        if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            // OK closes the dialog only when setValues accepts the threshold text; itsOption 0
            // marks the OK result.
            if (setValues()) {
                itsOption = 0;
                save();
                dispose();
            }
        }

        // Button action commands are compared with their bundle labels, so the keys used here must
        // match the labels set on the buttons.
        if (evt.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))) {
            setStatus(true);
            itsOption = SELECTALL_OPTION;
        }

        if (evt.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))) {
            setStatus(false);
            itsOption = CLEARALL_OPTION;
        }

        if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
                itsHelpDialog.showHelp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Save the values so that it can be accessed by the classes.
     */
    private void save() {
        // The array is rebuilt from the table on OK so getCheckedValues returns one entry per row
        // in table order, which matches the order of the homology list.
        isChecked = new boolean[itsCrossHomologyTbl.getRowCount()];

        for (int i = 0; i < itsCrossHomologyTbl.getRowCount(); i++) {
            isChecked[i] = ((Boolean)itsCrossHomologyTbl.getValueAt(i, CHECKED_COLUMN)).booleanValue();
        }

        // The stored threshold is taken from the field only on OK; Cancel leaves the value passed
        // to the constructor.
        itsThresholdValue = Double.valueOf(itsEValThrsTxtFld.getText()).doubleValue();
    }

    /**
     * set the status to true/ false for the homology sequence based on the parameter value.
     *
     * @param status Status.
     */
    private void setStatus(boolean status) {
        for (int i = 0; i < itsCrossHomologyTbl.getRowCount(); i++) {
            itsCrossHomologyTbl.setValueAt(new Boolean(status), i, CHECKED_COLUMN);
        }
    }

    /**
     * Returns the initiator component of the dialog.
     *
     * @return the OK button.
     */
    public Component getIntiatorComponent() {
        return itsOkBtn;
    }

    /**
     * Returns Threshold value.
     *
     * @return the threshold value.
     */
    public double getThresholdVal() {
        return itsThresholdValue;
    }

    /**
     * Returns if it is a valid value else resets it return false if it is invalid.
     *
     * @return boolean validates the value.
     */
    public boolean setValues() {
        boolean valid = false;
        boolean value = false;
        // The checks below depend on which component has focus, so the same text can be handled
        // differently when OK is pressed from the field or from a button.
        Component validInput = getFocusOwner();

        try {
            if (validInput instanceof PJTextField) {
                valid = ((PJTextField)validInput).validateText();

                if (valid == false) {
                    if (validInput instanceof IntegerField) {
                        ((IntegerField)validInput).getValue();
                    }

                    if (validInput instanceof FloatField) {
                        ((FloatField)validInput).getValue();
                    }

                    return valid;
                }
            }

            if (validInput instanceof JTextField) {
                String evalTxTStr = itsEValThrsTxtFld.getText();

                // A lone "e" or "E" is replaced by "1" before parsing.
                if (evalTxTStr.equalsIgnoreCase("e")) {
                    itsEValThrsTxtFld.setText("1");
                }

                // Parsing text such as "1e999" gives Infinity; that is rejected and the field is
                // reset to the last stored threshold.
                value = new Double(itsEValThrsTxtFld.getText()).toString().equals("Infinity");

                if (value) {
                    JOptionPane.showMessageDialog(itsParentFrame, "Value out of range.",
                        IApplication.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);

                    Double thrsBD = new Double(itsThresholdValue);
                    ((JTextField)validInput).setText(thrsBD.toString());
                    itsEValThrsTxtFld.setToolTipText(thrsBD.toString());

                    return false;
                }

                return true;
            } else if (validInput instanceof JButton) {
                String evalTxTStr = itsEValThrsTxtFld.getText();

                if (evalTxTStr.equalsIgnoreCase("e")) {
                    itsEValThrsTxtFld.setText("1");
                }

                value = new Double(itsEValThrsTxtFld.getText()).toString().equals("Infinity");

                if (value) {
                    JOptionPane.showMessageDialog(itsParentFrame, "Value out of range.",
                        IApplication.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);

                    Double thrsBD = new Double(itsThresholdValue);
                    itsEValThrsTxtFld.setText(thrsBD.toString());
                    itsEValThrsTxtFld.setToolTipText(thrsBD.toString());

                    return false;
                }

                return true;
            }
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();

            return true;
        } catch (NumberFormatException nfEx) {
            JOptionPane.showMessageDialog(itsParentFrame, "          Not a valid number.",
                MenuBundle.getValue("INVALID_NUMBER"), JOptionPane.ERROR_MESSAGE);

            Double thrsBD = new Double(itsThresholdValue);
            itsEValThrsTxtFld.setText(thrsBD.toString());
            itsEValThrsTxtFld.setToolTipText(thrsBD.toString());

            return false;
        }

        // Reached when the focus owner is neither a text field nor a button, for example when
        // nothing has focus; the text is then accepted without parsing.
        return true;
    }

    //~ Static fields/initializers -------------------------------------------------------------------------------------

    /** Base value for the option constants. */
    private static final int BASE = 2;

    /** Select all option. */
    public static final int SELECTALL_OPTION = BASE * 1;

    /** Clear all option. */
    public static final int CLEARALL_OPTION = BASE + 1;

    //~ Inner Classes --------------------------------------------------------------------------------------------------

    /**
     * RowEditorModel is used to store the cell editors. Applies only to the cells that are different than the
     * standard component editors.
     */
    private class RowEditorModel {
        //~ Instance fields --------------------------------------------------------------------------------------------

        Hashtable rowEditors;

        //~ Constructors -----------------------------------------------------------------------------------------------

        /**
         * Creates a new RowEditorModel object.
         */
        public RowEditorModel() {
            rowEditors = new Hashtable();
        }

        //~ Methods ----------------------------------------------------------------------------------------------------

        /**
         * Add cell editor for the row.
         *
         * @param rowIndex row index.
         * @param editor cell editor.
         */
        public void addRowEditor(int rowIndex, TableCellEditor editor) {
            rowEditors.put(new Integer(rowIndex), editor);
        }

        /**
         * Retrive the cell editor for the row.
         *
         * @param row row number.
         *
         * @return the component editor for the row.
         */
        public TableCellEditor getRowEditor(int row) {
            // Returns null when no editor was added for the row.
            return (TableCellEditor)rowEditors.get(new Integer(row));
        }
    }

    /**
     * Table is subclassed for the HTML code in the Column 1.
     */
    static class HomologyTable extends JTable {
        //~ Instance fields --------------------------------------------------------------------------------------------

        /** the parent dialog */
        private final CrossHomologyDlg itsDialog;

        /** row model */
        protected RowEditorModel rowModel;

        //~ Constructors -----------------------------------------------------------------------------------------------

        /**
         * Creates a new HomologyTable object.
         *
         * @param dlg parent dialog
         */
        public HomologyTable(CrossHomologyDlg dlg) {
            super();
            itsDialog = dlg;
            rowModel = null;
        }

        /**
         * Creates a new HomologyTable object.
         *
         * @param dlg parent dialog
         * @param dm table model
         */
        public HomologyTable(CrossHomologyDlg dlg, TableModel dm) {
            super(dm);
            itsDialog = dlg;
            rowModel = null;
        }

        /**
         * Creates a new HomologyTable object.
         *
         * @param dlg parent dialog
         * @param dm table model
         * @param rm rowmodel
         */
        public HomologyTable(CrossHomologyDlg dlg, TableModel dm, RowEditorModel rm) {
            super(dm);
            itsDialog = dlg;
            rowModel = rm;
        }

        //~ Methods ----------------------------------------------------------------------------------------------------

        /**
         * Sets the Row editor model.
         *
         * @param rm rowmodel
         */
        public void setRowEditor(RowEditorModel rm) {
            rowModel = rm;
        }

        /**
         * Returns the CellRenderer for the table.
         *
         * @param row row number
         * @param column column number
         *
         * @return the TableCellRenderer
         */
        public TableCellRenderer getCellRenderer(int row, int column) {
            // The renderer is shared per column class, so the foreground is set on every call:
            // blue for references, black elsewhere, so colours don't carry over between columns.
            TableCellRenderer tcr = getDefaultRenderer(getColumnClass(column));
            Component component = tcr.getTableCellRendererComponent(this, null, false, false, row, column);

            if (column == REFERENCE_COLUMN) {
                component.setForeground(Color.blue);
            } else {
                component.setForeground(Color.black);
            }

            return tcr;
        }

        /**
         * Returns the CellEditor for the table.
         *
         * @param row row number
         * @param column column number
         *
         * @return TableCellEditor for the table.
         */
        public TableCellEditor getCellEditor(int row, int column) {
            TableCellEditor tmpEditor = super.getCellEditor(row, column);

            // The from-to column uses a per-row editor only when a row editor model is set;
            // otherwise the default editor is used.
            if (column == FROM_TO_COLUMN) {
                if (rowModel != null) {
                    tmpEditor = rowModel.getRowEditor(row);
                }
            } else {
                tmpEditor = super.getCellEditor(row, column);
            }

            return tmpEditor;
        }
    }

    /** Checked Box column. */
    public static final int CHECKED_COLUMN = 0;

    /** Reference column. */
    public static final int REFERENCE_COLUMN = 1;

    /** Description column. */
    public static final int DESCRIPTION_COLUMN = 2;

    /** EValue column. */
    public static final int EVALUE_COLUMN = 3;

    /** From and To column. */
    public static final int FROM_TO_COLUMN = 4;
}
