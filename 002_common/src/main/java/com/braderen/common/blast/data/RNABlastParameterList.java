/*
 * Sets up the species parameter objects held by the base list for RNA searches, replacing their
 * database lists. For nematodes, flies, plants and yeasts it also replaces the genome lists. All
 * of this happens in the constructor, so every new list starts in RNA form, and species not
 * touched here keep the base list's settings.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;

/**
 * A class which has a list of each species BlastParameter object,
 * set up with the database and genome choices for RNA searches.
 */
public class RNABlastParameterList extends BlastParameterList implements Serializable
{
  static final long serialVersionUID = -243393282146885031L;

  public RNABlastParameterList()
  {
    itsEukBlastParamIndex = 5;
    // Each species gets its own array literal even where the contents match, so no two species
    // share an array.
    String arr1[] = {
                     "Ref RNA",
                     "Build RNA",
                     "Ab initio RNA" };
    itsHumanBlastParam.setDatabaseArr(arr1);
    String arr2[] = {
                     "Ref RNA",
                     "Build RNA",
                     "Ab initio RNA" };
    itsMouseBlastParam.setDatabaseArr(arr2);
    String arr3[] = {
                     "Ref RNA",
                     "Build RNA",
                     "Ab initio RNA" };
    itsRatBlastParam.setDatabaseArr(arr3);
    String arr4[] = {
                     "mRNA"
                    };
    itsArabidopsisBlastParam.setDatabaseArr(arr4);
    // The trailing comma adds no element, so this list holds one entry.
    String arr5[] = {
                     "mRNA sequences",
                    };
    itsNematodesBlastParam.setDatabaseArr(arr5);
    String arr6[] = {
                     "Caenorhabditis elegans"                   
    };
    itsNematodesBlastParam.setGenomeNameArr(arr6);
    String arr7[] = {
                     "mRNA"
                    };
    itsFliesBlastParam.setDatabaseArr(arr7);
    String fliesGenomes[] = {
                     "Drosophila melanogaster",
                     "Anopheles gambiae",
                     "All Species"
                    };
    itsFliesBlastParam.setGenomeNameArr(fliesGenomes);
    String arr8[] = {
                     "mRNA"
                    };
    itsPlantsBlastParam.setDatabaseArr(arr8);
    String arr9[] = {
                     "Oryza sativa (rice)"
                    };
    // Plants are narrowed to rice alone, the only plant genome that has an mRNA database in
    // PlantsBlastParam.
    itsPlantsBlastParam.setGenomeNameArr(arr9);
    String arr10[] = {
                     "mRNA"
                    };
    itsYeastsBlastParam.setDatabaseArr(arr10);
    String arr11[] = {
                     "Schizosaccharomyces pombe",
                     "Saccharomyces cerevisiae",
                     "All Yeast genomes",
                     "All Species",
                     "Magnaporthe grisea",
                     "Neurospora crassa"
                    };
    itsYeastsBlastParam.setGenomeNameArr(arr11);
  }
  
}
