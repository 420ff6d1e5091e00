/*
 * Checks the player profile for the "playerId" extra: name, position line, health colour, team
 * logo, season stats and ranks, the three chart pages, the game log, the latest post, and
 * reloading when the period or stat basis changes.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallelia.R;

import extras.RemoteDataBase;
import extras.SpecialTools;
import objects.PersonalStats;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.ScreenTest;

public class PlayerProfileActivityTest extends ScreenTest {

	@Test
	public void profileShowsInfoStatsRanksChartsGameLogAndTweetAndReloadsOnSettings() throws Exception {
		// A separate RemoteDataBase and SpecialTools give the expected values and colours.
		RemoteDataBase server = new RemoteDataBase();
		SpecialTools tools = new SpecialTools();
		PlayerProfileActivity profile = open(PlayerProfileActivity.class, "playerId", "101");

		assertEquals("Marcus Vale", profile.tvPlayerName.getText().toString());
		assertEquals("PG | 6-3 | ATLANTA HAWKS", profile.tvPositionTeamHeight.getText().toString());
		assertEquals("Healthy", profile.tvHealth.getText().toString());
		// A healthy player's status uses COLOR_POSITIVE.
		assertEquals(tools.COLOR_POSITIVE, profile.tvHealth.getCurrentTextColor());
		assertEquals(R.drawable.imagelogo_atl, shadowOf(profile.ivTeamLogo.getDrawable()).getCreatedFromResId());

		PersonalStats season = server.getPersonalStatsById("CURR_SEASON", "101");
		assertEquals("Current Season | Per Game", profile.tvTopMenuHeader.getText().toString());
		assertEquals("" + season.getPTS(), profile.tvPts.getText().toString());
		// FG% goes through convertDoubleToPCT with one decimal, and the rank gets a "#" prefix.
		assertEquals(tools.convertDoubleToPCT(season.getFGPCT(), 1), profile.tvFgp.getText().toString());
		assertEquals("#" + server.getPersonalRankById("CURR_SEASON", "101", "ROTO9"), profile.tvRankRoto9.getText().toString());

		String power = shadowOf(profile.wvPowerChart).getLastLoadedUrl();
		// Each chart is a page loaded with the stats in its query string.
		assertTrue(power, power.startsWith("http://charts.example/swish6/graph_player_power.html?PTS={\"Name\":\"PTS\", \"GiveScore\":"));
		assertTrue(power, power.contains("&FG={\"Name\":\"FG\""));
		String progress = shadowOf(profile.wvProgressChart).getLastLoadedUrl();
		assertTrue(progress, progress.contains("LAST7={\"Name\":\"L7\", \"8CAT\":"));
		assertTrue(shadowOf(profile.wvPieSplitChart).getLastLoadedUrl().startsWith("http://charts.example/swish6/graph_player_pie.html?PTS="));

		// The game log shows 10 games, newest first; its rows reuse the rater row views for date,
		// opponent, result and venue.
		assertEquals(10, profile.tblGameLog.getChildCount());
		ViewGroup newest = (ViewGroup) profile.tblGameLog.getChildAt(0);
		assertEquals("Sat, Dec 12", ((TextView) newest.findViewById(R.id.tvPlayerRank)).getText().toString());
		assertEquals("SAN ANTONIO SPURS", ((TextView) newest.findViewById(R.id.tvPlayerName)).getText().toString());
		TextView result = newest.findViewById(R.id.tvPlayerScore);
		assertEquals("W", result.getText().toString());
		// A win is shown as "W" in the positive colour.
		assertEquals(tools.COLOR_POSITIVE, result.getCurrentTextColor());
		assertEquals("AWAY", ((TextView) newest.findViewById(R.id.tvSelectedCategory)).getText().toString());

		assertEquals("Marcus Vale (ankle) is probable for Friday against Boston", profile.tvTweetText.getText().toString());
		profile.tvTweetText.performClick();
		WebView tweet = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("https://twitter.com/HoopsWire/status/880000", shadowOf(tweet).getLastLoadedUrl());

		profile.tvTopMenuHeader.performClick();
		idle();
		// Period entry 4 is Last 7 Days, so the stats reload for LAST7.
		profile.spPeriod.setSelection(4);
		idle();
		PersonalStats week = server.getPersonalStatsById("LAST7", "101");
		assertEquals("Last 7 Days | Per Game", profile.tvTopMenuHeader.getText().toString());
		assertEquals("" + week.getPTS(), profile.tvPts.getText().toString());
		profile.spStatsProp.setSelection(3);
		idle();
		assertEquals("Last 7 Days | Per 36", profile.tvTopMenuHeader.getText().toString());
		// Per 36 scales points by 36 over minutes, rounded to one decimal. For example, 20 points
		// in 30 minutes gives 24.0, and the minutes field then shows 36.
		assertEquals("" + tools.shortDecPoint(week.getPTS() * 36 / week.getMIN(), 1), profile.tvPts.getText().toString());
		assertEquals("36", profile.tvMin.getText().toString());
		profile.spStatsProp.setSelection(4);
		idle();
		// Stats entry 4 shows 30 minutes; the game log keeps its 10 rows through both changes.
		assertEquals("30", profile.tvMin.getText().toString());
		assertEquals(10, profile.tblGameLog.getChildCount());
	}
}
