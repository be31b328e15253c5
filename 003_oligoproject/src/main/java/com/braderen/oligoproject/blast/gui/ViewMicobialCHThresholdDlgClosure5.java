/*
 * Key filter for the dialog's expect-value text field. Typed characters are limited to those of a
 * decimal or exponent number, and repeated signs, exponent markers and decimal points are dropped.
 * On key release, the field's tooltip mirrors its text.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ViewMicobialCHThresholdDlgClosure5 extends KeyAdapter {

  private final ViewMicobialCHThresholdDlg itsDialog;

  ViewMicobialCHThresholdDlgClosure5(ViewMicobialCHThresholdDlg viewmicobialchthresholddlg) {
      super();
      itsDialog = viewmicobialchthresholddlg;
  }

  public void keyTyped(KeyEvent keyevent) {
      char keyChar = keyevent.getKeyChar();
      // Backspace passes here and matches none of the checks below; any other character outside
      // the allowed set is dropped at once.
      if ("0123456789+-e.E".indexOf(keyevent.getKeyChar()) == -1 && keyChar != '\b') {
          keyevent.consume();
          return;
      }
      if (keyevent.getKeyChar() == '-' || keyevent.getKeyChar() == '+') {
          String text = itsDialog.itsRangeExpectValueTxtFld.getText();
          // Only a second copy of the same sign is blocked, so "-1e+5" can still be typed while
          // "--" cannot.
          if (text.indexOf(keyevent.getKeyChar()) != -1) {
              keyevent.consume();
          }
      }
      if (keyevent.getKeyChar() == 'e' || keyevent.getKeyChar() == 'E') {
          String text = itsDialog.itsRangeExpectValueTxtFld.getText();
          if (text.indexOf('e') != -1 || text.indexOf('E') != -1) {
              keyevent.consume();
          }
      }
      if (keyevent.getKeyChar() == '.') {
          // Only a lowercase e splits the text into mantissa and exponent; with an uppercase E the
          // whole text counts as one part.
          if (itsDialog.itsRangeExpectValueTxtFld.getText().indexOf('e') == -1) {
              if (itsDialog.itsRangeExpectValueTxtFld.getText().indexOf(keyevent.getKeyChar()) != -1) {
                  keyevent.consume();
              }
          } else {
              String text = itsDialog.itsRangeExpectValueTxtFld.getText();
              int exponentIndex = text.indexOf('e');
              String mantissa = "";
              String exponent = "";
              if (text.length() > 0) {
                  // For "1.5e3" the mantissa "1.5" already has a point, so a typed '.' is
                  // consumed; for "15e3" neither part has one and it passes.
                  mantissa = text.substring(0, exponentIndex);
                  exponent = text.substring(exponentIndex + 1);
              }
              if (mantissa.indexOf(keyevent.getKeyChar()) != -1) {
                  keyevent.consume();
              }
              if (exponent.indexOf(keyevent.getKeyChar()) != -1) {
                  keyevent.consume();
              }
          }
      }
  }

  public void keyReleased(KeyEvent keyevent) {
      // An empty field gets a null tooltip, so none shows.
      if (itsDialog.itsRangeExpectValueTxtFld.getText().length() == 0) {
          itsDialog.itsRangeExpectValueTxtFld.setToolTipText(null);
      } else {
          itsDialog.itsRangeExpectValueTxtFld.setToolTipText(itsDialog.itsRangeExpectValueTxtFld.getText());
      }
  }
}
