/*
 * Converts an AppReport into print-ready models: titled TableData tables for sequence details,
 * reaction conditions, primer pairs, probes and BLAST parameters, plus the header, footer,
 * comments and oligo positions. Each table has four parallel columns (headers, units, values1,
 * values2), and "na" fills any cell that has no data. The two prepareTableData overloads build the
 * rows, one for PropertyType lists and one for ParameterType lists. Both fold the paired hairpin,
 * self dimer and cross dimer entries into one row whose second value column holds the partner
 * value. getTableDataList gathers the tables in a fixed order, and sequenceModel must run before
 * getSeqLength because it stores the length string that getSeqLength parses.
 */
package com.braderen.oligoproject.print.control;

import com.braderen.app.report.AppReport;
import com.braderen.app.report.AppReportType;
import com.braderen.app.report.ParameterType;
import com.braderen.app.report.PrimerType;
import com.braderen.app.report.ProbeType;
import com.braderen.app.report.PropertyType;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.print.PrintBundle;
import com.braderen.common.print.data.OligoModel;
import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;
import com.braderen.oligoproject.print.data.TableData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This is an Adapter Class for Data Objects.
 * This class passes data to be printed, to the Print Facilities.
 *
 */
public class BDReportAdapter implements IReportAdapter {
	/**
	 * The report that every model method reads. It stays null when the no-arg constructor is used,
	 * and each model method dereferences it directly.
	 */
	AppReport itsAppReport;
	/**
	 * Filler for any of the four table columns that has no value, such as the unit and second
	 * value of ordinary rows or the whole placeholder row reserved for a dG pair.
	 */
	final String NOT_AVAILABLE = "na";
	/**
	 * Row headers that the PropertyType overload of prepareTableData uses for merged pairs; the
	 * Max variants below serve the ParameterType overload instead.
	 */
	final String HAIRPIN_DG = "Hairpin" ;
	final String SELF_DIMER_DG = "Self Dimer";
	final String CROSS_DIMER_DG = "Cross Dimer";
	final String MAX_HAIRPIN_DG = "Hairpin Max";
	final String MAX_SELF_DIMER_DG = "Self Dimer Max";
	final String MAX_CROSS_DIMER_DG = "Cross Dimer Max";
	/**
	 * Title and fixed row headers of the single table built by sequenceModel.
	 */
	final String SEQ_TITLE = "Sequence Information";
	final String ACC_NO = "Accession No.";
	final String SEQ_DEF = "Definition";
	final String SEQ_LENGTH = "Length";
	/**
	 * Rebuilt from scratch on every getTableDataList call, so tables from earlier calls are not
	 * kept.
	 */
	List itsTableDataList;
	/**
	 * Length text saved by sequenceModel, taken from the sequence element or else from the report
	 * itself; getSeqLength parses it.
	 */
	String itsSeqLength;

	//class HairpinModifier used to modify values for Hairpin,Cross Dimer and Self Dimer
	class HairpinModifier{
		/**
		 * -1 means no entry of that kind has been seen yet. The table code tests these to decide
		 * whether a pair still needs its placeholder row and whether a merged row is written after
		 * the loop.
		 */
		int itsHInternalIndex = -1;
		int itsH3EndIndex = -1;
		int itsSDInternalIndex = -1;
		int itsSD3EndIndex = -1;
		int itsCDInternalIndex = -1;
		int itsCD3EndIndex = -1;
		
		/**
		 * Each value is meaningful only when its matching index is not -1.
		 */
		String itsHInternalVal;
		String itsH3EndVal;
		String itsSDInternalVal;
		String itsSD3EndVal;
		String itsCDInternalVal;
		String itsCD3EndVal;
		
		public HairpinModifier(){
			
		}
		public String getHInternalVal() {
			return itsHInternalVal;
		}
		public int getHInternalIndex() {
			return itsHInternalIndex;
		}
		public String getH3EndVal() {
			return itsH3EndVal;
		}
		public int getH3EndIndex() {
			return itsH3EndIndex;
		}
		public String getSDInternalVal() {
			return itsSDInternalVal;
		}
		public int getSDInternalIndex() {
			return itsSDInternalIndex;
		}
		public String getSD3EndVal() {
			return itsSD3EndVal;
		}
		public int getSD3EndIndex() {
			return itsSD3EndIndex;
		}
		public String getCDInternalVal() {
			return itsCDInternalVal;
		}
		public int getCDInternalIndex() {
			return itsCDInternalIndex;
		}
		public String getCD3EndVal() {
			return itsCD3EndVal;
		}
		public int getCD3EndIndex() {
			return itsCD3EndIndex;
		}
		public void setHInternalVal(String hInternalVal) {
			itsHInternalVal = hInternalVal;
		}
		public void setHInternalIndex(int internalIndex) {
			itsHInternalIndex = internalIndex;
		}
		public void setH3EndVal(String endVal) {
			itsH3EndVal = endVal;
		}
		public void setH3EndIndex(int endIndex) {
			itsH3EndIndex = endIndex;
		}
		public void setSDInternalVal(String internalVal) {
			itsSDInternalVal = internalVal;
		}
		public void setSDInternalIndex(int internalIndex) {
			itsSDInternalIndex = internalIndex;
		}
		public void setSD3EndVal(String endVal) {
			itsSD3EndVal = endVal;
		}
		public void setSD3EndIndex(int endIndex) {
			itsSD3EndIndex = endIndex;
		}
		public void setCDInternalVal(String internalVal) {
			itsCDInternalVal = internalVal;
		}
		public void setCDInternalIndex(int internalIndex) {
			itsCDInternalIndex = internalIndex;
		}
		public void setCD3EndVal(String endVal) {
			itsCD3EndVal = endVal;
		}
		public void setCD3EndIndex(int endIndex) {
			itsCD3EndIndex = endIndex;
		}		
	}
	
