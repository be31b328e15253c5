/*
 * Base for writing search results out. Subclasses implement header, content, search-message,
 * error-text and close handling, while this class holds the well-id mapper, the well-id flag and
 * the progress model, and supplies empty map and sorted-export hooks that subclasses may override.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.data.ProgressBarModel;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;

/**
 * The base class for the results exporting mechanism.
 */
public abstract class AbstractExporter {

    protected WellIdMapper itsWPInfoGenerator;
    protected boolean hasWellID = false;
    protected ProgressBarModel itsPrgBarModel;


    public abstract void addExportHeader(List aHeader);

    public abstract void addContent(ResultSet resultSet);

    public abstract void addSearchMessage(ResultSet aResultSet);

    public abstract void addSearchMessage(List aCondtionList);

    public abstract String getErrorMsg();

    public abstract String getErrorTitle();

    public abstract void close() throws IOException;


    public void setWPlateInfoGenerator(WellIdMapper infoGenerator) {
        itsWPInfoGenerator = infoGenerator;
    }

    /**
     * Empty by default, like addContentToMap and addSearchMsgToMap, so a subclass that does not
     * override them ignores these calls.
     */
    public void exportSortedResults(List sortedQueryIds) {

    }

    public void addContentToMap(ResultSet resultSet) {

    }

    public void addSearchMsgToMap(ResultSet aResultSet) {

    }

    public void setWellID(boolean isWellID) {
        hasWellID = isWellID;
    }

    public boolean hasWellID() {
        return hasWellID;
    }
}
