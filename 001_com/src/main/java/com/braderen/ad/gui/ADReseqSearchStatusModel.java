package com.braderen.ad.gui;

/**
 * This is the custom model meant for Resequencing Search Status panel.
 *
 */
public class ADReseqSearchStatusModel  {
}
