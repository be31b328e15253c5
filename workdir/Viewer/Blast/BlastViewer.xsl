<?xml version="1.0" encoding="UTF-8"?>
<!-- View of NCBI BLAST XML results (BlastOutput, as blastn -outfmt 5 and Blast.cgi FORMAT_TYPE=XML give them)
     as an HTML page: per query a table of the hits and the alignments of each hit. Any number of
     BlastOutput elements anywhere in the document are shown one after the other. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/">
    <html>
      <head>
        <title>BLAST Results</title>
        <style>
          body { font-family: sans-serif; }
          table { border-collapse: collapse; }
          th, td { border: 1px solid #999; padding: 2px 6px; text-align: left; }
          pre { font-family: monospace; }
        </style>
      </head>
      <body>
        <xsl:apply-templates select="//BlastOutput"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="BlastOutput">
    <h2><xsl:value-of select="BlastOutput_version"/></h2>
    <p>Database: <xsl:value-of select="BlastOutput_db"/></p>
    <xsl:apply-templates select="BlastOutput_iterations/Iteration"/>
  </xsl:template>

  <xsl:template match="Iteration">
    <h3>Query: <xsl:value-of select="Iteration_query-def"/> (length <xsl:value-of select="Iteration_query-len"/>)</h3>
    <xsl:choose>
      <xsl:when test="Iteration_hits/Hit">
        <table>
          <tr><th>#</th><th>Sequence</th><th>Description</th><th>Length</th><th>Score (bits)</th><th>E value</th><th>Identities</th></tr>
          <xsl:for-each select="Iteration_hits/Hit">
            <tr>
              <td><xsl:value-of select="Hit_num"/></td>
              <td><a href="#hit{../../Iteration_iter-num}_{Hit_num}"><xsl:value-of select="Hit_id"/></a></td>
              <td><xsl:value-of select="Hit_def"/></td>
              <td><xsl:value-of select="Hit_len"/></td>
              <td><xsl:value-of select="Hit_hsps/Hsp[1]/Hsp_bit-score"/></td>
              <td><xsl:value-of select="Hit_hsps/Hsp[1]/Hsp_evalue"/></td>
              <td><xsl:value-of select="Hit_hsps/Hsp[1]/Hsp_identity"/>/<xsl:value-of select="Hit_hsps/Hsp[1]/Hsp_align-len"/></td>
            </tr>
          </xsl:for-each>
        </table>
        <xsl:for-each select="Iteration_hits/Hit">
          <h4><a name="hit{../../Iteration_iter-num}_{Hit_num}"><xsl:value-of select="Hit_id"/></a><xsl:text> </xsl:text><xsl:value-of select="Hit_def"/></h4>
          <xsl:for-each select="Hit_hsps/Hsp">
            <p>Score = <xsl:value-of select="Hsp_bit-score"/> bits, Expect = <xsl:value-of select="Hsp_evalue"/>,
              Identities = <xsl:value-of select="Hsp_identity"/>/<xsl:value-of select="Hsp_align-len"/>,
              Gaps = <xsl:value-of select="Hsp_gaps"/>, Strand = <xsl:value-of select="Hsp_query-frame"/>/<xsl:value-of select="Hsp_hit-frame"/></p>
            <p>Query <xsl:value-of select="Hsp_query-from"/>-<xsl:value-of select="Hsp_query-to"/>,
              Sbjct <xsl:value-of select="Hsp_hit-from"/>-<xsl:value-of select="Hsp_hit-to"/></p>
            <pre>Query  <xsl:value-of select="Hsp_qseq"/><xsl:text>&#10;       </xsl:text><xsl:value-of select="Hsp_midline"/><xsl:text>&#10;Sbjct  </xsl:text><xsl:value-of select="Hsp_hseq"/></pre>
          </xsl:for-each>
        </xsl:for-each>
      </xsl:when>
      <xsl:otherwise>
        <p>No hits found</p>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
