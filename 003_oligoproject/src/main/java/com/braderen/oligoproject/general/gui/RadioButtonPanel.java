package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.general.data.StructureOligoData;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Strand choice for sorting: three buttons for primers, two for probes. Every selection change is
 * written straight to static StructureOligoData state.
 */
public class RadioButtonPanel extends JPanel {
	private JRadioButton itsSenseRBtn;
	private JRadioButton itsAntiSenseRBtn;
	private JRadioButton itsProductRBtn;
	private JLabel itsSortForLbl = new JLabel("Sort for:");
	private ButtonGroup itsBtnGrp = new ButtonGroup();
	private TopFrame itsTopFrame;
	private int itsAppMode;

	public RadioButtonPanel(String[] pString, TopFrame pTopFrame) {
		this.itsTopFrame = pTopFrame;
		// Requires a TopFrame with an application; a null frame fails here.
		this.itsAppMode = this.itsTopFrame.getApp().getAppMode();
		initComponents(pString);
		setLayout(new FlowLayout(FlowLayout.LEFT));
		// For a two-element array, itsProductRBtn is null at this point.
		itsBtnGrp.add(itsSenseRBtn); // add the sense strand radio button to
		// the button group
		itsBtnGrp.add(itsAntiSenseRBtn); // add the antisense strand radio
		// button to the button group
		itsBtnGrp.add(itsProductRBtn); // add the PCR product radio button to
		// the button group
		addRadioButtons(pString);
	}

	public void initComponents(String[] pString) {
		try {
			// Exactly three labels means primer mode; any other length is treated as two, and an
			// array shorter than two is caught below, leaving buttons null.
			if (pString.length == 3) { // if the array of strings has three
				// elements
				// set the radio button name as the element of index 0, 1, 2
				itsSenseRBtn = new JRadioButton(pString[0]);
				// Add the listener for the sense radio button.
				itsSenseRBtn.addChangeListener(new ChangeListener() {

					public void stateChanged(ChangeEvent pEvent) {
						// ChangeListener fires on hover and press as well as on selection, so the
						// option is set only while this button is selected.
						if (itsSenseRBtn.isSelected()) { setCompVal(1, true); }
					}
				});

				itsAntiSenseRBtn = new JRadioButton(pString[1]);
				itsAntiSenseRBtn.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent pEvent) {
						if (itsAntiSenseRBtn.isSelected()) { setCompVal(2, true); }
					}
				});

				itsProductRBtn = new JRadioButton(pString[2]);
				itsProductRBtn.addChangeListener(new ChangeListener() {

					public void stateChanged(ChangeEvent pEvent) {
						if (itsProductRBtn.isSelected()) { setCompVal(3, true); }
					}
				});

				// set the product radio button as the default selection
				itsProductRBtn.setSelected(true);

			} else { // if has only two elements
				itsSenseRBtn = new JRadioButton(pString[0]);
				itsSenseRBtn.addChangeListener(new ChangeListener() {

					public void stateChanged(ChangeEvent pEvent) {
						if (itsSenseRBtn.isSelected()) { setCompVal(1, false); }
					}
				});

				itsAntiSenseRBtn = new JRadioButton(pString[1]);
				itsAntiSenseRBtn.addChangeListener(new ChangeListener() {

					public void stateChanged(ChangeEvent pEvent) {
						if (itsAntiSenseRBtn.isSelected()) { setCompVal(2, false); }
					}
				});

				// set the default selected radioButton
				itsSenseRBtn.setSelected(true);
			}
			itsSenseRBtn.setMnemonic('E');
			itsAntiSenseRBtn.setMnemonic('N');
			if (itsProductRBtn != null) {
				itsProductRBtn.setMnemonic('P');
			}

		} catch (ArrayIndexOutOfBoundsException pExcp) {
			pExcp.printStackTrace();
		}
	}

	public void addRadioButtons(String[] pString) { //adds the label and the radio buttons
		add(itsSortForLbl);
		// The three-button layout adds all three radio buttons; with two labels the panel shows
		// the sense and antisense buttons.
		if (pString.length == 3) { //if there are three radio buttons
			add(itsSenseRBtn);
			add(itsAntiSenseRBtn);
			add(itsProductRBtn);
		} else {
			add(itsSenseRBtn);
			add(itsAntiSenseRBtn);
		}
	}

	public JRadioButton getSenseRBtn() {
		return this.itsSenseRBtn;
	}

	public JRadioButton getAntiSenseRBtn() {
		return this.itsAntiSenseRBtn;
	}

	public JRadioButton getProductRBtn() {
		return this.itsProductRBtn;
	}

	public void setSenseRBtn(JRadioButton pSenseRBtn) {
		this.itsSenseRBtn = pSenseRBtn;
	}

	public void setAntiSenseRBtn(JRadioButton pAntiSenseRBtn) {
		this.itsAntiSenseRBtn = pAntiSenseRBtn;
	}

	public void setProductRBtn(JRadioButton pProductRBtn) {
		this.itsProductRBtn = pProductRBtn;
	}

	/**
	 * Option 1 is sense, 2 antisense, 3 product; pIsPrimer chooses between the primer setting and
	 * the probe setting.
	 */
	public static void setCompVal(int pOption, boolean pIsPrimer) {
		if (pIsPrimer) {
			StructureOligoData.setForPrimer(pOption);
		} else {
			StructureOligoData.setForProbe(pOption);
		}
	}
}
