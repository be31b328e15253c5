package com.braderen.oligoproject.primer.gui;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.primer.PrimerBundle;
import com.braderen.oligoproject.primer.database.BeaconPrimerModule;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Alternate oligo dialog box for SYBR Green primers
 */
public class SYBRPrimerAlternateDlg extends AlternateOligoDlg
{
	/** Constant for associate primers only */
	public static final int ASSO_PRIMER_ONLY = 1;
	
	/** Constant for non-associate primers only */
	public static final int NON_ASSO_PRIMER_ONLY = 2;
	
	/** Constant for replacing both primer and beacon */
	public static final int PRIMER_BCON_BOTH = 3;

	/** 
	 * Constant which indicates not to consider the compatibility of 
	 * the selected beacon 
	 */
	public static final int PRIMER_ONLY = 4;
	
	/** Specifies the primer behavior for beacon */
	private int itsReplaceFor = -1;
	
	/** Seq details */
	private SelectedSeqInfo itsSelectedSeqInfo;
	
	/**
	 * Class Constructor
	 */
	public SYBRPrimerAlternateDlg(TopFrame theFrame, String theTitle, TableModel theTableModel, IOligoManager theManager,
								  String theOligo, String theHairpinsOligo,
								  boolean isModal, int theBconType, SelectedSeqInfo theSelectedSeqInfo)
	{
		super(theFrame, theTitle, theTableModel, theManager, theOligo, theHairpinsOligo, isModal, theBconType);
		itsSelectedSeqInfo = theSelectedSeqInfo; 
	}
	
	/**
	 * Determines how the beacon is affected by the replacement and then
	 * performs the replacement.
	 */
	protected void replace()
	{
		// Replacement mode is decided in priority order: beacon-group membership, then no beacon,
		// then association, then user confirmation; the first match wins.
		BeaconModule aBconModule = DBModuleFactory.getBeaconModuleInstance();
		BeaconPrimerModule aPrimerModule = DBModuleFactory.getBeaconPrimerModule();	
		
		int aSeqNo = itsSelectedSeqInfo.getSeqNo();
		// Column 10 of the selected row holds the primer number; this assumes a row is selected
		// and the cell is an Integer.
		int aPrimerNo = ((Integer)itsTableModel.getValueAt(itsTable.getSelectedRow(), 10)).intValue();		
		
		// Primer pair belongs to a beacon group
		if (aBconModule.isInBconGroup(aSeqNo, aPrimerNo))
		{
			itsReplaceFor = PRIMER_BCON_BOTH;
			super.replace();
			return;
		}
		
		PrimerPair aPrimerPair = aPrimerModule.getPrimerPair(aSeqNo, aPrimerNo);
		// A beacon object is expected even when none is chosen; the empty case is told by its
		// sequence being null or empty.
		Beacon aBeaconToReplace = aBconModule.getBeacon(aSeqNo);
		
		// There is no beacon selected for seq.
		// Let user pick any of the primer for this seq
		if (aBeaconToReplace.getBeaconSeq() == null ||
			aBeaconToReplace.getBeaconSeq().equals(""))
		{
			itsReplaceFor = PRIMER_ONLY;
			super.replace();
			return;
		}
		
		// The selected beacon lies between the primers of the chosen pair
		if (isAssociating(aPrimerPair, aBeaconToReplace))
		{
			itsReplaceFor = ASSO_PRIMER_ONLY;
			super.replace();
			return;
		}
		
		// Non-associating primer: replace only if the user confirms
		if (showWarning())
		{
			itsReplaceFor = NON_ASSO_PRIMER_ONLY;
			super.replace();		
			return;
		}		
	}
	
	/**
	 * Returns the replacement action for beacon
	 */
	public int getReplaceFor()
	{
		// Returns -1 until replace() has chosen a mode.
		return itsReplaceFor;
	}
	
	/**
	 * Tests whether the forward and reverse primers are going to be associated
	 * for given beacon. 
	 */
	private boolean isAssociating(PrimerPair thePrimerPair, Beacon theBeacon)
	{
		int aPrimerStart;
		int aPrimerEnd;
		
		int aBconStart;
		int aBconEnd;
		
		// primer states
		aPrimerEnd   = thePrimerPair.getSensePrimer().getstartPos() + 
					   thePrimerPair.getSensePrimer().getLength() - 1;
					   
		// The antisense primer's start position is its 3' end, so its first base is start - length
		// + 1; e.g. start 120, length 20 gives 101.
		aPrimerStart = thePrimerPair.getAntiSensePrimer().getstartPos() - 
						thePrimerPair.getAntiSensePrimer().getLength() + 1;
		
		// beacon status: types 0, 3 and 2 extend forward from the start position
		if (theBeacon.getType() == 0 ||
			theBeacon.getType() == 3 ||
			theBeacon.getType() == 2)
		{	
			aBconStart = theBeacon.getstartPos();
			aBconEnd   = aBconStart + theBeacon.getLength() - 1;
		}
		else
		{	
			// Other beacon types are placed backward from the start position, mirroring the
			// antisense primer.
			aBconEnd   = theBeacon.getstartPos();
			aBconStart = aBconEnd - theBeacon.getLength() + 1;
		}
		
		// Strict comparisons: the beacon must lie wholly between the primers with no shared base;
		// touching either primer counts as not associating.
		if ((aBconStart > aPrimerEnd) && 
			(aBconEnd < aPrimerStart))
		{
			return true;
		}
		
		return false;
	}
	
	/*
	 * Displays warning message for not-associating primers
	 */
	private boolean showWarning()
	{
		int aRetCode = JOptionPane.showConfirmDialog(this,
													 PrimerBundle.getValue("BEACON_OPT_PRIMER_REPLACE_MSG"),
													 PApplication.APP_TITLE,
													 JOptionPane.YES_NO_OPTION,
													 JOptionPane.WARNING_MESSAGE);
		// Any answer but Yes, including closing the dialog, counts as declining.
		if (aRetCode == JOptionPane.YES_OPTION)
		{
			return true;
		}
		else
		{ 
			return false;
		}
	}
}
