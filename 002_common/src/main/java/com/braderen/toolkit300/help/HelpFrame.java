package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.IApplication;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The help window: contents, index and pages of a JavaHelp help set, found by name on the class
 * path or in the working folder. It can be opened over modal dialogs. When the help set is
 * missing, asking for help says so.
 */
public class HelpFrame extends JFrame
{
    /**
     * Set by every constructor, so the last frame built replaces any earlier one as the shared
     * help window.
     */
    private static HelpFrame itsHelpFrame;

    private final String itsHelpSetFile;
    private HelpSet itsHelpSet;
    private JHelp itsHelp;

    public HelpFrame(String helpSetFile)
    {
        super(IApplication.RES_MSG.getString("HELP_TITLE"));
        itsHelpSetFile = helpSetFile;
        try
        {
            ClassLoader loader = getClass().getClassLoader();
            java.net.URL url = HelpSet.findHelpSet(loader, helpSetFile);
            File file = new File(System.getProperty("user.dir"), helpSetFile);
            // The class path wins; the working folder is tried only when the class path has no
            // such help set.
            if (url == null && file.isFile())
            {
                url = file.toURI().toURL();
            }
            // With no URL, itsHelpSet and itsHelp stay null, and showPage reports the missing help
            // set file.
            if (url != null)
            {
                itsHelpSet = new HelpSet(loader, url);
                itsHelp = new JHelp(itsHelpSet);
                getContentPane().add(itsHelp);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Excluded from application modality, so the help window stays usable while a modal dialog
        // is open.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setSize(800, 600);
        itsHelpFrame = this;
    }

    /**
     * The help window the program opened last, or one on the toolkit's help set.
     */
    static HelpFrame getHelpFrame()
    {
        if (itsHelpFrame == null)
        {
            new HelpFrame(IApplication.RES_FILES.getString("HELP_SET"));
        }
        return itsHelpFrame;
    }

    public void showHelp(JButton invoker, String topic)
    {
        showPage(invoker, topic, null);
    }

    /**
     * Opens the page of the help set's map ID, at the anchor when one is given.
     */
    void showPage(Component invoker, String id, String anchor)
    {
        java.net.URL url = null;
        try
        {
            // An unknown ID gives a null URL, and the message then names the ID.
            url = itsHelpSet == null ? null : itsHelpSet.getCombinedMap().getURLFromID(Map.ID.create(id, itsHelpSet));
            if (url != null && anchor != null && anchor.length() > 0)
            {
                // Resolving "#anchor" against the page URL keeps the page and only replaces the
                // fragment.
                url = new java.net.URL(url, "#" + anchor);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (url == null)
        {
            JOptionPane.showMessageDialog(invoker, IApplication.RES_MSG.getString("HELP_NOT_FOUND")
                                          + (itsHelpSet == null ? itsHelpSetFile : id),
                                          IApplication.RES_MSG.getString("HELP_TITLE"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // itsHelp is set here, because a non-null URL comes only from a loaded help set.
        itsHelp.setCurrentURL(url);
        setVisible(true);
        toFront();
    }
}
