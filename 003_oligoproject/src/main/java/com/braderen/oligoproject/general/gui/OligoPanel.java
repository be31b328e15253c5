/*
 * Table view panel for oligo results, with a status line and a right-aligned row of buttons placed
 * under the table. createErrorPanel builds the button row through setBtnPanel, so it has to run
 * before addBtnToPanel can add further buttons. setError fills the status label and its tooltip.
 * setColumnSize fits the columns to their header text and gives the bases column whatever width is
 * left.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.JTableHeader;

public class OligoPanel extends ViewPanel
{
	protected JButton itsSecStructBtn = new JButton( MenuBundle.getValue("VIEW_SEC_STRUCT_BTN") );
	protected JButton itsAltBtn = new JButton( "" );
	protected JPanel itsBtnPanel;
	protected JLabel itsErrorLabel = new JLabel();
	
	public OligoPanel( PDefaultTableModel dataModel )
	{
		super( dataModel );
		itsSecStructBtn.setMnemonic( KeyEvent.VK_S );
		itsAltBtn.setMnemonic( KeyEvent.VK_I );
		JTableHeader header = itsTable.getTableHeader();
		// The header is fixed at 40 pixels high.
		header.setPreferredSize(new Dimension(header.getWidth(), 40) );
		addProbePopupMenu();
	}
	protected JPanel createErrorPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout( new BorderLayout() );
		JLabel label = new JLabel( "  " + MenuBundle.getValue("STATUS_LBL") + " " );
		itsErrorLabel.setForeground( GUIConstants.ERROR_COLOR );
		panel.add( label, BorderLayout.WEST );
		panel.add( itsErrorLabel, BorderLayout.CENTER );
		setBtnPanel();
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS) );
		mainPanel.add( panel );
		mainPanel.add( itsBtnPanel );
		return mainPanel;
	}
	protected void setBtnPanel()
	{
		itsBtnPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		itsBtnPanel.add( itsAltBtn );
		itsBtnPanel.add( itsSecStructBtn );
	}
	/**
	 * Relies on itsBtnPanel, which exists only after setBtnPanel has run.
	 */
	public void addBtnToPanel( Action nextAction, String caption, int keyEvent, Dimension preferredSize )
   	{
		JButton nextBtn = new JButton();
		nextBtn.setAction( nextAction );
		nextBtn.setText(caption);
		nextBtn.setMnemonic( keyEvent );
		nextBtn.setPreferredSize( preferredSize );
		itsBtnPanel.add( nextBtn );
	};
	/**
	 * msg must not be null. Messages longer than 110 characters get an HTML tooltip broken after
	 * character 110: a 150-character message gives the first 110, a line break, then the last 40.
	 * The tooltip is removed for messages of 0 or 1 characters.
	 */
	public void setError( String msg )
	{
		String tip = msg;
		if( msg.length() > 110 )
		{
			String s = msg.substring( 0, 110 );
			tip = "<html>" + s + "<br>" + msg.substring( 110, msg.length() );
		}
		itsErrorLabel.setText( msg );
		if( tip.length() > 1 )
			itsErrorLabel.setToolTipText( tip );
		else itsErrorLabel.setToolTipText( null );
	}
	public JButton getSecStructBtn()
	{
		return itsSecStructBtn;
	}
	public JButton getAlternateBtn()
	{
		return itsAltBtn;
	}
	/**
	 * Column 0 fits the antisense label. Every other column gets its header width plus 20 pixels,
	 * and the rating header is widened by three spaces first.
	 */
	protected void setColumnSize()
	{
		FontMetrics metrics = itsTable.getFontMetrics( itsTable.getFont() );
		int width = metrics.stringWidth( MenuBundle.getValue("ANTISENSE") );
		itsTable.getColumnModel().getColumn( 0 ).setPreferredWidth( width );
		width = 0;
		int unbreakableColSize = 2;
		int fixedSpaceNo = 2;
		for( int i = 1; i < itsTableModel.getColumnCount(); i++ )
		{
			String colName =( ( HeaderUnitModel )( ( PDefaultTableModel )itsTable.getModel() ).
					getColVector().get( i ) ).getHeader();
			if( colName.equals( MenuBundle.getValue("BASES") ) )
			{
				// The bases column is skipped here and later gets the table's preferred width
				// minus the other columns' sum. With no bases header, column 2 gets that width.
				unbreakableColSize = i;
				continue;
			}
			else if( colName.equals( MenuBundle.getValue("RATING") ) )
			{
				colName += "   ";
			}
			int colWidth = metrics.stringWidth( colName ) + fixedSpaceNo * 10;	        	
			width += colWidth;
			itsTable.getColumnModel().getColumn( i ).setPreferredWidth( colWidth );
		}
		int fixedWidth = itsTable.getPreferredSize().width;
		itsTable.getColumnModel().getColumn( unbreakableColSize ).setPreferredWidth( fixedWidth - width );
	}
}
