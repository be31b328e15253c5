package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * ADBlastSearchDlg class is added for OD. It contains a JCheckbox
 * which enables BLASTing of all the probes and hence gives the user
 * special features which are required in OD. 
 *
 */
public class ADBlastSearchDlg extends BlastSearchDialog {

	private TopFrame itsTopFrame;
	
    protected JCheckBox itsAllProbesChkBox;
    
    /**
     * Set only when the dialog is opened for probe blasting.
     */
    protected boolean isBlastForProbe = false;
    
    /**
     * Constructor
     * @param aParentFrame
     * @param aBlastingSeqName
     * @param aBlastingRecordTokens
     * @param aBlastingSeqDef
     * @param aBlastingSeq
     * @param aBlastFor
     * @param aModal
     */
    public ADBlastSearchDlg(TopFrame aParentFrame, String aBlastingSeqName, String aBlastingRecordTokens, 
							String aBlastingSeqDef, String aBlastingSeq, int aBlastFor, boolean aModal){
    	
    	super(aParentFrame, aBlastingSeqName, aBlastingRecordTokens, aBlastingSeqDef, aBlastingSeq, aBlastFor, aModal);
    	itsTopFrame =  aParentFrame;
    	// 103 - blast for probe
    	if (aBlastFor == 103) 
    	    isBlastForProbe = true;
    }

    /**
     * Initializes the components including the all probes checkbox
     */
    protected void initializeComponents(){
    	
    	/* For OD, the all probes checkbox is enabled only when blasting
    	 * for probes. It is checked by default in emulator mode and
    	 * unchecked in designer mode.
         */
    	
    	super.initializeComponents();
    	itsAllProbesChkBox = new JCheckBox("Include all probes"); 
    	// The checkbox can only be used when blasting for probes (103).
    	if (getBlastFor() == 103) {
    		itsAllProbesChkBox.setEnabled(true);
    	} else {  
    		itsAllProbesChkBox.setEnabled(false);
    	}
    	        	
        // 10 - emulator mode
        if(itsParentFrame.getApp().getAppMode() != IAppParameters.RESEQUENCING_MODE)
            itsAllProbesChkBox.setSelected(false);
        else
            itsAllProbesChkBox.setSelected(true);        
        
        itsAllProbesChkBox.setMnemonic(KeyEvent.VK_I);
        
        // 9 - designer mode
        if((itsParentFrame.getSeqInfoTabPane().getSelectedIndex() 
                == GUIConstants.TILING_PROBE_SEARCH_TAB) 
                && (itsParentFrame.getApp().getAppMode() == IAppParameters.TILING_MODE )){  
            System.out.println("inside Probe");
            itsAllProbesChkBox.setEnabled(false);
        }
    }

    /**
     * Method overriden to place the custom required GUI components.
     */
    protected JPanel createBlastForPanel(){
    	
    	/*Overridden for OD.
    	 * Put the all probes checkbox in a separate panel
    	 * below the blast for radio buttons. */
        JPanel probeblastPanel = new JPanel();
        // One row with the probe, amplicon and primer pair buttons; the probe button sits in its
        // own left-aligned panel.
        probeblastPanel.setLayout(new GridLayout(1,0));
                       
        JPanel probePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        probePanel.add(itsProbeBlastRBtn);
        probeblastPanel.add(probePanel);
        probeblastPanel.add(itsAmpliconBlastRBtn);
        probeblastPanel.add(itsPPairBlastRBtn);
        JPanel allprobeChkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        allprobeChkPanel.add(itsAllProbesChkBox);

        // A single column places the checkbox row under the radio buttons.
        JPanel otherPanel = new JPanel(new GridLayout(0,1));
        otherPanel.add(probeblastPanel);
        otherPanel.add(allprobeChkPanel);
                
        otherPanel.setBorder(BorderFactory.createTitledBorder(
        							BorderFactory.createEtchedBorder(), "BLAST search for"));
        return otherPanel;
    }
    
    /**
     * Method overridden to set the default values for GUI components.
     */
    public void setDefaultValues(){
    	// Must mirror the mode rule in initializeComponents so a reset gives the same initial
    	// state.
    	super.setDefaultValues();        
        if(itsParentFrame.getApp().getAppMode() != IAppParameters.RESEQUENCING_MODE)
            itsAllProbesChkBox.setSelected(false);
        else
            itsAllProbesChkBox.setSelected(true);
    }
   
    /**
     * Returns whether the all probes checkbox is selected
     * @return boolean
     */
    public boolean isAllProbesChecked(){
    	return itsAllProbesChkBox.isSelected();
    }
}
