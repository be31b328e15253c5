/*
 * Shows an oligo's secondary-structure results as a tabbed pane of tables: self dimers, hairpins,
 * an optional cross-dimer tab, runs and repeats, all read from one SecStructure. Most tabs hold a
 * vertical split with the sense-list table on top and the antisense-list table below, and each
 * half is attached only when its entry in the oligo-type array is not -1. The first tab is filled
 * while the pane is built, and the change listener builds the others when they are selected.
 * Building relies on shared state in a fixed order: secStructTable makes a new table, an add
 * method fills it, the table is wrapped in a scroll pane, and secStructPanel replaces itsSplit
 * before the wrapped table is placed in it.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.RepeatRun;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.utility.StructureRenderer;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Tab indices live in instance fields that initializeComponents rewrites, so any lookup by index
 * must read them after construction; -1 marks a tab that is absent.
 */
public class SecStructTabbedPane extends JTabbedPane {

    private final int DIMER_COLUMN_COUNT = 3;
    private final int RUN_COLUMN_COUNT = 4;
    private final int FIRST_COLUMN = 0;
    private final int SECOND_COLUMN = 1;
    private final int THIRD_COLUMN = 2;
    private final int FOURTH_COLUMN = 3;
    /**
     * Table currently being built: secStructTable replaces it and the add methods fill it, so it
     * must be wrapped in a scroll pane before the next secStructTable call.
     */
    protected JTable itsSecStructTbl;
    /**
     * These defaults describe a pane with a dimer tab and no cross-dimer tab: dimer 0, hairpin 1,
     * runs 2, repeats 3.
     */
    protected int DIMER_TAB = 0;
    protected int HAIRPIN_TAB = 1;
    /**
     * Stays -1 while the cross-dimer tab is absent, and becomes 2 only when itsSecStructFor is 1
     * or 4.
     */
    protected int CROSSDIMER_TAB = -1;
    protected int RUNS_TAB = 2;
    protected int REPEATS_TAB = 3;
    /**
     * Split pane of the panel most recently made by secStructPanel; each call replaces it, so the
     * top and bottom tables must be set before another panel is built.
     */
    protected JSplitPane itsSplit;
    /**
     * Index 0 pairs with the sense lists of itsSecStructures and index 1 with the antisense lists.
     */
    private int[] itsOligoTypeArr; // oligo type for the top (index 0) and bottom (index 1) table, -1 when not selected
    private SecStructure itsSecStructures;
    /**
     * Layout mode: 0 drops the dimer tab and puts hairpins first, 1 and 4 add a cross-dimer tab,
     * and any other value keeps the default order.
     */
    private int itsSecStructFor;
    private int itsHairpinRowHeight = 50;

    /**
     * oligoTypeArg needs at least two entries, because every builder reads indices 0 and 1; the
     * array reference is stored, not copied.
     */
    public SecStructTabbedPane(SecStructure secStruct, int itsSecStructFor, int[] oligoTypeArg) {
        this.itsSecStructures = secStruct;
        this.itsOligoTypeArr = oligoTypeArg;
        this.itsSecStructFor = itsSecStructFor;
        if (this.itsSecStructFor == 0) {
            itsHairpinRowHeight = 85;
        }
        // Runs last because it reads all three fields assigned above.
        initializeComponents();
    }

