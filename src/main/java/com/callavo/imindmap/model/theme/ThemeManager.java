/*
 * Static holder of the current Theme, whose apply methods copy theme values onto branches,
 * relationships, floating ideas, texts and boundaries. These methods read the field directly: with
 * no theme, each property logs a debug warning and takes a hard-coded fallback such as blue, Serif
 * or 18. getCurrentTheme instead installs a default Theme, which later apply calls then use.
 * Colours and fonts are taken from the theme lists by position, and branch and relationship
 * colours also depend on the parent or source element.
 */
package com.callavo.imindmap.model.theme;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

public final class ThemeManager {

	private static Theme currentTheme;

	private ThemeManager() {
	}

	public static void setCurrentTheme(Theme theme) {
		currentTheme = theme;
	}

	public static Theme getCurrentTheme() {
		if (currentTheme == null) {
			warnNoTheme();
			currentTheme = new Theme(); // default
		}
		return currentTheme;
	}

	public static void applyBranchTheme(Branch branch) {
		int index;
		// Apply Fill Color
		int fillColor = Color.BLUE;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			if (currentTheme.isUseThemeColors()) {
				// Read before the stroke colour is set below, so the font takes the branch's
				// previous stroke colour.
				fillColor = branch.getStrokeColor();
			} else {
				// Without theme colours, the font colour is inherited from a FloatingIdea or
				// Branch parent; any other parent leaves blue.
				if (branch.getParent() instanceof FloatingIdea) {
					fillColor = ((FloatingIdea) branch.getParent()).getFontColor();
				} else if (branch.getParent() instanceof Branch) {
					fillColor = ((Branch) branch.getParent()).getFontColor();
				}
			}
		}
		branch.setFontColor(fillColor);
		// Apply Line Color
		int lineColor = Color.BLUE;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			// A branch under another branch takes that parent's stroke colour; under a
			// FloatingIdea the colour is picked from the list, and other parents keep blue.
			if (branch.getParent() instanceof Branch) {
				lineColor = ((Branch) branch.getParent()).getStrokeColor();
			} else if (branch.getParent() instanceof FloatingIdea) {
				// With the eleven default colours, 11 - 3 = 8, so an idea with 9 branches gives 9
				// % 8 = 1, the second colour; the last three entries are never picked here.
				index = ((FloatingIdea) branch.getParent()).getBranches().size() % (currentTheme.getColors().size() - 3);
				lineColor = ((ThemeColor) currentTheme.getColors().get(index)).getColor();
			}
		}
		branch.setStrokeColor(lineColor);
		// Apply Font Family
		String fontFamily = "Serif";
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			// Depth count is 1 plus one per Branch ancestor, so a branch directly under a
			// FloatingIdea gets 1 and its child gets 2.
			MapElement parent = branch.getParent();
			int count = 1;
			while (parent instanceof Branch) {
				count += 1;
				parent = parent.getParent();
			}
			// With the default styles, a count of 1 gives size 22 and 2 gives 18; with eight
			// styles, any count of 8 or more uses position 7 (size 12), and position 0 is never
			// reached.
			index = count < currentTheme.getFontStyles().size() ? count
					: currentTheme.getFontStyles().size() - 1;
			fontFamily = ((FontStyle) currentTheme.getFontStyles().get(index)).getFontFamily();
		}
		branch.setFontFamily(fontFamily);
		// Apply Font Size
		int fontSize = 18;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			MapElement parent = branch.getParent();
			int count = 1;
			while (parent instanceof Branch) {
				count += 1;
				parent = parent.getParent();
			}
			index = count < currentTheme.getFontStyles().size() ? count : currentTheme.getFontStyles().size() - 1;
			fontSize = ((FontStyle) currentTheme.getFontStyles().get(index)).getFontSize();
		}
		branch.setFontSize(fontSize);

		branch.setLabelAlignment("alignLabelEnd");
		branch.setFontStyle(Typeface.NORMAL);
	}

	/**
	 * Follows the branch colour rules with the source element in place of the parent, then sets
	 * the font from style position 7 (size 12 by default), an end arrow without a start arrow, and
	 * a dashed line.
	 */
	public static void applyRelationshipTheme(Relationship relationship) {
		int fontColor = Color.BLUE;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			if (currentTheme.isUseThemeColors()) {
				// Read before setStrokeColor below, so the label takes the relationship's previous
				// line colour.
				fontColor = relationship.getStrokeColor();
			} else {

				if (relationship.getSource() instanceof Branch) {
					fontColor = ((Branch) relationship.getSource()).getFontColor();
				} else if (relationship.getSource() instanceof FloatingIdea) {
					fontColor = ((FloatingIdea) relationship.getSource()).getFontColor();
				}
			}
		}
		relationship.setFontColor(fontColor);
		// Set relationship line color
		int fillColor = Color.BLUE;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			if (relationship.getSource() instanceof Branch) {
				fillColor = ((Branch) relationship.getSource()).getStrokeColor();
			} else if (relationship.getSource() instanceof FloatingIdea) {
				// The index is the parent's branch count, wrapped the same way as for branches.
				fillColor = ((ThemeColor) currentTheme.getColors().get(((FloatingIdea) relationship.getSource()).getBranches().size() % (currentTheme.getColors().size() - 3))).getColor();
			}
		}
		relationship.setStrokeColor(fillColor);

		String fontFamily = "Serif";
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			fontFamily = ((FontStyle) currentTheme.getFontStyles().get(7)).getFontFamily();
		}
		relationship.setFontFamily(fontFamily);

		int fontSize = 18;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			fontSize = ((FontStyle) currentTheme.getFontStyles().get(7)).getFontSize();
		}
		relationship.setFontSize(fontSize);
		relationship.setLabelAlignment("alignLabelEnd");
		relationship.setFontStyle(Typeface.NORMAL);
		relationship.setEndArrow(true);
		relationship.setStartArrow(false);
		relationship.setLinePattern("dashed");
	}

	/**
	 * Always black text, with family and size from font style 0 (Dialog 28 by default); with no
	 * theme, Serif 18.
	 */
	public static void applyFloatingIdeaTheme(FloatingIdea idea) {
		idea.setFontColor(getDefaultTextColor());
		idea.setFontFamily(getDefaultFontFamily());
		idea.setFontSize(getDefaultFontSize());
		idea.setFontStyle(Typeface.NORMAL);
	}

	public static void applyFloatingTextTheme(FloatingText text) {
		text.setFontColor(getDefaultTextColor());
		text.setFontFamily(getDefaultFontFamily());
		text.setFontSize(getDefaultFontSize());
		text.setFontStyle(Typeface.NORMAL);
	}

	/**
	 * Line colour comes from the second-to-last theme colour and fill from the last, 0xfff9feff
	 * and 0xff57a4e6 in the default list; shape, amplitude, frequency and padding copy the theme
	 * values, with fallbacks equal to Theme's defaults.
	 */
	public static void applyBoundaryTheme(Boundary boundary) {
		int lineColor = Color.BLACK;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			lineColor = ((ThemeColor) currentTheme.getColors().get(currentTheme.getColors().size() - 2)).getColor();
		}
		boundary.setStrokeColor(lineColor);
		int fillColor = Color.BLACK;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			fillColor = ((ThemeColor) currentTheme.getColors().get(currentTheme.getColors().size() - 1)).getColor();
		}
		boundary.setFillColor(fillColor);
		String shape = "cloud";
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			shape = currentTheme.getBoundaryShape();
		}
		boundary.setShape(shape);
		int amplitude = 85;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			amplitude = currentTheme.getBoundaryAmplitude();
		}
		boundary.setAmplitude(amplitude);
		int frequency = 40;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			frequency = currentTheme.getBoundaryFrequency();
		}
		boundary.setFrequency(frequency);
		int padding = 2;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			padding = currentTheme.getBoundaryPadding();
		}
		boundary.setPadding(padding);
	}

	private static int getDefaultFontSize() {
		int fontSize = 18;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			fontSize = ((FontStyle) currentTheme.getFontStyles().get(0)).getFontSize();
		}
		return fontSize;
	}

	private static String getDefaultFontFamily() {
		String fontFamily = "Serif";
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			fontFamily = ((FontStyle) currentTheme.getFontStyles().get(0)).getFontFamily();
		}
		return fontFamily;
	}

	/**
	 * Returns black whether or not a theme is set; only the warning depends on it.
	 */
	private static int getDefaultTextColor() {
		if (currentTheme == null) {
			warnNoTheme();
		}
		return Color.BLACK;
	}

	public static boolean hasShadows() {
		boolean bool = false;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			bool = currentTheme.hasShadows();
		}
		return bool;
	}

	/**
	 * Falls back to -1, the value Theme uses for no background colour.
	 */
	public static int getBackgroundColor() {
		int color = -1;
		if (currentTheme == null) {
			warnNoTheme();
		} else {
			color = currentTheme.getBackgroundColor();
		}
		return color;
	}

	/**
	 * Debug-level log written once per property that falls back, so one apply call with no theme
	 * writes several lines, such as six for a boundary.
	 */
	private static void warnNoTheme() {
		Log.d(ThemeManager.class.getName(), "No theme Set!!");
	}

}
