/*
 * File chooser filter that accepts directories and files whose extension, lowercased, is in its
 * set, and builds a display description from that set. Extensions are kept as Hashtable keys, so
 * duplicates collapse and their order in the description follows the table's key enumeration. The
 * built description is cached, and each method that changes the extensions, the description or the
 * extension-list flag clears the cache.
 */
package com.braderen.oligoproject.general.utility;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

public class PCustomFileFilter extends FileFilter {

    private static String TYPE_UNKNOWN = "Type Unknown";
    private static String HIDDEN_FILE = "Hidden File";
    private Hashtable itsFilters = null;
    private String itsDescription = null;
    private String itsFullDescription = null;
    private boolean isUseExtensionsInDescription = true;

    public PCustomFileFilter(String extension, String description) {
        itsFilters = new Hashtable();
        if (extension != null) {
            addExtension(extension);
        }
        if (description != null) {
            setDescription(description);
        }
    }

    /**
     * A null array, or a null element in it, throws NullPointerException; addExtension lowercases
     * each entry.
     */
    public PCustomFileFilter(String[] filters, String description) {
        itsFilters = new Hashtable();
        for (int i = 0; i < filters.length; i++) {
            addExtension(filters[i]);
        }
        if (description != null) {
            setDescription(description);
        }
    }

    /**
     * Files without a usable extension are rejected; names such as ".profile" or "data." give null
     * from getExtension.
     */
    public boolean accept(File f) {
        if (f != null) {
            if (f.isDirectory()) {
                return true;
            }
            String extension = getExtension(f);
            if (extension != null && itsFilters.get(getExtension(f)) != null) {
                return true;
            };
        }
        return false;
    }

    public String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            // The dot must be neither first nor last; for "probe.FASTA" it sits at 5, so "fasta"
            // is returned.
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i + 1).toLowerCase(Locale.ENGLISH);
            };
        }
        return null;
    }

    public void addExtension(String extension) {
        if (itsFilters == null) {
            itsFilters = new Hashtable(5);
        }
        // Lowercasing with a fixed locale keeps matching the same under any default locale; only
        // the key is looked up, and the stored value just marks it present.
        itsFilters.put(extension.toLowerCase(Locale.ENGLISH), this);
        itsFullDescription = null;
    }

    /**
     * Description "Sequence" with extensions fa and txt gives "Sequence (*.fa, *.txt)", or the
     * same with the two swapped, since key order is not fixed; no description and no extensions
     * give "()".
     */
    public String getDescription() {
        if (itsFullDescription == null) {
            if (itsDescription == null || isExtensionListInDescription()) {
                itsFullDescription = itsDescription == null ? "(" : itsDescription + " (";
                // build the description from the extension list
                Enumeration extensions = itsFilters.keys();
                if (extensions != null && extensions.hasMoreElements()) {
                    itsFullDescription += "*." + (String) extensions.nextElement();
                    while (extensions.hasMoreElements()) {
                        itsFullDescription += ", *." + (String) extensions.nextElement();
                    }
                }
                itsFullDescription += ")";
            } else {
                itsFullDescription = itsDescription;
            }
        }
        return itsFullDescription;
    }

    public void setDescription(String description) {
        itsDescription = description;
        itsFullDescription = null;
    }

    /**
     * Turning this off makes getDescription return the plain description, except that a null
     * description still gets the extension list.
     */
    public void setExtensionListInDescription(boolean extensionListInDescription) {
        isUseExtensionsInDescription = extensionListInDescription;
        itsFullDescription = null;
    }

    public boolean isExtensionListInDescription() {
        return isUseExtensionsInDescription;
    }
}
