/*
 * Shows a three-column sequence table (accession, definition, length) as a view over the rows of a
 * wider search table model, sharing that model's data vector rather than copying it. createTable
 * builds an anonymous model: its getValueAt remaps view columns onto the wider rows, and its
 * sortColumn sorts the search model and then re-points the view at the result. initialize wires
 * sort-arrow header renderers, header and cell tooltips, a popup menu and the scroll pane, with an
 * optional serial-number row header. Subclasses hook in through getColumnModelIndex,
 * setSortColumnProperties, setToolTipOnNewColumns and getRowTooltip, which here pass values
 * through or do nothing.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;

/**
 * 
 * Class to provide feature of Table with Tool tips on each cell
 * Class also needs to provide a view onto the master table data
 * 
 * Uses the search model for calculations. The table model is to display a view into the
 * search model
 */
public class SequenceViewPanel extends ViewPanel
{
	/**
	 * Table over rowModel used as the serial-number row header; it is only attached when
	 * isSerialNumTobeShown is true.
	 */
	protected JTable itsRowHeaderTable;
	boolean isSerialNumTobeShown = false;
	protected PDefaultTableModel itsSearchModel ; 	//Table containing all columns
	/**
	 * View column positions: 0 is accession, 1 definition, 2 length; getValueAt and sortColumn
	 * translate these into search-model columns.
	 */
	protected static final int ACCNO_COL_INDEX = 0;
	protected static final int DEF_COL_INDEX = 1;
	protected static final int LENGTH_COL_INDEX = 2;
	protected JScrollPane itsScrollPane;
	
	protected Vector itsColNameVector;
	/**
	 * Chooses the column offsets used in getValueAt; the four-argument constructor leaves it
	 * false.
	 */
	boolean isSYBRGreen;
	
	public SequenceViewPanel(PDefaultTableModel model, Vector colNameVector, PDefaultTableModel rowModel,boolean showSerialNumber)
	{
		super(model);
		// Fields must be set before initialize, because createTable reads itsSearchModel and
		// itsColNameVector, and getValueAt reads isSYBRGreen.
		this.itsSearchModel = model;
		this.itsColNameVector = colNameVector;
        itsRowHeaderTable = new JTable(rowModel);	
		isSerialNumTobeShown = showSerialNumber;
		
		initialize();		
	}
	
	public SequenceViewPanel(PDefaultTableModel model, Vector colNameVector, PDefaultTableModel rowModel,boolean showSerialNumber, boolean isSYBR)
	{
		super(model);
		this.itsSearchModel = model;
		this.itsColNameVector = colNameVector;
        itsRowHeaderTable = new JTable(rowModel);	
		isSerialNumTobeShown = showSerialNumber;
		isSYBRGreen = isSYBR;
		initialize();
	}
	
	protected void initialize()
	{
        // createTable runs first because it creates itsTableModel, which the next lines attach to
        // the table and point at the search model's data vector so both models hold the same rows.
        createTable();
		itsTable.setModel(itsTableModel);
        itsTableModel.setModel(itsSearchModel.getDataVector());		
		
		//Set the properties of the table header
		JTableHeader header = itsTable.getTableHeader();
		itsTableModel.addHeaderListener(header);
		header.setPreferredSize(new Dimension(header.getWidth(),20));
		SortButtonRenderer renderer = itsTableModel.getHeaderRenderer();
		
		// Every column gets the shared sort renderer with up and down arrow images.
		for(int i=0;i < itsTableModel.getColumnCount();i++)
		{
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
			renderer.setImages(i,"ArrowUp.gif","ArrowDown.gif","");
		}
		
		//Give the property of the selection			
		itsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		addToolTipToHeader();
		addTooltipToRows();
		addProbePopupMenu();
		// Created before setScrollPaneHeaderProperty, which attaches the row header and corner to
		// this scroll pane.
		itsScrollPane = new JScrollPane(itsTable);
		
		setScrollPaneHeaderProperty();
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		add(itsScrollPane, BorderLayout.WEST);
		
		// Runs last because it looks columns up by name in the fully configured table.
		setColumnSize();
	}
	
