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
 * 
 * This Class displays list of suggested optimized primers for input ambiguity
 * consensus group and allows user to replace selected ambiguity consesus group
 * in selected sequence with suggested primers in resulting table. This class
 * will reposition the beacon optimized primers after replacing ambiguity
 * consensus group in resulting table with suggested primer if the beacon found
 * for the selected sequence and if it's associating with selected dimer
 */
public class BeaconOptPrimerAlternateDlg extends AlternateOligoDlg
{    

    /**
     * Codes returned by getReplaceFor(); -1 means replace() returned early or was never called.
     */
    public final static int     ASSO_PRIMER_ONLY     = 1;
    public final static int     NON_ASSO_PRIMER_ONLY = 2;
    public final static int     PRIMER_BCON_BOTH     = 3;
    public final static int     PRIMER_ONLY          = 4;
    
    private int                 itsReplaceFor  = -1;
    private SelectedSeqInfo     itsSelectedSeqInfo;

    /***********************************************************************
     * This is a constructor called when the system is alternating primers,
     *                             that is, dimer ambiguity or single nucleotide
     * @param topFrame - parent frame
     * @param title - Title of the dialog box
     * @param model - primer model
     * @param manager - ASSOLIGOManager
     * @param probeType - Type of oligo
     * @param errorMsg - error message
     * @param isAltAll - is alternate  all
     * @param row - selected row
     * @param selectedSeqInfo - selected sequence information
     */
    public BeaconOptPrimerAlternateDlg(TopFrame topFrame, String title,
                                TableModel model, IOligoManager manager,
                                String probeType, String errorMsg,
                                boolean isAltAll, int row,
                                SelectedSeqInfo selectedSeqInfo)
    {
        super(topFrame, title, model, manager, probeType, errorMsg, isAltAll, row);
        itsSelectedSeqInfo = selectedSeqInfo;
    }


    /**
     * Allows user to replace
     * 1. selected ambiguity consesus group in selected sequence with suggested primers in resulting table.
     * 2. If Beacon found for the sequence, check whether it is associating with selected dimer and if it is associated its position is updated
     */  
    protected void replace()
    {    	         
        BeaconModule beaconModule = DBModuleFactory.getBeaconModuleInstance();
        BeaconPrimerModule beaconPrimerModule = DBModuleFactory.getBeaconPrimerModule();
        int selectedSeqNo = itsSelectedSeqInfo.getSeqNo();
        // Column 10 of the selected row holds the primer table id as an Integer; there must be a
        // selected row.
        int primerTableId = (Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), 10);
        // check whether the selected primer pair belongs to a beacon group
        if(!beaconModule.isInBconGroup(selectedSeqNo, primerTableId))
        {
                // Only primer pairs outside a beacon group need the pair and the beacon looked up
                // to choose the replace mode.
                PrimerPair primerPair = beaconPrimerModule.getPrimerPair(selectedSeqNo, primerTableId);
        		Beacon beacon = beaconModule.getBeacon(selectedSeqNo);
        		// Consider following activities if Beacon is found for the sequence selected 
        		if(null == beacon.getBeaconSeq() || "".equals(beacon.getBeaconSeq())) 
        		{
        			// no beacon sequence for the selected sequence
        		    itsReplaceFor = PRIMER_ONLY;
        		}
        		else
        		{
	        		if(isAssociating(primerPair, beacon)) 
	        		{
	        			// 1-1 ratio and Associating
	        		    itsReplaceFor = ASSO_PRIMER_ONLY;
	        		}
	        		else
	        		{
	        		    // If the user declines, the method returns before super.replace(), and
	        		    // itsReplaceFor keeps its previous value.
	        		    if(!showWarning()) 
	        		    {
	        			    return;
	        		    }
	        			// 1-1 ratio and Non Associating
                        itsReplaceFor = NON_ASSO_PRIMER_ONLY;
                    }        		
        		}
              
        }
        else
        {
            // primer pair is part of a beacon group
            itsReplaceFor = PRIMER_BCON_BOTH;
        }
        super.replace();        
    }
    
    /**
     * For Which Replace option is selected
     * @return the replace option, -1 if none was chosen
     */
    public int getReplaceFor() 
    {
        return itsReplaceFor;
    }
    
    /**
	 * Returns whether beacon is associating with primers or not.
	 * Check whether beacon with higher bases position lies within sense primer
	 * end position and antisense primer start position (both exclusive), 
	 * @param primerPair
	 * @param beacon
	 * @return true if the beacon lies between the primers
	 */
    private boolean isAssociating(PrimerPair primerPair, Beacon beacon)
    {
        int beaconStartPos =-1;
        int beaconEndPos = -1;
        // Sense primers run forward, so the last base is start + length - 1. For example, start 10
        // and length 20 give 29.
        int senseEndPos = primerPair.getSensePrimer().getstartPos() + primerPair.getSensePrimer().getLength() - 1;
        // Antisense positions count backward from the start position. For example, start 200 and
        // length 20 give 181.
        int antiSenseStartPos = primerPair.getAntiSensePrimer().getstartPos() - primerPair.getAntiSensePrimer().getLength() + 1;
        int beaconLocation = beacon.getType();
        // Types 0, 2 and 3 lay the beacon out forward from its start position; every other type
        // treats the start position as the end.
        if ((beaconLocation == 0) || (beaconLocation == 3) ||(beaconLocation== 2)) 
        {
            beaconStartPos = beacon.getstartPos();
            beaconEndPos = beaconStartPos+ beacon.getLength() -1;
        }
        else 
        {
            beaconEndPos = beacon.getstartPos();
            beaconStartPos= beaconEndPos - beacon.getLength() +1;
        } 
        
        // Both bounds are strict, so a beacon that touches either primer does not count as
        // associating.
        if(beaconStartPos > senseEndPos && beaconEndPos < antiSenseStartPos)
            return true;
        return false;
    }
    /**
	 * Asks user whether to replace the selected sequence in table
	 * @return true if the user confirmed
	 */
    private boolean showWarning()
    {
        int selectedOption = JOptionPane.showConfirmDialog(this, PrimerBundle
                .getValue("BEACON_OPT_PRIMER_REPLACE_MSG"), PApplication.APP_TITLE,
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (selectedOption == JOptionPane.YES_OPTION)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
