/*
 * Draws table header cells as buttons that show a per-column arrow image for the current sort
 * direction. setSelectedColumn records one column's state, cycling DOWN and UP and clearing all
 * other columns. getTableCellRendererComponent then picks one of three shared buttons for that
 * state and gives it the icon that setImages stored for the column. setPressedColumn marks which
 * header is drawn pushed.
 */
package com.braderen.oligoproject.general.utility;

import java.awt.Component;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * The JTable contains a special sort button.
 *
 */
public class SortButtonRenderer extends JButton  implements TableCellRenderer 
{
    
    /** Constant. */
    public static final int NONE = 0;
    /** Constant. */
    public static final int DOWN = 1;
    /** Constant. */
    public static final int UP = 2;
    
    /**
     * Constructor.
     */
    public SortButtonRenderer() 
    {
        // -1 means no column is drawn as pressed until setPressedColumn is called.
        pushedColumn = -1;
        // Maps a column number to DOWN or UP; after setSelectedColumn it holds at most one entry.
        state = new Hashtable();
        downButton = new JButton();
        // Text is set left of the icon, so the arrow image appears after the column name.
        downButton.setHorizontalTextPosition(SwingConstants.LEFT);
        upButton = new JButton();
        upButton.setHorizontalTextPosition(SwingConstants.LEFT);
        plainButton = new JButton();
        plainButton.setHorizontalTextPosition(SwingConstants.LEFT);
    }
    
    /**
     * Set the images.
     * @param colNum The column number.
     * @param downImageStr Image that displays down arrow.
     * @param upImageStr Image that displays up arrow.
     * @param midImageStr Image that displays no arrow.
     */ 	
    public void setImages(int colNum, String downImageStr, String upImageStr, String midImageStr)
    {
        HashMap images = new HashMap();
        ImageIcon down;
        ImageIcon up;
        ImageIcon mid;
        ClassLoader cl = getClass().getClassLoader();
        
        // Images load as class-path resources under "images/", relative to this class's loader.
        down = new ImageIcon(cl.getResource("images/" + downImageStr));
        up = new ImageIcon(cl.getResource("images/" + upImageStr));
        
        try
        {
            mid = new ImageIcon(cl.getResource("images/" + midImageStr));
        }
        catch (Exception e)
        {
            // If building the plain image throws, a placeholder icon is stored so the column still
            // has a "PlainImage" entry.
            mid = new ImageIcon(""); // Clear the image.
        }
        
        images.put("DownImage", down);
        images.put("UpImage", up);
        images.put("PlainImage", mid);
        
        // Each column keeps its own set of three images; calling this again for a column replaces
        // its set.
        imageMap.put(new Integer(colNum), images);
    }
    
    /**
     * Table render component.
     * @param table The table. 
     * @param value The value. 
     * @param isSelected selected. 
     * @param hasFocus focused.
     * @param row The rown number.
     * @param col The cull number. 
     */ 
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
        JButton showButton = this;
        Object obj = state.get(new Integer(col));
        
        // A column with no state entry uses the plain button.
        if( obj == null ) 
        {
            Set keys = imageMap.keySet();
            // The loop clears the icon for each non-matching key it meets before finding the
            // column and stops at the match. A column missing from imageMap ends with a cleared
            // icon; an empty imageMap leaves the previous icon.
            for (Iterator iter = keys.iterator(); iter.hasNext();) 
            {
                Object element = iter.next();
                if( col == ((Integer)element).intValue() ) 
                {
                    HashMap images = (HashMap)imageMap.get(element);    
                    ImageIcon img = (ImageIcon)images.get("PlainImage");    
                    plainButton.setIcon(img);
                    break;
                }
                else 
                {
                    plainButton.setIcon(new ImageIcon(""));
                }
            }
            
            // Since the same button serves every unsorted column, its icon and text are reset on
            // each render call.
            showButton = plainButton;
        }
        else 
        {
            // Columns in the DOWN state get the down image on the shared down button, chosen by
            // the same key scan.
            if( ((Integer)obj).intValue() == DOWN ) 
            {
                Set keys = imageMap.keySet();
                for (Iterator iter = keys.iterator(); iter.hasNext();) 
                {
                    Object element = iter.next();
                    if( col == ((Integer)element).intValue() ) 
                    {
                        HashMap images = (HashMap)imageMap.get(element);    
                        ImageIcon img = (ImageIcon)images.get("DownImage");    
                        downButton.setIcon(img);
                        break;
                    }
                    else 
                    {
                        downButton.setIcon(null);
                    }
                }
                showButton = downButton;
            }
            // If the stored value is neither DOWN nor UP, showButton stays this renderer.
            if( ((Integer)obj).intValue() == UP ) 
            {
                Set keys = imageMap.keySet();
                for (Iterator iter = keys.iterator(); iter.hasNext();) 
                {
                    Object element = iter.next();
                    if( col == ((Integer)element).intValue() ) 
                    {
                        HashMap images = (HashMap)imageMap.get(element);    
                        ImageIcon img = (ImageIcon)images.get("UpImage");    
                        upButton.setIcon(img);
                        break;
                    }
                    else 
                    {
                        upButton.setIcon(null);
                    }
                }
                showButton = upButton;
            }
        }
        
        // The header text comes from the cell value, with null shown as an empty label.
        showButton.setText( (value ==null) ? "" : value.toString() );
        // Pressed and armed are set together, so only the pushed column looks held down and all
        // others are released.
        boolean isPressed = (col == pushedColumn);
        showButton.getModel().setPressed(isPressed);
        showButton.getModel().setArmed(isPressed);
        return showButton;
    }
    
    /**
     * Set the pressed column.
     * @param col The column. 
     */
    public void setPressedColumn(int col) 
    {
        pushedColumn = col;
    }
    
    /**
     * Set the selected column.
     * @param col The column. 
     */
    public void setSelectedColumn(int col) 
    {
        // Negative indexes, such as a click outside any column, leave the state unchanged.
        if(col < 0) 
        {
            return;
        }
        
        Object obj = null;
        Integer value = null;
        obj = state.get(new Integer(col));
        if( obj == null ) 
        {
            // A first click sets DOWN, and each later click on the same column switches between UP
            // and DOWN.
            value = new Integer(DOWN);
        }
        else 
        {
            if( ((Integer)obj).intValue() == DOWN ) 
            {
                value = new Integer(UP);
            }
            else 
            {
                value = new Integer(DOWN);
            }
        }
        // Clearing first keeps only one sorted column, so the other headers go back to plain.
        state.clear();
        state.put(new Integer(col), value);
    }
    
    /** The push column. */
    protected int pushedColumn;
    /** Hash table of state. */
    protected Hashtable state;
    
    /** Down state button. */
    protected JButton downButton;
    /** Up sate button. */
    protected JButton upButton;
    /** Normal state button. */
    protected JButton plainButton;
    
    // Allow multiple images to be defined.
    protected HashMap imageMap = new HashMap();
}
