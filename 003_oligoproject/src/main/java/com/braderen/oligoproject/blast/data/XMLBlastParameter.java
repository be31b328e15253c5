/*
 * Adapts a BLAST data model and a BLAST selection model to the inherited BlastParameter, so most
 * getters just read one of the two models. Search-type strings from the data model are mapped to
 * integer codes, and those codes decide which URL is used. getResultParam builds a query string
 * that ends with an empty RID value. The no-argument constructor leaves both models null, so the
 * delegating methods need the two-argument constructor.
 */
package com.braderen.oligoproject.blast.data;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSelectionModel;

import java.util.Locale;

public class XMLBlastParameter extends BlastParameter {

	BlastDataModel itsBlastDataModel;
	BlastSelectionModel itsBlastSelectionModel;
	String itsRidQuery;

	/**
	 * Method XMLBlastParameter.
	 * @param BlastDataModel
	 * @param BlastSelectionModel
	 */
	public XMLBlastParameter(BlastDataModel itsBlastDataModel, BlastSelectionModel itsBlastSelectionModel)
	{
		this.itsBlastDataModel=itsBlastDataModel;
		this.itsBlastSelectionModel=itsBlastSelectionModel;
		// Only a Desktop BLAST search copies the advanced options into the inherited itsAdvCmd;
		// for any other search type that field is left as BlastParameter set it.
		if(itsBlastDataModel.getSearchType().equals("Desktop BLAST")){
			itsAdvCmd=itsBlastSelectionModel.getAdvParam().getAdv_AdvOptions();
		}
	}


	public XMLBlastParameter(){}

	public void setDbRootLoc(String inRootLoc){
		itsBlastSelectionModel.setDesktopBlastDbLoc(inRootLoc);
	}

	public String getDbRootLoc(){
		return itsBlastSelectionModel.getDesktopBlastDbLoc();
	}


	public void setRIDParam(String inRidQuery){
		itsRidQuery=inRidQuery;
	}

	public String getRIDParam(){
		return itsRidQuery;
	}


		/**
		 * Method getExpect.
		 * @return String
		 */
	public String getExpect() {
			return itsBlastSelectionModel.getAdvParam().getExpect();
		}

		/**
		 * Method getAlignment.
		 * @return String
		 */
	public String getAlignment() {
			return itsBlastDataModel.getAlignment();
		}

		/**
		 * Method getDescription.
		 * @return String
		 */
	public String getDescription() {
			return itsBlastDataModel.getDescription();
		}

		/**
		 * Method getNcbiGi.
		 * @return boolean
		 */
	public boolean getNcbiGi() {
			return itsBlastSelectionModel.getAdvParam().getAdv_NcbiGi();
		}

		public String getOutputFormat(){
			return itsBlastSelectionModel.getAdvParam().getOutputFormat();
		}

		/**
		 * Method getFilter.
		 * @return boolean
		 */
	public boolean getFilter(){
			return itsBlastSelectionModel.getAdvParam().getAdv_Filter();
		}

	public String getResultParam(){
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("FORMAT_OBJECT=Alignment&FORMAT_TYPE=");
            strBuf.append(getOutputFormat()).append("&CLIENT=web&");
            strBuf.append("CMD=Get&PAGE=Nucleotides&RTOE=11&STEP_NUMBER=1&");
            strBuf.append("HITLIST_SIZE=500&SHOW_OVERVIEW=no");

            // The fixed part comes first, so with format HTML, 100 descriptions and 50 alignments
            // the string goes on "...SHOW_OVERVIEW=no&DESCRIPTIONS=100&ALIGNMENTS=50".
            String str=strBuf.toString();
            str+="&DESCRIPTIONS="+getDescription();
            str+="&ALIGNMENTS="+getAlignment();
            // NCBI_GI is added only when the advanced flag is set, and its value comes from the
            // data model, not the selection model.
            if(getNcbiGi()){
                str+="&NCBI_GI="+itsBlastDataModel.getNcbiGi();
            }
            // the RID value is appended by the caller
            str+="&RID=";
            return str;
	}

		public String getGenome(){
			return itsBlastSelectionModel.getGenomeName();
		}


		public String getServerName(){
			return itsBlastSelectionModel.getServerTxt();
		}

		/**
		 * Method getDataBase.
		 * @return String
		 */
		public String getDataBase(){
			return itsBlastDataModel.getDataBase(itsBlastSelectionModel.getDatabaseIndex());
		}

		/**
		 * Method getGenomeType.
		 * @return int
		 */
		public int  getGenomeType(){
			// Microbial maps to 2 and Human to 1; every other string, including Local Database and
			// Desktop, maps to 3.
			String str=itsBlastDataModel.getSearchType();
			if(str.equals("Microbial Genome BLAST"))
                            return 2;
			else if(str.equals("Human Genome BLAST"))
                            return 1;
			else
                            return 3;
	}

		/**
		 * Method setGenomeType.
		 * @param int
		 */
		public void setGenomeType(int str){
			// Writes the inherited itsGenomeType, which getGenomeType does not read, since that
			// method always derives its value from the search-type string.
			itsGenomeType=str;
		}


		/**
		 * Method getSearchType.
		 * @return int
		 */
		public int  getSearchType(){
			// An unrecognised string falls through to 0, the same code as Human Genome BLAST.
			String str=itsBlastDataModel.getSearchType();
			if(str.equals("Microbial Genome BLAST"))
                            return 1;
			else if(str.equals("Human Genome BLAST"))
                            return 0;
			else if(str.equals("Eukaryotic Genome BLAST"))
                            return 3;
			else if(str.equals("Local Database BLAST"))
                            return 2;
			else if(str.equals("nr Database BLAST"))
                            return 4;
			else if(str.equals("Desktop BLAST"))
                            return 6;
        else
                            return 0;
        }

        public String getURLString(){
            String urlStr="";
            // Code 2 is Local Database BLAST; only that type builds its URL from the user's server
            // name.
            if(getSearchType()!=2){
                urlStr=itsBlastDataModel.getURLString();
            }else{
                String str=getServerName();
                urlStr=str.toUpperCase(Locale.ENGLISH).startsWith("HTTP://")?str+itsBlastDataModel.getLocalURLString():"http://"+str+itsBlastDataModel.getLocalURLString();
            }
            return urlStr;
        }
}
