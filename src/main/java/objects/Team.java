/*
 * Parses the HTML fragment stored in textHTML. getTeamName fills name, and getInjuredPlayers
 * appends one Injury per player link it finds. getInjuredPlayers copies name into each Injury, so
 * getTeamName should run first, or every injury gets an empty team. toString lists the gathered
 * injuries.
 */
package objects;

import java.util.ArrayList;

public class Team {
    public String name = "";
    public String textHTML = "";
    public ArrayList<Injury> injuredPlayers = new ArrayList<>();
    
    
    /**
     * Takes the text between the first '>' and the first '<', so for "a>Lakers</a>" name becomes
     * "Lakers". The first '>' must come before the first '<', or substring throws
     * StringIndexOutOfBoundsException.
     */
    public void getTeamName(){
        int start, end;
        
        start = textHTML.indexOf(">");
        end = textHTML.indexOf("<");
        
        name = textHTML.substring(start+1, end);
    }
    
    /**
     * Each pass finds the next "playerpage" and cuts the text to start there. It reads the link
     * text up to "</a>" as the player, then the contents of the next three cells as position,
     * injury type and status. Because pageHTML has moved past those cells, the next indexOf finds
     * the following player, and the loop ends when none is left.
     */
    public void getInjuredPlayers(){
        int rindex = 0;
        
        String magicWord = "";
        String pageHTML = textHTML;
        Injury tmpInj = new Injury();
        
        while(rindex >= 0){
            rindex = pageHTML.indexOf("playerpage");
            
            if(rindex >= 0){
                pageHTML = pageHTML.substring(rindex);
                
                tmpInj = new Injury();

                magicWord = ">";

                // Skips the rest of the opening link tag so that reading starts at the link text.
                while(!pageHTML.startsWith(">")){
                    pageHTML = pageHTML.substring(1);
                }

                pageHTML = pageHTML.substring(magicWord.length());

                while(!pageHTML.startsWith("</a>")){
                    tmpInj.player += pageHTML.charAt(0);
                    pageHTML = pageHTML.substring(1);
                }

                magicWord = "<td";       

                // The length check stops the scan at the end of the text. Each player link must be
                // followed by three td cells, or the substring and charAt calls below throw.
                while(pageHTML.length()>0 && !pageHTML.startsWith("<td")){
                    pageHTML = pageHTML.substring(1);
                }

                // Steps past "<td", then past any attributes up to '>', so only the cell's content
                // is collected.
                pageHTML = pageHTML.substring(magicWord.length());
                magicWord = ">";            

                while(!pageHTML.startsWith(">")){
                    pageHTML = pageHTML.substring(1);
                }

                pageHTML = pageHTML.substring(magicWord.length());

                while(!pageHTML.startsWith("</td>")){
                    tmpInj.position += pageHTML.charAt(0);
                    pageHTML = pageHTML.substring(1);
                }
                
                magicWord = "<td";

                while(pageHTML.length()>0 && !pageHTML.startsWith("<td")){
                    pageHTML = pageHTML.substring(1);
                }

                pageHTML = pageHTML.substring(magicWord.length());
                magicWord = ">";            

                while(!pageHTML.startsWith(">")){
                    pageHTML = pageHTML.substring(1);
                }

                pageHTML = pageHTML.substring(magicWord.length());

                while(!pageHTML.startsWith("</td>")){
                    tmpInj.injuryType += pageHTML.charAt(0);
                    pageHTML = pageHTML.substring(1);
                }
                
                magicWord = "<td";

                while(pageHTML.length()>0 && !pageHTML.startsWith("<td")){
                    pageHTML = pageHTML.substring(1);
                }

                pageHTML = pageHTML.substring(magicWord.length());
                magicWord = ">";            

                while(!pageHTML.startsWith(">")){
                    pageHTML = pageHTML.substring(1);
                }

                pageHTML = pageHTML.substring(magicWord.length());

                while(!pageHTML.startsWith("</td>")){
                    tmpInj.status += pageHTML.charAt(0);
                    pageHTML = pageHTML.substring(1);
                }
                
                tmpInj.team = name;
                // Appends rather than replaces, so calling this method twice lists each player
                // twice.
                injuredPlayers.add(tmpInj);
            }
        }
    }

    @Override
    public String toString(){
        String ans = "";
        
        for(int i = 0; i < injuredPlayers.size(); i++){
            ans += injuredPlayers.get(i).toString() + "\n\n";
        }
        
        return ans;
    }
}
