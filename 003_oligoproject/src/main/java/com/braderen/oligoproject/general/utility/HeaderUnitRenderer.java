/*
 * Table header renderer that stacks two centred labels: a header line in a settable font size and
 * a unit line fixed at 10 points. A 3-pixel gap separates them, and the look-and-feel's header
 * cell border frames the panel. A new panel and new labels are built on every call. A
 * HeaderUnitModel value supplies both texts, and any other value shows its toString on both lines.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.HeaderUnitModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class HeaderUnitRenderer implements TableCellRenderer {

    /**
     * Takes effect on the next render, since no repaint is triggered; the default is 12.
     */
    public void setFontSize(int size) {

        itsFontSize = size;

    }

    public int getFontSize() {
        return itsFontSize;
    }

    public HeaderUnitRenderer() {
    }

    public HeaderUnitRenderer(HeaderUnitModel unitModel) {
        itsHeaderUnitModel = unitModel;
    }

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        JPanel panel = new JPanel();

        JLabel label1 = null;
        JLabel label2 = null;
        String header = null, unit = null;


        BoxLayout bl = new BoxLayout(panel, BoxLayout.Y_AXIS);
        panel.setLayout(bl);

        if (value instanceof HeaderUnitModel) {
            header = ((HeaderUnitModel) value).getHeader();
            unit = ((HeaderUnitModel) value).getUnit();
        } else {
            // A plain value such as the String "Tm" shows "Tm" on both lines.
            header = value.toString();
            unit = value.toString();
        }

        // set the fonts of the header and units
        label1 = new JLabel(header);
        // Keeps the label's default font name and style and changes only the size.
        label1.setFont(new Font(label1.getFont().getFontName(),
                label1.getFont().getStyle(),
                itsFontSize));


        label2 = new JLabel(unit);

        label2.setFont(new Font(label2.getFont().getFontName(),
                label2.getFont().getStyle(),
                10));

        label1.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        label2.setAlignmentX(JLabel.CENTER_ALIGNMENT);

        panel.add(label1);
        panel.add(Box.createRigidArea(new Dimension(0, 3)));

        panel.add(label2);

        // Sets the border for the header cells
        panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return panel;
    }
    private int itsFontSize = 12;
    HeaderUnitModel itsHeaderUnitModel = null;
}
