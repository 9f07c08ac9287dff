/*
 * Mutable holder for one style's background, text and border colours.
 */
package com.bo.rcomp.fc2wid.engine.handler;

import java.awt.Color;

class XMLStyle {
	public Color m_bgColor = null;
	public Color m_foreColor = null;
	public Color m_borderColor = null;

	public XMLStyle() {
	}
}
