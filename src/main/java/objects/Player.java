/*
 * Holds one player's profile as plain strings, plus a PersonalStats object and a list of GameLog
 * entries, filled through setters and read back through getters. Two players count as equal when
 * their name and team match, whatever else they hold. toString gives a short label built from
 * name, position and team.
 */
package objects;

import java.util.ArrayList;
import java.util.Objects;

public class Player {
    
    private String id = "";
    private String name = "";
    private String team = "";
    private String position = "";
    private String height = "";
    private String image = "";
    private String imageCredit = "";
    private String imageCreditURL = "";
    private String health = "";
    /**
     * Fields start as empty strings or new empty containers, so a fresh Player returns no nulls
     * from its getters.
     */
    private PersonalStats personalStats = new PersonalStats();
    private ArrayList<GameLog> gameLog = new ArrayList<>();
    
    public void setName(String inName){
        this.name = inName;
    }
    
    public void setTeam(String inTeam){
        this.team = inTeam;
    }
    
    public void setPosition(String inPosition){
        this.position = inPosition;
    }
    
    public void setHeight(String inHeight){
        this.height = inHeight;
    }
    
    public void setHealth(String inHealth){
        this.health = inHealth;
    }
    
    public void setImage(String inImage){
        this.image = inImage;
    }
    
    public void setPersonalStats(PersonalStats inPersonalStats){
        this.personalStats = inPersonalStats;
    }
    
    /**
     * Stores the caller's list itself, so later changes to that list show up in this player's game
     * log.
     */
    public void setGameLog(ArrayList<GameLog> inGameLog){
        this.gameLog = inGameLog;
    }
    
    public String getName(){
        return name;
    }
    
    public String getTeam(){
        return team;
    }
    
    public String getPosition(){
        return position;
    }
    
    public String getHeight(){
        return height;
    }
    
    public String getHealth(){
        return health;
    }
    
    public String getImage(){
        return image;
    }    
    
    public PersonalStats getPersonalStats(){
        return personalStats;
    }
    
    /**
     * Returns the held list rather than a copy, so edits through it change this player.
     */
    public ArrayList<GameLog> getGameLog(){
        return gameLog;
    }
    
    /**
     * For name "Ann", position "G" and team "X" this yields "[Ann|G|X]". Id, height, health, image
     * and stats are left out.
     */
    @Override
    public String toString(){
        String ans = "";
        String seperator = "|";
        
        ans += "[" + name + seperator + position + seperator + team + "]";
        
        return ans;
    }
    
    /**
     * Equality rests only on name and team. Both are compared with Objects.equals, so two null
     * names still match. A null argument falls to the else branch and gives false.
     */
    @Override
    public boolean equals(Object o){
        boolean result = true;
        boolean bothNull = (this == null && o == null) ? true : false;
        
        if(!bothNull){
            if(o != null && this != null){
                boolean sameName = Objects.equals(((Player)o).getName(), this.name);
                boolean sameTeam = Objects.equals(((Player)o).getTeam(), this.team);
                                
                result = (sameName && sameTeam) ? true : false;
            }
            else{
                result = false;
            }
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageCredit() {
        return imageCredit;
    }

    public void setImageCredit(String imageCredit) {
        this.imageCredit = imageCredit;
    }

    public String getImageCreditURL() {
        return imageCreditURL;
    }

    public void setImageCreditURL(String imageCreditURL) {
        this.imageCreditURL = imageCreditURL;
    }
    
    
}
