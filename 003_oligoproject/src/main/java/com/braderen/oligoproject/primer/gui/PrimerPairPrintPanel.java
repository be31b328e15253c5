/*
 * Builds a two-tab set of check boxes that choose which primer and product values are printed,
 * each box seeded from a PrimerPrintParameters object and written back to it only when setValues
 * is called. initializeComponents creates the boxes, primerPanel and productPanel place them in
 * columns, and the two select-all methods toggle each tab's group. The isInternalFreeEngs flag,
 * fixed at construction, changes labels, layout, listeners and which 3End boxes are shown or
 * written back. An inner listener keeps 3End dimer boxes from staying checked while the matching
 * internal box is off.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PrimerPairPrintPanel extends JTabbedPane {

    /**
     * In isInternalFreeEngs mode itsHairpin3EndDgChkBox is never created and stays null; every
     * read of it is guarded by the same flag.
     */
    private JCheckBox itsPrimerRatingChkBox,
                      itsMax3EndDGChkBox,
                      itsPrimerLenChkBox,
                      itsHairpinDgChkBox,
                      itsSelfDimerDgChkBox,
                      itsPrimerTmChkBox,
                      itsHairpin3EndDgChkBox,
                      itsSelfDimer3EndDgChkBox,
                      itsRunLenChkBox,
                      itsCrossDimerDg3EndChkBox,
                      itsCrossDimerDgIntrChkBox;

    private JCheckBox itsProdLengthChkBox,                      
                      itsProductTmChkBox;                      

    private JCheckBox itsStatusChkBox,
	                  itsPairRatingChkBox,
	                  itsTaOptChkBox,
                      itsPrimerPosChkBox,
                      itsMinGCClampChkBox,
                      itsGCPercentChkBox;

    /**
     * Set only in the constructor and read by every builder, writer and select-all method, so the
     * boxes created, placed and written back agree.
     */
    private boolean isInternalFreeEngs;

    /**
     * The same object whose getters seed the boxes receives the selections in setValues; nothing
     * is written to it before that call.
     */
    private PrimerPrintParameters itsPPairPrintProps;

    protected HashMap itsColNamesHashMap, itsParamColNamesHashMap;

    public PrimerPairPrintPanel(final PrimerPrintParameters aPrimerPrintProps, boolean anIsInternalFreeEngs) {
        itsPPairPrintProps = aPrimerPrintProps;
        isInternalFreeEngs = anIsInternalFreeEngs;
        // The boxes must exist before the tab builders run, because those only add the
        // already-created fields.
        initializeComponents();

        add(MenuBundle.getValue("PRIMER_BORDER_TITLE"), primerPanel());
        add(MenuBundle.getValue("PRODUCT_BORDER_TITLE"),productPanel());
        setBorder(BorderFactory.createEmptyBorder());
    }
    
	/**
	 * Lays out the primer tab as three columns: rating, position, length and Tm; then GC, run
	 * length and 3End max; then the dimer and hairpin boxes. Without isInternalFreeEngs the 3End
	 * self-dimer and hairpin boxes sit above the internal ones in the third column; with it they
	 * are left off the tab.
	 */
	protected JPanel primerPanel() {
		JPanel  primerRatingLengthPanel = new JPanel(),
			    selfDim3EndRunRepPanel = new JPanel(),
			    crossDimerDgPanel = new JPanel(),
				fPanel;

		primerRatingLengthPanel.setLayout(new VerticalFlowLayout());
		selfDim3EndRunRepPanel.setLayout(new VerticalFlowLayout());
		crossDimerDgPanel.setLayout(new VerticalFlowLayout());

		primerRatingLengthPanel.add(itsPrimerRatingChkBox);
		primerRatingLengthPanel.add(itsPrimerPosChkBox);
		primerRatingLengthPanel.add(itsPrimerLenChkBox);
        primerRatingLengthPanel.add(itsPrimerTmChkBox);

		crossDimerDgPanel.add(itsGCPercentChkBox);
        crossDimerDgPanel.add(itsMinGCClampChkBox);
		JPanel gcGroupPanel = new JPanel();
		gcGroupPanel.setLayout(new VerticalFlowLayout());

		if(isInternalFreeEngs == false) {
			crossDimerDgPanel.add(itsRunLenChkBox);
			crossDimerDgPanel.add(itsMax3EndDGChkBox);
			selfDim3EndRunRepPanel.add(itsSelfDimer3EndDgChkBox);
			selfDim3EndRunRepPanel.add(itsHairpin3EndDgChkBox);
		}
		else {
			crossDimerDgPanel.add(itsRunLenChkBox);
            crossDimerDgPanel.add(itsMax3EndDGChkBox);
		}

		selfDim3EndRunRepPanel.add(itsSelfDimerDgChkBox);
		selfDim3EndRunRepPanel.add(itsHairpinDgChkBox);

		// BoxLayout on X_AXIS places the VerticalFlowLayout columns left to right in the order
		// they are added.
		fPanel = new JPanel(); fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
		fPanel.add(primerRatingLengthPanel); fPanel.add(crossDimerDgPanel);
        fPanel.add(selfDim3EndRunRepPanel);
        fPanel.setBorder(BorderFactory.createEmptyBorder());

		return fPanel;
	}

	/**
	 * Builds the product tab as two columns. The Ta box ends the first column in the normal mode
	 * but heads the second column in isInternalFreeEngs mode, where the 3End cross-dimer box is
	 * left out; the internal cross-dimer box always ends the second column.
	 */
	protected JPanel productPanel() {
		JPanel  productRatingLengthPanel = new JPanel(),
			    selfDimerPanel = new JPanel(),
			    fPanel;

		productRatingLengthPanel.setLayout(new VerticalFlowLayout());
        
		productRatingLengthPanel.add(itsStatusChkBox);
		productRatingLengthPanel.add(itsPairRatingChkBox);
		productRatingLengthPanel.add(itsProdLengthChkBox);
		productRatingLengthPanel.add(itsProductTmChkBox);

		if(isInternalFreeEngs == false) {
			productRatingLengthPanel.add(itsTaOptChkBox);
			selfDimerPanel.add(itsCrossDimerDg3EndChkBox);
		}
		else {
			selfDimerPanel.add(itsTaOptChkBox);
		}

		selfDimerPanel.setLayout(new VerticalFlowLayout());
		selfDimerPanel.add(itsCrossDimerDgIntrChkBox);

        fPanel = new JPanel(); fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
		fPanel.add(productRatingLengthPanel); fPanel.add(selfDimerPanel);
        fPanel.setBorder(BorderFactory.createEmptyBorder());

		return fPanel;
	}    	       
   
	/**
	 * Creates each box with its label from MenuBundle and its checked state from the matching
	 * getter. Both branches build the same fields except itsHairpin3EndDgChkBox, and the internal
	 * dimer and hairpin boxes take different label keys per mode.
	 */
	private void initializeComponents() {
	    // One listener instance is shared by all watched boxes and tells them apart by the event
	    // source.
	    SelfDimerStateChanged selfDimerStateChanged = new SelfDimerStateChanged();
		itsStatusChkBox = new JCheckBox(
                    MenuBundle.getValue("STATUS_CHKBOX"),
                    itsPPairPrintProps.isProdQuality());
        itsStatusChkBox.setMnemonic(KeyEvent.VK_Q);

        itsPrimerRatingChkBox = new JCheckBox(
                    MenuBundle.getValue("RATING_CHKBOX"),
		            itsPPairPrintProps.isRating());
        itsPrimerRatingChkBox.setMnemonic(KeyEvent.VK_R);

		itsPrimerPosChkBox = new JCheckBox(
                    MenuBundle.getValue("POS_CHKBOX"),
				    itsPPairPrintProps.isPosition());
        itsPrimerPosChkBox.setMnemonic(KeyEvent.VK_N);

		itsPrimerLenChkBox = new JCheckBox(
                    MenuBundle.getValue("LEN_CHKBOX"),
				    itsPPairPrintProps.isLength());
        itsPrimerLenChkBox.setMnemonic(KeyEvent.VK_L);

    	itsPrimerTmChkBox = new JCheckBox(
                    MenuBundle.getValue("TM_CHKBOX"),
                    itsPPairPrintProps.isTM());
        itsPrimerTmChkBox.setMnemonic(KeyEvent.VK_T);                    

		itsGCPercentChkBox = new JCheckBox(
                    MenuBundle.getValue("GC_PER_CHKBOX"),
				    itsPPairPrintProps.isGCPer());
        itsGCPercentChkBox.setMnemonic(KeyEvent.VK_G);                    

		itsMinGCClampChkBox = new JCheckBox(
                    MenuBundle.getValue("GC_CLAMP_CHKBOX"),
				    itsPPairPrintProps.isGCClamp());
        itsMinGCClampChkBox.setMnemonic(KeyEvent.VK_M);

		itsRunLenChkBox = new JCheckBox(
                    MenuBundle.getValue("RUNREPEAT_CHKBOX"),
                    itsPPairPrintProps.isRunLength());
        itsRunLenChkBox.setMnemonic(KeyEvent.VK_U);	                      

		itsMax3EndDGChkBox = new JCheckBox(
                    MenuBundle.getValue("3END_MAX_CHKBOX"),
				    itsPPairPrintProps.is3EndMaxDg());
        itsMax3EndDGChkBox.setMnemonic(KeyEvent.VK_X);

		itsPairRatingChkBox = new JCheckBox(
                    MenuBundle.getValue("PROD_RATING_CHKBOX"),
                    itsPPairPrintProps.isProdRating());
        itsPairRatingChkBox.setMnemonic(KeyEvent.VK_T);

		itsProdLengthChkBox = new JCheckBox(
                    MenuBundle.getValue("PROD_LEN_CHKBOX"),
				    itsPPairPrintProps.isProdLength());
        itsProdLengthChkBox.setMnemonic(KeyEvent.VK_L);

		itsProductTmChkBox = new JCheckBox(
                    MenuBundle.getValue("PRODUCTTM_CHKBOX"),
                    itsPPairPrintProps.isProdTm());
		itsProductTmChkBox.setMnemonic(KeyEvent.VK_M);

		itsTaOptChkBox = new JCheckBox(
                    MenuBundle.getValue("PRODUCT_TA_CHKBOX"),
                    itsPPairPrintProps.isProdTaOpt());
        itsTaOptChkBox.setMnemonic(KeyEvent.VK_O);        

		// Only the internal cross-dimer box is watched in this mode; its 3End partner starts
		// unchecked and nothing in this class checks it in this mode, so the listener never has a
		// 3End box to clear.
		if(isInternalFreeEngs == true) {
            itsHairpinDgChkBox = new JCheckBox(
                    MenuBundle.getValue("HAIRPIN_DG_CHKBOX"),
				    itsPPairPrintProps.isInternalHairpinDg());

            itsSelfDimerDgChkBox = new JCheckBox(
                    MenuBundle.getValue("SELFDIMER_DG_CHKBOX"),
				    itsPPairPrintProps.isInternalSelfDimerDg());

            itsCrossDimerDgIntrChkBox = new JCheckBox(
                    MenuBundle.getValue("PRIMER_CROSSDIMER_DG_CHKBOX"),
                    itsPPairPrintProps.isInternalCrossDimerDg());
            itsCrossDimerDgIntrChkBox.addItemListener(selfDimerStateChanged);

		    itsSelfDimerDgChkBox.setMnemonic(KeyEvent.VK_F);
		    itsCrossDimerDgIntrChkBox.setMnemonic(KeyEvent.VK_R);
			// The listener reads itsSelfDimer3EndDgChkBox on every event, so it is built here too,
			// unchecked, even though it is never placed on a tab.
			itsSelfDimer3EndDgChkBox = new JCheckBox(
                    MenuBundle.getValue("3ENDDIMERDG_CHKBOX"), false);
			itsCrossDimerDg3EndChkBox = new JCheckBox(
                    MenuBundle.getValue("PRIMERCROSSDIMESR_DG_CHKBOX"), false);
		}
		else {
			itsHairpinDgChkBox = new JCheckBox(
                    MenuBundle.getValue("HAIRPIN_CHKBOX"),
                    itsPPairPrintProps.isInternalHairpinDg());

			itsSelfDimerDgChkBox = new JCheckBox(
                    MenuBundle.getValue("SELFDIMER_CHKBOX"),
				    itsPPairPrintProps.isInternalSelfDimerDg());
			// In this mode the internal self-dimer, internal cross-dimer and both 3End dimer boxes
			// are watched, so toggling any of them runs the pairing rules in
			// SelfDimerStateChanged.
			itsSelfDimerDgChkBox.addItemListener(selfDimerStateChanged);

			itsCrossDimerDgIntrChkBox = new JCheckBox(
                    MenuBundle.getValue("INT_PRIMERCROSSDIMESR_DG_CHKBOX"),
                    itsPPairPrintProps.isInternalCrossDimerDg());
			itsCrossDimerDgIntrChkBox.addItemListener(selfDimerStateChanged);

		    itsHairpinDgChkBox.setMnemonic(KeyEvent.VK_I);
		    itsSelfDimerDgChkBox.setMnemonic(KeyEvent.VK_F);
		    itsCrossDimerDgIntrChkBox.setMnemonic(KeyEvent.VK_R);
            
			itsCrossDimerDg3EndChkBox = new JCheckBox(
                    MenuBundle.getValue("PRIMERCROSSDIMESR_DG_CHKBOX"),
                    itsPPairPrintProps.is3EndCrossDimerDg());
			itsCrossDimerDg3EndChkBox.addItemListener(selfDimerStateChanged);

			itsSelfDimer3EndDgChkBox = new JCheckBox(
                    MenuBundle.getValue("3ENDDIMERDG_CHKBOX"),
                    itsPPairPrintProps.is3EndSelfDimerDg());
			itsSelfDimer3EndDgChkBox.addItemListener(selfDimerStateChanged);

			itsHairpin3EndDgChkBox = new JCheckBox(
                    MenuBundle.getValue("3ENDHPDG_CHKBOX"),
                    itsPPairPrintProps.is3EndHairpinDg());

		    itsCrossDimerDg3EndChkBox.setMnemonic(KeyEvent.VK_I);
		    itsSelfDimer3EndDgChkBox.setMnemonic(KeyEvent.VK_3);
		    itsHairpin3EndDgChkBox.setMnemonic(KeyEvent.VK_P);
		}
	}

	/**
	 * Copies each box's current state into the parameters; changes made by the user or by the
	 * listener stay in the boxes until this runs.
	 */
	public void setValues() {
		itsPPairPrintProps.setIsProdQuality(itsStatusChkBox.isSelected());
		
		itsPPairPrintProps.setIsRating(itsPrimerRatingChkBox.isSelected());
		itsPPairPrintProps.setIsPosition(itsPrimerPosChkBox.isSelected());
		itsPPairPrintProps.setIsLength(itsPrimerLenChkBox.isSelected());
		itsPPairPrintProps.setIsTM(itsPrimerTmChkBox.isSelected());

		itsPPairPrintProps.setIsGCPer(itsGCPercentChkBox.isSelected());
		itsPPairPrintProps.setIsGCClamp(itsMinGCClampChkBox.isSelected());	
                           
		itsPPairPrintProps.setIs3EndMaxDg(itsMax3EndDGChkBox.isSelected());
        itsPPairPrintProps.setIsInternalHairpinDg(itsHairpinDgChkBox.isSelected());
        itsPPairPrintProps.setIsInternalSelfDimerDg(itsSelfDimerDgChkBox.isSelected());
        itsPPairPrintProps.setIsInternalCrossDimerDg(itsCrossDimerDgIntrChkBox.isSelected());
		itsPPairPrintProps.setIsRunLength(itsRunLenChkBox.isSelected());

		itsPPairPrintProps.setIsProdTm(itsProductTmChkBox.isSelected());
		itsPPairPrintProps.setIsProdTaOpt(itsTaOptChkBox.isSelected());

		itsPPairPrintProps.setIsProdRating(itsPairRatingChkBox.isSelected());

		itsPPairPrintProps.setIsProdLength(itsProdLengthChkBox.isSelected());

		// In isInternalFreeEngs mode the three 3End settings keep whatever values the parameters
		// already held, and the null itsHairpin3EndDgChkBox is never read.
		if(isInternalFreeEngs == false) {
			itsPPairPrintProps.setIs3EndHairpinDg(itsHairpin3EndDgChkBox.isSelected());
      		itsPPairPrintProps.setIs3EndSelfDimerDg(itsSelfDimer3EndDgChkBox.isSelected());
			itsPPairPrintProps.setIs3EndCrossDimerDg(itsCrossDimerDg3EndChkBox.isSelected());
		}
	}
	
	/**
	 * Checks or clears every box on the primer tab; the cross-dimer boxes sit on the product tab
	 * and are handled by selectAllProduct.
	 */
	public void selectAllPrimers(boolean flag) {	    
		itsPrimerRatingChkBox.setSelected(flag);
		itsPrimerPosChkBox.setSelected(flag);
        itsGCPercentChkBox.setSelected(flag);
		itsHairpinDgChkBox.setSelected(flag);

		itsMax3EndDGChkBox.setSelected(flag);
        itsMinGCClampChkBox.setSelected(flag);
		itsPrimerLenChkBox.setSelected(flag);
		itsPrimerTmChkBox.setSelected(flag);
		itsRunLenChkBox.setSelected(flag);
        itsSelfDimerDgChkBox.setSelected(flag);

		// The internal self-dimer box is set before its 3End partner: with flag true, setting the
		// 3End box first would make the listener see it on while the internal box is off and clear
		// both.
		if(isInternalFreeEngs == false) {
			itsSelfDimer3EndDgChkBox.setSelected(flag);
			itsHairpin3EndDgChkBox.setSelected(flag);
		}
	}

	/**
	 * The internal cross-dimer box is set before the 3End one, because the listener unchecks the
	 * 3End box whenever it is on while the internal box is off; with flag true the reverse order
	 * would leave the 3End box cleared.
	 */
	public void selectAllProduct(boolean flag) {	    	    
		itsStatusChkBox.setSelected(flag);
		itsPairRatingChkBox.setSelected(flag);		
		itsProdLengthChkBox.setSelected(flag);
		itsCrossDimerDgIntrChkBox.setSelected(flag);		
		itsProductTmChkBox.setSelected(flag);
		itsTaOptChkBox.setSelected(flag);		
				
		if(isInternalFreeEngs == false) {		    
			itsCrossDimerDg3EndChkBox.setSelected(flag);
        }
	}

    /**
     * Ties each 3End dimer box to its internal partner. For cross-dimers, a 3End box checked while
     * the internal box is off is unchecked at once, so clearing the internal box also clears it.
     * For self-dimers the two states are read once, before any change, and a 3End box on with the
     * internal box off ends with both unchecked: checking 3End while internal is off selects
     * internal, then clears both.
     */
    private class SelfDimerStateChanged implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            boolean isInternalSelected = itsSelfDimerDgChkBox.isSelected();
            boolean is3EndSelected = itsSelfDimer3EndDgChkBox.isSelected();

            if(e.getSource().equals(itsSelfDimerDgChkBox)
                    || e.getSource().equals(itsSelfDimer3EndDgChkBox)) {     
                if(((Boolean)is3EndSelected).booleanValue()
                        && (!((Boolean)isInternalSelected).booleanValue()))
                    itsSelfDimerDgChkBox.setSelected(true);
                if(!((Boolean)isInternalSelected).booleanValue()
                        && ((Boolean)is3EndSelected).booleanValue()) {
                    itsSelfDimer3EndDgChkBox.setSelected(false);
                    itsSelfDimerDgChkBox.setSelected(false);
                }
            }
            
            if(e.getSource().equals(itsCrossDimerDgIntrChkBox)
                    || e.getSource().equals(itsCrossDimerDg3EndChkBox)) {
                // Re-read for the cross-dimer pair, since the values read above belong to the
                // self-dimer boxes.
                isInternalSelected = itsCrossDimerDgIntrChkBox.isSelected();
                is3EndSelected = itsCrossDimerDg3EndChkBox.isSelected();
                
                if((!((Boolean)isInternalSelected).booleanValue())
                        && ((Boolean)is3EndSelected).booleanValue())
                    itsCrossDimerDg3EndChkBox.setSelected(false);
            }
        }
    }
}