	/**
	 * The BDReportAdapter can return all the data contained in
	 * the <code>AppReport</code> object in the TableData form.
	 * The application specific print data objects are constructed from the
	 * <code>AppReport</code> object and the IReportAdapter object provides 
	 * data for these objects.
	 * @see	AppReport
	 */

	/**
	 * Constructor for BDReportAdapter.
	 * @param appReport the report whose data is printed
	 */
	public BDReportAdapter(AppReport appReport) {
		super();
		itsAppReport = appReport;
	}
	
	/**
	 * Leaves itsAppReport null, so any model method called on this instance throws
	 * NullPointerException until a report is present.
	 */
	public BDReportAdapter(){
		
	}

	/**
	 * @param name of type String
	 * @return List
	 * returns the the probe model
	 */
	public List probeModel(String name) {
		// Builds one table per probe from its properties, then one more from the probe search
		// parameters when they exist.
		List returnList = new ArrayList();
		AppReportType.ProbesType probesType = itsAppReport.getProbes();
		//if Probes is null return null
		if (probesType == null) {
			// Null rather than an empty list; getTableDataList treats null as nothing to add for
			// probes.
			return null;
		}
		//probe properties like Name, tm
		List probeList = probesType.getProbe();
		for (int i = 0; i < probeList.size(); i++) {
			ProbeType probe = (ProbeType) probeList.get(i);
			List probeProperty = probe.getProperty();
			// Probe properties are PropertyType, so the one-argument overload builds the table,
			// merging any dG pairs into Hairpin, Self Dimer or Cross Dimer rows.
			TableData probeTable = prepareTableData(probeProperty);
			probeTable.setTitle(probe.getTitle());
			returnList.add(probeTable);
		}
		//PobeSearchParameters are also to be printed
		AppReportType.ProbesType.SearchParametersType probeSearchType = probesType.getSearchParameters();
		if(probeSearchType != null){
			AppReportType.ProbesType.SearchParametersType.ProbeSearchParamsType probeSearchParams  = probeSearchType.getProbeSearchParams();
			// Search parameters are ParameterType, and the null second argument selects that
			// overload. There, range labels such as the probe Tm are joined with the parameter
			// that follows them.
			TableData table = prepareTableData(probeSearchParams.getParameter(),null);
			table.setTitle(probeSearchParams.getTitle());
			returnList.add(table);
		}
		return returnList;
	}

