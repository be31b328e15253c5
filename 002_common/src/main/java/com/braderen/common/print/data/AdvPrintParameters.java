/*
 * Holds the optional comment text and author name that a user attaches to a printed report, as a
 * serializable bean with plain getters and setters.
 */
package com.braderen.common.print.data;

import java.io.Serializable;

public class AdvPrintParameters implements Serializable{
    /**
     * Starts as a single space, while the author name starts empty, so neither getter returns null
     * unless a setter has stored null.
     */
    private String itsComments = " ";
    private String itsAuthorName;
    static final long serialVersionUID = 4152061389323902047L;

    public AdvPrintParameters(){
        itsAuthorName = "";
    }

    public void setComments(String comments){
        itsComments = comments;
    }
    public void setAuthorName(String authorName){
        itsAuthorName = authorName;
    }

    public String getComments(){
        return itsComments;
    }

    public String getAuthorName(){
        return itsAuthorName;
    }

}
