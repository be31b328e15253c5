package com.braderen.toolkit300.activation;

/**
 * Activation state of the run: whether this run is the first one after the product was
 * activated. No activation is accepted by this build, so it stays false.
 */
public class ActivationGUI
{
    /**
     * Static, so one value for the whole run; Application.checkLicence sets it false at start-up.
     */
    public static boolean isFirstTimeActivated;
}
