/*
 * Finds primer pairs for a sequence by running a tagged primer search, and for search type 3
 * builds nested sets from two such searches. The inner search runs on the caller's parameters. The
 * shared parameter object is then switched to the outer-primer values, searched again with the
 * caller's avoided regions, and set back. Both result lists are rewrapped as nested pairs. The
 * filter step links each outer pair to the inner pairs lying inside it, numbers them, trims the
 * links and drops unlinked pairs. search must run before getResultPairs and getErrorMsg report
 * anything.
 */
package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.taggedprimers.data.NestedPrimerPair;
import com.braderen.common.taggedprimers.data.NestedPrimerParameters;
import com.braderen.common.taggedprimers.data.TaggedPrimerParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class NestedPrimerSearch {

    private SearchProgressModel progressModel;
    private GenTaggedPrimerParams primerParams;
    private ReactionConditions reactionConditions;
    private SelectedSeqInfo seqInfo;
    private String sequenceName;
    private String templateName;
    /**
     * Passed unchanged to every search this class runs.
     */
    private List excludedRegions;
    private CDSInfo cdsInfo;
    /**
     * Added to the avoid set only for the outer search of a nested run.
     */
    private List avoidedRegions;
    /**
     * Stays null until a search stores a list, and also when a nested run stops early;
     * getResultPairs turns null into an empty list.
     */
    private List resultPairs = null;
    /**
     * Overwritten by each underlying search, so after a nested run it holds the message of the
     * last search that actually ran.
     */
    private String errorMsg = "";

  public NestedPrimerSearch(SearchProgressModel pProgressModel, GenTaggedPrimerParams pPrimerParams,
      ReactionConditions pReactionConditions, SelectedSeqInfo pSeqInfo, String pSequenceName, String pTemplateName,
      List pExcludedRegions, CDSInfo pCDSInfo, List pAvoidedRegions) {
    primerParams = pPrimerParams;
    progressModel = pProgressModel;
    reactionConditions = pReactionConditions;
    seqInfo = pSeqInfo;
    sequenceName = pSequenceName;
    templateName = pTemplateName;
    excludedRegions = pExcludedRegions;
    cdsInfo = pCDSInfo;
    avoidedRegions = pAvoidedRegions;
  }

  /**
   * Any type other than 3 runs one plain tagged search with an empty avoid set and keeps its list
   * as it comes.
   */
  public void search() {
    HomologyAvoidRegions avoidRegions = new HomologyAvoidRegions();

    // search type 3 runs the nested (inner + outer) search
    if (primerParams.getTaggedSearchType() == 3)
      searchNestedPairs(avoidRegions);
    else
      resultPairs = runPrimerSearch(avoidRegions);
  }

  /**
   * Order matters here: the caller's values are saved before applyOuterPrimerParams overwrites
   * them in the shared object, and are written back right after the outer search, before its
   * result is checked.
   */
  private void searchNestedPairs(HomologyAvoidRegions avoidRegions) {
    // The caller's alternate count is kept aside because it is written back later and also caps
    // how many links each pair keeps in filterNestedPairs; the inner search itself runs with 50.
    int noOfSearchOligos = primerParams.getAlternateOligoCount();
    primerParams.setAlternateOligoCount(50);

    List innerPrimerPairs = runPrimerSearch(avoidRegions);

    if (innerPrimerPairs.size() == 0)
      return;

    setPairType(innerPrimerPairs, NestedPrimerPair.INNER_PRIMERPAIR);

    boolean itsUserReqdSenseTag = primerParams.isUseSenseTag();
    boolean itsUserReqdAntiSenseTag = primerParams.isUseAntiSenseTag();
    float idealTm = primerParams.getIdealTm();
    float tmTolerance = primerParams.getTmTolerance();
    float idealTa = primerParams.getIdealTa();
    float taTolerance = primerParams.getTaTolrence();
    int minLength = primerParams.getMinLength();
    int maxLength = primerParams.getMaxLength();

    applyOuterPrimerParams();

    // Avoided regions join the shared avoid set only now, so the inner search ran without them and
    // only the outer search honours them.
    avoidRegions.addAvoidedRegions(0, avoidedRegions);
    List outerPrimerPairs = runPrimerSearch(avoidRegions);

    primerParams.setUseSenseTag(itsUserReqdSenseTag);
    primerParams.setUseAntiSenseTag(itsUserReqdAntiSenseTag);
    primerParams.setIdealTm(idealTm);
    primerParams.setTmTolerance(tmTolerance);
    primerParams.setIdealTa(idealTa);
    primerParams.setTaTolrence(taTolerance);
    primerParams.setMinLength(minLength);
    primerParams.setMaxLength(maxLength);
    primerParams.setAlternateOligoCount(noOfSearchOligos);

    if (outerPrimerPairs.size() == 0)
      return;

    setPairType(outerPrimerPairs, NestedPrimerPair.OUTER_PRIMERPAIR);

    filterNestedPairs(outerPrimerPairs, innerPrimerPairs, noOfSearchOligos);
  }

  /**
   * Each call builds a new TaggedPrimerSearch over the same sequence, so it sees whatever
   * primerParams holds at that moment; the cast needs primerParams to be a TaggedPrimerParameters.
   */
  private List runPrimerSearch(AvoidRegions avoidRegions) {
    TaggedPrimerSearch primerSearch = new TaggedPrimerSearch(progressModel, (TaggedPrimerParameters) primerParams,
        reactionConditions, seqInfo, sequenceName, templateName, excludedRegions, cdsInfo, avoidRegions);

    primerSearch.search();
    errorMsg = primerSearch.getErrorMsg();

    return primerSearch.genResultData();
  }

  public List getResultPairs() {
    if (resultPairs == null)
      resultPairs = new ArrayList();
    
    return this.resultPairs;
  }

  /**
   * Replaces each entry in place with a NestedPrimerPair copy, so the list must allow set; the
   * pair number is reset to 0, which filterNestedPairs reads as not yet numbered.
   */
  protected void setPairType(List pPairs, int pType) {
    for (int loop0 = 0; loop0 < pPairs.size(); ++loop0) {
      PrimerPair primerPair = (PrimerPair) pPairs.get(loop0);

      NestedPrimerPair nestedPrimerPair = new NestedPrimerPair(primerPair);

      nestedPrimerPair.setPrimerPairNo(0);
      nestedPrimerPair.setType(pType);

      primerPair = (PrimerPair) pPairs.set(loop0, nestedPrimerPair);
    }
  }

  /**
   * The casts require primerParams to be a NestedPrimerParameters; tags are switched off for the
   * outer search and up to 1000 alternate oligos are requested.
   */
  protected void applyOuterPrimerParams() {
    primerParams.setUseSenseTag(false);
    primerParams.setUseAntiSenseTag(false);
    primerParams.setIdealTm(((NestedPrimerParameters) primerParams).getOuterPrimerTm());
    primerParams.setTmTolerance(((NestedPrimerParameters) primerParams).getOuterPrimerTmTolerance());
    primerParams.setIdealTa(((NestedPrimerParameters) primerParams).getOuterPrimerTa());
    primerParams.setTaTolrence(((NestedPrimerParameters) primerParams).getOuterPrimerTaTolerance());
    primerParams.setMinLength(((NestedPrimerParameters) primerParams).getOuterPrimerMinLength());
    primerParams.setMaxLength(((NestedPrimerParameters) primerParams).getOuterPrimerMaxLength());
    primerParams.setAlternateOligoCount(1000);
  }

  /**
   * One counter numbers both lists, so each pair number is unique across outer and inner pairs and
   * 0 keeps meaning not numbered.
   */
  protected void filterNestedPairs(List pOuterPrimerPairs, List pInnerPrimerPairs, int pNoOfAssociatedPP) {
    int primerPairNo = 0;
    int noOfOuterPairs = 0;

    for (int loop0 = 0; loop0 < pOuterPrimerPairs.size(); ++loop0) {

      // The check runs before each outer pair, so numbering stops once more than pNoOfAssociatedPP
      // outer pairs have numbers; with 5, up to 6 are numbered and later outer pairs keep 0 and no
      // links.
      if (noOfOuterPairs > pNoOfAssociatedPP)
        break;

      NestedPrimerPair outerOligoPair = (NestedPrimerPair) pOuterPrimerPairs.get(loop0);

      for (int loop1 = 0; loop1 < pInnerPrimerPairs.size(); ++loop1) {
        NestedPrimerPair innerOligoPair = (NestedPrimerPair) pInnerPrimerPairs.get(loop1);

        int outerFwdStartPos = outerOligoPair.getSensePrimer().getstartPos();
        int innerFwdStartPos = innerOligoPair.getSensePrimer().getstartPos();
        int outerRevStartPos = outerOligoPair.getAntiSensePrimer().getstartPos();
        int innerRevStartPos = innerOligoPair.getAntiSensePrimer().getstartPos();

        // An inner pair counts as nested if its forward start is at or after the outer one, its
        // reverse start at or before the outer one, and at least one end lies more than one base
        // inside; outer 10/300 rejects inner 11/299 but accepts 12/299.
        if ((innerFwdStartPos >= outerFwdStartPos) && (innerRevStartPos <= outerRevStartPos)
            && (innerFwdStartPos > (outerFwdStartPos + 1) || outerRevStartPos > (innerRevStartPos + 1))) {

          // Numbers are handed out on first match, so list order decides them.
          if (outerOligoPair.getPrimerPairNo() == 0) {
            ++primerPairNo;
            outerOligoPair.setPrimerPairNo(primerPairNo);
            ++noOfOuterPairs;
          }

          if (innerOligoPair.getPrimerPairNo() == 0) {
            ++primerPairNo;
            innerOligoPair.setPrimerPairNo(primerPairNo);
          }

          // The first partner found becomes the selected one; later matches do not replace it.
          if (outerOligoPair.getSelAssociatedPrimerPair() == 0)
            outerOligoPair.setSelAssociatedPrimerPair(innerOligoPair.getPrimerPairNo());

          if (innerOligoPair.getSelAssociatedPrimerPair() == 0)
            innerOligoPair.setSelAssociatedPrimerPair(outerOligoPair.getPrimerPairNo());

          outerOligoPair.addAssociatedPrimerPair(innerOligoPair.getPrimerPairNo());
          innerOligoPair.addAssociatedPrimerPair(outerOligoPair.getPrimerPairNo());
          // The inner list is trimmed after every match and the outer list after its whole inner
          // scan, each keeping the pNoOfAssociatedPP + 1 lowest numbers.
          innerOligoPair.optimizeAssoPrimersList(pNoOfAssociatedPP + 1);
        }
      }
      outerOligoPair.optimizeAssoPrimersList(pNoOfAssociatedPP + 1);
    }

    // Holds each inner pair number still linked from an outer pair, once and in ascending order.
    Set associatedPrimerPairsSet = new TreeSet();
    collectAssociatedPairs(pOuterPrimerPairs, associatedPrimerPairsSet);

    int selectedAssociatedPrimerPairIndex = -1;

    // collectAssociatedPairs has already removed unlinked outer pairs, so the first remaining one
    // is checked, and the loop below checks its selected inner pair.
    if (pOuterPrimerPairs.size() > 0) {
      NestedPrimerPair firstNestedPair = (NestedPrimerPair) pOuterPrimerPairs.get(0);
      firstNestedPair.setChecked(1);
      selectedAssociatedPrimerPairIndex = firstNestedPair.getSelAssociatedPrimerPair();
    }

    Iterator itr = pInnerPrimerPairs.iterator();

    while (itr.hasNext()) {
      NestedPrimerPair nestedPair = (NestedPrimerPair) itr.next();
      boolean isPresent = false;

      // An inner pair survives only if some remaining outer pair still lists its number after
      // trimming.
      for (int loop0 = 0; loop0 < associatedPrimerPairsSet.size(); ++loop0) {
        int primerPairIndex = ((Integer) associatedPrimerPairsSet.toArray()[loop0]).intValue();

        if (nestedPair.getPrimerPairNo() == primerPairIndex)
          isPresent = true;
      }
      if (isPresent == false)
        itr.remove();
      else if (nestedPair.getAssociatedPrimerPairList().size() == 0)
        itr.remove();
      else if (nestedPair.getPrimerPairNo() == selectedAssociatedPrimerPairIndex)
        nestedPair.setChecked(1);
    }

    // The outer list object itself becomes the result, with the surviving inner pairs appended
    // after the outer ones.
    resultPairs = pOuterPrimerPairs;
    resultPairs.addAll(pInnerPrimerPairs);

    if (resultPairs.size() == 0)
      this.errorMsg = PrimerBundle.getValue("NO_NESTED_PP_FOUND_MSG");
  }

  /**
   * Pools the link numbers of every pair into the given collection and removes, through the
   * iterator, each pair that has none.
   */
  private void collectAssociatedPairs(List pNestedOligoPairList, Collection pAssociatedPrimerPairsSet) {
    Iterator itr = pNestedOligoPairList.iterator();

    while (itr.hasNext()) {
      NestedPrimerPair nestedPair = (NestedPrimerPair) itr.next();
      Collection itsAssociatedPrimerPairsList = nestedPair.getAssociatedPrimerPairList();
      int noOfAssociatedPP = itsAssociatedPrimerPairsList.size();

      pAssociatedPrimerPairsSet.addAll(itsAssociatedPrimerPairsList);

      if (noOfAssociatedPP == 0)
        itr.remove();
    }
  }

  public String getErrorMsg() {
    return errorMsg;
  }
}
