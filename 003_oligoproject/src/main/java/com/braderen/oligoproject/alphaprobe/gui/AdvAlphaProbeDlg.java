/*
 * A Swing dialog for editing an AlphaProbeParameters object: four numeric thresholds (hairpin,
 * self-dimer, cross-dimer, maximum run length) and four tail repeat regions, each with a repeat
 * count. The constructor stores the parameters, builds the fields from their current values and
 * bounds, lays out the panel and packs the dialog. OK validates the input, writes every field back
 * into the same parameters object, sets itsOption to 0 and disposes the dialog. Default refills
 * the fields without touching the object. The isSNP flag only decides whether the two allele tail
 * rows or the single donor tail row are shown.
 */
package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.alphaprobe.data.AlphaSearchParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvAlphaProbeDlg extends AbstractAdvDlg {
	/**
	 * Bound to the hairpin getters and setters; its value is written to both the internal and the
	 * 3' end hairpin setting.
	 */
	private FloatField itsAlternateHPTxtFld;
	private FloatField itsSelfDimerTxtFld;
	private IntegerField itsRunsRepeatsTxtFld;
	private FloatField itsCrossDimerTxtFld;
	private JButton itsDefaultBtn;
	/**
	 * Same object as itsProbeParameters; both are assigned from the constructor argument, and
	 * changes made on OK are made to the caller's instance.
	 */
	private AlphaProbeParameters itsProbeParams;
	/**
	 * When true, layout shows tail types 1 and 2 (allele tails); when false, type 3 (donor). Type
	 * 4 is shown in both cases.
	 */
	private boolean isSNP = false;

	private IntegerField itsDonorRepeatTxtFld;
	private IntegerField itsAcceptorRepeatTxtFld;
	private IntegerField itsWildRepeatTxtFld;
	private IntegerField itsMutantRepeatTxtFld;

	private StringField itsDonorTailStr;
	private StringField itsAcceptorTailStr;
	private StringField itsWildTailStr;
	private StringField itsMutantTailStr;

	private AlphaSearchParameters itsSearchParameters;

	/**
	 * Tail fields accept only a, t, g and c in either case.
	 */
	private final char [] ALLOWED_CHARS = {'a','t','g','c','A','T','G','C'};
	/**
	 * Used both as the visible column width of every field and as the digit limit passed to the
	 * float fields.
	 */
	private final int MAX_DIGITES = 6;
	/**
	 * Tail strings and repeat counts share the range 1 to 99.
	 */
	private final int MIN_TAIL_LENGTH = 1;
	private final int MAX_TAIL_LENGTH = 99;
	private final int MIN_REPEAT_COUNT = 1;
	private final int MAX_REPEAT_COUNT = 99;
	private AlphaProbeParameters itsProbeParameters;
	private String itsHelpFileIndex = "";

	/**
	 * Assignment order matters: the parameter fields and isSNP must be set before
	 * initializeComponents and setLayout read them.
	 */
	public AdvAlphaProbeDlg(final JFrame parentFrame, final AlphaProbeParameters aProbeParams, final boolean isTCG,String helpFileIndex) {
		super(parentFrame, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsProbeParams = aProbeParams;
		itsHelpFileIndex = helpFileIndex;
		isSNP = isTCG;
		itsProbeParameters = aProbeParams;
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Builds the buttons and fields; each numeric field receives the current value, the lower and
	 * upper bound, the default value and, for floats, the digit limit, all taken from the
	 * parameters object.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		// Routes clicks to the inherited listener, which ends up in actions().
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addMouseListener(new TKFldMouseListener());
		// 'D' matches the Default button's mnemonic; these chars and Escape are excluded from the
		// inherited field focus manager's handling.
		final char[] ignoreChrArray = { 'D', 'H' };
		final int[] ignoreKeyArray = { KeyEvent.VK_ESCAPE };

		itsTKFldFocusManager.setIgnoreChars(ignoreChrArray);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyArray);
		try {
			final float defaultHP = itsProbeParams.getHairpinInternalDG();
			itsAlternateHPTxtFld = new FloatField(defaultHP, itsProbeParams.getHPDGIntrLR(), itsProbeParams.getHPDGIntrUR(),
					itsProbeParams.getHPDGIntrDefault(), MAX_DIGITES);
			itsAlternateHPTxtFld.setColumns(MAX_DIGITES);
			// With validateOnFocusLost, each field checks its range when the user tabs away, not
			// only on OK.
			itsAlternateHPTxtFld.validateOnFocusLost(true);

			final float defaultSelfDimer = itsProbeParams.getSelfDimerInternalDG();
			itsSelfDimerTxtFld = new FloatField(defaultSelfDimer, itsProbeParams.getDimerDGIntrLR(),
					itsProbeParams.getDimerDGIntrUR(), itsProbeParams.getDimerDGIntrDefault(), MAX_DIGITES);
			itsSelfDimerTxtFld.setColumns(MAX_DIGITES);
			itsSelfDimerTxtFld.validateOnFocusLost(true);

			final int defaultMaxRunLen = itsProbeParams.getMaxRunLen();
			itsRunsRepeatsTxtFld = new IntegerField(defaultMaxRunLen, itsProbeParams.getMaxRunLenLR(), itsProbeParams.getMaxRunLenUR(),
					itsProbeParams.getMaxRunLenDefault());
			itsRunsRepeatsTxtFld.setColumns(MAX_DIGITES);
			itsRunsRepeatsTxtFld.validateOnFocusLost(true);

			final float defaultCDDG = itsProbeParams.getCDimerDG();
			itsCrossDimerTxtFld = new FloatField(defaultCDDG, itsProbeParams.getCDimerDGLR(), itsProbeParams.getCDimerDGUR(),
					itsProbeParams.getCDimerDGDefault(), MAX_DIGITES);
			itsCrossDimerTxtFld.setColumns(MAX_DIGITES);
			itsCrossDimerTxtFld.validateOnFocusLost(true);

		} catch (Exception e) {
			// A failure here is only printed, and any fields not yet created stay null.
			e.printStackTrace();
		}
		initializeProbeTailComponent();
	}
	/**
	 * Scans the stored tail list to pre-fill the tail fields. Counts start from the class default
	 * constants and regions start empty, so a tail type missing from the list shows its default
	 * count and an empty region.
	 */
	private void initializeProbeTailComponent() {
		try {
			String wildTalRepeatRegion ="";
			String mutantTalRepeatRegion = "";
			String donorTalRepeatRegion = "";
			String acClRepeatRegion = "";

			int wildCount = AlphaProbeParameters.WILDDONOR_TAIL_REPEAT_COUNT;
			int mutantCount = AlphaProbeParameters.MUTANTDONOR_TAIL_REPEAT_COUNT;
			int donorCount = AlphaProbeParameters.NADONOR_TAIL_REPEAT_COUNT;
			int acceptorCount = AlphaProbeParameters.ACCEPTORDONOR_TAIL_REPEAT_COUNT;
			Iterator tailIter;
			tailIter = itsProbeParameters.getAlphaProbeTailList().iterator();
			// tail types: 1 wild, 2 mutant, 3 common donor, 4 common acceptor
			while (tailIter.hasNext()) {
				final AlphaProbeTail aTail = (AlphaProbeTail) tailIter.next();
				switch (aTail.getTailProbeType()) {
					case 4:
						acClRepeatRegion = aTail.getTailRepeatRegion();
						acceptorCount = aTail.getTailRepeateCount();
						break;
					case 3:
						donorTalRepeatRegion = aTail.getTailRepeatRegion();
						donorCount = aTail.getTailRepeateCount();
						break;
					case 2:
						mutantTalRepeatRegion = aTail.getTailRepeatRegion();
						mutantCount = aTail.getTailRepeateCount();
						break;
					case 1:
						wildTalRepeatRegion = aTail.getTailRepeatRegion();
						wildCount = aTail.getTailRepeateCount();
						break;
				}
			}
			// All four tail and count fields are built even though only three or four are shown,
			// because setValues reads all of them.
			itsDonorTailStr = new StringField(ALLOWED_CHARS, MIN_TAIL_LENGTH, MAX_TAIL_LENGTH);
			itsDonorTailStr.setColumns(MAX_DIGITES);
			itsDonorTailStr.validateOnFocusLost(true);
			itsDonorTailStr.setShowCaps(true);
			itsDonorTailStr.setValue( donorTalRepeatRegion);

			itsAcceptorTailStr = new StringField(ALLOWED_CHARS, MIN_TAIL_LENGTH, MAX_TAIL_LENGTH);
			itsAcceptorTailStr.setColumns(MAX_DIGITES);
			itsAcceptorTailStr.validateOnFocusLost(true);
			itsAcceptorTailStr.setShowCaps(true);
			itsAcceptorTailStr.setValue(acClRepeatRegion);

			itsWildTailStr = new StringField(ALLOWED_CHARS, MIN_TAIL_LENGTH, MAX_TAIL_LENGTH);
			itsWildTailStr.setColumns(MAX_DIGITES);
			itsWildTailStr.validateOnFocusLost(true);
			itsWildTailStr.setShowCaps(true);
			itsWildTailStr.setValue(wildTalRepeatRegion);

			itsMutantTailStr = new StringField(ALLOWED_CHARS, MIN_TAIL_LENGTH, MAX_TAIL_LENGTH);
			itsMutantTailStr.setColumns(MAX_DIGITES);
			itsMutantTailStr.validateOnFocusLost(true);
			itsMutantTailStr.setShowCaps(true);
			itsMutantTailStr.setValue(mutantTalRepeatRegion);

			// The last argument is the default for this count field, taken from the matching class
			// constant.
			itsDonorRepeatTxtFld = new IntegerField(donorCount, MIN_REPEAT_COUNT, MAX_REPEAT_COUNT,
					AlphaProbeParameters.NADONOR_TAIL_REPEAT_COUNT);
			itsDonorRepeatTxtFld.setColumns(MAX_DIGITES);
			itsDonorRepeatTxtFld.validateOnFocusLost(true);

			itsAcceptorRepeatTxtFld = new IntegerField(acceptorCount, MIN_REPEAT_COUNT, MAX_REPEAT_COUNT,
					AlphaProbeParameters.ACCEPTORDONOR_TAIL_REPEAT_COUNT);
			itsAcceptorRepeatTxtFld.setColumns(MAX_DIGITES);
			itsAcceptorRepeatTxtFld.validateOnFocusLost(true);

			itsWildRepeatTxtFld = new IntegerField(wildCount, MIN_REPEAT_COUNT, MAX_REPEAT_COUNT,
					AlphaProbeParameters.WILDDONOR_TAIL_REPEAT_COUNT);
			itsWildRepeatTxtFld.setColumns(MAX_DIGITES);
			itsWildRepeatTxtFld.validateOnFocusLost(true);

			itsMutantRepeatTxtFld = new IntegerField(mutantCount, MIN_REPEAT_COUNT, MAX_REPEAT_COUNT,
					AlphaProbeParameters.MUTANTDONOR_TAIL_REPEAT_COUNT);
			itsMutantRepeatTxtFld.setColumns(MAX_DIGITES);
			itsMutantRepeatTxtFld.validateOnFocusLost(true);

			// Sizes the count and allele tail fields to the viewport size reported by the acceptor
			// count field, so the columns line up. The acceptor itself is set last, after the
			// other calls have read its size.
			itsMutantRepeatTxtFld.setPreferredSize(itsAcceptorRepeatTxtFld.getPreferredScrollableViewportSize());
			itsWildTailStr.setPreferredSize(itsAcceptorRepeatTxtFld.getPreferredScrollableViewportSize());
			itsMutantTailStr.setPreferredSize(itsAcceptorRepeatTxtFld.getPreferredScrollableViewportSize());
			itsWildRepeatTxtFld.setPreferredSize(itsAcceptorRepeatTxtFld.getPreferredScrollableViewportSize());
			itsDonorRepeatTxtFld.setPreferredSize(itsAcceptorRepeatTxtFld.getPreferredScrollableViewportSize());
			itsAcceptorRepeatTxtFld.setPreferredSize(itsAcceptorRepeatTxtFld.getPreferredScrollableViewportSize());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parameter grid in the centre, buttons along the bottom.
	 */
	protected void setLayout() {
		getContentPane().add(createParamPanel(), BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * OK closes only when both checkBounds and the acceptor tail validation pass; otherwise the
	 * dialog stays open with its input unchanged. Cancel is not handled here.
	 */
	protected void actions(final ActionEvent anEvent) {
		if (anEvent.getSource().equals(itsOkBtn)) {
			if (checkBounds()) {
				if( itsAcceptorTailStr.validateText()) {
					setValues();
					// Read after dispose to tell the caller that OK was chosen.
					itsOption = 0;
					dispose();
				}
			}
		} else if (anEvent.getSource().equals(itsDefaultBtn)) {
			defaultValues();
		} else if (anEvent.getSource().equals(itsHelpBtn)) {
			final HelpDialog helpDialog = new HelpDialog(itsParentFrame, itsHelpFileIndex);
			helpDialog.showHelp();
		}
	}

	/**
	 * Validates only the field that currently has focus, so one still being edited gets checked
	 * even though it never lost focus. Returns true when focus is on anything other than a
	 * PJTextField. When validation fails, the getValue call on a numeric field can raise
	 * TKOutOfRangeException, which is caught and printed; the result stays false.
	 */
	private boolean checkBounds() {
		boolean isValid = true;
		final Component text = getFocusOwner();
		if (text instanceof PJTextField) {
			isValid = ((PJTextField) text).validateText();
			try {
				if (!isValid) {
					if (text instanceof IntegerField) {
						((IntegerField) text).getValue();
					}

					if (text instanceof FloatField) {
						((FloatField) text).getValue();
					}
				}
			} catch (TKOutOfRangeException des) {
				des.printStackTrace();
			}
		}
		return isValid;
	}

	/**
	 * Copies every field into the parameters object. The single self-dimer value feeds both the
	 * internal and the 3' end self-dimer setting, and the hairpin value feeds both hairpin
	 * settings.
	 */
	private void setValues() {
		try {
			itsProbeParams.setSelfDimerInternalDG(itsSelfDimerTxtFld.getValue());
			itsProbeParams.setSelfDimerDG3EndDG(itsSelfDimerTxtFld.getValue());
			itsProbeParams.setHairpinInternalDG(itsAlternateHPTxtFld.getValue());
			itsProbeParams.setHairpin3EndDG(itsAlternateHPTxtFld.getValue());
			itsProbeParams.setMaxRunLen(itsRunsRepeatsTxtFld.getValue());
			itsProbeParams.setCDimerDG(itsCrossDimerTxtFld.getValue());
			
			// Types 1 to 4 follow the same mapping as the loading switch. All four tails are
			// written whatever isSNP is, so hidden rows keep the values they were loaded with.
			AlphaProbeTail wildTail = new AlphaProbeTail(itsWildTailStr.getText(), itsWildRepeatTxtFld.getValue(),
					1);
						
			AlphaProbeTail mutTail = new AlphaProbeTail(itsMutantTailStr.getText(), itsMutantRepeatTxtFld.getValue(),
					2);
						
			AlphaProbeTail donTail = new AlphaProbeTail(itsDonorTailStr.getText(), itsDonorRepeatTxtFld.getValue(),
					3);
			
			AlphaProbeTail acTail = new AlphaProbeTail(itsAcceptorTailStr.getText(), itsAcceptorRepeatTxtFld.getValue(),
					4);
			// Replaces the whole tail list, so any extra or duplicate tails in the original list
			// are dropped.
			List tailList = new ArrayList();
			
			tailList.add(wildTail);
			tailList.add(mutTail);
			tailList.add(donTail);
			tailList.add(acTail);
			itsProbeParameters.setAlphaProbeTailList(tailList);			
		} catch (Exception des) {
			des.printStackTrace();
		}
	}

	/**
	 * Resets every field, hidden ones included. Numeric fields take the per-instance defaults from
	 * the parameters object, while tail regions and counts take class constants. Nothing is stored
	 * until OK.
	 */
	private void defaultValues() {
		try {
			itsSelfDimerTxtFld.setValue(itsProbeParams.getDimerDGIntrDefault());
			itsAlternateHPTxtFld.setValue(itsProbeParams.getHPDGIntrDefault());
			itsRunsRepeatsTxtFld.setValue(itsProbeParams.getMaxRunLenDefault());
			itsCrossDimerTxtFld.setValue(itsProbeParams.getCDimerDGDefault());
			
			itsDonorTailStr.setValue( AlphaProbeParameters.NADONOR_TAIL_REPEATREGION);
			itsAcceptorTailStr.setValue(AlphaProbeParameters.ACCEPTORDONOR_TAIL_REPEATREGION);
			itsWildTailStr.setValue(AlphaProbeParameters.WILDDONOR_TAIL_REPEATREGION);
			itsMutantTailStr.setValue(AlphaProbeParameters.MUTANTDONOR_TAIL_REPEATREGION);
			
			itsWildRepeatTxtFld.setValue(AlphaProbeParameters.WILDDONOR_TAIL_REPEAT_COUNT);
			itsMutantRepeatTxtFld.setValue( AlphaProbeParameters.MUTANTDONOR_TAIL_REPEAT_COUNT);
			itsAcceptorRepeatTxtFld.setValue(AlphaProbeParameters.ACCEPTORDONOR_TAIL_REPEAT_COUNT);
			itsDonorRepeatTxtFld.setValue( AlphaProbeParameters.NADONOR_TAIL_REPEAT_COUNT);
		} catch (Exception des) {
			des.printStackTrace();
		}
	}

	/**
	 * Builds five side-by-side columns: labels, input fields, units, repeat counts and "times"
	 * labels. Each column is a one-column GridLayout with the same row count: seven rows when
	 * isSNP is true, six when it is false. That is how rows line up across columns, so any row
	 * added to one column must be added to all five in the same position.
	 */
	private JPanel createParamPanel() {

		final JLabel itsHairpinIDGLbl = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
		itsHairpinIDGLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		itsHairpinIDGLbl.setLabelFor(itsAlternateHPTxtFld);

		final JLabel selfDimerLbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1"));
		selfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		selfDimerLbl.setLabelFor(itsSelfDimerTxtFld);

		final JLabel runsrepeatLbl = new JLabel(MenuBundle.getValue("RUNSANDREPEAT_LBL"));
		runsrepeatLbl.setDisplayedMnemonic(KeyEvent.VK_R);
		runsrepeatLbl.setLabelFor(itsRunsRepeatsTxtFld);

		final JLabel crossDimerLbl = new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
		crossDimerLbl.setDisplayedMnemonic(KeyEvent.VK_C);
		crossDimerLbl.setLabelFor(itsCrossDimerTxtFld);

		final JPanel selfDimerTxtFlds = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selfDimerTxtFlds.add(itsSelfDimerTxtFld);
		
		final JPanel hairpinIndirectTxtFld = new JPanel(new FlowLayout(FlowLayout.LEFT));
		hairpinIndirectTxtFld.add(itsAlternateHPTxtFld);
		
		final JPanel runsrepeattxtFld = new JPanel(new FlowLayout(FlowLayout.LEFT));
		runsrepeattxtFld.add(itsRunsRepeatsTxtFld);
		
		final JPanel crossDimerTxtFld = new JPanel(new FlowLayout(FlowLayout.LEFT));
		crossDimerTxtFld.add(itsCrossDimerTxtFld);
		
		final JPanel wildTailFld = new JPanel(new FlowLayout(FlowLayout.LEFT));
		wildTailFld.add(itsWildTailStr);

		final JPanel mutTailFld = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mutTailFld.add(itsMutantTailStr);
		
		final JPanel donorTailFld = new JPanel(new FlowLayout(FlowLayout.LEFT));
		donorTailFld.add(itsDonorTailStr);
		
		final JPanel acclTailFld = new JPanel(new FlowLayout(FlowLayout.LEFT));
		acclTailFld.add(itsAcceptorTailStr);
		
		final JLabel donorTailLbl = new JLabel(AlphaProbeBundle.getValue("DONOR_TAIL_LBL"));
		donorTailLbl.setDisplayedMnemonic(KeyEvent.VK_N);
		donorTailLbl.setLabelFor(itsDonorTailStr);
		
		final JLabel wildTailLbl = new JLabel(AlphaProbeBundle.getValue("ALLELE1_TAIL_LBL"));
		wildTailLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		wildTailLbl.setLabelFor(itsWildTailStr);

		final JLabel mutTailLbl = new JLabel(AlphaProbeBundle.getValue("ALLELE2_TAIL_LBL"));
		mutTailLbl.setDisplayedMnemonic(KeyEvent.VK_I);
		mutTailLbl.setLabelFor(itsMutantTailStr);

		final JLabel acclTailLbl = new JLabel(AlphaProbeBundle.getValue("COMMON_TAIL_LBL"));
		acclTailLbl.setDisplayedMnemonic(KeyEvent.VK_O);
		acclTailLbl.setLabelFor(itsAcceptorTailStr);
		
		final JPanel labelPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// First-row order is self-dimer, hairpin, runs, cross-dimer; the unit column below must
		// keep this order.
		labelPanel1.add(selfDimerLbl);

		final JPanel labelPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel2.add(itsHairpinIDGLbl);

		final JPanel labelPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel3.add(runsrepeatLbl);

		final JPanel labelPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel4.add(crossDimerLbl);
		
		final JPanel labelPanelTail1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanelTail1.add(wildTailLbl);

		final JPanel labelPanelTail2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanelTail2.add(mutTailLbl);

		final JPanel labelPanelTail3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanelTail3.add(donorTailLbl);

		final JPanel labelPanelTail4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanelTail4.add(acclTailLbl);

		final JPanel labelpnl = new JPanel(new GridLayout(0, 1, 5, 5));
		labelpnl.add(labelPanel1);
		labelpnl.add(labelPanel2);
		labelpnl.add(labelPanel3);
		labelpnl.add(labelPanel4);
		// SNP probes show the two allele tails, others the single donor tail
		if (isSNP) {
			labelpnl.add(labelPanelTail1);
			labelpnl.add(labelPanelTail2);
		} else {
			labelpnl.add(labelPanelTail3);
		}
		labelpnl.add(labelPanelTail4);
		
		final JPanel fieldPnl = new JPanel(new GridLayout(0, 1));
		fieldPnl.add(selfDimerTxtFlds);
		fieldPnl.add(hairpinIndirectTxtFld);
		fieldPnl.add(runsrepeattxtFld);
		fieldPnl.add(crossDimerTxtFld);
		if (isSNP) {
			fieldPnl.add(wildTailFld);
			fieldPnl.add(mutTailFld);
		} else {
			fieldPnl.add(donorTailFld);
		}
		fieldPnl.add(acclTailFld);
		
		
		final JLabel repeatLbl1 = new JLabel( AlphaProbeBundle.getValue("REPEAT_LBL"));
		repeatLbl1.setDisplayedMnemonic(KeyEvent.VK_T);
		repeatLbl1.setLabelFor(itsAcceptorRepeatTxtFld );
		
		final JLabel repeatLbl2 = new JLabel( AlphaProbeBundle.getValue("REPEAT_LBL"));
		repeatLbl2.setDisplayedMnemonic(KeyEvent.VK_P);
		// Shares the P mnemonic with repeatLbl3, but only one of the two is ever added, depending
		// on isSNP.
		repeatLbl2.setLabelFor(itsDonorRepeatTxtFld);
		
		final JLabel repeatLbl3 = new JLabel( AlphaProbeBundle.getValue("REPEAT_LBL"));
		repeatLbl3.setDisplayedMnemonic(KeyEvent.VK_P);
		repeatLbl3.setLabelFor(itsWildRepeatTxtFld);
		
		final JLabel repeatLbl4 = new JLabel( AlphaProbeBundle.getValue("REPEAT_LBL"));
		repeatLbl4.setDisplayedMnemonic(KeyEvent.VK_A);
		repeatLbl4.setLabelFor(itsMutantRepeatTxtFld);
		
		
		// Units column: rows 1, 2 and 4 carry the KCAL label and row 3 (run length) carries BP,
		// followed by "repeat" labels on the tail rows.
		final JPanel kcatMolLblPnl = new JPanel(new GridLayout(0, 1, 5, 5));
		final JPanel kcatMolLblPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		kcatMolLblPanel2.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		final JPanel kcatMolLblPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		kcatMolLblPanel1.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		final JPanel  kcatMolLblPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		kcatMolLblPanel3.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		
		
		final JPanel kcatMolLblPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		kcatMolLblPanel4.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		
		final JPanel repeatPanel1= new JPanel(new FlowLayout(FlowLayout.LEFT));
		repeatPanel1.add(repeatLbl1);
		
		final JPanel repeatPanel2= new JPanel(new FlowLayout(FlowLayout.LEFT));
		repeatPanel2.add(repeatLbl2);
		
		final JPanel repeatPanel3= new JPanel(new FlowLayout(FlowLayout.LEFT));
		repeatPanel3.add(repeatLbl3);
		
		final JPanel repeatPanel4= new JPanel(new FlowLayout(FlowLayout.LEFT));
		repeatPanel4.add(repeatLbl4);
		
		kcatMolLblPnl.add(kcatMolLblPanel1);
		kcatMolLblPnl.add(kcatMolLblPanel2);
		kcatMolLblPnl.add(kcatMolLblPanel3);
		kcatMolLblPnl.add(kcatMolLblPanel4);
		if (isSNP) {
			kcatMolLblPnl.add(repeatPanel3);
			kcatMolLblPnl.add(repeatPanel4);
		} else {
			kcatMolLblPnl.add(repeatPanel2);
		}
		kcatMolLblPnl.add(repeatPanel1);
		
		
		// Blank cells keep the first four rows empty in the count column, since the numeric
		// parameters have no repeat count.
		final JPanel blankPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel1.add(new JLabel("  "));
		
		final JPanel blankPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel2.add(new JLabel(" "));
		
		final JPanel blankPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel3.add(new JLabel(" "));
		
		final JPanel blankPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel4.add(new JLabel(" "));
		
		final JPanel wildCountTxtFldPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
		wildCountTxtFldPanel.add( itsWildRepeatTxtFld );
		
		final JPanel mutantCountTxtFldPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
		mutantCountTxtFldPanel.add( itsMutantRepeatTxtFld );
		
		final JPanel acceptorCountTxtFldPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));		
		acceptorCountTxtFldPanel.add( itsAcceptorRepeatTxtFld );
		
		final JPanel donorCountTxtFldPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
		donorCountTxtFldPanel.add( itsDonorRepeatTxtFld );
		
		final JPanel repeatTxtPanels = new JPanel(new GridLayout(0, 1));
		repeatTxtPanels.add(blankPanel1);
		repeatTxtPanels.add(blankPanel2);
		repeatTxtPanels.add(blankPanel3);
		repeatTxtPanels.add(blankPanel4);
		if (isSNP) {
			repeatTxtPanels.add(wildCountTxtFldPanel);
			repeatTxtPanels.add(mutantCountTxtFldPanel);
		} else {
			repeatTxtPanels.add(donorCountTxtFldPanel);
		}
		repeatTxtPanels.add(acceptorCountTxtFldPanel);
		
		final JPanel blankPanel11 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel11.add(new JLabel(""));
		
		final JPanel blankPanel12 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel12.add(new JLabel(""));
		
		final JPanel blankPanel13 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel13.add(new JLabel(""));
		
		final JPanel blankPanel14 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPanel14.add(new JLabel(""));
		
		// A panel can sit in only one container, so separate "times" panels are needed for the two
		// SNP rows and the common row.
		JPanel timesPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		timesPanel1.add( new JLabel(AlphaProbeBundle.getValue("TIMES_LBL") ));
		
		JPanel timesPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		timesPanel2.add( new JLabel(AlphaProbeBundle.getValue("TIMES_LBL") ));
		
		JPanel timesPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		timesPanel3.add( new JLabel(AlphaProbeBundle.getValue("TIMES_LBL") ));
		
		final JPanel esyMetTxtFields = new JPanel(new GridLayout(0, 1, 5, 5));
		esyMetTxtFields.add(blankPanel11);
		esyMetTxtFields.add(blankPanel12);
		esyMetTxtFields.add(blankPanel13);
		esyMetTxtFields.add(blankPanel14);
		if( isSNP) {
			esyMetTxtFields.add(timesPanel1);
			esyMetTxtFields.add(timesPanel2);
		} else {
			esyMetTxtFields.add(timesPanel2);
		}
				
		esyMetTxtFields.add(timesPanel3);
		
		// FlowLayout places the five columns left to right, each at its preferred size.
		final JPanel paramPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		paramPanel.setBorder(BorderFactory.createTitledBorder(AlphaProbeBundle.getValue("ADV_PROBE_PARAM_BORDER")));
		paramPanel.add(labelpnl);
		paramPanel.add(fieldPnl);
		paramPanel.add(kcatMolLblPnl);
		paramPanel.add(repeatTxtPanels);
		paramPanel.add(esyMetTxtFields);
		return paramPanel;
	}

	/**
	 * Default sits on the left; OK, Cancel and Help share equal cells on the right.
	 */
	private JPanel getBtnPanel() {
		final JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BorderLayout());

		final JPanel smallPnl = new JPanel();
		smallPnl.setLayout(new GridLayout(1, 3, 5, 5));
		smallPnl.add(itsOkBtn);
		smallPnl.add(itsCancelBtn);
		smallPnl.add(itsHelpBtn);

		btnPanel.add(itsDefaultBtn, BorderLayout.WEST);
		btnPanel.add(smallPnl, BorderLayout.EAST);
		btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return btnPanel;
	}

	/**
	 * Returns the self-dimer field, the first input field in the layout, as the base dialog's
	 * initiator component.
	 */
	protected Component getIntiatorComponent() {
		return itsSelfDimerTxtFld;
	}
}
