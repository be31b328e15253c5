/*
 * Replaces the eukaryote genome layout of EukGenomeDlg with three radio buttons beside their combo
 * boxes, and supplies genome name lists for each button index. createEukPanel aligns each radio
 * button with its combo box row by row. getGenomeNameArr merges the genome name arrays of fixed
 * eukaryote parameter groups from itsBlastParameterList into one sorted array.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The Class RNAEukGenomeDlg.
 */
public class RNAEukGenomeDlg extends EukGenomeDlg {
    
    /**
     * Instantiates a new RNA euk genome dlg.
     * 
     * @param topFrame the top frame
     * @param blastParameterList the blast parameter list
     */
    public RNAEukGenomeDlg (TopFrame topFrame, BlastParameterList blastParameterList){
        super(topFrame, blastParameterList);
    }
    
    /**
     * Two single-column grids sit side by side in a horizontal box; each has three rows, so each
     * radio button lines up with its combo box.
     */
    protected JPanel createEukPanel() {
        // Radio button panel with a GridLayout manager
        JPanel eukPanel = new JPanel( new GridLayout( 0, 1 ) );
        eukPanel.add( getPanelFor( itsVertebratesRBtn ) );
        eukPanel.add( getPanelFor( itsPlantsRBtn ) );
        eukPanel.add( getPanelFor( itsOtherEukRBtn ) );
        // Create the comboBox panel to hold comboBox and assign Grid Layout
        JPanel eukCmbBoxPanel = new JPanel( new GridLayout( 0, 1 ) );
        eukCmbBoxPanel.add( getPanelFor( itsVertebratesCmbBox ) );
        eukCmbBoxPanel.add( getPanelFor( itsPlantsCmbBox ) );
        eukCmbBoxPanel.add( getPanelFor( itsOtherEukCmbBox ) );
        // Main container
        JPanel rootPanel = new JPanel();
        rootPanel.setLayout( new BoxLayout( rootPanel, BoxLayout.X_AXIS ) );
        // Add border to the container
        rootPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "EUK_GENOME_BDRTITLE" ) ) );
        rootPanel.add( eukPanel );
        rootPanel.add( eukCmbBoxPanel );
        return rootPanel;
    }
    
    /**
     * Index 111 merges groups 5, 4 and 7; 112 merges 6 and 9; 113 takes 12; 114 merges 11 and 10.
     * Any other index returns an empty array.
     */
    protected Object[] getGenomeNameArr(int btnIndx){
        List genomeNameWeDo = new ArrayList ();
        // Each button index collects the genome names of its eukaryote groups
        switch(btnIndx) {
            case 111:
                addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(5).getGenomeNameArr());
                addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(4).getGenomeNameArr());
                addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(7).getGenomeNameArr());
                break;
                
            case 112:
                addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(6).getGenomeNameArr());
                addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(9).getGenomeNameArr());
                break;
                    
        case 113:
                addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(12).getGenomeNameArr());
                break;
                
                case 114:
                    addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(11).getGenomeNameArr());
                    addToList (genomeNameWeDo, itsBlastParameterList.getEukBlastParam(10).getGenomeNameArr());
                    break;
                    
                default:
                break;
        }
        // Sorting uses the names' natural ordering across all merged groups, so lists [b, a] and
        // [c] become [a, b, c].
        Collections.sort(genomeNameWeDo);
        return genomeNameWeDo.toArray();
    }
}
