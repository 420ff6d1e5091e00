/*
 * Holds four string lists (give names, get names, periods and categories) as one input bundle. The
 * constructor starts each as an empty list, so the getters return a list rather than null unless a
 * setter is given null.
 */
package objects;

import java.util.ArrayList;

public class AnalyzerInput {
	private ArrayList<String> giveNames, getNames, periods, categories;
		
	public AnalyzerInput() {
		giveNames = new ArrayList<String>();
		getNames = new ArrayList<String>();
		periods = new ArrayList<String>();
		categories = new ArrayList<String>();
	}
	
	/**
	 * Each setter stores the caller's list itself, so any later change the caller makes to that
	 * list shows through the getters here.
	 */
	public void setGiveNames(ArrayList<String> inGiveNames) {this.giveNames = inGiveNames;}
	
	public void setGetNames(ArrayList<String> inGetNames) {this.getNames = inGetNames;}
	
	public void setPeriods(ArrayList<String> inPeriods) {this.periods = inPeriods;}
	
	public void setCategories(ArrayList<String> inCategories) {this.categories = inCategories;}
	
	public ArrayList<String> getGiveNames() {return this.giveNames;}
	
	public ArrayList<String> getGetNames() {return this.getNames;}
	
	public ArrayList<String> getPeriods() {return this.periods;}
	
	public ArrayList<String> getCategories() {return this.categories;}
}
