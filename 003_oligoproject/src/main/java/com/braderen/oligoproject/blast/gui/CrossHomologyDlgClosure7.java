package com.braderen.oligoproject.blast.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Class handling the key type within the dialog
 * 
 */ 
class CrossHomologyDlgClosure7 extends KeyAdapter {
    /** Dialog in which key event is happening */
    private final CrossHomologyDlg dialog;

    /**
     * Constructor for the CrossHomologyDlgClosure7 object
     *
     * @param apCrossHomologyDlg  CrossHomologyDlg in which key event is done
     */
    CrossHomologyDlgClosure7(CrossHomologyDlg apCrossHomologyDlg) {
        dialog = apCrossHomologyDlg;
    }

    /**
     * Handles Key typed event. This allows only particular fields to filled
     *
     * @param aeKey key Event
     */
    public void keyTyped(KeyEvent aeKey) {
        // Backspace (0x08) is always let through so the user can delete.
        char loChrCh = aeKey.getKeyChar();

        // Only digits, signs, decimal point and exponent letters are accepted, so the threshold
        // field can hold only numeric text like 1e-5.
        if (("0123456789+-e.E").indexOf(aeKey.getKeyChar()) == -1 && loChrCh != 0x08) {
            aeKey.consume();
        } else {
            // A sign is refused once any sign of the same kind is already in the text, so "1e-5"
            // cannot take a second minus.
            if ((aeKey.getKeyChar() == '-' || aeKey.getKeyChar() == '+') && (dialog.itsEValThrsTxtFld.getText().indexOf(aeKey.getKeyChar()) != -1)) {
                aeKey.consume();
            }

            // Only one exponent marker is allowed, in either case.
            if (aeKey.getKeyChar() == 'e' || aeKey.getKeyChar() == 'E') {
                String lsTmp = dialog.itsEValThrsTxtFld.getText();

                if ((lsTmp.indexOf('e') != -1) || (lsTmp.indexOf('E') != -1)) {
                    aeKey.consume();
                }
            }

            // Before an exponent, a second decimal point is refused; the check uses only lowercase
            // 'e', so text with 'E' still takes this branch.
            if (aeKey.getKeyChar() == '.') {
                if (dialog.itsEValThrsTxtFld.getText().indexOf('e') == -1) {
                    if (dialog.itsEValThrsTxtFld.getText().indexOf(aeKey.getKeyChar()) != -1) {
                        aeKey.consume();
                    }
                } else {
                    String lsEValue = dialog.itsEValThrsTxtFld.getText();
                    int liIndext = lsEValue.indexOf('e');

                    String lsString = "";
                    String lsNewString = "";

                    // Splits the text at the lowercase 'e' into mantissa and exponent parts;
                    // length is at least 1 here because the text contains 'e'.
                    if (lsEValue.length() > 0) {
                        lsString = lsEValue.substring(0, liIndext);
                        lsNewString = lsEValue.substring(liIndext + 1);
                    }

                    if ((lsString.indexOf(aeKey.getKeyChar()) != -1) && (lsString.indexOf(aeKey.getKeyChar()) > liIndext)) {
                        aeKey.consume();
                    }

                    if ((lsNewString.indexOf(aeKey.getKeyChar()) != -1) && (lsNewString.indexOf(aeKey.getKeyChar()) < liIndext)) {
                        aeKey.consume();
                    }
                }
            }
        }
    }

    /**
     * Handles Key released on the field. Sets the tool tip text for the field
     *
     * @param aeKey key Event
     */
    public void keyReleased(KeyEvent aeKey) {
        // Mirrors the full field text in its tooltip so long values can be read; an empty field
        // clears it.
        if (dialog.itsEValThrsTxtFld.getText().length() == 0) {
            dialog.itsEValThrsTxtFld.setToolTipText(null);
        } else {
            dialog.itsEValThrsTxtFld.setToolTipText(dialog.itsEValThrsTxtFld.getText());
        }
    }
}
