/*
 * Declares shared integer and boolean constants. Several groups run as consecutive numbers from
 * zero, such as PRODUCT_MIN to OLIGO_MAX and STAGE_INIT to STAGE_BALANCE, so equal values recur
 * across groups and only the name tells them apart.
 */
package com.braderen.common.oligo.analysis;

/**
 * Shared constants for the oligo analysis.
 */
public abstract interface AnalysisConstants
{
  
  public static final int TAIL_LENGTH = 3;
  
  public static final int MAX_SUB_PRIMER_LENGTH = 3;
  
  public static final int CODON_SIZE = 6;
  
  public static final int DEFAULT_MIN_MT = 3;
  
  public static final int DEFAULT_ANNEALING_TEMP = 2;
  
  public static final int DEFAULT_MAX_MT = 3;
  
  public static final int DEFAULT_TM_TOLERANCE = 2;
  
  public static final int PRODUCT_MIN = 0;
  
  public static final int PRODUCT_MAX = 1;
  
  public static final int PCR_CONDITIONS = 2;
  
  public static final int SUB_PRIMER_MIN = 3;
  
  public static final int OLIGO_MIN = 4;
  
  public static final int OLIGO_MAX = 5;
  
  /**
   * DIMER_DIFF through GRANULARITY take the distinct values 0 to 8 within this group.
   */
  public static final int DIMER_DIFF = 0;
  
  public static final int MAX_MIN = 1;
  
  public static final int DIMER_THRESHOLD = 2;
  
  public static final int LEVEL_GROUPING = 3;
  
  public static final int DIMER_DEPTH = 4;
  
  public static final int SUB_AREA_DIMERS = 5;
  
  public static final int DIMER_DEPTH_MIN = 6;
  
  public static final int MAX_COMBINATIONS = 7;
  
  public static final int GRANULARITY = 8;
  
  public static final int REPORT_THRESHOLD = 2;
  
  public static final boolean READ_LOWER_IF_SAME = false;
  
  /**
   * ERROR_INDICATOR and TOP_LEVEL_REF are both -1, so a -1 value alone cannot show which one is
   * meant.
   */
  public static final int ERROR_INDICATOR = -1;
  
  public static final int TOP_LEVEL_REF = -1;
  
  public static final int END_DISTANCE = 2;
  
  /**
   * LAST_STAGE equals STAGE_BALANCE (6), so it must change if a later stage is added.
   */
  public static final int LAST_STAGE = 6;
  
  /**
   * STAGE_INIT to STAGE_BALANCE run from 0 to 6 in order.
   */
  public static final int STAGE_INIT = 0;
  
  public static final int STAGE_READ = 1;
  
  public static final int STAGE_LEVEL = 2;
  
  public static final int STAGE_AREA = 3;
  
  public static final int STAGE_PARENT = 4;
  
  public static final int STAGE_NEXT_AREA = 5;
  
  public static final int STAGE_BALANCE = 6;
  
  public static final int OFF = 0;
  
  public static final int ON = 1;
  
  public static final int ANALYSIS_DEPTH = 0;
  
  public static final int LADDER_RANK = 0;
  
  public static final int RANK_INFO = 1;
  
  public static final int RANK_BASE = 0;
	
}
