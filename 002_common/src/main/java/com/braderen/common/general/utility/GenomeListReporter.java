/*
 * Compares two pairs of genome-name arrays, one pair for bacteria and one for archaea, and writes
 * the result as an HTML page. Each pair sets a hard-coded list against the names returned by
 * MicrobialBlastParam. findMissing runs in both directions: entries found only in the hard-coded
 * list are reported as new, and entries found only in the parameter names as removed. All the work
 * happens in the constructor, which main calls once, with printList writing through the shared
 * writer field.
 */
package com.braderen.common.general.utility;

import com.braderen.common.blast.data.EukaryotesBlastParam;
import com.braderen.common.blast.data.MicrobialBlastParam;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class GenomeListReporter {

    /**
     * Source of the archaeal and bacterial name arrays that the hard-coded lists are checked
     * against.
     */
    MicrobialBlastParam microbialParam = new MicrobialBlastParam();
    EukaryotesBlastParam eukaryotesParam = new EukaryotesBlastParam();

    /**
     * Filled in the constructor from microbialParam and compared with archaealGenomes.
     */
    protected String[] archaealNames;
    /**
     * Reference list for archaea; its entries with no match in archaealNames are reported as new,
     * compared without regard to case.
     */
    protected String[] archaealGenomes =
            {
            "Aeropyrum pernix",
            "Archaeoglobus fulgidus DSM 4304",
            "Halobacterium sp. NRC-1",
            "Methanocaldococcus jannaschii DSM 2661",
            "Methanococcus maripaludis S2",
            "Methanopyrus kandleri AV19",
            "Methanosarcina acetivorans C2A",
            "Methanosarcina mazei Goe1",
            "Methanothermobacter thermautotrophicus str. Delta H",
            "Nanoarchaeum equitans Kin4-M",
            "Pyrobaculum aerophilum str. IM2",
            "Pyrococcus abyssi",
            "Pyrococcus furiosus DSM 3638",
            "Pyrococcus horikoshii",
            "Sulfolobus solfataricus",
            "Sulfolobus tokodaii",
            "Thermoplasma acidophilum",
            "Thermoplasma volcanium",
            }; //18 Genomes

    private String[] bacterialNames;
    /**
     * Reference list for bacteria, checked against bacterialNames the same way; its length is
     * printed as the total supported count.
     */
    protected String[] bacterialGenomes =
            {
            "Agrobacterium tumefaciens str. C58",
            "Agrobacterium tumefaciens str. C58 (U. Washington)",
            "Aquifex aeolicus VF5",
            "Bacillus anthracis str. A2012",
            "Bacillus anthracis str. Ames",
            "Bacillus cereus ATCC 10987",
            "Bacillus cereus ATCC 14579",
            "Bacillus halodurans",
            "Bacillus subtilis subsp. subtilis str. 168",
            "Bacteroides thetaiotaomicron VPI-5482",
            "Bdellovibrio bacteriovorus HD100",
            "Bifidobacterium longum NCC2705",
            "Bordetella bronchiseptica RB50",
            "Bordetella parapertussis 12822",
            "Bordetella pertussis Tohama I",
            "Borrelia burgdorferi B31",
            "Bradyrhizobium japonicum USDA 110",
            "Brucella melitensis 16M",
            "Brucella suis 1330",
            "Buchnera aphidicola str. APS (Acyrthosiphon pisum)",
            "Buchnera aphidicola str. Bp (Baizongia pistaciae)",
            "Buchnera aphidicola str. Sg (Schizaphis graminum)",
            "Burkholderia fungorum LB400",
            "Campylobacter jejuni subsp. jejuni NCTC 11168",
            "Candidatus Blochmannia floridanus",
            "Caulobacter crescentus CB15",
            "Chlamydia muridarum",
            "Chlamydia trachomatis",
            "Chlamydophila caviae GPIC",
            "Chlamydophila pneumoniae AR39",
            "Chlamydophila pneumoniae CWL029",
            "Chlamydophila pneumoniae J138",
            "Chlamydophila pneumoniae TW-183",
            "Chlorobium tepidum TLS",
            "Chromobacterium violaceum ATCC 12472",
            "Clostridium acetobutylicum",
            "Clostridium perfringens str. 13",
            "Clostridium tetani E88",
            "Corynebacterium diphtheriae",
            "Corynebacterium efficiens YS-314",
            "Corynebacterium glutamicum ATCC 13032",
            "Coxiella burnetii RSA 493",
            "Deinococcus radiodurans R1",
            "Enterococcus faecalis V583",
            "Escherichia coli CFT073",
            "Escherichia coli K12",
            "Escherichia coli O157:H7",
            "Escherichia coli O157:H7 EDL933",
            "Fusobacterium nucleatum subsp. nucleatum ATCC 25586",
            "Geobacter sulfurreducens PCA",
            "Gloeobacter violaceus PCC 7421",
            "Haemophilus ducreyi 35000HP",
            "Haemophilus influenzae Rd KW20",
            "Helicobacter hepaticus ATCC 51449",
            "Helicobacter pylori 26695",
            "Helicobacter pylori J99",
            "Lactobacillus johnsonii NCC 533",
            "Lactobacillus plantarum WCFS1",
            "Lactococcus lactis subsp. lactis",
            "Leptospira interrogans serovar Copenhageni str. Fiocruz L1-130",
            "Leptospira interrogans serovar Lai str. 56601",
            "Listeria innocua",
            "Listeria monocytogenes EGD-e",
            "Mesorhizobium loti MAFF303099",
            "Mycobacterium avium subsp. paratuberculosis str. k10",
            "Mycobacterium bovis AF2122/97",
            "Mycobacterium leprae",
            "Mycobacterium tuberculosis CDC1551",
            "Mycobacterium tuberculosis H37Rv",
            "Mycoplasma gallisepticum R",
            "Mycoplasma genitalium",
            "Mycoplasma mycoides subsp. mycoides SC",
            "Mycoplasma penetrans",
            "Mycoplasma pneumoniae",
            "Mycoplasma pulmonis",
            "Neisseria meningitidis MC58",
            "Neisseria meningitidis Z2491",
            "Nitrosomonas europaea ATCC 19718",
            "Nostoc sp. PCC 7120",
            "Oceanobacillus iheyensis HTE831",
            "Onion yellows phytoplasma",
            "Pasteurella multocida",
            "Photorhabdus luminescens subsp. laumondii TTO1",
            "Pirellula sp. 1",
            "Porphyromonas gingivalis W83",
            "Prochlorococcus marinus str. MIT 9313",
            "Prochlorococcus marinus subsp. marinus str. CCMP1375",
            "Prochlorococcus marinus subsp. pastoris str. CCMP1986",
            "Pseudomonas aeruginosa PAO1",
            "Pseudomonas putida KT2440",
            "Pseudomonas syringae pv. tomato str. DC3000",
            "Ralstonia solanacearum",
            "Rhodopseudomonas palustris CGA009",
            "Rickettsia conorii",
            "Rickettsia prowazekii",
            "Salmonella enterica subsp. enterica serovar Typhi",
            "Salmonella enterica subsp. enterica serovar Typhi Ty2",
            "Salmonella typhimurium LT2",
            "Shewanella oneidensis MR-1",
            "Shigella flexneri 2a str. 2457T",
            "Shigella flexneri 2a str. 301",
            "Sinorhizobium meliloti 1021",
            "Staphylococcus aureus subsp. aureus MW2",
            "Staphylococcus aureus subsp. aureus Mu50",
            "Staphylococcus aureus subsp. aureus N315",
            "Staphylococcus epidermidis ATCC 12228",
            "Streptococcus agalactiae 2603V/R",
            "Streptococcus agalactiae NEM316",
            "Streptococcus mutans UA159",
            "Streptococcus pneumoniae R6",
            "Streptococcus pneumoniae TIGR4",
            "Streptococcus pyogenes M1 GAS",
            "Streptococcus pyogenes MGAS315",
            "Streptococcus pyogenes MGAS8232",
            "Streptococcus pyogenes SSI-1",
            "Streptomyces avermitilis MA-4680",
            "Streptomyces coelicolor A3(2)",
            "Synechococcus sp. WH 8102",
            "Synechocystis sp. PCC 6803",
            "Thermoanaerobacter tengcongensis",
            "Thermosynechococcus elongatus BP-1",
            "Thermotoga maritima",
            "Treponema denticola ATCC 35405",
            "Treponema pallidum subsp. pallidum str. Nichols",
            "Tropheryma whipplei TW08/27",
            "Tropheryma whipplei str. Twist",
            "Ureaplasma urealyticum",
            "Vibrio cholerae O1 biovar eltor str. N16961",
            "Vibrio parahaemolyticus RIMD 2210633",
            "Vibrio vulnificus CMCP6",
            "Vibrio vulnificus YJ016",
            "Wigglesworthia glossinidia endosymbiont of Glossina brevipalpis",
            "Wolbachia endosymbiont of Drosophila melanogaster",
            "Wolinella succinogenes",
            "Xanthomonas axonopodis pv. citri str. 306",
            "Xanthomonas campestris pv. campestris str. ATCC 33913",
            "Xylella fastidiosa 9a5c",
            "Xylella fastidiosa Temecula1",
            "Yersinia pestis CO92",
            "Yersinia pestis KIM",
            "Yersinia pestis biovar Mediaevails str. 91001"
            };

    private String[] spareNames;
    protected String[] spareGenomes;

    /**
     * Opened and closed inside the constructor, and printList writes to it, so printList only
     * works while the writer is open.
     */
    private PrintWriter writer = null;

    /**
     * Reads both name arrays first so they exist before any comparison, then writes the bacteria
     * section and the archaea section in that order inside one try block.
     */
    public GenomeListReporter() {
        archaealNames = microbialParam.getArchaelGenomeNameArr();
        bacterialNames = microbialParam.getBacterialGenomeNameArr();
        try {
            // FileWriter creates or overwrites this file in the working directory; if opening
            // fails, the whole report is skipped and control lands in the catch below.
            writer = new PrintWriter(new FileWriter("Latest Bacterial & Archeal Genomes.html"));
            writer.println("<HTML><HEAD><title>Latest Bacterial & Archeal Genomes</title></head><body><pre>");

            writer.println("<b>All BACTERIAL Genomes List:</b>");
            // The whole reference list is written first, then the differences.
            printList(bacterialGenomes);
            // Entries of bacterialGenomes with no case-insensitive match in bacterialNames. Each
            // element already ends in a newline, so concatenating the List prints its toString
            // form, like [X\n, Y\n].
            List list = findMissing(bacterialNames, bacterialGenomes);            //new genomes
            writer.println("<font color='blue'><b>New Genomes List</b>\n" + list);
            writer.println("</font>");
            // Reversing the arguments gives the names from MicrobialBlastParam that the reference
            // list lacks.
            List list1 = findMissing(bacterialGenomes, bacterialNames);            //removed genomes
            writer.println("<font color='red'><b>Removed Genomes List:</b>\n" + list1);
            writer.println("</font>");
            // With 3 new and 1 removed entries, the page shows the array length, then "3 Added."
            // and "1 Removed."
            writer.println("The Total No of Genomes Supporting: " + bacterialGenomes.length);
            writer.println(list.size() + " Added.");
            writer.println(list1.size() + " Removed.\n\n");
            writer.println("<b>All ARCHEAL Genomes List:</b>");
            printList(archaealGenomes);
            // Same two-way comparison for archaea, with list2 holding the new entries and list3
            // the removed ones.
            List list2 = findMissing(archaealNames, archaealGenomes);
            writer.println("<font color='blue'><b>New Genomes List:</b>\n" + list2);
            writer.println("</font>");
            List list3 = findMissing(archaealGenomes, archaealNames);
            writer.println("<font color='red'><b>Removed Genomes List:</b>\n" + list3);
            writer.println("</font>");
            writer.println("The Total No of Genomes Supporting: " + archaealGenomes.length);
            writer.println(list2.size() + " Added.");
            writer.println(list3.size() + " Removed.");
            writer.println("</pre></body></HTML>");
            // Flushing and then closing ensures the file on disk holds the full page before DONE.
            // is printed.
            writer.flush();
            writer.close();
            System.out.println("DONE.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes "[", then each entry followed by " ," and a line break, the last entry included, then
     * "]". For example, {"A","B"} gives "[A ," then "B ," then "]" on three lines, and an empty
     * array gives "[]".
     */
    private void printList(String[] organisms) {
        writer.print("[");
        for (int i = 0; i < organisms.length; i++) {
            writer.println(organisms[i] + " ,");
        }
        writer.println("]");
    }

    /**
     * Returns the entries of list2 that are not in list1, compared case-insensitively.
     */
    private List findMissing(String[] list1, String[] list2) {
        // Scans list1 linearly for each entry of list2, so cost grows with the product of the
        // lengths; the flag is reset for each entry.
        boolean flag = false;
        List list = new ArrayList();
        for (int i = 0; i < list2.length; i++) {
            String str = list2[i];
            flag = false;
            for (int j = 0; j < list1.length; j++) {
                if (str.equalsIgnoreCase(list1[j])) {
                    flag = true;
                    break;
                }
            }

            // Each duplicate in list2 is reported, and an empty list1 returns all of list2. For
            // example, list1 {"abc"} and list2 {"ABC", "x"} give ["x\n"].
            if (flag == false)
                list.add(str + "\n");
        }

        return list;
    }

    /**
     * Builds one reporter, which writes the file from its constructor.
     */
    public static void main(String[] args) {
        new GenomeListReporter();
    }

}
