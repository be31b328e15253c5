/*
 * Finds the Home button inside the chooser that the look and feel builds, then sets its icon or
 * tooltip. The button is found by a depth-first search for the button that carries the look and
 * feel's home folder icon, and the result is cached.
 */
package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * The program's file chooser; its Home button can carry the program's own icon and tooltip.
 */
public class PFileChooser extends JFileChooser
{
    private AbstractButton itsHomeBtn;

    public PFileChooser()
    {
        super();
    }

    public PFileChooser(File dir)
    {
        super(dir);
    }

    /**
     * Gives the Home button the image of a class path resource.
     */
    public void setHomeButtonIcon(String imageResource)
    {
        AbstractButton home = getHomeButton();
        // The resource is resolved from the root of the class path through this object's class
        // loader; a missing resource leaves the button as it is.
        java.net.URL image = getClass().getClassLoader().getResource(imageResource);
        if (home != null && image != null)
        {
            home.setIcon(new ImageIcon(image));
        }
    }

    public void setHomeButtonToolTip(String toolTip)
    {
        AbstractButton home = getHomeButton();
        if (home != null)
        {
            home.setToolTipText(toolTip);
        }
    }

    private AbstractButton getHomeButton()
    {
        if (itsHomeBtn == null)
        {
            // Only a button that was found gets cached; a null result means the tree is searched
            // again on the next call.
            itsHomeBtn = findHomeButton(this);
        }
        return itsHomeBtn;
    }

    private AbstractButton findHomeButton(Container container)
    {
        // Compared by reference, so a button is found only if the look and feel set this same Icon
        // object on it.
        Icon homeIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
        for (int i = 0; i < container.getComponentCount(); i++)
        {
            Component comp = container.getComponent(i);
            if (comp instanceof AbstractButton && ((AbstractButton) comp).getIcon() == homeIcon)
            {
                return (AbstractButton) comp;
            }
            // Buttons are containers too, so a button without the icon is also searched into
            // before the next sibling.
            if (comp instanceof Container)
            {
                AbstractButton home = findHomeButton((Container) comp);
                if (home != null)
                {
                    return home;
                }
            }
        }
        return null;
    }
}
