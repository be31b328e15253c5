package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

	/**
	 * Base for status tables: the table sits in a horizontal box inside a scroll pane, with an
	 * optional row header; subclasses supply header images and tool tips.
	 */
	public abstract class SearchStatusPanel extends		ViewPanel
{
	//Variables
	protected TableModel			itsRowHeaderModel;
	protected int 					itsAppMode;
	//colors use for heading, tool tips and headers
	protected Color	itsGreenColor = new Color(30, 150, 0);
	protected Color	itsOrangeColor = new Color(255, 80, 0);
	protected Color	itsMaroonColor = new Color(0.75f, 0.00f, 0.30f);
	//tool tip text used for headers
	protected String itsToolTipText = "";

	//Custom scroll pane
	protected JScrollPane		itsScrollPane;

	//Constructor
	public SearchStatusPanel(PDefaultTableModel pModel,
							 TableModel pRowHeaderModel,
							 boolean pWithRowHeaderPanel)
	{
		super (pModel);

		//Table header
		JTableHeader lHeader = itsTable.getTableHeader();
		// Registers the header with the table model so the model can react to header events.
		itsTableModel.addHeaderListener (lHeader);

		//Set layout
		setLayout (new BoxLayout(this, BoxLayout.X_AXIS));

		//Scroll pane
		itsScrollPane = new JScrollPane(itsTable);
		// The scroll pane must wrap the table before init() and setScrollPaneProperty(), which
		// both work through it.
		add(itsScrollPane);

		//Component initilization
		init();
		//Add popup menu
		addProbePopupMenu();

		// Must be assigned before setScrollPaneProperty, which builds the row header table from
		// this model.
		itsRowHeaderModel = pRowHeaderModel;
		setScrollPaneProperty(pWithRowHeaderPanel);
	}

	//Scroll pane
	public void setScrollValue(int pScrollValue)
	{
		itsScrollPane.getVerticalScrollBar().setValue(pScrollValue);

	}

	public int getScrollValue()
	{
		return itsScrollPane.getVerticalScrollBar().getValue();
	}

	//Set up table header and selection
	private void init()
	{
		//Size for headers
		JTableHeader lHeader = itsTable.getTableHeader();
		Dimension lDim = lHeader.getPreferredSize();
		// Keeps the default header width but fixes its height to 20 pixels.
		lHeader.setPreferredSize(new Dimension(lDim.width, 20));
		setHeaderImages();
		itsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		//add mouse motion listener,used for header tool tips
		lHeader.addMouseMotionListener(new MouseMotionAdapter()
			{
				//tool tips for headers
				public void mouseMoved(MouseEvent e)
				{
					setHeaderToolTips(e);
				}
			});

		setColumnSize();
	}

	//Set the column width
	protected void setColumnSize()
	{
		FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());

		// The table must contain a column whose identifier is the ACCESSION_LBL text, or
		// JTable.getColumn throws IllegalArgumentException; its width is set to that text's pixel
		// width.
		itsTable.getColumn(MenuBundle.getValue("ACCESSION_LBL")).setPreferredWidth(
				fm.stringWidth(MenuBundle.getValue("ACCESSION_LBL")));
	}


	//Set row header view
	private void setScrollPaneProperty(boolean pWithRowHeaderPanel)
	{
		//Set row model
		if (pWithRowHeaderPanel)
		{
			JTable lTable = new JTable(itsRowHeaderModel);
			// The row header model must have a column named "", or getColumn throws.
			lTable.getColumn("").setPreferredWidth(50);
			lTable.setRowSelectionAllowed(false);
			// Disabled so row header cells cannot be selected or edited; they only show indices.
			lTable.setEnabled(false);
			lTable.setBorder(BorderFactory.createRaisedBevelBorder());
			Button b = new Button("");
			// Borrows an AWT button's default background so the row header looks like a header
			// rather than table cells.
			lTable.setBackground(b.getBackground());
			JPanel lViewPort = new JPanel (new FlowLayout(FlowLayout.LEFT,0,0));
			lViewPort.add(lTable);

			//set row header view
			itsScrollPane.setRowHeaderView(lViewPort);

			//Upper left corner
			JLabel lCornerLab = new JLabel (MenuBundle.getValue("SEQUENCE_INDEX_HEADER") ,
					SwingConstants.CENTER);
			lCornerLab.setToolTipText(MenuBundle.getValue("SEQUENCE_INDEX_TOOLTIP"));
			JPanel lCornerPan = new JPanel (new BorderLayout());
			lCornerPan.add(lCornerLab,BorderLayout.CENTER);
			lCornerPan.setBorder(BorderFactory.createRaisedBevelBorder());
			// Fills the corner above the row header with a labelled panel so it lines up with the
			// column header.
			itsScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, lCornerPan);
		}
	}

	//Set the header tool tips
	protected abstract void setHeaderToolTips(MouseEvent e);

	//Set the image for headers
	protected abstract void setHeaderImages();

	//Set application mode
	public void setAppMode(int pAppMode) {itsAppMode = pAppMode;}
	public int getAppMode() {return itsAppMode;}
}
