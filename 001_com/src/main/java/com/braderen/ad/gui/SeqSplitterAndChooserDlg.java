/*
 * Builds a modal sequence splitter/chooser dialog with two mutually exclusive mode buttons, a form
 * for a sequence file name, a split size and a from/to range, and a read-only single-selection
 * table. The constructor has to call initializeComponents, then setLayout, then pack, because the
 * layout methods use the fields created in initializeComponents, and pack sizes and centers
 * whatever setLayout added. The from/to fields, their labels, the Choose Sequence button and the
 * table all start non-editable or disabled. The only action handled is the command matching the
 * bundle's DIALOG_BUTTON_SEARCH value, which shows a plain message box.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SeqSplitterAndChooserDlg extends PAbstractDlg {

    private JRadioButton itsMode1RadioBtn;
    private JRadioButton itsMode2RadioBtn;

    private JLabel itsLabel;

    private StringField itsAccessionNameStrField;
    private IntegerField itsSplitUpSeqFld;
    private IntegerField itsPickSeqMinFld;
    private IntegerField itsPickSeqMaxFld;

    private JButton itsChooseSeqBtn;
    private JButton itsBrowseBtn;
    private JButton itsInputBtn;

    private JTable itsSeqChooserTbl;

    public SeqSplitterAndChooserDlg(TopFrame aTopFrame)
    {
        super(aTopFrame, "Sequence Splitter/Chooser");
        initializeComponents();
        setLayout();
        pack();
    }

    protected void initializeComponents()
    {
        // Runs the base dialog's own setup first, because the inherited help button is resized
        // just below.
        super.initializeComponents();

        try{

            itsMode1RadioBtn = new JRadioButton();
            itsMode2RadioBtn = new JRadioButton();

            // Initial values that the form fields show when the dialog opens.
            itsAccessionNameStrField = new StringField("L22214");
            itsPickSeqMinFld = new IntegerField(56);
            itsPickSeqMaxFld = new IntegerField(45);
            itsSplitUpSeqFld = new IntegerField(3000000);

            itsChooseSeqBtn = new JButton("Choose Sequence");
            itsBrowseBtn = new JButton("Browse");
            itsInputBtn = new JButton("Input");

            // In order to set the default size of checkbox, radiobutton, button.
            itsHelpBtn.setMaximumSize(itsInputBtn.getPreferredSize());
            itsHelpBtn.setPreferredSize(itsInputBtn.getPreferredSize());

            // The header vector fixes three columns, and the data vector starts empty, so the
            // table opens with zero rows.
            Vector columnHeaders = new Vector();
            columnHeaders.add("#");
            columnHeaders.add("From");
            columnHeaders.add("To");

            Vector data = new Vector();

            PDefaultTableModel tblModel = new PDefaultTableModel(data, columnHeaders);

            // The anonymous subclass returns false for every cell, so nothing in the table can be
            // edited, whatever the model allows.
            itsSeqChooserTbl = new JTable() {
                // Table cells are read-only.
                public boolean isCellEditable(int rowIndex, int mColIndex) {
                    return false;
                }
            };

            itsSeqChooserTbl.setModel(tblModel);

            // The selection model comes from a throwaway JList so the listener can be attached
            // before the model is installed on the table; from then on it hears every table row
            // selection change.
            ListSelectionModel tableSelectionModel = new JList().getSelectionModel();
            tableSelectionModel.addListSelectionListener(new TableSelectionListener());
            itsSeqChooserTbl.setSelectionModel(tableSelectionModel);

            // Single selection mode for data table.
            itsSeqChooserTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        }catch (Exception ex){ ex.printStackTrace(); }
    }

    protected void setLayout()
    {
        getContentPane().add(modePanel(), BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
     * Overrides pack so that, after the base class sets the size, the dialog becomes modal,
     * fixed-size and centered. For example, a 1280x1024 screen and a 400x300 dialog give a
     * location of (640-200, 512-150) = (440, 362).
     */
    public void pack(){

        super.pack();
        setModal(true);
        setResizable(false);

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension appDim = getSize();

        int locX = screenDim.width/2 - appDim.width/2;
        int locY = screenDim.height/2 - appDim.height/2;

        setLocation(locX, locY);
    }

    /**
     * Any other action command is ignored; the comparison uses the localized bundle text, not a
     * fixed string.
     */
    protected void actions(ActionEvent e) {
        if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))){

            JOptionPane.showMessageDialog(getParent(), "Sequence Splitter/Chooser");

        }

    }

    /**
     * Stacks, top to bottom, the mode buttons, the form and the table, with empty JPanels as
     * spacers between them. No mode button is preselected here, so neither is checked when the
     * dialog opens.
     */
    private JPanel modePanel()
    {
        itsMode1RadioBtn.setMargin(new Insets(0, 2, 0, 2));
        itsMode1RadioBtn.setText("Sequence Splitter");
        itsMode1RadioBtn.setMnemonic(KeyEvent.VK_S);

        itsMode2RadioBtn.setMargin(new Insets(0, 2, 0, 2));
        itsMode2RadioBtn.setText("Sequence Chooser");
        itsMode2RadioBtn.setMnemonic(KeyEvent.VK_C);

        // The ButtonGroup makes selecting one mode deselect the other.
        ButtonGroup mode = new ButtonGroup();
        mode.add(itsMode1RadioBtn);
        mode.add(itsMode2RadioBtn);

        JPanel radioBtnPanel = new JPanel();
        radioBtnPanel.setLayout(new BoxLayout(radioBtnPanel, BoxLayout.X_AXIS));
        radioBtnPanel.add(getPanel(itsMode1RadioBtn));
        radioBtnPanel.add(getPanel(itsMode2RadioBtn));
        radioBtnPanel.setBorder(BorderFactory.createRaisedBevelBorder());

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(radioBtnPanel);
        mainPanel.add(new JPanel());
        mainPanel.add(accessionNoPanel());
        mainPanel.add(new JPanel());
        JPanel seqChooserPanel = seqChooserTable();
        // In Swing, disabling a container does not disable its children; the table itself is
        // disabled separately in seqChooserTable.
        seqChooserPanel.setEnabled(false);
        mainPanel.add(seqChooserPanel);

        return mainPanel;
    }

    /**
     * Puts Input, Cancel and Help at the right edge with 5-pixel gaps, while an empty panel holds
     * the west slot.
     */
    private JPanel btnPanel()
    {
        JPanel returnPanel = new JPanel();
        returnPanel.setLayout(new BorderLayout());

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
        
        JPanel leftPanel = new JPanel();

        rightPanel.add(itsInputBtn);
        rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        rightPanel.add(itsCancelBtn);
        rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        rightPanel.add(itsHelpBtn);
        rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));

        returnPanel.add(leftPanel, BorderLayout.WEST);
        returnPanel.add(rightPanel, BorderLayout.EAST);

        return returnPanel;
    }

    /**
     * Wraps any component in a left-aligned FlowLayout panel so that it keeps its preferred size
     * instead of being stretched by the grid or box layout of its parent.
     */
    private JPanel getPanel(Component aDropDown)
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(aDropDown);
        return panel;
    }

    /**
     * Lays the form out as label/input pairs in a two-column grid. GridLayout(0, 2) lets the
     * number of rows follow the number of components, so with six components it has three rows.
     */
    private JPanel accessionNoPanel()
    {
        JLabel accessionNameLbl = new JLabel("Sequence File:");
        JLabel splitUpSeqLbl = new JLabel("Generate Files of Size < 5*1000000 mb:");
        JLabel pickSeqLbl = new JLabel("Generate File From:");

        JPanel split1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsAccessionNameStrField.setColumns(15);
        split1.add(itsAccessionNameStrField);
        split1.add(itsBrowseBtn);

        JPanel split2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsSplitUpSeqFld.setColumns(8);
        split2.add(itsSplitUpSeqFld);
        JLabel bpLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
        split2.add(bpLbl);

        JPanel pick = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsPickSeqMinFld.setColumns(6);
        pick.add(itsPickSeqMinFld);
        // The range fields are read-only, and their labels, the range row label and the Choose
        // Sequence button are disabled, so only the file name and the split size can be typed
        // into.
        itsPickSeqMinFld.setEditable(false);
        JLabel toLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
        toLabel.setEnabled(false);
        pick.add(toLabel);
        pick.add(Box.createHorizontalStrut(19));

        itsPickSeqMaxFld.setColumns(6);
        pick.add(itsPickSeqMaxFld);
        itsPickSeqMaxFld.setEditable(false);
        JLabel bpLbl1 = new JLabel(MenuBundle.getValue("BP_LBL"));
        bpLbl1.setEnabled(false);
        pick.add(bpLbl1);

        JPanel selectSeqPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        selectSeqPanel.add(itsChooseSeqBtn);
        itsChooseSeqBtn.setEnabled(false);

        JPanel seqFormatPanel = new JPanel();
        seqFormatPanel.setLayout(new GridLayout(0, 2));
        seqFormatPanel.add(getPanel(accessionNameLbl));
        seqFormatPanel.add(split1);
        seqFormatPanel.add(getPanel(splitUpSeqLbl));
        seqFormatPanel.add(split2);
        pickSeqLbl.setEnabled(false);
        seqFormatPanel.add(getPanel(pickSeqLbl));
        seqFormatPanel.add(pick);

        JPanel returnPanel = new JPanel();
        returnPanel.setLayout(new BoxLayout(returnPanel, BoxLayout.Y_AXIS));
        returnPanel.add(seqFormatPanel);
        returnPanel.add(selectSeqPanel);
        returnPanel.setBorder(BorderFactory.createRaisedBevelBorder());

        return returnPanel;
    }

    /**
     * The 300x120 preferred viewport size is what the scroll pane asks for, so it sets the table
     * area's size in the packed dialog.
     */
    private JPanel seqChooserTable()
    {
        JPanel returnPanel = new JPanel();
        returnPanel.setLayout(new BoxLayout(returnPanel, BoxLayout.X_AXIS));

        itsSeqChooserTbl.setEnabled(false);
        // Prepare JTable
        itsSeqChooserTbl.setPreferredScrollableViewportSize(new Dimension(300, 120));

        // Add JTable to data panel
        returnPanel.add(new JScrollPane(itsSeqChooserTbl));
        returnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        return returnPanel;
    }

    private class TableSelectionListener implements ListSelectionListener
    {
        /**
         * Stops unless exactly one row is selected; with single selection mode, this only skips
         * the case where the selection has just been cleared.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            itsSeqChooserTbl.getSelectedRow();
            
            if(itsSeqChooserTbl.getSelectedRowCount() != 1)
            {
                return;
            }
        }
    }
}
