package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Expander panel used as a renderer for rows that hold a master sequence and its members. Each
 * call changes the one shared instance, so a component that one row removes stays removed for
 * every row drawn after it.
 */
public class ADMSeqCellRenderer extends MSeqExpanderPanel
    implements TableCellRenderer, Serializable
{
    /** A subclass of ADMSeqCellRenderer that implements UIResource. */
  public static class UIResourceRenderer extends ADMSeqCellRenderer implements UIResource {
      /**
       * Kept by this subclass but never read in the shown code.
       */
      private final ADMSeqCellRenderer owner;
      public UIResourceRenderer(ADMSeqCellRenderer own){
          owner = own;
      }
  }

    /**
     * Creates a renderer bound to the search status table of the given frame.
     */
    public ADMSeqCellRenderer(TopFrame topFrame)
    {
        // The model always comes from the frame's search status table. The value read during
        // rendering comes from table.getModel() instead.
        super(topFrame);
        setBorder(noFocusBorder);
        this.itsTopFrame = topFrame;
        this.itsTableModel = topFrame.getSearchStatusTable().getModel();
        this.itsAppMode = PApplication.itsSeqModule.getAppMode();
    }

    public ADMSeqCellRenderer(TableModel aTableModel)
    {
        setBorder(noFocusBorder);
        this.itsTableModel = aTableModel;
        this.itsAppMode = PApplication.itsSeqModule.getAppMode();
    }

    /**
     * Leaves the table model unset and the app mode at 0.
     */
    public ADMSeqCellRenderer()
    {
    }

   /**
    * Overrides <code>JComponent.setForeground</code> to assign
    * the unselected-foreground color to the specified color.
    *
    * @param c set the foreground color to this value
    */
   public void setForeground(Color c)
    {
    super.setForeground(c);
    // Remembers the colour so unselected cells can go back to it after a row has been selected.
    unselectedForeground = c;
    }

   /**
    * Overrides <code>JComponent.setBackground</code> to assign
    * the unselected-background color to the specified color.
    *
    * @param c set the background color to this value
    */
   public void setBackground(Color c) {
    super.setBackground(c);
    unselectedBackground = c;
    }

    /**
     * Notification from the <code>UIManager</code> that the L&F has changed.
     * Replaces the current UI object with the latest version from the
     * <code>UIManager</code>.
     *
     * @see JComponent#updateUI
     */
    public void updateUI()
    {
        super.updateUI();
        // Clearing both colours makes unselected cells fall back to the table's own colours.
        setForeground(null);
        setBackground(null);
    }


    /** Returns this panel configured for the given cell.
     *
     * @param table  the <code>JTable</code>
     * @param value  the value to assign to the cell at
     *			<code>[row, column]</code>
     * @param isSelected true if cell is selected
     * @param hasFocus true if cell has focus
     * @param row  the row of the cell to render
     * @param column the column of the cell to render
     * @return this renderer
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        if(value != null) {
            setValue(value.toString());
        }
        // Fixed bounds are set before painting, because the table lays out the renderer only
        // through the cell rectangle.
        setBounds(1,1,20,30);
        TableModel tm = table.getModel();
        int seqMode = ((Integer)tm.getValueAt(row,GUIConstants.SEQMODE_COLUMN_INDEX)).intValue();
        boolean isSeqDisabled =  ((((Integer)tm.getValueAt(row,GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue()) == 1);
        if (isSeqDisabled)
        {
            super.setBackground(GUIConstants.DISABLED_BGCOLOR);
            super.setForeground(GUIConstants.DISABLED_FONTCOLOR);
            // The disabled branch returns at once. Selection, focus and font are not applied to
            // disabled rows.
            if ( this.getComponentCount() >0 && this.getComponent(0) instanceof JButton )
            {
                this.remove(0);
            }
            return this;

        }
        int seqNo = ((Integer)(tm.getValueAt(row,GUIConstants.SEQNO_COLUMN_INDEX))).intValue();
        int mSeqNo = ((Integer)(tm.getValueAt(row,GUIConstants.MSEQNO_COLUMN_INDEX))).intValue();
        // In modes 2 and 10 only rows with seqMode 7 keep the expander button.
        if ((itsAppMode == 2 || itsAppMode == 10) && seqMode != 7)
        {
            if (this.getComponentCount() >0 && this.getComponent(0) instanceof JButton )
            {
                this.remove(0);
            }
        }
        else
        {
            // Rows that belong to another master sequence get a spacer instead of the expander button
            if( seqNo != mSeqNo)
            {
                // getComponent(0) throws if the panel has no children. Unlike the other branches,
                // this one does not check the count first.
                if ((this.getComponent(0)) instanceof JButton )
                {
                    this.remove(0);
                    this.add(new JLabel("       "), BorderLayout.WEST);
                }
            }
            else
            {
                // GNSTATUS "0" removes the button from the master row itself.
                boolean check = (tm.getValueAt(row,GUIConstants.GNSTATUS_COLUMN_INDEX).toString()).equals("0");
                if((check) && this.getComponentCount() >0 && this.getComponent(0) instanceof JButton )
                {
                    this.remove(0);
                }
            }
        }
            if (table.isRowSelected(row)){
                isSelected = true;
            }
            if (isSelected) {
                super.setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else {
                // super is called directly so that selection colours do not overwrite the
                // remembered unselected colours.
                super.setForeground((unselectedForeground != null) ? unselectedForeground : table.getForeground());
                super.setBackground((unselectedBackground != null) ? unselectedBackground : table.getBackground());
            }

            setFont(table.getFont());

            if (hasFocus) {
                setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
                super.setForeground( table.getSelectionForeground() );
                super.setBackground( table.getSelectionBackground() );
            } else {
                setBorder(noFocusBorder);
            }

            // Only sets "-" and never sets it back, so once this happens the button text stays "-"
            // for later rows too.
            if(seqNo == itsLastOpenedSeq)
            {
                itsShowFragBtn.setText("-");
            }
    return this;
    }

   /**
    * Reports the panel as non-opaque when its background matches an
    * opaque grandparent, so the parent's painting is reused.
    *
    * @return whether this renderer paints its own background
    */
   public boolean isOpaque() {
       Color back = getBackground();
       Component p = getParent();
       if (p != null) {
           p = p.getParent();
       }
       boolean colorMatch = (back != null) && (p != null) && back.equals(p.getBackground()) && p.isOpaque();
       return !colorMatch && super.isOpaque();
   }

    /**
     * Only forwards changes of the "text" property.
     */
  protected void firePropertyChange(String name, Object oldValue, Object newValue)
    {
    // Compares references with ==, so only the interned literal "text" matches.
    if (name == "text") {
        super.firePropertyChange(name, oldValue, newValue);
    }
    }

    /**
     * Overridden to do nothing.
     */
    public void firePropertyChange(String name, boolean oldValue, boolean newValue) {}

    private TableModel itsTableModel=null;
    private  int itsAppMode=0;
    public static  int itsLastOpenedSeq=0 ;

    protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    private  Color unselectedForeground ;
   private Color unselectedBackground ;
}
