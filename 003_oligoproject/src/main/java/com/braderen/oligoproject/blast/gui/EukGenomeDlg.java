package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.common.blast.data.YeastsBlastParam;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class EukGenomeDlg extends AbstractAdvDlg {
	protected int itsSelOptions;
	protected JButton itsDefaultBtn;
	protected JRadioButton itsPlantsRBtn;
	protected JRadioButton itsOtherEukRBtn;
	protected JRadioButton itsVertebratesRBtn;
	protected JRadioButton itsYeastsRBtn;
	protected JComboBox itsPlantsCmbBox;
	protected JComboBox itsOtherEukCmbBox;
	protected JComboBox itsVertebratesCmbBox;
	protected JComboBox itsYeastsCmbBox;
	protected String itsSelectedGenome;
	protected ButtonGroup itsGenomeBtnGp;
	protected BlastParameterList itsBlastParameterList;
	public static final int VERTEBRATES_CATEGORY=111;
	public static final int PLANTS_CATEGORY=112;
	public static final int YEASTS_CATEGORY=113;
	public static final int OTHER_EUK_CATEGORY=114;
	
	/**
	 * Starts at the vertebrates category; this field is independent of the category kept in the
	 * parameter list.
	 */
	protected int itsEukBlastCategoryIndex = VERTEBRATES_CATEGORY;
	
	/**
	 * Constructor for the genome dialog selection.
	 * 
	 * It uses TopFrame as a parameter to know about the parent frame.
	 * 
	 * @param topFrame  Parent's frame.
	 */
	public EukGenomeDlg(TopFrame topFrame, BlastParameterList blastParameterList) {
		super(topFrame);
		setTitle(MenuBundle.getValue("GENOME_DLG_TITLE"));

		itsBlastParameterList = blastParameterList;
		// Components must exist before initializeValues fills their models and selects the stored
		// genome.
		initializeComponents();
		initializeValues();
		setDlgProperties();

		// The button panel is added after setDlgProperties so the OK button already carries its
		// genome-selection label.
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);

		pack();
	}

	/**
	 * This method initializes the components shown on the screen.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		itsPlantsRBtn = new JRadioButton(MenuBundle.getValue("PLANTS_GENOME"));
		itsOtherEukRBtn = new JRadioButton(MenuBundle
				.getValue("OTHER_GENOME"));
		itsVertebratesRBtn = new JRadioButton(MenuBundle
				.getValue("VERTEBRATES_GENOME"));
		itsYeastsRBtn = new JRadioButton(MenuBundle.getValue("YEASTS_GENOME"));
		itsPlantsCmbBox = new JComboBox();
		itsOtherEukCmbBox = new JComboBox();
		itsVertebratesCmbBox = new JComboBox();
		itsYeastsCmbBox = new JComboBox();

		ButtonGroup btnGp = new ButtonGroup();
		btnGp.add(itsPlantsRBtn);
		btnGp.add(itsOtherEukRBtn);
		btnGp.add(itsVertebratesRBtn);
		btnGp.add(itsYeastsRBtn);

		itsPlantsRBtn.setMnemonic(KeyEvent.VK_P);
		itsOtherEukRBtn.setMnemonic(KeyEvent.VK_O);
		itsVertebratesRBtn.setMnemonic(KeyEvent.VK_V);
		itsYeastsRBtn.setMnemonic(KeyEvent.VK_Y);

		itsPlantsRBtn.setNextFocusableComponent(itsPlantsCmbBox);
		itsOtherEukRBtn.setNextFocusableComponent(itsOtherEukCmbBox);
		itsVertebratesRBtn.setNextFocusableComponent(itsVertebratesCmbBox);
		itsYeastsRBtn.setNextFocusableComponent(itsYeastsCmbBox);

		SearchTypeListener stateListener = new SearchTypeListener();
		itsPlantsRBtn.addItemListener(stateListener);
		itsOtherEukRBtn.addItemListener(stateListener);
		itsVertebratesRBtn.addItemListener(stateListener);
		itsYeastsRBtn.addItemListener(stateListener);

		// Set the dimension of the combo box.
		itsVertebratesCmbBox.setPreferredSize(new Dimension(250,
				(int) itsVertebratesCmbBox.getPreferredSize().getHeight()));
		// The other boxes copy the vertebrates size so the four columns line up, 250 pixels wide
		// at the vertebrates box's natural height.
		itsPlantsCmbBox.setPreferredSize(itsVertebratesCmbBox
				.getPreferredSize());
		itsYeastsCmbBox.setPreferredSize(itsVertebratesCmbBox
				.getPreferredSize());
		itsOtherEukCmbBox.setPreferredSize(itsVertebratesCmbBox
				.getPreferredSize());

		// All combo boxes start disabled; only the one paired with the selected radio button is
		// enabled later through setCmbBoxState.
		itsVertebratesCmbBox.setEnabled(false);
		itsPlantsCmbBox.setEnabled(false);
		itsYeastsCmbBox.setEnabled(false);
		itsOtherEukCmbBox.setEnabled(false);
	}

	/**
	 * This method initializes the values on the components.
	 */
	protected void initializeValues() {
		itsBlastParameterList.getGenomeNameArr();
		itsBlastParameterList.getParameter();

		// Now set the model of the combo boxes.
		itsVertebratesCmbBox
				.setModel(new DefaultComboBoxModel(
						getGenomeNameArr(VERTEBRATES_CATEGORY)));
		itsPlantsCmbBox.setModel(new DefaultComboBoxModel(
				getGenomeNameArr(PLANTS_CATEGORY)));
		itsYeastsCmbBox.setModel(new DefaultComboBoxModel(
				getGenomeNameArr(YEASTS_CATEGORY)));
		itsOtherEukCmbBox.setModel(new DefaultComboBoxModel(
				getGenomeNameArr(OTHER_EUK_CATEGORY)));

		// The combo box models must be filled before the panel is added and the stored selection
		// restored, since setSelectedItem only matches names already in the model.
		getContentPane().add(createEukPanel(), BorderLayout.CENTER);
		String selectedGenome = itsBlastParameterList.getParameter()
				.getGenome();

			// The constant values double as the category stored in the parameter list; an index
			// outside the four constants selects no radio button, so every combo box stays
			// disabled.
			switch (itsBlastParameterList.getEukBlastCategoryIndex()) {
			case VERTEBRATES_CATEGORY:
				// Selecting the radio button fires SearchTypeListener, which enables the matching
				// combo box; this is the only place the initial enabled state is set.
				itsVertebratesRBtn.setSelected(true);
				// setSelectedItem leaves the current item unchanged when the stored genome is not
				// in this category's list, so a stale genome name shows the first sorted entry
				// instead.
				itsVertebratesCmbBox.setSelectedItem(selectedGenome);
				break;
			case PLANTS_CATEGORY:
				itsPlantsRBtn.setSelected(true);
				itsPlantsCmbBox.setSelectedItem(selectedGenome);
				break;
			case YEASTS_CATEGORY:
				itsYeastsRBtn.setSelected(true);
				itsYeastsCmbBox.setSelectedItem(selectedGenome);
				break;
			case OTHER_EUK_CATEGORY:
				itsOtherEukRBtn.setSelected(true);
				itsOtherEukCmbBox.setSelectedItem(selectedGenome);
				break;
			}
	}

	protected void setGenomeParam() {
		this.itsBlastParameterList.getParameter();

		// With no radio button selected nothing is written, and the parameter list keeps its
		// previous genome and category.
		if (itsVertebratesRBtn.isSelected()) {
			// getSelectedItem returns null on an empty combo box, so toString would throw here;
			// each category must supply at least one genome name.
			this.itsBlastParameterList
					.setSelectedGenome(itsVertebratesCmbBox
							.getSelectedItem().toString());
			this.itsBlastParameterList.setEukBlastCategoryIndex(
					EukGenomeDlg.VERTEBRATES_CATEGORY);
		} else if (itsPlantsRBtn.isSelected()) {
			this.itsBlastParameterList
					.setSelectedGenome(itsPlantsCmbBox.getSelectedItem()
							.toString());
			this.itsBlastParameterList.setEukBlastCategoryIndex(
					EukGenomeDlg.PLANTS_CATEGORY);
		} else if (itsYeastsRBtn.isSelected()) {
			this.itsBlastParameterList
					.setSelectedGenome(itsYeastsCmbBox.getSelectedItem()
							.toString());
			((YeastsBlastParam)this.itsBlastParameterList.getEukBlastParam(
					12)).setGenomeIndex(
							Arrays.asList(this.itsBlastParameterList
									.getEukBlastParam(12).getGenomeNameArr())
									.indexOf(itsYeastsCmbBox.getSelectedItem()));
			this.itsBlastParameterList.setEukBlastCategoryIndex(
					EukGenomeDlg.YEASTS_CATEGORY);
		} else if (itsOtherEukRBtn.isSelected()) {
			this.itsBlastParameterList
					.setSelectedGenome(itsOtherEukCmbBox.getSelectedItem()
							.toString());
			this.itsBlastParameterList.setEukBlastCategoryIndex(
					EukGenomeDlg.OTHER_EUK_CATEGORY);
			
		}
	}

	/**
	 * This is the method that sets the layout of all the components.
	 * 
	 * @return A JPanel with the ok and the cancel buttons.
	 */
	protected JPanel btnPanel() {
		// Panel with the usual buttons in all the dlgs.
		JPanel okCancelPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		okCancelPanel.add(itsOkBtn);
		okCancelPanel.add(itsCancelBtn);
		okCancelPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Empty grid panel on the west side.
		JPanel gridPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		gridPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Main btn panel.
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(gridPanel, BorderLayout.WEST);
		mainPanel.add(okCancelPanel, BorderLayout.EAST);
		return mainPanel;
	}

	/**
	 * Creates the eukaryota panel.
	 * 
	 * @return a JPanel with the radio buttons and their combo boxes.
	 */
	protected JPanel createEukPanel() {
		// All the components used by this panel.
		JPanel rButtonPanel = new JPanel(new GridLayout(0, 1));
		rButtonPanel.add(getPanelFor(itsVertebratesRBtn));
		rButtonPanel.add(getPanelFor(itsPlantsRBtn));
		rButtonPanel.add(getPanelFor(itsYeastsRBtn));
		rButtonPanel.add(getPanelFor(itsOtherEukRBtn));

		JPanel cmbPanel = new JPanel(new GridLayout(0, 1));
		cmbPanel.add(getPanelFor(itsVertebratesCmbBox));
		cmbPanel.add(getPanelFor(itsPlantsCmbBox));
		cmbPanel.add(getPanelFor(itsYeastsCmbBox));
		cmbPanel.add(getPanelFor(itsOtherEukCmbBox));

		// All the components shown on the panel.
		JPanel eukPanel = new JPanel();
		eukPanel.setLayout(new BoxLayout(eukPanel, BoxLayout.X_AXIS));
		eukPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), MenuBundle
				.getValue("EUK_GENOME_BDRTITLE")));
		eukPanel.add(rButtonPanel);
		eukPanel.add(cmbPanel);
		return eukPanel;
	}

	/**
	 * Add a component to a panel.
	 * 
	 * @param component
	 *            Component added.
	 * @return JPanel with one component.
	 */
	protected JPanel getPanelFor(JComponent component) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(component);
		return panel;
	}

	/**
	 * This inner class represents the listener used for the radio buttons that
	 * set the genome category.
	 */
	protected class SearchTypeListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			stateChanged(e);
		}
	}

	/**
	 * Enable or disable the combo box matching the changed radio button.
	 * 
	 * @param e
	 *            Item event.
	 */
	protected void stateChanged(ItemEvent e) {
		if (e.getSource().equals(itsPlantsRBtn)) {
			setCmbBoxState(e, itsPlantsCmbBox);
		} else if (e.getSource().equals(itsVertebratesRBtn)) {
			setCmbBoxState(e, itsVertebratesCmbBox);
		} else if (e.getSource().equals(itsOtherEukRBtn)) {
			setCmbBoxState(e, itsOtherEukCmbBox);
		} else if (e.getSource().equals(itsYeastsRBtn)) {
			setCmbBoxState(e, itsYeastsCmbBox);
		}
	}

	/**
	 * Set the state of the combo box.
	 * 
	 * @param e
	 *            Item event.
	 * @param cmbBox
	 *            JComboBox.
	 */
	protected void setCmbBoxState(ItemEvent e, JComboBox cmbBox) {
		// Enable the combo box on selection, otherwise disable it.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			cmbBox.setEnabled(true);
		} else {
			cmbBox.setEnabled(false);
		}
	}

	/**
	 * Handles the button actions.
	 * 
	 * @param e
	 *            Action event.
	 */
	protected void actions(ActionEvent e) {
		if (e.getSource().equals(itsOkBtn)) {
			itsOption = JOptionPane.OK_OPTION;
			// The selection is copied into the parameter list before dispose, so callers reading
			// it after the dialog closes see the new genome only when OK was pressed.
			setGenomeParam();
			dispose();
		}
	}

	/**
	 * The layout is built in the constructor, so nothing is done here.
	 */
	protected void setLayout() {
	}

	/**
	 * This method sets the properties of the organism dialog including the
	 * default btn.
	 */
	protected void setDlgProperties() {
		itsOkBtn.setText(MenuBundle.getValue("SELECT_GENOME_BTN"));
		
		// The default button gets the shared button listener but is never added to btnPanel, so it
		// is not shown in this dialog.
		itsDefaultBtn = new JButton(MenuBundle
				.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.addActionListener(itsBtnListener);
	}

	/**
	 * This method returns a sorted array with all the names of all the
	 * genomes in a category.
	 * 
	 * @param category
	 *            Genome category.
	 * @return An object array containing all the names.
	 */
	protected Object[] getGenomeNameArr(int category) {
		List nameList = new ArrayList();
		// An unknown category adds nothing and yields an empty array, giving an empty combo box.
		switch (category) {
		case VERTEBRATES_CATEGORY:
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					5).getGenomeNameArr());
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					4).getGenomeNameArr());
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					3).getGenomeNameArr());
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					7).getGenomeNameArr());
			break;
		case PLANTS_CATEGORY:
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					6).getGenomeNameArr());
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					9).getGenomeNameArr());
			break;
		case YEASTS_CATEGORY:
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					12).getGenomeNameArr());
			break;
		case OTHER_EUK_CATEGORY:
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					8).getGenomeNameArr());
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					11).getGenomeNameArr());
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					10).getGenomeNameArr());
			addToList(nameList, itsBlastParameterList.getEukBlastParam(
					13).getGenomeNameArr());
			break;
		}
		// Sorting merges the names of several parameter groups into one alphabetical list, so a
		// combo box index does not map back to a single group or its original position.
		Collections.sort(nameList);
		return nameList.toArray();
	}

	/**
	 * Add to a list all the genome names used.
	 * 
	 * @param list
	 *            List.
	 * @param nameA
	 *            An String array.
	 */
	protected void addToList(List list, String[] nameA) {
		// A null array throws here; an empty array adds nothing.
		for (int i = 0; i < nameA.length; i++) {
			list.add(nameA[i]);
		}
	}

	public int getEukBlastCategoryIndex() {
		return itsEukBlastCategoryIndex;
	}
	
	public void setEukBlastCategoryIndex(int item) {
		itsEukBlastCategoryIndex = item;
	}
}
