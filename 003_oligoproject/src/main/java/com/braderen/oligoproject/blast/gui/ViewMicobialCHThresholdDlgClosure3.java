/*
 * Table model built from caller-supplied row and header vectors. Users can edit only the first
 * column, and that column is typed by the value in its first row.
 */
package com.braderen.oligoproject.blast.gui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class ViewMicobialCHThresholdDlgClosure3 extends DefaultTableModel {

  private final ViewMicobialCHThresholdDlg itsDialog;

  ViewMicobialCHThresholdDlgClosure3(ViewMicobialCHThresholdDlg viewmicobialchthresholddlg,
          Vector data, Vector columnNames) {
      super(data, columnNames);
      itsDialog = viewmicobialchthresholddlg;
  }

  /**
   * Throws on an empty model, since row 0 must exist.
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
}
