package com.braderen.common.blast.utility;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.blast.data.UserMachBlastParameter;
import com.braderen.common.general.data.BigString;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlastUtilsTest {

    private static final String SEQ_A = "GATTACAGGCTTACCGATCGGATCCTTAGCAATGCGTACGTTAGCCGATAGGCTTAACGGTCAGTCAGGATC";
    private static final String SEQ_B = "CCTGAAGTTCGAGCTTGCAGTTACGATCAAGTCGGCTAACTTGCACGGTATTCGCAAGCTGTCAACGTGGA";

    /**
     * A database formatted from two sequences and searched with part of the second finds the second
     * only; UserMacBlast/ holds links to Debian's legacy blastall and formatdb, as workdir/run.sh makes them.
     */
    @Test
    void localBlastFindsMatchingSequence(@TempDir File workDir) throws Exception {
        Path blastDir = Path.of("UserMacBlast");
        boolean created = !Files.exists(blastDir);
        Files.createDirectories(blastDir);
        for (String tool : new String[] {"blastall", "formatdb"}) {
            if (!Files.exists(blastDir.resolve(tool))) {
                Files.createSymbolicLink(blastDir.resolve(tool), Path.of("/usr/bin", tool));
            }
        }
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", workDir.getPath());
        try {
            File fasta = new File(workDir, "two.fa");
            Files.writeString(fasta.toPath(), ">seqA first\n" + SEQ_A + "\n>seqB second\n" + SEQ_B + "\n");
            BlastUtils.runFormatDb(fasta.getPath(), "TwoSeq");

            UserMachBlastParameter parameter = new UserMachBlastParameter();
            parameter.setDataBase("TwoSeq");
            parameter.setOutputFormat("XML");
            BufferedReader reader = BlastUtils.runSearch(parameter, new BigString(SEQ_B.substring(10, 50)), 1);
            String result = reader.lines().collect(Collectors.joining("\n"));
            reader.close();

            assertTrue(result.contains("<Hit_def>seqB second</Hit_def>"), result);
            assertFalse(result.contains("seqA"));
        } finally {
            System.setProperty("user.dir", userDir);
            if (created) {
                try (Stream<Path> files = Files.walk(blastDir)) {
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }
}
