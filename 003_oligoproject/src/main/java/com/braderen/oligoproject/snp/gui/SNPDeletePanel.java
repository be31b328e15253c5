/*
 * Builds the body of a delete-SNP dialog: a label above two grouped radio buttons, one to delete
 * the selected SNP and one to delete all SNPs. The constructor flags decide which buttons start
 * enabled and which one starts chosen, and the caller reads the choice back through the isDelet…
 * getters. initializeComponents must run before setLayout, which only adds the components it
 * creates.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SNPDeletePanel extends JPanel implements ItemListener {
    private JCheckBox itsDeleteSelChkBx;
    private JLabel itsDeletAllSNPLbl;
    private JLabel itsChkBxLbl;
    private boolean itsSelectChkBxState;
    private boolean isSNPSelected;
    private boolean isSingleSNP; 
    private JRadioButton itsDelSelRBtn;
    private JRadioButton itsDelAllRBtn;

    /**
     * isSNPSelected says whether an SNP is currently selected; isSingleSNP limits the choice to
     * deleting that one SNP.
     */
    public SNPDeletePanel(boolean isSNPSelected, boolean isSingleSNP) {
        this.isSNPSelected = isSNPSelected;
        this.isSingleSNP = isSingleSNP;
        initializeComponents();
        setLayout();
    }

    protected void setLayout() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(itsDeletAllSNPLbl);
        add(Box.createRigidArea(new Dimension(0, 10)));
        JPanel snpPanel = new JPanel();
        snpPanel.setLayout(new BoxLayout(snpPanel, BoxLayout.Y_AXIS));
        snpPanel.add(itsDelSelRBtn);
        snpPanel.add(itsDelAllRBtn);
        add(snpPanel);
    }

    protected void initializeComponents() {
        itsDeletAllSNPLbl = new JLabel(MenuBundle.getValue("DELETE_SNP_LBL"));
        itsDeleteSelChkBx = new JCheckBox(MenuBundle.getValue("DELETE_SELECTED_SNP_LBL"));
        itsDeleteSelChkBx.addItemListener(this);
        itsDelAllRBtn = new JRadioButton(MenuBundle.getValue("DELETE_ALL_SNP"));
        itsDelSelRBtn = new JRadioButton(MenuBundle.getValue("DELETE_SELECTED_SNP"));
        setMnemonic();
        // Grouping makes the two radio buttons mutually exclusive, so exactly one getter below
        // reports true at any time.
        ButtonGroup rbtnGroup = new ButtonGroup();
        rbtnGroup.add(itsDelAllRBtn);
        rbtnGroup.add(itsDelSelRBtn);
        // With a selection, "delete selected" starts chosen; without one, "delete all" starts
        // chosen and "delete selected" is disabled further down.
        if (isSNPSelected) {
            itsDelSelRBtn.setSelected(true);
        } else {
            itsDelAllRBtn.setSelected(true);
        }
        if (isSNPSelected) {
            itsDelSelRBtn.setEnabled(true);
            // With a selected SNP and isSingleSNP set, "delete all" is disabled, leaving "delete
            // selected" as the only option.
            if (isSingleSNP) {
                itsDelAllRBtn.setEnabled(false);
                itsDelAllRBtn.setSelected(false);
                itsDelSelRBtn.setSelected(true);
            }
        } else {
            itsDelSelRBtn.setEnabled(false);
            itsDelSelRBtn.setSelected(false);
        }
    }

    /**
     * Records the checkbox state in itsSelectChkBxState whenever that box is toggled.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource().equals(itsDeleteSelChkBx)) {
            itsSelectChkBxState = itsDeleteSelChkBx.isSelected();
        }
    }
    public boolean isDeletAllRBtnSelected() {
        return itsDelAllRBtn.isSelected();
    }
    public boolean isDeletSelRBtnSelected() {
        return itsDelSelRBtn.isSelected();
    }
    /**
     * Returns the same state as isDeletSelRBtnSelected.
     */
    public boolean isDeletSelectedSNP() {
        return itsDelSelRBtn.isSelected();
    }
    private void setMnemonic(){
        // Mnemonics are set only when PApplication.itsOS is 1.
        if(PApplication.itsOS == 1){
            itsDelAllRBtn.setMnemonic('A');
            itsDelSelRBtn.setMnemonic('D');
        }
    }
}
