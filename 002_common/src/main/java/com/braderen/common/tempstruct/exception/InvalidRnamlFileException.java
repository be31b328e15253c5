package com.braderen.common.tempstruct.exception;

/**
 * The no-argument form uses a fixed default message.
 */
public class InvalidRnamlFileException extends Exception {

	//constructor with no argument
	public InvalidRnamlFileException() {
		//initialize the result from Exception parent class
		super("Invalid RNAML File.");
	}
	
	//custom constructor
	public InvalidRnamlFileException(String exceptionMsg) {
		//initialize the msg with given msg paramter
		super(exceptionMsg);
	}
}
