/*
 * Joins an UndoManager to the pane's document and exposes Undo and Redo actions that drive it.
 * Every document the pane shows, including one set after construction, sends its undoable edits to
 * that single manager.
 */
package com.braderen.toolkit300.utility;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.undo.UndoManager;

/**
 * Editor pane that keeps the edits of its document, with an Undo and a Redo action.
 */
public class PEditorPane extends JEditorPane
{
    private final UndoManager itsUndoManager = new UndoManager();
    private final Action itsUndoAction = new AbstractAction("Undo")
    {
        // The canUndo check makes a click with nothing left to undo do nothing, instead of
        // throwing CannotUndoException.
        public void actionPerformed(ActionEvent e)
        {
            if (itsUndoManager.canUndo())
            {
                itsUndoManager.undo();
            }
        }
    };
    private final Action itsRedoAction = new AbstractAction("Redo")
    {
        // The canRedo check likewise turns a redo with nothing to redo into no action.
        public void actionPerformed(ActionEvent e)
        {
            if (itsUndoManager.canRedo())
            {
                itsUndoManager.redo();
            }
        }
    };

    public PEditorPane()
    {
        super();
        getDocument().addUndoableEditListener(itsUndoManager);
        // A document set later gets its edits kept too.
        addPropertyChangeListener("document", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                // Old edits are dropped first, so an undo can never act on a document the pane no
                // longer shows.
                itsUndoManager.discardAllEdits();
                getDocument().addUndoableEditListener(itsUndoManager);
            }
        });
    }

    public Action getUndoAction()
    {
        return itsUndoAction;
    }

    public Action getRedoAction()
    {
        return itsRedoAction;
    }
}
