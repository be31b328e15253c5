package com.braderen.common.blast.control;

import com.braderen.common.blast.data.GenomeElement;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 *
 * This class reads a list of lines and selects only the ones which are having
 * InsertMember string in them. Each such line is then broken down into tokens
 * and are stored in a list.
 */

public class GenomeListPrinter {
    private final String insertMarker = "InsertMember";

    private BufferedReader reader;
    private List elements;

    public GenomeListPrinter(BufferedReader reader) {
        this.reader = reader;
        elements = new ArrayList();
    }
    /**
     * This method reads the input file and for each line, checks of the insertMarker exists
     * in the line. If so, grabs the string and parses it, else leaves the line.
     * @throws IOException
     */
    public void load() throws IOException{
        String line = "";

        while((line = reader.readLine())!=null) {
            // Lines without the marker are skipped, so any other text in the input file is
            // ignored.
            if(line.indexOf(insertMarker)!=-1) {
                parseLine(line);
            }
        }

        //for sorting of the list
        Collections.sort(elements);
    }

    /**
     * This method expects a line which has Insertmember string is inside.
     * The string is then broken down into tokens and the desired tokens are stored
     * in the arrayList. The arguments are:
     * 		<> Name
     * 		<> TaxId
     * 		<> finished
     * @param line
     */
    private void parseLine(String line) {

        try {
            GenomeElement element = new GenomeElement();

            // The delimiters change on each call, so every field is cut with its own separator
            // set, for example the name with quote and comma, so that spaces and parentheses stay
            // inside the name.
            StringTokenizer tokens = new StringTokenizer(line, "(',)");

            tokens.nextToken("(',)");
            tokens.nextToken("'");
            element.itsName = tokens.nextToken(",'");
            element.itsTaxid = tokens.nextToken("(',)");
            // The last three numeric fields must parse as integers. A malformed line is only
            // reported, and it is left out of the list.
            element.isFinished=Integer.parseInt(tokens.nextToken("(',)"));
            element.isAA = Integer.parseInt(tokens.nextToken("(',)"));
            element.isNA = Integer.parseInt(tokens.nextToken("(',)"));
            // The element is added only after every field has parsed, so the list never holds a
            // partly filled element.
            elements.add(element);
        } catch(Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * This method spills out the two arrays separately in the standard output.
     */
    public void printArrays() {
        StringBuffer names = new StringBuffer("{");
        StringBuffer taxIds = new StringBuffer("{");
        int count=0;
        System.out.println(elements);

        // Only elements with isFinished equal to 2 are printed. A line break is added after every
        // 2 names and every 5 tax ids.
        for(GenomeElement element: (List<GenomeElement>)elements) {
            if(element.isFinished ==2 ) {
                names.append("\""+element.itsName+"\",");
                taxIds.append("\""+element.itsTaxid+"\",");

                count++;
                if ((count%2)==0)
                    names.append("\n");

                if ((count%5)==0)
                    taxIds.append("\n");
            }
        }

        names.append("};");
        taxIds.append("};");

        System.out.println(names);
        System.out.println("");
        System.out.println(taxIds);
        // The first number is all loaded elements, and the second is only those that were printed.
        System.out.println("TOTAL : "+elements.size()+"  "+count);
    }

    public static void main(String args[]) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader("euk_tree.js"));
        GenomeListPrinter printer = new GenomeListPrinter(br);
        printer.load();
        printer.printArrays();
    }
}
