package com.bo.rcomp.exception;

/**
 * Thrown when two documents cannot be compared.
 */
public class CompareException extends Exception {

	public CompareException(String message) {
		super(message);
	}

	public CompareException(String message, Throwable cause) {
		super(message, cause);
	}
}
