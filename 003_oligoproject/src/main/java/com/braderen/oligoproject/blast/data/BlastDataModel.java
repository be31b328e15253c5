/*
 * Loads the BLAST setup for one use case from an XML file chosen by an integer code, builds a
 * four-level tree from it (root, search types, genome groups, genomes), and answers lookups by
 * search-type name and child indexes. The chosen groups, genomes and database names, plus the
 * current advanced settings, are kept in fields between calls. Getters read option lists and
 * default strings from the query handler through the advanced ID of a genome node or search-type
 * node. Setters and the default-parameter parsers fill the advanced fields, which the two getQuery
 * methods then turn into a URL query string. The search type and database names must be set before
 * the first getQuery(String, int, int, int) call.
 */
package com.braderen.oligoproject.blast.data;

import com.braderen.common.blast.data.AdvanceParameter;
import com.braderen.common.blast.data.GenomeGroupNode;
import com.braderen.common.blast.data.GenomeNode;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.blast.control.BlastQueryHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class BlastDataModel extends IBlastDataModel {

    /**
     * Code passed to the constructor that picks the XML file; 100 is the default, and the setter
     * changes only this number, not the handler already loaded.
     */
    public int itsBlastFor = 100;
    private String itsSearchType;
    private BlastQueryHandler itsBlastQueryHandler;
    /**
     * Used only as a holder for its DefaultTreeModel; every lookup in this class goes through
     * itsTree.getModel().
     */
    private JTree itsTree;
    /**
     * Shared cache: genomeDBNames(String, int, int) or setGenomeDBNames fills it, and getDataBase
     * and getQuery index into it with a database index.
     */
    private String[] itsSelectedDbNames;
    /**
     * Filled by fillSelectedGenomesList with GenomeNode objects and read by row in
     * getGenomeForGroup; null until the first fill.
     */
    private List itsSelectedGenomeList;
    private String itsAdvCmd;
    private String itsExpect;
    private String itsDescription;
    private String itsAlignment;
    /**
     * Starts as an empty string rather than null, so the non-nr branch of getQuery appends
     * "&FILTER=" with no value until setAdvanceParam sets it.
     */
    private String itsFilter = "";
    private String itsNcbiGi;
    private String itsHumanRepeats;
    private String itsOutputFormat;
    private double itsThreshldEVal;
    

    private String itsOrganismName;
    private String itsRepeatValue;
    private String itsScore;
    private String itsMaxSeq;
    private String itsGapCost;
    private String itsWordSize;
    /**
     * Only stored and returned through setOrganism and isOrganism; nothing else in this class
     * reads it.
     */
    private boolean isOrganism;


    /**
     * Starts as an empty HashMap; this class only stores and returns it.
     */
    private Map itsDBGenomeMap = new HashMap();

    /**
     * Codes 100, 101 to 103 and 107 pick MainBlast.xml, MainBlastForPP.xml and SpecialBlast.xml in
     * the DATA_FILES_FOLDER under the working directory; any other code leaves
     * itsBlastQueryHandler unassigned. An exception from the handler is printed and construction
     * goes on, and makeTree needs the handler, so it must run after the switch.
     */
    public BlastDataModel(int blastFor) {

        itsBlastFor = blastFor;
        try {
            switch (blastFor) {

                case 100:
                    itsBlastQueryHandler = new BlastQueryHandler(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "MainBlast.xml");
                    break;

                case 101:
                case 102:
                case 103:
                    itsBlastQueryHandler = new BlastQueryHandler(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "MainBlastForPP.xml");
                    break;

                case 107:
                    itsBlastQueryHandler = new BlastQueryHandler(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "SpecialBlast.xml");
                    break;


            }


        } catch (Exception e) {
            e.printStackTrace();
            
        }
        makeTree();
        // Runs after makeTree so the advanced fields hold their starting values, such as expect
        // 0.1 and output HTML, before any caller reads them.
        setDefaultValues();
        
    }
    
    
    

    public String getAlignment() {
        return itsAlignment;
    }

    public void setAlignment(String alignment) {
        itsAlignment = alignment;
    }

    public String getDescription() {
        return itsDescription;
    }

    public void setDescription(String description) {
        itsDescription = description;
    }

    public String getNcbiGi() {
        return itsNcbiGi;
    }

    /**
     * *************method for HTML / Text / XML File
     */
    public String getOutputFormat() {
        return itsOutputFormat;
    }

    public void setOutputFormat(String format) {
        itsOutputFormat = format;
    }


    /**
     * *******method for Threshold E - Value*************
     */
    public double getThreshldEVal() {
        return itsThreshldEVal;
    }

    /**
     * Takes a float that is widened to double when stored; getDefaultAdvParam copies the stored
     * value into the parameter object.
     */
    public void setThreshEVal(float val) {
        itsThreshldEVal = val;
    }

    /**
     * The root is a GenomeGroupNode named SupportedGenomeGroups, and the handler's children for
     * that name are placed at indexes 0 to n-1 in order. makeChildNode depends on that order,
     * because it finds each inserted node again by the same index.
     */
    private void makeTree() {

        GenomeGroupNode root = new GenomeGroupNode("SupportedGenomeGroups");
        DefaultTreeModel model = new DefaultTreeModel(root);
        itsTree = new JTree(model);

        DefaultMutableTreeNode[] childNodeList = itsBlastQueryHandler.getChildList("SupportedGenomeGroups");
        for (int i = 0; i < childNodeList.length; i++) {
            model.insertNodeInto(childNodeList[i], root, i);
        }
        makeChildNode(root, childNodeList);

    }

    /**
     * Recursive descent: for each node in nodeArray, the node's text is the key passed to
     * getChildList. The matching model child is the one at the same index i under parent, because
     * the caller inserted nodeArray in that order. A null or empty child list ends the descent on
     * that branch. Tree depth therefore follows the handler data: a node whose name returns
     * children gains a further level.
     */
    private void makeChildNode(TreeNode parent, DefaultMutableTreeNode[] nodeArray) {
        int j = 0;

        TreeModel model = itsTree.getModel();

        for (int i = 0; i < nodeArray.length; i++) {

            DefaultMutableTreeNode[] childNodeArray = itsBlastQueryHandler.getChildList(nodeArray[i].toString());

            if (childNodeArray != null) {
                if (childNodeArray.length != 0) {

                    TreeNode childNode = (TreeNode) model.getChild(parent, i);
                    addChildToParent(childNode, childNodeArray);

                    makeChildNode(childNode, childNodeArray);

                }
            }
        }

    }

    /**
     * Inserts the array in order at positions 0 to n-1, which keeps the index match that
     * makeChildNode relies on. The cast requires parent to be a MutableTreeNode.
     */
    private void addChildToParent(TreeNode parent, DefaultMutableTreeNode[] childNodeArray) {

        DefaultTreeModel model = (DefaultTreeModel) itsTree.getModel();

        for (int i = 0; i < childNodeArray.length; i++) {
            model.insertNodeInto(childNodeArray[i], (MutableTreeNode) parent, i);
        }
    }

    /**
     * Public, so callers can reset the advanced fields again later. It touches only the command,
     * expect, description, alignment, output format and threshold; filter, organism and the
     * nr-only fields keep their values.
     */
    public void setDefaultValues() {
        itsAdvCmd = "";
        itsExpect = "0.1";
        itsDescription = "10";
        itsAlignment = "10";
        itsOutputFormat = "HTML";
        itsThreshldEVal = 0.0d;

    }


    public int getBlastFor() {
        return itsBlastFor;
    }

    public void setBlastFor(int blastFor) {
        itsBlastFor = blastFor;
    }

    public void setSearchType(String searchType) {
        itsSearchType = searchType;
    }

    public String getSearchType() {
        return itsSearchType;
    }

    /**
     * Returns the names of the root's children, the search types, in tree order; those names are
     * the keys that getSearchTypeNode matches.
     */
    public String[] getSearchTypes() {
        MutableTreeNode root = (MutableTreeNode) itsTree.getModel().getRoot();
        String[] searchTypes = new String[root.getChildCount()];
        for (int i = 0; i < root.getChildCount(); i++) {
            searchTypes[i] = root.getChildAt(i).toString();
        }
        return searchTypes;
    }

    /**
     * *********getting Genome Groups********************
     */
    public String[] getGenomeGroups(String searchType) {
        // getSearchTypeNode returns null for an unknown name and the result is used directly, so
        // searchType must name an existing search type.
        TreeNode rootNode = this.getSearchTypeNode(searchType);
        String[] parentList = new String[rootNode.getChildCount()];

        for (int i = 0; i < rootNode.getChildCount(); i++) {
            parentList[i] = rootNode.getChildAt(i).toString();

        }
        return parentList;
    }

    /**
     * *********getting Number of Genome********************
     */
    public int getNum_Genome(int genomeCount) {
        TreeModel model = itsTree.getModel();
        TreeNode rootNode = (TreeNode) model.getRoot();
        TreeNode node = rootNode.getChildAt(genomeCount);
        return model.getChildCount(node);


    }

    /**
     * Goes two levels down through index 0 each time, so it returns the name of the first genome
     * in the first group of the search type; an empty group makes getChildAt throw.
     */
    public String getDefaultGenome(String searchType) {

        TreeNode rootNode = this.getSearchTypeNode(searchType);
        TreeModel model = itsTree.getModel();
        TreeNode newRootNode = (TreeNode) model.getChild(rootNode, 0);
        TreeNode defalutNode = newRootNode.getChildAt(0);
        return defalutNode.toString();

    }

    /**
     * genomeCount picks the group under the search type and parentCount the genome inside it;
     * getGenome("x", 1, 0) names the first genome of the second group.
     */
    public String getGenome(String searchType, int genomeCount, int parentCount) {
        TreeNode rootNode = this.getSearchTypeNode(searchType);
        TreeModel model = itsTree.getModel();
        TreeNode newRootNode = (TreeNode) model.getChild(rootNode, genomeCount);
        TreeNode newNode = newRootNode.getChildAt(parentCount);
        return newNode.toString();
    }

    /**
     * Reads the list built by the last fillSelectedGenomesList call, so that call must come first.
     */
    public String getGenomeForGroup(int rowNum) {

        return itsSelectedGenomeList.get(rowNum).toString();

    }

    /**
     * Same walk as getGenome, but it returns the node itself, which callers cast to GenomeNode to
     * reach its advanced ID, database names and default database index.
     */
    private TreeNode getGenomeNode(String searchType, int genomeCount, int parentCount) {
        TreeNode rootNode = this.getSearchTypeNode(searchType);
        TreeModel model = itsTree.getModel();
        TreeNode newRootNode = (TreeNode) model.getChild(rootNode, genomeCount);
        TreeNode newNode = null;
        if (newRootNode.getChildAt(parentCount) != null) {
            newNode = newRootNode.getChildAt(parentCount);
        }
        return newNode;
    }

    /**
     * ***********getting Default Database Index******************
     */
    public int getDefDbIndx(String searchType, int genomeCount, int parentCount) {
        // Returns 0 at once when the search type has no groups, so a search type with no genomes
        // still yields a usable index.
        TreeNode rootNode = this.getSearchTypeNode(searchType);
        if (rootNode.getChildCount() == 0) {
            return 0;
        }
        TreeModel model = itsTree.getModel();
        TreeNode newRootNode = (TreeNode) model.getChild(rootNode, genomeCount);
        GenomeNode genomeNode = (GenomeNode) newRootNode.getChildAt(parentCount);
        return genomeNode.getDefDbIndx();
    }

    /**
     * **********getting searchTypeNode, or null if there is none**************
     */
    private TreeNode getSearchTypeNode(String searchType) {
        // Exact, case-sensitive match on the child's toString; the first match wins.
        MutableTreeNode root = (MutableTreeNode) itsTree.getModel().getRoot();

        for (int i = 0; i < root.getChildCount(); i++) {
            if (searchType.equals(root.getChildAt(i).toString())) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * ********getting Data Base Names*************
     */
    public String[] genomeDBNames(String searchType, int rootIndx, int parentIndx) {

        // Caches the genome's database names in itsSelectedDbNames, so a later getDataBase or
        // getQuery call uses this genome's list.
        GenomeNode itsNewRootNode = (GenomeNode) getGenomeNode(searchType, rootIndx, parentIndx);
        itsSelectedDbNames = itsNewRootNode.getDbNames();

        return itsSelectedDbNames;
    }

    /**
     * Returns the list cached by the last lookup or setter, without walking the tree.
     */
    public String[] genomeDBNames() {

        return itsSelectedDbNames;
    }




    public void setGenomeDBNames(String[] names) {
        itsSelectedDbNames = names;
    }

    public void setDBGenomeMap(Map dbGenomeMap) {
        this.itsDBGenomeMap = dbGenomeMap;
    }

    public Map getDBGenomeMap() {
        return itsDBGenomeMap;
    }

    /**
     * Returns the display names of every genome in the group at rootIndx under the search type, in
     * tree order.
     */
    public String[] getAllGenomesAt(String searchType, int rootIndx) {
        TreeNode rootNode = this.getSearchTypeNode(searchType);
        TreeModel model = itsTree.getModel();
        TreeNode newRootNode = (TreeNode) model.getChild(rootNode, rootIndx);
        int childCount = newRootNode.getChildCount();
        String[] childArray = new String[childCount];

        for (int i = 0; i < childCount; i++) {
            childArray[i] = newRootNode.getChildAt(i).toString();
        }
        return childArray;
    }

    public BlastQueryHandler getBlastHandler() {
        return itsBlastQueryHandler;

    }

    /**
     * Replaces the list on each call rather than appending, so rows always belong to the last
     * group chosen.
     */
    public void fillSelectedGenomesList(String searchType, int rootNum) {
        TreeNode rootNode = this.getSearchTypeNode(searchType);
        TreeModel model = itsTree.getModel();
        TreeNode newRootNode = (TreeNode) model.getChild(rootNode, rootNum);
        int childCount = newRootNode.getChildCount();
        itsSelectedGenomeList = new Vector<GenomeNode>();

        for (int i = 0; i < childCount; i++) {
            Object obj = model.getChild(newRootNode, i);
            itsSelectedGenomeList.add((GenomeNode) obj);

        }
    }

    /**
     * Indexes the cached array directly, so a valid database index from the last genomeDBNames
     * call is needed.
     */
    public String getDataBase(int dataBaseIndx) {
        return itsSelectedDbNames[dataBaseIndx];
    }

    /**
     * Starts from the handler's RID query for the chosen database and genome. The search type
     * stored by setSearchType, not the searchType argument, decides between the nr form and the
     * plain form, and setSearchType must have been called first.
     */
    public String getQuery(String searchType, int rootNum, int parentNum, int dataBaseIndx) {
        TreeNode genomeNode = getGenomeNode(searchType, rootNum, parentNum);

        // The handler's nr flag is set before getRidQuery, so the base string is built in the nr
        // form when itsSearchType is "nr Database BLAST".
        if (itsSearchType.equals("nr Database BLAST")) {
            itsBlastQueryHandler.setIsNRBLAST(true);
        } else {
            itsBlastQueryHandler.setIsNRBLAST(false);
        }

        String returnString = itsBlastQueryHandler.getRidQuery(itsSelectedDbNames[dataBaseIndx], (GenomeNode) genomeNode);


        //for nr Database BLAST
        if (itsSearchType.equals("nr Database BLAST")) {
            returnString += "&EQ_MENU=" + itsOrganismName;
            // itsHumanRepeats is null unless setStandardAdvanceParam was called with filtering on,
            // so the FILTER pair is appended only in that case.
            if (itsHumanRepeats != null) {
                returnString += "&FILTER=" + itsHumanRepeats;
            }

        }

        if (itsAdvCmd != null) {
            itsAdvCmd = itsAdvCmd.trim();
        }

        if (itsSearchType.equals("nr Database BLAST")) {
            // The nr branch appends the word size, filter, repeats, expect, scores, max sequences
            // and gap costs from the fields filled by getDefaultAdvParam or the setters, followed
            // by a long fixed parameter list. Like the plain branch, it ends with an empty QUERY=
            // parameter.
            returnString += "&WORD_SIZE=" + itsWordSize +
                    "&FILTER=" + itsFilter + "&FILTER=m&REPEATS=" + itsRepeatValue + "&EXPECT=" + itsExpect + "&MATCH_SCORES=" + itsScore + "&MAX_NUM_SEQ=" + itsMaxSeq + "&GAPCOSTS=" + itsGapCost + "&SHORT_QUERY_ADJUST=on&NUM_OVERVIEW=100&TEMPLATE_LENGTH=18&QUERY_FROM=&SAVED_PSSM=&ALIGNMENT_VIEW=Pairwise&ALIGNMENTS=" + "100" + "&SAVED_SEARCH=true&USER_DEFAULT_MATCH_SCORES=0&PHI_PATTERN=&FORMAT_EQ_TEXT=&UNIQ_DEFAULTS_NAME=&TWO_HITS=&EXPECT_HIGH=&FORMAT_ORGANISM=&QUERYFILE=&USER_DEFAULT_PROG_TYPE=megaBlast&QUERY_TO=&GENETIC_CODE=1&NCBI_GI=&MATRIX_NAME=PAM30&SELECTED_PROG_TYPE=blastn&QUERY_INDEX=0&COMPOSITION_BASED_STATISTICS=0&PSSM=&FORMAT_TYPE=HTML&MASK_COLOR=1&SHOW_OVERVIEW=on&DESCRIPTIONS=" + "100" + "&TEMPLATE_TYPE=0&EQ_TEXT=&DEFAULT_PROG=megaBlast&PAGE_TYPE=BlastSearch&NEW_VIEW=on&MASK_CHAR=2&RUN_PSIBLAST=&MEGABLAST=&GET_SEQUENCE=on&EXPECT_LOW=&FORMAT_OBJECT=Alignment&JOB_TITLE=&BLAST_PROGRAMS=blastn&DBTYPE=gc&SHOW_LINKOUT=on&I_THRESH=&BLAST_SPEC=&QUERY_BELIEVE_DEFLINE=&db=nucleotide" + "&NUM_OPTS_DIFFS=0&NUM_DIFFS=1" + "&QUERY=";

        } else {

            returnString += "&FILTER=" + itsFilter + "&OTHER_ADVANCED=" + itsAdvCmd + "&EXPECT=" + itsExpect + "&DESCRIPTIONS=" + itsDescription + "&ALIGNMENTS=" + itsAlignment + "&QUERY=";

        }

        StringBuffer buffer = new StringBuffer(returnString);


        // The scan runs on the unchanged returnString while the replacements go into buffer; each
        // replacement swaps one character for one, so the indexes in both stay aligned. For
        // example, a gap cost "5 2" becomes "5+2".
        for (int id = returnString.indexOf(" "); id != -1; id = returnString.indexOf(' ', id + 1)) {
            buffer.replace(id, id + 1, "+");
        }

        return buffer.toString();
    }

    /**
     * Uses the genome-level advanced ID when the indexes lead to a genome node and otherwise the
     * search type's ID. The other option getters below follow the same pattern and differ only in
     * the handler method they call.
     */
    public String[] getExpect(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);

        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] expectArr;

        if (genomeNode != null) {
            expectArr = itsBlastQueryHandler.getExpectArr(genomeNode.getAdvID());
        } else {
            expectArr = itsBlastQueryHandler.getExpectArr(searchTypeGrpNode.getAdvID());
        }


        return expectArr;
    }

    /**
     * Search-type-only form: it always reads the search type's own advanced ID, with no genome
     * lookup.
     */
    public String[] getExpect(String searchType) {
        GenomeGroupNode searchTypeNode = (GenomeGroupNode) getSearchTypeNode(searchType);
        return itsBlastQueryHandler.getExpectArr(searchTypeNode.getAdvID());
    }

    public String[] getOrganism(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);

        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] organismArr;

        if (genomeNode != null) {
            organismArr = itsBlastQueryHandler.getOrganismArr(genomeNode.getAdvID());
        } else {
            organismArr = itsBlastQueryHandler.getOrganismArr(searchTypeGrpNode.getAdvID());
        }
        return organismArr;
    }

    public String[] getRepeats(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);
        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] repeatsArr;

        if (genomeNode != null) {
            repeatsArr = itsBlastQueryHandler.getRepeatsArr(genomeNode.getAdvID());
        } else {
            repeatsArr = itsBlastQueryHandler.getRepeatsArr(searchTypeGrpNode.getAdvID());
        }
        return repeatsArr;
    }

    public String[] getRepeatsValues(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);
        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] repeatsValuesArr;

        if (genomeNode != null) {
            repeatsValuesArr = itsBlastQueryHandler.getRepeatsValuesArr(genomeNode.getAdvID());
        } else {
            repeatsValuesArr = itsBlastQueryHandler.getRepeatsValuesArr(searchTypeGrpNode.getAdvID());
        }
        return repeatsValuesArr;
    }

    public String[] getScore(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);
        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] scoreArr;

        if (genomeNode != null) {
            scoreArr = itsBlastQueryHandler.getScoreArr(genomeNode.getAdvID());
        } else {
            scoreArr = itsBlastQueryHandler.getScoreArr(searchTypeGrpNode.getAdvID());
        }
        return scoreArr;
    }

    /**
     * costType goes to the handler unchanged, together with whichever advanced ID was chosen.
     */
    public String[] getGapCost(String searchType, int rootNum, int parentNum, int costType) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);
        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] gapCostArr;

        if (genomeNode != null) {
            gapCostArr = itsBlastQueryHandler.getGapCostArr(genomeNode.getAdvID(), costType);
        } else {
            gapCostArr = itsBlastQueryHandler.getGapCostArr(searchTypeGrpNode.getAdvID(), costType);
        }
        return gapCostArr;
    }

    public String[] getMaxSeq(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);
        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] maxSeqArr;

        if (genomeNode != null) {
            maxSeqArr = itsBlastQueryHandler.getMaxSeqArr(genomeNode.getAdvID());
        } else {
            maxSeqArr = itsBlastQueryHandler.getMaxSeqArr(searchTypeGrpNode.getAdvID());
        }
        return maxSeqArr;
    }

    public String[] getDescription(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);

        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;
        String[] descriptionArr;

        if (genomeNode != null) {
            descriptionArr = itsBlastQueryHandler.getDescriptionArr(genomeNode.getAdvID());
        } else {
            descriptionArr = itsBlastQueryHandler.getDescriptionArr(searchTypeGrpNode.getAdvID());
        }

        return descriptionArr;
    }

    public String[] getDescription(String searchType) {
        GenomeGroupNode searchTypeNode = (GenomeGroupNode) getSearchTypeNode(searchType);
        return itsBlastQueryHandler.getDescriptionArr(searchTypeNode.getAdvID());

    }

    /**
     * For every search type other than the three local ones ("Local Database BLAST", "Desktop
     * BLAST" and "Project Blast"), the filter, NCBI GI and output format are looked up for the
     * chosen genome. itsNcbiGi keeps its previous value when itsNcbiGiBool is false.
     * itsOutputFormat is then assigned from format in every case, so the caller's format is the
     * value that stays.
     */
    public void setAdvanceParam(String cmd, String expect, String alignment, String description, boolean itsFilterBool, boolean itsNcbiGiBool, String searchType, int rootNum, int parentNum, String format, double eVal) {
        
        itsAdvCmd = cmd;
        itsExpect = expect;

        if (!(searchType.equals("Local Database BLAST")) && !(searchType.equals("Desktop BLAST")) && !(searchType.equals("Project Blast"))) {

            GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);

            if (itsFilterBool) {
                itsFilter = itsBlastQueryHandler.getFilter(genomeNode);
            } else {
                itsFilter = "";
            }
            if (itsNcbiGiBool) {
                itsNcbiGi = itsBlastQueryHandler.getNcbiGi(genomeNode.getAdvID());
            }
            itsOutputFormat = itsBlastQueryHandler.getOutputFormat(genomeNode.getAdvID());
        }
        itsOutputFormat = format;
        itsDescription = description;
        itsAlignment = alignment;
        itsThreshldEVal = eVal;
    }

    /**
     * itsHumanRepeats is only set when _filter is true. Otherwise it is cleared to null, so
     * getQuery does not append it.
     */
    public void setStandardAdvanceParam(String organismName, boolean _filter, String searchType, int rootNum, int parentNum) {

        
        itsOrganismName = organismName;
        // With _filter true, the genome node found here is passed to the handler, so the indexes
        // must lead to a real genome.
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);
        if (_filter) {
            itsHumanRepeats = itsBlastQueryHandler.getHumanRepeats(genomeNode);
        } else {
            itsHumanRepeats = null;
        }
    }

    /**
     * The handler returns one comma-separated string of key=value pairs for the genome's advanced
     * ID; getDefaultAdvParam splits it.
     */
    public String getDefaultValues(String searchType, int rootNum, int parentNum) {
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);

        return itsBlastQueryHandler.getDefaultValues(genomeNode.getAdvID());
    }

    public String getDefaultValues(String searchType) {
        GenomeGroupNode searchTypeNode = (GenomeGroupNode) getSearchTypeNode(searchType);

        return itsBlastQueryHandler.getDefaultValues(searchTypeNode.getAdvID());
    }

    /**
     * Splits the genome's default string on commas and reads the tokens in a fixed order: advanced
     * options, expect, filter, description, alignment, NCBI GI and output format, with seven more
     * for nr. Each value is the text after the first '='; with no '=' present, indexOf gives -1
     * and the whole token is kept. Missing tokens make nextToken throw NoSuchElementException.
     * Parsed values also overwrite the matching fields, so the next getQuery uses them.
     */
    public AdvanceParameter getDefaultAdvParam(String searchType, int rootNum, int parentNum) {
        String defaultValueStr = getDefaultValues(searchType, rootNum, parentNum);


        StringTokenizer st = new StringTokenizer(defaultValueStr, ",");

        String advOption = new String(st.nextToken());
        itsAdvCmd = advOption.substring(advOption.indexOf("=") + 1).trim();

        String expect = new String(st.nextToken());
        itsExpect = expect.substring(expect.indexOf("=") + 1).trim();

        String filter = new String(st.nextToken());
        // Not trimmed, so the token must read exactly "yes" after '=' for filtering to be on; "
        // yes" counts as no.
        filter = filter.substring(filter.indexOf("=") + 1);

         boolean filterBool;
            if (filter.equals("yes")) {
                filterBool = true;
            } else {
                filterBool = false;
            }

        String description = new String(st.nextToken());
        itsDescription = description.substring(description.indexOf("=") + 1).trim();

        String alignment = new String(st.nextToken());
        itsAlignment = alignment.substring(alignment.indexOf("=") + 1).trim();

        String ncbiGi = new String(st.nextToken());
        ncbiGi = ncbiGi.substring(ncbiGi.indexOf("=") + 1);

        boolean ncbiGiBool;
            if (ncbiGi.equals("yes")) {
                ncbiGiBool = true;
            } else {
                ncbiGiBool = false;
            }

        String outputFormat = new String(st.nextToken());
        itsOutputFormat = outputFormat.substring(outputFormat.indexOf("=") + 1).trim();

        AdvanceParameter param = new AdvanceParameter();
        param.setAdv_AdvOptions(itsAdvCmd);
        param.setAdv_Alignment(itsAlignment);
        param.setAdv_Filter(filterBool);
        param.setAdv_NcbiGi(ncbiGiBool);
        param.setDescription(itsDescription);
        param.setExpect(itsExpect);
        param.setOutputFormat(itsOutputFormat);
        // The threshold is not in the default string; the parameter gets whatever itsThreshldEVal
        // already holds.
        param.setThrshldEVal(itsThreshldEVal);

        // The search type passed in here, not itsSearchType, decides whether the seven extra nr
        // tokens are read; a shorter string for an nr search throws.
        if (searchType.equals("nr Database BLAST")) {

            
            String organismName = new String(st.nextToken());
            itsOrganismName = organismName.substring(organismName.indexOf("=") + 1).trim();

            String humanRepeats = new String(st.nextToken());
            humanRepeats = humanRepeats.substring(humanRepeats.indexOf("=") + 1);
            boolean humanRepeatsBool;
            if (humanRepeats.equals("yes")) {
                humanRepeatsBool = true;
            } else {
                humanRepeatsBool = false;
            }
            
            // Only the boolean is stored in the parameter object; itsHumanRepeats is left
            // unchanged and is set only through setStandardAdvanceParam.
            param.setHumanRepeats(humanRepeatsBool);
            param.setOrganismName(itsOrganismName);

            String repeatsValue = new String(st.nextToken());
            itsRepeatValue = repeatsValue.substring(repeatsValue.indexOf("=") + 1).trim();

            String score = new String(st.nextToken());
            // Because commas split the default string, a score holding a comma can only arrive
            // written with '/', which is turned into ',' here; for example, 2/-3 becomes 2,-3.
            itsScore = score.substring(score.indexOf("=") + 1).trim().replace('/', ',');

            String gapCost = new String(st.nextToken());
            gapCost = gapCost.substring(gapCost.indexOf("=") + 1).trim();

            int[] gapCosts = new int[2];
            // A token such as "Existence:5 Extension:2" gives gapCosts {5, 2}, stored as "5 2";
            // getQuery later writes it as "5+2".
            extractString(gapCost, gapCosts);
            itsGapCost = "" + gapCosts[0] + " " + gapCosts[1];

            String maxSeq = new String(st.nextToken());
            itsMaxSeq = maxSeq.substring(maxSeq.indexOf("=") + 1).trim();

            String wordSize = new String(st.nextToken());
            itsWordSize = wordSize.substring(wordSize.indexOf("=") + 1).trim();

           
            param.setRepeatValue(itsRepeatValue);
            param.setMaxSeq(itsMaxSeq);
            param.setScore(itsScore);
            param.setGapCost(itsGapCost);
            param.setWordSize(itsWordSize);
        }

        return param;
    }

    /**
     * Reads the same seven leading tokens as the genome form, but from the search type's default
     * string; it sets no threshold and no nr fields, so those fields keep their earlier values.
     */
    public AdvanceParameter getDefaultAdvParam(String searchType) {
        String defaultValueStr = getDefaultValues(searchType);
        StringTokenizer st = new StringTokenizer(defaultValueStr, ",");

        String advOption = new String(st.nextToken());
        itsAdvCmd = advOption.substring(advOption.indexOf("=") + 1).trim();

        String expect = new String(st.nextToken());
        itsExpect = expect.substring(expect.indexOf("=") + 1).trim();

        String filter = new String(st.nextToken());
        filter = filter.substring(filter.indexOf("=") + 1);
        boolean filterBool;
        if (filter.equals("yes")) {
            filterBool = true;
        } else {
            filterBool = false;
        }

        String description = new String(st.nextToken());
        itsDescription = description.substring(description.indexOf("=") + 1).trim();

        String alignment = new String(st.nextToken());
        itsAlignment = alignment.substring(alignment.indexOf("=") + 1).trim();

        String ncbiGi = new String(st.nextToken());
        ncbiGi = ncbiGi.substring(ncbiGi.indexOf("=") + 1);
        boolean ncbiGiBool;
        if (ncbiGi.equals("yes")) {
            ncbiGiBool = true;
        } else {
            ncbiGiBool = false;
        }

        String outputFormat = new String(st.nextToken());
        itsOutputFormat = outputFormat.substring(outputFormat.indexOf("=") + 1).trim();

        AdvanceParameter param = new AdvanceParameter();
        param.setAdv_AdvOptions(itsAdvCmd);
        param.setAdv_Alignment(itsAlignment);
        param.setAdv_Filter(filterBool);
        param.setAdv_NcbiGi(ncbiGiBool);
        param.setDescription(itsDescription);
        param.setExpect(itsExpect);
        param.setOutputFormat(itsOutputFormat);

        return param;
    }

    public String getQuery(String searchType, String dataLib) {
        String output = "";
        // Only the value "XML" adds ALIGNMENT_VIEW=7; any other format adds nothing.
        if (itsOutputFormat.equals("XML")) {
            output = "&ALIGNMENT_VIEW=7";
        }

        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        // Builds on the search type's RID query alone, with no genome or cached database names;
        // dataLib names the database directly.
        String returnString = itsBlastQueryHandler.getRidQuery((GenomeGroupNode) searchTypeNode);

        // itsAdvCmd.trim() is called directly, so itsAdvCmd must not be null; setDefaultValues and
        // getDefaultAdvParam leave it non-null.
        returnString = returnString + "&DATALIB=" + dataLib + output + "&OTHER_ADVANCED=" + itsAdvCmd.trim() + "&EXPECT=" + itsExpect + "&DESCRIPTIONS=" + itsDescription + "&ALIGNMENTS=" + itsAlignment + "&QUERY=";

        StringBuffer buffer = new StringBuffer(returnString);

        // Same aligned-index space-to-plus pass as in the other getQuery.
        for (int id = returnString.indexOf(" "); id != -1; id = returnString.indexOf(' ', id + 1)) {
            buffer.replace(id, id + 1, "+");
        }
        return buffer.toString();
    }

    public String getURLString() {
        return itsBlastQueryHandler.getURLString();

    }

    public String getLocalURLString() {
        return itsBlastQueryHandler.getLocalURLString();

    }

    public void setRepeatValue(String value) {
        itsRepeatValue = value;
    }

    public String getRepeatValue() {
        return itsRepeatValue;
    }

    public void setScore(String score) {
        itsScore = score;
    }

    public String getScore() {
        return itsScore;
    }

    public void setMaxSeq(String maxSeq) {
        itsMaxSeq = maxSeq;
    }

    public String getMaxSeq() {
        return itsMaxSeq;
    }

    public void setGapCost(String gapCost) {
        itsGapCost = gapCost;
    }

    public String getGapCost() {
        return itsGapCost;
    }

    /**
     * StringTokenizer treats every character of the delimiter string as a separate delimiter, not
     * the whole words. Letters such as E, x, t and n, plus ':' and ',', are skipped, and runs of
     * digits and signs become tokens, which are trimmed and parsed. values has two slots here, so
     * the string may hold at most two numbers; a non-numeric leftover makes parseInt throw
     * NumberFormatException.
     */
    private void extractString(String str, int[] values) {
        int i = 0;
        StringTokenizer st = new StringTokenizer(str, "Existence:,Extension:");
        while (st.hasMoreTokens()) {
            values[i++] = Integer.parseInt(((String) st.nextElement()).trim());
        }
    }

    public String[] getWordSize(String searchType, int rootNum, int parentNum) {
        TreeNode searchTypeNode = getSearchTypeNode(searchType);
        GenomeNode genomeNode = (GenomeNode) getGenomeNode(searchType, rootNum, parentNum);
        GenomeGroupNode searchTypeGrpNode = (GenomeGroupNode) searchTypeNode;

        String[] wordSizeArr;

        if (genomeNode != null) {
            wordSizeArr = itsBlastQueryHandler.getWordSizeArr(genomeNode.getAdvID());
        } else {
            wordSizeArr = itsBlastQueryHandler.getWordSizeArr(searchTypeGrpNode.getAdvID());
        }

        return wordSizeArr;
    }

    public void setWordSize(String wordSize) {
        itsWordSize = wordSize;
    }

    public String getWordSize() {
        return itsWordSize;
    }

    public void setOrganism(boolean organism) {
        isOrganism = organism;
    }

    public boolean isOrganism() {
        return isOrganism;
    }
}
