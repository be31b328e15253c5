package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.AdvanceParameter;
import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * This dialog is shown for  Genome Selection
 * 
 */ 
public class  CustomGenomeDlg extends AbstractAdvDlg {

	/** BlastSearchDialog in which componentes of GU are set */
    BlastSearchDialog itsBlastSearchDialog;


    /** Radio Buttons corresponding to different group */
    JRadioButton itsGenomeGrRBtn[];

    /** Combo Box */
    JComboBox itsGenomeGrCmbBox[];

    /** Group under which the buttons are made */
    ButtonGroup itsGenomeGp;

    /** BlastDataModel is not null, containing all supported values */
    BlastDataModel itsBlastDataModel;

    /** genome selectd */
    String itsSelectedGenome;

    /** BlastSelectionModel, which contains value corresponding to use selection  */
    BlastSelectionModel itsBlastSelectionModel;

    /** Represents index number of combo box*/
    int itsSelectedComboIndex;


    /**
     * Order matters: the radio buttons must exist before the combo array is sized from them, and
     * the components must exist before layout and persisted values are applied.
     */
    public CustomGenomeDlg(BlastSearchDialog apBlastSearchDialog,
        TopFrame apTopFrame) {
        super(apTopFrame, MenuBundle.getValue("GENOME_DLG_TITLE"));
        itsBlastDataModel = apBlastSearchDialog.getBlastDataModel();
        itsBlastSearchDialog = apBlastSearchDialog;
        itsBlastSelectionModel = itsBlastSearchDialog.getBlastSelectionModel();
        setGenomeGrRBtn(); //Set the group of radio buttons
        // One combo box per genome group, matched by index to the radio buttons.
        itsGenomeGrCmbBox = new JComboBox[itsGenomeGrRBtn.length]; //Number of combo box corresponding to Number of radio button
        initializeComponents(); //Initializes componets of GUI
        setLayout();
        setPersistedValues();
        pack();
        // Closing the window only hides the dialog, so it keeps its state and can be shown again.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent aeWe) {
                    setVisible(false);
                }

