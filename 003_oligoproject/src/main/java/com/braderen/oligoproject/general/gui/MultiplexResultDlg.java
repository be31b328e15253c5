/*
 * Shows multiplex primer-dimer results in a modal dialog whose four-column table lists accession
 * numbers, types, an aligned drawing of two probes and the maximum dG for each row. Each cell
 * value is a MultiplexPanel of stacked labels, and MultiplexRenderer draws a cell by returning
 * that panel. addRow builds the drawing with bondFormation and then otherBond, which pass it along
 * through the itsFirstLine, itsMidLine and itsLastLine fields. addRow then inserts the row so that
 * dG values stay in ascending order. showDlg sizes rows from the first row's panel, so at least
 * one addRow call must come before it.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.HeaderUnitRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class MultiplexResultDlg extends PAbstractDlg {
	private JTable itsMultiplexResultTbl;
	private MultiplexPanel itsAccNoPanel;
	private MultiplexPanel itsTypePanel;
	private MultiplexPanel itsPrimerSeqPanel;
	private MultiplexPanel itsMaxDGPanel;
	/**
	 * One renderer serves all four columns; it draws a cell by handing back the panel stored in
	 * the model.
	 */
	private MultiplexRenderer itsMultiplexRenderer = new MultiplexRenderer();
	private int itsMultiplexFor;
	/**
	 * Alignment lines are written by bondFormation and otherBond and read by addRow straight
	 * afterwards, so they only ever hold the last row built.
	 */
	private String itsFirstLine = "";
	private String itsMidLine = "";
	private String itsLastLine = "";
	
	private String itsHelpFile;
	
	public MultiplexResultDlg( TopFrame parentFrame, int multiplexFor, String helpFile, String title){
		super( parentFrame, title);
		itsMultiplexFor = multiplexFor;
		itsHelpFile = helpFile;
		
		initializeComponents();
		setLayout();
		
		setColumnSize();
		
		// Help, OK and Cancel all take the preferred size of the wider of OK and Cancel, so the
		// buttons line up at one size.
		if(itsOkBtn.getPreferredSize().width > itsCancelBtn.getPreferredSize().width){
			itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
			itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
		}else{
			itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());			
			itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());			
		}
		
		pack();
	}//end-constructor
	
	public void pack(){
		super.pack();
		setModal(true);
		setResizable(true);
		// Widens the packed size by 30% and trims the height to 85%, then centres the dialog on
		// the screen; modal and resizable are set again on every pack call.
		setSize( (int) (getPreferredSize().width * 1.3 ), (int)(getHeight()* 0.85) );
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension fDim = getSize();
		setLocation( dim.width/2 - fDim.width/2, dim.height/2 - fDim.height/2);
	}
	
	protected void initializeComponents(){
		super.initializeComponents();
		
		itsAccNoPanel = new MultiplexPanel(this);
		itsMaxDGPanel = new MultiplexPanel(this);
		itsPrimerSeqPanel = new MultiplexPanel(this);
		itsTypePanel = new MultiplexPanel(this);
		
		// The 6x4 shape is dropped when the model below replaces it; editing is refused both by
		// this override and by disabling the table.
		itsMultiplexResultTbl = new JTable(6,4){
			public boolean isCellEditable(int row, int col){
				return false;
			}
		};
		
		itsMultiplexResultTbl.setEnabled(false);
		Vector names = new Vector();
		names.add( new HeaderUnitModel( MenuBundle.getValue("ACCESSION_LBL")));
		names.add( new HeaderUnitModel( "Type" ));
		names.add( new HeaderUnitModel( MenuBundle.getValue("PRIMER_SEQ_LBL")));
		// This header has a second part, the unit text, unlike the other three; the header height
		// is fixed at 40 pixels below.
		names.add( new HeaderUnitModel( MenuBundle.getValue("MAX_DG_LBL"), 
			   MenuBundle.getValue("KCAL_LBL1") ));
		
		Vector data = new Vector();
		
		PDefaultTableModel model = new PDefaultTableModel( data, names);
		
		itsMultiplexResultTbl.setModel(model);
				
		JTableHeader header = itsMultiplexResultTbl.getTableHeader();
		header.setReorderingAllowed(false);
		header.setPreferredSize(new Dimension(header.getWidth(), 40) );
		initTableHeaderRenderer(itsMultiplexResultTbl);
	}
	
	/**
	 * Gives each column its own HeaderUnitRenderer and uses the HeaderUnitModel from the model's
	 * column vector as both header value and identifier; the cast means the table model must be a
	 * PDefaultTableModel.
	 */
	public void initTableHeaderRenderer(JTable table){
		HeaderUnitRenderer renderer = null;
		
		int nColCount = table.getModel().getColumnCount();
		for ( int i = 0; i < nColCount; i++ ){
			renderer = new HeaderUnitRenderer();
			renderer.setFontSize( GUIConstants.HEADER_FONT_SIZE );
			table.getColumnModel().getColumn( i ).setHeaderRenderer( renderer );
			HeaderUnitModel headerUnitModel = 
				( HeaderUnitModel )( ( PDefaultTableModel )table.getModel() ).getColVector().get( i );
			table.getColumnModel().getColumn( i ).setHeaderValue( headerUnitModel );
			table.getColumnModel().getColumn( i ).setIdentifier( headerUnitModel.toString() );
		}
	}
	
	protected void setLayout(){
		JScrollPane pane = new JScrollPane(itsMultiplexResultTbl);
		getContentPane().add(pane, BorderLayout.CENTER);
				
		getContentPane().add( btnPanel(), BorderLayout.SOUTH );
	}
	
	/**
	 * OK records OK_OPTION and closes the dialog; Help opens the help file given at construction
	 * and prints any failure instead of passing it on. Any other command does nothing.
	 */
	protected void actions( ActionEvent e){
		if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_OK") )){
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
		if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_HELP") )){
			
			try{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
				itsHelpDialog.showHelp();
			}catch(Exception exp){
				exp.printStackTrace();
			}
		}
	}
	
	private JPanel btnPanel(){
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.RIGHT));
				
		panel.add( itsOkBtn );
		panel.add( itsHelpBtn);		
		
		return panel;
	}
	
	/**
	 * Builds one result row: the probes get 5'/3' end marks, are aligned on bondSeq and placed in
	 * four new panels, then the row goes in ahead of the first existing row whose dG is larger.
	 * Example: rows holding -5.2 and -3.1 plus a new -4.0 end up as -5.2, -4.0, -3.1.
	 */
	public void addRow(String accession1, String accession2, String type1, String type2, 
							 String probe1, String probe2, boolean isAddToPos1, boolean isAddToPos2, 
							 float maxDG, String bondSeq){
		
		String firstStr = new StringBuffer("5' ").append(probe1).append(" 3'").toString();
		// The end marks are written backwards so that reversing this string in bondFormation
		// yields "3' ... 5'", with probe2 reading right to left under probe1.
		String lastStr = new StringBuffer("'5 ").append(probe2).append(" '3").toString();
		
		bondFormation(firstStr, lastStr, bondSeq, isAddToPos1, isAddToPos2);
		
		// Extends the bond marker line with '¦' at further complementary positions.
		itsMidLine = otherBond();
		
		// Each row needs new panels: the model keeps references, so changing the previous ones
		// would alter rows already shown.
		itsAccNoPanel = new MultiplexPanel(this);
		itsMaxDGPanel = new MultiplexPanel(this);
		itsPrimerSeqPanel = new MultiplexPanel(this);
		itsTypePanel = new MultiplexPanel(this);

		itsAccNoPanel.setUpperLabelText(accession1);
		itsAccNoPanel.setLowerLabelText(accession2);
		// The boolean picks the text colour: blue when true, the antisense colour otherwise.
		itsTypePanel.setUpperLabelText(type1, isAddToPos1);
		itsTypePanel.setLowerLabelText(type2, isAddToPos2);

		itsPrimerSeqPanel.setUpperLabelText(itsFirstLine, isAddToPos1);
		itsPrimerSeqPanel.setMidLabelText(itsMidLine);
		itsPrimerSeqPanel.setLowerLabelText(itsLastLine, isAddToPos2);
		
		itsMaxDGPanel.setDG(SequenceUtils.formatFloat(maxDG));
		if( getMultiplexTable().getRowCount() != 0){
			int count = 0;
			int rowCount = getMultiplexTable().getRowCount();
			for(int i = 0; i < rowCount; ++i){
				// setDG re-adds the lower label, which moves it to the end of the panel's
				// children, so index 2 is the label holding the dG text.
				JPanel dgPanel = (JPanel) ((DefaultTableModel) getMultiplexTable().getModel()).getValueAt(i,3);
				JLabel dgLabel = (JLabel) dgPanel.getComponent(2);
				DecimalFormat format = new DecimalFormat("#0.0#");
				float currentDG = 0;
				try {
					// Text that fails to parse leaves currentDG at 0 for the comparison.
					currentDG = format.parse(dgLabel.getText()).floatValue();
				}catch(ParseException exp){
					exp.printStackTrace();
				}
				if(maxDG < currentDG){
					Object[] rowData = {itsAccNoPanel, itsTypePanel, itsPrimerSeqPanel, itsMaxDGPanel};
					((DefaultTableModel) getMultiplexTable().getModel()).insertRow(i, rowData);
					count = 1;
					break;
				}
			}
			// No existing row has a larger dG, so the new row goes last.
			if(count == 0){
				Object[] rowData = {itsAccNoPanel, itsTypePanel, itsPrimerSeqPanel, itsMaxDGPanel};
				((DefaultTableModel) getMultiplexTable().getModel()).addRow(rowData);
			}
		}
		else{
			Object[] rowData = {itsAccNoPanel, itsTypePanel, itsPrimerSeqPanel, itsMaxDGPanel};
			((DefaultTableModel) getMultiplexTable().getModel()).addRow(rowData);
		}
				
		// Every column draws through the one renderer, so each cell shows the panel stored in it.
		TableColumnModel colModel = itsMultiplexResultTbl.getColumnModel();
		colModel.getColumn(0).setCellRenderer( itsMultiplexRenderer );
		colModel.getColumn(1).setCellRenderer( itsMultiplexRenderer );
		colModel.getColumn(2).setCellRenderer( itsMultiplexRenderer );
		colModel.getColumn(3).setCellRenderer( itsMultiplexRenderer );
	}
	
	public JTable getMultiplexTable(){
		return itsMultiplexResultTbl;
	}
	
	/**
	 * Aligns primerSeq1 above the reversed primerSeq2 so that bondSeq in the first lines up with
	 * its complement in the second, padding with spaces whichever line starts later. Example: "CG"
	 * found at index 6 of the first and "GC" at index 4 of the reversed second shifts the last
	 * line by 2 spaces and gives a mid line of 6 spaces plus "||". If either search fails, all
	 * three lines stay empty.
	 */
	public void bondFormation( String primerSeq1, String primerSeq2, String bondSeq, boolean isAddToPos1, boolean isAddToPos2){
		
		itsFirstLine = "";
		itsLastLine = "";
		itsMidLine = "";
		
		int pos1 = -1;
		int pos2 = -1;
		
		String primerSeqR = reverse(primerSeq2);
		pos1 = primerSeq1.indexOf(bondSeq);
		pos2 = primerSeqR.indexOf(complement(bondSeq));
		String seqNum = "                                                                                                                                                                                                    ";
		if(pos1 >= pos2){
			if(pos1 > -1 && pos2 > -1){
				itsFirstLine = primerSeq1;
				itsMidLine = seqNum.substring(0, pos1);
				for(int i = 0; i < bondSeq.length(); ++i){
					itsMidLine = new StringBuffer(itsMidLine).append("|").toString();
				}
				itsLastLine = new StringBuffer(seqNum.substring(0, pos1-pos2)).append(primerSeqR).toString();
			}
		}
		if(pos1 < pos2){
			if(pos1 > -1 && pos2 > -1){
				itsFirstLine = new StringBuffer(seqNum.substring(0, pos2-pos1)).append(primerSeq1).toString();
				itsMidLine = seqNum.substring(0, pos2);
				for(int i = 0; i < bondSeq.length(); ++i){
					itsMidLine = new StringBuffer(itsMidLine).append("|").toString();
				}
				itsLastLine = primerSeqR;
			}			
		}
		
		
	}
	
	private String reverse(String seq){
		
		StringBuffer strTemp = new StringBuffer(seq);
		return strTemp.reverse().toString();
		
	}
	
	/**
	 * Swaps A with T and C with G; any other character, including spaces and lower-case letters,
	 * is kept as it is.
	 */
	private String complement(String seq){
		StringBuffer complement = new StringBuffer(seq);
				
		for(int i = 0; i < complement.length(); ++i){
			switch(complement.charAt(i)){		
				case 'A':  complement.setCharAt(i, 'T');  
						   break;
				case 'C':  complement.setCharAt(i, 'G');
					   	  break;
				case 'G':  complement.setCharAt(i, 'C');
					   	  break;
				case 'T':  complement.setCharAt(i, 'A');
					       break;
			}
		}
		
		return complement.toString(); 
		
	}

	private String reverseComp(String seq){
		
		return complement(reverse(seq));
		
	}

	/**
	 * Pads the mid line with spaces to the length of the shorter sequence line. It then puts '¦'
	 * at each position where the top character pairs with the bottom one and no '|' from the main
	 * bond is already there.
	 */
	private String otherBond(){
		String midLine = "                                                                                                                                                                                                ";
		StringBuffer buffer = new StringBuffer(itsMidLine);
		buffer.append(midLine.substring(0, Math.min(itsFirstLine.length(), itsLastLine.length()) - itsMidLine.length() )); 
		for(int i = 0; i < Math.min(itsFirstLine.length(), itsLastLine.length()); ++i){
			if((itsFirstLine.charAt(i) == (complement(itsLastLine.charAt(i)))) && (buffer.charAt(i) != '|')){
				buffer.setCharAt(i, '¦');
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Any character other than A, T, C or G maps to 'N'.
	 */
	private char complement(char nbase){
		if(nbase == 'A') return 'T';
		if(nbase == 'T') return 'A';
		if(nbase == 'C') return 'G';
		if(nbase == 'G') return 'C';
		if(nbase == 'N') return 'N';

		return 'N';   	     //ambiguity
	}
	
	/**
	 * Preferred widths come from the width of each header text: Type gets 20 extra pixels and the
	 * primer column gets 20% more.
	 */
	private void setColumnSize(){
		TableColumnModel model = itsMultiplexResultTbl.getColumnModel();
		FontMetrics metrics = itsMultiplexResultTbl.getFontMetrics( itsMultiplexResultTbl.getFont() );
		int addition = 0;
		String str = null;
		int start = 0;
		
		int basesWidth = 2;
		
		int[] pdwCalcWidths = new int[model.getColumnCount()];
		pdwCalcWidths[0]=metrics.stringWidth(MenuBundle.getValue("ACCESSION_LBL"));
		addition = metrics.stringWidth("Type"); 
		pdwCalcWidths[1] = addition + 20;
		addition = metrics.stringWidth(MenuBundle.getValue("PRIMER_SEQ_LBL"));
		pdwCalcWidths[2] = (int)(addition*1.2);
		pdwCalcWidths[3] = metrics.stringWidth(MenuBundle.getValue("MAX_DG_LBL"));
		
		for( int i = 0; i < model.getColumnCount(); ++i ){              
	  			model.getColumn( i ).setPreferredWidth(pdwCalcWidths[i]);	
		}
	}
	
	public Component getIntiatorComponent(){
		return null;	
	}
	
	public int showDlg(){
		// Row 0 must exist; every row takes the height of that row's sequence panel with its three
		// stacked labels.
		MultiplexPanel valuePanel = (MultiplexPanel) itsMultiplexResultTbl.getModel().getValueAt(0,2);
		Dimension preferredSize = valuePanel.getPreferredSize();
	    itsMultiplexResultTbl.setRowHeight( (int) preferredSize.getHeight());
		return super.showDlg();
	}
	
	/**
	 * White panel with labels at the top, centre and bottom; the overloads that take a boolean
	 * also set a plain 14-point font and a colour.
	 */
	private static class MultiplexPanel extends JPanel{
		
		private final MultiplexResultDlg dlg;		
		private JLabel itsUpperLbl, itsLowerLbl, itsMidLbl;
		public MultiplexPanel(MultiplexResultDlg dlg){
			this.dlg = dlg;			
			itsUpperLbl = new JLabel();
			itsLowerLbl = new JLabel();
			itsMidLbl = new JLabel();
						
			setLayout(new BorderLayout());	
			add(itsUpperLbl, BorderLayout.NORTH);
			add(itsLowerLbl, BorderLayout.SOUTH);
			add(itsMidLbl, BorderLayout.CENTER);
			setBackground(Color.white);
		}
		
		public void setLowerLabelText( String str, boolean isAddToPos1 ){
			itsLowerLbl.setText(str);
			itsLowerLbl.setFont( new Font( SequenceUtils.fontFace, Font.PLAIN, 14) );
			if(isAddToPos1){
				itsLowerLbl.setForeground(Color.blue);
			}else{
				itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			}
			
		}
		
		public void setLowerLabelText( String str){
			itsLowerLbl.setText(str);			
		}
		
		public void setUpperLabelText( String str, boolean isAddToPos1 ){
			itsUpperLbl.setText(str);
			itsUpperLbl.setFont( new Font( SequenceUtils.fontFace, Font.PLAIN, 14) );
			if(isAddToPos1){
				itsUpperLbl.setForeground(Color.blue);
			}else{
				itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			}
		}
		public void setMidLabelText( String str ){
			itsMidLbl.setText(str);
			itsMidLbl.setFont( new Font( SequenceUtils.fontFace, Font.PLAIN, 14) );
		}
		public void setUpperLabelText( String str){
			itsUpperLbl.setText( str );
		}
		/**
		 * Re-adding the lower label at CENTER takes the middle label's place in the layout and
		 * moves the lower label to child index 2, which addRow relies on.
		 */
		public void setDG( String str ){
			itsLowerLbl.setText(str);
			add(itsLowerLbl, BorderLayout.CENTER);
			
		}
		
	}
	
	private class MultiplexRenderer implements TableCellRenderer{
		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, 
														boolean hasFocus, int row, int column){
			// Returns the stored panel itself, whatever the value, selection or focus.
			JPanel renderer = (JPanel) table.getValueAt( row, column );			
			return renderer;
		}	//getTableCellRendererComponent
		
	}
	
}
