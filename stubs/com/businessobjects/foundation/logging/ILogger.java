// Stand-in for the outside logging library that the sources import: not the real library. It
// holds only the members the sources call; LoggerManager hands each call on to log4j.
package com.businessobjects.foundation.logging;

/**
 * A logger for one class.
 */
public interface ILogger {

	/**
	 * Logs an error with its cause.
	 */
	void error(String message, Throwable throwable);
}