	public List primerPairsModel() {
		// For each primer pair entry, tables are appended in this order: each primer, search
		// options, primer params, advanced primer params, amplicon, product params, advanced
		// product params. Optional parts that are null are left out.
		List returnList = new ArrayList();
		List primerPairList = itsAppReport.getPrimerPairs();
		
		//program to traverse number of Primer Pairs
		for (int i = 0; i < primerPairList.size(); i++) {
			AppReportType.PrimerPairsType primerPairs =  (AppReportType.PrimerPairsType)primerPairList.get(i);
			AppReportType.PrimerPairsType.PrimerPairType ppType = primerPairs.getPrimerPair();
			// With three entries where the second has no primer pair, only the first entry's
			// tables are returned; the third is never read.
			if(ppType == null){
				//stop at the first entry without a primer pair
				break;
			}
			//program to traverse forward and reverse primers
			List primerList = ppType.getPrimer();
			
			for (int j = 0; j < primerList.size(); j++) {
				PrimerType primerType = (PrimerType)primerList.get(j);
				List primerProperty = primerType.getProperty();
				TableData primerTable = prepareTableData(primerProperty);
				primerTable.setTitle(primerType.getTitle());
				returnList.add(primerTable);
			}
		//PrimerSearchParams 
			AppReportType.PrimerPairsType.PrimerSearchParamsType primerSearchParamsType = primerPairs.getPrimerSearchParams();
			if(primerSearchParamsType != null){
				AppReportType.PrimerPairsType.PrimerSearchParamsType.SearchOptionsType searchOption = primerSearchParamsType.getSearchOptions();
				// getParameter is called on the search options without a check, so search options
				// must be present whenever search params are.
				TableData table = prepareTableData(searchOption.getParameter(),null);
				table.setTitle(searchOption.getTitle());
				returnList.add(table);
				
				AppReportType.PrimerPairsType.PrimerSearchParamsType.PrimerParamsType primerParams = primerSearchParamsType.getPrimerParams();
				if(primerParams != null){
					TableData primerTable = prepareTableData(primerParams.getParameter(),null);
					primerTable.setTitle(primerParams.getTitle());
					returnList.add(primerTable);
				}
				
				AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvPrimerParamsType advPrimerParams = primerSearchParamsType.getAdvPrimerParams();
				if(advPrimerParams != null){
					TableData advTable = prepareTableData(advPrimerParams.getParameter(),null);
					advTable.setTitle(advPrimerParams.getTitle());
					returnList.add(advTable);
				}
			}
		//AmpliconType
			//Properties needs to be printed.
			AppReportType.PrimerPairsType.PrimerPairType.AmpliconType amplType = ppType.getAmplicon();
			// The amplicon holds PropertyType entries, so it uses the one-argument overload like
			// the primers.
			if(amplType != null){
				List amplProps = amplType.getProperty();
				TableData amplTable = prepareTableData(amplProps);
				amplTable.setTitle(amplType.getTitle());
				returnList.add(amplTable);
			}
		//ProductParams
			AppReportType.PrimerPairsType.PrimerSearchParamsType.ProductParamsType prodParams = null;
			if(primerSearchParamsType != null){
				prodParams = primerSearchParamsType.getProductParams();
				if(prodParams != null){
					TableData prodParamsTable = prepareTableData(prodParams.getParameter(),null);
					prodParamsTable.setTitle(prodParams.getTitle());
					returnList.add(prodParamsTable);
				}
			}
		//AdvProductParams	
			AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvProductParamsType advProdParams = null;
			if(primerSearchParamsType != null){
				advProdParams = primerSearchParamsType.getAdvProductParams();
				if(advProdParams != null){
					TableData advProdParamsTable = prepareTableData(advProdParams.getParameter(),null);
					advProdParamsTable.setTitle(advProdParams.getTitle());
					returnList.add(advProdParamsTable);
				}		
			}
		}
		return returnList;
	}

	//HeaderModel for printReportHeader
	public PrintReportHeader headerModel() {
		// Copies four header fields. A report without a header element throws NullPointerException
		// here.
		PrintReportHeader header = new PrintReportHeader();
		AppReportType.HeaderType headerAppReport = itsAppReport.getHeader();
		header.setAuthor(headerAppReport.getAuthor());
		header.setSeqAccNo(headerAppReport.getSeqAccNo());
		header.setProjectName(headerAppReport.getProjectName());
		header.setReportTitle(headerAppReport.getReportTitle());
		return header;
	}

	//FooterModel for printReportFooter
	public PrintReportFooter footerModel() {
		PrintReportFooter footerModel = new PrintReportFooter();
		AppReportType.FooterType footerApp = itsAppReport.getFooter();
		// The report's company tag is stored as the footer's app tag.
		footerModel.setAppTag(footerApp.getCompanyTag());
		footerModel.setDate(footerApp.getDate());
		return footerModel;
	}

	//sequence information table: accession no., definition, length and features
	public List sequenceModel() {
		// Returns a one-table list. Each row has its value in values1 and na in units and values2.
		List returnList = new ArrayList();
		TableData seqTable = new TableData();
		AppReportType.SequenceType sequence = itsAppReport.getSequence();
		seqTable.setTitle(this.SEQ_TITLE);
		seqTable.addToHeaders(this.ACC_NO);
		// The accession row is added unconditionally, even when the accession number is null.
		seqTable.addToValues1(sequence.getAccessionNo());
		seqTable.addToUnits(this.NOT_AVAILABLE);
		seqTable.addToValues2(this.NOT_AVAILABLE);
		if(sequence.getDefinition() != null){
			seqTable.addToHeaders(this.SEQ_DEF);
			// Definitions over 75 characters are cut to 70 plus "...", so an 80-character
			// definition prints as 73 characters while one of 72 prints whole.
			if( sequence.getDefinition().length() > 75){
				seqTable.addToValues1(sequence.getDefinition().substring(0,70) + "...");
			} else {
				seqTable.addToValues1(sequence.getDefinition());
			}
			seqTable.addToUnits(this.NOT_AVAILABLE);
			seqTable.addToValues2(this.NOT_AVAILABLE);
		}
		
		if(sequence.getLength() != null){
			seqTable.addToHeaders(this.SEQ_LENGTH);
			seqTable.addToValues1(sequence.getLength());
			seqTable.addToUnits(this.NOT_AVAILABLE);
			seqTable.addToValues2(this.NOT_AVAILABLE);
		}
		// Stored for getSeqLength. This is why sequenceModel must run first, and getTableDataList
		// calls it before any other model.
		if(sequence.getLength() != null){
			itsSeqLength = sequence.getLength();
		} else {
			itsSeqLength = itsAppReport.getSeqLength();
		}
		AppReportType.SequenceType.FeaturesType seqFeaturesType = sequence.getFeatures();
		if(seqFeaturesType != null){
			List seqFeatures = seqFeaturesType.getFeature();
			for (int i = 0; i < seqFeatures.size(); i++) {
				AppReportType.SequenceType.FeaturesType.FeatureType feature =
					(AppReportType.SequenceType.FeaturesType.FeatureType) seqFeatures.get(i);
				// Each feature becomes a row headed by its name, with its start position as the
				// value.
				seqTable.addToHeaders(feature.getName());
				seqTable.addToValues1(feature.getStartPosition());
				seqTable.addToValues2(this.NOT_AVAILABLE);
				seqTable.addToUnits(this.NOT_AVAILABLE);
			}
		}
		returnList.add(seqTable);
		return returnList;
	}

