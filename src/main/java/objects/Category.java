/*
 * Builds one display entry for a stat difference. It picks a sign prefix and a SpecialTools colour
 * by whether shortDecPoint(statsValue, 1) is zero, positive or negative.
 */
package objects;

import android.graphics.Color;

import extras.SpecialTools;

public class Category {
	public String name;
	public String stats;
	public int color;
	
	public SpecialTools specTools;
	
	public Category() {
		name = "";
		stats = "";
		color = Color.BLUE;
	}
	
	public Category(String name, double statsValue, String statsText) {
		this.name = name;
		this.specTools = new SpecialTools();
		double shortDecPoint = specTools.shortDecPoint(statsValue, 1);
		if (shortDecPoint == 0) {
			this.stats = "+" + statsText;
			this.color = specTools.COLOR_EVEN;
		} else if (shortDecPoint > 0) {
			// For TOV the colours are swapped, so a rise shows as negative and a drop as positive.
			if (name.equals("TOV")) {
				this.stats = "+" + statsText;
				this.color = specTools.COLOR_NEGATIVE;
			} else {
				this.stats = "+" + statsText;
				this.color = specTools.COLOR_POSITIVE;	
			}
		} else {
			if (name.equals("TOV")) {
				this.stats = statsText;
				this.color = specTools.COLOR_POSITIVE;
			} else {
				this.stats = "" + statsText;
				this.color = specTools.COLOR_NEGATIVE;
			}
		}
	}
}
