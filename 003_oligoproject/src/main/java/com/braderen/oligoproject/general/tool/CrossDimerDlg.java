/*
 * Shows a modal dialog where the user types comma-separated sequences, then runs a cross-dimer
 * analysis on them under the given reaction conditions. Pressing the button hides the dialog,
 * checks each pair of sequences once, sorts every dimer found, and appends the results to the
 * caller's text area. Each dimer is drawn with its ΔG, followed by one line listing only the ΔG
 * values.
 */
package com.braderen.oligoproject.general.tool;

import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.ReactionConditions;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class CrossDimerDlg extends JDialog 
{

	JTextArea			itsTextArea = new JTextArea(10, 40);
	/**
	 * Output area supplied by the caller; results are appended, never replaced.
	 */
	JTextArea			itsMainTextArea;
	JButton				itsCalCrossDimerBtn = new JButton("Cross Dimer");
	private JScrollPane	itsTextScrollPane;
	
							
	ReactionConditions	itsReactionCondition;

	public CrossDimerDlg(JFrame frame, ReactionConditions aCond, JTextArea aTa)
	{
  		super(frame);

		itsReactionCondition 	= aCond;
		itsMainTextArea			= aTa;
		
		JPanel	tPanel = new JPanel();
		
  		itsTextArea.setLineWrap(true);
		itsTextScrollPane = new JScrollPane(itsTextArea);
  		
		itsTextArea.setFont(new Font("Courier New", Font.PLAIN, 13));

		itsTextScrollPane.getViewport().add(itsTextArea);
    	itsTextScrollPane.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), "Please enter Sequences - comma(,) seperated."));
		tPanel.add(itsTextScrollPane);

  		itsCalCrossDimerBtn.addActionListener(new CrossDimerActionListener());
  		tPanel.add(itsCalCrossDimerBtn);
      
  		getContentPane().add(tPanel);
  		setSize(500, 250);
  		setResizable(true);
  		setModal(true);
  		setLocation(200, 200);
  		// The dialog is modal, so this call blocks the constructor until the dialog is hidden.
  		setVisible(true);
	}
	
	class CrossDimerActionListener implements ActionListener {
	
    	public void actionPerformed(ActionEvent aEvt) {
	
    		// Hiding the dialog ends the modal wait in the constructor before the analysis runs.
    		setVisible(false);

			String tTxt = itsTextArea.getText();
						
			// Input "AAGT, CCTA" gives two tokens, trimmed to "AAGT" and "CCTA"; countTokens sizes
			// the array before reading.
			StringTokenizer tkn = new StringTokenizer(tTxt, ",");
			int ii, nn = tkn.countTokens();
			String[] tSeq = new String[nn];
			for (ii = 0; tkn.hasMoreElements(); ){
				tSeq[ii++] = tkn.nextToken().trim();
			}

			OligoAnalyzer tADim = new OligoAnalyzer(itsReactionCondition);
			
			List tModels = new ArrayList();

			// Pairs each sequence with every later one, so three inputs give (0,1), (0,2), (1,2);
			// fewer than two inputs give no pairs.
			for (ii = 0; ii < tSeq.length - 1; ii++){
				List tModel = new ArrayList();
				for (int jj = ii + 1; jj < tSeq.length; jj++){
					tModels.addAll(tADim.findCrossDimers(new StringBuffer(tSeq[ii]), new StringBuffer(tSeq[jj])));
				}
				
			}
			
			// The order comes from Dimer's natural ordering.
			Collections.sort(tModels);

			Iterator itr = tModels.iterator();
			
			StringBuffer tSB1 = new StringBuffer();
			StringBuffer tSB2 = new StringBuffer();
			while (itr.hasNext()){
				Dimer tMod = (Dimer)itr.next();
				
				tSB1.append(tMod.getUpperFragment() + "\n" +
							tMod.getMiddleString() + "\n" +
							tMod.getLowerFragment() + "\t" + 
							tMod.getDg() + "\n\n");

				// Collects only the ΔG values, tab-separated, in sorted order.
				tSB2.append(tMod.getDg() + "\t");
			}

			itsMainTextArea.append(tSB1.toString() + "\n");
			itsMainTextArea.append(tSB2.toString() + "\n");
    	}
   }	
}
