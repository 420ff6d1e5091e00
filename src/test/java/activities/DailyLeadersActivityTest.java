/*
 * Checks the daily leaders screen: its header, the order and health labels of its rows, reloading
 * from the settings spinners, opening a player, paging through the filters, and opening against a
 * server with no extra filters.
 */
package activities;

import static activities.PlayerRaterActivityTest.cell;
import static activities.PlayerRaterActivityTest.noFiltersNorPlayerCount;
import static activities.PlayerRaterActivityTest.pagesEveryFilterOnceAndRowsOpenWhatTheyShow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jallelia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testing.ScreenTest;

public class DailyLeadersActivityTest extends ScreenTest {

	@Test
	public void leadersShowTheBestGamesOfTheChosenDate() {
		DailyLeadersActivity leaders = open(DailyLeadersActivity.class);
		// The header joins date, category, position and extra filter, separated by " | ".
		assertEquals("Sat, Dec 12 | PTS | All Positions | All Players", leaders.tvTopMenuHeader.getText().toString());
		assertEquals(15, leaders.tblStats.getChildCount());
		// Each row's score is at least the score of the row below it, so the list is sorted best
		// first.
		for (int i = 1; i < 15; i++)
			assertTrue(Integer.parseInt(cell(leaders.tblStats.getChildAt(i - 1), R.id.tvPlayerScore))
					>= Integer.parseInt(cell(leaders.tblStats.getChildAt(i), R.id.tvPlayerScore)));
		// The health label is hidden only for players whose HEALTH is "Healthy".
		for (int i = 0; i < 15; i++)
			assertEquals(leaders.gameLog.get(i).getHEALTH().equals("Healthy") ? View.GONE : View.VISIBLE,
					leaders.tblStats.getChildAt(i).findViewById(R.id.tvHealth).getVisibility());
		scrollToBottom(leaders.svStats);
		// Scrolling to the end adds no rows here.
		assertEquals(15, leaders.tblStats.getChildCount());

		leaders.ivSettings.performClick();
		idle();
		// Date entry 13 and category entry 3 give the Nov 16 and AST header checked below.
		leaders.spGameDate.setSelection(13);
		leaders.spStatsCategory.setSelection(3);
		idle();
		assertEquals("Mon, Nov 16 | AST | All Positions | All Players", leaders.tvTopMenuHeader.getText().toString());
		assertEquals(16, leaders.tblStats.getChildCount());
		assertEquals("AST", cell(leaders.tblStats.getChildAt(0), R.id.tvSelectedCategory));
		assertEquals("2026-11-16", leaders.gameLog.get(0).getGAMEDATE().toString());
		// Position entry 7 and extra filter 1 cut the list from 16 rows down to 7.
		leaders.spPosition.setSelection(7);
		leaders.spExtraFilter.setSelection(1);
		idle();
		assertEquals("Mon, Nov 16 | AST | Swingmen [SG/SF] | Healthy Only", leaders.tvTopMenuHeader.getText().toString());
		assertEquals(7, leaders.tblStats.getChildCount());

		leaders.tblStats.getChildAt(0).performClick();
		// A tapped row opens the next screen with that game log's player id as "playerId".
		assertEquals(leaders.gameLog.get(0).getPLAYER_ID(), started(leaders).getStringExtra("playerId"));
	}

	@Test
	public void everyFilterLoadsEachPageOnceAndRowsOpenWhatTheyShow() {
		DailyLeadersActivity leaders = open(DailyLeadersActivity.class);
		pagesEveryFilterOnceAndRowsOpenWhatTheyShow(leaders, leaders.spExtraFilter, leaders.svStats, leaders.tblStats);
	}

	@Test
	public void leadersShowWhenTheServerHasNoFiltersNorPlayerCount() {
		ActivityController<DailyLeadersActivity> screen = Robolectric.buildActivity(DailyLeadersActivity.class);
		// The server is swapped before setup so that the very first load uses it. With no extra
		// filters the header has only three parts, and the failing player count still leaves 15
		// rows.
		screen.get().remoteDataBase = noFiltersNorPlayerCount();
		DailyLeadersActivity leaders = screen.setup().get();
		idle();
		assertEquals("Sat, Dec 12 | PTS | All Positions", leaders.tvTopMenuHeader.getText().toString());
		assertEquals(15, leaders.tblStats.getChildCount());
	}
}
