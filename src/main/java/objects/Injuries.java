package objects;

import extras.InternetConnection;

import java.util.ArrayList;

/**
 * Each call to setAllInjuries appends to teams without clearing it, so calling it twice lists
 * every team twice.
 */
public class Injuries {
	public InternetConnection internetConn;
	public ArrayList<Team> teams;
	public String pageURLCBSSports;

	public Injuries() {
		internetConn = new InternetConnection();
		teams = new ArrayList<Team>();
		pageURLCBSSports = System.getProperty("injuries.url", "http://www.cbssports.com/nba/injuries");
	}

	public void setAllInjuries() throws Exception {
		setInjuriesFromCBSSports();
	}
	
	public void setInjuriesFromCBSSports() throws Exception {
		// "&nbsp;" is turned into plain spaces before splitting, so later parsing only has to deal
		// with ordinary spaces.
		String pageText = internetConn.executeHttpGet(pageURLCBSSports).replaceAll("&nbsp;", " ");
		seperateURLToTeams(pageText);
		getInjuriesFromCBSSports();
	}
	
	// Splits the page into one chunk per team, each starting at a "teams/page" link
	private void seperateURLToTeams(String pageText) {
		String searchableString = pageText;
		String keyword = "teams/page";
		
		int indexEnd;
		// Text before the first keyword is dropped, and a page without the keyword yields no
		// teams.
		for (int index = searchableString.indexOf(keyword); index >= 0; index = indexEnd) {
		    indexEnd = searchableString.indexOf(keyword, index + keyword.length());
		    Team tmpTeam = new Team();
		    // A negative indexEnd means this is the last team, so its chunk runs to the end of the
		    // page.
		    if (indexEnd > 0) tmpTeam.textHTML = searchableString.substring(index, indexEnd);
			else tmpTeam.textHTML = searchableString.substring(index);
		    this.teams.add(tmpTeam);
		}
	}
	
	/**
	 * Must run after seperateURLToTeams so every Team already holds its HTML chunk.
	 */
	public void getInjuriesFromCBSSports() {
		for (int i = 0; i < teams.size(); i++) {
			this.teams.get(i).getTeamName();
			this.teams.get(i).getInjuredPlayers();
		}
	}
}
