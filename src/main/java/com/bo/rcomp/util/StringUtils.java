package com.bo.rcomp.util;

/**
 * Text helpers for cell values.
 */
public class StringUtils {

	/**
	 * Removes markup tags, but keeps anchors (&lt;a ...&gt; and &lt;/a&gt;).
	 */
	public static String stripHtmls(String text) {
		return text.replaceAll("(?i)<(?!/?a[\\s>])[^>]*>", "");
	}

	/**
	 * Removes markup tags as stripHtmls does, and tabs, carriage returns and line feeds.
	 */
	public static String stripHtmlsTabsNewline(String text) {
		return stripHtmls(text).replaceAll("[\t\r\n]", "");
	}
}
