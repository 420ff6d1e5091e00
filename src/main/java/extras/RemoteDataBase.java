/*
 * Fetches player stats, game logs, articles, version info, trade-analysis results and tweets from
 * a remote server over HTTP, and turns the JSON replies into the program's objects. Most methods
 * follow one path. They build form fields, usually with a TAG naming the query, POST them to a PHP
 * endpoint under defaultUrl, read the whole body as a string, parse it as a JSON array or object,
 * and copy named keys into new objects through setters. All calls share one HTTP client and the
 * httpResponse and httpEntity fields, so each request overwrites the one before it. List methods
 * that take start_index and size page through the full reply on the client side, and getTweets
 * keeps the last tweet reply for one league between calls.
 */
package extras;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import objects.AnalyzerInput;
import objects.AnalyzerOutput;
import objects.AppConfigItem;
import objects.Article;
import objects.GameLog;
import objects.PersonalStats;
import objects.Player;
import objects.SimpleDate;
import objects.StatsPower;
import objects.Tweet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDataBase {

	/**
	 * Raw JSON text of the last tweet reply. An empty string means nothing is cached, so the next
	 * getTweets call fetches again. getTweets empties it when asked to refresh or when the league
	 * changes.
	 */
	private String JSON_TWEETS = "";
	/**
	 * League whose tweets JSON_TWEETS currently holds. getTweets compares it with its leagueName
	 * argument to decide whether the cached text still applies.
	 */
	private String PREV_LEAGUE = "";

	/**
	 * The stats server, from the system property "stats.server" when it is set.
	 */
	private String server = System.getProperty("stats.server", "http://stats-host.example");

	/**
	 * Computed once, when the object is built, from server, so any later change to server does not
	 * reach it. Every POST endpoint used here (stats.php, articles.php, versions.php,
	 * trade_analyzer.php) is appended to this base.
	 */
	private String defaultUrl = server + "/swish";

	/**
	 * One client serves every request this object makes. Each method reads the reply body to a
	 * string with EntityUtils.toString, which consumes the entity; that lets the client reuse its
	 * connection for the next call.
	 */
	private DefaultHttpClient httpClient = new DefaultHttpClient();
	/**
	 * These two fields hold only the latest reply. Every method overwrites them before reading, so
	 * they carry no meaning between calls.
	 */
	private HttpEntity httpEntity = null;
	private HttpResponse httpResponse = null;

	/**
	 * Used for shortDecPoint on scaled and trade values, and for convertArrayListToJSONString on
	 * the analyzer input lists.
	 */
	private SpecialTools specTools = new SpecialTools();

	/**
	 * Returns one AppConfigItem per element of the JSON array sent back for TAG getExtraFilters,
	 * copying NAME, VALUE and REFERENCE in array order. An empty array gives an empty list. A
	 * missing key in any element throws JSONException, and no partial list is returned.
	 */
	public ArrayList<AppConfigItem> getExtraFilters()
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getExtraFilters"));

		// Same request shape as every stats query: a form-encoded POST whose TAG field selects the
		// server-side query.
		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		// execute blocks until the reply arrives. Network failures reach the caller as IOException
		// or ClientProtocolException.
		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		AppConfigItem tmpItem;
		ArrayList<AppConfigItem> ans = new ArrayList<AppConfigItem>();

		// The full reply is held as one string before parsing. A body that is not a JSON array
		// makes the JSONArray constructor throw JSONException.
		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		for (int i = 0; i < array.length(); i++) {
			reader = array.getJSONObject(i);

			tmpItem = new AppConfigItem();
			tmpItem.setName(reader.getString("NAME"));
			tmpItem.setValue(reader.getString("VALUE"));
			tmpItem.setReference(reader.getString("REFERENCE"));
			ans.add(tmpItem);
		}

		return ans;
	}

	/**
	 * Same parsing and error behaviour as getExtraFilters; only the TAG sent differs.
	 */
	public ArrayList<AppConfigItem> getStatsPeriods()
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getStatsPeriods"));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		AppConfigItem tmpItem;
		ArrayList<AppConfigItem> ans = new ArrayList<AppConfigItem>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		for (int i = 0; i < array.length(); i++) {
			reader = array.getJSONObject(i);

			tmpItem = new AppConfigItem();
			tmpItem.setName(reader.getString("NAME"));
			tmpItem.setValue(reader.getString("VALUE"));
			tmpItem.setReference(reader.getString("REFERENCE"));
			ans.add(tmpItem);
		}

		return ans;
	}

	/**
	 * Builds one display string per player: NAME, a comma and space, TEAM in upper case, 1000
	 * spaces, then '>>' and the ID. For NAME 'A', TEAM 'abc' and ID '7' the entry is 'A, ABC'
	 * followed by 1000 spaces and '>>7'.
	 */
	public ArrayList<String> getAllNamesAndTeams()
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getAllPlayers"));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		// Built once before the request and reused for every entry. It places the '>>' id suffix
		// 1000 characters after the team text, so the id can be cut off at the '>>' marker.
		String superLongSpaceSeperator = "";
		for (int i = 0; i < 1000; i++)
			superLongSpaceSeperator += " ";

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		ArrayList<String> ans = new ArrayList<String>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		String tmpName = "";
		String tmpTeam = "";
		String tmpId = "";

		for (int i = 0; i < array.length(); i++) {
			reader = array.getJSONObject(i);

			// TEAM is upper-cased here; NAME and ID are used exactly as sent.
			tmpName = reader.getString("NAME");
			tmpTeam = reader.getString("TEAM").toUpperCase();
			tmpId = reader.getString("ID");

			ans.add(tmpName + ", " + tmpTeam + superLongSpaceSeperator + ">>"
					+ tmpId);
		}

		return ans;
	}

	/**
	 * Counts players by requesting the full top-players list with PERIOD TS and CATEGORY PTS and
	 * returning only the array length. An empty reply gives 0.
	 */
	public int getNumberOfPlayers() throws ClientProtocolException, IOException,
			JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getTopPlayers"));
		params.add(new BasicNameValuePair("PERIOD", "TS"));
		params.add(new BasicNameValuePair("CATEGORY", "PTS"));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);

		return array.length();
	}

	/**
	 * Fetches one stats record as a single JSON object. Unlike getPersonalStatsById, any missing
	 * key here throws JSONException instead of returning a partly filled object. GP is read as an
	 * int and every other stat as a double.
	 */
	public PersonalStats getPersonalStatsByNameAndTeam(String period_table,
			String name, String team) throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getPersonalStatsByNameAndTeam"));
		params.add(new BasicNameValuePair("PERIOD", period_table));
		params.add(new BasicNameValuePair("NAME", name));
		params.add(new BasicNameValuePair("TEAM", team));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		PersonalStats ans = new PersonalStats();

		// The reply must be a single JSON object, not an array, or this constructor throws.
		JSONObject reader = new JSONObject(jsonResponse);

		ans.setGP(reader.getInt("GP"));
		ans.setMIN(reader.getDouble("MIN"));
		ans.setPTS(reader.getDouble("PTS"));
		ans.setAST(reader.getDouble("AST"));
		ans.setBLK(reader.getDouble("BLK"));
		ans.setTOV(reader.getDouble("TOV"));
		ans.setSTL(reader.getDouble("STL"));

		ans.setDREB(reader.getDouble("DREB"));
		ans.setOREB(reader.getDouble("OREB"));
		ans.setTREB(reader.getDouble("TREB"));

		ans.setFGM(reader.getDouble("FGM"));
		ans.setFGA(reader.getDouble("FGA"));
		ans.setFGPCT(reader.getDouble("FGPCT"));

		ans.setFTM(reader.getDouble("FTM"));
		ans.setFTA(reader.getDouble("FTA"));
		ans.setFTPCT(reader.getDouble("FTPCT"));

		ans.setTPM(reader.getDouble("TPM"));
		ans.setTPA(reader.getDouble("TPA"));
		ans.setTPPCT(reader.getDouble("TPPCT"));

		ans.setROTO8(reader.getDouble("ROTO8"));
		ans.setROTO9(reader.getDouble("ROTO9"));
		ans.setDFS(reader.getDouble("DFS"));

		return ans;
	}

	/**
	 * Variant that rescales counting stats to a chosen number of minutes. statsProp is perMinute
	 * divided by the reply's MIN. With MIN 32, PTS 20 and perMinute 36, the factor is 1.125, so
	 * MIN 36 and PTS 22.5 are passed to shortDecPoint with argument 1. GP and the three
	 * percentages (FGPCT, FTPCT, TPPCT) are copied unscaled, because a ratio does not change with
	 * minutes.
	 */
	public PersonalStats getPersonalStatsById(String period_table, String id,
			double perMinute) throws ClientProtocolException, IOException,
			JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getPersonalStatsById"));
		params.add(new BasicNameValuePair("PERIOD", period_table));
		params.add(new BasicNameValuePair("ID", id));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		PersonalStats ans = new PersonalStats();

		// Any parse failure inside this block is swallowed. The caller then gets a PersonalStats
		// holding the fields set before the failing key and defaults after it. Only network and
		// body-reading errors propagate.
		try {
			JSONObject reader = new JSONObject(jsonResponse);

			double originalMin = 0.0;
			double statsProp = 1.0;

			ans.setGP(reader.getInt("GP"));
			originalMin = reader.getDouble("MIN");

			// Scaling applies only when both values are positive. With zero reply minutes, or
			// perMinute of 0 or below, statsProp stays 1 and the stats pass through unscaled
			// except for shortDecPoint.
			if (originalMin > 0 && perMinute > 0)
				statsProp = perMinute / originalMin;

			ans.setMIN(specTools.shortDecPoint(reader.getDouble("MIN")
					* statsProp, 1));
			ans.setPTS(specTools.shortDecPoint(reader.getDouble("PTS")
					* statsProp, 1));

			ans.setAST(specTools.shortDecPoint(reader.getDouble("AST")
					* statsProp, 1));
			ans.setBLK(specTools.shortDecPoint(reader.getDouble("BLK")
					* statsProp, 1));
			ans.setTOV(specTools.shortDecPoint(reader.getDouble("TOV")
					* statsProp, 1));
			ans.setSTL(specTools.shortDecPoint(reader.getDouble("STL")
					* statsProp, 1));

			ans.setDREB(specTools.shortDecPoint(reader.getDouble("DREB")
					* statsProp, 1));
			ans.setOREB(specTools.shortDecPoint(reader.getDouble("OREB")
					* statsProp, 1));
			ans.setTREB(specTools.shortDecPoint(reader.getDouble("TREB")
					* statsProp, 1));

			ans.setFGM(specTools.shortDecPoint(reader.getDouble("FGM")
					* statsProp, 1));
			ans.setFGA(specTools.shortDecPoint(reader.getDouble("FGA")
					* statsProp, 1));
			ans.setFGPCT(reader.getDouble("FGPCT"));

			ans.setFTM(specTools.shortDecPoint(reader.getDouble("FTM")
					* statsProp, 1));
			ans.setFTA(specTools.shortDecPoint(reader.getDouble("FTA")
					* statsProp, 1));
			ans.setFTPCT(reader.getDouble("FTPCT"));

			ans.setTPM(specTools.shortDecPoint(reader.getDouble("TPM")
					* statsProp, 1));
			ans.setTPA(specTools.shortDecPoint(reader.getDouble("TPA")
					* statsProp, 1));
			ans.setTPPCT(reader.getDouble("TPPCT"));

			ans.setROTO8(specTools.shortDecPoint(reader.getDouble("ROTO8")
					* statsProp, 1));
			ans.setROTO9(specTools.shortDecPoint(reader.getDouble("ROTO9")
					* statsProp, 1));
			ans.setDFS(specTools.shortDecPoint(reader.getDouble("DFS")
					* statsProp, 1));
		} catch (Exception e) {

		}

		return ans;
	}

	/**
	 * Same request as the scaled overload, but every value is copied as sent. Parse errors are
	 * swallowed the same way, so a reply that is not a JSON object yields a fresh PersonalStats
	 * with nothing set.
	 */
	public PersonalStats getPersonalStatsById(String period_table, String id)
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getPersonalStatsById"));
		params.add(new BasicNameValuePair("PERIOD", period_table));
		params.add(new BasicNameValuePair("ID", id));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		PersonalStats ans = new PersonalStats();

		try {
			JSONObject reader = new JSONObject(jsonResponse);

			ans.setGP(reader.getInt("GP"));

			ans.setMIN(reader.getDouble("MIN"));
			ans.setPTS(reader.getDouble("PTS"));

			ans.setAST(reader.getDouble("AST"));
			ans.setBLK(reader.getDouble("BLK"));
			ans.setTOV(reader.getDouble("TOV"));
			ans.setSTL(reader.getDouble("STL"));

			ans.setDREB(reader.getDouble("DREB"));
			ans.setOREB(reader.getDouble("OREB"));
			ans.setTREB(reader.getDouble("TREB"));

			ans.setFGM(reader.getDouble("FGM"));
			ans.setFGA(reader.getDouble("FGA"));
			ans.setFGPCT(reader.getDouble("FGPCT"));

			ans.setFTM(reader.getDouble("FTM"));
			ans.setFTA(reader.getDouble("FTA"));
			ans.setFTPCT(reader.getDouble("FTPCT"));

			ans.setTPM(reader.getDouble("TPM"));
			ans.setTPA(reader.getDouble("TPA"));
			ans.setTPPCT(reader.getDouble("TPPCT"));

			ans.setROTO8(reader.getDouble("ROTO8"));
			ans.setROTO9(reader.getDouble("ROTO9"));
			ans.setDFS(reader.getDouble("DFS"));
		} catch (Exception e) {

		}

		return ans;
	}

	/**
	 * Reads RANK from a one-object reply for the given period, player id and category. A missing
	 * or non-integer RANK throws JSONException.
	 */
	public int getPersonalRankById(String period_table, String id,
			String category) throws ClientProtocolException, IOException,
			JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getPersonalRankById"));
		params.add(new BasicNameValuePair("PERIOD", period_table));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("CATEGORY", category));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);

		int ans = 0;
		JSONObject reader = new JSONObject(jsonResponse);

		ans = reader.getInt("RANK");

		return ans;
	}

	/**
	 * Fills name, team, position, height, health and the three image fields from one JSON object.
	 * Unlike getPlayerByName and getPlayerById, it does not read ID, so this method leaves the
	 * Player's id unset.
	 */
	public Player getPlayerByNameAndTeam(String name, String team)
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getPlayerByNameAndTeam"));
		params.add(new BasicNameValuePair("NAME", name));
		params.add(new BasicNameValuePair("TEAM", team));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		Player ans = new Player();

		JSONObject reader = new JSONObject(jsonResponse);

		ans.setName(reader.getString("NAME"));
		ans.setTeam(reader.getString("TEAM"));
		ans.setPosition(reader.getString("POSITION"));
		ans.setHeight(reader.getString("HEIGHT"));
		ans.setHealth(reader.getString("HEALTH"));

		ans.setImage(reader.getString("IMAGE"));
		ans.setImageCredit(reader.getString("IMAGE_CREDIT"));
		ans.setImageCreditURL(reader.getString("IMAGE_CREDIT_URL"));

		return ans;
	}

	/**
	 * Looks up by name alone and, unlike getPlayerByNameAndTeam, also copies ID. Every one of the
	 * nine keys must be present or JSONException is thrown.
	 */
	public Player getPlayerByName(String name) throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getPlayerByName"));
		params.add(new BasicNameValuePair("NAME", name));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		Player ans = new Player();

		JSONObject reader = new JSONObject(jsonResponse);

		ans.setId(reader.getString("ID"));
		ans.setName(reader.getString("NAME"));
		ans.setTeam(reader.getString("TEAM"));
		ans.setPosition(reader.getString("POSITION"));
		ans.setHeight(reader.getString("HEIGHT"));
		ans.setHealth(reader.getString("HEALTH"));

		ans.setImage(reader.getString("IMAGE"));
		ans.setImageCredit(reader.getString("IMAGE_CREDIT"));
		ans.setImageCreditURL(reader.getString("IMAGE_CREDIT_URL"));

		return ans;
	}

	/**
	 * Same nine-key mapping as getPlayerByName, with the player chosen by id instead of name.
	 */
	public Player getPlayerById(String id) throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getPlayerById"));
		params.add(new BasicNameValuePair("ID", id));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		Player ans = new Player();

		JSONObject reader = new JSONObject(jsonResponse);

		ans.setId(reader.getString("ID"));
		ans.setName(reader.getString("NAME"));
		ans.setTeam(reader.getString("TEAM"));
		ans.setPosition(reader.getString("POSITION"));
		ans.setHeight(reader.getString("HEIGHT"));
		ans.setHealth(reader.getString("HEALTH"));

		ans.setImage(reader.getString("IMAGE"));
		ans.setImageCredit(reader.getString("IMAGE_CREDIT"));
		ans.setImageCreditURL(reader.getString("IMAGE_CREDIT_URL"));

		return ans;
	}

	/**
	 * Builds one GameLog per array element, in server order. NAME comes from the name argument,
	 * not from the reply; every other field, including TEAM, is read from each row. Counting stats
	 * are read with getInt and MIN and percentages with getDouble, so a fractional count in the
	 * reply is truncated to an int.
	 */
	public ArrayList<GameLog> getGameLogByNameAndTeam(String name, String team)
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getGameLogByNameAndTeam"));
		params.add(new BasicNameValuePair("NAME", name));
		params.add(new BasicNameValuePair("TEAM", team));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		GameLog tmpGameLog;
		ArrayList<GameLog> ans = new ArrayList<GameLog>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		for (int i = 0; i < array.length(); i++) {
			reader = array.getJSONObject(i);

			tmpGameLog = new GameLog();

			tmpGameLog.setPLAYER_ID(reader.getString("PLAYER_ID"));
			tmpGameLog.setGAMEDATE(new SimpleDate(reader.getString("GAMEDATE")));
			tmpGameLog.setNAME(name);
			tmpGameLog.setTEAM(reader.getString("TEAM"));
			tmpGameLog.setOPP(reader.getString("OPP"));
			tmpGameLog.setCOURT(reader.getString("COURT"));
			tmpGameLog.setRESULT(reader.getString("RESULT"));

			tmpGameLog.setGP(reader.getInt("GP"));
			tmpGameLog.setMIN(reader.getDouble("MIN"));
			tmpGameLog.setPTS(reader.getInt("PTS"));
			tmpGameLog.setAST(reader.getInt("AST"));
			tmpGameLog.setBLK(reader.getInt("BLK"));
			tmpGameLog.setTOV(reader.getInt("TOV"));
			tmpGameLog.setSTL(reader.getInt("STL"));

			tmpGameLog.setDREB(reader.getInt("DREB"));
			tmpGameLog.setOREB(reader.getInt("OREB"));
			tmpGameLog.setTREB(reader.getInt("TREB"));

			tmpGameLog.setFGM(reader.getInt("FGM"));
			tmpGameLog.setFGA(reader.getInt("FGA"));
			tmpGameLog.setFGPCT(reader.getDouble("FGPCT"));

			tmpGameLog.setFTM(reader.getInt("FTM"));
			tmpGameLog.setFTA(reader.getInt("FTA"));
			tmpGameLog.setFTPCT(reader.getDouble("FTPCT"));

			tmpGameLog.setTPM(reader.getInt("TPM"));
			tmpGameLog.setTPA(reader.getInt("TPA"));
			tmpGameLog.setTPPCT(reader.getDouble("TPPCT"));

			ans.add(tmpGameLog);
		}

		return ans;
	}

	/**
	 * Paged form of getGameLogByPlayerId. The request carries no paging fields, so the reply holds
	 * every log the server sends, and only rows start_index to start_index + size - 1 are
	 * converted. With 25 rows, start_index 10 and size 20, loopSize is min(30, 25) = 25, so rows
	 * 10 to 24 come back. NAME is not set on these logs.
	 */
	public ArrayList<GameLog> getGameLogByPlayerId(String playerId,
			int start_index, int size) throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getGameLogByPlayerId"));
		params.add(new BasicNameValuePair("ID", playerId));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		GameLog tmpGameLog;
		ArrayList<GameLog> ans = new ArrayList<GameLog>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		// A start_index at or beyond the array length gives an empty list. A negative start_index
		// makes getJSONObject throw JSONException.
		int loopSize = Math.min(start_index + size, array.length());

		for (int i = start_index; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			tmpGameLog = new GameLog();

			tmpGameLog.setPLAYER_ID(reader.getString("PLAYER_ID"));
			tmpGameLog.setGAMEDATE(new SimpleDate(reader.getString("GAMEDATE")));
			tmpGameLog.setTEAM(reader.getString("TEAM"));
			tmpGameLog.setOPP(reader.getString("OPP"));
			tmpGameLog.setCOURT(reader.getString("COURT"));
			tmpGameLog.setRESULT(reader.getString("RESULT"));

			tmpGameLog.setGP(reader.getInt("GP"));
			tmpGameLog.setMIN(reader.getDouble("MIN"));
			tmpGameLog.setPTS(reader.getInt("PTS"));
			tmpGameLog.setAST(reader.getInt("AST"));
			tmpGameLog.setBLK(reader.getInt("BLK"));
			tmpGameLog.setTOV(reader.getInt("TOV"));
			tmpGameLog.setSTL(reader.getInt("STL"));

			tmpGameLog.setDREB(reader.getInt("DREB"));
			tmpGameLog.setOREB(reader.getInt("OREB"));
			tmpGameLog.setTREB(reader.getInt("TREB"));

			tmpGameLog.setFGM(reader.getInt("FGM"));
			tmpGameLog.setFGA(reader.getInt("FGA"));
			tmpGameLog.setFGPCT(reader.getDouble("FGPCT"));

			tmpGameLog.setFTM(reader.getInt("FTM"));
			tmpGameLog.setFTA(reader.getInt("FTA"));
			tmpGameLog.setFTPCT(reader.getDouble("FTPCT"));

			tmpGameLog.setTPM(reader.getInt("TPM"));
			tmpGameLog.setTPA(reader.getInt("TPA"));
			tmpGameLog.setTPPCT(reader.getDouble("TPPCT"));

			ans.add(tmpGameLog);
		}

		return ans;
	}

	/**
	 * Unpaged form: converts every row in the reply with the same field mapping as the paged
	 * overload, also without NAME.
	 */
	public ArrayList<GameLog> getGameLogByPlayerId(String playerId)
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getGameLogByPlayerId"));
		params.add(new BasicNameValuePair("ID", playerId));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		GameLog tmpGameLog;
		ArrayList<GameLog> ans = new ArrayList<GameLog>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		for (int i = 0; i < array.length(); i++) {
			reader = array.getJSONObject(i);

			tmpGameLog = new GameLog();

			tmpGameLog.setPLAYER_ID(reader.getString("PLAYER_ID"));
			tmpGameLog.setGAMEDATE(new SimpleDate(reader.getString("GAMEDATE")));
			tmpGameLog.setTEAM(reader.getString("TEAM"));
			tmpGameLog.setOPP(reader.getString("OPP"));
			tmpGameLog.setCOURT(reader.getString("COURT"));
			tmpGameLog.setRESULT(reader.getString("RESULT"));

			tmpGameLog.setGP(reader.getInt("GP"));
			tmpGameLog.setMIN(reader.getDouble("MIN"));
			tmpGameLog.setPTS(reader.getInt("PTS"));
			tmpGameLog.setAST(reader.getInt("AST"));
			tmpGameLog.setBLK(reader.getInt("BLK"));
			tmpGameLog.setTOV(reader.getInt("TOV"));
			tmpGameLog.setSTL(reader.getInt("STL"));

			tmpGameLog.setDREB(reader.getInt("DREB"));
			tmpGameLog.setOREB(reader.getInt("OREB"));
			tmpGameLog.setTREB(reader.getInt("TREB"));

			tmpGameLog.setFGM(reader.getInt("FGM"));
			tmpGameLog.setFGA(reader.getInt("FGA"));
			tmpGameLog.setFGPCT(reader.getDouble("FGPCT"));

			tmpGameLog.setFTM(reader.getInt("FTM"));
			tmpGameLog.setFTA(reader.getInt("FTA"));
			tmpGameLog.setFTPCT(reader.getDouble("FTPCT"));

			tmpGameLog.setTPM(reader.getInt("TPM"));
			tmpGameLog.setTPA(reader.getInt("TPA"));
			tmpGameLog.setTPPCT(reader.getDouble("TPPCT"));

			ans.add(tmpGameLog);
		}

		return ans;
	}

	/**
	 * Requests a ranked list filtered by period, category, two position fields and an extra
	 * filter, then pages it locally like the game-log methods. Each Player gets id, name, team and
	 * health. Its stats are written into the object returned by getPersonalStats, which is called
	 * once per field, so the values stick only if that getter returns the same instance each time.
	 */
	public ArrayList<Player> getTopPlayers(String period, String category,
			String position1, String position2, String extraFilter,
			int start_index, int size) throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getTopPlayers"));
		params.add(new BasicNameValuePair("PERIOD", period));
		params.add(new BasicNameValuePair("POS1", position1));
		params.add(new BasicNameValuePair("POS2", position2));
		params.add(new BasicNameValuePair("EXTRA_FILTER", extraFilter));
		params.add(new BasicNameValuePair("CATEGORY", category));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		Player tmpPlayer;
		ArrayList<Player> ans = new ArrayList<Player>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		// start_index and size only choose which rows of the reply are kept; the server receives
		// neither.
		int loopSize = Math.min(start_index + size, array.length());

		for (int i = start_index; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			tmpPlayer = new Player();

			tmpPlayer.setId(reader.getString("ID"));
			tmpPlayer.setName(reader.getString("NAME"));
			tmpPlayer.setTeam(reader.getString("TEAM"));

			tmpPlayer.setHealth(reader.getString("HEALTH"));

			tmpPlayer.getPersonalStats().setGP(reader.getInt("GP"));

			tmpPlayer.getPersonalStats().setMIN(reader.getDouble("MIN"));
			tmpPlayer.getPersonalStats().setPTS(reader.getDouble("PTS"));

			tmpPlayer.getPersonalStats().setAST(reader.getDouble("AST"));
			tmpPlayer.getPersonalStats().setBLK(reader.getDouble("BLK"));
			tmpPlayer.getPersonalStats().setTOV(reader.getDouble("TOV"));
			tmpPlayer.getPersonalStats().setSTL(reader.getDouble("STL"));

			tmpPlayer.getPersonalStats().setDREB(reader.getDouble("DREB"));
			tmpPlayer.getPersonalStats().setOREB(reader.getDouble("OREB"));
			tmpPlayer.getPersonalStats().setTREB(reader.getDouble("TREB"));

			tmpPlayer.getPersonalStats().setFGM(reader.getDouble("FGM"));
			tmpPlayer.getPersonalStats().setFGA(reader.getDouble("FGA"));
			tmpPlayer.getPersonalStats().setFGPCT(reader.getDouble("FGPCT"));

			tmpPlayer.getPersonalStats().setFTM(reader.getDouble("FTM"));
			tmpPlayer.getPersonalStats().setFTA(reader.getDouble("FTA"));
			tmpPlayer.getPersonalStats().setFTPCT(reader.getDouble("FTPCT"));

			tmpPlayer.getPersonalStats().setTPM(reader.getDouble("TPM"));
			tmpPlayer.getPersonalStats().setTPA(reader.getDouble("TPA"));
			tmpPlayer.getPersonalStats().setTPPCT(reader.getDouble("TPPCT"));

			tmpPlayer.getPersonalStats().setROTO8(reader.getDouble("ROTO8"));
			tmpPlayer.getPersonalStats().setROTO9(reader.getDouble("ROTO9"));
			tmpPlayer.getPersonalStats().setDFS(reader.getDouble("DFS"));

			ans.add(tmpPlayer);
		}

		return ans;
	}

	/**
	 * Delegates to getArticles with the same paging, then returns each headline with ' [Article]'
	 * appended, in the same order.
	 */
	public ArrayList<String> getArticlesNames(String searchTag,
			int start_index, int size) throws ClientProtocolException,
			IOException, JSONException {
		ArrayList<String> ans = new ArrayList<String>();
		ArrayList<Article> articles = getArticles(searchTag, start_index, size);

		for (int i = 0; i < articles.size(); i++) {
			ans.add(articles.get(i).getHeadline() + " [Article]");
		}

		return ans;
	}

	/**
	 * Fetches the articles matching searchTag from articles.php and converts rows start_index to
	 * start_index + size - 1. All ten keys must be present in each converted row, or JSONException
	 * is thrown.
	 */
	public ArrayList<Article> getArticles(String searchTag, int start_index,
			int size) throws ClientProtocolException, IOException,
			JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getArticles"));
		params.add(new BasicNameValuePair("SEARCH_TAG", searchTag));

		HttpPost httpPost = new HttpPost(defaultUrl + "/articles.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		Article tmpArticle;
		ArrayList<Article> ans = new ArrayList<Article>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		int loopSize = Math.min(start_index + size, array.length());

		for (int i = start_index; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			tmpArticle = new Article();

			tmpArticle.setHeadline(reader.getString("HEADLINE"));
			tmpArticle.setIntro(reader.getString("INTRO"));
			tmpArticle.setLinkURL(reader.getString("LINK"));
			tmpArticle.setFullDate(reader.getString("FULLDATE"));
			tmpArticle.setThumbnail(reader.getString("THUMBNAIL"));
			tmpArticle.setImageSrc(reader.getString("IMAGESRC"));
			tmpArticle.setImageSrcLink(reader.getString("IMAGESRCLINK"));
			tmpArticle.setTags(reader.getString("TAGS"));
			tmpArticle.setSource(reader.getString("SOURCE"));
			tmpArticle.setIcon(reader.getString("ICON"));

			ans.add(tmpArticle);
		}

		return ans;
	}

	/**
	 * Same ten-key mapping as getArticles, applied to a single JSON object selected by headline.
	 */
	public Article getArticleByHeadline(String headline)
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getArticleByHeadline"));
		params.add(new BasicNameValuePair("HEADLINE", headline));

		HttpPost httpPost = new HttpPost(defaultUrl + "/articles.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		Article ans = new Article();

		JSONObject reader = new JSONObject(jsonResponse);

		ans.setHeadline(reader.getString("HEADLINE"));
		ans.setIntro(reader.getString("INTRO"));
		ans.setLinkURL(reader.getString("LINK"));
		ans.setFullDate(reader.getString("FULLDATE"));
		ans.setThumbnail(reader.getString("THUMBNAIL"));
		ans.setImageSrc(reader.getString("IMAGESRC"));
		ans.setImageSrcLink(reader.getString("IMAGESRCLINK"));
		ans.setTags(reader.getString("TAGS"));
		ans.setSource(reader.getString("SOURCE"));
		ans.setIcon(reader.getString("ICON"));

		return ans;
	}

	/**
	 * Sends TAG getLatestVersion and returns VNAME. getLatestVersionCode sends the identical
	 * request and reads VCODE, so needing both values costs two round trips.
	 */
	public String getLatestVersionName() throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getLatestVersion"));

		HttpPost httpPost = new HttpPost(defaultUrl + "/versions.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONObject reader = new JSONObject(jsonResponse);

		return reader.getString("VNAME");
	}

	/**
	 * Reads VCODE as an int; a missing or non-numeric value throws JSONException.
	 */
	public int getLatestVersionCode() throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getLatestVersion"));

		HttpPost httpPost = new HttpPost(defaultUrl + "/versions.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONObject reader = new JSONObject(jsonResponse);

		return reader.getInt("VCODE");
	}

	/**
	 * Sends the trade as four form fields, each a JSON string made by
	 * convertArrayListToJSONString: names given, names received, periods and categories. No TAG
	 * field is sent, so the endpoint alone selects the action. The reply is a JSON array parsed
	 * into one AnalyzerOutput per element.
	 */
	public ArrayList<AnalyzerOutput> analyzeTrade(AnalyzerInput analyzerInput)
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("GIVE", specTools
				.convertArrayListToJSONString(analyzerInput.getGiveNames())));
		params.add(new BasicNameValuePair("GET", specTools
				.convertArrayListToJSONString(analyzerInput.getGetNames())));
		params.add(new BasicNameValuePair("PERIODS", specTools
				.convertArrayListToJSONString(analyzerInput.getPeriods())));
		params.add(new BasicNameValuePair("CATEGORIES", specTools
				.convertArrayListToJSONString(analyzerInput.getCategories())));

		HttpPost httpPost = new HttpPost(defaultUrl + "/trade_analyzer.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		AnalyzerOutput tmpAnalyzerOutput;
		ArrayList<AnalyzerOutput> ans = new ArrayList<AnalyzerOutput>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		int loopSize = array.length();

		for (int i = 0; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			tmpAnalyzerOutput = new AnalyzerOutput();

			// Each stat sits in its own try. A missing or non-numeric value therefore leaves only
			// that field at its AnalyzerOutput default while the rest are still read.
			// shortDecPoint gets 2 here, against 1 in getPersonalStatsById.
			try {
				tmpAnalyzerOutput.setPTS(specTools.shortDecPoint(
						reader.getDouble("PTS"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setAST(specTools.shortDecPoint(
						reader.getDouble("AST"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setBLK(specTools.shortDecPoint(
						reader.getDouble("BLK"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setTOV(specTools.shortDecPoint(
						reader.getDouble("TOV"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setSTL(specTools.shortDecPoint(
						reader.getDouble("STL"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setDREB(specTools.shortDecPoint(
						reader.getDouble("DREB"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setOREB(specTools.shortDecPoint(
						reader.getDouble("OREB"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setTREB(specTools.shortDecPoint(
						reader.getDouble("TREB"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setFGM(specTools.shortDecPoint(
						reader.getDouble("FGM"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setFGA(specTools.shortDecPoint(
						reader.getDouble("FGA"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setFGPCT(specTools.shortDecPoint(
						reader.getDouble("FGPCT"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setFTM(specTools.shortDecPoint(
						reader.getDouble("FTM"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setFTA(specTools.shortDecPoint(
						reader.getDouble("FTA"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setFTPCT(specTools.shortDecPoint(
						reader.getDouble("FTPCT"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setTPM(specTools.shortDecPoint(
						reader.getDouble("TPM"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setTPA(specTools.shortDecPoint(
						reader.getDouble("TPA"), 2));
			} catch (Exception e) {

			}

			try {
				tmpAnalyzerOutput.setTPPCT(specTools.shortDecPoint(
						reader.getDouble("TPPCT"), 2));
			} catch (Exception e) {

			}

			// The three scores are outside any try, so a row lacking GiveScore, GetScore or
			// TotalScore aborts the whole call with JSONException.
			tmpAnalyzerOutput.setGiveScore(reader.getInt("GiveScore"));
			tmpAnalyzerOutput.setGetScore(reader.getInt("GetScore"));
			tmpAnalyzerOutput.setTotalScore(reader.getInt("TotalScore"));

			ans.add(tmpAnalyzerOutput);
		}

		return ans;
	}

	/**
	 * Returns a page of tweets for a league list, reusing the cached reply when it can. The cache
	 * is dropped when toRefresh is true or when leagueName differs from the previous call's. If
	 * the cache is then empty, the list is fetched with a GET and stored. Rows start_index to
	 * start_index + size - 1 are converted.
	 */
	public ArrayList<Tweet> getTweets(String leagueName, int start_index,
			int size, boolean toRefresh) throws ClientProtocolException,
			IOException, JSONException {
		HttpGet httpGet;

		Tweet tmpTweet;
		ArrayList<Tweet> ans = new ArrayList<Tweet>();

		String jsonResponse;

		// Refresh and a league change both only empty the cache; the fetch itself happens in the
		// single check below.
		if (toRefresh)
			JSON_TWEETS = "";
		// PREV_LEAGUE is updated before the fetch. If the fetch fails, the next call for the same
		// league still finds an empty cache and tries again.
		if (!PREV_LEAGUE.equals(leagueName)) {
			PREV_LEAGUE = leagueName;
			JSON_TWEETS = "";
		}

		// An empty cache is the only trigger for a network call. An empty reply body is stored as
		// empty, so it also leads to a new fetch next time.
		if (JSON_TWEETS.length() == 0) {
			// This URL is built from the server rather than from defaultUrl, so changing
			// defaultUrl does not move the tweet requests.
			httpGet = new HttpGet(
					server + "/fbm3/php/getTweets.php?LIST="
							+ leagueName);

			httpResponse = httpClient.execute(httpGet);
			httpEntity = httpResponse.getEntity();

			jsonResponse = EntityUtils.toString(httpEntity);
			JSON_TWEETS = jsonResponse;
		} else
			jsonResponse = JSON_TWEETS;

		// The cached text is parsed again on every call, so paging through a cached list costs
		// parsing but no request.
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;
		JSONObject userReader;
		JSONObject entitiesReader;

		int loopSize = Math.min(start_index + size, array.length());

		for (int i = start_index; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			tmpTweet = new Tweet();

			// Backslashes are removed, and every "amp;" is removed, so "&amp;" shows as "&". The
			// keyword lookup below removes only backslashes.
			tmpTweet.setHeadline(reader.getString("text").replace("\\", "")
					.replace("amp;", ""));
			// The kept date runs from the start to two characters before the first '+', so the '+'
			// and the character just before it are dropped. Without a '+', indexOf gives -1 and
			// substring throws StringIndexOutOfBoundsException.
			tmpTweet.setFullDate(reader.getString("created_at").substring(0,
					reader.getString("created_at").indexOf("+") - 1));
			tmpTweet.setID(reader.getString("id"));

			// The user entry is parsed as its own JSONObject to read screen_name and
			// profile_image_url.
			userReader = new JSONObject(reader.getString("user"));

			tmpTweet.setSrc(userReader.getString("screen_name"));
			tmpTweet.setThumbnail(userReader.getString("profile_image_url"));

			// The link is assembled from the screen name and id set just above, not read from the
			// reply.
			tmpTweet.setLinkURL("https://twitter.com/" + tmpTweet.getSrc()
					+ "/status/" + tmpTweet.getID());

			// Tweets without entities, without media or with an empty media list land in the catch
			// and get an empty image link. Otherwise the first media item's media_url is used.
			try {
				entitiesReader = new JSONObject(reader.getString("entities"));
				tmpTweet.setImageLink(new JSONArray(entitiesReader
						.getString("media")).getJSONObject(0).getString(
						"media_url"));
			} catch (Exception e) {
				tmpTweet.setImageLink("");
			}

			ans.add(tmpTweet);
		}

		return ans;
	}

	/**
	 * Always fetches fresh, bypassing the getTweets cache and leaving it untouched. If no tweet
	 * matches, only the headline is set, to the fallback text, and the other fields keep Tweet's
	 * defaults. No image link is set in either case.
	 */
	public Tweet getLatestTweetByKeyWord(String keyWord, String leagueName)
			throws ClientProtocolException, IOException, JSONException {
		HttpGet httpGet;
		httpGet = new HttpGet(server + "/fbm3/php/getTweets.php?LIST="
				+ leagueName);

		httpResponse = httpClient.execute(httpGet);
		httpEntity = httpResponse.getEntity();

		Tweet ans = new Tweet();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);

		JSONObject reader = null;
		JSONObject userReader = null;

		int loopSize = array.length();

		// Set before the search so it survives when nothing matches; a match overwrites it.
		ans.setHeadline("No Recent News Currently Available");

		// The match is a case-insensitive substring test. Tweets come newest first, so the loop
		// stops at the first match, the latest. An empty keyword matches every entry.
		for (int i = 0; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			if (reader.getString("text").toUpperCase()
					.contains(keyWord.toUpperCase())) {
				ans.setHeadline(reader.getString("text").replace("\\", ""));
				ans.setFullDate(reader.getString("created_at").substring(0,
						reader.getString("created_at").indexOf("+") - 1));
				ans.setID(reader.getString("id"));

				userReader = new JSONObject(reader.getString("user"));

				ans.setSrc(userReader.getString("screen_name"));
				ans.setThumbnail(userReader.getString("profile_image_url"));

				ans.setLinkURL("https://twitter.com/" + ans.getSrc()
						+ "/status/" + ans.getID());
				break;
			}
		}

		return ans;
	}

	/**
	 * Returns every GAMEDATE in the reply, in server order, as SimpleDate objects, with no paging.
	 * A row without GAMEDATE throws JSONException.
	 */
	public ArrayList<SimpleDate> getGameDates() throws ClientProtocolException,
			IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getGameDates"));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		SimpleDate tmpItem;
		ArrayList<SimpleDate> ans = new ArrayList<SimpleDate>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		for (int i = 0; i < array.length(); i++) {
			reader = array.getJSONObject(i);

			tmpItem = new SimpleDate(reader.getString("GAMEDATE"));
			ans.add(tmpItem);
		}

		return ans;
	}

	/**
	 * Ranks single-game logs for one date using the same filters as getTopPlayers, and pages them
	 * locally. NAME is read from each row here.
	 */
	public ArrayList<GameLog> getTopGameLogsByDate(String gameDate,
			String category, String position1, String position2,
			String extraFilter, int start_index, int size)
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getTopGameLogsByDate"));
		params.add(new BasicNameValuePair("GAMEDATE", gameDate));
		params.add(new BasicNameValuePair("POS1", position1));
		params.add(new BasicNameValuePair("POS2", position2));
		params.add(new BasicNameValuePair("EXTRA_FILTER", extraFilter));
		params.add(new BasicNameValuePair("CATEGORY", category));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		GameLog tmpGameLog;
		ArrayList<GameLog> ans = new ArrayList<GameLog>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		int loopSize = Math.min(start_index + size, array.length());

		for (int i = start_index; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			tmpGameLog = new GameLog();

			tmpGameLog.setPLAYER_ID(reader.getString("PLAYER_ID"));
			tmpGameLog.setGAMEDATE(new SimpleDate(reader.getString("GAMEDATE")));
			tmpGameLog.setNAME(reader.getString("NAME"));
			tmpGameLog.setTEAM(reader.getString("TEAM"));
			tmpGameLog.setOPP(reader.getString("OPP"));
			tmpGameLog.setCOURT(reader.getString("COURT"));
			tmpGameLog.setRESULT(reader.getString("RESULT"));

			tmpGameLog.setGP(reader.getInt("GP"));
			tmpGameLog.setMIN(reader.getDouble("MIN"));
			tmpGameLog.setPTS(reader.getInt("PTS"));
			tmpGameLog.setAST(reader.getInt("AST"));
			tmpGameLog.setBLK(reader.getInt("BLK"));
			tmpGameLog.setTOV(reader.getInt("TOV"));
			tmpGameLog.setSTL(reader.getInt("STL"));

			tmpGameLog.setDREB(reader.getInt("DREB"));
			tmpGameLog.setOREB(reader.getInt("OREB"));
			tmpGameLog.setTREB(reader.getInt("TREB"));

			tmpGameLog.setFGM(reader.getInt("FGM"));
			tmpGameLog.setFGA(reader.getInt("FGA"));
			tmpGameLog.setFGPCT(reader.getDouble("FGPCT"));

			tmpGameLog.setFTM(reader.getInt("FTM"));
			tmpGameLog.setFTA(reader.getInt("FTA"));
			tmpGameLog.setFTPCT(reader.getDouble("FTPCT"));

			tmpGameLog.setTPM(reader.getInt("TPM"));
			tmpGameLog.setTPA(reader.getInt("TPA"));
			tmpGameLog.setTPPCT(reader.getDouble("TPPCT"));

			// HEALTH is optional: a row without it keeps the GameLog default. A missing required
			// key above still throws.
			try {
				tmpGameLog.setHEALTH(reader.getString("HEALTH"));
			} catch (Exception e) {

			}

			ans.add(tmpGameLog);
		}

		return ans;
	}

	/**
	 * Returns one StatsPower per category row, filling its public category, max and min fields
	 * from CATEGORY, MAX and MIN. There is no paging, and any missing key throws JSONException.
	 */
	public ArrayList<StatsPower> getStatsPower()
			throws ClientProtocolException, IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("TAG", "getStatsPower"));

		HttpPost httpPost = new HttpPost(defaultUrl + "/stats.php");

		if (params != null) {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
		}

		httpResponse = httpClient.execute(httpPost);
		httpEntity = httpResponse.getEntity();

		StatsPower tmpStatsPower;
		ArrayList<StatsPower> ans = new ArrayList<StatsPower>();

		String jsonResponse = EntityUtils.toString(httpEntity);
		JSONArray array = new JSONArray(jsonResponse);
		JSONObject reader;

		int loopSize = array.length();

		for (int i = 0; i < loopSize; i++) {
			reader = array.getJSONObject(i);

			tmpStatsPower = new StatsPower();

			tmpStatsPower.category = reader.getString("CATEGORY");

			tmpStatsPower.max = reader.getDouble("MAX");
			tmpStatsPower.min = reader.getDouble("MIN");

			ans.add(tmpStatsPower);
		}

		return ans;
	}
}
