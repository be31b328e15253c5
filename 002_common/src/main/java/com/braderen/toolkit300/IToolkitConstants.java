package com.braderen.toolkit300;

import java.awt.Color;

/**
 * Colours the views use for the two strands.
 */
public interface IToolkitConstants
{
    Color SENSE_COLOR = Color.blue;
    /**
     * Dark red (204, 0, 0) for the anti-sense strand, against blue for sense.
     */
    Color ANTISENSE_COLOR = new Color(204, 0, 0);
}
