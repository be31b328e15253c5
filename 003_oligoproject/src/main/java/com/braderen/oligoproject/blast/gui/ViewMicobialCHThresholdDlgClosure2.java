/*
 * Table model for the cross-homology list, built as a fixed grid of rows and columns. Only the
 * first column is editable. Header names come from the menu resource bundle, except the fixed
 * "Selected" label on column 0.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MenuBundle;

import javax.swing.table.DefaultTableModel;

class ViewMicobialCHThresholdDlgClosure2 extends DefaultTableModel {

  private final ViewMicobialCHThresholdDlg itsDialog;

  ViewMicobialCHThresholdDlgClosure2(ViewMicobialCHThresholdDlg viewmicobialchthresholddlg,
          int rowCount, int columnCount) {
      super(rowCount, columnCount);
      itsDialog = viewmicobialchthresholddlg;
  }

  /**
   * Column 0 reports the class of its row-0 value, so a Boolean there is drawn as a check box;
   * this needs at least one row to exist.
   */
  public Class getColumnClass(int column) {
      if (column == 0) {
          return getValueAt(0, column).getClass();
      } else {
          return super.getColumnClass(column);
      }
  }

  public boolean isCellEditable(int row, int column) {
      if (column == 0) {
          return true;
      } else {
          return false;
      }
  }

  public String getColumnName(int column) {
      String name = "";
      switch (column) {
          case 0:
              name = "Selected";
              break;

          case 1:
              name = MenuBundle.getValue("REFERENCE_COLUMN");
              break;

          case 2:
              name = MenuBundle.getValue("DESCRIPTION_COLUMN");
              break;

          case 3:
              name = MenuBundle.getValue("EVALUE_COLUMN");
              break;

          // Any column past 3 gets an empty header.
          default:
              break;
          }
          
      return name;
  }
}
