/*
 * Wraps a JTable in a panel so that subclasses can decide, cell by cell, which renderer and editor
 * the table uses and what foreground colour cells get, by overriding drawCell, drawCellEdit and
 * setForegroundColor. The model given to the constructor is held both here and in the table, and
 * setModel keeps the two in step. An optional popup menu opens at the mouse position on the
 * platform's popup trigger. It flips left or up when it would run past the root window's size.
 * Column headers can each be given their own HeaderUnitRenderer, labelled from the model's column
 * vector.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.general.utility.HeaderUnitRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ViewPanel extends JPanel
{
    /**
     * Same model the table uses; stays null after the no-argument constructor until setModel is
     * called.
     */
    public PDefaultTableModel itsTableModel ;
    protected JPopupMenu  itsPopupMenu ;

    public JTable itsTable ;

    /**
     * Builds a plain JTable without the renderer and editor overrides, so drawCell and
     * drawCellEdit are never consulted by it.
     */
    public ViewPanel()
    {
        itsTable = new JTable() ;
    }
    public ViewPanel( PDefaultTableModel theModel )
    {
        itsTableModel = theModel ;
        // The anonymous subclass routes every per-cell renderer and editor lookup through the
        // overridable methods below; because drawCellEdit returns null here, JTable's editCellAt
        // finds no editor and cells cannot be edited unless a subclass supplies one.
        itsTable = new JTable( itsTableModel )
        {
            public TableCellRenderer getCellRenderer( int row , int column )
            {
                return drawCell(  row , column ) ;
            }
            public TableCellEditor getCellEditor(int row, int column)
            {
                return drawCellEdit( row , column ) ;
            }

        };
        // Dragging headers is disabled, keeping each column at its model position.
        itsTable.getTableHeader().setReorderingAllowed(false);
        itsTable.repaint() ;
        itsTable.updateUI() ;
    }

    /**
     * Asks the default renderer for the column's class to build its component once, with a null
     * value, no selection and no focus, lets setForegroundColor colour that component, then
     * returns the renderer itself for JTable to use.
     */
    protected TableCellRenderer drawCell( int row , int column )
    {
         TableCellRenderer renderer =  itsTable.getDefaultRenderer(itsTable.getColumnClass(column));
         Component theComp = renderer.getTableCellRendererComponent(itsTable, null, false, false, row, column);
         setForegroundColor( theComp , row , column ) ;
         // Reads column 0 of the row without using the result; a null in that cell is read as
         // "null" while rendering.
         String.valueOf( itsTable.getValueAt( row , 0 ) ) ;
         return renderer ;
    }

    /**
     * Returning null leaves the cell without an editor; subclasses override this to allow editing.
     */
    protected TableCellEditor drawCellEdit( int row , int column )
    {
        return null;
    }
    /**
     * Hook applied to rendered components; the base version paints every cell black whatever the
     * row and column.
     */
    protected void setForegroundColor( Component c , int row , int column )
    {
        c.setForeground( Color.black );
    }
    /**
     * Public entry point so code outside the subclass hierarchy can apply the same colouring rule.
     */
    public void setCustomForegroundColor( Component c , int row , int column )
    {
        setForegroundColor( c , row , column );
    }
    /**
     * With JTable's default auto-creation of columns the table rebuilds its columns from the new
     * model, so header renderers set by initTableHeaderRenderer have to be applied again
     * afterwards.
     */
    public void setModel( PDefaultTableModel theModel )
    {
        itsTableModel  = theModel ;
         itsTable.setModel( itsTableModel ) ;
    }
    public PDefaultTableModel getModel()
    {
        return itsTableModel  ;
    }
    public JTable getTable()
    {
        return itsTable  ;
    }
    public void addProbePopupMenu( )
    {
        // Creates a fresh empty menu and registers a listener on the table; items are added later
        // through getPopupenu, or the menu is replaced with setPopupenu.
        itsPopupMenu = new JPopupMenu() ;
        itsTable.addMouseListener(new MouseAdapter()
        {
            // The trigger is checked on click, press and release because platforms differ in which
            // mouse event reports it.
            public void mouseClicked(MouseEvent e)
            {
                if (e.isPopupTrigger())
                    showPopup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                if (e.isPopupTrigger())
                    showPopup(e);
            }

            public void mousePressed(MouseEvent e)
            {
                if (e.isPopupTrigger())
                    showPopup(e);
            }
        });
    }
    public JPopupMenu getPopupenu()
    {
        return itsPopupMenu ;
    }
    public void setPopupenu( JPopupMenu thePopup)
    {
        itsPopupMenu = thePopup ;
    }

    /**
     * Needs itsPopupMenu set first. Screen coordinates of the click are compared with the root
     * window's width and height; for example, a click at screen y 400 with a 120-pixel-high menu
     * gives 520, which is past a height of 480, so the menu is placed at y 280 and opens upward.
     */
    final void showPopup(MouseEvent e)
    {
        // Virtual initialisation of popup
        itsPopupMenu.setInvoker(itsTable);

        // retrieving Dialog size
       Rectangle bounds = SwingUtilities.getRoot(itsTable).getBounds();

        // retrieving Popup menu size
        Dimension dimension = itsPopupMenu.getPreferredSize();

        // Calculating absolute position
        int x = itsTable.getLocationOnScreen().x + e.getX();
        int y = itsTable.getLocationOnScreen().y + e.getY();

        // Checking the direction the popup should point to
        int labelx = x + dimension.width;
        int labely = y + dimension.height;

        // Setting popup point direction
        if (labely <= bounds.height)
        {
            if (labelx <= bounds.width)
            {
                //top-left to bottom-right
                itsPopupMenu.setLocation(x, y);
                itsPopupMenu.setVisible(true);
            }
            else
            {
                //top-right to bottom-left
                int x1 = x - dimension.width;
                itsPopupMenu.setLocation(x1, y);
                itsPopupMenu.setVisible(true);
            }
        }
        else
        {
            // bottom-down
            int y1 = y - dimension.height;
            if (labelx <= bounds.width)
            {
                //bottom-left to top-right
                itsPopupMenu.setLocation(x, y1);
                itsPopupMenu.setVisible(true);
            }
            else
            {
                //bottom-right to top-left
                int x1 = x - dimension.width;
                itsPopupMenu.setLocation(x1, y1);
                itsPopupMenu.setVisible(true);
            }
        }
    }
      /**
       * Default renderer that hands colouring to the given panel's setForegroundColor after the
       * superclass has set up the component for the cell's value and selection.
       */
      static class ForeGroundRenderer extends DefaultTableCellRenderer
    {
        private final ViewPanel viewPanel;

        public ForeGroundRenderer( ViewPanel theViewPanel  )
        {
             viewPanel = theViewPanel  ;
        }
        public Component getTableCellRendererComponent( JTable table , Object value , boolean isSelected ,  boolean hasFocus ,  int row ,  int column )
        {
            Component retObj = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            viewPanel.setForegroundColor( retObj , row , column);
            return retObj ;
        }
    }
    /**
     * Needs a PDefaultTableModel whose column vector holds one HeaderUnitModel per column, in
     * column order; any other element type fails the cast. Each column gets its own renderer,
     * shows its HeaderUnitModel as the header value and is identified by that model's string form.
     */
    public void initTableHeaderRenderer( )
    {
        HeaderUnitModel theHeaderModel =null ;
        HeaderUnitRenderer  aHeaderUnitRenderer = null ;
        for( int i=0  ; i < itsTable.getModel().getColumnCount() ; i++ )
        {
           aHeaderUnitRenderer = new HeaderUnitRenderer () ;
           aHeaderUnitRenderer.setFontSize( GUIConstants.HEADER_FONT_SIZE ) ;
           itsTable.getColumnModel().getColumn(i).setHeaderRenderer( aHeaderUnitRenderer );
           theHeaderModel  = (HeaderUnitModel)((PDefaultTableModel)itsTable.getModel()).getColVector().get(i ) ;
           itsTable.getColumnModel().getColumn(i).setHeaderValue( theHeaderModel ) ;
           itsTable.getColumnModel().getColumn(i).setIdentifier( theHeaderModel.toString() ) ;
        }
    }
}