	//reactionCondModel()
	public List reactionCondModel(){
		List returnList = new ArrayList();
		// Chained lookups: the report must have search parameters containing reaction conditions,
		// or a NullPointerException is thrown.
		List reactCondList = itsAppReport.getSearchParameters().getReactionConditions().getParameter();
		TableData reactCondTable = prepareTableData(reactCondList,null);
		returnList.add(reactCondTable);
		// Setting the title after the add still takes effect, because the list holds this same
		// TableData object.
		reactCondTable.setTitle("Reaction Conditions");
		return returnList;
	}

	//oligosModel -- gives the start and end position of each oligo on the sequence
	public List oligosPosModel() {
		// Builds one OligoModel per oligo, with the display string and inclusive start and end
		// positions on the sequence.
		List returnList = new ArrayList();
		List oligosList = itsAppReport.getSequence().getOligos().getOligo();
		// Declared outside the loop, so an oligo whose start or length fails to parse keeps the
		// value from the previous oligo, or 0 for the first oligo.
		int seqmentStartPosition = 0;
		int oligoLength = 0;
		for(int i=0; i<oligosList.size(); i++){
			OligoModel oligo = new OligoModel();
			AppReportType.SequenceType.OligosType.OligoType ot =
				  (AppReportType.SequenceType.OligosType.OligoType) oligosList.get(i);
			String startPos = ot.getStartPosition();
			try {
				// NumberFormat follows the default locale and intValue truncates, so "1,250"
				// parses to 1250 in an English locale and "12.7" to 12. The exception is only
				// printed, not rethrown.
				seqmentStartPosition = NumberFormat.getInstance().parse(startPos).intValue();	
			} catch (Exception e) {
				e.printStackTrace();
			}
			String length = ot.getLength();
			try {
				oligoLength = NumberFormat.getInstance().parse(length).intValue();	
			} catch (Exception e) {
				e.printStackTrace();
			}
			oligo.setOligoType(ot.getName());
			// Antisense oligos have their sequence passed through complementString and reverseString before
			// display. All other types are shown as given.
			if(ot.getName().equals("ANTISENSETYPE") 
				|| ot.getName().equals("ANTISENSE_PROBETYPE") ){
					oligo.setString(
					SequenceUtils.reverseString(
						SequenceUtils.complementString(ot.getSequence()))
						);
					//antisense is given by its bottom position, so it ends
					//at the reported start position.
					oligo.setOligoStartPos(seqmentStartPosition - oligoLength + 1);
					// Example: a reported position of 120 with length 20 gives a start of 101 and
					// an end of 120.
					oligo.setOligoEndPos(seqmentStartPosition);
			} else {
				oligo.setString(ot.getSequence());
				// Sense oligos run forward from their start, so start 101 with length 20 gives 101
				// to 120, the same span as the antisense example.
				oligo.setOligoStartPos(seqmentStartPosition);
				oligo.setOligoEndPos(seqmentStartPosition + oligoLength - 1);
			}
			returnList.add(oligo);
		}
		return returnList;
	}

	//Display User Comments in the Print Report
	public String getComments() {
		// Passes the report's comment text straight through.
		return itsAppReport.getReportComments();
	}

