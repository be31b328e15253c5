/*
 * Keeps a most-recent-first list of at most four file paths for a history display. Adding a path
 * already present, compared ignoring case, moves it to the front. A new path goes to the front and
 * pushes out the oldest once the list is full.
 */
package com.braderen.common.general.data;

import java.util.LinkedList;

/**
 *
 * Source : History.java 
 * Purpose : Manages the access to history display.
 */
public class History extends LinkedList{
    
    private String itsProjExtension = "";
    private int itsHistoryLength = 4;
 
    /** Creates a new instance of History */
    public History(String extension) {
        itsProjExtension = extension;
    
    }
    
    public void add(String file){
        // Only a path that starts with a dot gets the extension appended; for example .notes with
        // extension bdr becomes .notes.bdr.
        if ( file.indexOf(".")== 0){
            file = file +"."+ itsProjExtension;
        }
        // isExist also moves a matching entry to the front, so this branch handles only new paths.
        if(!isExist(file) ){
            if(size() >= itsHistoryLength){
                super.removeLast();
            }
            
            super.addFirst(file);
        }
    }
    
    
    public String getFilePath(String item){
        // The item is a decimal index; a non-number throws NumberFormatException and an index
        // outside the list throws IndexOutOfBoundsException.
        return (String)super.get(Integer.parseInt(item));
    }
    
    public String getAndModify(String item){
        String filePath = getFilePath(item);
        // Removing first means the add call below finds no match, so it reinserts the path at the
        // front.
        super.remove(filePath);
        add( filePath);
        return filePath;
    }
    
    public String getFileNameForDisplay(int index){
        String pathWithIndex = "";
        String filePath1 = "";
        String separator = System.getProperty("file.separator");
        String strToDisp = "";
        String filePath =  getFilePath(new String(""+index));
        // Example with separator \: for C:\ plus a 40-character folder, \ and a 16-character name
        // (60 characters), C:\ is kept. The tail starts one character before the last separator
        // and is 18 characters. The 39-character middle becomes 13 characters, four dots and 13
        // characters, giving 51 in total.
        if(filePath.length() > 50){
            String retVal = "";
            int startIndex = 0, endIndex = 0;
            startIndex = filePath.indexOf( separator) + 1;
            String str1 = filePath.substring(0, startIndex);
            // With one separator or none, the end would fall before the start, so it is kept at
            // the start at least.
            endIndex = Math.max(startIndex, filePath.lastIndexOf(separator)-1) ;
            String str3 = filePath.substring(endIndex);
            String str2 = filePath.substring(startIndex, endIndex);
            String strToRet = "";
            if(str3.length() > 45){
                str3 = str3.substring(str3.length()-45);
            }
            int lenToTrunc = 45-str3.length();
            if(str2.length() > lenToTrunc){
                if (lenToTrunc > 2){
                    String str11 = str2.substring(0, lenToTrunc/2);
                    String str12 = str2.substring(str2.length() - lenToTrunc/2 );
                    str2 = str11 +"...."+str12;
                }
                else{
                    str2 = ".....";
                }
            }
            filePath = str1+str2+str3;
        }
        // The shown number is one-based, so index 0 is displayed as 1.
        pathWithIndex = (index + 1) + " "+filePath;
        return pathWithIndex;
    }
    
    public boolean isExist(String fileName){
        boolean isExist = false;
        if(super.size() > 0){
            for(int i =0; i < super.size(); i++){
                if(((String)super.get(i)).equalsIgnoreCase(fileName)){
                    isExist = true;
                    getAndModify(""+i);
                    break;
                }
            }
        }
        return isExist;
    }
    
    
    
    
}//end of class
