package com.braderen.common.taggedprimers.data;

import com.braderen.common.primer.data.PrimerPair;

/**
 * Pair type for tagged primers; it adds no state and passes every argument to the PrimerPair
 * constructor.
 */
public class TaggedPrimerPair extends PrimerPair {

	/**
	 * Constructor for TaggedPrimerPair.
	 */
	public TaggedPrimerPair() {
		super();
	}

	/**
	 * Constructor for TaggedPrimerPair.
	 * @param pair
	 */
	public TaggedPrimerPair(PrimerPair pair) {
		// Copies from any PrimerPair, so the result may hold primers that are not TaggedPrimer
		// instances.
		super(pair);
	}
	
	/**
	 * Constructor for TaggedPrimerPair.
	 * @param primerOne
	 * @param primerTwo
	 */
	public TaggedPrimerPair(TaggedPrimer primerOne, TaggedPrimer primerTwo){
		// Typing the parameters as TaggedPrimer is the only place this class narrows what a pair
		// can hold.
		super(primerOne, primerTwo);
	}
}
