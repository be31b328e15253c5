/*
 * Builds candidate tag sequences for the sense and antisense sides of a primer pair from the
 * parameters, together with display names and the number of bases each tag was padded by.
 * buildTags must run first. Before it runs, each sequence list holds one empty string, the names
 * are empty and the offsets are 0. It dispatches on tag type to fixed gateway variants, frame
 * padding or unpadded copies. Both padding paths append bases and drop any candidate whose final
 * three bases match a stop codon. Antisense sequences are reverse-complemented in every branch
 * except buildOtherAntiSense with stop-codon checking on.
 */
package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.GenTaggedPrimerParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagSequenceBuilder
{
   /**
    * Padding choices: one base completes a tag whose length leaves remainder 2 modulo 3, and a
    * dinucleotide completes one with remainder 1.
    */
   private static final String[] singleBases = { "A", "T", "G", "C" };
   private static final String[] dinucleotides = { "AA", "AT", "AG", "AC",
                                                   "TA", "TT", "TG", "TC",
                                                   "GA", "GT", "GG", "GC",
                                                   "CA", "CT", "CG", "CC" };

   private GenTaggedPrimerParams itsGenParams;

   private String itsSenseTagName;
   private String itsAntiSenseTagName;

   /**
    * Codons to exclude; each element's toString is compared with the last three bases of a padded
    * tag, so the list must be non-null whenever padding runs.
    */
   private List itsStopCodons;
   private List itsSenseTagSeqs = new ArrayList();
   private List itsAddiSenseTags = new ArrayList();
   private List itsAntiSenseTagSeqs = new ArrayList();
   private List itsAddiAntiSenseTags = new ArrayList();

   /**
    * Each offset counts the bases appended to the first entry of its list, which holds for every
    * entry because all candidates in one list share a length.
    */
   private int itsSenseTagOffset = 0;
   private int itsAddiSenseTagOffset = 0;
   private int itsAntiSenseTagOffset = 0;
   private int itsAddiAntiSenseTagOffset = 0;

   private final boolean itsEnabled = true;

   /**
    * The single empty string gives each side one usable entry when buildTags leaves that side
    * untouched; some branches remove it before adding, while others replace the whole list.
    */
   public TagSequenceBuilder( GenTaggedPrimerParams genParams, List stopCodons)
   {
      itsGenParams = genParams;
      itsStopCodons = stopCodons;

// Initialize all the variables
      itsSenseTagSeqs.add( "");
      itsAddiSenseTags.add( "");
      itsAntiSenseTagSeqs.add( "");
      itsAddiAntiSenseTags.add( "");
      itsSenseTagName = "";
      itsAntiSenseTagName = "";
   }

   public void buildTags()
   {
      boolean useSenseTag = itsGenParams.isUseSenseTag();
      boolean useAntiSenseTag = itsGenParams.isUseAntiSenseTag();

      // Type 0 uses gateway tags. Type 2 copies both other-tag sequences unpadded and ignores the
      // use flags. Type 3 pads only when the reading frame is maintained. Any other value pads
      // like maintained type 3 but keeps the stop-codon flag as given.
      if( itsGenParams.getTagType() == 0)
         buildGatewayTags( useSenseTag, useAntiSenseTag);
      else if( itsGenParams.getTagType() == 2)
      {
         itsSenseTagName = itsGenParams.getOtherSenseTagName();
         itsAntiSenseTagName = itsGenParams.getOtherAntiSTagName();

         // Removing the placeholder before adding leaves each list with exactly the one given
         // sequence on a first build.
         itsSenseTagSeqs.remove( 0);
         itsAntiSenseTagSeqs.remove( 0);

         String otherSenseTagSeq = itsGenParams.getOtherSenseTagSeq();
         itsSenseTagSeqs.add( otherSenseTagSeq);

         String antiSTagSeq = SequenceUtils.reverseComplement( itsGenParams.getOtherAntiSTagSeq());
         itsAntiSenseTagSeqs.add( antiSTagSeq);
      }
      else if( itsGenParams.getTagType() == 3)
      {
         // The flag is cleared on the shared parameters object before buildOtherTags, because
         // buildOtherAntiSense reads it to choose reverse-complementing; the change stays visible
         // to anything else holding these parameters.
         if( itsGenParams.isMaintainRFrame())
         {
            itsGenParams.setCheckStopCodon( false);
            buildOtherTags( useSenseTag, useAntiSenseTag);
         }
         else
         {
            if( useSenseTag)
            {
               itsSenseTagName = itsGenParams.getOtherSenseTagName();
// Build the Sense Other tag
               itsSenseTagSeqs.remove( 0);

               String otherSenseTagSeq = itsGenParams.getOtherSenseTagSeq();
               itsSenseTagSeqs.add( otherSenseTagSeq);
            }
            if( useAntiSenseTag)
            {
               itsAntiSenseTagName = itsGenParams.getOtherAntiSTagName();
// Build the Anti Sense Other tag
               itsAntiSenseTagSeqs.remove( 0);

               String anti = SequenceUtils.reverseComplement( itsGenParams.getOtherAntiSTagSeq());
               itsAntiSenseTagSeqs.add( anti);
            }
         }
      }
      else
         buildOtherTags( useSenseTag, useAntiSenseTag);
   }

// Build the Gateway Tags
   private void buildGatewayTags( boolean useSenseTag, boolean useAntiSenseTag)
   {
      if( useSenseTag)
         buildSenseGateway();

      if( useAntiSenseTag)
         buildAntiSenseGateway();
   }

   private void buildSenseGateway()
   {
// Build the Sense Gateway tag
      itsSenseTagName = itsGenParams.getCoreGatewaySenseTagName();

      String coreGatewaySenseTagSeq = itsGenParams.getCoreGatewaySenseTagSeq();
      // A core name exactly equal to TOPO followed by the registered sign takes frame padding
      // instead of the fixed variants.
      if( !itsSenseTagName.equals( "TOPO\u00ae"))
         itsSenseTagSeqs = buildTagVariants( coreGatewaySenseTagSeq, true);
      else
         itsSenseTagSeqs = buildFrameTags( coreGatewaySenseTagSeq);

      // A blank additional name leaves the core name alone; otherwise it is joined with a plus
      // sign.
      if( itsGenParams.getAddiGatewaySenseTagName().trim().length() > 0)
         itsSenseTagName += "+" + itsGenParams.getAddiGatewaySenseTagName();

      String addiGatewaySenseTagSeq = itsGenParams.getAddiGatewaySenseTagSeq();
      // Additional tags are always frame-padded. An empty additional sequence has remainder 0, so
      // its list is just the empty string and its offset 0.
      itsAddiSenseTags = buildFrameTags( addiGatewaySenseTagSeq);

      // If every candidate ends in a stop codon, the list is empty and get(0) throws
      // IndexOutOfBoundsException. Example: fixed sense variants give offset 2, and a 20-base
      // frame-padded tag (remainder 2) gives offset 1.
      if( itsSenseTagSeqs != null)
         itsSenseTagOffset = itsSenseTagSeqs.get( 0).toString().length() - coreGatewaySenseTagSeq.length();
      if( itsAddiSenseTags != null)
         itsAddiSenseTagOffset = itsAddiSenseTags.get( 0).toString().length()
                               - addiGatewaySenseTagSeq.length();
   }

   private void buildAntiSenseGateway()
   {
// Build the Anti Sense Gateway tag
      String coreGatewayAntiSTagSeq = itsGenParams.getCoreGatewayAntiSTagSeq();
      itsAntiSenseTagName = itsGenParams.getCoreGatewayAntiSTagName();
      List antiSList;
      if( !itsAntiSenseTagName.equals( "TOPO\u00ae"))
         antiSList = buildTagVariants( coreGatewayAntiSTagSeq, false);
      else
         antiSList = buildFrameTags( coreGatewayAntiSTagSeq);

      // Reverse-complementing moves the appended bases to the start of each antisense sequence;
      // the length-based offset is unchanged.
      if( antiSList != null)
      {
         Iterator it = antiSList.listIterator();
         List l = new ArrayList();
         while( it.hasNext())
            l.add( SequenceUtils.reverseComplement( it.next().toString()));
         itsAntiSenseTagSeqs = l;
      }
      else
         itsAntiSenseTagSeqs = antiSList;

      if( itsGenParams.getAddiGatewayAntiSTagName().trim().length() > 0)
         itsAntiSenseTagName += "+" + itsGenParams.getAddiGatewayAntiSTagName();

      String addiGatewayAntiSTagSeq = itsGenParams.getAddiGatewayAntiSTagSeq();
      itsAddiAntiSenseTags = buildFrameTags( addiGatewayAntiSTagSeq);

      if( itsAntiSenseTagSeqs != null)
         itsAntiSenseTagOffset = itsAntiSenseTagSeqs.get( 0).toString().length()
                               - coreGatewayAntiSTagSeq.length();
      if( itsAddiAntiSenseTags != null)
         itsAddiAntiSenseTagOffset = itsAddiAntiSenseTags.get( 0).toString().length()
                                   - addiGatewayAntiSTagSeq.length();
   }

// Build the Other Tags
   private void buildOtherTags( boolean useSenseTag, boolean useAntiSenseTag)
   {
      if( useSenseTag)
         buildOtherSense();
      if( useAntiSenseTag)
         buildOtherAntiSense();
   }

   private void buildOtherSense()
   {
      itsSenseTagName = itsGenParams.getOtherSenseTagName();

// Build the Sense Other tag
      String otherSense = itsGenParams.getOtherSenseTagSeq();
      itsSenseTagSeqs = buildFrameTags( otherSense);

      if( itsSenseTagSeqs != null)
         itsSenseTagOffset = itsSenseTagSeqs.get( 0).toString().length() - otherSense.length();
   }

   private void buildOtherAntiSense()
   {
      boolean isStopEnabled = itsGenParams.isCheckStopCodon();
      itsAntiSenseTagName = itsGenParams.getOtherAntiSTagName();

// Build the Anti Sense Other tag
      String otherAntiSTagSeq = itsGenParams.getOtherAntiSTagSeq();
      // Padding and stop-codon filtering run here whichever way the flag is set; the flag only
      // decides the orientation below.
      List frameTags = buildFrameTags( otherAntiSTagSeq);
// If stop codons are not needed to be checked, 
// that means we should take the reverse complement of the other anti-sense tag
      if( !isStopEnabled)
      {
         Iterator it = frameTags.listIterator();
         List l = new ArrayList();
         while( it.hasNext())
            l.add( SequenceUtils.reverseComplement( it.next().toString()));
         itsAntiSenseTagSeqs = l;
      }
      else
         itsAntiSenseTagSeqs = frameTags;

      if( itsAntiSenseTagSeqs != null)
         itsAntiSenseTagOffset = itsAntiSenseTagSeqs.get( 0).toString().length() - otherAntiSTagSeq.length();
   }

   public String getSenseTagName()
   {
      return( itsSenseTagName);
   }

   public String getAntiSenseTagName()
   {
      return( itsAntiSenseTagName );
   }

   public List getSenseTagSeqs()
   {
      return( itsSenseTagSeqs);
   }

   public List getAddiSenseTags()
   {
      return( itsAddiSenseTags);
   }

   public List getAntiSenseTagSeqs()
   {
      return( itsAntiSenseTagSeqs);
   }

   public List getAddiAntiSenseTags()
   {
      return( itsAddiAntiSenseTags);
   }

   public int getSenseTagOffset()
   {
      return( itsSenseTagOffset);
   }

   public int getAddiSenseTagOffset()
   {
      return( itsAddiSenseTagOffset);
   }

   public int getAntiSenseTagOffset()
   {
      return( itsAntiSenseTagOffset);
   }

   public int getAddiAntiSenseTagOffset()
   {
      return( itsAddiAntiSenseTagOffset);
   }

   /**
    * Pads a tag to the next multiple of three bases and keeps only the candidates whose last codon
    * is not a stop codon. Example: ATGTA has 5 bases, remainder 2, so it yields ATGTAA, ATGTAT,
    * ATGTAG and ATGTAC, minus any whose last three bases, such as TAA, appear in the list.
    */
   private List buildFrameTags( String aTag)
   {
      List frameTags = new ArrayList();
      String[] bases = singleBases;
      int frmSeqLen = aTag.length() % 3;
      // A tag already on a codon boundary, including the empty string, is returned alone without
      // checking its last codon.
      if( frmSeqLen == 0)
      {
         frameTags.add( aTag);
         return( frameTags);
      }

      if( frmSeqLen == 1)
         bases = dinucleotides;

      int len = bases.length;
      for( int i = 0; i < len; i++)
      {
         String genTag = aTag + bases[ i];
         // The final codon always exists because padding makes genTag at least three bases long.
         String codon = genTag.substring( genTag.length() - 3);
         boolean notContains = true;
         Iterator it = itsStopCodons.listIterator();
         while( it.hasNext())
         {
            if( it.next().toString().equals( codon))
            {
               notContains = false;
               break;
            }
         }

         if( notContains)
            frameTags.add( genTag);
      }

      return( frameTags);
   }

   /**
    * Unlike buildFrameTags, this always appends regardless of length: two bases for sense (16
    * candidates) or one for antisense (4), giving offset 2 or 1. A sense tag shorter than one base
    * or an antisense tag shorter than two makes substring throw.
    */
   private List buildTagVariants( String aTag, boolean isSense)
   {
      List frameTags = new ArrayList();
      String[] bases = singleBases;

      if( isSense)
         bases = dinucleotides;

      int len = bases.length;
      for( int i = 0; i < len; i++)
      {
         String genTag = aTag + bases[ i];
         String codon = genTag.substring( genTag.length() - 3);
         boolean notContains = true;
         Iterator it = itsStopCodons.listIterator();
         while( it.hasNext())
         {
            if( it.next().toString().equals( codon))
            {
               notContains = false;
               break;
            }
         }
         if( notContains)
            frameTags.add( genTag);
      }

      return( frameTags);
   }

}
