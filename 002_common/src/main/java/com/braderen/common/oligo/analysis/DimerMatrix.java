package com.braderen.common.oligo.analysis;

/**
 * Хранит матрицу dG для олигонуклеотидов из 2х разных наборов праймеров
 * На пересечении строки и столбца хранится наиболее страшное dG
 */
class DimerMatrix {
    public float[][] values;

    public DimerMatrix(float[][] matrix) {
        this.values = matrix;
    }

    public float getValue(int primerPairIndex1, int primerPairIndex2) {
        return this.values[primerPairIndex1][primerPairIndex2];
    }

    public String toString() {
        String result = "";
        for (int i = 0; i < this.values.length; ++i) {
            for (int j = 0; j < this.values[i].length; ++j) {
                result = result + "\t" + this.values[i][j];
            }
            result = result + "\n";
        }
        return result;
    }
}
