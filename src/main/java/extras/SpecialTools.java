/*
 * Groups display helpers: colour values, percent formatting and rounding, short player names, team
 * name and logo lookups, tweet icon selection, hashtag conversion and emoji stripping. Each method
 * works only on its arguments and returns a new value. No method reads the colour fields or calls
 * another method here, so calls can come in any order. The team-name and logo lookups run the same
 * ordered list of substring tests, so an abbreviation lands on the same team in both.
 */
package extras;

import android.graphics.Color;

import com.jallelia.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class SpecialTools {
	
	/**
	 * Background colours for even, positive and negative values; Color.rgb packs an opaque ARGB
	 * int. These are public mutable instance fields, so each SpecialTools object holds its own
	 * copy.
	 */
	public int COLOR_EVEN = Color.rgb(238, 255, 65);
	public int COLOR_POSITIVE = Color.rgb(100, 255, 218);
	public int COLOR_NEGATIVE = Color.rgb(255, 23, 68);
	
	/**
	 * Text colour to draw on the background field with the matching suffix above.
	 */
	public int COLOR_POSITIVE_TEXT = Color.BLACK;
	public int COLOR_NEGATIVE_TEXT = Color.WHITE;
	public int COLOR_EVEN_TEXT = Color.BLACK;
	
	public int THEME_COLOR_MAIN = Color.rgb(28, 40, 51);
	
	/**
	 * Formats a number as a percentage with at least the given number of decimal digits
	 * @param totalPct
	 * @param decPoint
	 * @return
	 */
	public String convertDoubleToPCT(double totalPct, int decPoint)
	{
		// Percent formatting multiplies by 100 and follows the default locale, so 0.4567 with
		// decPoint 1 becomes 45.7% in an English locale.
		NumberFormat defaultFormat = NumberFormat.getPercentInstance();
		// A percent format shows no fraction digits by default, and raising the minimum also lifts
		// the maximum. So exactly decPoint digits appear, rounded half-even.
		defaultFormat.setMinimumFractionDigits(decPoint);

		return defaultFormat.format(totalPct);
	}
	
	/**
	 * Converts a double to short decimal point
	 * @param totalPct
	 * @param decPoint
	 * @return
	 */
	public double shortDecPoint(double totalPct,int decPoint) {
        // A negative decPoint would cast 10^-n down to a factor of 0, and the final division would
        // give NaN.
        if (decPoint < 0) throw new IllegalArgumentException();

        // Scale, round to a whole number, then scale back: 3.14159 with decPoint 2 gives 314.159,
        // which rounds to 314 and returns as 3.14.
        long factor = (long) Math.pow(10, decPoint);
        totalPct = totalPct * factor;
        // Math.round sends halves toward positive infinity, so 2.5 becomes 3 but -2.5 becomes -2.
        // Scaled values beyond the long range are clamped.
        long tmp = Math.round(totalPct);
        return (double) tmp / factor;
    }
	
	/**
	 * Converts the players name into first name initial and last name
	 * @param inName
	 * @return
	 */
	public String toShortName(String inName)
	{
		
		// Splits at the first space only, so "First Middle Last" becomes "F. Middle Last". A null
		// name throws NullPointerException.
		if(inName.contains(" "))
		{
			return inName.charAt(0) + ". " + inName.substring(inName.indexOf(" ")+1);
		}
		else
		{
			// Names without a space, including the empty string, come back unchanged.
			return inName;
		}
	}
	
	
	/**
	 * Converts a team name into a full team name
	 * @param inTeamName
	 * @return
	 */
	public String toFullTeamName(String inTeamName)
	{
		String ans = "FREE AGENT";
		
		// Tests run top to bottom on the upper-cased input, and the first substring match wins, so
		// order matters. "SAC" is tested before "SA", so Sacramento is not caught by San Antonio's
		// test. Lower-case input such as "sac" matches too.
		if(inTeamName.toUpperCase().contains("ATL"))
		{
			ans = "ATLANTA HAWKS";
		}
		else if(inTeamName.toUpperCase().contains("BOS"))
		{
			ans = "BOSTON CELTICS";
		}
		else if(inTeamName.toUpperCase().contains("BKN") || inTeamName.toUpperCase().contains("BRK"))
		{
			ans = "BROOKLYN NETS";
		}
		else if(inTeamName.toUpperCase().contains("CHA") || inTeamName.toUpperCase().contains("CHO") )
		{
			ans = "CHARLOTTE HORNETS";
		}
		else if(inTeamName.toUpperCase().contains("CHI"))
		{
			ans = "CHICAGO BULLS";
		}
		else if(inTeamName.toUpperCase().contains("CLE"))
		{
			ans = "CLEVELAND CAVALIERS";
		}
		else if(inTeamName.toUpperCase().contains("DAL"))
		{
			ans = "DALLAS MAVERICKS";
		}
		else if(inTeamName.toUpperCase().contains("DEN"))
		{
			ans = "DENVER NUGGETS";
		}
		else if(inTeamName.toUpperCase().contains("DET"))
		{
			ans = "DETROIT PISTONS";
		}
		else if(inTeamName.toUpperCase().contains("GS"))
		{
			// Matches both "GS" and "GSW".
			ans = "GOLDEN STATE WARRIORS";
		}
		else if(inTeamName.toUpperCase().contains("HOU"))
		{
			ans = "HOUSTON ROCKETS";
		}
		else if(inTeamName.toUpperCase().contains("IND"))
		{
			ans = "INDIANA PACERS";
		}
		else if(inTeamName.toUpperCase().contains("LAC"))
		{
			ans = "LOS ANGELES CLIPPERS";
		}
		else if(inTeamName.toUpperCase().contains("LAL"))
		{
			ans = "LOS ANGELES LAKERS";
		}
		else if(inTeamName.toUpperCase().contains("MEM"))
		{
			ans = "MEMPHIS GRIZZLIES";
		}
		else if(inTeamName.toUpperCase().contains("MIA"))
		{
			ans = "MIAMI HEAT";
		}
		else if(inTeamName.toUpperCase().contains("MIL"))
		{
			ans = "MILWAUKEE BUCKS";
		}
		else if(inTeamName.toUpperCase().contains("MIN"))
		{
			ans = "MINNESOTA TIMBERWOLVES";
		}
		else if(inTeamName.toUpperCase().contains("NO"))
		{
			ans = "NEW ORLEANS PELICANS";
		}
		else if(inTeamName.toUpperCase().contains("NY"))
		{
			ans = "NEW YORK KNICKS";
		}
		else if(inTeamName.toUpperCase().contains("OKC"))
		{
			ans = "OKLAHOMA CITY THUNDER";
		}
		else if(inTeamName.toUpperCase().contains("ORL"))
		{
			ans = "ORLANDO MAGIC";
		}
		else if(inTeamName.toUpperCase().contains("PHI"))
		{
			ans = "PHILADELPHIA 76ERS";
		}
		else if(inTeamName.toUpperCase().contains("PHO") || inTeamName.toUpperCase().contains("PHX"))
		{
			ans = "PHOENIX SUNS";
		}
		else if(inTeamName.toUpperCase().contains("POR"))
		{
			ans = "PORTLAND TRAIL BLAZERS";
		}
		else if(inTeamName.toUpperCase().contains("SAC"))
		{
			ans = "SACRAMENTO KINGS";
		}
		else if(inTeamName.toUpperCase().contains("SA"))
		{
			ans = "SAN ANTONIO SPURS";
		}
		else if(inTeamName.toUpperCase().contains("TOR"))
		{
			ans = "TORONTO RAPTORS";
		}
		else if(inTeamName.toUpperCase().contains("UTA"))
		{
			ans = "UTAH JAZZ";
		}
		else if(inTeamName.toUpperCase().contains("WAS"))
		{
			ans = "WASHINGTON WIZARDS";
		}
		return ans;
	}
	
	/**
	 * Returns the R.drawable integer which corresponds to the team name
	 * @param teamName
	 * @return
	 */
	public int convertTeamToLogo(String teamName)
	{
		// Fallback drawable when no test below matches. The chain mirrors the order in
		// toFullTeamName.
		int logo = R.drawable.swish_full_logo_white;
		if(teamName.toUpperCase().contains("ATL"))
		{
			logo = R.drawable.imagelogo_atl;
		}
		else if(teamName.toUpperCase().contains("BOS"))
		{
			logo = R.drawable.imagelogo_bos;
		}
		else if(teamName.toUpperCase().contains("BKN")|| teamName.toUpperCase().contains("BRK"))
		{
			logo = R.drawable.imagelogo_bkn;
		}
		else if(teamName.toUpperCase().contains("CHA") || teamName.toUpperCase().contains("CHO"))
		{
			logo = R.drawable.imagelogo_cha;
		}
		else if(teamName.toUpperCase().contains("CHI"))
		{
			logo = R.drawable.imagelogo_chi;
		}
		else if(teamName.toUpperCase().contains("CLE"))
		{
			logo = R.drawable.imagelogo_cle;
		}
		else if(teamName.toUpperCase().contains("DAL"))
		{
			logo = R.drawable.imagelogo_dal;
		}
		else if(teamName.toUpperCase().contains("DEN"))
		{
			logo = R.drawable.imagelogo_den;
		}
		else if(teamName.toUpperCase().contains("DET"))
		{
			logo = R.drawable.imagelogo_det;
		}
		else if(teamName.toUpperCase().contains("GS"))
		{
			logo = R.drawable.imagelogo_gsw;
		}
		else if(teamName.toUpperCase().contains("HOU"))
		{
			logo = R.drawable.imagelogo_hou;
		}
		else if(teamName.toUpperCase().contains("IND"))
		{
			logo = R.drawable.imagelogo_ind;
		}
		else if(teamName.toUpperCase().contains("LAC"))
		{
			logo = R.drawable.imagelogo_lac;
		}
		else if(teamName.toUpperCase().contains("LAL"))
		{
			logo = R.drawable.imagelogo_lal;
		}
		else if(teamName.toUpperCase().contains("MEM"))
		{
			logo = R.drawable.imagelogo_mem;
		}
		else if(teamName.toUpperCase().contains("MIA"))
		{
			logo = R.drawable.imagelogo_mia;
		}
		else if(teamName.toUpperCase().contains("MIL"))
		{
			logo = R.drawable.imagelogo_mil;
		}
		else if(teamName.toUpperCase().contains("MIN"))
		{
			logo = R.drawable.imagelogo_min;
		}
		else if(teamName.toUpperCase().contains("NO"))
		{
			logo = R.drawable.imagelogo_nop;
		}
		else if(teamName.toUpperCase().contains("NY"))
		{
			logo = R.drawable.imagelogo_nyk;
		}
		else if(teamName.toUpperCase().contains("OKC"))
		{
			logo = R.drawable.imagelogo_okc;
		}
		else if(teamName.toUpperCase().contains("ORL"))
		{
			logo = R.drawable.imagelogo_orl;
		}
		else if(teamName.toUpperCase().contains("PHI"))
		{
			logo = R.drawable.imagelogo_phi;
		}
		else if(teamName.toUpperCase().contains("PHO") || teamName.toUpperCase().contains("PHX"))
		{
			logo = R.drawable.imagelogo_pho;
		}
		else if(teamName.toUpperCase().contains("POR"))
		{
			logo = R.drawable.imagelogo_por;
		}
		else if(teamName.toUpperCase().contains("SAC"))
		{
			logo = R.drawable.imagelogo_sac;
		}
		else if(teamName.toUpperCase().contains("SA"))
		{
			logo = R.drawable.imagelogo_sas;
		}
		else if(teamName.toUpperCase().contains("TOR"))
		{
			logo = R.drawable.imagelogo_tor;
		}
		else if(teamName.toUpperCase().contains("UTA"))
		{
			logo = R.drawable.imagelogo_uta;
		}
		else if(teamName.toUpperCase().contains("WAS"))
		{
			logo = R.drawable.imagelogo_was;
		}
		return logo;
	}
	
	/**
	 * Converts ArrayList of Strings to one JSON array string
	 * @param inArrayList
	 * @return
	 */
	public String convertArrayListToJSONString(ArrayList<String> inArrayList)
	{
		// ArrayList.toString prints a list of a and b as [a, b], and the three replacements turn
		// that into ["a","b"]. An empty list prints as [] and becomes [""], an array holding one
		// empty string. Elements are not escaped, so brackets, quotes or a comma followed by a
		// space inside an element are rewritten too.
		return inArrayList.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
	}
	
	/**
	 * Picks the icon for a tweet based on keywords in its text
	 * @param anyText
	 * @return
	 */
	public int decideTweetType(String anyText)
	{
		// Icon kept when no keyword group matches.
		int ans = R.drawable.icon_general_news_color;
		// Matching uses lower-case substrings, which is why stems like "injur" and "concus" cover
		// injury, injured and concussion. Groups are checked in the order injury, transaction,
		// rumor, hot performance, and the first hit wins. "Report: trade talks" gets the
		// transaction icon, not the rumor icon.
		if(anyText.toLowerCase().contains("injur") || anyText.toLowerCase().contains("knee") || anyText.toLowerCase().contains("ankle")
				|| anyText.toLowerCase().contains("calf") || anyText.toLowerCase().contains("achilles")
				|| anyText.toLowerCase().contains("surgery") || anyText.toLowerCase().contains("undisclosed")
				|| anyText.toLowerCase().contains("foot") || anyText.toLowerCase().contains("concus")
				|| anyText.toLowerCase().contains("acl") || anyText.toLowerCase().contains("hip")
				|| anyText.toLowerCase().contains("spasm") || anyText.toLowerCase().contains("rib")
				|| anyText.toLowerCase().contains("bruis") || anyText.toLowerCase().contains("hamstring")
				|| anyText.toLowerCase().contains("wrist") || anyText.toLowerCase().contains("elbow")
				|| anyText.toLowerCase().contains("shoulder") || anyText.toLowerCase().contains("health"))
		{
			ans = R.drawable.icon_injuries_color;
		}
		else if(anyText.toLowerCase().contains("transact") || anyText.toLowerCase().contains("trade")
				|| anyText.toLowerCase().contains("waive") || anyText.toLowerCase().contains("sign")
				|| anyText.toLowerCase().contains("contract") || anyText.toLowerCase().contains("join")
				|| anyText.toLowerCase().contains("offer"))
		{
			ans = R.drawable.icon_switch_color;
		}
		else if(anyText.toLowerCase().contains("report") || anyText.toLowerCase().contains("rumor"))
		{
			ans = R.drawable.icon_rumor_color;
		}
		else if(anyText.toLowerCase().contains("fire") || anyText.toLowerCase().contains("hot")
				|| anyText.toLowerCase().contains("stud") || anyText.toLowerCase().contains("improv")
				|| anyText.toLowerCase().contains("double-double") || anyText.toLowerCase().contains("double double")
				|| anyText.toLowerCase().contains("dub dub") || anyText.toLowerCase().contains("dub-dub")
				|| anyText.toLowerCase().contains("triple-double") || anyText.toLowerCase().contains("triple double")
				|| anyText.toLowerCase().contains("elite") || anyText.toLowerCase().contains("sheet")
				|| anyText.toLowerCase().contains("erupt") || anyText.toLowerCase().contains("drop")
				|| anyText.toLowerCase().contains("explod") || anyText.toLowerCase().contains("bonker")
				|| anyText.toLowerCase().contains("bust") || anyText.toLowerCase().contains("post")
				|| anyText.toLowerCase().contains("fill"))
			{
				ans = R.drawable.icon_fire_color;
			}
		
		
		return ans;
	}
	
	/**
	 * Convert tags into hashtags
	 * @param text
	 * @return
	 */
	public String convertTextToHashTag(String text)
	{
		// Spaces become underscores, so "Trade Rumors" becomes "#Trade_Rumors".
		return "#"+text.replace(" ", "_");
	}
	
	/**
	 * Convert hashtags into tags
	 * @param hashtag
	 * @return
	 */
	public String convertHashTagToTag(String hashtag)
	{
		// Drops the first character whatever it is, then turns underscores back into spaces. This
		// undoes convertTextToHashTag only for text that had no underscores of its own. An empty
		// string throws StringIndexOutOfBoundsException.
		return hashtag.substring(1).replace("_", " ");
	}
	
	public String removeEmojis(String text)
	{
	    // Negated class that keeps letters, marks, numbers, punctuation, separators, format and
	    // surrogate characters and whitespace, and deletes every other code point. Most emoji are
	    // in the symbol category So, so they go, but currency and math symbols such as $ and + are
	    // removed as well.
	    String characterFilter = "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]";

	    String emotionless = text.replaceAll(characterFilter,"");
	    return emotionless;
	}

}
