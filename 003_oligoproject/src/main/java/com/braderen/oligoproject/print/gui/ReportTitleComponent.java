/*
 * Draws a report title as text centered in a rounded box: a foreground-colored rounded rectangle,
 * a background-colored one inset by 2 pixels to leave a border, then the string in the foreground
 * color.
 */
package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextModel;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class ReportTitleComponent extends AbstractCellComponent
{
	TextModel itsTextModel=null;

	public ReportTitleComponent(TextModel compModel,Rectangle rect)
	{
		super(compModel);
		itsTextModel=compModel;
		itsBoundRect=rect;
	}


	public void draw(Graphics2D g2)
	{
		g2.setFont(itsTextModel.getFont());
		FontMetrics fm=g2.getFontMetrics(itsTextModel.getFont());
		Rectangle2D bound=fm.getStringBounds(itsTextModel.getString(),g2);

		//fill the bound rect and draw the text centered in it
		g2.setColor(itsTextModel.getForeColor());
		g2.fillRoundRect(itsBoundRect.x, itsBoundRect.y, (int)itsBoundRect.width +2,(int)itsBoundRect.height-2, 6, 6);
		g2.setColor(itsTextModel.getBackColor());
		g2.fillRoundRect(itsBoundRect.x+2, itsBoundRect.y+2, (int)itsBoundRect.width-2,(int)itsBoundRect.height-2, 6, 6);
		g2.setColor(itsTextModel.getForeColor());

		// Text is centered horizontally; the baseline sits at the box's vertical middle plus a
		// third of the string height, so a box at y 100, height 30, text height 12 gets baseline
		// 100 + 15 + 4 = 119.
		g2.drawString(itsTextModel.getString(), itsBoundRect.x+(itsBoundRect.width-(int)(bound.getWidth()))/2, (int)(itsBoundRect.getHeight()/2.0) +(int)(bound.getHeight()/3.0) +itsBoundRect.y);

	}
}
