/*
 * Lays out one assay view: a header with a read-only accession number field, two alternate-oligo
 * buttons and a status line, with the primer and probe view panels stacked below it. Callers pass
 * both panels in, set the status and accession text, and fetch the buttons to label and wire them.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * AssayPanel shows a primer panel and a probe panel together with the
 * accession number, the status and the alternate oligo buttons.
 */
public class AssayPanel extends JPanel {

    // A PrimerPanel
	protected ViewPanel itsPrimerPanel;

	protected ViewPanel itsProbePanel;
    
	protected JLabel itsStatusLabel;
	
	protected JPanel itsBtnPanel;
	
	protected JButton itsAltPrimerBtn ;

	protected JButton itsAltProbeBtn;
	
	protected JTextField itsAccnNumTxtFld;	

    /**
     * init must run before setLayout, because the layout adds the label, button panel and text
     * field that init creates.
     */
    public AssayPanel(ViewPanel itsPrimerPanel, ViewPanel itsProbePanel) {
		this.itsPrimerPanel = itsPrimerPanel;
		this.itsProbePanel = itsProbePanel;
		this.init();
		this.setLayout();
    }
	
	private void init() {
		itsStatusLabel = new JLabel("");
		itsStatusLabel.setForeground(GUIConstants.ERROR_COLOR);
		itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Both buttons start with no text; callers reach them through getAltPrimerBtn and
		// getAltProbeBtn.
		itsAltPrimerBtn = new JButton("");
        itsAltProbeBtn = new JButton("");
        itsBtnPanel.add(itsAltPrimerBtn);
        itsBtnPanel.add(itsAltProbeBtn);
		itsAccnNumTxtFld = new JTextField(8);
		// The field cannot be edited, and its selection colour matches the background, so it looks
		// like a label while its text can still be selected.
		itsAccnNumTxtFld.setEditable(false);
		itsAccnNumTxtFld.setSelectionColor(this.getBackground());
		itsAccnNumTxtFld.setBackground(this.getBackground());
		itsAccnNumTxtFld.setSelectedTextColor(Color.black);
	}
    
    /**
     * The header goes NORTH, with the accession row above the status row, and the primer panel
     * sits above the probe panel in CENTER.
     */
    private void setLayout () {
        
        JPanel itsStatusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        JPanel temp = new JPanel();
        temp.setLayout(new BoxLayout(temp, BoxLayout.X_AXIS));
        temp.add(new JLabel(MenuBundle.getValue("STATUS_LBL")+" "));
        temp.add(itsStatusLabel);
        itsStatusPanel.add(temp);
        
        JPanel itsOligoViewsPanel = new JPanel();
        itsOligoViewsPanel.setLayout(new BoxLayout(itsOligoViewsPanel, BoxLayout.Y_AXIS));
        itsOligoViewsPanel.add(itsPrimerPanel);
        itsOligoViewsPanel.add(itsProbePanel);
        
		JPanel temp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		temp1.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
		temp1.add(itsAccnNumTxtFld);
        
        JPanel itsAssayInfoPanel = new JPanel();
        itsAssayInfoPanel.setLayout(new BoxLayout(itsAssayInfoPanel, BoxLayout.X_AXIS));
        itsAssayInfoPanel.add(temp1);
		itsAssayInfoPanel.add(Box.createHorizontalGlue());
		itsAssayInfoPanel.add(itsBtnPanel);
        
        JPanel itsHeader = new JPanel();
        itsHeader.setLayout(new BoxLayout(itsHeader, BoxLayout.Y_AXIS));
        itsHeader.add(itsAssayInfoPanel);
        itsHeader.add(itsStatusPanel);
        
        this.setLayout(new BorderLayout());
        this.add(itsHeader, BorderLayout.NORTH);
        this.add(itsOligoViewsPanel, BorderLayout.CENTER);
    }
    
	public String getStatus() {
		return itsStatusLabel.getText();
	}
	public void setStatus(String status)
	{
		String longTip = status;
		// A status over 110 characters is split only in the tooltip. For example, 150 characters
		// become 110, then "<br>", then 40. The label itself shows the full text, and a null
		// status throws NullPointerException.
		if(status.length() > 110)
		{
			String part1 = status.substring(0,110);
			String part2 = status.substring(110,status.length());
			longTip = "<html>"+part1+"<br>"+part2;
		}

        itsStatusLabel.setText(status);
        // A status of zero or one character clears the tooltip instead of showing an empty one.
        if(longTip.length() > 1)
        	itsStatusLabel.setToolTipText(longTip);
        else
            itsStatusLabel.setToolTipText(null);
	}

    /** Set Primer panel */
    public void setPrimerPanel (ViewPanel itsPrimerPanel) {
       // Only the reference changes; the panel added to the layout in the constructor stays on
       // screen.
       this.itsPrimerPanel = itsPrimerPanel;
    }

    /** Set Probe panel */
    public void setProbePanel (ViewPanel itsProbePanel){
        this.itsProbePanel = itsProbePanel;
    }  
    
    /** return Primer Panel */
    public ViewPanel getPrimerPanel () {
        return itsPrimerPanel ;
    }
    
    /** return Probe Panel */
    public ViewPanel getProbePanel () {
        return itsProbePanel ;
    }
	
	public void setAccessionNumber(String accnNum) {
		itsAccnNumTxtFld.setText(accnNum);
	}
    
    public JButton getAltPrimerBtn() {
       return this.itsAltPrimerBtn; 
    }
    public JButton getAltProbeBtn() {
       return this.itsAltProbeBtn;
    }
}
