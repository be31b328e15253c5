/*
 * A Swing workbench for checking DNA oligo sequences: most actions prompt for a sequence, check
 * it, run one analysis and append the result to a single read-only text area. The actions are
 * built once in initAction and then shared by the menus and the toolbar, so each menu entry and
 * its toolbar button run the same Action object. Hairpin, self-dimer, free-energy and
 * melting-temperature results come from OligoAnalyzer and PrimerThermodynamics, which are created
 * per request from the frame's one ReactionConditions object. The reaction-condition dialog is
 * handed that same object. Reverse and complement go through SequenceUtils, while GC percentage
 * and base counts are computed here, and a nested modal dialog recounts bases as text is typed.
 */
package com.braderen.oligoproject.general.tool;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.PrimerThermodynamics;
import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * Main window; closing it ends the JVM through AppWindowListener.
 */
public class TestingFrame extends JFrame {
	private Action itsHPAction;
	private Action itsDimerAction;
	private Action itsCrossDimerAction;
	private Action itsRAcrion;
	private Action itsTmAction;
	private Action itsDgAction;
	private Action itsClearAction;
	private Action itsGCPecAction;
	private Action itsWordCountAction;
	private Action itsAllProperyAction;
	private Action itsPurifyAction;
	private Action itsRevAction;
	private Action itsCompAction;
	private Action itsRevCompAction;
	private Action itsTaqManTestingAction;
	private JScrollPane itsScrollPane = new JScrollPane();
	/**
	 * Output sink for every analysis; text is only appended, so results pile up until the Clear
	 * action empties it.
	 */
	JTextArea itsArea = new JTextArea(3, 30);
	/**
	 * One shared instance: it is passed to ReactionConditionDlg and to every analyzer built
	 * afterwards, so all of them work from the same object rather than from copies made here.
	 */
	ReactionConditions itsReactionCondition = new ReactionConditions(2);
	private JMenu itsToolMenu = new JMenu("Utility");
	
	private JMenu itsOligoMenu = new JMenu("Oligo");
	private JMenu itsRCondMenu = new JMenu("Reaction Condition");
	
