package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.IAppParameters;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * ADExportOptPanel to select the best snp oligo
 * or all snp oligos in case of allele specific search
 * 
 *
 */
public class ADExportOptPanel extends JPanel {

	private JRadioButton itsBestOligoRB;
	private JRadioButton itsAllOligoRB;
	
	private ExportOutputInfo itsExportOutputInfo;
	private int itsAppMode;
	
	/**
	 * Builds the panel; in emulator mode (10) the probe options allow only all oligos
	 *
	 */
	public ADExportOptPanel(int appMode,ExportOutputInfo aExportOutputInfo, String title){
		itsAppMode = appMode;
		itsExportOutputInfo = aExportOutputInfo;
		// The buttons must exist before they are added below.
		initComponent();
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),title));
			
		add(itsBestOligoRB);
		add(itsAllOligoRB);		
		
		// Only the probe options panel in emulator mode is forced to all oligos; best oligo is
		// disabled so it cannot be picked.
		if(title.equals(ADMenuBundle.getValue("EXPOER_OPT_PROBE")) &&  itsAppMode == IAppParameters.RESEQUENCING_MODE){
			itsAllOligoRB.setSelected(true);
			itsBestOligoRB.setEnabled(false);
		}
		
	}
	
	/**
	 * Creates the radio buttons and groups them
	 *
	 */
	private void initComponent(){
		// The two initial states are complementary, so exactly one button starts selected.
		itsBestOligoRB = new JRadioButton(ADMenuBundle.getValue("EXPOER_BEST_OLIGO"), itsExportOutputInfo.isExportBestOligo()); 
		itsAllOligoRB =  new JRadioButton(ADMenuBundle.getValue("EXPOER_ALL_OLIGO"), !itsExportOutputInfo.isExportBestOligo());
		
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(itsBestOligoRB);
		buttonGroup.add(itsAllOligoRB);
	}
	
	
	/**
	 * Stores the selection in the export output info
	 */
	public void setValues(){
		// Only the best-oligo flag is stored; all oligos is recorded as false.
		itsExportOutputInfo.setExportBestOligo(itsBestOligoRB.isSelected());
	}
}
