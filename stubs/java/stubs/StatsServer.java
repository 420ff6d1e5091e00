/*
 * Stand-in for the remote stats server that extras.RemoteDataBase and objects.Injuries read (stubs/):
 * a small working replacement, not the real service. It serves the made-up data set of
 * stubs/data.sql from an in-memory H2 database (MySQL mode) over the JDK's HTTP server on
 * 127.0.0.1, and computes every answer from it: period averages, ROTO8, ROTO9, DFS, ranks, stats
 * power, daily leaders, trade rows, tweets, articles, the injuries page and the images in stubs/img.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsServer {

	private static final String[] COUNTS = { "FGM", "FGA", "TPM", "TPA", "FTM", "FTA", "OREB", "DREB", "AST", "STL", "BLK", "TOV" };
	private static final String[] ROTO8_CATEGORIES = { "PTS", "TREB", "AST", "STL", "BLK", "TPM", "FGPCT", "FTPCT" };
	private static final String[] POWER_CATEGORIES = { "PTS", "TREB", "AST", "STL", "BLK", "TPM", "FGPCT", "FTPCT", "TOV" };
	private static final String[] TRADE_STATS = { "PTS", "AST", "BLK", "TOV", "STL", "DREB", "OREB", "TREB", "FGM", "FGA", "FTM",
			"FTA", "TPM", "TPA" };

	private static StatsServer running;

	private final Connection db;
	private final HttpServer http;
	private final String base;

	/**
	 * Starts the server once and points the app's settings at it; returns its base URL.
	 */
	public static synchronized String start() throws Exception {
		if (running == null)
			running = new StatsServer();
		System.setProperty("stats.server", running.base);
		System.setProperty("injuries.url", running.base + "/nba/injuries");
		return running.base;
	}

	private StatsServer() throws Exception {
		db = DriverManager.getConnection("jdbc:h2:mem:stats" + System.nanoTime() + ";MODE=MySQL;DB_CLOSE_DELAY=-1");
		db.createStatement().execute("RUNSCRIPT FROM '" + new File("stubs/data.sql").getAbsolutePath() + "'");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	private synchronized void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> form = form(path.startsWith("/fbm3") ? exchange.getRequestURI().getRawQuery()
					: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (path.startsWith("/img/")) {
				File image = new File("stubs/img", path.substring(5));
				if (image.isFile())
					reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
				else
					reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			String body;
			String type = "application/json; charset=utf-8";
			if (path.equals("/swish/stats.php"))
				body = stats(form);
			else if (path.equals("/swish/articles.php"))
				body = articles(form);
			else if (path.equals("/swish/versions.php"))
				body = rows("SELECT VNAME, VCODE FROM VERSIONS ORDER BY VCODE DESC LIMIT 1").get(0).toString();
			else if (path.equals("/swish/trade_analyzer.php"))
				body = trade(form).toString();
			else if (path.equals("/fbm3/php/getTweets.php"))
				body = tweets(form.get("LIST")).toString();
			else if (path.equals("/nba/injuries")) {
				body = injuriesPage();
				type = "text/html; charset=utf-8";
			} else if (path.startsWith("/articles/")) {
				body = "<html><body><h1>" + rows("SELECT HEADLINE FROM ARTICLES WHERE LINK = ?", path).get(0).getString("HEADLINE")
						+ "</h1></body></html>";
				type = "text/html; charset=utf-8";
			} else {
				reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			reply(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(String encoded) throws Exception {
		Map<String, String> ans = new HashMap<String, String>();
		if (encoded == null || encoded.isEmpty())
			return ans;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			ans.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return ans;
	}

	private String stats(Map<String, String> f) throws Exception {
		String tag = f.get("TAG");
		String period = f.getOrDefault("PERIOD", "");
		String category = f.getOrDefault("CATEGORY", "");
		if (tag.equals("getExtraFilters"))
			return new JSONArray(rows("SELECT 'extraFilter' NAME, LABEL \"VALUE\", REFERENCE FROM FILTERS ORDER BY ORD")).toString();
		if (tag.equals("getStatsPeriods"))
			return new JSONArray(rows("SELECT 'statsPeriod' NAME, LABEL \"VALUE\", REFERENCE FROM PERIODS ORDER BY ORD")).toString();
		if (tag.equals("getAllPlayers"))
			return new JSONArray(rows("SELECT ID, NAME, TEAM FROM PLAYERS ORDER BY NAME")).toString();
		if (tag.equals("getPlayerById"))
			return player("ID = ?", f.get("ID"));
		if (tag.equals("getPlayerByName"))
			return player("NAME = ?", f.get("NAME"));
		if (tag.equals("getPlayerByNameAndTeam"))
			return player("NAME = ? AND TEAM = ?", f.get("NAME"), f.get("TEAM"));
		if (tag.equals("getPersonalStatsById"))
			return personalStats(period, f.get("ID"));
		if (tag.equals("getPersonalStatsByNameAndTeam")) {
			List<JSONObject> found = rows("SELECT ID FROM PLAYERS WHERE NAME = ? AND TEAM = ?", f.get("NAME"), f.get("TEAM"));
			return personalStats(period, found.isEmpty() ? "" : found.get(0).getString("ID"));
		}
		if (tag.equals("getPersonalRankById")) {
			List<JSONObject> ranked = ranked(lines(period).values(), category);
			int rank = 0;
			for (int i = 0; i < ranked.size(); i++)
				if (ranked.get(i).getString("ID").equals(f.get("ID")))
					rank = i + 1;
			return new JSONObject().put("RANK", rank).toString();
		}
		if (tag.equals("getTopPlayers")) {
			List<JSONObject> kept = new ArrayList<JSONObject>();
			Map<String, JSONObject> lines = lines(period);
			for (JSONObject p : rows("SELECT ID FROM PLAYERS WHERE " + filter(f), filterParams(f)))
				if (lines.containsKey(p.getString("ID")))
					kept.add(lines.get(p.getString("ID")));
			return new JSONArray(ranked(kept, category)).toString();
		}
		if (tag.equals("getGameLogByPlayerId"))
			return new JSONArray(logs("PLAYERS.ID = ?", f.get("ID"))).toString();
		if (tag.equals("getGameLogByNameAndTeam"))
			return new JSONArray(logs("PLAYERS.NAME = ? AND PLAYERS.TEAM = ?", f.get("NAME"), f.get("TEAM"))).toString();
		if (tag.equals("getGameDates"))
			return new JSONArray(rows("SELECT DISTINCT FORMATDATETIME(GAMEDATE, 'yyyy-MM-dd') GAMEDATE FROM GAMELOGS ORDER BY GAMEDATE DESC")).toString();
		if (tag.equals("getTopGameLogsByDate")) {
			String[] params = filterParams(f);
			String[] withDate = new String[params.length + 1];
			withDate[0] = f.get("GAMEDATE");
			System.arraycopy(params, 0, withDate, 1, params.length);
			return new JSONArray(ranked(logs("GAMEDATE = CAST(? AS DATE) AND " + filter(f), withDate), category)).toString();
		}
		if (tag.equals("getStatsPower")) {
			JSONArray ans = new JSONArray();
			Map<String, JSONObject> season = lines("CURR_SEASON");
			for (String c : POWER_CATEGORIES) {
				double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
				for (JSONObject line : season.values()) {
					max = Math.max(max, line.getDouble(c));
					min = Math.min(min, line.getDouble(c));
				}
				ans.put(new JSONObject().put("CATEGORY", c).put("MAX", max).put("MIN", min));
			}
			return ans.toString();
		}
		throw new IllegalArgumentException("unknown TAG " + tag);
	}

	/**
	 * Positions and the extra filter, conditions on PLAYERS. EXTRA_FILTER is SQL text by the
	 * protocol, so it is appended as it comes; the positions go in as parameters.
	 */
	private static String filter(Map<String, String> f) {
		return "(? = '' OR PLAYERS.POSITION LIKE ? OR PLAYERS.POSITION LIKE ?) " + f.getOrDefault("EXTRA_FILTER", "");
	}

	private static String[] filterParams(Map<String, String> f) {
		String pos1 = f.getOrDefault("POS1", "");
		String pos2 = f.getOrDefault("POS2", "");
		return new String[] { pos1, "%" + pos1 + "%", "%" + pos2 + "%" };
	}

	private static List<JSONObject> ranked(Iterable<JSONObject> items, final String category) {
		List<JSONObject> ans = new ArrayList<JSONObject>();
		for (JSONObject item : items)
			ans.add(item);
		ans.sort(Comparator.comparingDouble((JSONObject o) -> o.optDouble(category, 0)).reversed());
		return ans;
	}

	private String player(String condition, String... params) throws Exception {
		List<JSONObject> found = rows("SELECT ID, NAME, TEAM, POSITION, HEIGHT, HEALTH, '' IMAGE, '' IMAGE_CREDIT, '' IMAGE_CREDIT_URL"
				+ " FROM PLAYERS WHERE " + condition, params);
		return found.isEmpty() ? "{}" : found.get(0).toString();
	}

	private String personalStats(String period, String id) throws Exception {
		JSONObject line = lines(period).get(id);
		return (line != null ? line : line(new JSONObject().put("GP", 0))).toString();
	}

	/**
	 * The per-game line of every player who played in the period, with ROTO8 and ROTO9 as sums of
	 * z-scores over those players (ROTO9 adds turnovers, counted against) and DFS as fantasy points.
	 * A period's DAYS count back from the last game date; a period that PERIODS lacks covers all
	 * games.
	 */
	private Map<String, JSONObject> lines(String period) throws Exception {
		StringBuilder sums = new StringBuilder();
		for (String c : COUNTS)
			sums.append(", SUM(").append(c).append(") ").append(c);
		Map<String, JSONObject> ans = new LinkedHashMap<String, JSONObject>();
		for (JSONObject row : rows("SELECT PLAYERS.ID, PLAYERS.NAME, PLAYERS.TEAM, PLAYERS.HEALTH, COUNT(*) GP, SUM(MIN) MIN" + sums
				+ " FROM PLAYERS JOIN GAMELOGS ON GAMELOGS.PLAYER_ID = PLAYERS.ID WHERE GAMEDATE > DATEADD(DAY,"
				+ " -COALESCE((SELECT DAYS FROM PERIODS WHERE REFERENCE = ?), 100000), (SELECT MAX(GAMEDATE) FROM GAMELOGS))"
				+ " GROUP BY PLAYERS.ID, PLAYERS.NAME, PLAYERS.TEAM, PLAYERS.HEALTH ORDER BY PLAYERS.ID", period))
			ans.put(row.getString("ID"), line(row));
		for (String c : ROTO8_CATEGORIES)
			addZScores(ans.values(), c, "ROTO8", 1);
		for (JSONObject line : ans.values())
			line.put("ROTO9", line.getDouble("ROTO8"));
		addZScores(ans.values(), "TOV", "ROTO9", -1);
		for (JSONObject line : ans.values())
			line.put("ROTO8", round(line.getDouble("ROTO8"), 2)).put("ROTO9", round(line.getDouble("ROTO9"), 2));
		return ans;
	}

	/**
	 * Turns a row of sums over GP games into per-game averages and percentages.
	 */
	private static JSONObject line(JSONObject sums) throws Exception {
		int gp = sums.getInt("GP");
		double games = Math.max(gp, 1);
		JSONObject ans = new JSONObject();
		for (String key : new String[] { "ID", "NAME", "TEAM", "HEALTH" })
			ans.put(key, sums.optString(key, ""));
		ans.put("GP", gp).put("MIN", round(sums.optDouble("MIN", 0) / games, 1));
		for (String c : COUNTS)
			ans.put(c, round(sums.optDouble(c, 0) / games, 1));
		ans.put("PTS", round((2 * sums.optDouble("FGM", 0) + sums.optDouble("TPM", 0) + sums.optDouble("FTM", 0)) / games, 1));
		ans.put("TREB", round((sums.optDouble("OREB", 0) + sums.optDouble("DREB", 0)) / games, 1));
		putPercentages(sums, ans);
		ans.put("DFS", round(ans.getDouble("PTS") + 1.25 * ans.getDouble("TREB") + 1.5 * ans.getDouble("AST") + 2 * ans.getDouble("STL")
				+ 2 * ans.getDouble("BLK") - 0.5 * ans.getDouble("TOV") + 0.5 * ans.getDouble("TPM"), 2));
		ans.put("ROTO8", 0.0).put("ROTO9", 0.0);
		return ans;
	}

	private static void addZScores(Iterable<JSONObject> lines, String category, String key, int sign) throws Exception {
		double n = 0, sum = 0, squares = 0;
		for (JSONObject line : lines) {
			n++;
			sum += line.getDouble(category);
			squares += line.getDouble(category) * line.getDouble(category);
		}
		double mean = sum / Math.max(n, 1);
		double sd = Math.sqrt(Math.max(squares / Math.max(n, 1) - mean * mean, 0));
		if (sd == 0)
			return;
		for (JSONObject line : lines)
			line.put(key, line.getDouble(key) + sign * (line.getDouble(category) - mean) / sd);
	}

	/**
	 * FGPCT, FTPCT and TPPCT from the made and attempted counts; a missing count is 0.
	 */
	private static void putPercentages(JSONObject counts, JSONObject into) throws Exception {
		for (String s : new String[] { "FG", "FT", "TP" })
			into.put(s + "PCT", pct(counts.optDouble(s + "M", 0), counts.optDouble(s + "A", 0)));
	}

	private static double pct(double made, double attempted) {
		return attempted > 0 ? round(made / attempted, 3) : 0;
	}

	private static double round(double value, int digits) {
		double factor = Math.pow(10, digits);
		return Math.round(value * factor) / factor;
	}

	/**
	 * Game logs, newest first, as one game's line each.
	 */
	private List<JSONObject> logs(String condition, String... params) throws Exception {
		List<JSONObject> ans = new ArrayList<JSONObject>();
		for (JSONObject row : rows("SELECT GAMELOGS.*, FORMATDATETIME(GAMEDATE, 'yyyy-MM-dd') GAME_DAY, PLAYERS.NAME, PLAYERS.TEAM,"
				+ " PLAYERS.HEALTH FROM GAMELOGS JOIN PLAYERS ON PLAYERS.ID = GAMELOGS.PLAYER_ID WHERE " + condition
				+ " ORDER BY GAMEDATE DESC, PLAYERS.ID", params)) {
			JSONObject log = new JSONObject();
			for (String key : new String[] { "PLAYER_ID", "NAME", "TEAM", "OPP", "COURT", "RESULT", "HEALTH" })
				log.put(key, row.getString(key));
			log.put("GAMEDATE", row.getString("GAME_DAY")).put("GP", row.getDouble("MIN") > 0 ? 1 : 0).put("MIN", row.getDouble("MIN"));
			for (String c : COUNTS)
				log.put(c, row.getInt(c));
			log.put("PTS", 2 * row.getInt("FGM") + row.getInt("TPM") + row.getInt("FTM"));
			log.put("TREB", row.getInt("OREB") + row.getInt("DREB"));
			putPercentages(row, log);
			ans.add(log);
		}
		return ans;
	}

	private String articles(Map<String, String> f) throws Exception {
		String select = "SELECT HEADLINE, INTRO, LINK, FULLDATE, THUMBNAIL, IMAGESRC, IMAGESRCLINK, TAGS, SOURCE, ICON FROM ARTICLES";
		List<JSONObject> found = f.get("TAG").equals("getArticleByHeadline") ? rows(select + " WHERE HEADLINE = ?", f.get("HEADLINE"))
				: rows(select + " WHERE TAGS LIKE ? OR HEADLINE LIKE ? ORDER BY FULLDATE DESC", "%" + f.get("SEARCH_TAG") + "%",
						"%" + f.get("SEARCH_TAG") + "%");
		for (JSONObject article : found)
			for (String key : new String[] { "LINK", "THUMBNAIL", "ICON" })
				if (article.getString(key).startsWith("/"))
					article.put(key, base + article.getString(key));
		if (f.get("TAG").equals("getArticleByHeadline"))
			return found.isEmpty() ? "{}" : found.get(0).toString();
		return new JSONArray(found).toString();
	}

	/**
	 * One row a period, in the order asked: each stat of the Get side less the Give side
	 * (percentages in points), and scores from the requested categories: GetScore is the Get side's
	 * mean share of each category (turnovers counted against), GiveScore the rest of 100.
	 */
	private JSONArray trade(Map<String, String> f) throws Exception {
		JSONArray give = new JSONArray(f.get("GIVE"));
		JSONArray get = new JSONArray(f.get("GET"));
		JSONArray periods = new JSONArray(f.get("PERIODS"));
		JSONArray categories = new JSONArray(f.get("CATEGORIES"));
		JSONArray ans = new JSONArray();
		for (int p = 0; p < periods.length(); p++) {
			Map<String, JSONObject> lines = lines(periods.getString(p));
			JSONObject giveSide = side(lines, give);
			JSONObject getSide = side(lines, get);
			JSONObject row = new JSONObject();
			for (String s : TRADE_STATS)
				row.put(s, round(getSide.getDouble(s) - giveSide.getDouble(s), 2));
			for (String s : new String[] { "FG", "FT", "TP" })
				row.put(s + "PCT", round(100 * (getSide.getDouble(s + "PCT") - giveSide.getDouble(s + "PCT")), 2));
			double shares = 0;
			for (int c = 0; c < categories.length(); c++) {
				double g = getSide.optDouble(categories.getString(c), 0);
				double v = giveSide.optDouble(categories.getString(c), 0);
				double share = g + v > 0 ? g / (g + v) : 0.5;
				shares += categories.getString(c).equals("TOV") ? 1 - share : share;
			}
			int getScore = (int) Math.round(100 * (categories.length() > 0 ? shares / categories.length() : 0.5));
			row.put("GetScore", getScore).put("GiveScore", 100 - getScore).put("TotalScore", 2 * getScore - 100);
			ans.put(row);
		}
		return ans;
	}

	private static JSONObject side(Map<String, JSONObject> lines, JSONArray ids) throws Exception {
		JSONObject ans = new JSONObject();
		for (String s : TRADE_STATS)
			ans.put(s, 0.0);
		for (int i = 0; i < ids.length(); i++) {
			JSONObject line = lines.get(ids.getString(i));
			if (line != null)
				for (String s : TRADE_STATS)
					ans.put(s, ans.getDouble(s) + line.getDouble(s));
		}
		putPercentages(ans, ans);
		return ans;
	}

	private JSONArray tweets(String list) throws Exception {
		SimpleDateFormat twitterDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss '+0000' yyyy", Locale.US);
		JSONArray ans = new JSONArray();
		for (JSONObject row : rows("SELECT * FROM TWEETS WHERE LIST = ? ORDER BY CREATED DESC", list)) {
			JSONObject entities = new JSONObject();
			if (!row.getString("MEDIA").isEmpty())
				entities.put("media", new JSONArray().put(new JSONObject().put("media_url", base + row.getString("MEDIA"))));
			ans.put(new JSONObject().put("text", row.getString("TEXT")).put("created_at", twitterDate.format(row.get("CREATED")))
					.put("id", row.getString("ID")).put("entities", entities).put("user", new JSONObject()
							.put("screen_name", row.getString("SCREEN_NAME")).put("profile_image_url", base + row.getString("PROFILE_IMAGE"))));
		}
		return ans;
	}

	/**
	 * The injured players of each team: a "teams/page" link with the team's name, then one row a
	 * player with a "playerpage" link and the position, injury and status cells.
	 */
	private String injuriesPage() throws Exception {
		StringBuilder page = new StringBuilder("<html><body><h1>NBA Injuries</h1>\n");
		String team = null;
		for (JSONObject row : rows("SELECT TEAMS.CODE, TEAMS.NAME TEAM_NAME, PLAYERS.ID, PLAYERS.NAME, POSITION, INJURY, HEALTH"
				+ " FROM PLAYERS JOIN TEAMS ON TEAMS.CODE = PLAYERS.TEAM WHERE HEALTH <> 'Healthy' ORDER BY TEAMS.NAME, PLAYERS.NAME")) {
			if (!row.getString("CODE").equals(team)) {
				page.append(team == null ? "" : "</table>\n").append("<h2><a href=\"/nba/teams/page/").append(row.getString("CODE"))
						.append("\">").append(row.getString("TEAM_NAME")).append("</a></h2>\n<table>\n");
				team = row.getString("CODE");
			}
			page.append("<tr><td><a href=\"/nba/players/playerpage/").append(row.getString("ID")).append("\">")
					.append(row.getString("NAME")).append("</a></td><td>").append(row.getString("POSITION")).append("</td><td>")
					.append(row.getString("INJURY")).append("</td><td>").append(row.getString("HEALTH")).append("</td></tr>\n");
		}
		return page.append(team == null ? "" : "</table>\n").append("</body></html>\n").toString();
	}

	/**
	 * Runs a query with its values as parameters; each row comes back as an object keyed by column
	 * label.
	 */
	private List<JSONObject> rows(String sql, String... params) throws Exception {
		PreparedStatement ps = db.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setString(i + 1, params[i]);
		ResultSet rs = ps.executeQuery();
		ResultSetMetaData meta = rs.getMetaData();
		List<JSONObject> ans = new ArrayList<JSONObject>();
		while (rs.next()) {
			JSONObject row = new JSONObject();
			for (int c = 1; c <= meta.getColumnCount(); c++)
				row.put(meta.getColumnLabel(c), rs.getObject(c) == null ? JSONObject.NULL : rs.getObject(c));
			ans.add(row);
		}
		ps.close();
		return ans;
	}
}
