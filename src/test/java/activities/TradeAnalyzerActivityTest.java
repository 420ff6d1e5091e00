/*
 * Drives the trade screen end to end against the stub stats server: players are picked into the
 * give and get tables, the category dialog is saved, the trade is analyzed and the result is
 * shared. The first test reopens the screen twice, to show that the trade and the category choice
 * survive a restart and that clearing survives one too. The second test swaps in a RemoteDataBase
 * whose answer it controls, to pin down score colours, row padding and the rejection of a short
 * answer.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jallelia.R;

import extras.RemoteDataBase;
import objects.AnalyzerInput;
import objects.AnalyzerOutput;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testing.ScreenTest;

public class TradeAnalyzerActivityTest extends ScreenTest {

	/**
	 * Joins the shown player names of one side, each followed by ';', so a side of two players
	 * reads like 'A. B;C. D;' and an empty side reads as ''.
	 */
	private static String names(TableLayout side) {
		String ans = "";
		for (int i = 0; i < side.getChildCount(); i++)
			ans += ((TextView) side.getChildAt(i).findViewById(R.id.tvPlayerName)).getText() + ";";
		return ans;
	}

	/**
	 * Message of the most recent alert dialog; it stays the same dialog until a newer one is
	 * shown, so each call must come right after the action that raises the notice.
	 */
	private static String notice() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Background colour of the score band; the cast holds only while that background is a plain
	 * ColorDrawable.
	 */
	private static int band(TradeAnalyzerActivity trade) {
		return ((ColorDrawable) trade.loTradeStatus.getBackground()).getColor();
	}

	@Test
	public void buildsKeepsAndAnalyzesATradeAndSharesTheResult() throws Exception {
		TradeAnalyzerActivity trade = open(TradeAnalyzerActivity.class);
		pick(trade.etGive, "Marcus Vale");
		pick(trade.etGive, "Theo Branch");
		pick(trade.etGet, "Isaac Dunmore");
		pick(trade.etGet, "Marcus Vale");
		// The second pick is refused because that player is already on the give side, and the give
		// table below stays unchanged.
		assertEquals("Marcus Vale is already include in the trade.", notice());
		assertEquals("M. Vale;T. Branch;", names(trade.tblGivePlayers));
		// Removing the first give row and then swapping sides puts the two get players on the give
		// side and the remaining give player on the get side.
		trade.tblGivePlayers.getChildAt(0).findViewById(R.id.ivRemovePlayer).performClick();
		pick(trade.etGet, "Silas Grant");
		trade.ivSwitch.performClick();
		assertEquals("I. Dunmore;S. Grant;", names(trade.tblGivePlayers));
		assertEquals("T. Branch;", names(trade.tblGetPlayers));

		trade.ivSettings.performClick();
		Dialog prefs = ShadowDialog.getLatestDialog();
		// Check all, clear all and the 8-category preset each rewrite the boxes; after the
		// 8-category preset TO is still unchecked, and the 9-category preset is what the save
		// keeps.
		prefs.findViewById(R.id.ivCheckAll).performClick();
		assertTrue(((CheckBox) prefs.findViewById(R.id.cbFTA)).isChecked());
		prefs.findViewById(R.id.ivClearAll).performClick();
		assertFalse(((CheckBox) prefs.findViewById(R.id.cbPTS)).isChecked());
		prefs.findViewById(R.id.tv8Cat).performClick();
		assertFalse(((CheckBox) prefs.findViewById(R.id.cbTO)).isChecked());
		prefs.findViewById(R.id.tv9Cat).performClick();
		prefs.findViewById(R.id.btnSave).performClick();

		// A new screen instance shows the saved trade and the 9-category choice, which turns on
		// boolTOV.
		trade = open(TradeAnalyzerActivity.class);
		assertEquals("I. Dunmore;S. Grant;", names(trade.tblGivePlayers));
		assertEquals("T. Branch;", names(trade.tblGetPlayers));
		assertTrue(trade.boolTOV);

		trade.tvAnalyze.performClick();
		assertEquals(1, trade.vfTradeFormat.getDisplayedChild());
		// Rebuilds the request the screen should send, with the current season and nine
		// categories, and asks the stub for the score directly, so the label is checked without a
		// fixed number: 12 reads 'Trade Score: +12%', 0 reads '0%' and -3 reads '-3%'.
		AnalyzerInput asked = new AnalyzerInput();
		asked.getGiveNames().add("111");
		asked.getGiveNames().add("107");
		asked.getGetNames().add("103");
		asked.getPeriods().add("CURR_SEASON");
		asked.getCategories().add("PTS");
		for (String c : new String[] { "TREB", "AST", "STL", "BLK", "TOV", "TPM", "FGPCT", "FTPCT" })
			asked.getCategories().add(c);
		int score = new RemoteDataBase().analyzeTrade(asked).get(0).getTotalScore();
		assertEquals("Trade Score: " + (score > 0 ? "+" : "") + score + "%", trade.tvTradeStatus.getText().toString());
		assertEquals("I. Dunmore, S. Grant", trade.tvGivePlayers.getText().toString());
		// Nine categories at three per row give three rows; in the order PTS, TREB, AST / STL,
		// BLK, TOV / TPM, FGPCT, FTPCT, the right cell of the middle row is TOV.
		assertEquals(3, trade.tblTradeAnalyzed.getChildCount());
		assertEquals("TOV", ((TextView) trade.tblTradeAnalyzed.getChildAt(1).findViewById(R.id.tvCatNameRight)).getText().toString());
		// The graph page gets one query parameter per period, named by the period and holding its
		// JSON, starting with the current season.
		String graph = shadowOf(trade.wvTradeGraph).getLastLoadedUrl();
		assertTrue(graph, graph.startsWith("http://charts.example/swish6/graph_trade_analyzer.html?CURR_SEASON={\"Name\":\"Season\", \"GiveScore\":"));
		assertTrue(graph, graph.contains("&LAST7={\"Name\":\"L7\""));

		String[][] apps = { { "com.whatsapp" }, { "com.facebook.katana" }, { "com.twitter.android" } };
		int[] icons = { R.id.ivShareViaWhatsapp, R.id.ivShareViaFacebook, R.id.ivShareViaTwitter };
		// Each share icon starts an intent aimed at its own app package, carrying a stream Uri
		// whose file already has content.
		for (int i = 0; i < icons.length; i++) {
			trade.findViewById(icons[i]).performClick();
			Intent share = started(trade);
			assertEquals(apps[i][0], share.getPackage());
			assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		}

		trade.onBackPressed();
		assertEquals(0, trade.vfTradeFormat.getDisplayedChild());
		// After clearing, analyze refuses the empty trade and stays on the input view, and a
		// reopened screen shows both sides empty.
		trade.ivClearTrade.performClick();
		trade.tvAnalyze.performClick();
		assertEquals("Please fill both sides of the trade", notice());
		assertEquals(0, trade.vfTradeFormat.getDisplayedChild());
		trade = open(TradeAnalyzerActivity.class);
		assertEquals("", names(trade.tblGivePlayers) + names(trade.tblGetPlayers));
	}

	/**
	 * A total score of 5 or more is positive, -5 or less negative, and the rest even; the category
	 * cells are padded to rows of three; an answer without the five periods is no analysis.
	 */
	@Test
	public void scoreBandsAndCategoryRowsFollowTheServersAnswer() {
		// One-element arrays let the overriding analyzeTrade read values that the test changes
		// between clicks.
		final int[] total = new int[1];
		final int[] periods = { 5 };
		TradeAnalyzerActivity trade = open(TradeAnalyzerActivity.class);
		trade.remoteDataBase = new RemoteDataBase() {
			@Override
			public ArrayList<AnalyzerOutput> analyzeTrade(AnalyzerInput analyzerInput) {
				ArrayList<AnalyzerOutput> rows = new ArrayList<AnalyzerOutput>();
				for (int i = 0; i < periods[0]; i++) {
					AnalyzerOutput row = new AnalyzerOutput();
					row.setTotalScore(total[0]);
					row.setPTS(-1.25);
					rows.add(row);
				}
				return rows;
			}
		};
		pick(trade.etGive, "Marcus Vale");
		pick(trade.etGet, "Isaac Dunmore");
		// Band edges: 5 and above is positive, 4 and -4 are even, and -5 and below is negative.
		int[] scores = { 5, 4, -4, -5 };
		int[] colours = { trade.specialTools.COLOR_POSITIVE, trade.specialTools.COLOR_EVEN, trade.specialTools.COLOR_EVEN,
				trade.specialTools.COLOR_NEGATIVE };
		for (int i = 0; i < scores.length; i++) {
			total[0] = scores[i];
			trade.tvAnalyze.performClick();
			assertEquals(colours[i], band(trade));
			trade.onBackPressed();
		}
		// Each returned row has PTS -1.25, so the first cell reads '-1.25' in the negative colour.
		TextView points = trade.tblTradeAnalyzed.getChildAt(0).findViewById(R.id.tvCatStatsLeft);
		assertEquals("-1.25", points.getText().toString());
		assertEquals(trade.specialTools.COLOR_NEGATIVE, points.getCurrentTextColor());

		// Each pair is a category count and the rows expected: with both percentages off, TOV off
		// gives 6 cells in 2 full rows, and TOV on gives 7 cells padded to 3 rows of three.
		int[][] padding = { { 6, 2 }, { 7, 3 } };
		for (int[] p : padding) {
			trade.boolTOV = p[0] == 7;
			trade.boolFGPCT = trade.boolFTPCT = false;
			trade.tvAnalyze.performClick();
			assertEquals(p[1], trade.tblTradeAnalyzed.getChildCount());
			trade.onBackPressed();
		}
		// With 7 cells the third row holds one real cell, so its middle cell is blank.
		TextView blank = trade.tblTradeAnalyzed.getChildAt(2).findViewById(R.id.tvCatNameMiddle);
		assertEquals("", blank.getText().toString());

		// Four period rows instead of five make the screen treat the answer as no analysis.
		periods[0] = 4;
		trade.tvAnalyze.performClick();
		assertEquals(0, trade.vfTradeFormat.getDisplayedChild());
		assertEquals("The trade could not be analyzed", notice());
	}
}
