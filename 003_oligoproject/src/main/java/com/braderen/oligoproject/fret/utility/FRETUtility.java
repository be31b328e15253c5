/*
 * Declares an empty class with no fields or methods.
 */
package com.braderen.oligoproject.fret.utility;

public class FRETUtility {
}
