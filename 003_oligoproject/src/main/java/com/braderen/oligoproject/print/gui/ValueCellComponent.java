/*
 * Draws a value cell: the fill shape from AbstractCellComponent in the background color, a
 * foreground outline, then one string or two stacked strings. With one, the text is placed by
 * calContentStartPos and vertically centered; with two, the first goes on top, a line separates
 * it, and the second goes below.
 */
package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class ValueCellComponent extends AbstractCellComponent
{
	/**
	 * Alignment codes passed to calContentStartPos; itsAlign holds one of them.
	 */
	public final static int LEFT=0;
	public final static int CENTER=1;
	public final static int RIGHT=2;

	private int itsAlign=CENTER;
	/**
	 * Second value, drawn below the first; null when the single-string constructor is used.
	 */
	String itsV1;

	public ValueCellComponent(String str,Rectangle rect,TextAttributeModel compModel)
	{
        super(compModel);
		itsBoundRect=rect;
		itsString=str;
	}


	public ValueCellComponent(String leftPart,String rightPart,Rectangle rect,TextAttributeModel compModel)
	{
        super(compModel);
		itsBoundRect=rect;
		itsString=leftPart;
		itsV1=rightPart;
	}


	public void draw(Graphics2D g2)
	{
		g2.setFont(itsCompModel.getFont());
		FontMetrics fm=g2.getFontMetrics();

		Rectangle2D bound=fm.getStringBounds(itsString, g2);


		int x=itsBoundRect.x;
		int y= (int)itsBoundRect.y;

		Shape fillingShape = super.calFillShape(itsBoundRect);
		Rectangle2D bound1=null;
		Point p=null;

		// Both constructors are reached here; the single-string one leaves itsV1 unset, and a
		// null itsV1 is drawn as a single value.
		if (itsV1==null || itsV1.indexOf("na")!=-1)
		{
			// A second value containing "na" anywhere is treated like a missing one: only the
			// first string is placed and drawn.
			p = super.calContentStartPos(itsAlign,itsBoundRect.width,bound);

		}

		else //len of inter varies according to v1 string
		{
			// The start position comes from the longer string by character count, the second on a
			// tie, with " (Inter)" appended, so both lines share one left edge wide enough for the
			// widest text.
			String forCalcStr=null;
			if ( itsString.length()>itsV1.length())
			{
				forCalcStr=itsString;

			}

			else
			{
				forCalcStr=itsV1;

			}
			bound1 =fm.getStringBounds(forCalcStr+" (Inter)", g2);

			p = super.calContentStartPos(itsAlign,itsBoundRect.width,bound1);

		}


		g2.setColor(itsCompModel.getBackColor());
		g2.fill(fillingShape);


		g2.setColor(itsCompModel.getForeColor());

		g2.draw(itsBoundRect);


		if (itsV1==null || itsV1.indexOf("na")!=-1)
		{

			g2.drawString(itsString, x + p.x,  itsBoundRect.y+(int)(itsBoundRect.getHeight()/2.0) +(int)(bound.getHeight()/3.0) );

		}

		else
		{

			g2.getFontMetrics().getStringBounds("(Inter)", g2);


	//To avoid the text overwriting the inter value when all 3 values are displayed

			g2.drawString(itsString, x + p.x,  y +  p.y-2);

			// The separator spans the full cell width 3 pixels below the first string's height;
			// the second baseline is 15 below that height, so text 12 high puts it 27 pixels below
			// the top.
			g2.drawLine(x, y + (int)bound.getHeight()+3, x +(int)(itsBoundRect.getWidth()), y +  (int)bound.getHeight()+3);


			// A second value containing "=" is drawn as given; otherwise " (3'End)" is appended.
			if (itsV1.indexOf("=")!=-1)
			{


				g2.drawString(itsV1, x + p.x,  y +  (int)bound.getHeight()+15);

			}

			else


			{


				g2.drawString(itsV1+" (3'End)", x + p.x,  y +  (int)bound.getHeight()+15);


			}


		}




	}




}
