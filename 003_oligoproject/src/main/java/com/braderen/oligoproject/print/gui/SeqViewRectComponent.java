/*
 * Draws a black one-pixel outline around the rectangle given to the constructor, with no fill or
 * text.
 */
package com.braderen.oligoproject.print.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class SeqViewRectComponent extends AbstractCellComponent
{

	public SeqViewRectComponent(Rectangle rect)
	{
		super();
		itsBoundRect=rect;
	}


	public void draw(Graphics2D g2)
	{
		g2.setColor(Color.black);
		g2.drawRect(itsBoundRect.x,itsBoundRect.y, itsBoundRect.width,itsBoundRect.height);
	}
}
