/*
 * A Swing table that reports the column count given at construction and refuses editing of every
 * cell, so users can view its contents but not change them.
 */
package com.braderen.oligoproject.general.gui;

import javax.swing.JTable;

// Read-only table with a fixed number of columns.
class SecStructTabbedPaneClosure extends JTable {
    private final int columns;
    private final SecStructTabbedPane pane;

    SecStructTabbedPaneClosure(SecStructTabbedPane secStructTabbedPane, int n) {
        this.pane = secStructTabbedPane;
        this.columns = n;
    }

    public int getColumnCount() {
        return this.columns;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
