/*
 * Draws one oligo from an ImageData as an outlined box with an arrowhead over an ISeqView, in the
 * sense colour pointing right or the antisense colour pointing left. init turns the ImageData
 * start and length into first and last base indices once; draw maps them to pixel positions and
 * line numbers through the view. It then builds the figure from drawCustRect boxes with chosen
 * open sides and arrowheads from drawArrowImage or drawArrowImageForBoundary. An oligo spanning
 * several lines becomes a first-line piece, full-width middle rows and a last-line piece.
 */
package com.braderen.oligoproject.seqview;

import java.awt.Color;
import java.awt.Graphics;

public class PrimerViewRenderer extends ViewRenderer {
	private ISeqView itsISeqView;
	private int itsStartPos;
	private int itsEndPos;
	private Color itsSenseColor;
	private Color itsAntisenseColor;
	private static final int NO_CUT = 3;
	private static final int LEFT_CUT = 1;
	private static final int RIGHT_CUT = 2;
			
	
	
	public PrimerViewRenderer(ISeqView theISeqView, ImageData theImageData, 
		Color theSenseColor, Color theAntisenseColor) {
		super(theISeqView, theImageData);
		itsISeqView = theISeqView;
		itsSenseColor= theSenseColor;
		itsAntisenseColor = theAntisenseColor;
			
		init();
	}

	/**
	 * For sense the start is taken as 1-based: start 11, length 20 gives indices 10..29. For
	 * antisense the start is used as the last index and the run extends backwards: start 30,
	 * length 20 gives 11..30.
	 */
	private void init() {
		if (itsImageData.isSense()) {
			itsStartPos = itsImageData.getStartPos() - 1;
			itsEndPos = itsStartPos + itsImageData.getLength() - 1;
		} else {
			itsEndPos = itsImageData.getStartPos();
			itsStartPos = itsEndPos - itsImageData.getLength() + 1;
		}
	}

