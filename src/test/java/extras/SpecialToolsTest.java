/*
 * Checks the lookup tables and formatting helpers of SpecialTools: team codes to names and logos,
 * tweet text to an icon, and number, name, JSON and hashtag conversions.
 */
package extras;

import static org.junit.Assert.assertEquals;

import com.jallelia.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialToolsTest {

	private final SpecialTools tools = new SpecialTools();

	@Test
	public void teamCodesMatchInOrderWithSacramentoBeforeSanAntonio() {
		// Codes match whatever their case, and SAC resolves to Sacramento although SAS shares its
		// first two letters; unknown codes fall back to FREE AGENT or to the app logo.
		assertEquals("SACRAMENTO KINGS", tools.toFullTeamName("sac"));
		assertEquals("SAN ANTONIO SPURS", tools.toFullTeamName("SAS"));
		assertEquals("CHARLOTTE HORNETS", tools.toFullTeamName("CHO"));
		assertEquals("PHOENIX SUNS", tools.toFullTeamName("PHX"));
		assertEquals("FREE AGENT", tools.toFullTeamName("XYZ"));
		assertEquals(R.drawable.imagelogo_sac, tools.convertTeamToLogo("SAC"));
		assertEquals(R.drawable.imagelogo_sas, tools.convertTeamToLogo("sas"));
		assertEquals(R.drawable.imagelogo_gsw, tools.convertTeamToLogo("GS"));
		assertEquals(R.drawable.swish_full_logo_white, tools.convertTeamToLogo("XYZ"));
	}

	@Test
	public void tweetTypeTakesTheFirstMatchingGroup() {
		// Groups are tried in order, so an injury word wins even when the text also holds 'traded'
		// or 'REPORT'.
		assertEquals(R.drawable.icon_injuries_color, tools.decideTweetType("Injury REPORT: traded guard has a sore knee"));
		assertEquals(R.drawable.icon_switch_color, tools.decideTweetType("Report: Kings sign a guard"));
		assertEquals(R.drawable.icon_rumor_color, tools.decideTweetType("Rumor mill is busy"));
		assertEquals(R.drawable.icon_fire_color, tools.decideTweetType("He drops 40"));
		assertEquals(R.drawable.icon_general_news_color, tools.decideTweetType("Lineup notes"));
	}

	@Test
	public void formatsRoundAndConvert() {
		assertEquals("25.7%", tools.convertDoubleToPCT(0.2567, 1));
		assertEquals("46%", tools.convertDoubleToPCT(0.456, 0));
		// Rounding goes half up, so 0.125 becomes 0.13 and -2.54 becomes -2.5; a negative count of
		// places throws IllegalArgumentException.
		assertEquals(0.13, tools.shortDecPoint(0.125, 2), 0);
		assertEquals(-2.5, tools.shortDecPoint(-2.54, 1), 0);
		try {
			tools.shortDecPoint(1, -1);
			throw new AssertionError("negative decimal point");
		} catch (IllegalArgumentException expected) {
		}
		// Only the first name is cut to its initial, and a single name is kept whole.
		assertEquals("J. Smith Jr", tools.toShortName("John Smith Jr"));
		assertEquals("Nene", tools.toShortName("Nene"));
		assertEquals("[\"101\",\"103\"]", tools.convertArrayListToJSONString(new ArrayList<String>(Arrays.asList("101", "103"))));
		// An empty list still yields an array holding one empty string.
		assertEquals("[\"\"]", tools.convertArrayListToJSONString(new ArrayList<String>()));
		assertEquals("#Kevin_Durant", tools.convertTextToHashTag("Kevin Durant"));
		assertEquals("Kevin Durant", tools.convertHashTagToTag("#Kevin_Durant"));
		// The emoji, a surrogate pair, is dropped while the space before it stays.
		assertEquals("Dunk! ", tools.removeEmojis("Dunk! \uD83D\uDD25"));
	}
}
