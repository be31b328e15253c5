/*
 * Shows FRET probes in a single-selection table inside a scroll pane. It adds a popup menu entry,
 * a taller header, a text color per row and column widths sized from fixed header labels.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class FRETPanel extends ViewPanel {

    public FRETPanel( PDefaultTableModel tableModel ) {
        super( tableModel );
        addProbePopupMenu();
        JTableHeader header = itsTable.getTableHeader();
        // Fixes the header height at 40 pixels.
        header.setPreferredSize( new Dimension( header.getWidth(), 40 ) );
        init(); 
    }
    private void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); 
        JScrollPane probeScrollPane = new JScrollPane( itsTable );      
        add(probeScrollPane); 
        // Adds a popup item with an empty label, bound to Ctrl+Alt+T.
        itsPopupMenu.add( "" ).setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_T,
                    KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK ) );
        itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ); 
        setColumnSize(); 

    }


    protected void setForegroundColor( Component	component, 
            int				row, 
            int 				column ) {

        // column 12 holds the oligo type: 0 and 3 are sense, 1 and 4 antisense
        int type = ((Integer)itsTable.getModel().getValueAt(row, 12)).intValue();
        // Types other than 0, 1, 3 and 4 leave the renderer's foreground as it was.
        switch( type ) {
            case 0:
            case 3:
                component.setForeground( Color.blue );
                break;
            case 1:
            case 4:
                component.setForeground( IToolkitConstants.ANTISENSE_COLOR );
                break;
        }
    }

    protected void setColumnSize() {
        String b[] = {" Wild Sensor ", "Rating ", "sequences Bases        ", "Position", "Length", "TM "
            , "GC % ", "Hairpin DG", "Self Dimer DG", "Run Length"};
        FontMetrics fm = itsTable.getFontMetrics( itsTable.getFont() );
        int hdrWidth;
        // Each of the first ten columns gets a preferred width equal to the pixel width of its
        // label in the table font, padding spaces included; the table needs at least ten columns,
        // or getColumn throws.
        for ( int i = 0; i < b.length; i++ ) {
            hdrWidth =  fm.stringWidth( b[ i ] );
            itsTable.getColumnModel().getColumn( i ).setPreferredWidth( hdrWidth );
        }
    }

}
