/*
 * Holds one tweet's fields as strings set by the caller. The headline is flattened to one line
 * when set, and links are stripped from it each time it is read. Media is given as a JSON array
 * string, and only the first element's media_url is kept.
 */
package objects;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class Tweet {

    private String headline = "";
    private String intro = "";
    private String linkURL = "";
    private String fullDate = "";
    private String thumbnail = "";
    private String src = "";
    private String imageLink = "";
    private String id = "";
    private String media = "";
    
    public Tweet(){
    }
    
    /**
     * Carriage returns and newlines each become a space, so "a\r\nb" is stored as "a  b" with two
     * spaces.
     */
    public void setHeadline(String inHeadline){
        this.headline = inHeadline.replace("\n", " ").replace("\r", " ");
    }
    
    public void setIntro(String inIntro){
        this.intro = inIntro;
    }
    
    public void setLinkURL(String inLinkURL){
        this.linkURL = inLinkURL;
    }
    
    public void setFullDate(String inFullDate){
        this.fullDate = inFullDate;
    }
    
    public void setThumbnail(String inThumbnail){
        this.thumbnail = inThumbnail;
    }
    
    public void setSrc(String inSrc){
        this.src = inSrc;
    }
    
    public void setImageLink(String inImageLink) throws JSONException{
        this.imageLink = inImageLink;
    }
    
    public void setID(String inID){
        this.id = inID;
    }
    
    /**
     * An empty array or a first element without "media_url" makes org.json throw JSONException
     * before the assignment, leaving media unchanged.
     */
    public void setMedia(String inMedia) throws JSONException{
        JSONArray array = new JSONArray(inMedia);
        String url = array.getJSONObject(0).getString("media_url");
        this.media = url;
    }
    
    /**
     * Links are removed on every read. The stored headline keeps them.
     */
    public String getHeadline(){
        return removeUrl(headline);
    }
    
    public String getIntro(){
        return intro;
    }
    
    public String getLinkURL(){
        return linkURL;
    }
    
    public String getFullDate(){
        return fullDate;
    }
    
    public String getThumbnail(){
        return thumbnail;
    }
    
    public String getSrc(){
        return src;
    }
    
    public String getImageLink(){
        return imageLink;
    }
    
    public String getID(){
        return id;
    }
    
    private String removeUrl(String commentstr)
    {
        String urlPattern = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(urlPattern,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(commentstr);
        while (m.find()) {
                commentstr = commentstr.replace(m.group(),"").trim();
        }
        return commentstr;
    }    
}
