/*
 * Holds the English texts of the toolkit's messages: input validation, loading and help labels,
 * About box wording, Internet and proxy settings and proxy login prompts, each looked up by its
 * constant key through the array getContents returns.
 */
package com.braderen.toolkit300.activation;

import java.util.ListResourceBundle;

/**
 * Texts of the toolkit's messages, read through IApplication.RES_MSG.
 */
public class TKMsgBundle extends ListResourceBundle
{
    /**
     * Several entries are fragments with leading or trailing spaces, such as OUT_OF_RANGE,
     * INVALID_LENGTH, CHARACTERS, ABOUT_VERSION and PROGRESS_OF, that read correctly only when
     * joined with other text; trimming those spaces would run the words together.
     */
    static final Object[][] itsContents = {
        {"INVALID_TITLE", "Invalid Value"},
        {"OUT_OF_RANGE", "Please enter a value between "},
        {"NOT_A_NUMBER", "Please enter a number."},
        {"INVALID_LENGTH", "Please enter between "},
        {"CHARACTERS", " characters"},
        {"INVALID_EMAIL", "Please enter a valid e-mail address."},
        {"LOADING", "Loading..."},
        {"HELP_TITLE", "Help"},
        {"HELP_NOT_FOUND", "The help could not be found: "},
        {"HELP_CONTENTS", "Contents"},
        {"HELP_ABOUT", "About..."},
        {"ABOUT_VERSION", "Version "},
        {"ABOUT_DEMO", "Demo mode (not activated)"},
        {"ABOUT_ACTIVATED", "Activated"},
        {"PROGRESS_OF", " of "},
        {"ISETTING_TITLE", "Internet Settings"},
        {"ISETTING_DIRECT", "Direct connection to the Internet"},
        {"ISETTING_PROXY", "Connect through a proxy server"},
        {"ISETTING_NTLM", "Proxy server uses Windows (NTLM) authentication"},
        {"ISETTING_HOST", "Proxy server:"},
        {"ISETTING_PORT", "Port:"},
        {"INVALID_HOST", "Please enter a valid proxy server name/IP address."},
        {"INVALID_PORT", "Please enter a proxy server port between 1 and 65535."},
        {"NO_CONNECTION", "Connection with the server could not be established. Check the Internet settings."},
        {"CONNECTION_OK", "The Internet settings are verified successfully."},
        {"CONNECTION_TITLE", "Internet Connection"},
        {"PROXY_AUTH_TITLE", "Authenticate Proxy"},
        {"PROXY_USER", "User name:"},
        {"PROXY_PASSWORD", "Password:"}
    };

    /**
     * ListResourceBundle builds its key lookup from this array, so every first element must be a
     * String key.
     */
    public Object[][] getContents()
    {
        return itsContents;
    }
}
