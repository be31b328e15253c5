/*
 * Returns lazily created, shared verifier instances chosen by mode; unknown modes get the
 * DefaultVerifier.
 */
package com.braderen.oligoproject.sequence.control;

public class VerifierFactory{
	public final static int NONE = 1900;
	public final static int ORF_VERIFIER = 1901;
	public final static int ORGANISM_VERIFIER = 1902;

	private static AbstractVerifier itsAbstractVerifier;
	private static ORFVerifier itsORFVerifier;
	private static DefaultVerifier itsDefaultVerifier;

	public static AbstractVerifier getVerifier(int mode){
		switch(mode){
			case ORF_VERIFIER:
			{
				if(itsORFVerifier==null){
					itsORFVerifier = new ORFVerifier();
					itsAbstractVerifier = itsORFVerifier;
				}
			}
			break;

			case ORGANISM_VERIFIER:
			{
				// Shares the ORF slot, so whichever of the two modes is requested first fixes the
				// instance for both.
				if(itsORFVerifier==null){
					itsORFVerifier = new OrganismVerifier();
					itsAbstractVerifier = itsORFVerifier;
				}
			}
			break;


			default:
			{
				if(itsDefaultVerifier==null){
					itsDefaultVerifier = new DefaultVerifier();
					itsAbstractVerifier = itsDefaultVerifier;
				}
			}
			break;
			
		};
		// Returns the latest created verifier: after ORF then NONE, another ORF call returns the
		// DefaultVerifier.
		return itsAbstractVerifier;
	}
}
