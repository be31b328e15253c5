/*
 * Displays secondary-structure results (dimers, hairpins, runs, repeats and, optionally, cross
 * dimers) as tabs. Each tab can hold up to three tables, one per slot of the oligo-type array,
 * stacked in two nested vertical split panes. Each table is made by creating a fresh table in the
 * shared itsSecStructTbl field, filling its model from the iterator that matches the slot's type
 * in the SecStructure, and wrapping it in a scroll pane before the next table replaces the field.
 * The dimer tab, or the hairpin tab when there is no dimer tab, is filled during construction. The
 * other tabs keep placeholders until a change listener builds them on selection. Types 0 to 5 pick
 * sense, antisense or mutant lists, and -1 marks an unselected slot.
 */
package com.braderen.oligoproject.sybrgreen.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.RepeatRun;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.sybrgreen.data.SYBRSecStructure;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.utility.StructureRenderer;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class SYBRSecStructTabbedPane extends JTabbedPane
{
	private final int DIMER_COLUMN_COUNT = 3;
	private final int RUN_COLUMN_COUNT = 4;
	/**
	 * Column positions used to address the columns of whichever model itsSecStructTbl currently
	 * holds. Dimer and hairpin tables have three columns (#, structure, DG); cross-dimer and
	 * run/repeat tables have four.
	 */
	private final int FIRST_COLUMN = 0;
	private final int SECOND_COLUMN = 1;
	private final int THIRD_COLUMN = 2;
	private final int FOURTH_COLUMN = 3;
	
	/**
	 * This is the table being built. secStructTable replaces it, and the add methods fill whatever
	 * table it holds at that moment, so each caller must wrap it in a scroll pane before creating
	 * the next one.
	 */
	protected JTable itsSecStructTbl;
	
	/**
	 * Tab positions that the listener compares with getSelectedIndex. initializeComponents
	 * rewrites them to match the tabs actually added, and -1 marks a tab that is not present
	 * (cross dimer by default, dimer when itsSecStructFor is 0).
	 */
	protected int DIMER_TAB				= 0 ;
	protected int HAIRPIN_TAB			= 1 ;
	protected int CROSSDIMER_TAB		= -1 ;
	protected int RUNS_TAB				= 2 ;
	protected int REPEATS_TAB			= 3 ;
	
	/**
	 * itsSplit stacks the slot 0 and slot 1 tables; itsNewSplitPane holds itsSplit on top and the
	 * slot 2 table below. Every secStructPanel call replaces both, so they always point at the
	 * most recently built panel.
	 */
	protected JSplitPane itsSplit;
	protected JPanel itsNewPanel;
	protected JSplitPane  itsNewSplitPane;
	/**
	 * Three slots, each an oligo type 0 to 5 or -1 for unselected. Slot 0 fills the top table,
	 * slot 1 the middle table and slot 2 the bottom table.
	 */
	private int[] itsOligoTypeArr;
	private SecStructure itsSecStructures;
	/**
	 * A value of 0 builds the pane without a dimer tab and opens on hairpins. A value of 4 adds a
	 * cross-dimer tab after the hairpin tab. Other values give dimer, hairpin, runs and repeats
	 * tabs.
	 */
	private int itsSecStructFor;
	private int itsHairpinRowHeight = 50;
	
	/**
	 * The first tab is built and filled during construction, so pOligoType must already hold at
	 * least three entries, because slots 0 to 2 are read here.
	 */
	public SYBRSecStructTabbedPane(SecStructure pSecStructures, int pSecStructFor, int[] pOligoType)
	{
		itsSecStructures = pSecStructures;
		itsOligoTypeArr = pOligoType;
		itsSecStructFor = pSecStructFor;
		if(itsSecStructFor == 0)
			itsHairpinRowHeight = 85;
		
		initializeComponents();
	}

	protected void initializeComponents()
	{
		// To add components in the tabs
		if(itsSecStructFor == 0){
			HAIRPIN_TAB	= 0;
			RUNS_TAB	= 1;
			REPEATS_TAB	= 2;
			DIMER_TAB = -1;
		}
		else{
			// Only the dimer tab gets its split panel up front; showDimer at the end of this
			// method fills it.
			this.addTab(MenuBundle.getValue("DIMER_TAB"), secStructPanel());
		}	
		
		// The later tabs start as empty placeholders, and setComponentAt replaces each one when it
		// is first loaded.
		this.addTab(MenuBundle.getValue("HAIRPIN_TAB"), new JPanel());
		// Inserting the cross-dimer tab at position 2 pushes runs and repeats to 3 and 4. Example:
		// with itsSecStructFor 4 the tabs are dimer 0, hairpin 1, cross dimer 2, runs 3, repeats
		// 4.
		if(itsSecStructFor == 4){
			this.addTab(MenuBundle.getValue("CROSS_DIMER_TAB"), new JPanel());
			CROSSDIMER_TAB = 2;
			RUNS_TAB	= 3;
			REPEATS_TAB	= 4;
		}
		this.addTab(MenuBundle.getValue("RUNS_TAB"),   new JPanel());
		this.addTab(MenuBundle.getValue("REPEATS_TAB"), new JPanel());
	
		// Listener to Tabbed-pane
		this.addChangeListener(new TabChangeListener());
		// The listener is registered only after all tabs exist, so the selection change that
		// addTab makes for the first tab triggers no load. The first visible tab is filled
		// directly here instead.
		if(itsSecStructFor == 0){
			showHairpin();
		}
		else{
			showDimer();
		}
	}

	/**
	 * Maps an oligo type to an iterator over its dimer list: 0 and 2 read the sense list, 1 and 4
	 * the antisense list, 3 and 5 the mutant list. Any other value, including -1, returns null,
	 * which addDimer handles like an empty list.
	 */
	public Iterator getDimerItr(int pOligoType)
	{
		Iterator aDimerItr = null;
		switch(pOligoType)
		{
			case 0 	: aDimerItr = itsSecStructures.getSenseDimerList().iterator();
					  break;
	
			case 1  : aDimerItr = itsSecStructures.getAntiSenseDimerList().iterator();
					  break;
	
			case 2 	: aDimerItr = itsSecStructures.getSenseDimerList().iterator();
			 		  break;
	
			// Types 3 and 5 need itsSecStructures to be a SYBRSecStructure; otherwise this cast
			// throws ClassCastException.
			case 3 	: aDimerItr = ((SYBRSecStructure)itsSecStructures).getMutantDimerList().iterator();
		  	  	   	  break;

			case 4 	: aDimerItr = itsSecStructures.getAntiSenseDimerList().iterator();
					  break;
	
			case 5 	: aDimerItr = ((SYBRSecStructure)itsSecStructures).getMutantDimerList().iterator();
	       			  break;
		}
		return aDimerItr;	
	}

	/**
	 * Applies the same type-to-list mapping as getDimerItr to the hairpin lists; an unmatched type
	 * gives null.
	 */
	public Iterator getHairPinItr(int pOliType)
	{
		Iterator aHairPinItr = null;
		switch(pOliType)
		{
			case 1 	: aHairPinItr = itsSecStructures.getAntiSenseHairPinList().iterator();
					  break;
	
			case 0 	: aHairPinItr = itsSecStructures.getSenseHairPinList().iterator();
					  break;
	
			case 2 	: aHairPinItr = itsSecStructures.getSenseHairPinList().iterator();
					  break;
	
			case 3 	: aHairPinItr = ((SYBRSecStructure)itsSecStructures).getMutantHairPinList().iterator();
				  	  break;
	
			case 4  : aHairPinItr = itsSecStructures.getAntiSenseHairPinList().iterator();
					  break;
	
			case 5 	: aHairPinItr = ((SYBRSecStructure)itsSecStructures).getMutantHairPinList().iterator();
	       			  break;
		}
		return aHairPinItr;	
	}

	/**
	 * Applies the same mapping to the repeat lists; -1 or any unknown type gives null.
	 */
	public Iterator getRepeatItr(int pOliType)
	{
		Iterator aRepeatItr = null;
		switch(pOliType)
		{
			case 1 	: aRepeatItr = itsSecStructures.getAntiSenseRepeatList().iterator();   
				  	  break;
	
			case 0 	: aRepeatItr = itsSecStructures.getSenseRepeatList().iterator();	
				  	  break;
	
			case 2 	: aRepeatItr = itsSecStructures.getSenseRepeatList().iterator();
					  break;
	
			case 3 	: aRepeatItr = ((SYBRSecStructure)itsSecStructures).getMutantRepeatList().iterator();
					  break;
	
			case 4  : aRepeatItr = itsSecStructures.getAntiSenseRepeatList().iterator();
					  break;
	
			case 5 	: aRepeatItr = ((SYBRSecStructure)itsSecStructures).getMutantRepeatList().iterator();
			          break;
		}
		return aRepeatItr;	
	}
	
	/**
	 * Applies the same mapping to the run lists; -1 or any unknown type gives null.
	 */
	public Iterator getRunItr(int pOliType)
	{
		Iterator aRunItr = null;
		switch(pOliType)
		{
			case 1 	: aRunItr = itsSecStructures.getAntiSenseRunList().iterator();   
				  	  break;
	
			case 0 	: aRunItr = itsSecStructures.getSenseRunList().iterator();	
				  	  break;
	
			case 2 	: aRunItr = itsSecStructures.getSenseRunList().iterator();
					  break;
	
			case 3 	: aRunItr = ((SYBRSecStructure)itsSecStructures).getMutantRunList().iterator();
					  break;
	
			case 4 	: aRunItr = itsSecStructures.getAntiSenseRunList().iterator();
					  break;
	
			case 5 	: aRunItr = ((SYBRSecStructure)itsSecStructures).getMutantRunList().iterator();
			          break;
		}
		return aRunItr;	
	}
	
	/**
	 * Creates a fresh table and stores it in itsSecStructTbl, dropping the reference to the
	 * previous one. pOliType is only passed to the table's constructor. Rows stay unselectable and
	 * the user cannot reorder columns.
	 */
	private void secStructTable(int pOliType)
	{
		itsSecStructTbl	=  new SYBRSecStructTabbedPaneClosure(this, pOliType);

		itsSecStructTbl.setRowSelectionAllowed(false);
	    itsSecStructTbl.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Returns the JPanel holing Split Panes
	 */
	private JPanel secStructPanel()
	{
		// Builds a tab body of two nested vertical split panes and stores them in itsSplit and
		// itsNewSplitPane; callers place tables into those fields after this returns. The dividers
		// start at fixed pixel positions: 120 for the inner split and 250 for the outer one.
		JPanel aSecStructPanel = new JPanel();
		
		itsSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// The inner split gets expand arrows only when both slot 0 and slot 1 hold a type, because
		// only then do the callers fill both of its halves.
		if(itsOligoTypeArr[0] != -1 && itsOligoTypeArr[1] != -1)
			itsSplit.setOneTouchExpandable(true);
		itsSplit.setDividerLocation(120);

		// Create other split-pane for split-pane
		itsNewSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);		
		itsNewSplitPane.setOneTouchExpandable(true);
		itsNewSplitPane.setDividerLocation(250);
		itsNewSplitPane.setTopComponent(itsSplit);

		// Add the Split-Pane to the JPanel
		aSecStructPanel.add(itsNewSplitPane);
		aSecStructPanel.setLayout(new BoxLayout(aSecStructPanel, BoxLayout.X_AXIS));
		return aSecStructPanel;
	}

	
	/**
	 * To add the other details of Dimer
	 */
	private void addDimer(Iterator pDimerItr, int pOliType, boolean pMutantWild)
	{
		// Fills the current table with one row per dimer. With pMutantWild false it builds #,
		// structure and DG columns for a single oligo type. With pMutantWild true (cross dimers)
		// it adds a Type column holding a second structure panel with strand labels. aTop collects
		// the boolean passed to the structure panel's label setters.
		boolean aTop = false;
		DefaultTableModel aModel = new DefaultTableModel();
		
		aModel.addColumn("#");
				
		if(pMutantWild)
		{
			aModel.addColumn("Type");
			aModel.addColumn(MenuBundle.getValue("CROSS_DIMER_COLUMN"));
			
			// In cross mode only types 0, 2 and 3 set aTop here. The setup before the loop sets it
			// to true for every other cross type, so in cross mode it is always true when rows are
			// built.
			switch(pOliType)
			{
				case 0 	: aTop = true;
						  break;

				case 2 	: aTop = true;
				  	  	  break;

				case 3 	: aTop = true;
		  	  	   		  break;
			}
		}
		else
		{
			switch(pOliType)
			{
				case 0 	: aModel.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));
						  aTop = true;
						  break;
	
				case 1  : aModel.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));
						  aTop = false;
						  break;

				case 2 	: aModel.addColumn("Wild-Sense Self Dimer");
						  aTop = true;
						  break;									 
					
				case 3 	: aModel.addColumn("Mutant-Sense Self Dimer");
				  		  aTop = true;
				  		  break;									 
					
				case 4  : aModel.addColumn("Wild-AntiSense Self Dimer");
			  			  aTop = false;
			  			  break;									   

				case 5 	: aModel.addColumn("Mutant-AntiSense Self Dimer");
						  aTop = false;
					      break;									   
					
				// A type outside 0 to 5, such as -1, takes its header from the first selected slot
				// instead.
				default : unselectedOligoHeaderForDimer(aModel);
					  	  break;
			}
		}
		
		// "DG (kcal/mol)" unit in the table-header
		aModel.addColumn(MenuBundle.getValue("DG_UNIT"));
	
		// The model is installed before the renderers and widths are set, because setModel
		// rebuilds the column model and would discard those settings.
		itsSecStructTbl.setModel(aModel);
		
		// The cell renderer for Second column to set the height of the structure
		StructureRenderer aRenderer = new StructureRenderer();
		
		// A cross table has four columns (#, Type panel, structure panel, DG), and both panel
		// columns get the structure renderer.
		if(pMutantWild)
		{
			// Renderer for the cross dimer structure column
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).setCellRenderer(aRenderer);
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).setCellRenderer(aRenderer);			 		
			// Widths come from the current font's metrics of sample strings. The # column fits
			// "####", the structure column is fixed at 445 pixels, and DG gets 40 pixels beyond
			// its sample text.
			int dimerWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("####");
			itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).setPreferredWidth(dimerWidth);
			
			int otypeWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("Mutant-AntiSense Primer");
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).setPreferredWidth(otypeWidth);
			
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).setPreferredWidth(445);			 						
			// Add the "Dg" column length
			int dgWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("DG(Kcal/Mol)");
			itsSecStructTbl.getColumnModel().getColumn(FOURTH_COLUMN).setPreferredWidth(dgWidth+40);			
					
		}
		else
		{
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).setCellRenderer(aRenderer);
			
			// Add the first column length
			int dimerWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("####");
			itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).setPreferredWidth(dimerWidth);			
	
			// Add the second column length
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).setPreferredWidth(445);					
			// Add the "Dg" column length
			int dgWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("DG(Kcal/Mol)");
			
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).setPreferredWidth(dgWidth+40);
		}

		// To check whether the Dimer is found or not
		int aDimeriPos = 1;
		// An empty or null iterator ends the method early and leaves the default row height. For
		// an unselected slot (type -1) no row is added, so only the headers show.
		if(pDimerItr == null || !pDimerItr.hasNext())
		{
			StructurePanel emptyPanel =  new StructurePanel();
			StructurePanel emptyPanel2	=  new StructurePanel();
			// Display the appropriate message when no dimer is shown
			if(pOliType == -1)
			{
				emptyPanel.setMidLabelText("Not Selected");
			}
			else
			{
				emptyPanel.setMidLabelText(MenuBundle.getValue("NOT_FOUND_LBL"));
				Object[] anEmptyItem = null;
				// The placeholder row must match the column count: four cells in cross mode and
				// three otherwise, with the not-found panel in the structure column.
				if(pMutantWild)
					anEmptyItem = new Object[]{"",emptyPanel2,emptyPanel,""};				
				else												        		    					
                	anEmptyItem =new Object[]{"",emptyPanel,""};
				
				// Add the empty item to the table
				((DefaultTableModel)itsSecStructTbl.getModel()).addRow(anEmptyItem);
			}	
			
			return; // No Dimer formation
		}
		
		// aDimerFlag is true only for type 3, the value the cross-dimer listener passes when slot
		// 1 holds 3. It chooses Sense rather than AntiSense for the Wild/Mutant labels.
		boolean aDimerFlag = false;
		if(pOliType == 3)
			aDimerFlag = true;
		else if(pMutantWild)
			aTop	 = true;
		
		String aOliType = (aDimerFlag) ? "Sense" : "AntiSense";
		
		// Row numbers start at 1 and grow by one per dimer, and the index checks below compare
		// against this running position.
		while(pDimerItr.hasNext())
		{
			// To display the Dimer structure in a Panel
			StructurePanel aDimerStructPanel =  new StructurePanel();
			
			StructurePanel aSecondPanel	 =  new StructurePanel();
			// The row position is compared with two indices read from SYBRSecStructure. This cast
			// runs for every row, even outside cross mode, so itsSecStructures must be that type
			// here. Example: with getMutWildIndex() 2 in cross mode, rows 1 and 2 use the labels
			// in the else branch, and rows from 3 on get Wild-/Mutant- labels.
			Dimer aDimerTemp =(Dimer) pDimerItr.next();
			
			// Cross dimer rows past the wild/mutant index are labelled Wild/Mutant
			if( ((SYBRSecStructure)itsSecStructures).getMutWildIndex() < aDimeriPos && pMutantWild)
			{
				aDimerStructPanel.setLowerLabelText(aDimerTemp.getLowerFragment(), aDimerFlag);
				aDimerStructPanel.setMidLabelText(aDimerTemp.getMiddleString());
				aDimerStructPanel.setUpperLabelText(aDimerTemp.getUpperFragment(), aDimerFlag);
				
				aSecondPanel.setLowerLabelText("Wild-"+aOliType, aDimerFlag);
				aSecondPanel.setMidLabelText(" ");
				aSecondPanel.setUpperLabelText("Mutant-"+aOliType, aDimerFlag);
			}
			else
			{
  				aDimerStructPanel.setLowerLabelText(aDimerTemp.getLowerFragment(), (!pMutantWild && aTop));
				aDimerStructPanel.setMidLabelText(aDimerTemp.getMiddleString());
				// aTop is true whenever pMutantWild and aDimerFlag are both true, so the
				// upper-label condition equals aTop, while the lower label uses aTop only outside
				// cross mode.
				aDimerStructPanel.setUpperLabelText(aDimerTemp.getUpperFragment(), (!pMutantWild && aTop) || (pMutantWild && aDimerFlag) || aTop );
				
				// aSecondPanel appears only in cross rows. Rows past getMutantIndex() name a
				// Mutant strand and earlier rows a Wild strand, on the Sense side when aDimerFlag
				// is true and on the AntiSense side otherwise.
				if( ((SYBRSecStructure)itsSecStructures).getMutantIndex() < aDimeriPos )
				{
					if(aDimerFlag)
					{
						aSecondPanel.setLowerLabelText("AntiSense", (!pMutantWild && aTop));
						aSecondPanel.setMidLabelText(" ");
						aSecondPanel.setUpperLabelText("Mutant-Sense", (!pMutantWild && aTop) || (pMutantWild && aDimerFlag) || aTop);
					}
					else
					{
						aSecondPanel.setLowerLabelText("Mutant-AntiSense", (aTop && pMutantWild && aDimerFlag) || (!pMutantWild && aTop));
						aSecondPanel.setMidLabelText(" ");
						aSecondPanel.setUpperLabelText("Sense", (!pMutantWild && aTop) || (pMutantWild && aDimerFlag) || aTop);
					}					
				}
				else
				{
					if(aDimerFlag)
					{
						aSecondPanel.setLowerLabelText("AntiSense", (!pMutantWild && aTop));
						aSecondPanel.setMidLabelText(" ");
						aSecondPanel.setUpperLabelText("Wild-Sense", (!pMutantWild && aTop) || (pMutantWild && aDimerFlag) || aTop);
					}
					else
					{
						aSecondPanel.setLowerLabelText("Wild-AntiSense", (!pMutantWild && aTop));
						aSecondPanel.setMidLabelText(" ");
						aSecondPanel.setUpperLabelText("Sense", (!pMutantWild && aTop) || (pMutantWild && aDimerFlag) || aTop);
					}
				}
			}
			
			// Rounding-off the "Dg" values to 2 decimals
			double aDgVal = aDimerTemp.getDg();
			
			// The pattern keeps at least one integer digit and one or two decimals. For example,
			// -3.456 becomes "-3.46", -2.0 becomes "-2.0" and 0.5 becomes "0.5".
			DecimalFormat aDimerPlacesTwo = new DecimalFormat("#0.0#");
			String aDgValStr = aDimerPlacesTwo.format(aDgVal);
						
			// If Dimer is at 3'end, add text in the Dg column
			if(aDimerTemp.is3PrimeEnd())
				aDgValStr += " " + MenuBundle.getValue("THREE_END_DIMER");
			 
			// Cross rows put the Type panel before the structure panel, matching the column order
			// set above.
			Object[] aDimerItem = null;
			Object anotherDimers = null ; 
			if(pMutantWild)
			{	
				aDimerItem = new Object[]{aDimeriPos+".",aSecondPanel,aDimerStructPanel,aDgValStr};
			}
			else
			{
				aDimerItem = new Object[]{aDimeriPos+".",aDimerStructPanel,aDgValStr};
			}
			
			((DefaultTableModel)itsSecStructTbl.getModel()).addRow(aDimerItem);
			
			aDimeriPos++;	
        }
		
		// All rows share one height, taken from the first row's structure panel. Row 0 always
		// exists here because the iterator had at least one element.
		Dimension aHeightDimension;
		if(pMutantWild)
			aHeightDimension =	((StructurePanel)aModel.getValueAt(0,2)).getPreferredSize();
		else
			aHeightDimension =	((StructurePanel)aModel.getValueAt(0,1)).getPreferredSize();

		itsSecStructTbl.setRowHeight((int) aHeightDimension.getHeight());				 	 			
	}
	
	/**
	 * Adds the structure-column header for a dimer table whose own type is outside 0 to 5, basing
	 * it on another slot's type.
	 */
	private void unselectedOligoHeaderForDimer(DefaultTableModel pDefaultTblModel)
	{
		String aOligoStrType ="";
		// default value is made 'no oligo'
		int aTempType = -1;
		
		// If slot 0 is -1, slot 1 is used, and if slot 1 is also -1, slot 2 is used. If no slot is
		// selected, no column is added, and the table has one column fewer.
		if(itsOligoTypeArr[0] != -1)
			aTempType= itsOligoTypeArr[0];
		else if(itsOligoTypeArr[1] != -1)
			aTempType = itsOligoTypeArr[1];
		else
			aTempType = itsOligoTypeArr[2];
		
		// Header mapping: 0 gives the antisense bundle header, 1 the sense one, 2 and 4 "Mutant",
		// 3 and 5 "Wild".
		switch(aTempType)
		{
			case 1  : pDefaultTblModel.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));		
					  break;
													  
			case 0  : pDefaultTblModel.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));		
					  break;													  
													  
			case 2 	: pDefaultTblModel.addColumn("Mutant");
					  break;

			case 3 	: pDefaultTblModel.addColumn("Wild");
					  break;

			case 4  : pDefaultTblModel.addColumn("Mutant");
					  break;
		
			case 5 	: pDefaultTblModel.addColumn("Wild");
					  break;
		}
		
	}
	
	
	/**
	 * To add the other details of Hair-pin
	 */
	private void addHairpin(Iterator pHairPinItr, int pOligoType)
	{
	
			// Fills the current table with one row per hairpin: #, structure panel and DG.
			// aDgValFlag is the boolean passed to the panel's label setters. It is true for types
			// 0, 2 and 3 and false for 1, 4, 5 and any unmatched type.
			boolean aDgValFlag =false;
			
			DefaultTableModel aHairPinModel = new DefaultTableModel();
			aHairPinModel.addColumn("#");
			
			//Checks if type of hairpin column along with its color
			switch(pOligoType)
			{
				case 1 	: aHairPinModel.addColumn(MenuBundle.getValue("ANTI_SENSEHAIRPIN_COLUMN"));
						  aDgValFlag =false;
						  break;
	
				case 0 	: aHairPinModel.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));
						  aDgValFlag =true;
				  		  break;	
					  												
				case 2 	: aHairPinModel.addColumn("Wild- Sense Hairpin");
					  	  aDgValFlag = true;
				  		  break;											 
					
				case 3 	: aHairPinModel.addColumn("Mutant-Sense Hairpin");
						  aDgValFlag = true;
			  			  break;											 
					
				case 4 	: aHairPinModel.addColumn("Wild-AntiSense Hairpin");
						  aDgValFlag = false;
						  break;
	
				case 5 	: aHairPinModel.addColumn("Mutant-AntiSense Hairpin");
						  aDgValFlag = false;
						  break;
				default	: unselectedOligoHeaderForHairpin(aHairPinModel);
						  break;
			}
	
			// "DG (kcal/mol)" unit in the table-header
			aHairPinModel.addColumn(MenuBundle.getValue("DG_UNIT"));
			
			// As in addDimer, renderers and widths are applied only after setModel so that they
			// are kept.
			itsSecStructTbl.setModel(aHairPinModel);
			// The cell renderer for Second column to set the height of the structure
			StructureRenderer aRenderer = new StructureRenderer();
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).setCellRenderer(aRenderer);
	
			// Add the first column length
			int dimerWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("####");
			itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).setPreferredWidth(dimerWidth);			
	
			// Add the second column length
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).setPreferredWidth(445);			 		
	
			// Add the "Dg" column length
			int dgWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("DG(Kcal/Mol)  ");
			// The DG sample string has two trailing spaces, so this column comes out slightly
			// wider than the DG column in the dimer table.
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).setPreferredWidth(dgWidth+40);
	
			// To check whether the Hairpin is found or not
			if(pHairPinItr == null || !pHairPinItr.hasNext())
			{
				// The early exit matches addDimer: -1 leaves the table without rows, any other
				// type gets one not-found row, and the default row height stays.
				StructurePanel aHairpinStructPanel =  new StructurePanel();
				if( pOligoType == -1)
					aHairpinStructPanel.setMidLabelText("Not Selected");	  													
				else
				{
					aHairpinStructPanel.setMidLabelText(MenuBundle.getValue("NOT_FOUND_LBL"));
					Object[] aDimerItem = new Object[]{"",aHairpinStructPanel,""};
		 			((DefaultTableModel)itsSecStructTbl.getModel()).addRow(aDimerItem);					 
				}
				return; // No Hairpin formations
			}

			// Rows are numbered from 1 with a trailing dot ("1.", "2.", ...) in iteration order.
			int aHairpinReCount = 1;
			while(pHairPinItr.hasNext())
			{
				StructurePanel		   aHairpinStructPanel =  new StructurePanel();
	
				// Add the structure
				Hairpin aHairpinTemp = (Hairpin) pHairPinItr.next();
				aHairpinStructPanel.setLowerLabelText(aHairpinTemp.getLowerFragment(), aDgValFlag);
				aHairpinStructPanel.setUpperLabelText(aHairpinTemp.getUpperFragment(), aDgValFlag);
				aHairpinStructPanel.setMidLabelText(aHairpinTemp.getMiddleString());
	
				// Rounding-off the "Dg" values to 2 decimals
				double aDgVal = aHairpinTemp.getDg();
				// Formatting is the same two-decimal pattern as for dimers; a 3'-end hairpin gets
				// a fixed English suffix rather than a bundle text.
				DecimalFormat aHairpinPlacesTwo = new DecimalFormat("#0.0#");
				String aDgValStr = aHairpinPlacesTwo.format(aDgVal);
	
				//If Hairpin is at 3'end,add text in Dg column
				if(aHairpinTemp.is3PrimeEnd())
					aDgValStr += " (3' Hairpin)";
	
				Object[] aHairpinItem = new Object[]{aHairpinReCount+".",aHairpinStructPanel,aDgValStr};
	 			((DefaultTableModel)itsSecStructTbl.getModel()).addRow(aHairpinItem);
				aHairpinReCount++;
			}

			// Adjust the row height to the structure panel's height
			Dimension aHeightDimension =	((StructurePanel)aHairPinModel.getValueAt(0,1)).getPreferredSize();
			// The row height is taken from the first row's panel, as in addDimer.
			itsSecStructTbl.setRowHeight((int) aHeightDimension.getHeight());
	
	}

	/**
	 * Picks the header for a hairpin table from the first selected slot. Mapping: 0 gives the
	 * antisense bundle header, 1 the sense one, 2 "Mutant-Sense", 3 "Wild-Sense", 4
	 * "Mutant-AntiSense", 5 "Wild-AntiSense". When the chosen value is -1, no column is added.
	 */
	private void unselectedOligoHeaderForHairpin(DefaultTableModel pDefaultTblModel)
	{
		// default value is made 'no oligo'
		int aTempType = -1;
		
		if(itsOligoTypeArr[0] != -1)
			aTempType = itsOligoTypeArr[0];
		else if(itsOligoTypeArr[1] != -1)
			aTempType = itsOligoTypeArr[1];
		else
			aTempType = itsOligoTypeArr[2];
		
		switch(aTempType)
		{
			case 0 	: pDefaultTblModel.addColumn(MenuBundle.getValue("ANTI_SENSEHAIRPIN_COLUMN"));
					  break;

			case 1  : pDefaultTblModel.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));	
					  break;

			case 4 	: pDefaultTblModel.addColumn("Mutant-AntiSense Hairpin");
					  break;
													  
			case 3 	: pDefaultTblModel.addColumn("Wild-Sense Hairpin");
				  	  break;									 
					
			case 2 	: pDefaultTblModel.addColumn("Mutant-Sense Hairpin");
				  	  break;									 
					
			case 5  : pDefaultTblModel.addColumn("Wild-AntiSense Hairpin");
			  		  break;
		}
	}

	/**
	 * To add the other details of Runs/Repeats
	 */
	private void addRunRepeats(Iterator pRunRepeatItr, boolean pRepeats, int pOligoType)	{
			// Fills the current table with four columns: #, the primer as HTML with the run or
			// repeat highlighted, its 1-based start position, and the count (pairs for repeats,
			// bases for runs). pRepeats only changes the headers; the data comes from whichever
			// iterator the caller passed.
			DefaultTableModel aDefaultTblModel =  new DefaultTableModel();
	
			// "#" at first column
			aDefaultTblModel.addColumn("#");
			// pRepeats == true, its for repeats, false its for runs
			setRunsColumn(aDefaultTblModel, pOligoType, pRepeats);
			
			// Location and Number of repeats
			if (pRepeats){
				aDefaultTblModel.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
				aDefaultTblModel.addColumn(MenuBundle.getValue("NUMBER_OFPAIRS_COLUMN"));
			}else{
				aDefaultTblModel.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
				aDefaultTblModel.addColumn(MenuBundle.getValue("NUMBER_OFBASES_COLUMN"));
			}
			itsSecStructTbl.setModel(aDefaultTblModel);
	
			int aRepeatCounter =1;
			// SequenceUtils.fontFace supplies the font face that is embedded in every HTML cell.
			String aFont = "<FONT face = \""+SequenceUtils.fontFace+"\" SIZE=3>";
	
			// For an empty or null iterator, -1 adds no row and any other type adds one not-found
			// row. In both cases the text color is reset to black, overriding the color chosen by
			// setRunsColumn.
			if(pRunRepeatItr == null || !pRunRepeatItr.hasNext())
			{
				// Add an empty item if nothing is found
				String aStr="";
				if(pOligoType == -1)
					aStr ="<html>"+aFont+"Not Selected" +"</html>" ;
				else			
				{
					aStr = "<html>"+aFont+MenuBundle.getValue("NOT_FOUND_LBL")+"</html>";
	                // The trailing comma in the array literal is legal Java and still yields four
	                // cells, one per column.
	                Object[] anEmptyItem =new Object[]{"",aStr,"","",};
					((DefaultTableModel)itsSecStructTbl.getModel()).addRow(anEmptyItem);
				}	
	
				itsSecStructTbl.setForeground(Color.black);
			}
			
			// The null check is repeated because the empty case above does not return, so the loop
			// itself must skip a null iterator.
			while(pRunRepeatItr != null && pRunRepeatItr.hasNext())	{
				
			    String aRepeatOliSeqForRepeats = "";
			    RepeatRun aTempRepeatRun = (RepeatRun) pRunRepeatItr.next();
			    
				 // Picks the primer that the positions refer to: types 0 and 2 use the sense
				 // primer, 3 and 5 the mutant primer, and 1 and 4 the antisense primer.
				 if(pOligoType == 0 || 
					pOligoType == 2) 
					aRepeatOliSeqForRepeats = itsSecStructures.getSensePrimer();
				 else if(pOligoType == 3 || 
						 pOligoType == 5)
					 aRepeatOliSeqForRepeats = ((SYBRSecStructure)itsSecStructures).getMutantPrimer();
				 else if(pOligoType == 1 || 
						 pOligoType == 4)
					 aRepeatOliSeqForRepeats = itsSecStructures.getAntiSensePrimer();
				
				// getStartPos is 1-based, so the token starts at index start-1. Example: primer
				// "ACGTTTTGA" with repeat "TTTT" at 4 gives before = substring(0,3) = "ACG" and
				// after = substring(7) = "GA". A start below 1, or a token running past the end,
				// throws StringIndexOutOfBoundsException.
				String aStrBeforeToken = aRepeatOliSeqForRepeats.substring(0,aTempRepeatRun.getStartPos()-1);
				String aStrAfterToken = aRepeatOliSeqForRepeats.substring(aTempRepeatRun.getStartPos()+aTempRepeatRun.getRepeatSeq().length()-1); 
	
		 		// Three table cells keep the sequence on one line with only the middle cell's
		 		// background yellow, and each cell starts with its own font tag.
		 		String aStr ="<html><table border=0 cellspacing=0 cellpadding=0><tr>"+
		 					 "<td>"+aFont+aStrBeforeToken+
		 					 "<td bgcolor= yellow >"+aFont+aTempRepeatRun.getRepeatSeq()+
		 					 "<td>"+aFont+aStrAfterToken+
							 "</table></html>" ;
		 		// The cell order must match the four headers added above: number, HTML sequence,
		 		// start position, count.
		 		Object[] aRepeatItem =new Object[]{aRepeatCounter+".",aStr,Integer.toString(aTempRepeatRun.getStartPos()),Integer.toString(aTempRepeatRun.getNoOfRepeat())};
	 			((DefaultTableModel)itsSecStructTbl.getModel()).addRow(aRepeatItem);
	 			aRepeatCounter++;
			}
			// Widths are set after the rows, using the current font. # fits "####", the location
			// column fits "Location  ", the count column is 70 pixels wider, and the sequence
			// column is a fixed 380.
			FontMetrics aMetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont()); 
			int aFirstColLen = aMetrics.stringWidth("####");
			itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).setPreferredWidth(aFirstColLen);			
	
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).setPreferredWidth(380);			
			
			int aThirdColLen = aMetrics.stringWidth("Location  ");
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).setPreferredWidth(aThirdColLen);			
	
			itsSecStructTbl.getColumnModel().getColumn(FOURTH_COLUMN).setPreferredWidth(aThirdColLen+70);			
			
	}
	
	/**
	 * Adds the sequence-column header and sets the whole table's text color. Types 0, 2 and 3 get
	 * blue and types 1, 4 and 5 get the toolkit antisense color. pRepeats switches the wording
	 * between Repeats and Runs.
	 */
	private void setRunsColumn(DefaultTableModel pModel, int pOligoType, boolean pRepeats){
		String aOligoStrType ="";
		
		String aRunStr = "";
		if (pRepeats){
			aRunStr = "Repeats";
		}else{
			aRunStr = "Runs";
		}
		     
		switch(pOligoType)
		{
			case 0 	: if(pRepeats){
						 pModel.addColumn(MenuBundle.getValue("SENSE_REPEAT_TABLE_COL"));
					  }else{
						pModel.addColumn(MenuBundle.getValue("SENSE_RUN_TABLE_COL"));
					  }
				  	  
				  	  itsSecStructTbl.setForeground(Color.blue);
				  	  break;
	
			case 1 	: if(pRepeats){
						 pModel.addColumn(MenuBundle.getValue("ANTISENSE_REPEAT_TABLE_COL"));
					  }else{
						pModel.addColumn(MenuBundle.getValue("ANTISENSE_RUN_TABLE_COL"));
					  }
				  	  itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				  	  break;
													
			case 2 	: pModel.addColumn("Wild-Sense "+ aRunStr);
					  itsSecStructTbl.setForeground(Color.blue);
				  	  break;											 
					
			case 3 	: pModel.addColumn("Mutant-Sense "+ aRunStr);
	    			  itsSecStructTbl.setForeground(Color.blue);
	    			  break;											 
					
			case 5 	: pModel.addColumn("Mutant-AntiSense "+ aRunStr);
					  itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
					  break;
	
			case 4 	: pModel.addColumn("Wild-AntiSense "+ aRunStr);
					  itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
					  break;
	
			// Any other type falls back to a header and color based on the slots.
			default : unselectedOligoHeader(pModel, pRepeats);
					  break;
		}
	}

	
	/**
	 * Fallback for run/repeat headers using slot 0, then slot 1, then slot 2. Mapping: 0 gives the
	 * antisense bundle header with blue text, 1 the sense header with the antisense color, 2
	 * "Mutant-Sense", 3 "Wild-Sense", 4 "Mutant-AntiSense", 5 "Wild-AntiSense". When all slots are
	 * -1, no column is added and the color is left unchanged.
	 */
	private void unselectedOligoHeader(DefaultTableModel pDefaultTblModel, boolean pRepeats)
	{
		String aOligoStrType ="";
		int aTempType = -1;
		
		if(itsOligoTypeArr[0] != -1)
			aTempType= itsOligoTypeArr[0];
		else if(itsOligoTypeArr[1] != -1)
			aTempType = itsOligoTypeArr[1];
		else
			aTempType = itsOligoTypeArr[2];
		
		String aRunStr ="";
		if (pRepeats){  
			aRunStr = "Repeats";
		}else {  
			aRunStr = "Runs";
		}

		switch(aTempType)
		{
			case 0 	: if(pRepeats){
						 pDefaultTblModel.addColumn(MenuBundle.getValue("ANTISENSE_REPEAT_TABLE_COL"));
					  }else{
						pDefaultTblModel.addColumn(MenuBundle.getValue("ANTISENSE_RUN_TABLE_COL"));
					  }
				  	  itsSecStructTbl.setForeground(Color.blue);
				  	  break;
	
			case 1  : if (pRepeats)	{
						 pDefaultTblModel.addColumn(MenuBundle.getValue("SENSE_REPEAT_TABLE_COL"));
					  }
					  else	{
						pDefaultTblModel.addColumn(MenuBundle.getValue("SENSE_RUN_TABLE_COL"));
					  }
					  itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				  	  break;
													
			case 4 	: pDefaultTblModel.addColumn("Mutant-AntiSense "+ aRunStr);
			  		  itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				  	  break;											 
					
			case 3 	: pDefaultTblModel.addColumn("Wild-Sense "+ aRunStr);
					  itsSecStructTbl.setForeground(Color.blue);
				  	  break;									 
					
			case 2 	: pDefaultTblModel.addColumn("Mutant-Sense "+ aRunStr);
					  itsSecStructTbl.setForeground(Color.blue);
				  	  break;									 
					
			case 5 	: pDefaultTblModel.addColumn("Wild-AntiSense "+ aRunStr);
					  itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			  		  break;
		}
	}

	/**
	 * To show the Dimer structures
	 */
	private void showDimer()
	{
		// Any exception thrown while building the tables is printed and swallowed, so the dimer
		// tab may stay partly filled while construction goes on.
		try
		{
			addWildMutantDimer();
		}
		catch(Exception anExp)
		{
			anExp.printStackTrace();
		}
	}

	/**
	 * Builds three tables in turn, for slots 0, 1 and 2. Each table must be created before
	 * addDimer fills it, and wrapped in a scroll pane before the next secStructTable call replaces
	 * itsSecStructTbl. This relies on itsSplit and itsNewSplitPane from the secStructPanel call
	 * that built the dimer tab.
	 */
	private void addWildMutantDimer()
	{
		// To show Range1/Primer pair
		secStructTable(3);
		addDimer(getDimerItr(itsOligoTypeArr[0]), itsOligoTypeArr[0],false);
		JScrollPane aScrollDimer = new JScrollPane(itsSecStructTbl);
		
		// An unselected slot's table is still built but not placed, which leaves that half of the
		// split empty.
		if(itsOligoTypeArr[0] != -1)
			itsSplit.setTopComponent(aScrollDimer);

		// To show Range2/Primer pair
		secStructTable(3);
		addDimer(getDimerItr(itsOligoTypeArr[1]), itsOligoTypeArr[1],false);
		JScrollPane aScrollDimer1 = new JScrollPane(itsSecStructTbl);
		
		if(itsOligoTypeArr[1] != -1)
			itsSplit.setBottomComponent(aScrollDimer1);

		// To show the third oligo
		secStructTable(3);
		addDimer(getDimerItr(itsOligoTypeArr[2]), itsOligoTypeArr[2], false);
		
		JScrollPane aScrollCrossDimer = new JScrollPane(itsSecStructTbl);
		
		if(itsOligoTypeArr[2] != -1)
			itsNewSplitPane.setBottomComponent(aScrollCrossDimer);
	}

	/**
	 * Exceptions are printed and swallowed, and the listener still marks the tab as loaded
	 * afterwards.
	 */
	private void showRunsRepeats(boolean pRepeats)
	{
		try
		{
			secStructTable(4);												
			wildMutantRunRepeat(pRepeats);
		}
		catch(Exception anExp)
		{
			anExp.printStackTrace();
		}
	}
	
	/**
	 * To add mutant/wild type Runs/Repeats
	 */
	private void wildMutantRunRepeat(boolean pRepeats)
	{
		// The first table is filled before secStructPanel runs, since secStructPanel does not
		// touch itsSecStructTbl. The new panel then replaces the tab's placeholder and points both
		// split fields at this tab's panes.
		if(pRepeats)
		{
			addRunRepeats(getRepeatItr(itsOligoTypeArr[0]), pRepeats, itsOligoTypeArr[0]);
			this.setComponentAt(REPEATS_TAB, secStructPanel());
		}
		else
		{
			addRunRepeats(getRunItr(itsOligoTypeArr[0]), pRepeats, itsOligoTypeArr[0]);
			this.setComponentAt(RUNS_TAB, secStructPanel());
		}	

		if(itsOligoTypeArr[0] != -1)
			itsSplit.setTopComponent(new JScrollPane(itsSecStructTbl));

		// To show Range2 Primer pair
		secStructTable(4);
		// Slots 1 and 2 follow the same create, fill and wrap sequence on a freshly created table.
		if(pRepeats)
		   addRunRepeats(getRepeatItr(itsOligoTypeArr[1]), pRepeats, itsOligoTypeArr[1]);
		else
		   addRunRepeats(getRunItr(itsOligoTypeArr[1]), pRepeats, itsOligoTypeArr[1]);

		if(itsOligoTypeArr[1] != -1)
			itsSplit.setBottomComponent(new JScrollPane(itsSecStructTbl));

		// To show the third oligo
		secStructTable(4);
		if(pRepeats)
			 addRunRepeats(getRepeatItr(itsOligoTypeArr[2]), pRepeats, itsOligoTypeArr[2]);
		else
			 addRunRepeats(getRunItr(itsOligoTypeArr[2]), pRepeats, itsOligoTypeArr[2]);
		JScrollPane aScrollCrossDimer = new JScrollPane(itsSecStructTbl);
		// Unlike slots 0 and 1, the slot 2 table is placed whatever that slot holds, so an
		// unselected slot still shows its table here.
		itsNewSplitPane.setBottomComponent(aScrollCrossDimer);
				
	}

	/**
	 * To show Hairpins for Wild and Mutant primer
	 */
	private void showHairpin()
	{
		// Hairpins are built without a try/catch, so an exception here reaches the constructor or
		// the listener.
		wildMutantHairpin();
	}

	/**
	 * To add mutant/wild type Hairpins
	 */
	private void wildMutantHairpin()
	{
		// Follows the same three-slot sequence as the dimers, but the tab's split panel is created
		// here, after the first table is filled, and replaces the hairpin placeholder.
		secStructTable(3);
		addHairpin(getHairPinItr(itsOligoTypeArr[0]), itsOligoTypeArr[0]);
		this.setComponentAt(HAIRPIN_TAB, secStructPanel());

		if(itsOligoTypeArr[0] != -1)
			itsSplit.setTopComponent(new JScrollPane(itsSecStructTbl));

		// To show Range2 Primer pair
		secStructTable(3);
		addHairpin(getHairPinItr(itsOligoTypeArr[1]), itsOligoTypeArr[1]);

		if(itsOligoTypeArr[1] != -1)
			itsSplit.setBottomComponent(new JScrollPane(itsSecStructTbl));

		// To show the third oligo
		secStructTable(3);
		addHairpin(getHairPinItr(itsOligoTypeArr[2]), itsOligoTypeArr[2]);

		if(itsOligoTypeArr[2] != -1)
			itsNewSplitPane.setBottomComponent(new JScrollPane(itsSecStructTbl));
	}

	/**
	 * Listener to TabbedPane which implements ChangeListener
	 */
	private class TabChangeListener implements ChangeListener
	{
		// To set the flag useful to prevent re-entry in the handler
		// Flag for Hairpin
		boolean aHairpinFlag = false;
		// Flags for Runs
		boolean aRunsFlag = false;
		// Flags for Repeats		
		boolean aRepeatsFlag = false;
		/**
		 * There is one flag per lazily loaded tab, and once it is set a later selection of that
		 * tab returns without rebuilding. The constructor's own hairpin load does not set
		 * aHairpinFlag, so the first selection of the hairpin tab through the listener builds it
		 * again.
		 */
		boolean aCrossDimerFlag = false;
		public void stateChanged(ChangeEvent anEvent)
		{
			// The checks run one after another against the tab indices, and a return leaves the
			// handler when the selected tab is already loaded.
			if(getSelectedIndex() == HAIRPIN_TAB)
			{
				if(aHairpinFlag == true)
					return;
					else
					{
						showHairpin();
						aHairpinFlag = true;
					}
			}
			
			if(getSelectedIndex() == CROSSDIMER_TAB ){
				if (aCrossDimerFlag)
					return;
				else{
					secStructTable(3);
					// Cross dimers come from a single list whatever the slot types are; the type
					// chosen below only controls the labelling in addDimer.
					Iterator aDimerItr = itsSecStructures.getCrossDimerList().iterator();
					int aOligoType = -1;
					
					// if type==3 its mutant, otherwise wild assuming never both mutant.
					if(itsOligoTypeArr[1] == 3)
						aOligoType = 3;
					else if(itsOligoTypeArr[2] == 5)
						aOligoType = 5;
					
					// Passing pMutantWild true gives the four-column cross layout; with type 3 the
					// labels use the Sense side, and otherwise the AntiSense side.
					addDimer(aDimerItr, aOligoType, true);
					JScrollPane aScrollDimer = new JScrollPane(itsSecStructTbl);
					// Container.add returns its argument, so the tab receives the scroll pane
					// itself, which the tabbed pane then takes over from the temporary JPanel.
					setComponentAt(CROSSDIMER_TAB, new JPanel().add(aScrollDimer));
					// The flag is set back to false, so unlike the other tabs this one is rebuilt
					// every time it is selected.
					aCrossDimerFlag = false;
				}
			}
			// Runs and repeats are built on first selection only. Their flag is set even if
			// building failed, because showRunsRepeats catches the exception.
			if(getSelectedIndex() == RUNS_TAB)
			{
				if(aRunsFlag == true)
					return;
				else{
					showRunsRepeats(false);
					aRunsFlag = true;
				}
			}

				// Repeats use the same one-time load as runs, through showRunsRepeats with true.
				if(getSelectedIndex() == REPEATS_TAB)
				{
					if(aRepeatsFlag == true)
						return;
					else
					{
						showRunsRepeats(true);
						aRepeatsFlag = true;
					}
				}
			
		}
	}
}
