/*
 * Offers a choice of which search parameters to use through three radio buttons, of which only one
 * can be selected at a time, plus an independent checkbox for including BLAST parameters. None and
 * the checkbox start selected. initializeComponents must run before createPanel, because
 * createPanel adds the controls that it creates.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This panel is used to choose between 1. Select corresponding
 * parameters 2. Select All 3. None
 */
public class SearchParameterPanel extends JPanel {
    // Private JComponents
  private JRadioButton itsSelCorParametersRBtn;

  private JRadioButton itsSelAllParametersRBtn;

  private JRadioButton itsNoneParametersRBtn;

  /**
   * Makes the three radio buttons mutually exclusive; the BLAST checkbox is not in the group.
   */
  private ButtonGroup itsRBtnGroup;

  private JCheckBox itsInBlastParameterCkBox; // A checkbox to include blast parameters in
                                        // search.

  public SearchParameterPanel() {
    initializeComponents();
    createPanel();
  }

  public void initializeComponents() {
    itsSelCorParametersRBtn = new JRadioButton("Select Corresponding Parameters");
    itsSelAllParametersRBtn = new JRadioButton("Select All Parameters");
    itsNoneParametersRBtn = new JRadioButton("None", true);
    itsInBlastParameterCkBox = new JCheckBox(
        "Include BLAST Parameters", true);
    itsRBtnGroup = new ButtonGroup();
  }

  public void createPanel() {
    // Four rows, one control per row in the order added: the three radio buttons and then the
    // checkbox.
    setLayout(new GridLayout(4, 1));
    itsRBtnGroup.add(itsSelCorParametersRBtn);
    itsRBtnGroup.add(itsSelAllParametersRBtn);
    itsRBtnGroup.add(itsNoneParametersRBtn);
    add(itsSelCorParametersRBtn);
    add(itsSelAllParametersRBtn);
    add(itsNoneParametersRBtn);
    add(itsInBlastParameterCkBox);
    setBorder(BorderFactory.createTitledBorder("Search Parameters"));
  }
}
