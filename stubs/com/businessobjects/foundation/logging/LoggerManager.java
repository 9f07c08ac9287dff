// Stand-in for the outside logging library that the sources import: not the real library. It
// holds only the members the sources call and hands each call on to log4j 1.2.
package com.businessobjects.foundation.logging;

import org.apache.log4j.Logger;

/**
 * Gives out loggers that write through log4j's Logger of the same class.
 */
public class LoggerManager {

	public static ILogger getLogger(Class clazz) {
		final Logger logger = Logger.getLogger(clazz);
		return new ILogger() {
			public void error(String message, Throwable throwable) {
				logger.error(message, throwable);
			}
		};
	}
}
