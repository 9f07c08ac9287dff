package com.bo.rcomp.util;

import java.awt.Color;

/**
 * Decodes colours written in report outputs.
 */
public class ColorDecoder {

	/**
	 * @param rgb a colour written "#rrggbb"
	 * @return the colour
	 */
	public static Color decodeRBG(String rgb) {
		return Color.decode(rgb);
	}
}
