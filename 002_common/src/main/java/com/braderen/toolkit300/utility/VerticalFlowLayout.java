/*
 * Stacks the visible components in a single column, each at its preferred size, with GAP between
 * them and GAP as a margin inside the insets. columnSize measures the column, preferredLayoutSize
 * pads that measure with the insets and margins, and layoutContainer uses it to work out the free
 * height that middle or bottom alignment shifts the column by.
 */
package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom at their preferred size, left-aligned, with a
 * small gap. The column sits at the top (0, the default), the middle (1) or the bottom (2) of the
 * container.
 */
public class VerticalFlowLayout implements LayoutManager
{
    private static final int GAP = 5;
    /**
     * Any value other than 1 or 2 places the column at the top.
     */
    private final int itsAlign;

    public VerticalFlowLayout()
    {
        this(0);
    }

    public VerticalFlowLayout(int align)
    {
        itsAlign = align;
    }

    /**
     * Nothing is stored; each layout pass reads the parent's current components directly.
     */
    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        Dimension size = columnSize(parent);
        return new Dimension(size.width + insets.left + insets.right + 2 * GAP,
                             size.height + insets.top + insets.bottom + 2 * GAP);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        // The minimum equals the preferred size, since components are never shrunk.
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        // Example: a height of 200, no insets and a 55-pixel column leave 200 - 10 - 55 = 135
        // pixels free.
        int free = parent.getHeight() - insets.top - insets.bottom - 2 * GAP - columnSize(parent).height;
        // With align 1 that gives y = 5 + 67 = 72; when the container is shorter than the column,
        // free is negative and alignment 1 or 2 moves the column above the top margin.
        int y = insets.top + GAP + (itsAlign == 1 ? free / 2 : itsAlign == 2 ? free : 0);
        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            Component comp = parent.getComponent(i);
            if (comp.isVisible())
            {
                Dimension pref = comp.getPreferredSize();
                // Widths are never stretched to the container, which keeps every component
                // left-aligned.
                comp.setBounds(insets.left + GAP, y, pref.width, pref.height);
                y += pref.height + GAP;
            }
        }
    }

    private Dimension columnSize(Container parent)
    {
        // Starting at -GAP gives n components n - 1 gaps: heights of 20 and 30 give -5 + 25 + 35 =
        // 55.
        Dimension size = new Dimension(0, -GAP);
        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            Component comp = parent.getComponent(i);
            if (comp.isVisible())
            {
                Dimension pref = comp.getPreferredSize();
                size.width = Math.max(size.width, pref.width);
                size.height += pref.height + GAP;
            }
        }
        // With no visible components the height would stay at -5, so it is raised to 0.
        size.height = Math.max(size.height, 0);
        return size;
    }
}
