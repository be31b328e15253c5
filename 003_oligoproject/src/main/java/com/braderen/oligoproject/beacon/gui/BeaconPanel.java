/*
 * Shows beacon results in a table with a read-only text area beside it, split horizontally.
 * Selecting a row puts that row's structure text into the text area. Rows are coloured by an
 * orientation code the model holds in column 13. The panel also adds a copy-sequence item to the
 * inherited popup menu and sizes columns from the widths of fixed label strings.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class BeaconPanel extends ViewPanel {
    //text pane to display the beacon structure
    private JTextArea itsBeaconStructPane;
    //button to display all the beacon structures pane
    private JButton itsAllStructBtn;

    /**
     * Builds the header, selection handling and layout in a fixed order: init must create the text
     * area before createBeaconPanel wraps it in a scroll pane.
     */
    public BeaconPanel(PDefaultTableModel aTableModel) {
        super(aTableModel);
        addProbePopupMenu();

        JTableHeader tableHeader = itsTable.getTableHeader();
        // Keeps the current header width and raises the height to 40 pixels.
        tableHeader.setPreferredSize(new Dimension(tableHeader.getWidth(), 40));

        init();
        createBeaconPanel();
        setColumnSize();

    }

    private void init() {
        JList lList = new JList();
        // Takes the selection model from a throwaway JList only to attach the listener to it, then
        // installs that model on the table so row changes reach TableSelectionListener.
        ListSelectionModel lSelectionModel = lList.getSelectionModel();
        lSelectionModel.addListSelectionListener(new TableSelectionListener());
        itsTable.setSelectionModel(lSelectionModel);
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        itsBeaconStructPane = new JTextArea();
        itsBeaconStructPane.setFont(new Font("Courier", Font.PLAIN, getFont().getSize() - 1));
        itsBeaconStructPane.setEditable(false);
        itsAllStructBtn = new JButton(MenuBundle.getValue("VIEW_ALL_BTN"));
        itsAllStructBtn.setMnemonic(KeyEvent.VK_L);

        JMenuItem jMenuItem = new JMenuItem(MenuBundle.getValue("POPUP_COPY_BEACON_SEQ"));
        // Bound to Ctrl+Alt+B. No action listener is attached to it here.
        jMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        itsPopupMenu.add(jMenuItem);
    }

    /**
     * Chooses the text colour from the model's column 13 code: 0, 2 and 3 give blue, and 1, 4 and
     * 5 give the antisense colour. Any other code leaves the component's colour unchanged. The
     * value must be an Integer, or the cast throws.
     */
    protected void setForegroundColor(Component aComp, int aRowIndex, int aColIndex) {
        // column 13 holds the beacon orientation type
        switch (((Integer) itsTable.getModel().getValueAt(aRowIndex, 13)).intValue()) {
            case 0:
            case 2:
            case 3:
                aComp.setForeground(Color.blue);
                break;
            case 1:
            case 4:
            case 5:
                aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;

        }


    }

    private void createBeaconPanel() {
        JScrollPane lScrollPane = new JScrollPane(itsTable);
        JLabel lBeaconStructLbl = new JLabel(MenuBundle.getValue("BEACON_STRUCTURE_LBL"));

        JPanel lJPanel = new JPanel();
        lJPanel.setLayout(new BorderLayout());
        lJPanel.add(lBeaconStructLbl, BorderLayout.WEST);

        JScrollPane lEditorPanel = new JScrollPane(itsBeaconStructPane);

        JPanel lStructPanel = new JPanel(new BorderLayout());
        lStructPanel.add(lEditorPanel, BorderLayout.CENTER);

        JSplitPane lSpitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, lScrollPane, lStructPanel);
        // The divider position comes from the 0.77 fraction passed to the screen-dimension helper.
        lSpitPane.setDividerLocation(SequenceUtils.getScreenDimension(0.77, false));
        lSpitPane.setOneTouchExpandable(true);

        this.setLayout(new BorderLayout());
        this.add(lSpitPane, BorderLayout.CENTER);

    }

    private class TableSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            if (itsTable.getRowCount() > 0) {
                int row = itsTable.getSelectedRow();
                if (row >= 0) {
                    // Shows the model's column 10 for the selected row. The view row index is used
                    // directly as the model row index.
                    itsBeaconStructPane.setText(itsTableModel.getValueAt(row, 10).toString());
                }
            }
        }
    }

    /**
     * Lets callers replace the structure text directly, outside of table selection.
     */
    public void setBeaconStructure(String aBeaconStruct) {

        itsBeaconStructPane.setText(aBeaconStruct);
    }

    /**
     * Method to set the column size according to the string size
     */
    protected void setColumnSize() {
        FontMetrics lFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        String[] columnNames = {"Anti-Sens", "Ratin", "Sequenc", "Positio", "Length", "ProbeTm",
                               "HairpinTm", "AlternateHairpinDG", "CrossDimerDG", "Blast Status"};
        int width;
        // The table must show no more than ten columns, since each index i reads columnNames[i].
        // Widths come from those fixed strings rather than from the actual header text.
        for (int i = 0; i < itsTable.getColumnCount(); i++) {
            width = lFontMetrics.stringWidth(columnNames[i]);
            itsTable.getColumnModel().getColumn(i).setPreferredWidth(width);
        }
    }

    public JButton getAllStructBtn() {
        return itsAllStructBtn;
    }


}
