/*
 * Models one news item: text fields, a source, an icon and a list of tags, all starting as empty
 * strings or an empty list. The date setter turns a fixed input pattern into a display string in
 * the default locale. Equality depends on the headline alone, so two items with the same headline
 * compare equal whatever their other fields hold.
 */
package objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Article {
	private String headline, intro, linkURL, fullDate, thumbnail, imageSrc, imageSrcLink;
	
	private String source;
	
	private ArrayList<String> tags;
	
	private String icon;
	
	public Article() {
		headline = intro = linkURL = fullDate = thumbnail = imageSrc = imageSrcLink = "";
		tags = new ArrayList<String>();
		source = "";
		icon = "";
	}
	
	public void setHeadline(String inHeadline) {this.headline = inHeadline;}
	
	public void setIntro(String inIntro) {this.intro = inIntro;}
	
	public void setLinkURL(String inLinkURL) {this.linkURL = inLinkURL;}
	
	/**
	 * Expects "yyyy-MM-dd HH:mm", e.g. "2015-03-02 19:30". If parsing fails, the raw input is kept
	 * as the date text.
	 */
	public void setFullDate(String inFullDate) {
		String dateString = inFullDate;
		SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
		Date convertedDate = new Date();
		try {
			convertedDate = dateFormat.parse(dateString);
			// toLocaleString formats in the device's default locale. Removing ":00 " drops the
			// zero seconds together with the space after them, so a time rendered as 7:30:00 PM is
			// stored as 7:30PM.
			this.fullDate = convertedDate.toLocaleString().replace(":00 ", "");
		} catch (Exception e) {
			e.printStackTrace();
			this.fullDate = inFullDate;
		}
		System.out.println(convertedDate);
	}
	
	public void setThumbnail(String inThumbnail) {this.thumbnail = inThumbnail;}
	
	public void setImageSrc(String inImageSrc) {this.imageSrc = inImageSrc;}
	
	public void setImageSrcLink(String inImageSrcLink) {this.imageSrcLink = inImageSrcLink;}
	
	public String getHeadline() {return this.headline;}
	
	public String getIntro() {return this.intro;}
	
	public String getLinkURL() {return this.linkURL;}
	
	public String getFullDate() {return this.fullDate;}
	
	public String getThumbnail() {return this.thumbnail;}
	
	public String getImageSrc() {return this.imageSrc;}
	
	public String getImageSrcLink() {return this.imageSrcLink;}
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if ((this == null) && (o == null)) {
			result = true;
		}
		if (!result) {
			if ((o == null) || (this == null)) {
				result = false;
			} else {
				// The argument is cast without a type check, so a non-null object that is not an
				// Article throws ClassCastException here.
				String otherHeadline = ((Article)o).getHeadline();
				result = (headline == null) ? (otherHeadline == null) : headline.equals(otherHeadline);
			}
		}
		return result;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}
	
	/**
	 * Appends to the current tag list rather than replacing it. ", " is first normalised to "," so
	 * both separators split the same way: "a, b,c" adds a, b and c. An empty string still adds one
	 * empty tag, and a null argument throws NullPointerException.
	 */
	public void setTags(String tagsStr) {
		String[] tmpTags = tagsStr.replace(", ", ",").split(",");
		for (int i = 0; i < tmpTags.length; i++) this.tags.add(tmpTags[i]);
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
