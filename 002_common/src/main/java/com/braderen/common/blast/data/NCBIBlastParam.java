package com.braderen.common.blast.data;

/**
 * Parameters for the NCBI nucleotide BLAST of the NCBI databases (nr, est ...), optionally limited
 * to an organism.
 */
public class NCBIBlastParam extends BlastParameter
{
	static final long serialVersionUID = -2316740553349263481L;

	/** "(none)" or an organism of IBlast.ORG_NAME_ARRAY, e.g. "Mus musculus [ORGN]" */
	private String itsOrganismName = IBlast.ORG_NAME_ARRAY[IBlast.DEFAULT_ORGANISM_INDEX];

	public NCBIBlastParam()
	{
		// The databases come from IBlast.NCBI_DB_ARRAY, and its first entry is the default.
		itsDatabaseArr = IBlast.NCBI_DB_ARRAY;
		itsDefaultDatabase = itsDatabaseArr[0];
		setDataBase(itsDefaultDatabase);
	}

	public void setOrganismName(String organismName)
	{
		itsOrganismName = organismName;
	}

	public String getOrganismName()
	{
		return itsOrganismName;
	}

	/**
	 * Builds the query string for the request; the caller appends the query sequence, since this
	 * ends with "QUERY=". The organism, unless "(none)", limits the search through ENTREZ_QUERY.
	 */
	public String getRIDParam()
	{
		StringBuffer ridParam = new StringBuffer();
		ridParam.append("CLIENT=web")
				.append("&SERVICE=plain")
				.append("&PAGE=Nucleotides")
				.append("&CMD=Put")
				.append("&AUTO_FORMAT=yes")
				.append("&PROGRAM=blastn")
				.append("&DATABASE=").append(getDataBase());
		// Entry 0, "(none)", or a null name adds no organism limit. "Mus musculus [ORGN]" is sent
		// as "Mus+musculus+[ORGN]".
		if (itsOrganismName != null && !itsOrganismName.equals(IBlast.ORG_NAME_ARRAY[0]))
			ridParam.append("&ENTREZ_QUERY=").append(itsOrganismName.replace(' ', '+'));
		ridParam.append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+'))
				.append("&EXPECT=").append(getExpect())
				.append("&DESCRIPTIONS=").append(getDescription())
				.append("&ALIGNMENTS=").append(getAlignment())
				.append("&ALIGNMENT_VIEW=").append(0);

		// NCBI_GI=yes asks the server to show GI numbers in the hit list.
		if (getNcbiGi())
			ridParam.append("&NCBI_GI=yes");

		if (getFilter())
			ridParam.append("&FILTER=L");

		// This must stay last, since the query sequence is appended to it.
		ridParam.append("&QUERY=");

		return ridParam.toString();
	}
}
