package com.braderen.common.blast.data;

/**
 * Blast Constants
 */
public interface IBlast {
  /**Specifies Program*/
  public final static String PROGRAM ="blastn";
  /**Specifies Default expected value*/ 
  public final static String DEFAULT_EXPECT_VALUE ="10";
	
  /** Specifies the eval value to be set when it's primer design */
  public final static String DEFAULT_EXPECT_VALUE_FOR_PRIMER = "0.01";
  /**Specifies Descriptions List*/
  public final static String[] DESCRIPTION_VALUE_LIST = 
    {"10","50","100","250","500"};
	
  /**Specifies Default Value in Descriptions*/
  public final static int DEFAULT_DESCRIPTION_INDEX = 2; // 100
	
  /** Specifies the default index */
  public final static int DEFAULT_DESCRIPTION_INDEX_FOR_PRIMER = 1; // 50
	
	
  /**Specifies Alignment List*/
  public final static String[] ALIGN_VALUE_LIST = 
    {"10","50","100","250","500"};
	
  /**Specifies Default Value in Alignments*/	
  public final static int DEFAULT_ALIGNMENT_INDEX = 1; //50
	
  /**Specifies Align View*/
  public final static String ALIGN_VIEW = "Pairwise";
    
  /** Specifies the Align view id*/
  public final static int ALIGN_VIEW_ID = 0;
	
  /**Specifies Default Value in NCBI_GI*/
  public final static boolean DEFAULT_NCBI_GI = true;
  
  /** specifies the default outputFormat*/
  public final static String DEFAULT_OUTPUT_FORMAT ="HTML";
    
  /**Specifies whether to filter Low Complexity Regions*/
  public final static boolean DEFAULT_FILTER =false;
  
  /** specifies an array of E values for expect field */  
  public final static String[] HUMAN_EXPECT_LIST = 
    {"0.0001","0.001","0.01","1","10"};
		
	
  /** specifies the default index in organism list*/
  public final static int DEFAULT_ORGANISM_INDEX = 0;
	
  /** specifies the default mRNA repeat state*/
  public final static boolean DEFAULT_HUMAN_REPEAT = false;
  
  /**Specifies Organism List*/
  public final static String[] ORG_NAME_ARRAY = 
    {
    "(none)",
    "Viruses [ORGN]",
    "Archaea [ORGN]",
    "Bacteria [ORGN]",
    "Eukaryota [ORGN]",
    "Viridiplantae [ORGN]",
    "Fungi [ORGN]",
    "Metazoa [ORGN]",
    "Arthropoda [ORGN]",
    "Vertebrata [ORGN]",
    "Mammalia [ORGN]",
    "Rodentia [ORGN]",
    "Primates [ORGN]",
    "Aeropyrum pernix [ORGN]",
    "Aquifex aeolicus [ORGN]", 
    "Arabidopsis thaliana [ORGN]",    
    "Bacillus subtilis [ORGN]",
    "Bos taurus [ORGN]",
    "Caenorhabditis elegans [ORGN]", 
    "Danio rerio [ORGN]",
    "Dictyostelium discoideum [ORGN]",
    "Drosophila melanogaster [ORGN]",
    "Escherichia coli [ORGN]",
    "Gallus gallus [ORGN]",
    "Homo sapiens [ORGN]", 
    "Human immunodeficiency virus type 1 [ORGN]",
    "Methanococcus jannaschii [ORGN]",
    "Mus musculus [ORGN]", 
    "Oryctolagus cuniculus [ORGN]",
    "Oryza sativa [ORGN]",
    "Ovis aries [ORGN]",
    "Plasmodium falciparum [ORGN]",
    "Rattus norvegicus [ORGN]", 
    "Saccharomyces cerevisiae [ORGN]",
    "Schizosaccharomyces pombe [ORGN]",
    "Simian immunodeficiency virus [ORGN]",
    "Synechocystis PCC6803 [ORGN]",
    "Takifugu rubripes [ORGN]",
    "Xenopus laevis [ORGN]",
    "Zea mays [ORGN]", 
    };

  /**Specifies NCBI Database List*/
  public final static String[] NCBI_DB_ARRAY = 
  {
   "nr",
   "est",
   "est_human",
   "est_mouse",
   "est_others",
   "gss",
   "htgs",
   "pat",
   "pdb",
   "month",
   "alu_repeats",
   "dbsts",
   "chromosome",
   "wgs",
  };
	
}
