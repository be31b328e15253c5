/*
 * Swing text document for a log window that appends messages in one of three attribute sets and
 * keeps at most MAX_MESSAGES of them. Each append records the message length, and once the limit
 * is reached, the oldest message's characters are cut from the front before inserting. The lengths
 * and the text stay in step as long as text is added only through the append methods and removed
 * through clear.
 */
package com.braderen.common.general.utility;

import java.util.LinkedList;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

/**
 * A styled document model for the log window.
 */
public class LogDocument extends DefaultStyledDocument {

    private SimpleAttributeSet normalAttrs = new SimpleAttributeSet();
    private SimpleAttributeSet exceptionAttrs = new SimpleAttributeSet();
    private SimpleAttributeSet errorAttrs = new SimpleAttributeSet();

    /**
     * Holds one entry per message, oldest first; its size serves as the message count.
     */
    private LinkedList messageLengths = new LinkedList();
    final int MAX_MESSAGES = 300;


    public void clear() {
        try {
            // The end offset minus one is the document length, because the end position sits past
            // the document's implicit final newline, so this removes all visible text.
            remove(0,getEndPosition().getOffset() - 1);
            messageLengths.clear();
        }
        catch(BadLocationException ex) {
            ex.printStackTrace();
        }
    }


    public void appendNormal(String message) {
        try {
            insertString(getInsertOffset(),message,normalAttrs);
            messageLengths.addLast(new Integer(message.length()));
        }
        catch(BadLocationException ex) {
            ex.printStackTrace();
        }
    }


    public void appendError(String message) {
        try {
            insertString(getInsertOffset(),message,errorAttrs);
            messageLengths.addLast(new Integer(message.length()));
        }
        catch(BadLocationException ex) {
            ex.printStackTrace();
        }
    }


    public void appendException(String message) {
        try {
            insertString(getInsertOffset(),message,exceptionAttrs);
            messageLengths.addLast(new Integer(message.length()));
        }
        catch(BadLocationException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Drops the oldest message once the limit is reached and returns the end offset.
     */
    private int getInsertOffset() throws BadLocationException {
        // Trims one message per append, so the count stays at the limit. With 300 messages stored
        // and the oldest 12 characters long, characters 0 to 11 are removed before the new text
        // goes in at the end.
        if(messageLengths.size() == MAX_MESSAGES) {
            remove(0,((Integer) messageLengths.removeFirst()).intValue());
        }

        return getEndPosition().getOffset() - 1;
    }


    public String toString() {
        return "NormalMessageAttrSet " + normalAttrs + " " +
               "ExceptionMessageAttrSet " + exceptionAttrs.toString() + " " +
               "ErrorMessageAttrSet " + errorAttrs.toString() + " " +
               "MsgLengthList " + messageLengths;
    }


    public static void main(String aArg[]) throws Exception {
        LogDocument doc = new LogDocument();
    }
}