    /**
     * Worked layouts: itsSecStructFor 4 gives dimer 0, hairpin 1, cross dimer 2, runs 3, repeats
     * 4; itsSecStructFor 0 gives hairpin 0, runs 1, repeats 2 with DIMER_TAB -1; any other value
     * keeps dimer 0, hairpin 1, runs 2, repeats 3.
     */
    protected void initializeComponents() {
        if (itsSecStructFor == 0) {
            HAIRPIN_TAB = 0;
            RUNS_TAB = 1;
            REPEATS_TAB = 2;
            DIMER_TAB = -1;
        } else {
            // Only the dimer tab gets its split panel here; secStructPanel sets itsSplit, and
            // showDimer below fills it. The remaining tabs start as empty placeholder panels.
            addTab(MenuBundle.getValue("DIMER_TAB"), secStructPanel());
        }
        addTab(MenuBundle.getValue("HAIRPIN_TAB"), new JPanel());
        if (itsSecStructFor == 1 || itsSecStructFor == 4) {
            addTab(MenuBundle.getValue("CROSS_DIMER_TAB"), new JPanel());
            CROSSDIMER_TAB = 2;
            RUNS_TAB = 3;
            REPEATS_TAB = 4;
        }
        addTab(MenuBundle.getValue("RUNS_TAB"), new JPanel());
        addTab(MenuBundle.getValue("REPEATS_TAB"), new JPanel());
        // The listener is added after every addTab, so adding tabs does not trigger it, and the
        // first tab is filled by a direct call below.
        this.addChangeListener(new TabChangeListener());
        if (itsSecStructFor == 0) {
            showHairpin();
        } else {
            showDimer();
        }
    }

    // Fills the tabs lazily the first time they are selected.
    private class TabChangeListener implements ChangeListener {

        /**
         * One flag per lazily built tab; once a flag is set, reselecting that tab returns at once
         * without rebuilding.
         */
        boolean aHairpinFlag = false;
        boolean aRunsFlag = false;
        boolean aRepeatsFlag = false;
        boolean aCrossDimerFlag = false;

        /**
         * Each check compares the selected index with a tab field, and each present tab has its
         * own index, so at most one branch builds; a return exits the whole method.
         */
        public void stateChanged(ChangeEvent e) {
            if (getSelectedIndex() == HAIRPIN_TAB) {
                if (aHairpinFlag) {
                    return;
                }
                showHairpin();
                aHairpinFlag = true;
            }
            if (getSelectedIndex() == CROSSDIMER_TAB) {
                if (aCrossDimerFlag) {
                    return;
                }
                // itsOligoTypeArr[0] matters here only when the cross-dimer list is empty: -1
                // leaves the table with no rows, and any other value adds a not-found row.
                secStructTable(3);
                Iterator iterator = itsSecStructures.getCrossDimerList().iterator();
                addDimer(iterator, itsOligoTypeArr[0], true);
                JScrollPane scrollPane = new JScrollPane(itsSecStructTbl);

                JPanel panel = new JPanel();
                // panel.add returns the scroll pane it was given, so the tab's component is that
                // scroll pane.
                setComponentAt(CROSSDIMER_TAB, panel.add(scrollPane));
                // Because this flag is left false, each selection of the cross-dimer tab builds a
                // new table.
                aCrossDimerFlag = false;
            }
            if (getSelectedIndex() == RUNS_TAB) {
                if (aRunsFlag) {
                    return;
                }
                // showRunsRepeats builds a new split panel and places it in RUNS_TAB itself.
                showRunsRepeats(false);
                aRunsFlag = true;
            }
            if (getSelectedIndex() == REPEATS_TAB) {
                if (aRepeatsFlag) {
                    return;
                }
                showRunsRepeats(true);
                aRepeatsFlag = true;
            }
        }
    }

