/*
 * Shows the secondary structures of a FRET pair in two tabs, donor and acceptor, built on the base
 * ViewSecStructDlg. The constructor splits the inherited oligo type array into two-slot donor and
 * acceptor arrays, and addComponents then builds one SecStructTabbedPane per side. The inherited
 * itsOligoTypeArr is shared state: it is pointed at each side's array while that pane is built.
 * Afterwards a change listener points it at the array of the selected tab, so code reading it sees
 * the types of the visible tab.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.general.gui.SecStructTabbedPane;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FRETSecStructDlg extends ViewSecStructDlg {
	private JTabbedPane itsTabbedPane;

	/**
	 * Two slots for the acceptor's oligo types; a slot left at -1 is unused.
	 */
	private int[] itsAcceptorOligoTypeArr = { -1, -1 };

	private int[] itsDonorOligoTypeArr = { -1, -1 };

	private String[] itsTabLbl = { "", "" };

	private SecStructure itsAcceptorStructures;

	public FRETSecStructDlg(TopFrame frame,
			SecStructure donorStructures,
			SecStructure acceptorStructures, int[] oligoTypes,
			int index, String[] tabLabels, String firstText,
			String secondText) {
		super(frame, donorStructures, oligoTypes, index,
				firstText, secondText);
		// split the oligo types into the donor and the acceptor tab
		if (this.itsOligoTypeArr.length == 3) {
			// With three types, the first two go to the donor in their own slots and the third
			// goes to acceptor slot 0 if it is 0, otherwise to slot 1; e.g. {0, 1, 1} gives donor
			// {0, 1} and acceptor {-1, 1}.
			this.itsDonorOligoTypeArr[0] = this.itsOligoTypeArr[0];
			this.itsDonorOligoTypeArr[1] = this.itsOligoTypeArr[1];
			if (this.itsOligoTypeArr[2] == 0)
				this.itsAcceptorOligoTypeArr[0] = this.itsOligoTypeArr[2];
			else
				this.itsAcceptorOligoTypeArr[1] = this.itsOligoTypeArr[2];
		} else if (this.itsOligoTypeArr[0] == 0) {
			// With two types, a first type of 0 puts the donor and acceptor types in slot 0; any
			// other first type puts both in slot 1, leaving the other slot at -1.
			this.itsDonorOligoTypeArr[0] = this.itsOligoTypeArr[0];
			this.itsAcceptorOligoTypeArr[0] = this.itsOligoTypeArr[1];
		} else {
			this.itsDonorOligoTypeArr[1] = this.itsOligoTypeArr[0];
			this.itsAcceptorOligoTypeArr[1] = this.itsOligoTypeArr[1];
		}
		this.itsAcceptorStructures = acceptorStructures;
		// tabLabels needs at least two entries, since addComponents reads indexes 0 and 1.
		this.itsTabLbl = tabLabels;
		addComponents();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		this.itsTabbedPane = new JTabbedPane();
		this.itsTabbedPane.addChangeListener(new TabChangeListner());
	}

	protected void setLayout() {
		getContentPane().add(accNoPanel(), "North");
		getContentPane().add(this.itsTabbedPane, "Center");
		getContentPane().add(btnPanel(), "South");
	}

	private void addComponents() {
		// The shared array is swapped before each pane is built so that each pane receives its own
		// side's types.
		this.itsOligoTypeArr = this.itsDonorOligoTypeArr;
		SecStructTabbedPane donorPane = new SecStructTabbedPane(
				this.itsSecStructures, this.itsSecStructFor,
				this.itsOligoTypeArr);
		this.itsTabbedPane.addTab(this.itsTabLbl[0], donorPane);
		this.itsOligoTypeArr = this.itsAcceptorOligoTypeArr;
		SecStructTabbedPane acceptorPane = new SecStructTabbedPane(
				this.itsAcceptorStructures, this.itsSecStructFor,
				this.itsOligoTypeArr);
		this.itsTabbedPane.addTab(this.itsTabLbl[1], acceptorPane);
		// Ends on the donor array to match tab 0, the donor tab, which is the one shown first.
		this.itsOligoTypeArr = this.itsDonorOligoTypeArr;
	}

	private class TabChangeListner implements ChangeListener {
		public void stateChanged(ChangeEvent event) {
			// Index 0 is the donor tab; any other index selects the acceptor types.
			if (FRETSecStructDlg.this.itsTabbedPane.getSelectedIndex() == 0)
				FRETSecStructDlg.this.itsOligoTypeArr = FRETSecStructDlg.this.itsDonorOligoTypeArr;
			else
				FRETSecStructDlg.this.itsOligoTypeArr = FRETSecStructDlg.this.itsAcceptorOligoTypeArr;
		}
	}
}