	// add left-pointing and right-pointing arrows at new lines for symbolization
	public void draw(Graphics g) {
		// Nothing is drawn while the view reports no bases or no blocks per line.
		if (itsISeqView.getBasesPerLine() <= 0 || itsISeqView.getBlocksPerLine() <= 0) return;
		
		BaseIndices startIndices = itsISeqView.modelToViewSeqIndex(itsStartPos);
		BaseIndices endIndices = itsISeqView.modelToViewSeqIndex(itsEndPos);

		int start_X_position = (int)startIndices.getX();
		int start_Y_position = (int)startIndices.getOligoY();	
		
		int end_X_position = (int)endIndices.getX();
		int end_Y_position = (int)endIndices.getOligoY();
		
		// Feeding the pixel positions back through viewToModel yields the line numbers that tell a
		// single-line oligo from one that wraps.
		BaseIndices base1 = itsISeqView.viewToModel((float)start_X_position, (float)start_Y_position);
		BaseIndices base2 = itsISeqView.viewToModel((float)end_X_position, (float)end_Y_position);
		int start_line_no = base1.getLineNumber();
		int end_line_no = base2.getLineNumber();
		
		
		if (itsImageData.isSense() == true) {
			g.setColor(itsSenseColor);
		} else {
			g.setColor(itsAntisenseColor);
			if (itsISeqView.isDoubleStranded()) {
				// In a double-stranded view antisense pieces drop by charHeight - charHeight/4 to
				// the lower strand row, 12 pixels for height 16; a Y of zero or less is left
				// unshifted.
				if (start_Y_position > 0) start_Y_position = start_Y_position + itsISeqView.getCharHeight() - itsISeqView.getCharHeight()/4;
				if (end_Y_position > 0) end_Y_position = end_Y_position + itsISeqView.getCharHeight() - itsISeqView.getCharHeight()/4;
			}
		}

		int rect_height = itsISeqView.getCharHeight() - 2;
		// On one line, a sense oligo gets a box open on the right with its arrow after the end
		// base.
		if (start_line_no == end_line_no) {
			// single line, draw with arrow
			if (itsImageData.isSense()) {
				// draw a rectangle, draw a single arrow
				drawCustRect(g, start_X_position, start_Y_position, 
					(end_X_position - start_X_position), rect_height, RIGHT_CUT);
				drawArrowImage(g, itsImageData.isSense(), 
					start_X_position, start_Y_position, end_X_position, end_Y_position);
			} else {
				// An antisense oligo starting on a block boundary is handled apart: with 10 bases
				// per block and 60 per line, start 60 is the first base of a line and gets the
				// boundary arrow just past the previous base, while start 20 moves box and arrow
				// one character width left. Other starts draw a left-open box with the arrow at
				// the start.
				int block_size = startIndices.getBasesPerBlock();
				if ((itsStartPos % block_size) == 0) {
					if ((itsStartPos % startIndices.getBasesPerLine() == 0))  {
						// oligo hits the first one on the line
						// draw left-pointing arrow at this position
						BaseIndices bases = itsISeqView.modelToViewSeqIndex(itsStartPos-1);
						// draw a triangle inside the base
						int x1 = (int)bases.getX() + bases.getCharWidth();
						int y1 = (int)bases.getOligoY();
						int x2 = x1 + bases.getCharWidth();
						int y2 = y1;
						drawArrowImageForBoundary(g, x1, y1);
						drawCustRect(g, start_X_position, start_Y_position, 
								(end_X_position - start_X_position), rect_height, NO_CUT);
					} else {
						start_X_position = start_X_position - startIndices.getCharWidth();
						drawCustRect(g, start_X_position, start_Y_position, 
							(end_X_position-start_X_position), rect_height, LEFT_CUT);
						drawArrowImage(g, itsImageData.isSense(), 
							start_X_position, start_Y_position, end_X_position, end_Y_position);
					}
				} else {
					drawCustRect(g, start_X_position, start_Y_position, 
						(end_X_position - start_X_position), rect_height, LEFT_CUT);
					drawArrowImage(g, itsImageData.isSense(), 
						start_X_position, start_Y_position, end_X_position, end_Y_position);
				}
			}
		} else {
			// multiples
			// 1. first line from the start position to the right edge
			// 2. full-width boxes for the middle lines
			// 3. last line from the left edge, with the arrow for sense
			if (itsImageData.isSense() == true) {
				// The sense first-line piece is a closed box from the start base to getMaxXPos.
				drawCustRect(g, start_X_position, start_Y_position, 
					(itsISeqView.getMaxXPos()-start_X_position), rect_height, NO_CUT);
			} else {
				// first line of the antisense oligo
				int block_size = startIndices.getBasesPerBlock();
				// Same block-boundary cases as the single-line antisense path, but each first-line
				// box runs to getMaxXPos, and for an oligo starting a line the box begins at the
				// fixed x of 50.
				if ((itsStartPos % block_size) == 0) {
					if ((itsStartPos % startIndices.getBasesPerLine() == 0))  {
						// oligo hits the first one on the line
						// draw left-pointing arrow at this position
						BaseIndices bases = itsISeqView.modelToViewSeqIndex(itsStartPos-1);
						// draw a triangle inside the base
						int x1 = (int)bases.getX() + bases.getCharWidth();
						int y1 = (int)bases.getOligoY();
						int x2 = x1 + bases.getCharWidth();
						int y2 = y1;
						drawArrowImageForBoundary(g, x1, y1);
						drawCustRect(g, 50, start_Y_position, (itsISeqView.getMaxXPos()-50), rect_height, NO_CUT);
					} else {
						start_X_position = start_X_position - startIndices.getCharWidth();
						drawCustRect(g, start_X_position, start_Y_position, 
							(itsISeqView.getMaxXPos()-start_X_position), rect_height, LEFT_CUT);
						drawArrowImage(g, itsImageData.isSense(), 
							start_X_position, start_Y_position, end_X_position, end_Y_position);
					}
				} else {
					drawArrowImage(g, itsImageData.isSense(), 
						start_X_position, start_Y_position, end_X_position, end_Y_position);			
					drawCustRect(g, start_X_position, start_Y_position, (itsISeqView.getMaxXPos()-start_X_position), rect_height, LEFT_CUT);
				}
			} 
			
			// Middle rows are full-width boxes from x 50 to getMaxXPos, one for each line strictly
			// between the start and end lines.
			if (itsISeqView.isDoubleStranded() == false) {
				// A non-negative start line with a negative end line has the end replaced by
				// getLinesPerPage, so rows are drawn down to that count.
				if (start_line_no >= 0 && end_line_no < 0) end_line_no = itsISeqView.getLinesPerPage();
				// for all lines between start and end, draw full-width boxes
				int line_Y_position = start_Y_position + itsISeqView.getCharHeight();
				// A start above the view top adds one more char height to the first middle row.
				if (start_Y_position < 0) line_Y_position += itsISeqView.getCharHeight();

				for (int k = start_line_no + 1; k < end_line_no; k++) {
					if (k == end_line_no) break;
					drawCustRect(g, 50, line_Y_position, (itsISeqView.getMaxXPos()-50), rect_height, NO_CUT);
					line_Y_position += itsISeqView.getCharHeight();
				}	
			} else {
				// In a double-stranded view each sequence line takes two rows, so middle boxes
				// start two char heights below and step by twice the char height.
				if (start_line_no >= 0 && end_line_no < 0) end_line_no = itsISeqView.getLinesPerPage();
				// for all lines between start and end, draw full-width boxes
				int line_Y_position = start_Y_position + 2*itsISeqView.getCharHeight();
				
				for (int k = start_line_no + 1; k < end_line_no;) {
					drawCustRect(g, 50, line_Y_position, (itsISeqView.getMaxXPos()-50), rect_height, NO_CUT);
					line_Y_position += 2*itsISeqView.getCharHeight();
					k++;
				}		
			}
			
			// for the last line:
			if (itsImageData.isSense() == true) {
				// close end and arrow
				drawCustRect(g, 50, end_Y_position, (end_X_position-50), rect_height, RIGHT_CUT);
				// For sense drawArrowImage reads only the end coordinates, so the start values
				// passed here do not affect the arrow.
				drawArrowImage(g, itsImageData.isSense(), start_X_position, start_Y_position, end_X_position, end_Y_position);
			} else {
				// antisense, plain box
				drawCustRect(g, 50, end_Y_position, (end_X_position-50), rect_height, NO_CUT);
			}
		}
	}
	
