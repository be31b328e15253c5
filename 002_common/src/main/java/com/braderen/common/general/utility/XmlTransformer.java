/*
 * Applies an XSL stylesheet to an XML file and writes the result to a fixed path: the working
 * directory, then the OUT_FILES_FOLDER folder, then the OUTPUT_FILE name from FileBundle. The XML
 * is parsed into a DOM kept in the static document field, the stylesheet is compiled into a
 * Transformer, and the DOM is transformed into a new output stream. Every failure is caught and
 * printed, so callers get no return value or exception to tell success from failure.
 */
package com.braderen.common.general.utility;

import com.braderen.oligoproject.FileBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlTransformer
{
    /**
     * Holds the last parsed document and is shared by all calls.
     */
    static Document document;
    
    public static void transform(File xslFile, File xmlFile)
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder docBuilder = dbf.newDocumentBuilder();
            document = docBuilder.parse(xmlFile);
            TransformerFactory tf = TransformerFactory.newInstance();
            StreamSource stylesource = new StreamSource(xslFile);
            Transformer transformer = tf.newTransformer(stylesource);
            DOMSource source = new DOMSource(document);

            String napProcessOutFile = "" ;
              // The output folder must already exist, or FileOutputStream throws an IOException
              // that is caught below. An existing output file is overwritten.
              napProcessOutFile =    System.getProperty("user.dir") +  System.getProperty("file.separator") +
                                FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") +
                                FileBundle.getValue("OUTPUT_FILE");
            
            FileOutputStream fos = new FileOutputStream(napProcessOutFile );
            StreamResult result = new StreamResult(fos);
            
            transformer.transform(source, result);

        }
        catch (TransformerConfigurationException tce)
        {
            // This catch must come before TransformerException because it is a subclass; the
            // wrapped cause, when present, is printed instead.
            Throwable x = tce;
            if (tce.getException() != null)
                x = tce.getException();
            ((Throwable)x).printStackTrace();
        }

        catch (TransformerException te)
        {
            Throwable x = te;
            if (te.getException() != null)
                x = te.getException();
            x.printStackTrace();
        }

        catch(SAXException sxe)
        {
            Exception x = sxe;
            if(sxe.getException() != null)
                x = sxe.getException();
            x.printStackTrace();
        }
        catch (ParserConfigurationException pce)
        {
            // Also reached when the parser rejects either entity feature set above.
            pce.printStackTrace();

        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

  
 
  
}
