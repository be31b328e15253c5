package com.braderen.toolkit300.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Unpacks the entries of a bundled jar that lie under a top folder into a destination folder. The
 * jar is looked for in the working folder and on the class path; when it is in neither, nothing
 * happens.
 */
public class FileExtractor
{
    public void extractFile(String jarName, String destDir, String prefix)
    {
        File jar = findJar(jarName);
        if (jar == null)
        {
            // A missing jar is not reported.
            return;
        }
        try (JarFile jarFile = new JarFile(jar))
        {
            // With prefix "help", entry "help/a/b.htm" goes to destDir/a/b.htm and entries outside
            // help/ are skipped.
            String top = prefix + "/";
            Enumeration entries = jarFile.entries();
            while (entries.hasMoreElements())
            {
                JarEntry entry = (JarEntry) entries.nextElement();
                // Folder entries are skipped; folders are made from each file's path.
                if (entry.isDirectory() || !entry.getName().startsWith(top))
                {
                    continue;
                }
                File target = new File(destDir, entry.getName().substring(top.length()));
                target.getParentFile().mkdirs();
                // Existing files are overwritten.
                try (InputStream in = jarFile.getInputStream(entry); OutputStream out = new FileOutputStream(target))
                {
                    in.transferTo(out);
                }
            }
        }
        catch (Exception e)
        {
            // An error stops extraction at that entry; files written before it stay.
            e.printStackTrace();
        }
    }

    private File findJar(String jarName)
    {
        // The working folder first, then class path entries whose file name matches.
        File jar = new File(System.getProperty("user.dir"), jarName);
        if (jar.isFile())
        {
            return jar;
        }
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        for (int i = 0; i < path.length; i++)
        {
            jar = new File(path[i]);
            if (jar.getName().equals(jarName) && jar.isFile())
            {
                return jar;
            }
        }
        return null;
    }
}