	protected void createTable()
	{
		Vector colNameVector = itsColNameVector;
		Vector rowNameVector = new Vector();
		// Starts with no rows and the given column names; initialize supplies rows through
		// setModel.
		itsTableModel = new PDefaultTableModel(rowNameVector,colNameVector)
		{
			// Read once, when this model is created; getValueAt adds it to reach columns lying
			// past the search model's own columns.
			int colCount = itsSearchModel.getColumnCount();
			
			public Object getValueAt(int row,int col)
			{
				// With colCount 10, non-SYBR rows read definition from index 10 and length from
				// 12, while SYBR rows read them from 11 and 13.
				if(isSYBRGreen)
				{
					if(col == DEF_COL_INDEX)	//Match the index of column on the Sequence DB Table.
					{
						return super.getValueAt(row,col+colCount);
					}
					else if (col == LENGTH_COL_INDEX)
					{
						return super.getValueAt(row,col+colCount+1);
					}
				}
				else
				{
					if(col == DEF_COL_INDEX)	//Match the index of column on the Sequence DB Table.
					{
						return super.getValueAt(row,col+(colCount-1));
					}
					else if (col == LENGTH_COL_INDEX)
					{
						return super.getValueAt(row,col+colCount);
					}
				}
				
				// Accession and any other column go through getColumnModelIndex, which is
				// unchanged in this class.
				return super.getValueAt(row,getColumnModelIndex(col,colCount));
			}
			
			// Sorts the search model by the matching column and sets the header arrow state on
			// both models. It then re-points this view at the re-sorted data vector and restores
			// the search model's last selected row. An index matching no branch skips sorting but
			// still refreshes.
			public int sortColumn(int index)
			{
				if(index == GUIConstants.ACCNNO_COLUMN_INDEX)
				{
					itsSearchModel.sort(index);							
					setHeaderProperties(index);
					itsSearchModel.setHeaderProperties(GUIConstants.ACCNNO_COLUMN_INDEX);
				}
				else if(index == ACCNO_COL_INDEX+1)	//Match the index of column on the Sequence DB Table.
				{
					itsSearchModel.sort(GUIConstants.DEFINITION_COLUMN_INDEX);
					itsSearchModel.setHeaderProperties(GUIConstants.DEFINITION_COLUMN_INDEX);
					itsTableModel.setHeaderProperties(ACCNO_COL_INDEX+1);
										
				}
				else if (index == ACCNO_COL_INDEX+2)
				{
					itsSearchModel.sort(GUIConstants.LENGTH_COLUMN_INDEX);
					itsSearchModel.setHeaderProperties(GUIConstants.LENGTH_COLUMN_INDEX);					
					itsTableModel.setHeaderProperties(ACCNO_COL_INDEX+2);
				}
				setSortColumnProperties(index);
				itsSearchModel.mouseRelease();
				itsTableModel.setModel(itsSearchModel.getDataVector());
				itsSearchModel.selectLastSelRow();
				return index;
			}
		};
	}
	
	/**
	 * Identity mapping; a subclass can override it to map view columns onto other search-model
	 * columns.
	 */
	protected int getColumnModelIndex(int index,int count)
	{
		return index;
	}
	
	public void setSortColumnProperties(int index)
	{
		
	}
	
	/**
	 * Preferred widths come from header text width, with the definition column at three times its
	 * title, so a 40-pixel title gives 120. getColumn looks columns up by name, so each of the
	 * first three names must match a header.
	 */
	public void setColumnSize()
	{
		FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
		
		String asstr = (String) itsColNameVector.get(ACCNO_COL_INDEX);
		itsTable.getColumn( asstr ).setPreferredWidth(fm.stringWidth(asstr));

		asstr = (String) itsColNameVector.get(LENGTH_COL_INDEX);
		itsTable.getColumn( asstr ).setPreferredWidth(fm.stringWidth(asstr));
		
		asstr = (String) itsColNameVector.get(DEF_COL_INDEX);
		itsTable.getColumn( asstr ).setPreferredWidth( 3*fm.stringWidth(asstr));
	}
			
