package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.general.gui.SecStructTabbedPane;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows secondary structures in two tabs, one for the donor and one for the acceptor.
 */
public class AlphaSecStructDlg extends ViewSecStructDlg {

	private JTabbedPane aAlphaTabbedPane;

	private int[] itsAcceptorOligoTypeArr = {-1, -1};

	private int[] itsDonorOligoTypeArr = {-1, -1};

	private SecStructure itsAcceptorStructures;

	public AlphaSecStructDlg(TopFrame aParentFrame, SecStructure someStructures,
			SecStructure someAlphaStructures, int[] anOligoTypeArr, int aSecStructFor, String aTitle, String aHeaderTitle) {
		super(aParentFrame, someStructures, anOligoTypeArr, aSecStructFor, aTitle, aHeaderTitle);
		// With three types the donor gets the first two and the acceptor the third twice, so [4,
		// 5, 6] gives donor [4, 5] and acceptor [6, 6]. Otherwise at least two types are expected,
		// and [4, 5] gives donor [4, 4] and acceptor [5, 5].
		if (itsOligoTypeArr.length == 3){
			itsDonorOligoTypeArr[0] = itsOligoTypeArr[0];
			itsDonorOligoTypeArr[1] = itsOligoTypeArr[1];
			itsAcceptorOligoTypeArr[0] = itsOligoTypeArr[2];
			itsAcceptorOligoTypeArr[1] = itsOligoTypeArr[2];
		} else {
		    itsDonorOligoTypeArr[0] = itsOligoTypeArr[0];
		    itsDonorOligoTypeArr[1] = itsOligoTypeArr[0];
          	itsAcceptorOligoTypeArr[0] = itsOligoTypeArr[1];
          	itsAcceptorOligoTypeArr[1] = itsOligoTypeArr[1];
		}//else	
		// This must be set before addComponents, which passes it to the acceptor pane;
		// addComponents also needs the tabbed pane from initializeComponents to exist.
		itsAcceptorStructures = someAlphaStructures;
		addComponents();
	}//cons

	protected void initializeComponents() {
		super.initializeComponents();
		aAlphaTabbedPane = new JTabbedPane();
		aAlphaTabbedPane.addChangeListener(new TabChangeListner());
	}

	protected void setLayout() {
		// The panel from accNoPanel goes at the top, the donor and acceptor tabs in the middle and
		// the buttons at the bottom.
		getContentPane().add(accNoPanel(), BorderLayout.NORTH);
		getContentPane().add(aAlphaTabbedPane, BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}
	
	private void addComponents() {			
        // itsOligoTypeArr is swapped before each pane is built, so each pane gets its own types;
        // it is then set back to the donor array, matching the tab selected by default.
        itsOligoTypeArr = itsDonorOligoTypeArr;
		SecStructTabbedPane aDonorPanel = 
			new SecStructTabbedPane(itsSecStructures, itsSecStructFor, itsOligoTypeArr);
		aAlphaTabbedPane.addTab(AlphaProbeBundle.getValue("DONOR_TAB"), aDonorPanel);			        
        itsOligoTypeArr = itsAcceptorOligoTypeArr;
		SecStructTabbedPane aAcceptorPanel = 
			new SecStructTabbedPane(itsAcceptorStructures, itsSecStructFor, itsOligoTypeArr);
		aAlphaTabbedPane.addTab(AlphaProbeBundle.getValue("ACCEPTOR_TAB"), aAcceptorPanel);		
        itsOligoTypeArr = itsDonorOligoTypeArr;
	}//addComp

	/**
	 * Keeps itsOlioTypeArr in step with the visible tab: index 0 selects the donor types and any
	 * other index the acceptor types. The shared arrays themselves are assigned, not copied.
	 */
	private class TabChangeListner implements ChangeListener {		
		
		public void stateChanged(ChangeEvent anEvent) {		
            if (aAlphaTabbedPane.getSelectedIndex() == 0) {
            	itsOligoTypeArr = itsDonorOligoTypeArr;            	
            }//if
            else {
            	itsOligoTypeArr = itsAcceptorOligoTypeArr;
            }//else
		}//method
	}//class TabChangeListner
}//class