	/**
	 * Sense arrows start at right and bottom and point right by one char width; antisense arrows
	 * start at left and top and point left. With char height 15 the arrow height is 15*2/3+3 = 13
	 * and y1 = base + 7 - 6 = base + 1. Nothing is drawn when y1 is not positive, which drops
	 * arrows above the view top.
	 */
	private void drawArrowImage(Graphics g, boolean isSense, 
			int left, int top, int right, int bottom) {
		int x1 = 0;
		int x2 = 0;
		int y1 = 0;
		int char_width = itsISeqView.getCharWidth();
		int char_height = itsISeqView.getCharHeight();
		
		if (itsImageData.isSense()) {
			x1 = right;
			x2 = x1+char_width;
			int vertical_middle_point = itsISeqView.getCharHeight() / 2;
			int mid_arrow_height = itsISeqView.getCharHeight() * 2 / 3 + 3;
			y1 = bottom + vertical_middle_point - mid_arrow_height / 2;
			if (y1 > 0) {
				// |
				// |
				// 1
				g.drawLine(x1, y1, x1, y1 - char_height/4);		
				//  \
				//   -
				//  /
				g.drawLine(x1, y1 - char_height/4, 
					x2, y1 + mid_arrow_height/2 + char_height/8);
				//  |
				//  2
				// |
				g.drawLine(x2, y1 + mid_arrow_height/2 + char_height/8, 
					x1, y1 + mid_arrow_height + char_height/4);		
				// |
				// |
				g.drawLine(x1, y1+mid_arrow_height + char_height/4, 
							x1, y1+mid_arrow_height);		
			}
		} else {
			x1 = left;
			x2 = x1-char_width;
			int vertical_middle_point = itsISeqView.getCharHeight() / 2;
			int mid_arrow_height = itsISeqView.getCharHeight() * 2 / 3 + 3;
			y1 = top + vertical_middle_point - mid_arrow_height / 2;
			
			if (y1 > 0) {
				// |
				// |
				// 1
				g.drawLine(x1, y1, x1, y1 - char_height/4);		
				//  \
				//   -
				//  /
				g.drawLine(x1, y1 - char_height/4, 
					x2, y1 + mid_arrow_height/2 + char_height/8);
				//  |
				//  2
				// |
				g.drawLine(x2, y1 + mid_arrow_height/2 + char_height/8, 
					x1, y1 + mid_arrow_height + char_height/4);		
				// |
				// |
				g.drawLine(x1, y1+mid_arrow_height + char_height/4, 
							x1, y1+mid_arrow_height);		
			}			
		}
	}

