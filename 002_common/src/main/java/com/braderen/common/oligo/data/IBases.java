/*
 * Base letter constants and their index codes 1 to 5, matching the letter order in INBases.
 */
package com.braderen.common.oligo.data;

public interface IBases {
  String INBases       = "ACGTN";
  char A_BASE       = 'A';
  char C_BASE       = 'C';
  char G_BASE       = 'G';
  char T_BASE       = 'T';
  char N_BASE       = 'N';
  char A_BASE_INDEX = 0x01;
  char C_BASE_INDEX = 0x02;
  char G_BASE_INDEX = 0x03;
  char T_BASE_INDEX = 0x04;
  char N_BASE_INDEX = 0x05;

}
