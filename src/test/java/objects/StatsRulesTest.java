/*
 * Checks the rules held in the model classes: stat lookup by category name, the StatsPower scale,
 * rounding and colouring of trade cells, cleaning of tweet and article text, equality of search
 * history items, and parsing of one team's chunk of the injuries page.
 */
package objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import extras.SpecialTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsRulesTest {

	private final SpecialTools tools = new SpecialTools();

	@Test
	public void categoryLookupsOfSeasonAndGameStats() {
		PersonalStats season = new PersonalStats();
		season.setFGM(7);
		season.setFGA(15);
		season.setFGPCT(0.4667);
		season.setOREB(3);
		season.setDREB(7);
		season.setTREB(10);
		season.setTPM(2);
		season.setROTO8(4.5);
		season.setROTO9(3.5);
		season.setDFS(41.25);
		// Season stats print as decimals: 'FG' is made/attempted, 'FULL FG' adds the percentage
		// rounded to a whole number (0.4667 gives 47%), and 'FULL REB' puts offensive and
		// defensive in brackets after the total.
		assertEquals("7.0/15.0", season.getStatByCategory("FG"));
		assertEquals("7.0/15.0, 47%", season.getStatByCategory("FULL FG"));
		assertEquals("10.0(3.0, 7.0)", season.getStatByCategory("FULL REB"));
		assertEquals("10.0", season.getStatByCategory("REB"));
		assertEquals("2.0", season.getStatByCategory("3PM"));
		assertEquals("4.5", season.getStatByCategory("ROTO 8-CAT"));
		assertEquals("3.5", season.getStatByCategory("ROTO9"));
		assertEquals("41.25", season.getStatByCategory("DFS"));
		// An unknown category gives '0.0' rather than failing.
		assertEquals("0.0", season.getStatByCategory("XYZ"));

		GameLog game = new GameLog();
		game.setOREB(3);
		game.setDREB(7);
		game.setTREB(10);
		game.setFGPCT(0.456);
		game.setMIN(31.8);
		// Game stats print as whole numbers and cut rather than round: FG% 0.456 gives '45' and
		// MIN 31.8 gives '31'; REB lists offensive and defensive, while TREB gives the total.
		assertEquals("3, 7", game.getStatByCategory("REB"));
		assertEquals("10", game.getStatByCategory("TREB"));
		assertEquals("45", game.getStatByCategory("FG%"));
		assertEquals("31", game.getStatByCategory("MIN"));
		assertEquals("0", game.getStatByCategory("XYZ"));
		// Keys built at run time must match too, so the lookup has to compare text rather than the
		// literal instance.
		assertEquals("45", game.getStatByCategory("fg%".toUpperCase()));
		game.setFGM(7);
		game.setFGA(15);
		assertEquals("7/15", game.getStatByCategory(new StringBuilder("F").append("G").toString()));
		// A GP of 2 reads as false, and the court keeps only the first letter of 'Home'.
		game.setGP(2);
		assertFalse(game.getGP());
		game.setCOURT("Home");
		assertEquals('H', game.getCOURT());
	}

	@Test
	public void statsPowerScalesPercentagesAndInvertsTurnovers() {
		StatsPower fg = new StatsPower("FGPCT", 0.50, 0.40);
		// A value above the top of the range gives 1.0, and for a percentage a value below the
		// bottom gives 0.1.
		assertEquals(1.0 - 5.0 / 11, fg.GetStatsPowerValue(0.459), 1e-9);
		assertEquals(1.0, fg.GetStatsPowerValue(0.52), 0);
		assertEquals(0.1, fg.GetStatsPowerValue(0.38), 0);
		// TOV is inverted: 1 against 4 gives 1 - 1/4 = 0.75, and 6 goes past 4 to 0.0; for PTS, 15
		// against a top of 30 gives 0.5 and 45 is capped at 1.0.
		assertEquals(0.75, new StatsPower("TOV", 4, 0).GetStatsPowerValue(1), 0);
		assertEquals(0.0, new StatsPower("TOV", 4, 0).GetStatsPowerValue(6), 0);
		assertEquals(0.5, new StatsPower("PTS", 30, 2).GetStatsPowerValue(15), 0);
		assertEquals(1.0, new StatsPower("PTS", 30, 2).GetStatsPowerValue(45), 0);
	}

	@Test
	public void tradeCellsRoundPercentagesAndSignTheirColours() {
		AnalyzerOutput row = new AnalyzerOutput();
		// Percentages keep one decimal: 45.678 becomes 45.7 and -2.04 becomes -2.0.
		row.setFGPCT(45.678);
		row.setFTPCT(-2.04);
		assertEquals(45.7, row.getFGPCT(), 0);
		assertEquals(-2.0, row.getFTPCT(), 0);

		// A positive value gains a '+' sign, and 0.04 is small enough to count as even; for TOV
		// the colour flips, so a rise shows negative and a fall positive.
		Category even = new Category("PTS", 0.04, "0.04");
		assertEquals("+0.04", even.stats);
		assertEquals(tools.COLOR_EVEN, even.color);
		assertEquals(tools.COLOR_POSITIVE, new Category("AST", 1.2, "1.2").color);
		assertEquals("+1.2", new Category("TOV", 1.2, "1.2").stats);
		assertEquals(tools.COLOR_NEGATIVE, new Category("TOV", 1.2, "1.2").color);
		assertEquals(tools.COLOR_POSITIVE, new Category("TOV", -1.2, "-1.2").color);
		assertEquals("-1.2", new Category("STL", -1.2, "-1.2").stats);
		assertEquals(tools.COLOR_NEGATIVE, new Category("STL", -1.2, "-1.2").color);
	}

	@Test
	public void tweetAndArticleTextIsCleaned() {
		Tweet tweet = new Tweet();
		// The carriage return and the line feed each become a space, both links are removed, and
		// nothing trails after 'and'.
		tweet.setHeadline("Vale scores 40\r\nWatch https://t.co/abc and http://x.example/y?z=1");
		assertEquals("Vale scores 40  Watch  and", tweet.getHeadline());

		Article article = new Article();
		// Tags split on commas with their spaces trimmed, and a second call adds to the list
		// instead of replacing it.
		article.setTags("Marcus Vale, Dorian Pike,Theo Branch");
		article.setTags("Quinn Harlow");
		assertEquals("[Marcus Vale, Dorian Pike, Theo Branch, Quinn Harlow]", article.getTags().toString());
		// Text that is not a date is kept as given, while a date is reformatted; 12:30 and 00:30
		// must come out different.
		article.setFullDate("yesterday");
		assertEquals("yesterday", article.getFullDate());
		article.setFullDate("2026-12-12 09:30");
		assertFalse(article.getFullDate().equals("2026-12-12 09:30"));
		article.setFullDate("2026-12-12 12:30");
		String noon = article.getFullDate();
		article.setFullDate("2026-12-12 00:30");
		assertNotEquals(noon, article.getFullDate());
	}

	@Test
	public void historyItemsEqualWhatTheyHold() {
		Player vale = new Player();
		vale.setName("Marcus Vale");
		vale.setTeam("ATL");
		Article story = new Article();
		story.setHeadline("Vale and Pike carry the Hawks past Boston");
		SearchHistoryItem player = new SearchHistoryItem(vale);
		// An item equals another item or a bare object holding the same player, but not an
		// article, an item of another kind, or null.
		assertTrue(player.equals(new SearchHistoryItem(vale)));
		assertTrue(player.equals(vale));
		assertFalse(player.equals(story));
		assertFalse(player.equals(null));
		assertTrue(new SearchHistoryItem(story).equals(new SearchHistoryItem(story)));
		assertFalse(new SearchHistoryItem(story).equals(player));
	}

	@Test
	public void injuriesPageChunksParseIntoTeamsAndPlayers() {
		Team team = new Team();
		team.textHTML = "teams/page/ATL\">Atlanta Hawks</a><table>"
				+ "<tr><td><a href=\"/playerpage/1\">Dorian Pike</a></td><td class=\"p\">PF</td><td>Ankle</td><td>Out</td></tr>"
				+ "<tr><td><a href=\"/playerpage/2\">Marcus Vale</a></td><td>PG</td><td>Knee</td><td>Day-To-Day</td></tr></table>";
		// Both getters are called for their effect of filling name and injuredPlayers from
		// textHTML; each player row also carries the team's name.
		team.getTeamName();
		team.getInjuredPlayers();
		assertEquals("Atlanta Hawks", team.name);
		assertEquals(2, team.injuredPlayers.size());
		// A player prints as name and position, then the injury and the status on lines of their
		// own.
		assertEquals("Marcus Vale, PG\nInjury: Knee\nStatus: Day-To-Day", team.injuredPlayers.get(1).toString());
		assertEquals("Atlanta Hawks", team.injuredPlayers.get(1).team);
	}
}