                public void windowOpened(WindowEvent aeWe) {
                }
            });
    }

    /**
     * Sets the Radio Buttons for different groups corresponding to Group
     * names in BlastDataModel
     */
    public void setGenomeGrRBtn() {
        // One radio button per genome group of the supported group name; all are in one
        // ButtonGroup so only one can be selected.
        String lsGenomeGroups[] = itsBlastDataModel.getGenomeGroups(itsBlastSelectionModel
                .getSupportedGenomeGrpName());
        itsGenomeGrRBtn = new JRadioButton[lsGenomeGroups.length];
        itsGenomeGp = new ButtonGroup();

        for (int liIndex = 0; liIndex < lsGenomeGroups.length; liIndex++) {
            itsGenomeGrRBtn[liIndex] = new JRadioButton(lsGenomeGroups[liIndex]);
            itsGenomeGp.add(itsGenomeGrRBtn[liIndex]);
        }
    }

    /**
    * Sets the default Value
    */
    public void setDefaultValues() {
        // Assumes at least one genome group exists; with none this throws.
        itsGenomeGrRBtn[0].setSelected(true); //Sets the Default Values 		
    }

    /**
     * Creates the components for the GUI, one combo box of genomes per group
     * */
    protected void  initializeComponents() {
        super.initializeComponents();

        // Each combo starts disabled; only the combo of the selected group is enabled by the radio
        // listener.
        for (int liIndex = 0; liIndex < itsGenomeGrCmbBox.length; liIndex++) {
            String lsGenomeGrps[] = itsBlastDataModel.getAllGenomesAt(itsBlastSelectionModel
                    .getSupportedGenomeGrpName(), liIndex);
            itsGenomeGrCmbBox[liIndex] = new JComboBox(lsGenomeGrps);
            itsGenomeGrCmbBox[liIndex].setEnabled(false);
            itsGenomeGrCmbBox[liIndex].addItemListener(new GenomeTypeListener());
        }

        // The OK button is given the Cancel button's size so both buttons match.
        itsOkBtn.setMinimumSize(itsCancelBtn.getPreferredSize());
        itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());

        setItemListener();
        setButtonsListener();
    }

    /**
     * Assigns an item listener to the Radio buttons
     * It manages the enabling of different radio button for different selction.
     */
    private void setItemListener() {
        ItemListener loItemLis = new ItemListener() {
                public void itemStateChanged(ItemEvent aeItemEv) {
                    // The selection model is fetched again on every change, so it tracks any model
                    // set on the search dialog since construction.
                    itsBlastSelectionModel = itsBlastSearchDialog.getBlastSelectionModel();
                    JRadioButton loRBtn = (JRadioButton) aeItemEv.getSource();
                    itsBlastSelectionModel.setGenomeGrpName(((JRadioButton) aeItemEv.getSource())
                        .getText());

                    // Falls back to 0 if the source is not one of the dialog's buttons.
                    int liIndx = getSelectedRBtnIndex(loRBtn);

                    for (int liJIndex = 0; liJIndex < itsGenomeGrCmbBox.length;
                            liJIndex++) {
                        if (liJIndex != liIndx) {
                            itsGenomeGrCmbBox[liJIndex].setEnabled(false);
                        }
                    }

                    itsBlastSelectionModel.setGenomeGrpIndex(liIndx);

                    itsBlastDataModel.fillSelectedGenomesList(itsBlastSelectionModel
                        .getSupportedGenomeGrpName(), liIndx);
                    // The pending combo choice is reset. The combo's item listener only fires when
                    // the selection actually changes, so it is taken from the combo once the
                    // stored index is applied below.
                    itsSelectedComboIndex = 0;

                    // The stored genome index is kept only if it is in range for this group's
                    // combo and names the same genome; otherwise it falls back to the first entry.
                    if (itsGenomeGrCmbBox[liIndx].getItemCount() <= itsBlastSelectionModel
                                                                        .getGenomeIndex()) {
                        itsBlastSelectionModel.setGenomeIndex(0);
                    } else {
                        if (!(itsGenomeGrCmbBox[liIndx].getItemAt(itsBlastSelectionModel
                                    .getGenomeIndex()).toString())
                                                               .equals(itsBlastSelectionModel
                                        .getGenomeName())) {
                            itsBlastSelectionModel.setGenomeIndex(0);
                        }
                    }

                    itsGenomeGrCmbBox[liIndx].setEnabled(true);
                    itsGenomeGrCmbBox[liIndx].setSelectedIndex(itsBlastSelectionModel
                                                                   .getGenomeIndex());
                    itsSelectedComboIndex = itsGenomeGrCmbBox[liIndx].getSelectedIndex();
                }
            };

        for (int liIndex = 0; liIndex < itsGenomeGrRBtn.length; liIndex++) {
            itsGenomeGrRBtn[liIndex].addItemListener(loItemLis);
        }
    }

    /**
     * Assigns an listener to the Buttons
     */
    private void setButtonsListener() {
        ButtonListener loBtnListner = new ButtonListener();
        itsOkBtn.addActionListener(loBtnListner);
        itsCancelBtn.addActionListener(loBtnListner);
    }

    /**
     * Return the index of selected Radio Button
     *
     * @param	aoRBtn
     * @return	index of selected radio button
     */
    private int getSelectedRBtnIndex(JRadioButton aoRBtn) {
        // Compares by identity, so only the exact button instances held by the dialog match.
        for (int liIndex = 0; liIndex < itsGenomeGrRBtn.length; liIndex++) {
            if (aoRBtn == itsGenomeGrRBtn[liIndex]) {
                return liIndex;
            }
        }

        return 0;
    }

    /**
     * Return the index of selected Combo Box
     *
     * @param	aoCmbBox
     * @return	int index of selected combo box
     */
    private int getSelectedComboIndex(JComboBox aoCmbBox) {
        // Returns 0 when no combo matches.
        for (int liIndex = 0; liIndex < itsGenomeGrCmbBox.length; liIndex++) {
            if (aoCmbBox == itsGenomeGrCmbBox[liIndex]) {
                return liIndex;
            }
        }

        return 0;
    }

    /**
     * Sets the layout and the Heder Of the GUI
     * */
    protected void setLayout() {
        getContentPane().add(createPanel(), BorderLayout.NORTH);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }

    private JPanel createButtonPanel() {
        JPanel lopPanel = new JPanel();
        lopPanel.setLayout(new BorderLayout());

        JPanel loShortcutsPanel = new JPanel();
        loShortcutsPanel.setLayout(new BoxLayout(loShortcutsPanel, BoxLayout.X_AXIS));
        loShortcutsPanel.add(itsOkBtn);
        loShortcutsPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        loShortcutsPanel.add(itsCancelBtn);
        loShortcutsPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        loShortcutsPanel.add(new JLabel("   "));
        // Adds 10 pixels to the button row's preferred height to leave space below the buttons.
        loShortcutsPanel.setPreferredSize(new Dimension((int) loShortcutsPanel
                .getPreferredSize().getWidth(),
                (int) loShortcutsPanel.getPreferredSize().getHeight() + 10));
        lopPanel.add(loShortcutsPanel, BorderLayout.EAST);

        return lopPanel;
    }

    /**
     * Creates the main panel showing the enetire GUI
     */
    protected JPanel   createPanel() {
        JPanel loMainPanel = new JPanel();
        loMainPanel.setLayout(new BoxLayout(loMainPanel, BoxLayout.Y_AXIS));

        Border loBorder = null;

        loMainPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                itsBlastSelectionModel.getSupportedGenomeGrpName()));

        JPanel loPnlRadBtn = new JPanel();
        // One grid row per genome group for buttons and combos.
        loPnlRadBtn.setLayout(new GridLayout(itsGenomeGrRBtn.length, 1, 5, 5));

        JPanel loPnlCmbBox = new JPanel();
        loPnlCmbBox.setLayout(new GridLayout(itsGenomeGrRBtn.length, 1, 5, 8));

        for (int liIndex = 0; liIndex < itsGenomeGrRBtn.length; liIndex++) {
            JPanel loChkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            itsGenomeGrRBtn[liIndex].setPreferredSize(new Dimension(125, 24));
            loChkBoxPanel.add(itsGenomeGrRBtn[liIndex]);
            itsGenomeGrCmbBox[liIndex].setPreferredSize(new Dimension(350, 23));
            loChkBoxPanel.add(itsGenomeGrCmbBox[liIndex]);
            loMainPanel.add(loChkBoxPanel);
        }

        return loMainPanel;
    }

    /**
     * Sets the persisted values in the dialog
     */
    public void setPersistedValues() {
        // Stored group and genome indices must be in range for the current arrays, or this throws.
        itsGenomeGrRBtn[itsBlastSelectionModel.getGenomeGrpIndex()].setSelected(true);
        itsGenomeGrCmbBox[itsBlastSelectionModel.getGenomeGrpIndex()].setEnabled(true);
        itsGenomeGrCmbBox[itsBlastSelectionModel.getGenomeGrpIndex()]
            .setSelectedIndex(itsBlastSelectionModel.getGenomeIndex());
    }

    /**
     * Handles the OK and Cancel button actions of the dialog
     */
    public void actions(ActionEvent aeAction) {
        if (aeAction.getSource() == itsOkBtn) {
            // The index comes from the last combo change or radio switch, not from reading the
            // combo now.
            itsBlastSelectionModel.setGenomeIndex(itsSelectedComboIndex);

            String lsValue = itsBlastDataModel.getGenomeForGroup(itsSelectedComboIndex); //For retrieving ac. to the changed value			
            itsBlastSelectionModel.setGenomeName(lsValue);

            // A genome with no entry in the map takes the model's default database for the group
            // and genome index.
            Integer lsIndx = (Integer) itsBlastSelectionModel.getGenomeDatabaseMap()
                                                                 .get(lsValue);

            if (lsIndx == null) {
                itsBlastSelectionModel.setDatabaseIndex(itsBlastDataModel.getDefDbIndx(
                        itsBlastSelectionModel.getSupportedGenomeGrpName(),
                        itsBlastSelectionModel.getGenomeGrpIndex(),
                        itsSelectedComboIndex));
            } else {
                itsBlastSelectionModel.setDatabaseIndex(((Integer) (itsBlastSelectionModel.getGenomeDatabaseMap())
                        .get(lsValue)).intValue());
            }

            // The model is updated before the search dialog is refreshed, so the database list and
            // advanced parameters use the new selection.
            itsBlastSearchDialog.setGenomeTxt(lsValue);

            String lsDBs[] = itsBlastDataModel.genomeDBNames(itsBlastSelectionModel
                    .getSupportedGenomeGrpName(),
                    itsBlastSelectionModel.getGenomeGrpIndex(),
                    itsBlastSelectionModel.getGenomeIndex());
            setAdvanceParameter();
            itsBlastSearchDialog.setDbComboBox(lsDBs);

            itsBlastSearchDialog.setBlastDataModel(itsBlastDataModel);
            itsBlastSearchDialog.setBlastSelectionModel(itsBlastSelectionModel);
            closeDialog(); //Closes the Active window dialog
        } else if (aeAction.getSource() == itsCancelBtn) {
            closeDialog(); //Closes the Active window dialog
        }
    }

    /**
     * Sets the default advance parameters if none are set yet
     * */
    public void setAdvanceParameter() {
        // Existing advanced parameters are kept; defaults are filled in only when none are set
        // yet.
        if (itsBlastSelectionModel.getAdvParam() == null) {
            AdvanceParameter loAdvPref = itsBlastDataModel.getDefaultAdvParam(itsBlastSelectionModel.getSupportedGenomeGrpName(),
                    itsBlastSelectionModel.getGenomeGrpIndex(),
                    itsBlastSelectionModel.getGenomeIndex());
            itsBlastSelectionModel.setAdvParam(loAdvPref);
        }
    }

    /**
     * This inner class is a listener class for item state change.
     */
    public class GenomeTypeListener implements ItemListener {
        /**
         * Records the chosen index and updates the database index the same way as the OK action;
         * errors are printed and the selection is left partly applied.
         */
        public void itemStateChanged(ItemEvent aeItemevent) {
            try {
                JComboBox loCbSel = (JComboBox) aeItemevent.getSource();
                int llSelIndex = loCbSel.getSelectedIndex();
                itsSelectedComboIndex = llSelIndex;
                String lsValue = loCbSel.getItemAt(itsSelectedComboIndex)
                                        .toString();

                Integer lsIndx = (Integer) itsBlastSelectionModel.getGenomeDatabaseMap()
                                                                     .get(lsValue);

                if (lsIndx == null) {
                    itsBlastSelectionModel.setDatabaseIndex(itsBlastDataModel.getDefDbIndx(
                            itsBlastSelectionModel.getSupportedGenomeGrpName(),
                            itsBlastSelectionModel.getGenomeGrpIndex(),
                            itsSelectedComboIndex));
                } else {
                    itsBlastSelectionModel.setDatabaseIndex(((Integer) (itsBlastSelectionModel.getGenomeDatabaseMap())
                            .get(lsValue)).intValue());
                }
            } catch (Exception loEx) {
                loEx.printStackTrace();
            }
        }
    }

    /**
     * This inner class is a listener class for button clicks.
     *
     */
    public class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent aeAE) {
            actions(aeAE);
        }
    }
}
