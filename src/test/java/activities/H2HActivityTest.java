/*
 * Checks the head-to-head screen: it starts empty, fills nine category rows once two players are
 * picked, colours the first player's values, changes the stat basis, hands both players on to the
 * trade analyzer, and rejects the same player on both sides.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.jallelia.R;

import extras.RemoteDataBase;
import objects.PersonalStats;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.ScreenTest;

public class H2HActivityTest extends ScreenTest {

	/**
	 * Returns the only ID in the table, or null when the table is empty or holds more than one
	 * row, so a duplicate save also fails the check.
	 */
	private static String id(GeneralActivity screen, String table) {
		Cursor c = screen.localDataBase.rawQuery("SELECT ID FROM " + table, null);
		String ans = c.moveToFirst() && c.getCount() == 1 ? c.getString(0) : null;
		c.close();
		return ans;
	}

	@Test
	public void comparesTwoPlayersColoursTheBetterAndHandsTheTradeOn() throws Exception {
		H2HActivity h2h = open(H2HActivity.class);
		// Before any pick the table has no rows and the trade link is invisible.
		assertEquals(0, h2h.tblH2H.getChildCount());
		assertEquals(View.INVISIBLE, h2h.tvTradeAnalyzeIt.getVisibility());

		pick(h2h.etFirstPlayer, "Marcus Vale");
		pick(h2h.etSecondPlayer, "Isaac Dunmore");
		// The name is shown as an initial and a surname; the second player's info is position and
		// team joined by " | ".
		assertEquals("M. Vale", h2h.tvPlayer1Name.getText().toString());
		assertEquals("PG | SAC", h2h.tvPlayer2Info.getText().toString());
		assertEquals(9, h2h.tblH2H.getChildCount());
		assertEquals(View.VISIBLE, h2h.tvTradeAnalyzeIt.getVisibility());
		// Expected values come from a separate RemoteDataBase with the same season and ids.
		PersonalStats vale = new RemoteDataBase().getPersonalStatsById("CURR_SEASON", "101");
		PersonalStats dunmore = new RemoteDataBase().getPersonalStatsById("CURR_SEASON", "111");
		String[] categories = { "PTS", "REB", "AST", "STL", "BLK", "3PM", "FG%", "FT%", "TOV" };
		for (int i = 0; i < 9; i++) {
			View row = h2h.tblH2H.getChildAt(i);
			double first = Double.parseDouble(vale.getStatByCategory(categories[i]));
			double second = Double.parseDouble(dunmore.getStatByCategory(categories[i]));
			assertEquals(categories[i], ((TextView) row.findViewById(R.id.tvMiddleValue)).getText().toString());
			assertEquals(first + "", ((TextView) row.findViewById(R.id.tvFirstValue)).getText().toString());
			// TOV is the only category where the lower value is better.
			boolean firstBetter = categories[i].equals("TOV") ? first < second : first > second;
			// Equal values get COLOR_EVEN; otherwise the colour is positive when the first player
			// is better and negative when worse.
			int colour = first == second ? h2h.specialTools.COLOR_EVEN : firstBetter ? h2h.specialTools.COLOR_POSITIVE
					: h2h.specialTools.COLOR_NEGATIVE;
			assertEquals(categories[i], colour, ((TextView) row.findViewById(R.id.tvFirstValue)).getCurrentTextColor());
		}
		String graph = shadowOf(h2h.wvGraphH2H).getLastLoadedUrl();
		// The graph address carries each category as JSON in the query string.
		assertTrue(graph, graph.startsWith("http://graphs.example/swish6/graph_h2h.html?PTS={\"Name\":\"PTS\", \"GiveScore\":"));
		assertTrue(graph, graph.contains("&FG={\"Name\":\"FG\""));

		h2h.tvTopMenuHeader.performClick();
		idle();
		// Stats entry 3 is Per 36. The first row must then match the PTS value the server returns
		// for a basis of 36.
		h2h.spStatsProp.setSelection(3);
		idle();
		assertEquals("Current Season | Per 36", h2h.tvTopMenuHeader.getText().toString());
		assertEquals(new RemoteDataBase().getPersonalStatsById("CURR_SEASON", "101", 36).getPTS() + "",
				((TextView) h2h.tblH2H.getChildAt(0).findViewById(R.id.tvFirstValue)).getText().toString());

		// The link saves the first player to the Give table and the second to the Get table, then
		// starts the trade analyzer, which reads them back.
		h2h.tvTradeAnalyzeIt.performClick();
		assertEquals(TradeAnalyzerActivity.class.getName(), started(h2h).getComponent().getClassName());
		assertEquals("101", id(h2h, h2h.getString(R.string.TABLE_ANALYZER) + "Give"));
		assertEquals("111", id(h2h, h2h.getString(R.string.TABLE_ANALYZER) + "Get"));
		TradeAnalyzerActivity trade = open(TradeAnalyzerActivity.class);
		assertEquals("M. Vale", ((TextView) trade.tblGivePlayers.getChildAt(0).findViewById(R.id.tvPlayerName)).getText().toString());
		assertEquals("I. Dunmore", ((TextView) trade.tblGetPlayers.getChildAt(0).findViewById(R.id.tvPlayerName)).getText().toString());

		// Picking the second player again for the first side raises a notice instead of a
		// comparison.
		pick(h2h.etFirstPlayer, "Isaac Dunmore");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You must select different player each side to make a Head-to-Head comparison",
				shadowOf(notice).getMessage().toString());
	}

	@Test
	public void opensWhenTheServerCannotBeReached() {
		// With the server down the screen still opens, empty and without the trade link.
		serverDown();
		H2HActivity h2h = open(H2HActivity.class);
		assertEquals(0, h2h.tblH2H.getChildCount());
		assertEquals(View.INVISIBLE, h2h.tvTradeAnalyzeIt.getVisibility());
	}
}
