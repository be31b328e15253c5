/*
 * Sets a frame's title through one static call.
 */
package com.braderen.common.general.utility;

import java.awt.Frame;

public class WindowUtility
{
	public static void setFrameTitle(Frame frame, String title)
	{
		frame.setTitle(title);
	}
}
