/*
 * Collects shared constants: integer codes for platforms, search result grades, oligo modes and
 * search kinds, application indices, thread-count limits and analysis kinds, plus a few fixed
 * strings and character arrays. No member holds state, so any class can read them by implementing
 * the interface or naming it. Each group of codes is its own numbering, and the same int recurs
 * across groups, so a value means something only within the group it is compared against.
 */
package com.braderen.common.general.data;

public interface IAppParameters
{
    public static final float MAX_POOR_RATING = 50;
    public static final float MAX_GOOD_RATING = 75;

	public static final int TASKBAR_SIZE_WIN = 25;
	public static final int TASKBAR_SIZE_MAC = 0;
	
	public static final int BASE = 0;	

	public static final int WIN_OS 		= 1;
	public static final int MAC_OS		= 2;
	public static final int LINUX_OS 	= 3;
	
	public static final int NOT_PERF      = 0;

    /**
     * BEST through REJECTED are indices into SEARCH_STATUS, and NOT_PERF is index 0, so a grade is
     * shown by a plain array lookup.
     */
    public static final int BEST          = 1;
    public static final int GOOD          = 2;
    public static final int NOT_FOUND     = 3;
    public static final int POOR          = 4;
    public static final int REJECTED      = 5;
    
    /**
     * The index matches the grade codes: SEARCH_STATUS[POOR] is SEARCH_STATUS[4], which is "Poor",
     * and SEARCH_STATUS[NOT_PERF] is a single space. Adding a grade needs a new code and a new
     * entry at that same index.
     */
    public static final String[] SEARCH_STATUS       = {" ","Best","Good","Not Found","Poor","Rejected"};
    
	/**
	 * The four plain bases come first, then the other accepted letters, fifteen in all.
	 */
	public static final char[] AMBIGOUS_BASES        = {'A','C','G','T','M','R','W','S','Y','K','V','H','D','B','N'};
	
	public static final int  NCBI_SERVER   = 1;
	public static final int  DBSNP_SERVER   = 2;
	
	/**
	 * Read position by position, IACGT and ITGCA pair each base with its complement (A with T, C
	 * with G), so ITGCA.charAt(IACGT.indexOf(b)) gives the complement of b.
	 */
	public static final String IACGT                     = "ACGT";
	public static final String ITGCA                     = "TGCA";	
	
	public static final String FIVE_END_STRING           = "5'";
	public static final String THREE_END_STRING          = "3'";
	public static final String SPACE_CHARACTER		     = " ";	
	
	public static final int BEACON_MODE                  = 0;
	public static final int TAQMAN_MODE                  = 1;
    public static final int DEFAULT_MODE                 = 2;
    public static final int ALPHA_MODE                   = 3;
    public static final int FRET_MODE                    = 4;
    public static final int SYBRGREEN_MODE               = 5;
    public static final int ALL_MODE                     = 6;
    public static final String PROJECT_VERSION		 	 = "VERSION";
    
    public static final int MAX_SEQUENCE_LEN             = 50000;
    
    public static final int GENOME_MODE     = 7;
    
    /**
     * STANDARD_MODE holds the same value 2 as DEFAULT_MODE, so once stored as an int the two
     * cannot be told apart.
     */
    public static final int STANDARD_MODE    = 2;
    public static final int TILING_MODE    = 9;
    public static final int RESEQUENCING_MODE    = 10;

    
    public static final int SEQSTATUS_ENABLED = 0;
    public static final int SEQSTATUS_DISABLED = 1;

    
    public static final int itsExpDlg = 0;

	public static final int PRIMER_EX          = 0;
    public static final int PROBE_EX           = 1;
    public static final int BEACON_EX          = 2;
    public static final int TAQMAN_EX          = 3;
    /**
     * ALPHA_PROBE_EX shares the value 3 with TAQMAN_EX.
     */
    public static final int ALPHA_PROBE_EX     = 3;
    public static final int FRET_PROBE_EX      = 4;


    public static final int PRIMER_SEARCH      = 1;
    public static final int PROBE_SEARCH       = 2;
    public static final int BEACON_SEARCH      = 3;
    public static final int TAQMAN_SEARCH      = 4;
    public static final int FRET_SEARCH        = 5;
    public static final int SYBRGREEN_SEARCH   = 6;
    
    /**
     * Both codes here equal FRET_SEARCH, and the manual codes below begin at 6, the value of
     * SYBRGREEN_SEARCH.
     */
    public static final int TAQMAN_PRIMER_SEARCH       = 5;
    public static final int BEACON_PRIMER_SEARCH       = 5;
    
    public static final int MANNUAL_BEACON_SEARCH       = 6;
    public static final int MANNUAL_PRIMER_SEARCH       = 7;
    public static final int MANNUAL_TAQMAN_SEARCH       = 8;
    
    
    public static final int EVALUATE_TAQMAN_PRIMER      = 9;
    public static final int SEARCH_TAQMAN_ON_PRIMER     = 10;
    
    public static final int SYBR_PRIMER_LIST       = 1;
    public static final int BEACON_OPT_PRIMER_EXIST  = 2;
    
    public static final int ALPHA_PROBE_SEARCH = 11;
    
        
    //application indices
    public static final int AD_APP_INDEX                   = 0;
    public static final int BD_APP_INDEX                   = 1;
    public static final int XP_APP_INDEX                   = 2;
    
    public static final int HISTORY_ITEMS = 4;
    
    /**
     * The default of 10 lies between MIN_THREAD_COUNT and MAX_THREAD_COUNT below; a change to any
     * of the three should keep it inside that range.
     */
    public static final int DEFAULT_THREAD_COUNT = 10;
    public static final int MAX_LENGTH_RANGE              = 50000;
    
    //thread count limits
  	public static final int  MIN_THREAD_COUNT = 1;
  	public static final int  MAX_THREAD_COUNT = 100;
  	
  	public static final int UNCHECKED = 0;
  	public static final int CHECKED = 1;
  	
  	public static final int ANALYSIS = 0;
  	public static final int MULTIPLEXING = 1;
  	
    public static final int SEARCH_START_OF_WORD = 0;
    public static final int SEARCH_END_OF_WORD = 1;
    public static final int SEARCH_ANYWHERE = 2;
  	
    public static final int DEFAULT_ANALYSIS = 0;
    public static final int GENOME_ANALYSIS = 1;
    public static final int TILING_ANALYSIS = 2;
    public static final int RESEQUENCING_ANALYSIS = 3;
  	
    public static final String FOUND = "Found";
    
    public static final boolean TILING_PROBE_SEARCH = true;

    public static final String TIL_PRB_FOUND = "TPrbFound";
}
