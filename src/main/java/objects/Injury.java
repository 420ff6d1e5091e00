/*
 * Holds one injury report entry as public string fields that all start empty.
 */
package objects;

public class Injury {
	public String team;
	public String player;
	public String position;
	public String status;
	public String returnDate;
	public String injuryType;
	public String miniTitle;
	
	public Injury() {
		team = "";
		player = "";
		position = "";
		status = "";
		returnDate = "";
		injuryType = "";
		miniTitle = "";
	}
	
	@Override
	public String toString() {
		String ans = "";
		
		ans += this.player + ", ";
		ans += this.position + "\n";
		ans += "Injury: " + this.injuryType + "\n";
		ans += "Status: " + this.status;
		
		return ans;
	}
}