	/**
	 * The box offset and height come from the char height alone: for char height 15, y1 = y + 7 -
	 * 5 = y + 2 and the box is 12 high. LEFT_CUT leaves out the left edge, RIGHT_CUT the right
	 * edge, NO_CUT draws all four, and any other marker draws only top and bottom.
	 */
	private void drawCustRect(Graphics g, int x, int y,
			int width, int height, int cut_marker) {
		int mid_point = itsISeqView.getCharHeight() / 2;
		int mid_range = itsISeqView.getCharHeight() * 2 / 3;
		int y1 = y + mid_point - mid_range / 2;
		int tmp_h = mid_range + 2;
		
		if (cut_marker == LEFT_CUT) {			// destroy the left border line
			g.drawLine(x, y1, x + width, y1);
			g.drawLine(x+width, y1, x+width, y1 + tmp_h);
			g.drawLine(x + width, y1 + tmp_h, x, y1 + tmp_h);
		} else {
			if (cut_marker == RIGHT_CUT) {	// destroy the right border
				g.drawLine(x, y1, x + width, y1);
				g.drawLine(x, y1, x, y1 + tmp_h);
				g.drawLine(x + width, y1 + tmp_h, x, y1 + tmp_h);
			} else {
				if (cut_marker == NO_CUT) {
					g.drawRect(x, y1, width, tmp_h);
				} else {
					// extreme case, neither left nor right (2 borders destroyed)
					g.drawLine(x, y1, x + width, y1);
					g.drawLine(x + width, y1 + tmp_h, x, y1 + tmp_h);
				}
			}
		}
	}

	/**
	 * Draws a left-pointing arrowhead whose back edge is at x1 and whose tip is one char width
	 * left. In a double-stranded view y1 moves to the lower strand row, for char height 16 by -8 +
	 * 6 + 16 = 14; single-stranded it moves by 8 - 6 = 2. Nothing is drawn when the adjusted y1 is
	 * not positive.
	 */
	private void drawArrowImageForBoundary(Graphics g, int x1, int y1) {
		int x2 = 0;
		int char_width = itsISeqView.getCharWidth();
		int char_height = itsISeqView.getCharHeight();
		
		int vertical_middle_point = itsISeqView.getCharHeight() / 2;
		int mid_arrow_height = itsISeqView.getCharHeight() * 2 / 3 + 3;

		if (itsISeqView.isDoubleStranded()) {
			y1 = y1 - vertical_middle_point + mid_arrow_height/2;
			y1 = y1 + char_height;
			x2 = x1 - char_width;
		} else {		// now, single stranded
			y1 = y1 + vertical_middle_point - mid_arrow_height / 2;
			x2 = x1 - char_width;
		}		

		if (y1 > 0) {
			//  \
			//   -
			//  /
			g.drawLine(x1, y1 - char_height/4, 
				x2, y1 + mid_arrow_height/2 + char_height/8);
			//  |
			//  2
			// |
			g.drawLine(x2, y1 + mid_arrow_height/2 + char_height/8, 
				x1, y1 + mid_arrow_height + char_height/4);		
			// |
			// 1
			g.drawLine(x1, y1+mid_arrow_height + char_height/4, 
						x1, y1-char_height/4);		
		}	
	}
}
