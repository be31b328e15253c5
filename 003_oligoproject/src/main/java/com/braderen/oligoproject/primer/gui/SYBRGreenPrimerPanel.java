package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SYBRGreenPrimerPanel extends PrimerPanel {

    // Assigned in createErrorPanel() during the super constructor, so no initializer here.
    private JTextField itsAccnNumTxtFld;
    /**
     * Read by setForegroundColor. It stays false for the one-argument constructor until
     * setSenseMutant is called.
     */
    private boolean isSenseMutant;

    public void setSenseMutant(boolean flag){
        isSenseMutant = flag;
    }

    public SYBRGreenPrimerPanel(PDefaultTableModel aModel){
        super(aModel);
    }
    
    public SYBRGreenPrimerPanel(PDefaultTableModel aModel, boolean isSenseMutnt){
        super(aModel);
        isSenseMutant = isSenseMutnt;
    }
    
    /**
     * Set the Accession number text field.
     * 
     * @param rid new Accession number value.
     */
    public void setAccessionNumber(String rid){        
        itsAccnNumTxtFld.setText(rid);
    }
    
    /**
     * Create the panel that contains the controls for displaying error messages
     * beneath the actual text being edited as well as the alternative primers 
     * button and the any other buttuons that are needed for each specific 
     * oligo panel.
     * 
     * @return the panel to be displayed beneath the text field.
     */    
	protected JPanel createErrorPanel(){
		itsAccnNumTxtFld = new JTextField(8);
		itsAccnNumTxtFld.setEditable(false);
		// Matching the selection colour to the background hides the selection highlight, so the
		// read-only field looks like a label.
		itsAccnNumTxtFld.setSelectionColor(getBackground());
		itsAccnNumTxtFld.setBackground(getBackground());
		itsAccnNumTxtFld.setSelectedTextColor(Color.black);

		// Push the accession number text field to the left
		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		leftPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
		leftPanel.add(itsAccnNumTxtFld);

		JPanel errorPanel = new JPanel();
		errorPanel.setLayout(new BorderLayout());
		// Uses itsErrorLabel, itsAltBtn and itsSecStructBtn from the superclass. These must
		// already exist when the super constructor calls this method.
		JLabel label = new JLabel("  " + MenuBundle.getValue("STATUS_LBL") + " ");
		itsErrorLabel.setForeground(GUIConstants.ERROR_COLOR);
		errorPanel.add(label, BorderLayout.WEST);
		errorPanel.add(itsErrorLabel, BorderLayout.CENTER);

		itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsBtnPanel.add(itsAltBtn);
		itsBtnPanel.add(itsSecStructBtn);
        
		JPanel selectPanel = new JPanel();
		selectPanel.setLayout(new BorderLayout());
		selectPanel.add(itsBtnPanel,BorderLayout.EAST);
		selectPanel.add(leftPanel,BorderLayout.WEST);

		JPanel retPanel = new JPanel();
		retPanel.setLayout(new BoxLayout(retPanel, BoxLayout.Y_AXIS));
		retPanel.add(selectPanel);
		retPanel.add(errorPanel);

		return retPanel;

    }    
	protected void setForegroundColor(Component aComp, int aRow, int aColumn){
		// With more than three rows the colours shift. Row 1 is blue only when isSenseMutant is
		// true, and row 2 becomes antisense. With three or fewer rows, row 1 is antisense and row
		// 2 is black. For example, with 4 rows and isSenseMutant true, rows 0 and 1 are blue, row
		// 2 is antisense and row 3 is black.
		int rowCount = itsTableModel.getRowCount();
	    switch(aRow) {
	        case 0:
	        	aComp.setForeground(Color.blue);
		    	break;
		    case 1:
		    	if(rowCount > 3 && isSenseMutant){
		    		aComp.setForeground(Color.blue);
			    	break;
		    	}else{
			    	aComp.setForeground(
					IToolkitConstants.ANTISENSE_COLOR);
			    	break;
		    	}
		    	
		    case 2:
		    	if(rowCount > 3){
		    		aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
		    		break;
		    	}else{
		    		aComp.setForeground(Color.black);
		    		break;
		    	}		    	
		    default:
		        aComp.setForeground(Color.black);
		        break;
	    }
	}    

}