	//PreparePrintData for the PrintData Object
	public TableData prepareTableData(List metaList) {
		// Builds a table from PropertyType entries. Each ordinary property becomes a row of name,
		// unit, value and na. The six dG properties are held in the modifier and written as merged
		// rows after the loop.
		HairpinModifier modifier = new HairpinModifier();
		TableData returnTable = new TableData();
		for (int i = 0; i < metaList.size(); i++) {
			PropertyType property = (PropertyType) metaList.get(i);
			// When the first half of a pair (internal or 3' end) appears, a placeholder na row is
			// appended; the second half adds nothing. A later duplicate overwrites the stored
			// value and index, so the last one wins.
			if (property.getName().equals(
				PrintBundle.getValue("EXPORT_HP_DG_INT"))) {
				if (	modifier.getH3EndIndex() == -1
						&& modifier.getHInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);					
				}
				// The stored index is the entry's position in metaList. The indexed TableData
				// calls after the loop pass it as the position, and it also selects the entry
				// whose unit is used.
				modifier.setHInternalVal(property.getValue());
				modifier.setHInternalIndex(i);
			} else if (property.getName().equals(PrintBundle.getValue("EXPORT_HP_DG_3END"))) {
				if (	modifier.getH3EndIndex() == -1
						&& modifier.getHInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);					
				}
				modifier.setH3EndVal(property.getValue());
				modifier.setH3EndIndex(i);
			} else if (property.getName().equals(PrintBundle.getValue("EXPORT_DIMER_DG_INT"))) {
				if (	modifier.getSD3EndIndex() == -1
						&& modifier.getSDInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setSDInternalVal(property.getValue());
				modifier.setSDInternalIndex(i);
			} else if (property.getName().equals(PrintBundle.getValue("EXPORT_DIMER_DG_3END"))) {
				if (	modifier.getSD3EndIndex() == -1
						&& modifier.getSDInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setSD3EndVal(property.getValue());
				modifier.setSD3EndIndex(i);
			} else if (property.getName().equals(PrintBundle.getValue("EXPORT_CROSS_DIMER_INTR_DG"))) {
				if (	modifier.getCD3EndIndex() == -1
						&& modifier.getCDInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setCDInternalVal(property.getValue());
				modifier.setCDInternalIndex(i);
			} else if (property.getName().equals(PrintBundle.getValue("EXPORT_CROSS_DIMER_3END_DG"))) {
				if (	modifier.getCD3EndIndex() == -1
						&& modifier.getCDInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setCD3EndVal(property.getValue());
				modifier.setCD3EndIndex(i);
			} else {
				returnTable.addToHeaders(property.getName());
				returnTable.addToUnits(property.getUnit());
				returnTable.addToValues1(property.getValue());
				returnTable.addToValues2(this.NOT_AVAILABLE);
			}
		}
		// Merged hairpin row: internal value in values1, 3' end value in values2, header Hairpin,
		// unit from the internal entry. Example: internal -1.2 at index 3 and 3' end -0.5 at index
		// 4 give -1.2 and -0.5 at index 3, with the unit of entry 3.
		if (modifier.getH3EndIndex() != -1
			|| modifier.getHInternalIndex() != -1) {
			if (modifier.getHInternalIndex() != -1) {
				returnTable.addToValues1(
					modifier.getHInternalVal(),
					modifier.getHInternalIndex());
				returnTable.addToHeaders(
					this.HAIRPIN_DG,
					modifier.getHInternalIndex());
				returnTable.addToUnits(
					((PropertyType) metaList.get(modifier.getHInternalIndex()))
						.getUnit(),
					modifier.getHInternalIndex());
				if (modifier.getH3EndIndex() != -1) {
					returnTable.addToValues2(
						modifier.getH3EndVal(),
						modifier.getHInternalIndex());
				} else {
					returnTable.addToValues2(
						this.NOT_AVAILABLE,
						modifier.getHInternalIndex());
				}
			} else if (modifier.getH3EndIndex() != -1) {
				// Only the 3' end was found, so its value moves to values1 at its own index and
				// values2 gets na.
				returnTable.addToValues1(
					modifier.getH3EndVal(),
					modifier.getH3EndIndex());
				returnTable.addToHeaders(
					this.HAIRPIN_DG,
					modifier.getH3EndIndex());
				returnTable.addToUnits(
					((PropertyType) metaList.get(modifier.getH3EndIndex()))
						.getUnit(),
					modifier.getH3EndIndex());
				returnTable.addToValues2(
					this.NOT_AVAILABLE,
					modifier.getH3EndIndex());
			}
		}
		// Self dimer and cross dimer follow the same rules as the hairpin block, each with its own
		// header.
		if (modifier.getSD3EndIndex() != -1
			|| modifier.getSDInternalIndex() != -1) {
			if (modifier.getSDInternalIndex() != -1) {
				returnTable.addToValues1(
					modifier.getSDInternalVal(),
					modifier.getSDInternalIndex());
				returnTable.addToHeaders(
					this.SELF_DIMER_DG,
					modifier.getSDInternalIndex());
				returnTable.addToUnits(
					((PropertyType) metaList.get(modifier.getSDInternalIndex()))
						.getUnit(),
					modifier.getSDInternalIndex());
				if (modifier.getSD3EndIndex() != -1) {
					returnTable.addToValues2(
						modifier.getSD3EndVal(),
						modifier.getSDInternalIndex());
				} else {
					returnTable.addToValues2(
						this.NOT_AVAILABLE,
						modifier.getSDInternalIndex());
				}
			} else if (modifier.getSD3EndIndex() != -1) {
				returnTable.addToValues1(
					modifier.getSD3EndVal(),
					modifier.getSD3EndIndex());
				returnTable.addToHeaders(
					this.SELF_DIMER_DG,
					modifier.getSD3EndIndex());
				returnTable.addToUnits(
					((PropertyType) metaList.get(modifier.getSD3EndIndex()))
						.getUnit(),
					modifier.getSD3EndIndex());
				returnTable.addToValues2(
					this.NOT_AVAILABLE,
					modifier.getSD3EndIndex());
			}
		}
		if (modifier.getCD3EndIndex() != -1
			|| modifier.getCDInternalIndex() != -1) {
			if (modifier.getCDInternalIndex() != -1) {
				returnTable.addToValues1(
					modifier.getCDInternalVal(),
					modifier.getCDInternalIndex());
				returnTable.addToHeaders(
					this.CROSS_DIMER_DG,
					modifier.getCDInternalIndex());
				returnTable.addToUnits(
					((PropertyType) metaList.get(modifier.getCDInternalIndex()))
						.getUnit(),
					modifier.getCDInternalIndex());
				if (modifier.getCD3EndIndex() != -1) {
					returnTable.addToValues2(
						modifier.getCD3EndVal(),
						modifier.getCDInternalIndex());
				} else {
					returnTable.addToValues2(
						this.NOT_AVAILABLE,
						modifier.getCDInternalIndex());
				}
			} else if (modifier.getCD3EndIndex() != -1) {
				returnTable.addToValues1(
					modifier.getCD3EndVal(),
					modifier.getCD3EndIndex());
				returnTable.addToHeaders(
					this.CROSS_DIMER_DG,
					modifier.getCD3EndIndex());
				returnTable.addToUnits(
					((PropertyType) metaList.get(modifier.getCD3EndIndex()))
						.getUnit(),
					modifier.getCD3EndIndex());
				returnTable.addToValues2(
					this.NOT_AVAILABLE,
					modifier.getCD3EndIndex());
			}
		}
		// Called only after the indexed writes, so it runs on the table with the merged rows in
		// place.
		returnTable.readAll();
		return returnTable;
	}

	public TableData prepareTableData(List metaList, String str) {
		// Uses the same pairing scheme as the PropertyType overload, but over ParameterType
		// entries, with different labels and the Max headers. It also joins each range label with
		// the parameter that follows it.
		HairpinModifier modifier = new HairpinModifier();
		TableData returnTable = new TableData();
		//set when a range entry has consumed the following parameter
		boolean continueArgs = false;
		for (int i = 0; i < metaList.size(); i++) {
			ParameterType parameter = null;
			// When the previous entry was a range label, this entry was already used as its
			// partner. It is skipped without being checked against any label.
			if (!continueArgs) {
				parameter = (ParameterType) metaList.get(i);
			} else {
				continueArgs = false;
				continue;
			}
			if (parameter.getName().equals(
				PrintBundle.getValue("INTERNAL_HAIRPIN_LBL"))) {
				if (	modifier.getH3EndIndex() == -1
						&& modifier.getHInternalIndex() == -1){
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);					
				}
				modifier.setHInternalVal(parameter.getValue());
				modifier.setHInternalIndex(i);
			} else if (parameter.getName().equals(
				PrintBundle.getValue("MAX_HAIRPIN_LBL"))) {
				if (	modifier.getH3EndIndex() == -1
						&& modifier.getHInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setH3EndVal(parameter.getValue());
				modifier.setH3EndIndex(i);
			} else if (parameter.getName().equals(
				PrintBundle.getValue("INT_SELF_DIMER_LBL"))) {
				if (	modifier.getSD3EndIndex() == -1
						&& modifier.getSDInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setSDInternalVal(parameter.getValue());
				modifier.setSDInternalIndex(i);
			} else if (parameter.getName().equals(
				PrintBundle.getValue("SELF_DIMER_LBL"))) {
				if (	modifier.getSD3EndIndex() == -1
						&& modifier.getSDInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setSD3EndVal(parameter.getValue());
				modifier.setSD3EndIndex(i);
			} else if (parameter.getName().equals(
				PrintBundle.getValue("CDIMER_INTERNAL_LBL"))) {
				if (	modifier.getCD3EndIndex() == -1
						&& modifier.getCDInternalIndex() == -1){
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setCDInternalVal(parameter.getValue());
				modifier.setCDInternalIndex(i);
			} else if (parameter.getName().equals(
				PrintBundle.getValue("CDIMER_3END_LBL"))) {
				// As with the other five pairs, a placeholder is added only for the first cross
				// dimer entry of the pair.
				if (	modifier.getCD3EndIndex() == -1
						&& modifier.getCDInternalIndex() == -1) {
						returnTable.addToHeaders(this.NOT_AVAILABLE);
						returnTable.addToUnits(this.NOT_AVAILABLE);
						returnTable.addToValues1(this.NOT_AVAILABLE);
						returnTable.addToValues2(this.NOT_AVAILABLE);
				}
				modifier.setCD3EndVal(parameter.getValue());
				modifier.setCD3EndIndex(i);
			} else if (parameter.getName().equals(
				PrintBundle.getValue("TARGET_TM_LBL"))) {
				// A range label must not be the last parameter, or get(i+1) throws
				// IndexOutOfBoundsException. Example: 60 followed by 5 gives the value "60 (+/-5)"
				// with the first entry's unit.
				ParameterType nextParam = (ParameterType)metaList.get(i+1);
				returnTable.addToHeaders("Target TM Range");
				returnTable.addToUnits(parameter.getUnit());
				returnTable.addToValues1(parameter.getValue() + " (+/-" + nextParam.getValue() + ")");
				returnTable.addToValues2(NOT_AVAILABLE);
				continueArgs = true;
			} else if (parameter.getName().equals(
				PrintBundle.getValue("TARGET_TA_RADIOBTN"))) {
				ParameterType nextParam = (ParameterType)metaList.get(i+1);
				returnTable.addToHeaders("Target TaOpt Range");
				returnTable.addToUnits(parameter.getUnit());
				returnTable.addToValues1(parameter.getValue() + " (+/-" + nextParam.getValue() + ")");
				returnTable.addToValues2(NOT_AVAILABLE);
				continueArgs = true;
			} else if (parameter.getName().equals(
				PrintBundle.getValue("LENGTH_RANGE_LBL"))) {
				ParameterType nextParam = (ParameterType)metaList.get(i+1);
				returnTable.addToHeaders("Length Range");
				returnTable.addToUnits(parameter.getUnit());
				// Length-style ranges are joined with a dash, so 18 followed by 25 gives "18-25".
				returnTable.addToValues1(parameter.getValue() + "-" + nextParam.getValue());
				returnTable.addToValues2(NOT_AVAILABLE);
				continueArgs = true;
			} else if (parameter.getName().equals(
				PrintBundle.getValue("AMPLICON_LBL"))) {
				ParameterType nextParam = (ParameterType)metaList.get(i+1);
				// Amplicon ranges use the same Length Range header as primer and probe lengths.
				returnTable.addToHeaders("Length Range");
				returnTable.addToUnits(parameter.getUnit());
				returnTable.addToValues1(parameter.getValue() + "-" + nextParam.getValue());
				returnTable.addToValues2(NOT_AVAILABLE);
				continueArgs = true;
			} else if (parameter.getName().equals(
				PrintBundle.getValue("TARGET_PRB_TM_LBL"))) {
				ParameterType nextParam = (ParameterType)metaList.get(i+1);
				returnTable.addToHeaders("Probe TM Range");
				returnTable.addToUnits(parameter.getUnit());
				returnTable.addToValues1(parameter.getValue() + " (+/-" + nextParam.getValue() + ")");
				returnTable.addToValues2(NOT_AVAILABLE);
				continueArgs = true;
			} else if (parameter.getName().equals(
				PrintBundle.getValue("TARGET_BEACON_TM_LBL"))) {
				ParameterType nextParam = (ParameterType)metaList.get(i+1);
				returnTable.addToHeaders("Beacon TM Range");
				returnTable.addToUnits(parameter.getUnit());
				returnTable.addToValues1(parameter.getValue() + " (+/-" + nextParam.getValue() + ")");
				returnTable.addToValues2(NOT_AVAILABLE);
				continueArgs = true;
			}  else if (parameter.getName().equals(
				PrintBundle.getValue("PROBE_LEN_LABEL"))) {
				ParameterType nextParam = (ParameterType)metaList.get(i+1);
				returnTable.addToHeaders("Length Range");
				returnTable.addToUnits(parameter.getUnit());
				returnTable.addToValues1(parameter.getValue() + "-" + nextParam.getValue());
				returnTable.addToValues2(NOT_AVAILABLE);
				continueArgs = true;
			}  else {				
				// Ordinary parameters become one row each, with na in values2.
				returnTable.addToHeaders(parameter.getName());
				returnTable.addToUnits(parameter.getUnit());
				returnTable.addToValues1(parameter.getValue());
				returnTable.addToValues2(NOT_AVAILABLE);
			}
		}
		// Merged rows here use the Max headers. Otherwise the logic matches the PropertyType
		// overload, with the unit read from the chosen ParameterType entry.
		if (modifier.getH3EndIndex() != -1
			|| modifier.getHInternalIndex() != -1) {
			if (modifier.getHInternalIndex() != -1) {
				returnTable.addToValues1(
					modifier.getHInternalVal(),
					modifier.getHInternalIndex());
				returnTable.addToHeaders(
					this.MAX_HAIRPIN_DG,
					modifier.getHInternalIndex());
					
				returnTable.addToUnits(
					((ParameterType) metaList.get(modifier.getHInternalIndex()))
						.getUnit(),
					modifier.getHInternalIndex());
				if (modifier.getH3EndIndex() != -1) {
					returnTable.addToValues2(
						modifier.getH3EndVal(),
						modifier.getHInternalIndex());
				} else {
					returnTable.addToValues2(
						this.NOT_AVAILABLE,
						modifier.getHInternalIndex());
				}
			} else if (modifier.getH3EndIndex() != -1) {
				returnTable.addToValues1(
					modifier.getH3EndVal(),
					modifier.getH3EndIndex());
				returnTable.addToHeaders(
					this.MAX_HAIRPIN_DG,
					modifier.getH3EndIndex());
					
				returnTable.addToUnits(
					((ParameterType) metaList.get(modifier.getH3EndIndex()))
						.getUnit(),
					modifier.getH3EndIndex());
				returnTable.addToValues2(
					this.NOT_AVAILABLE,
					modifier.getH3EndIndex());
			}
		}
		if (modifier.getSD3EndIndex() != -1
			|| modifier.getSDInternalIndex() != -1) {
			if (modifier.getSDInternalIndex() != -1) {
				returnTable.addToValues1(
					modifier.getSDInternalVal(),
					modifier.getSDInternalIndex());
				returnTable.addToHeaders(
					this.MAX_SELF_DIMER_DG,
					modifier.getSDInternalIndex());
				
				returnTable.addToUnits(
					((ParameterType) metaList.get(
						modifier.getSDInternalIndex())).getUnit(),
					modifier.getSDInternalIndex());
				if (modifier.getSD3EndIndex() != -1) {
					returnTable.addToValues2(
						modifier.getSD3EndVal(),
						modifier.getSDInternalIndex());
				} else {
					returnTable.addToValues2(
						this.NOT_AVAILABLE,
						modifier.getSDInternalIndex());
				}
			} else if (modifier.getSD3EndIndex() != -1) {
				returnTable.addToValues1(
					modifier.getSD3EndVal(),
					modifier.getSD3EndIndex());
				returnTable.addToHeaders(
					this.MAX_SELF_DIMER_DG,
					modifier.getSD3EndIndex());	
						
				returnTable.addToUnits(
					((ParameterType) metaList.get(modifier.getSD3EndIndex()))
						.getUnit(),
					modifier.getSD3EndIndex());
				returnTable.addToValues2(
					this.NOT_AVAILABLE,
					modifier.getSD3EndIndex());
			}
		}
		if (modifier.getCD3EndIndex() != -1
			|| modifier.getCDInternalIndex() != -1) {
			if (modifier.getCDInternalIndex() != -1) {
				returnTable.addToValues1(
					modifier.getCDInternalVal(),
					modifier.getCDInternalIndex());
				returnTable.addToHeaders(
					this.MAX_CROSS_DIMER_DG,
					modifier.getCDInternalIndex());
					
				returnTable.addToUnits(
					((ParameterType) metaList.get(
						modifier.getCDInternalIndex())).getUnit(),
					modifier.getCDInternalIndex());
				if (modifier.getCD3EndIndex() != -1) {
					returnTable.addToValues2(
						modifier.getCD3EndVal(),
						modifier.getCDInternalIndex());
				} else {
					returnTable.addToValues2(
						this.NOT_AVAILABLE,
						modifier.getCDInternalIndex());
				}
			} else if (modifier.getCD3EndIndex() != -1) {
				returnTable.addToValues1(
					modifier.getCD3EndVal(),
					modifier.getCD3EndIndex());
				returnTable.addToHeaders(
					this.MAX_CROSS_DIMER_DG,
					modifier.getCD3EndIndex());
					
				returnTable.addToUnits(
					((ParameterType) metaList.get(modifier.getCD3EndIndex()))
						.getUnit(),
					modifier.getCD3EndIndex());
				returnTable.addToValues2(
					this.NOT_AVAILABLE,
					modifier.getCD3EndIndex());
			}
		}
		returnTable.readAll();
		return returnTable;
	}
	
	//PrintData Model for Print preview Features
	public List getTableDataList(){
		// Builds the full list in print order: sequence, reaction conditions, primer tables, probe
		// tables, BLAST parameters. Null results, such as absent probes or BLAST data, are
		// skipped.
		this.itsTableDataList = new ArrayList();
		// Must come first: it stores itsSeqLength, which getSeqLength reads.
		List seqList = sequenceModel();
		if(seqList != null){
			itsTableDataList.addAll(seqList);
		}	
		List reactCondList = reactionCondModel();
		if(reactCondList != null){
			itsTableDataList.addAll(reactCondList);
		}
		List primerList = primerPairsModel();
		if(primerList != null){
			itsTableDataList.addAll(primerList);
		}
		List probeList = probeModel(null);
		if(probeList != null) {
			itsTableDataList.addAll(probeList);
		}
		List blastParamList = blastParameters();
		if(blastParamList != null) {
			itsTableDataList.addAll(blastParamList);
		}
		return this.itsTableDataList;
	}

	public TableData prepareParamTableData(List table) {
		return null;
	}
	
	public int getSeqLength() {
		// Returns 0 when sequenceModel has not run yet (null text) or the text does not parse. The
		// error is printed, not thrown.
		int seqLength = 0;
		String ss = itsSeqLength;
		try {
			// Locale-dependent parse. NumberFormat.parse stops at the first character it cannot
			// use, so "500 bp" yields 500.
			seqLength = NumberFormat.getInstance().parse(ss).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return seqLength;
	}
	
	public List blastParameters(){
		List paramList = new ArrayList();	
		// Null means no BLAST tables. Once the BLAST element exists, the complete-sequence
		// parameters inside it must be present too.
		if(itsAppReport.getBlastSearchParameters() == null){
			return null;
		}
		List meta = itsAppReport.getBlastSearchParameters().getCompleteSeqBlastParam().getParameter();
		// The null second argument selects the ParameterType overload, so range labels and Max dG
		// pairs are handled as in the other search-parameter tables.
		TableData seqTable = prepareTableData(meta,null);
		paramList.add(seqTable);
		seqTable.setTitle("Blast Search Parameters");
		return paramList;
	}
	
	public AppReport getAppReport() {
		// Gives callers the report this adapter reads.
		return itsAppReport;
	}
}