    /**
     * Replaces itsSecStructTbl with a new table made for this pane and tableType, with row
     * selection and column reordering turned off; anything still holding the old table keeps it.
     */
    private void secStructTable(int tableType) {
        itsSecStructTbl = new SecStructTabbedPaneClosure(this, tableType);
        itsSecStructTbl.setRowSelectionAllowed(false);
        itsSecStructTbl.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Creates a panel holding a new vertical split and stores that split in itsSplit; both halves
     * stay empty until a caller sets them. The divider starts 170 pixels from the top, and the
     * one-touch arrows appear only when both oligo slots are selected.
     */
    private JPanel secStructPanel() {
        JPanel panel = new JPanel();
        itsSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        if (itsOligoTypeArr[0] != -1 && itsOligoTypeArr[1] != -1) {
            itsSplit.setOneTouchExpandable(true);
        }
        itsSplit.setDividerLocation(170);
        panel.add(itsSplit);

        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        return panel;
    }

    /**
     * Fills itsSecStructTbl with three columns: row number, a StructureOligoData drawn by
     * StructureRenderer, and the formatted dG. The table must already exist, because the model,
     * renderer and widths are set on it directly. type chooses the header and the sense flag: 0, 2
     * and 3 give true, and 1, 4 and 5 give false; for a cross dimer the header is fixed and the
     * flag stays false.
     */
    private void addDimer(Iterator iterator, int type, boolean crossDimer) {
        boolean senseSelf = false;
        DefaultTableModel tableModel = new DefaultTableModel();
        tableModel.addColumn("#");
        if (crossDimer) {
            tableModel.addColumn(MenuBundle.getValue("CROSS_DIMER_COLUMN"));
        } else {
            switch (type) {
                case 0:
                    tableModel.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));
                    senseSelf = true;
                    break;
                case 1:
                    tableModel.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));
                    senseSelf = false;
                    break;
                case 2:
                    tableModel.addColumn("Wild Self Dimer");
                    senseSelf = true;
                    break;
                case 3:
                    tableModel.addColumn("Mutant Self Dimer");
                    senseSelf = true;
                    break;
                case 4:
                    tableModel.addColumn("Wild Self Dimer");
                    senseSelf = false;
                    break;
                case 5:
                    tableModel.addColumn("Mutant Self Dimer");
                    senseSelf = false;
                    break;
                default:
                    // Any type outside 0 to 5, such as -1 for an empty slot, takes its header from
                    // the other slot's type.
                    unselectedOligoHeaderForDimer(tableModel);
            }
        }

        tableModel.addColumn(MenuBundle.getValue("DG_UNIT"));
        itsSecStructTbl.setModel(tableModel);

        StructureRenderer oligoRenderer = new StructureRenderer();
        TableColumnModel columnModel = itsSecStructTbl.getColumnModel();

        // Column 1 holds StructureOligoData objects, so it needs this renderer to be drawn.
        columnModel.getColumn(1).setCellRenderer(oligoRenderer);
        if (crossDimer) {
            // Both branches set the same widths: the number column fits four '#' characters, the
            // structure column gets 445 pixels, and the dG column gets the text width of the unit
            // label plus 40 pixels.
            FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont());
            int pixel = fontMetrics.stringWidth("####");
            columnModel = itsSecStructTbl.getColumnModel();
            columnModel.getColumn(0).setPreferredWidth(pixel);
            columnModel.getColumn(1).setPreferredWidth(445);

            pixel = fontMetrics.stringWidth("DG(Kcal/Mol)");
            columnModel = itsSecStructTbl.getColumnModel();
            columnModel.getColumn(2).setPreferredWidth(pixel + 40);
        } else {
            FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont());
            int pixel = fontMetrics.stringWidth("####");
            columnModel = itsSecStructTbl.getColumnModel();
            columnModel.getColumn(0).setPreferredWidth(pixel);
            columnModel.getColumn(1).setPreferredWidth(445);

            pixel = fontMetrics.stringWidth("DG(Kcal/Mol)");
            columnModel = itsSecStructTbl.getColumnModel();
            columnModel.getColumn(2).setPreferredWidth(pixel + 40);
        }
        int srNo = 1;
        // Empty list: with type -1 no row is added; otherwise a single not-found row is shown with
        // blank number and dG cells. Returning here skips the row-height setting below.
        if (!iterator.hasNext()) {
            StructureOligoData oligosData = new StructureOligoData();
            if (type == -1) {
                oligosData.setMidVal("Not Selected");
            } else {
                oligosData.setMidVal(MenuBundle.getValue("NOT_FOUND_LBL"));
                Object[] noDimerData;
                noDimerData = new Object[]{"", oligosData, ""};
                ((DefaultTableModel) itsSecStructTbl.getModel()).addRow(noDimerData);
            }
            return;
        }
        while (iterator.hasNext()) {
            StructureOligoData oligosData = new StructureOligoData();
            Dimer dimer = (Dimer) iterator.next();
            // For a cross dimer the lower strand always gets false and the upper strand true,
            // while the middle string gets senseSelf, which stays false on that path; for a self
            // dimer all three get senseSelf.
            oligosData.setLowerVal(dimer.getLowerFragment(), (crossDimer ? false : senseSelf));
            oligosData.setMidVal(dimer.getMiddleString(), senseSelf);
            oligosData.setUpperVal(dimer.getUpperFragment(), (crossDimer ? true : senseSelf));
            // The pattern '#0.0#' keeps one or two decimals: -5.678 becomes -5.68, -5.1 stays
            // -5.1, and -5 becomes -5.0.
            String oligoDg = new DecimalFormat("#0.0#").format(dimer.getDg());
            // A 3' end dimer gets the localized marker appended to its dG text.
            if (dimer.is3PrimeEnd()) {
                oligoDg = oligoDg + " " + MenuBundle.getValue("THREE_END_DIMER");
            }
            Object[] dimerData;
            dimerData = new Object[]{srNo + ".", oligosData, oligoDg};
            ((DefaultTableModel) itsSecStructTbl.getModel()).addRow(dimerData);
            srNo++;
        }
        // Only the height, 50, is applied, as the row height of every dimer row.
        Dimension d1 = new Dimension(25, 50);
        itsSecStructTbl.setRowHeight((int) d1.getHeight());
    }

    /**
     * Header for a slot with no oligo selected: it reads the first slot's type, or the second
     * slot's type if the first is -1, and uses the label of the opposite strand or variant, so
     * type 0 yields the antisense header and type 2 yields 'Mutant'. If that type is also outside
     * 0 to 5, no column is added.
     */
    private void unselectedOligoHeaderForDimer(DefaultTableModel tableModel) {

        int oligoType = -1;
        if (itsOligoTypeArr[0] != -1) {
            oligoType = itsOligoTypeArr[0];
        } else {
            oligoType = itsOligoTypeArr[1];
        }
        switch (oligoType) {
            case 0:
                tableModel.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));
                break;
            case 1:
                tableModel.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));
                break;
            case 2:
                tableModel.addColumn("Mutant");
                break;
            case 3:
                tableModel.addColumn("Wild");
                break;
            case 4:
                tableModel.addColumn("Mutant");
                break;
            case 5:
                tableModel.addColumn("Wild");
                break;
        }
    }

    /**
     * Hairpin counterpart of addDimer, with the same three columns and the same empty-list
     * handling; types 0, 2 and 3 are marked sense, and 1, 4 and 5 antisense. All three fragments
     * get the same sense flag, the dG column is measured on the unit label with two trailing
     * spaces, and rows are 75 pixels high.
     */
    private void addHairpin(Iterator iterator, int type) {
        boolean isSense = false;
        DefaultTableModel tableModel = new DefaultTableModel();
        tableModel.addColumn("#");
        switch (type) {
            case 0:
                tableModel.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));
                isSense = true;
                break;
            case 1:
                tableModel.addColumn(MenuBundle.getValue("ANTI_SENSEHAIRPIN_COLUMN"));
                isSense = false;
                break;
            case 2:
                tableModel.addColumn("Wild Hairpin");
                isSense = true;
                break;
            case 3:
                tableModel.addColumn("Mutant Hairpin");
                isSense = true;
                break;
            case 4:
                tableModel.addColumn("Wild Hairpin");
                isSense = false;
                break;
            case 5:
                tableModel.addColumn("Mutant Hairpin");
                isSense = false;
                break;
            default:
                // Types outside 0 to 5 borrow the other slot's header, as for dimers.
                unselectedOligoHeaderForHairpin(tableModel);
        }

        tableModel.addColumn(MenuBundle.getValue("DG_UNIT"));
        itsSecStructTbl.setModel(tableModel);

        StructureRenderer oligoRenderer = new StructureRenderer();
        TableColumnModel columnModel = itsSecStructTbl.getColumnModel();

        columnModel.getColumn(1).setCellRenderer(oligoRenderer);

        FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont());

        int pixel = fontMetrics.stringWidth("####");
        columnModel = itsSecStructTbl.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(pixel);
        columnModel.getColumn(1).setPreferredWidth(445);

        pixel = fontMetrics.stringWidth("DG(Kcal/Mol)  ");

        columnModel = itsSecStructTbl.getColumnModel();
        columnModel.getColumn(2).setPreferredWidth(pixel + 40);

        int srNo = 1;

        // With type -1 the empty table keeps no rows; otherwise one not-found row is added. Either
        // way the method returns before the row height is set.
        if (!iterator.hasNext()) {
            StructureOligoData oligosData = new StructureOligoData();
            String noOligoHairPinString = "";
            if (type == -1) {
                noOligoHairPinString = "Not Selected";
                oligosData.setMidVal(noOligoHairPinString);
            } else {
                noOligoHairPinString = MenuBundle.getValue("NOT_FOUND_LBL");
                oligosData.setMidVal(noOligoHairPinString);
                Object[] noHairPinData;
                noHairPinData = new Object[]{"", oligosData, ""};
                ((DefaultTableModel) itsSecStructTbl.getModel()).addRow(noHairPinData);
            }
            return;
        }
        while (iterator.hasNext()) {
            StructureOligoData oligosData = new StructureOligoData();
            Hairpin hairpin = (Hairpin) iterator.next();
            oligosData.setUpperVal(hairpin.getUpperFragment(), isSense);
            oligosData.setMidVal(hairpin.getMiddleString(), isSense);
            oligosData.setLowerVal(hairpin.getLowerFragment(), isSense);
            String hairpinDg = new DecimalFormat("#0.0#").format(hairpin.getDg());
            if (hairpin.is3PrimeEnd()) {
                // A 3' hairpin is flagged with a fixed English suffix, while dimers use a
                // localized marker.
                hairpinDg = hairpinDg + " (3' Hairpin)";
            }
            Object[] hairPinData;
            hairPinData = new Object[]{srNo + ".", oligosData, hairpinDg};
            ((DefaultTableModel) itsSecStructTbl.getModel()).addRow(hairPinData);

            srNo++;
        }

        Dimension d1 = new Dimension(25, 75);
        itsSecStructTbl.setRowHeight((int) d1.getHeight());
    }

    /**
     * Maps the first slot type that is not -1 to the opposite hairpin header, for example type 1
     * to the sense header and type 3 to 'Wild Hairpin'.
     */
    private void unselectedOligoHeaderForHairpin(DefaultTableModel tableModel) {

        int oligoType = -1;
        if (itsOligoTypeArr[0] != -1) {
            oligoType = itsOligoTypeArr[0];
        } else {
            oligoType = itsOligoTypeArr[1];
        }
        switch (oligoType) {
            case 0:
                tableModel.addColumn(MenuBundle.getValue("ANTI_SENSEHAIRPIN_COLUMN"));
                break;
            case 1:
                tableModel.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));
                break;
            case 2:
                tableModel.addColumn("Mutant Hairpin");
                break;
            case 3:
                tableModel.addColumn("Wild Hairpin");
                break;
            case 4:
                tableModel.addColumn("Mutant Hairpin");
                break;
            case 5:
                tableModel.addColumn("Wild Hairpin");
                break;
        }
    }

    /**
     * Fills itsSecStructTbl with four columns: row number, the primer as HTML with the run or
     * repeat highlighted in yellow, the start position, and the count from getNoOfRepeat. The
     * second column's header and the text colour come from setRunsColumn, and the third and fourth
     * headers depend on isRepeat.
     */
    private void addRunRepeats(Iterator iterator, boolean isRepeat, int type) {
        DefaultTableModel tableModel = new DefaultTableModel();
        tableModel.addColumn("#");
        // Also sets the table's foreground colour, so it must come after secStructTable has made
        // the table.
        setRunsColumn(tableModel, type, isRepeat);
        if (isRepeat) {
            tableModel.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
            tableModel.addColumn(MenuBundle.getValue("NUMBER_OFPAIRS_COLUMN"));
        } else {
            tableModel.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
            tableModel.addColumn(MenuBundle.getValue("NUMBER_OFBASES_COLUMN"));
        }
        itsSecStructTbl.setModel(tableModel);
        int srNo = 1;
        // The font face comes from SequenceUtils.fontFace and is embedded in every HTML cell so that all cells
        // use the same face.
        String htmlFontSize = "<FONT face = \"" + SequenceUtils.fontFace + "\" SIZE=3>";
        // For an empty list the foreground is reset to black, over the colour setRunsColumn chose;
        // with type -1 no row is added, otherwise one not-found row is.
        if (!iterator.hasNext()) {
            String noRunString = "";
            if (type == -1) {
                noRunString = "Not Selected";
                noRunString = "<html>" + htmlFontSize + noRunString + "</html>";
            } else {
                noRunString = MenuBundle.getValue("NOT_FOUND_LBL");
                noRunString = "<html>" + htmlFontSize + noRunString + "</html>";
                Object[] runData = {"", noRunString, "", ""};
                ((DefaultTableModel) itsSecStructTbl.getModel()).addRow(runData);
            }
            itsSecStructTbl.setForeground(Color.black);
        }
        while (iterator.hasNext()) {
            String primer = "";
            RepeatRun runRepeat = (RepeatRun) iterator.next();
            // Types 0, 2 and 3 read the sense primer, and 1, 4 and 5 read the antisense primer;
            // any other type leaves primer empty.
            if (type == 0 || type == 2 || type == 3) {
                primer = itsSecStructures.getSensePrimer();
            } else if (type == 1 || type == 4 || type == 5) {
                primer = itsSecStructures.getAntiSensePrimer();
            }

            // the run/repeat is highlighted between the primer parts before and after it
            String preStr = primer.substring(0, runRepeat.getStartPos() - 1);
            // getStartPos is 1-based. Example: primer ACGTTTTCA, start 4, repeat TTTT: preStr is
            // substring(0, 3) = ACG, and endStr starts at 4 + 4 - 1 = 7, giving CA. A start below
            // 1 or a run past the primer's end throws, and showRunsRepeats catches and prints
            // that.
            String endStr = primer.substring(runRepeat.getStartPos() + runRepeat.getRepeatSeq().length() - 1);
            // Each part sits in its own HTML table cell with the font tag repeated, and only the
            // middle cell has a yellow background.
            String runRepeatForTable = "<html><table border=0 cellspacing=0 cellpadding=0><tr><td>"
                    + htmlFontSize + preStr + "<td bgcolor= yellow >" + htmlFontSize + runRepeat.getRepeatSeq() + "<td>"
                    + htmlFontSize + endStr + "</table></html>";
            Object[] runData = {srNo + ".", runRepeatForTable, Integer.toString(runRepeat.getStartPos()),
                Integer.toString(runRepeat.getNoOfRepeat())};

            ((DefaultTableModel) itsSecStructTbl.getModel()).addRow(runData);
            srNo++;
        }
        // Widths are set after the rows are added: the location column fits the text 'Location  ',
        // and the count column gets 70 pixels more. The structure column gets 380 pixels here,
        // against 445 for dimers and hairpins.
        FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont());
        int pixel = fontMetrics.stringWidth("####");
        TableColumnModel columnModel = itsSecStructTbl.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(pixel);
        columnModel.getColumn(1).setPreferredWidth(380);

        pixel = fontMetrics.stringWidth("Location  ");
        columnModel.getColumn(2).setPreferredWidth(pixel);
        columnModel.getColumn(3).setPreferredWidth(pixel + 70);
    }

    /**
     * Adds the second column header and sets the table colour by type: 0, 2 and 3 give blue, and
     * 1, 4 and 5 give the toolkit's antisense colour. Only the wild and mutant cases use the
     * 'Runs' or 'Repeats' suffix, and other types fall through to unselectedOligoHeader.
     */
    private void setRunsColumn(DefaultTableModel tableModel, int tableType, boolean isRepeat) {
        String defaultStr = "";
        if (isRepeat) {
            defaultStr = "Repeats";
        } else {
            defaultStr = "Runs";
        }

        switch (tableType) {
            case 0:
                if (isRepeat) {
                    tableModel.addColumn(MenuBundle.getValue("SENSE_REPEAT_TABLE_COL"));
                } else {
                    tableModel.addColumn(MenuBundle.getValue("SENSE_RUN_TABLE_COL"));
                }
                itsSecStructTbl.setForeground(Color.blue);
                break;
            case 1:
                if (isRepeat) {
                    tableModel.addColumn(MenuBundle.getValue("ANTISENSE_REPEAT_TABLE_COL"));
                } else {
                    tableModel.addColumn(MenuBundle.getValue("ANTISENSE_RUN_TABLE_COL"));
                }
                itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            case 2:
                tableModel.addColumn("Wild " + defaultStr);
                itsSecStructTbl.setForeground(Color.blue);
                break;
            case 3:
                tableModel.addColumn("Mutant " + defaultStr);
                itsSecStructTbl.setForeground(Color.blue);
                break;
            case 4:
                tableModel.addColumn("Wild " + defaultStr);
                itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            case 5:
                tableModel.addColumn("Mutant " + defaultStr);
                itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            default:
                unselectedOligoHeader(tableModel, isRepeat);
        }
    }

    /**
     * For an empty slot the header mirrors the other slot, swapping sense with antisense and wild
     * with mutant. The colour follows the other slot's type, so type 0 gives the antisense header
     * in blue.
     */
    private void unselectedOligoHeader(DefaultTableModel tableModel, boolean isRepeat) {

        int oligoType = -1;
        if (itsOligoTypeArr[0] != -1) {
            oligoType = itsOligoTypeArr[0];
        } else {
            oligoType = itsOligoTypeArr[1];
        }
        String defaultStr = "";
        if (isRepeat) {
            defaultStr = "Repeats";
        } else {
            defaultStr = "Runs";
        }
        switch (oligoType) {
            case 0:
                if (isRepeat) {
                    tableModel.addColumn(MenuBundle.getValue("ANTISENSE_REPEAT_TABLE_COL"));
                } else {
                    tableModel.addColumn(MenuBundle.getValue("ANTISENSE_RUN_TABLE_COL"));
                }
                itsSecStructTbl.setForeground(Color.blue);
                break;
            case 1:
                if (isRepeat) {
                    tableModel.addColumn(MenuBundle.getValue("SENSE_REPEAT_TABLE_COL"));
                } else {
                    tableModel.addColumn(MenuBundle.getValue("SENSE_RUN_TABLE_COL"));
                }
                itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            case 2:
                tableModel.addColumn("Mutant " + defaultStr);
                itsSecStructTbl.setForeground(Color.blue);
                break;
            case 3:
                tableModel.addColumn("Wild " + defaultStr);
                itsSecStructTbl.setForeground(Color.blue);
                break;
            case 4:
                tableModel.addColumn("Mutant " + defaultStr);
                itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            case 5:
                tableModel.addColumn("Wild " + defaultStr);
                itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
        }
    }

    /**
     * Any exception while building the dimer tables is printed and dropped, so construction still
     * finishes with whatever was already placed in the split.
     */
    private void showDimer() {
        try {
            addWildMutantDimer();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Works on the split made for the dimer tab in initializeComponents, which is still itsSplit
     * because no other panel has been built yet. Each slot's table is built even when its type is
     * -1, but it is attached only when that type is set.
     */
    private void addWildMutantDimer() {
        secStructTable(3);

        Iterator iterator = itsSecStructures.getSenseDimerList().iterator();
        addDimer(iterator, itsOligoTypeArr[0], false);
        JScrollPane scrollPane = new JScrollPane(itsSecStructTbl);
        if (itsOligoTypeArr[0] != -1) {
            itsSplit.setTopComponent(scrollPane);
        }
        // A new table is needed before the antisense pass, because the sense table is already
        // inside the top scroll pane.
        secStructTable(3);

        iterator = itsSecStructures.getAntiSenseDimerList().iterator();
        addDimer(iterator, itsOligoTypeArr[1], false);
        scrollPane = new JScrollPane(itsSecStructTbl);
        if (itsOligoTypeArr[1] != -1) {
            itsSplit.setBottomComponent(scrollPane);
        }
    }

    /**
     * Makes the first table before wildMutantRunRepeat fills it; errors such as a run position
     * outside the primer are printed and leave the tab partly built.
     */
    private void showRunsRepeats(boolean isRepeat) {
        try {
            secStructTable(4);
            wildMutantRunRepeat(isRepeat);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Order matters: the sense table is filled first, then secStructPanel installs a new split in
     * the tab and replaces itsSplit, and only then are the tables placed in it. The top holds the
     * sense list with slot 0's type, and the bottom holds the antisense list with slot 1's type.
     */
    private void wildMutantRunRepeat(boolean isRepeat) {
        Iterator iterator = null;
        if (isRepeat) {
            iterator = itsSecStructures.getSenseRepeatList().iterator();
            addRunRepeats(iterator, isRepeat, itsOligoTypeArr[0]);
            setComponentAt(REPEATS_TAB, secStructPanel());
        } else {
            iterator = itsSecStructures.getSenseRunList().iterator();
            addRunRepeats(iterator, isRepeat, itsOligoTypeArr[0]);
            setComponentAt(RUNS_TAB, secStructPanel());
        }
        JScrollPane runScrollPane = null;
        if (itsOligoTypeArr[0] != -1) {
            runScrollPane = new JScrollPane(itsSecStructTbl);
            itsSplit.setTopComponent(runScrollPane);
        }
        secStructTable(4);
        if (isRepeat) {
            iterator = itsSecStructures.getAntiSenseRepeatList().iterator();
            addRunRepeats(iterator, isRepeat, itsOligoTypeArr[1]);
        } else {
            iterator = itsSecStructures.getAntiSenseRunList().iterator();
            addRunRepeats(iterator, isRepeat, itsOligoTypeArr[1]);
        }
        if (itsOligoTypeArr[1] != -1) {
            runScrollPane = new JScrollPane(itsSecStructTbl);
            itsSplit.setBottomComponent(runScrollPane);
        }
    }

    /**
     * There is no try/catch here, so an exception while building the hairpin tables reaches the
     * constructor or the listener.
     */
    private void showHairpin() {
        wildMutantHairpin();
    }

    /**
     * Same order as wildMutantRunRepeat: fill the sense table, replace HAIRPIN_TAB's component
     * with a new split panel, attach the top table, then build the antisense table and attach it
     * below when slot 1 is set.
     */
    private void wildMutantHairpin() {
        secStructTable(3);

        Iterator iterator = itsSecStructures.getSenseHairPinList().iterator();
        addHairpin(iterator, itsOligoTypeArr[0]);

        setComponentAt(HAIRPIN_TAB, secStructPanel());
        JScrollPane runScrollPane = null;
        if (itsOligoTypeArr[0] != -1) {
            runScrollPane = new JScrollPane(itsSecStructTbl);
            itsSplit.setTopComponent(runScrollPane);
        }
        secStructTable(3);
        iterator = itsSecStructures.getAntiSenseHairPinList().iterator();
        addHairpin(iterator, itsOligoTypeArr[1]);

        if (itsOligoTypeArr[1] != -1) {
            runScrollPane = new JScrollPane(itsSecStructTbl);
            itsSplit.setBottomComponent(runScrollPane);
        }
    }
}
