/*
 * Holds a sorted set of Codon objects and a fixed list of organism names, and notifies Swing
 * ChangeListeners when the set or a codon's selection changes. Codons are split by isStartCodon
 * into start and stop groups, and getSelectedCodonVector narrows either group to the selected
 * ones. addElement, removeElement, removeAllElement and codonStateChanged each call fireChange
 * after changing state, but setAllData swaps the set without notifying. The listener Class object
 * is looked up by name on first use and cached in a static field shared by all instances.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.sequence.data.Codon;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class CodonSetModel {

    /**
     * Arguments for getAllCodons: true keeps codons whose isStartCodon is true, false keeps the
     * rest.
     */
    public final static boolean START_CODON = true;
    public final static boolean STOP_CODON = false;
    /**
     * These mirror the boolean passed to codonStateChanged.
     */
    public final static boolean SELECTED_CODON = true;
    public final static boolean UNSELECTED_CODON = false;
    /**
     * Filled in the constructor in a fixed order; the field is public and getOrganismNameVector
     * returns this same vector, so every caller sees and can change one shared list.
     */
    public Vector itsOrganismNameVector = new Vector();

    public CodonSetModel() {
        // A TreeSet without a comparator, so codons must be mutually comparable and ones equal by
        // compareTo count as duplicates.
        itsCodonSet = new TreeSet();
        itsChangeListeners = new EventListenerList();

        // Add organism names to the vector
        itsOrganismNameVector.addElement("Standard");
        itsOrganismNameVector.addElement("Vertebrate Mitocondrial");
        itsOrganismNameVector.addElement("Yeast Mitocondrial");
        itsOrganismNameVector.addElement("Mold Mitocondrial");
        itsOrganismNameVector.addElement("Protozoan Mitocondrial");
        itsOrganismNameVector.addElement("Coelenterate Mitochondrial");
        itsOrganismNameVector.addElement("Mycoplasma");
        itsOrganismNameVector.addElement("Spiroplasma");
        itsOrganismNameVector.addElement("Invertebrate Mitochondrial");
        itsOrganismNameVector.addElement("Ciliate Macronuclear");
        itsOrganismNameVector.addElement("Dasycladacean");
        itsOrganismNameVector.addElement("Echinoderm Mitochondrial");
        itsOrganismNameVector.addElement("Alternative Ciliate Macronuclear");
        itsOrganismNameVector.addElement("Eubacterial");
        itsOrganismNameVector.addElement("Alternative Yeast");
        itsOrganismNameVector.addElement("Ascidian Mitochondrial");
        itsOrganismNameVector.addElement("Flatworm Mitochondrial");
        itsOrganismNameVector.addElement("Blepharisma Nuclear Code");

    }

    /**
     * Adding a codon already in the set leaves it unchanged, but listeners are still notified.
     */
    public void addElement(Codon theObj) {
        itsCodonSet.add(theObj);

        fireChange();
    }

    public void removeElement(Codon theObj) {
        itsCodonSet.remove(theObj);
        fireChange();
    }

    /**
     * On an empty set the loop body never runs, yet fireChange is still called.
     */
    public void removeAllElement() {
        for (int i = 0; i < itsCodonSet.size(); i++) {
            itsCodonSet.removeAll(itsCodonSet);
        }
        fireChange();
    }

    public Set getAllData() {
        return itsCodonSet;
    }

    /**
     * Stores the given set itself and fires no change; later reads such as getAllCodons and
     * toString work on that set.
     */
    public void setAllData(Set codonSet) {
        itsCodonSet = codonSet;
    }

    /**
     * Builds a new TreeSet on every call, so editing the result does not touch the model; with one
     * codon whose isStartCodon is true and one whose is false, START_CODON returns only the first.
     */
    public Set getAllCodons(boolean itsCodonType) {
        Codon aCodon;
        Set usetThingsSet = new TreeSet();

        for (Iterator codonIter = itsCodonSet.iterator(); codonIter.hasNext();) {
            aCodon = (Codon) codonIter.next();

            if (aCodon.isStartCodon() == itsCodonType) {
                usetThingsSet.add(aCodon);
            }
        }

        return usetThingsSet;

    }

    /**
     * Changes the selection flag on the codon object itself, not on the set, then notifies
     * listeners.
     */
    public void codonStateChanged(Codon thisCodon, boolean state) {
        thisCodon.setSelected(state);
        fireChange();
    }

    public Set getSelectedCodonVector(boolean isStart) {
        Set usetThingsSet = new TreeSet();
        Set allCodons = getAllCodons(isStart);
        Codon codon;

        for (Iterator iter = allCodons.iterator(); iter.hasNext();) {
            codon = (Codon) iter.next();

            if (codon.isSelected()) {
                usetThingsSet.add(codon);
            }
        }

        return usetThingsSet;
    }

    /**
     * Registers under the ChangeListener class key and calls the new listener once at once, so it
     * can sync with the current state.
     */
    public void addChangeListener(ChangeListener x) {
        itsChangeListeners.add(
                (changeListenerClass == null
                ? (changeListenerClass = classForName(
                        "javax.swing.event.ChangeListener"))
                : changeListenerClass),
                x);

        x.stateChanged(new ChangeEvent(this));

    }

    public void removeChangeListener(ChangeListener x) {
        itsChangeListeners.remove(
                (changeListenerClass == null
                ? (changeListenerClass = classForName(
                        "javax.swing.event.ChangeListener"))
                : changeListenerClass),
                x);
    }

    public void fireChange() {

        ChangeEvent ev = new ChangeEvent(this);
        Object[] listeners = itsChangeListeners.getListenerList();

        // EventListenerList holds class and listener pairs, so the loop steps back two slots at a
        // time from the end; three listeners give length 6 and visit indices 4, 2 and 0, newest
        // listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (changeListenerClass == null
                    ? (changeListenerClass = classForName(
                            "javax.swing.event.ChangeListener"))
                    : changeListenerClass)) {
                ((ChangeListener) listeners[i + 1]).stateChanged(ev);
            }
        }


    }

    public String toString() {
        return itsCodonSet.toString();
    }

    public Vector getOrganismNameVector() {
        return itsOrganismNameVector;
    }
    private Set itsCodonSet;
    protected EventListenerList itsChangeListeners;
    /**
     * Set on first use by any listener method and shared by all instances.
     */
    static Class changeListenerClass;

    /**
     * Turns a missing class into NoClassDefFoundError, which is unchecked, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
