/*
 * Keeps a reference to its SYBRSecStructTabbedPane parent along with the column count; both are
 * fixed at construction.
 */
package com.braderen.oligoproject.sybrgreen.gui;

import javax.swing.JTable;

// Read-only table that reports a fixed number of columns.
class SYBRSecStructTabbedPaneClosure extends JTable{
  private final int columnCount;
  private final SYBRSecStructTabbedPane owner;

  SYBRSecStructTabbedPaneClosure(SYBRSecStructTabbedPane parent , int columnCount)
  {
    owner = parent;
    this.columnCount = columnCount;
          }

  public boolean isCellEditable(int row, int column){
      return false;
  }

  /**
   * Answers with the constructor value instead of the count from the table's column model.
   */
  public int getColumnCount(){
    return columnCount;
  }
}
