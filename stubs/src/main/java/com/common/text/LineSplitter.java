// Stand-in for com.common.text.LineSplitter, an outside text library that can't be had:
// a small word wrap that the renderers use for labels wider than their bounds.
package com.common.text;

import java.util.ArrayList;
import java.util.List;

public final class LineSplitter {

	private LineSplitter() { }

	/**
	 * Splits text into lines of at most breakIndex characters, breaking at spaces where it can
	 * and inside a word only when the word alone is longer than a line.
	 */
	public static String[] split(int breakIndex, String text) {
		if (breakIndex <= 0 || text.length() <= breakIndex) {
			return new String[] { text };
		}
		List<String> lines = new ArrayList<String>();
		String rest = text.trim();
		while (rest.length() > breakIndex) {
			int cut = rest.lastIndexOf(' ', breakIndex);
			if (cut <= 0) {
				cut = breakIndex;
			}
			lines.add(rest.substring(0, cut).trim());
			rest = rest.substring(cut).trim();
		}
		if (rest.length() > 0) {
			lines.add(rest);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