	public TestingFrame() {
		super("Testing Tool 2.1");
		
		// Must run before setMenuItems and getToolBar, because both add the Action fields and
		// would otherwise receive null.
		initAction();
		setMenuItems();
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(itsOligoMenu);
		menuBar.add(itsToolMenu);
		menuBar.add(itsRCondMenu);
		setJMenuBar(menuBar);
		
		itsArea.setEditable(false);
		itsArea.setFont(new Font("Courier New", Font.PLAIN, 13));
		// The text area is placed in the viewport so long output scrolls instead of growing the
		// frame.
		itsScrollPane.getViewport().add(itsArea);
		getContentPane().add(itsScrollPane);
		getContentPane().add(getToolBar(), BorderLayout.NORTH);
		addWindowListener(new AppWindowListener());
		// Fills the screen width and all but 25 pixels of its height; the constructor shows the
		// frame itself, so creating it is enough to open the tool.
		setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 25);
		setVisible(true);
	}
	
	private void setMenuItems() {
		itsOligoMenu.add(itsHPAction);
		itsOligoMenu.add(itsDimerAction);
		itsOligoMenu.add(itsCrossDimerAction);
		itsOligoMenu.add(itsDgAction);
		itsOligoMenu.add(itsTmAction);
		itsOligoMenu.add(itsAllProperyAction);
		
		itsToolMenu.add(itsGCPecAction);
		itsToolMenu.add(itsWordCountAction);
		itsToolMenu.add(itsRevAction);
		itsToolMenu.add(itsRevCompAction);
		itsToolMenu.add(itsCompAction);
		itsToolMenu.add(itsPurifyAction);
		
		// Reaction Condition also appears on the toolbar, so the two entries open the same dialog.
		itsRCondMenu.add(itsRAcrion);
	}
	
	
	/**
	 * Builds a fixed toolbar from the same Action instances as the menus; Clear appears only here,
	 * not in any menu.
	 */
	private JToolBar getToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(itsAllProperyAction);
		toolBar.add(itsHPAction);
		toolBar.add(itsDimerAction);
		toolBar.add(itsCrossDimerAction);
		toolBar.add(itsRAcrion);
		
		toolBar.addSeparator();
		
		toolBar.add(itsPurifyAction);
		toolBar.add(itsRevAction);
		toolBar.add(itsCompAction);
		toolBar.add(itsRevCompAction);		
		toolBar.addSeparator();
		
		toolBar.add(itsTmAction);
		toolBar.add(itsDgAction);
		toolBar.add(itsGCPecAction);
		toolBar.add(itsWordCountAction);
		toolBar.add(itsClearAction);
		
	       
        return toolBar;
	}
	
	private void initAction() {
		itsHPAction = new AbstractAction("HairPin") {
			public void actionPerformed(ActionEvent e) {
				formHP();
			}
		};
		itsDimerAction = new AbstractAction("Dimer") {
			public void actionPerformed(ActionEvent e) {
				formDmer();
			}
		};
		itsCrossDimerAction = new AbstractAction("CrossDimer") {
			public void actionPerformed(ActionEvent e) {
				formCrossDimer();
			}
		};
		itsRAcrion = new AbstractAction("Reaction Condition") {
			public void actionPerformed(ActionEvent e) {
				// The dialog gets no owner window and the shared itsReactionCondition, so later
				// analyses use that same object.
				ReactionConditionDlg rCond = new ReactionConditionDlg(null, itsReactionCondition);
				rCond.showDlg();
			}
		};
		
		// Unlike the other sequence actions, Purify skips chekcBases and trim, so any text,
		// including spaces and other letters, reaches toValidSequence upper-cased only.
		itsPurifyAction = new AbstractAction("Purify") {
			public void actionPerformed(ActionEvent e) {
				String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
				if (input != null) {
					itsArea.append(SequenceUtils.toValidSequence(input.toUpperCase()) + "\n");
				}
			}
		};
		
		itsRevAction = new AbstractAction("Reverse") {
			public void actionPerformed(ActionEvent e) {
				String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
				if (input != null && chekcBases(input)) {
					itsArea.append(SequenceUtils.reverseString(input.toUpperCase().trim()) + "\n");
				}
			}
		};
		
		itsCompAction = new AbstractAction("Complement") {
			public void actionPerformed(ActionEvent e) {
				String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
				if (input != null && chekcBases(input)) {
					itsArea.append(SequenceUtils.complementString(input.toUpperCase().trim()) + "\n");
				}
			}
		};
		
		// Reverse-complement and Tm are backed by separate classes that receive this frame and the
		// button label; their behaviour lives in those classes.
		itsRevCompAction = new TestingFrameClosure8(this, "ReverseComp");
		
		itsTmAction = new TestingFrameClosure9(this, " Tm ");
		itsDgAction = new AbstractAction(" Dg ") {
			public void actionPerformed(ActionEvent e) {
				formDg();
			}
		};
		itsClearAction = new AbstractAction(" Clear ") {
			public void actionPerformed(ActionEvent e) {
				itsArea.setText("");
			}
		};
		
		itsGCPecAction = new AbstractAction("GC%") {
			public void actionPerformed(ActionEvent e) {
				GCPer();
			}
		};
		
		itsWordCountAction = new AbstractAction("Word Count") {
			public void actionPerformed(ActionEvent e) {
				// The frame is passed both as the back reference and as the dialog's parent
				// window; the call blocks until the modal dialog closes.
				new WordCountDialog(TestingFrame.this, TestingFrame.this);
			}
		};
		
		itsAllProperyAction = new AbstractAction(" All ") {
			public void actionPerformed(ActionEvent e) {
				allProperty();
			}
		};
		
	}

	/**
	 * Prompts for a sequence and lists every hairpin found, each drawn as three lines (upper
	 * fragment, pairing line, lower fragment) followed by a tab and its free energy.
	 */
	final void formHP() {
		String input = JOptionPane.showInputDialog(this, "Enter Seq");
		// Cancel gives null and stops silently; a sequence with letters other than A, T, G or C
		// stops after chekcBases has shown its warning.
		if (input == null || !chekcBases(input)) {
			return;
		}
		String seq = input.toUpperCase().trim();
		OligoAnalyzer hairpinFormer = new OligoAnalyzer(itsReactionCondition);
		List hairpins = hairpinFormer.findHairpins(new StringBuffer(seq));
		if (hairpins.isEmpty()) {
			itsArea.append("NOT FOUND\n");
		} else {
			// Sorting relies on the found items being mutually comparable; the order shown is
			// whatever their compareTo defines.
			Collections.sort(hairpins);
			Iterator itr = hairpins.iterator();
			StringBuffer hp = new StringBuffer();
			while (itr.hasNext()) {
				Hairpin item = (Hairpin)itr.next();
				hp.append(item.getUpperFragment() + "\n" + item.getMiddleString() + "\n" + item.getLowerFragment() + "\t" + item.getDg() + "\n\n");
			}
			itsArea.append(hp.toString() + "\n");
		}
	}
	
	/**
	 * Same flow and layout as formHP, but for self-dimers, so each entry is one copy of the
	 * sequence drawn against another.
	 */
	final void formDmer() {
		String input = JOptionPane.showInputDialog(this, "Enter Seq");
		if (input == null || !chekcBases(input)) {
			return;
		}
		String seq = input.toUpperCase().trim();
		OligoAnalyzer dmerFormer = new OligoAnalyzer(itsReactionCondition);
		List dmerList = dmerFormer.findSelfDimers(new StringBuffer(seq.trim()));
		if (dmerList.isEmpty()) {
			itsArea.append("NOT FOUND\n");
		} else {
			Collections.sort(dmerList);
			Iterator itr = dmerList.iterator();
			StringBuffer dimer = new StringBuffer();
			while (itr.hasNext()) {
				Dimer item = (Dimer)itr.next();
				dimer.append(item.getUpperFragment() + "\n" + item.getMiddleString() + "\n" + item.getLowerFragment() + "\t" + item.getDg() + "\n\n");
			}
			itsArea.append(dimer.toString() + "\n");
		}
	}
	
	final void formCrossDimer() {
		// The cross-dimer dialog receives the shared conditions and the output area, so it can
		// write its results straight into this frame's text.
		new CrossDimerDlg(this, itsReactionCondition, itsArea);
	}
	
	/**
	 * Shows the melting temperature of one checked sequence as a float under the current reaction
	 * conditions.
	 */
	final void formTm() {
		String input = JOptionPane.showInputDialog(this, "Enter Seq");
		if (input == null || !chekcBases(input)) {
			return;
		}
		String seq = input.toUpperCase().trim();
		PrimerThermodynamics thermodynamics = new PrimerThermodynamics(itsReactionCondition);
		float meltingTemp = thermodynamics.meltingTemperature(seq.toUpperCase().trim());
		itsArea.append(" Tm = " + meltingTemp + "\n");
	}
	
	/**
	 * Shows the free energy of one checked sequence under the current reaction conditions.
	 */
	final void formDg() {
		String input = JOptionPane.showInputDialog(this, "Enter Seq");
		if (input == null || !chekcBases(input)) {
			return;
		}
		String seq = input.toUpperCase().trim();
		PrimerThermodynamics thermodynamics = new PrimerThermodynamics(itsReactionCondition);
		float dg = thermodynamics.freeEnergy(seq.toUpperCase().trim());
		itsArea.append(" Dg = " + dg + "\n");
	}
	
	/**
	 * GC share as a percentage: the count of G and C over the full trimmed length, with no other
	 * bases excluded.
	 */
	final void GCPer() {
		String input = JOptionPane.showInputDialog(this, "Enter Seq");
		if (input == null || !chekcBases(input)) {
			return;
		}
		String seq = input.toUpperCase().trim();
		// Held as a float so 100 * gcPer / length divides in floating point; for "GCAT" this gives
		// 100 * 2 / 4 = 50.0 rather than a truncated integer.
		float gcPer = 0;
		char base;
		int length = seq.length();
		for(int i = 0; i < length; i++) {
			base = seq.charAt(i);
			if(base == 'C' || base == 'G') {
				gcPer++;
			}
		}
		
		// An empty entry passes chekcBases, so length is 0 and the float division prints NaN
		// instead of throwing.
		itsArea.append(" GC% = " + 100 * gcPer/length + "\n");
	}
	
	/**
	 * Runs every analysis on one sequence and prints a summary block; hairpins and dimers are
	 * reduced to their free energies, one per tab, in sorted order.
	 */
	final void allProperty() {
		String input = JOptionPane.showInputDialog(this, "Enter Seq to show all the properties");
		if (input == null || !chekcBases(input)) {
			return;
		}
		String seq = input.toUpperCase().trim();
		
		// One analyzer serves both the hairpin and the self-dimer searches below.
		OligoAnalyzer hairpinFormer = new OligoAnalyzer(itsReactionCondition);
		List hairpins = hairpinFormer.findHairpins(new StringBuffer(seq));
		itsArea.append(" HAIRPIN" + "\t");
		if (hairpins.isEmpty()) {
			itsArea.append("NOT FOUND\n\n");
		} else {
			Collections.sort(hairpins);
			Iterator itr = hairpins.iterator();
			StringBuffer hp = new StringBuffer();
			while (itr.hasNext()) {
				Hairpin item = (Hairpin)itr.next();
				hp.append(item.getDg() + "\t");
			}
			itsArea.append(hp.toString() + "\n\n");
		}
		
		List dmerList = hairpinFormer.findSelfDimers(new StringBuffer(seq));
		itsArea.append(" DIMER" + "\t\t");
		if (dmerList.isEmpty()) {
			itsArea.append("NOT FOUND\n\n");
		} else {
			Collections.sort(dmerList);
			Iterator itr = dmerList.iterator();
			StringBuffer dimer = new StringBuffer();
			while (itr.hasNext()) {
				Dimer item = (Dimer)itr.next();
				dimer.append(item.getDg() + "\t");
			}
			itsArea.append(dimer.toString() + "\n\n");
		}
		
		PrimerThermodynamics thermodynamics = new PrimerThermodynamics(itsReactionCondition);
		float dg = thermodynamics.freeEnergy(seq.toUpperCase().trim());
		itsArea.append(" Dg" + "\t\t" + dg + "\n\n");

		float meltingTemp = thermodynamics.meltingTemperature(seq.toUpperCase().trim());
		itsArea.append(" Tm" + "\t\t" + meltingTemp + "\n\n");
		
		float gcPer = 0;
		char base;
		int length = seq.length();
		for(int i = 0; i < length; i++) {
			base = seq.charAt(i);
			if(base == 'C' || base == 'G') {
				gcPer++;
			}
		}
		// Same GC formula as GCPer, with a percent sign added; an empty sequence likewise prints
		// NaN%.
		itsArea.append(" GC PER" + "\t\t" + 100 * gcPer/length + "%\n\n");
		
		// The sequence has already passed chekcBases, so the pure-bases line repeats it as
		// upper-case A, T, G and C.
		itsArea.append(" PURE BASES" + "\t\t" + SequenceUtils.toValidSequence(seq.toUpperCase().trim()) + "\n\n");
		itsArea.append(" COMPLEMENT" + "\t\t" + SequenceUtils.complementString(seq.toUpperCase().trim()) + "\n\n");
		itsArea.append(" REVERSE" + "\t\t" + SequenceUtils.reverseString(seq.toUpperCase().trim()) + "\n\n");
		itsArea.append(" REVERSE COMPLEMENT" + "\t" + SequenceUtils.reverseComplement(seq.toUpperCase().trim()) + "\n\n");
		// Because seq has passed chekcBases and been trimmed, Other is always 0 here and the
		// counts simply split the length.
		itsArea.append(" BASES" + "\t" + getBasesDetail(seq) + "\n\n");
	}
	
	 /**
	  * Tallies A, T, G and C, counts any other character as Other, and skips spaces and newlines
	  * entirely, so they add to no total; "ACGTT" gives A = 1, T = 2, G = 1, C = 1, Other = 0,
	  * Total = 5.
	  */
	 private String getBasesDetail(String seq) {
		 String sequence = seq.toUpperCase();
		 int a=0, t=0, g=0, c=0, other=0, totalCount = 0;
	        for(int index=0; index<sequence.length(); index++){
	            char base = sequence.charAt(index);
	            switch(base){
	            case 'A':
	            	a++;
	            	totalCount++;
	                break;
	            case 'T':
	            	t++;
	            	totalCount++;
	                break;
	            case 'G':
	            	g++;
	            	totalCount++;
	                break;
	            case 'C':
	            	c++;
	                totalCount++;
	                break;
	            case '\n':
	            case ' ':
	            	break;
	            default:
	            	other++;
	            	totalCount++;
	                break;
	            }
	            
	        }
	       // The string already ends in two newlines, and allProperty appends two more, so a blank
	       // gap follows the line.
	       return "A = " + a + ", T = " + t + ", G = " + g + ", C = " + c + ", Other = " + other +  ", Total = " + totalCount  + "\n\n";
	    }
	
	 /**
	  * Returns true only if the trimmed, upper-cased text holds nothing but A, T, G and C, so
	  * lower case and outer spaces pass while an inner space fails; empty text passes because the
	  * loop never runs.
	  */
	 final boolean chekcBases(String seq) {
		 seq = seq.toUpperCase().trim();
	     for (int index = 0; index < seq.length(); index++) {
	    	 switch (seq.charAt(index)) {
		         case 'A':
		         case 'T':
		         case 'G':
		         case 'C':
		        	 break;
		         default:
		        	 // Stops at the first bad character with a warning dialog; it has no owner
		        	 // window, so it is not tied to the frame.
		        	 JOptionPane.showMessageDialog(null, "Please enter proper bases (A / T / G / C / a / t / g / c)."
		                 , "Invalid Bases", JOptionPane.WARNING_MESSAGE);
		            return false;
	         }
	     }
	     return true;
	 }
	/**
	 * Creating the frame is all that is needed, since its constructor builds and shows the window.
	 */
	public static void main(String[] args) {
		new TestingFrame();
	}
	
	private static class AppWindowListener extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	}
	
	/**
	 * Modal helper that shows live A, T, G, C, Other and Total counts for whatever is typed into
	 * its text area.
	 */
	static class WordCountDialog extends JDialog {
		JTextArea itsTextArea;
		JLabel itsABaseLbl, itsTBaseLbl, itsGBaseLbl, itsCBaseLbl, itsOBaseLbl, itsTotalBaseLbl;
		private JScrollPane itsTextScrollPane;
		private final TestingFrame frame;
		
		/**
		 * Everything is built and then shown here; because the dialog is modal, setVisible(true)
		 * at the end does not return until the dialog closes.
		 */
		public WordCountDialog(TestingFrame frame, JFrame parent) {
			super(parent);
			this.frame = frame;
			itsTextArea = new JTextArea(7, 40);
			itsABaseLbl = new JLabel(" A = 0 ");
			itsTBaseLbl = new JLabel(" T = 0 ");
			itsGBaseLbl = new JLabel(" G = 0 ");
			itsCBaseLbl = new JLabel(" C = 0 ");
			itsOBaseLbl = new JLabel(" Other = 0 ");
			itsTotalBaseLbl = new JLabel(" Total = 0 ");
			
			JPanel basePan = new JPanel();
			itsTextArea.setLineWrap(true);
			
			itsTextScrollPane = new JScrollPane(itsTextArea);
			itsTextArea.setFont(new Font("Courier New", Font.PLAIN, 13));
			itsTextScrollPane.getViewport().add(itsTextArea);
			itsTextScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Sequence"));
			basePan.add(itsTextScrollPane);
			
			// Zero columns lets GridLayout fit the six labels into six rows in one column.
			JPanel countPan = new JPanel(new GridLayout(6, 0));
			countPan.add(itsABaseLbl);
			countPan.add(itsTBaseLbl);
			countPan.add(itsGBaseLbl);
			countPan.add(itsCBaseLbl);
			countPan.add(itsOBaseLbl);
			countPan.add(itsTotalBaseLbl);
		    basePan.add(countPan);
		    
			// The counts are refreshed on typed, pressed and released key events, so each
			// keystroke recounts the whole text several times and the labels keep up.
			itsTextArea.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
					updateCounts();
				}
				
				public void keyPressed(KeyEvent e) {
					updateCounts();
				}

				public void keyReleased(KeyEvent e) {
					updateCounts();
				}
			});
			
		   getContentPane().add(basePan);
		   setSize(500, 200);
		   setResizable(false);
		   setModal(true);
		   setLocation(200, 200);
		   setVisible(true);	
		}
		
		/**
		 * Recounts the whole text on each call, with the same rules as getBasesDetail: spaces and
		 * newlines are skipped and any other non-base character is Other, so "ac g\nx" gives A =
		 * 1, C = 1, G = 1, Other = 1, Total = 4.
		 */
		final void updateCounts() {
			String text = itsTextArea.getText().toUpperCase();
			int a=0, t=0, g=0, c=0, other=0, totalCount = 0;
			for(int index = 0; index<text.length(); index++){
	            char base = text.charAt(index);
	            switch(base){
	            case 'A':
	            	a++;
	            	totalCount++;
	                break;
	            case 'T':
	            	t++;
	            	totalCount++;
	                break;
	            case 'G':
	            	g++;
	            	totalCount++;
	                break;
	            case 'C':
	            	c++;
	                totalCount++;
	                break;
	            case '\n':
	            case ' ':
	            	break;
	            default:
	            	other++;
	            	totalCount++;
	                break;
	            }
	            
	        }
			
			// Labels are fully overwritten each time, so they always show the latest count and
			// never a running sum.
			itsABaseLbl.setText(" A = " + a);
		    itsTBaseLbl.setText(" T = " + t);
			itsGBaseLbl.setText(" G = " + g);
			itsCBaseLbl.setText(" C = " + c);
			itsOBaseLbl.setText(" Other = " + other);
			itsTotalBaseLbl.setText(" Total = " + totalCount);
		}
	}
}
