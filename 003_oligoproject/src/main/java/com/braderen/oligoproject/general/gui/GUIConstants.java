package com.braderen.oligoproject.general.gui;

import java.awt.Color;

/**
 * The tab and column index fields are not final and have no initial values, so each one is 0 until
 * other code assigns it. Code that reads them too early will find 0.
 */
public class GUIConstants {
    /** Table tabs index. */
    public static int PRIMER_TAB;
    public static int PROBE_TAB;
    public static int BLAST_TAB;
    public static int SNP_TAB;
    public static int RESEQUENCING_RESULTS_TAB;
    public static int TAQMAN_TAB;
    public static int BEACON_TAB;
    public static int SYBRGREEN_TAB;
    public static int SEQPRIMER_TAB;
    public static int FRET_TAB;
    public static int SEQ_TAB;
    public static int ALPHA_PROBE_TAB;
    public static int INVITROPRIMER_TAB;
    public static int GENERATEDPROTEIN_TAB;
    public static int TAGGEDPRIMER_TAB;

    public static int GNSTATUS_COLUMN_INDEX;
    public static int SEQMODE_COLUMN_INDEX;
    /**
     * updateTable looks up the accession column of the sequence view model by this index, so it
     * must be set before a search runs.
     */
    public static int ACCNNO_COLUMN_INDEX;
    public static int PRIMER_COLUMN_INDEX;
    public static int PROBE_COLUMN_INDEX;
    public static int BEACON_COLUMN_INDEX;
    public static int TAQMAN_COLUMN_INDEX;
    public static int BLAST_COLUMN_INDEX;
    public static int SNPSTATUS_COLUMN_INDEX;
    public static int TEMPLATE_COLUMN_INDEX;
    public static int FRET_COLUMN_INDEX;
    /**
     * updateTable looks up the definition column by this index, so it must be set before a search
     * runs.
     */
    public static int DEFINITION_COLUMN_INDEX;
    public static int LENGTH_COLUMN_INDEX;
    public static int SEQNO_COLUMN_INDEX;
    public static int SOURCE_COLUMN_INDEX;
    public static int MSEQNO_COLUMN_INDEX;
    public static int START_FROM_COLUMN_INDEX;
    public static int SEQSTATUS_COLUMN_INDEX;
    public static int TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX;
    public static int GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX;
    public static int TILINGPROBESEARCHSTATUS_COLUMN_INDEX;
    public static int GENOMEPROBESEARCHSTATUS_COLUMN_INDEX;

    public static int PROJECTBLAST_COLUMN_INDEX;
    public static int RANGE_COLUMN_INDEX;

    public static int ALPHA_PROBE_COL_INDEX;

    public static int TAGGEDPRIMER_COLUMN_INDEX;

    public static int SEQUENCING_COLUMN_INDEX;

    public static int INVITRO_COLUMN_INDEX;

    public static int GENERATEDPROTEIN_COLUMN_INDEX;

    /**
     * BLAST column index for QC Primers.
     */
    public static int PPBLAST_COLUMN_INDEX = -1;
    
    /**
     * BLAST column index for Seq-seq Primers.
     */
    public static int AMPBLAST_COLUMN_INDEX = -1;
    
    /**
     * BLAST column index for Probes.
     */
    public static int PROBEBLAST_COLUMN_INDEX = -1;

    /** Constants to represent tab index for tables. */
    public static final int SEQ_VIEW_TAB = 0;
    /**
     * These are tab positions, separate from the table indexes below. FindSequenceDlg passes
     * SEQ_VIEW_TAB to getTable.
     */
    public static final int SEARCH_STATUS_TAB = 1;
    
    /**
     * Constants to represent table index.
     */
    
    public static final int SEQ_VIEW_TABLE = 0;
    public static final int SEQ_SEARCH_STATUS_TABLE = 1;
    /**
     * This has the same value, 2, as PRIMER_TABLE, so these table constants do not give every
     * table a different index.
     */
    public static final int RESEQ_PROBE_SRCH_STATUS_TABLE = 2;
    public static final int PRIMER_TABLE = 2;
    public static final int BEACON_PRIMER_TABLE = 3;
    public static final int TAQMAN_PRIMER_TABLE = 4;
    public static final int SEQ_PRIMER_TABLE = 5;
    public static final int PROBE_TABLE = 6;
    public static final int BEACON_TABLE = 7;
    public static final int SNP_TABLE = 8;
    public static final int ALPHA_TABLE = 9;
    public static final int TAGGED_PRIMER_TABLE = 10;
    public static final int SEQUENCING_PRIMER_TABLE = 11;
    public static final int INVITRO_PRIMER_TABLE = 12;
    public static final int GENERATEDPROTEIN_PRIMER_TABLE = 13;
    
    /** Constant for tiling probe search tab. */
    public static int TILING_PROBE_SEARCH_TAB;    
    

    /** Error color. */
    public final static Color ERROR_COLOR = new Color(0.75f, 0.f, 0.3f);
    
    /** Constant for new project file chooser. */
    public static final int NEW_PROJECT_FILECHOOSER = 1001;
    
    /** Constant for open project chooser. */
    public static final int OPEN_PROJECT_FILECHOOSER = 1002;
    
    /* Constant for import file chooser. */
    public static final int LOAD_SEQUENCE_FILECHOOSER = 1003;
    
    /* Constant for the open genome sequence. */
    public static final int OPEN_GENOME_SEQUENCE_FILECHOOSER = 1004;
    
    /* Constant for loading the masked sequence. */
    public static final int LOAD_MASKEDSEQUENCE_FILECHOOSER = 1005;
    
    /** Constant for the blast database location. */
    public static final int OPEN_DB_LOC_FILECHOOSER = 1006;

    /** Header font size. */
    public static int HEADER_FONT_SIZE = 12;

    /**
     * Cell background for Non-Editable text fields. 
     */
    public static Color DISABLED_BGCOLOR;
    
    /** Define the color for non editable text fields. */
    public static Color DISABLED_FONTCOLOR;
}
