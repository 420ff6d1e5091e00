/*
 * Checks RemoteDataBase against the stub stats server and, where a set answer is needed, against a
 * small local HTTP server that the answering helper starts. The tests cover lookups by id and by
 * name, client-side paging of lists, scaling stats to a minutes total, partial parsing of a bad
 * answer, and the per-league tweet cache.
 */
package extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import objects.Article;
import objects.GameLog;
import objects.PersonalStats;
import objects.Player;
import objects.Tweet;

import org.junit.Test;

import testing.ScreenTest;

public class RemoteDataBaseTest extends ScreenTest {

	/**
	 * A RemoteDataBase pointed at a server that answers every request with answer[0], counting the
	 * requests in answer[1].
	 */
	private static RemoteDataBase answering(final String[] answer) throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the
		// address.
		HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fixed.createContext("/", exchange -> {
			// answer[1] is a decimal count kept as a string, so both values fit the one String
			// array the handler can see; each request adds one.
			answer[1] = "" + (Integer.parseInt(answer[1]) + 1);
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		fixed.start();
		// The property is set only while the RemoteDataBase is built and is then restored, so the
		// test relies on the constructor reading the address, and later instances go back to the
		// stub.
		String stub = System.getProperty("stats.server");
		System.setProperty("stats.server", "http://127.0.0.1:" + fixed.getAddress().getPort());
		RemoteDataBase ans = new RemoteDataBase();
		System.setProperty("stats.server", stub);
		return ans;
	}

	@Test
	public void callsNoScreenMakesAnswerFromTheServer() throws Exception {
		RemoteDataBase server = new RemoteDataBase();
		PersonalStats byId = server.getPersonalStatsById("LAST14", "101");
		PersonalStats byName = server.getPersonalStatsByNameAndTeam("LAST14", "Marcus Vale", "ATL");
		// A lookup by id and a lookup by name and team must give the same stats.
		assertEquals(byId.getGP(), byName.getGP());
		assertEquals(byId.getROTO9(), byName.getROTO9(), 0);

		// A lookup by name and team fills the position but leaves the id empty, whereas a lookup
		// by name alone returns the id.
		Player noId = server.getPlayerByNameAndTeam("Marcus Vale", "ATL");
		assertEquals("", noId.getId());
		assertEquals("PG", noId.getPosition());
		assertEquals("106", server.getPlayerByName("Rafael Okafor").getId());

		ArrayList<GameLog> named = server.getGameLogByNameAndTeam("Marcus Vale", "ATL");
		assertEquals(14, named.size());
		assertEquals("Marcus Vale", named.get(0).getNAME());
		assertEquals("2026-12-12", named.get(0).getGAMEDATE().toString());
		// Paging takes an offset and a count: from 14 logs, offset 10 with count 10 gives the last
		// 4, starting at the eleventh, and offset 14 gives none.
		ArrayList<GameLog> page = server.getGameLogByPlayerId("101", 10, 10);
		assertEquals(4, page.size());
		assertEquals(named.get(10).getGAMEDATE().toString(), page.get(0).getGAMEDATE().toString());
		assertEquals(0, server.getGameLogByPlayerId("101", 14, 10).size());

		ArrayList<Article> okafor = server.getArticles("Okafor", 0, 10);
		assertEquals(1, okafor.size());
		assertEquals("Rafael Okafor", okafor.get(0).getTags().get(0));
		// An empty keyword matches all four articles; offset 2 with count 1 gives the third, and
		// the name list adds ' [Article]' to each headline.
		ArrayList<Article> all = server.getArticles("", 0, 10);
		assertEquals(4, all.size());
		assertEquals(all.get(2).getHeadline(), server.getArticles("", 2, 1).get(0).getHeadline());
		assertEquals(all.get(0).getHeadline() + " [Article]", server.getArticlesNames("", 0, 1).get(0));

		assertEquals("2.5", server.getLatestVersionName());
		assertEquals(14, server.getLatestVersionCode());
		assertEquals(16, server.getNumberOfPlayers());
	}

	@Test
	public void topListsArePagedOnTheClientAndStatsScaledPerMinutes() throws Exception {
		RemoteDataBase server = new RemoteDataBase();
		// The full list is paged on the client: 16 players in all, offset 5 with count 5 starts at
		// the sixth, offset 15 leaves one, and the order is by descending points.
		ArrayList<Player> all = server.getTopPlayers("CURR_SEASON", "PTS", "", "", "", 0, 50);
		ArrayList<Player> second = server.getTopPlayers("CURR_SEASON", "PTS", "", "", "", 5, 5);
		assertEquals(16, all.size());
		assertEquals(5, second.size());
		assertEquals(all.get(5).getId(), second.get(0).getId());
		assertEquals(1, server.getTopPlayers("CURR_SEASON", "PTS", "", "", "", 15, 5).size());
		assertTrue(all.get(0).getPersonalStats().getPTS() >= all.get(15).getPersonalStats().getPTS());

		PersonalStats game = server.getPersonalStatsById("CURR_SEASON", "113");
		// Asking for 36 minutes scales counting stats by 36 over the real minutes, rounded to one
		// place, and leaves percentages and games played alone; 0 minutes means no scaling.
		PersonalStats per36 = server.getPersonalStatsById("CURR_SEASON", "113", 36);
		SpecialTools tools = new SpecialTools();
		assertEquals(36, per36.getMIN(), 0.05);
		assertEquals(tools.shortDecPoint(game.getPTS() * 36 / game.getMIN(), 1), per36.getPTS(), 0);
		assertEquals(game.getFGPCT(), per36.getFGPCT(), 0);
		assertEquals(game.getGP(), per36.getGP());
		assertEquals(game.getPTS(), server.getPersonalStatsById("CURR_SEASON", "113", 0).getPTS(), 0);
	}

	@Test
	public void aBadStatsAnswerLeavesTheStatsPartlyFilled() throws Exception {
		// AST holds text where a number belongs: GP, MIN and PTS before it are read, and PTS 20
		// over 30 minutes scales to 20 * 36 / 30 = 24, while BLK after it stays 0.
		String[] answer = { "{\"GP\":3, \"MIN\":30, \"PTS\":20, \"AST\":\"many\", \"BLK\":2}", "0" };
		PersonalStats partial = answering(answer).getPersonalStatsById("CURR_SEASON", "1", 36);
		assertEquals(3, partial.getGP());
		assertEquals(24, partial.getPTS(), 0);
		assertEquals(0, partial.getBLK(), 0);
	}

	@Test
	public void tweetsAreCachedPerLeagueUntilRefreshed() throws Exception {
		// Each tweet's text carries an escaped backslash and an &amp; entity, which come out as
		// 'one & more'; the date keeps only up to the seconds, the link is built from the screen
		// name and the id, and the image link stays empty.
		String tweet = "{\"text\":\"%s\\\\ &amp; more\",\"created_at\":\"Mon Sep 24 03:35:21 +0000 2012\",\"id\":\"%d\","
				+ "\"user\":{\"screen_name\":\"a\",\"profile_image_url\":\"b\"}}";
		String[] answer = { "[" + String.format(tweet, "one", 1) + "," + String.format(tweet, "two", 2) + "]", "0" };
		RemoteDataBase cached = answering(answer);
		ArrayList<Tweet> first = cached.getTweets("NBA", 0, 1, false);
		assertEquals("one & more", first.get(0).getHeadline());
		assertEquals("Mon Sep 24 03:35:21", first.get(0).getFullDate());
		assertEquals("https://twitter.com/a/status/1", first.get(0).getLinkURL());
		assertEquals("", first.get(0).getImageLink());
		// The server answer changes, yet offset 1 still returns the second cached tweet and the
		// count stays at 1; refreshing fetches again, and another league has its own cache, which
		// makes 3 requests.
		answer[0] = "[" + String.format(tweet, "three", 3) + "]";
		assertEquals("two & more", cached.getTweets("NBA", 1, 1, false).get(0).getHeadline());
		assertEquals("1", answer[1]);
		assertEquals("three & more", cached.getTweets("NBA", 0, 5, true).get(0).getHeadline());
		cached.getTweets("NHL", 0, 5, false);
		assertEquals("3", answer[1]);

		// A keyword with no match gives a placeholder tweet, and a lower-case name still finds its
		// tweet.
		assertEquals("No Recent News Currently Available", new RemoteDataBase().getLatestTweetByKeyWord("Nobody Here", "NBA").getHeadline());
		assertEquals("880007", new RemoteDataBase().getLatestTweetByKeyWord("mateo lindqvist", "NBA").getID());
	}
}
