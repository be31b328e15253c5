/*
 * Sort-aware header renderer that shows the header text in a plain button above a unit button
 * whose icon reflects the column's sort state. It uses state, imageMap, pushedColumn and the
 * plainButton, downButton and upButton fields inherited from SortButtonRenderer. The constructor
 * that takes a model registers that column's down, up and plain image paths through setImages. On
 * each call, the column's entry in state picks the unit button: none means plain, 1 down and 2 up,
 * with the icon taken from the column's map in imageMap.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.HeaderUnitModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;

public class HeaderUnitSortButtonRenderer extends SortButtonRenderer {

    public HeaderUnitSortButtonRenderer() {
    }

    /**
     * unitModel must be non-null, since its paths are read at once; the column index keys the
     * images per column.
     */
    public HeaderUnitSortButtonRenderer(HeaderUnitModel unitModel, int column) {
        itsUnitModel = unitModel;
        setImages(column, itsUnitModel.getDownPath(), itsUnitModel.getUpPath(), itsUnitModel.getPlainPath());

    }

    /**
     * Replaces the model reference only; images registered by the constructor stay as they were.
     */
    public void setHeaderUnitModel(HeaderUnitModel unitModel) {
        itsUnitModel = unitModel;
    }

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        JPanel panel = new JPanel();
        // Stays as this renderer if the state value is neither 1 nor 2.
        JButton button = this;
        Object obj = state.get(new Integer(column));

        panel.setLayout(new GridLayout(0, 1));

        // No state entry means the column is unsorted and gets the plain icon.
        if (obj == null) {

            // The loop stops at the column's own key; with keys 0 and 3 and column 3, key 0, if
            // visited first, takes the else branch, then key 3 sets the plain image and breaks.
            for (Iterator it = imageMap.keySet().iterator(); it.hasNext();) {
                Integer colNo = (Integer) it.next();
                if (column == colNo.intValue()) {
                    HashMap map = (HashMap) imageMap.get(colNo);
                    plainButton.setIcon((ImageIcon) map.get("PlainImage"));
                    break;
                } else {
                    plainButton.setIcon(new ImageIcon(""));
                }

            }

            button = plainButton;

        } else {

            // State 1 selects the down icon; the two checks are separate ifs, but one value can
            // match only one of them.
            if (((Integer) obj).intValue() == 1) {

                for (Iterator it = imageMap.keySet().iterator(); it.hasNext();) {
                    Integer colNo = (Integer) it.next();

                    if (column == colNo.intValue()) {
                        HashMap map = (HashMap) imageMap.get(colNo);
                        downButton.setIcon((ImageIcon) map.get("DownImage"));
                        break;
                    } else {
                        downButton.setIcon(null);
                    }

                }

                button = downButton;
            }

            if (((Integer) obj).intValue() == 2) {
                for (Iterator it = imageMap.keySet().iterator(); it.hasNext();) {
                    Integer colNo = (Integer) it.next();

                    if (column == colNo.intValue()) {
                        HashMap map = (HashMap) imageMap.get(colNo);
                        upButton.setIcon((ImageIcon) map.get("UpImage"));
                        break;
                    } else {
                        upButton.setIcon(null);
                    }

                }
                button = upButton;
            }

        }

        // Both the header button j and the unit button are drawn pressed and armed only while
        // their column is pushedColumn.
        boolean isPushed = (column == pushedColumn);

        JButton j = new JButton();
        j.setBorder(BorderFactory.createEmptyBorder());

        button.setBorder(BorderFactory.createEmptyBorder());
        ButtonModel bm = button.getModel();
        bm.setPressed(isPushed);
        bm.setArmed(isPushed);
        bm = j.getModel();
        bm.setPressed(isPushed);
        bm.setArmed(isPushed);

        String header = null, unit = null;

        if (value instanceof HeaderUnitModel) {
            header = ((HeaderUnitModel) value).getHeader();


            unit = ((HeaderUnitModel) value).getUnit();
        } else {
            header = value.toString();
            unit = value.toString();

        }
        // Set the font to the button


        button.setFont(new Font(button.getFont().getFontName(),
                button.getFont().getStyle(),
                10));

        // Only the unit button gets the 10-point font; the header button keeps its default.
        button.setAlignmentX(JButton.LEFT_ALIGNMENT);


        // The unit goes on the sort button and the header on j, which is added first and so sits
        // above it in the one-column GridLayout.
        button.setText(unit);
        j.setText(header);

        panel.add(j);
        panel.add(button);

        // Sets the border for the header cells
        panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return panel;
    }
    private HeaderUnitModel itsUnitModel = null;
}
