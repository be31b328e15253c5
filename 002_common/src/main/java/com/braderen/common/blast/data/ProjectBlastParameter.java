/*
 * Carries search settings for a project search, and most of its values come from two live models
 * rather than from its own fields. The two-model constructor seeds identity and advanced options
 * from the selection model. The getters for expect, filter and output format read the selection
 * model's advanced parameters, while alignment and description read the data model. It builds no
 * request string of its own.
 */
package com.braderen.common.blast.data;

import com.braderen.oligoproject.blast.data.BlastDataModel;

public class ProjectBlastParameter extends BlastParameter
{
  BlastDataModel itsBlastDataModel;
  BlastSelectionModel itsBlastSelectionModel;

  String itsRidQuery;
  
  private String itsProgram = "blastn";

  public final static float THRESHHOLD_MIN_VALUE = 0;
  public final static float THRESHHOLD_MAX_VALUE = 100;
  public final static float THRESHHOLD_DEFAULT_VALUE = 70;


  /**
   * Sets the search type to 7 and copies the current identity and advanced options only once, at
   * construction.
   */
  public ProjectBlastParameter(BlastDataModel bdm, BlastSelectionModel bsm)
  {
    itsBlastDataModel = bdm;
    itsBlastSelectionModel = bsm;
    itsSearchType = 7;
    itsIdentites = itsBlastSelectionModel.getIdentities();
    itsAdvCmd = itsBlastSelectionModel.getAdvParam().getAdv_AdvOptions();
  }

  /**
   * Both models stay null here, so any getter that reads a model fails on an object built this
   * way.
   */
  public ProjectBlastParameter()
  {
  }
  
  /**
   * The models are shared by reference, not copied. Alignment, description and expect come through
   * this class's getters, so they hold the model values as they stand at copy time.
   */
  public ProjectBlastParameter(ProjectBlastParameter p)
  {
    itsIdentites = p.getIdentites();

    itsGenomeType = p.getGenomeType();

    itsBlastSearchMode = p.getBlastSearchMode();

    itsSearchType = p.getSearchType();

    itsSeqLengthFrom = p.getSeqLengthFrom();

    itsSeqLengthTo = p.getSeqLengthTo();

    itsBlastSelectionModel = p.itsBlastSelectionModel;

    itsBlastDataModel = p.itsBlastDataModel;

    itsAdvCmd = p.getAdvCommmand();

    itsAlignment = p.getAlignment();

    itsDefaultDatabase = p.getDefaultDatabase();

    itsDefaultExpect = p.getDefaultExpect();

    itsDescription = p.getDescription();

    itsExpect = p.getExpect();

    itsGenome = p.getGenome();

    itsProgram = p.itsProgram;

    itsRidQuery = p.itsRidQuery;

    itsSearchTypeString = p.getSearchTypeString();

    itsDatabaseArr = p.getDatabaseArr();

    itsExpectArr = p.getExpectArr();
    
    itsOutputFormat = p.getOutputFormat();
  }

  public String getRIDParam()
  {
    return null;
  }

  /**
   * Reads identity from the selection model on each call, not from the field that
   * setThresholdValue writes.
   */
  public float getThresholdValue()
  {
    return itsBlastSelectionModel.getIdentities();
  }

  public void setThresholdValue(float value)
  {
    itsIdentites = value;
  }

  public String getExpect()
  {
    return itsBlastSelectionModel.getAdvParam().getExpect();
  }
  
  public String getAlignment()
  {
    return itsBlastDataModel.getAlignment();
  }

  public String getDescription()
  {
    return itsBlastDataModel.getDescription();
  }

  public boolean getFilter()
  {
    return itsBlastSelectionModel.getAdvParam().getAdv_Filter();
  }

  public String getOutputFormat()
  {
    return itsBlastSelectionModel.getAdvParam().getOutputFormat();
  }

  /**
   * Appends the superclass text, then " Identity Value " and the stored identity, and ends with a
   * space.
   */
  public String toString()
  {
    StringBuffer sb_buffer = new StringBuffer();
    sb_buffer.append(super.toString());
    sb_buffer.append(" ");
    sb_buffer.append("Identity Value ").append(itsIdentites);
    sb_buffer.append(" ");
    
    return sb_buffer.toString();
  }
  
}
