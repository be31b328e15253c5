/*
 * Carries the settings for one export as a serializable value object: the output format code, the
 * spreadsheet program name, the file extension and path, whether only the best oligo is exported,
 * and optional well-plate and primer export parameters. The format constants and plate dimensions
 * are fixed numbers for callers to compare against. The object itself only stores and returns what
 * it is given, with no checks.
 */
package com.braderen.common.general.data;

import com.braderen.common.primer.data.PrimerExpParameters;

import java.io.Serializable;

public class ExportOutputInfo implements Serializable
{
    /**
     * Fixed so that serialized instances still load after the class is recompiled, as long as its
     * fields stay compatible.
     */
    static final long serialVersionUID = 3764805650525726680L;
    
    private static final int itsFormatBase = 0;
    
    /**
     * The format codes count up from the base, giving 0, 1 and 2.
     */
    public static final int SIMPLE_FORMAT = itsFormatBase + 0;//simple Format
    public static final int WPLATE96_FORMAT = itsFormatBase + 1;        //WellPlate Format
    public static final int WPlate384_FORMAT= itsFormatBase + 2;
    
    
    /**
     * The counts agree: 12 columns by 8 rows give 96 wells, and 24 columns by 16 rows give 384.
     */
    public static final int WPlate96_PLATEIDS = 96;
    public static final int WPlate96_COLUMNS = 12;
    public static final int WPlate96_ROWS = 8;
    
    
    public static final int WPlate384_PLATEIDS = 384;
    public static final int WPlate384_ROWS = 16;
    public static final int WPlate384_COLUMNS = 24;
    
    /**
     * Serializing this object succeeds only if the plate info and primer parameters held here are
     * serializable or null.
     */
    private WellPlateInfo itsWellPlateInfo;
    private String itsExpFileExtension;
    private int itsExportFormat = SIMPLE_FORMAT;
    private String itsExportProgramName;
    private String itsExportFile;
    private boolean isExportBestOligo = true;
    private PrimerExpParameters itsPrimerExpParameters = null;
    
public void setWellPlateInfo(WellPlateInfo plateInfo){
itsWellPlateInfo = plateInfo;
}
public WellPlateInfo getWellPlateInfo(){
return itsWellPlateInfo;
}
    
    /**
     * Leaves the format at SIMPLE_FORMAT and the plate info and primer parameters null, while the
     * three strings start empty rather than null.
     */
    public ExportOutputInfo()
    {
        super();
        itsExportFile="";
        itsExpFileExtension = "";
        itsExportProgramName="";
        isExportBestOligo=true;
    }//end of Constructor()
    

    /**
     * @param expFormat int
     * @param expProgName java.lang.String
     * @param expFileExtn java.lang.String
     * @param ExpFile java.lang.String
     */
    public ExportOutputInfo(int expFormat,
                            String expProgName,
                            String expFileExtn,
                            String ExpFile)
    {
        // The best-oligo flag keeps its field default of true here, and the plate info and primer
        // parameters stay null.
        super();
        this.itsExportFormat = expFormat;
        this.itsExportProgramName = expProgName;
        this.itsExpFileExtension = expFileExtn;
        this.itsExportFile = ExpFile;
    }//end of contructor.()

 
    
    /**
     * Getters and setters.
     *
     *
     */
    public int getExportFormat(){
       return this.itsExportFormat;
    }
    
    public String getExportProgramName(){
       return this.itsExportProgramName;
    }
    
    public String getExportFileExtension(){
       return this.itsExpFileExtension;
    }
    
    public String getExportFile(){
       return this.itsExportFile;
    }
    
    public void setExportFormat(int iexpFormat){
       this.itsExportFormat = iexpFormat;
    }
    
    public void setExportProgramName(String expProgName){
       this.itsExportProgramName = expProgName;
    }
    
    public void setExportFileExtension(String expFileExtn){
       this.itsExpFileExtension = expFileExtn;
    }
    
    public void setExportFile(String expFile){
       this.itsExportFile = expFile;
    }
    
    public boolean isExportBestOligo()
    {
        return isExportBestOligo;
    }//end of isExportBestOligo()
    
    public void setExportBestOligo(boolean expBestOligo)
    {
        isExportBestOligo = expBestOligo;
    }//end of setExportBestOligo()
    
    public PrimerExpParameters getPrimerExpParameters()
    {
        return itsPrimerExpParameters;
    }//end of getPrimerExpParameters()

    public void setPrimerExpParameters(PrimerExpParameters expParameters)
    {
        itsPrimerExpParameters = expParameters;
    }//end of setPrimerExpParameters()
    
}//end of ExportOutputInfo