	protected void setHeaderToolTips(MouseEvent e)
	{
		try
		{
			SortButtonRenderer renderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
			int col = itsTable.columnAtPoint(e.getPoint());
			
			// The renderer hands back one shared button for all columns, so setting its tooltip
			// for the hovered column gives each column its own tooltip. Columns outside 0 to 2 get
			// null unless setToolTipOnNewColumns sets a tooltip.
			JButton rendererComp = (JButton) renderer.getTableCellRendererComponent(itsTable, null, false, false, 0, col);
			switch (col)
			{
				case 0 :
					rendererComp.setToolTipText(MenuBundle.getValue("ACCESSION_LBL"));
					break;
				case 1 :
					rendererComp.setToolTipText(MenuBundle.getValue("DEFINITION_LBL"));
					break;
				case 2 :
					rendererComp.setToolTipText(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
					break;
				default:
				rendererComp.setToolTipText(null);
				break;
			}
			setToolTipOnNewColumns(col,rendererComp);
		}
		catch(Exception ex)
		{
			// A failure is printed and swallowed so it does not propagate out of the mouse
			// listener.
			ex.printStackTrace();
		}
	}
	
	
	//Adds Tooltips to Header Cells
	protected void addToolTipToHeader()
	{
		itsTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				setHeaderToolTips(e);
			}
		});
	}
		
	protected void setToolTipOnNewColumns(int col, JButton jb)
	{
		
	}
	
	//Adds tooltips to the table cells
	protected void addTooltipToRows()
	{
		itsTable.addMouseMotionListener(new MouseMotionAdapter() 
		{
			public void mouseMoved(MouseEvent e)
			{
				int col = itsTable.columnAtPoint(e.getPoint());
				int row = itsTable.rowAtPoint(e.getPoint());

				// Applies the same shared-component approach to cells: the hovered cell's renderer
				// component receives that cell's tooltip.
				JComponent rendererComp = (JComponent) (itsTable.getCellRenderer(row,col)).getTableCellRendererComponent(itsTable, null, false, false, row, col); 
				
				rendererComp.setToolTipText(getRowTooltip(row,col));							
			}
		});
	}
	
	
	/*
	 * The work for the below method is to be carried out in subclasses
	 */ 
	protected String getRowTooltip(int row,int col)
	{
		// Null means the cell shows no tooltip.
		return null;				
	}
	
	/**
	 * Pairs with getScrollValue so a caller can save the vertical position and later restore it.
	 */
	public void setScrollValue(int val)
	{
		itsScrollPane.getVerticalScrollBar().setValue(val);
	}
	
	public int getScrollValue()
	{
		return itsScrollPane.getVerticalScrollBar().getValue();
	}
	
	private void setScrollPaneHeaderProperty()
	{
		//Adding the Row Header containing Serial Numbers
		if (isSerialNumTobeShown)
		{
			setRowHeaderTableProperties();
			
			// A zero-gap FlowLayout keeps the row header table at its own size inside the row
			// header viewport.
			JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			// Looks the column up by the empty-string name, so rowModel must have a column named
			// that way.
			itsRowHeaderTable.getColumn("").setPreferredWidth(50);
			panel1.add(itsRowHeaderTable);
			itsScrollPane.setRowHeaderView(panel1);
			
			// create a corner
			JLabel corner = new JLabel(MenuBundle.getValue("SEQUENCE_INDEX_HEADER"), SwingConstants.CENTER);
			corner.setToolTipText(MenuBundle.getValue("SEQUENCE_INDEX_TOOLTIP"));
			
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(corner, BorderLayout.CENTER);
			panel.setBorder(BorderFactory.createRaisedBevelBorder());
			
			// The upper-left corner label titles the serial-number column.
			itsScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER,panel );
		}		
	}
	
	private void setRowHeaderTableProperties()
	{
		// Disabled and non-selectable so serial numbers can't be selected; the background is
		// copied from a default AWT Button so the column looks like a header.
		itsRowHeaderTable.setRowSelectionAllowed(false);
		itsRowHeaderTable.setEnabled(false);
		
		itsRowHeaderTable.setBorder(BorderFactory.createRaisedBevelBorder());
		itsRowHeaderTable.setBackground((new Button("").getBackground()));
		
	}
}
