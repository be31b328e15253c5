/*
 * Mouse-motion handler that sets the cursor and tooltip for the cross-homology table cell under
 * the pointer. The reference column shows a hand cursor. Elsewhere the default cursor returns, and
 * column 4 gets a multi-line tooltip built from its comma-separated value.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;

class ViewMicobialCHThresholdDlgClosure7 extends MouseInputAdapter {

  private final ViewMicobialCHThresholdDlg itsDialog;

  ViewMicobialCHThresholdDlgClosure7(ViewMicobialCHThresholdDlg viewmicobialchthresholddlg) {
      super();
      itsDialog = viewmicobialchthresholddlg;
  }

  public void mouseMoved(MouseEvent mouseevent) {
      int column = itsDialog.itsCrossHomologyTbl.columnAtPoint(mouseevent.getPoint());
      if (column == 1) {
          // hand cursor over the reference column
          itsDialog.itsCrossHomologyTbl.setCursor(new Cursor(12));
      } else {
          int row = itsDialog.itsCrossHomologyTbl.rowAtPoint(mouseevent.getPoint());
          TableCellRenderer tablecellrenderer = itsDialog.itsCrossHomologyTbl.getCellRenderer(row, column);
          // The renderer is called with a null value; only the returned component is used, as the
          // holder of the tooltip.
          Component component = tablecellrenderer.getTableCellRendererComponent(itsDialog.itsCrossHomologyTbl, null, false, false, row, column);
          try {
              if (component instanceof JLabel || component instanceof JTextField) {
                  if (column == 4) {
                      String value = (String) itsDialog.itsCrossHomologyTbl.getValueAt(row, column);
                      StringTokenizer stringtokenizer = new StringTokenizer(value, ",");
                      String tooltip = "<HTML>";
                      // For "a,b" the loop builds "<HTML>a<BR>b<BR>", and the next step trims the
                      // last break to give "<HTML>a<BR>b".
                      for (; stringtokenizer.hasMoreTokens(); tooltip = tooltip + stringtokenizer.nextToken() + "<BR>");
                      // With an empty value no "<BR>" is present, so substring(0, -1) throws and
                      // the catch leaves the tooltip as it was.
                      if (tooltip.length() > 0) {
                          tooltip = tooltip.substring(0, tooltip.lastIndexOf("<BR>"));
                      }
                      ((JComponent) component).setToolTipText(tooltip);
                  } else {
                      ((JComponent) component).setToolTipText(null);
                  }
              }
          } catch (Exception exception) {
              // tooltip is optional; failures are ignored
          }
          // Cursor type 0 is Cursor.DEFAULT_CURSOR, restoring the normal pointer away from the
          // reference column.
          itsDialog.itsCrossHomologyTbl.setCursor(new Cursor(0));
      }
  }
}
