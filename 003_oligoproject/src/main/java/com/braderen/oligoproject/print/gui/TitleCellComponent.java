/*
 * Draws a title cell as a rounded box in the foreground color, an inner rounded area in the
 * background color taken from the fill shape AbstractCellComponent computes, and the title string
 * at the start position it computes, offset from the cell's top-left corner.
 */
package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public class TitleCellComponent extends AbstractCellComponent
{


	public TitleCellComponent(String str,Rectangle rect,TextAttributeModel compModel)
	{
        super(compModel);
		itsBoundRect=rect;
		itsString=str;
	}


    public void draw(Graphics2D g2)
    {
		g2.setFont(itsCompModel.getFont());
		FontMetrics fm=g2.getFontMetrics();

		Shape fillingShape = super.calFillShape(itsBoundRect);
		// Alignment value 0 is passed, the value ValueCellComponent names LEFT.
		Point p = super.calContentStartPos(0,itsBoundRect.width,fm.getStringBounds(itsString, g2));


		int x=itsBoundRect.x;
		int y= (int)itsBoundRect.y;

		g2.setColor(itsCompModel.getBackColor());

		g2.setColor(itsCompModel.getForeColor());

		g2.fillRoundRect(itsBoundRect.x, itsBoundRect.y, (int)itsBoundRect.width,(int)itsBoundRect.height, 6, 6);

		g2.setColor(itsCompModel.getBackColor());

		Rectangle r =fillingShape.getBounds();
		// The inner area is shifted 2 pixels up and left and grown by 2, so its right and bottom
		// edges stay where the fill shape's were.
		g2.fillRoundRect(r.x-2, r.y-2, (int)r.width+2,(int)r.height+2, 6, 6);


		g2.setColor(itsCompModel.getForeColor());

		g2.drawString(itsString, x + p.x,  y +  p.y);
    }
}
