package com.braderen.toolkit300.activation;

import java.util.ResourceBundle;

/**
 * What an application built on the toolkit offers it: the toolkit's file and message bundles and
 * the About box the help menu opens.
 */
public interface IApplication
{
    /** Names the toolkit uses: DATA_FOLDER, ISETTING_FILE, PROD_VERSION, VERIFY_HOST, HELP_SET. */
    ResourceBundle RES_FILES = ResourceBundle.getBundle("com.braderen.toolkit300.activation.TKFileBundle");
    /** Texts of the toolkit's own messages. */
    ResourceBundle RES_MSG = ResourceBundle.getBundle("com.braderen.toolkit300.activation.TKMsgBundle");

    /**
     * Opened from the help menu; each application supplies its own box.
     */
    void showAboutBox();
}
