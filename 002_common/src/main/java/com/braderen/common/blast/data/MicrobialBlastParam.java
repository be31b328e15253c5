package com.braderen.common.blast.data;

/**
 * Parameters for the BLAST of one complete microbial genome (archaeal or bacterial), chosen by
 * its genome name.
 */
public class MicrobialBlastParam extends BlastParameter
{
	static final long serialVersionUID = 3057461820317493620L;

	/**
	 * getGenomeNameArr puts these names before the bacterial ones, so their order fixes the
	 * combined indexes.
	 */
	public static final String ARCHAEAL_GENOMES_ARR[] = {
		"Aeropyrum pernix",
		"Archaeoglobus fulgidus DSM 4304",
		"Halobacterium sp. NRC-1",
		"Methanocaldococcus jannaschii DSM 2661",
		"Pyrococcus furiosus DSM 3638",
		"Sulfolobus solfataricus"
	};

	public static final String BACTERIAL_GENOMES_ARR[] = {
		"Aquifex aeolicus VF5",
		"Bacillus subtilis subsp. subtilis str. 168",
		"Escherichia coli K12",
		"Haemophilus influenzae Rd KW20",
		"Mycobacterium tuberculosis H37Rv",
		"Staphylococcus aureus subsp. aureus N315",
		"Synechocystis sp. PCC 6803"
	};

	public MicrobialBlastParam()
	{
		// The only database is "Genomic", which is also the default.
		itsDatabaseArr = new String[] { "Genomic" };
		itsDefaultDatabase = itsDatabaseArr[0];
		setDataBase(itsDefaultDatabase);
	}

	public String[] getArchaelGenomeNameArr()
	{
		return ARCHAEAL_GENOMES_ARR;
	}

	public String[] getBacterialGenomeNameArr()
	{
		return BACTERIAL_GENOMES_ARR;
	}

	/**
	 * The archaeal names first, then the bacterial names.
	 */
	public String[] getGenomeNameArr()
	{
		// With 6 archaeal and 7 bacterial names the result holds 13, and the bacteria start at
		// index 6. A new array is built on each call.
		String arr[] = new String[ARCHAEAL_GENOMES_ARR.length + BACTERIAL_GENOMES_ARR.length];
		System.arraycopy(ARCHAEAL_GENOMES_ARR, 0, arr, 0, ARCHAEAL_GENOMES_ARR.length);
		System.arraycopy(BACTERIAL_GENOMES_ARR, 0, arr, ARCHAEAL_GENOMES_ARR.length, BACTERIAL_GENOMES_ARR.length);
		return arr;
	}

	/**
	 * Builds the query string for the request; the selected genome limits the search through
	 * ENTREZ_QUERY, and the caller appends the sequence after "QUERY=".
	 */
	public String getRIDParam()
	{
		StringBuffer ridParam = new StringBuffer();
		// Only spaces are encoded, so "Escherichia coli K12" is sent as
		// "Escherichia+coli+K12+[ORGN]".
		ridParam.append("DATABASE=Microbial/All")
				.append("&WWW_BLAST_TYPE=microbial")
				.append("&DB_DIR_PREFIX=genomes")
				.append("&CMD=PUT")
				.append("&AUTO_FORMAT=on")
				.append("&PROGRAM=blastn")
				.append("&ENTREZ_QUERY=").append((getGenome() + " [ORGN]").replace(' ', '+'))
				.append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+'))
				.append("&EXPECT=").append(getExpect())
				.append("&DESCRIPTIONS=").append(getDescription())
				.append("&ALIGNMENTS=").append(getAlignment())
				.append("&ALIGNMENT_VIEW=").append(0);

		// FILTER=L masks low-complexity regions of the query.
		if (getFilter())
			ridParam.append("&FILTER=L");

		// This must stay last, because the caller appends the sequence directly after it.
		ridParam.append("&QUERY=");

		return ridParam.toString();
	}
}
