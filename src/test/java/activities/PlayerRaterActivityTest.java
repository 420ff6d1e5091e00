/*
 * Checks the player rater and holds helpers shared with the daily leaders test: a row-cell reader,
 * a server that returns 120 items for every filter, a paging check that works on any such screen,
 * and a server with no filters and a failing player count.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jallelia.R;

import extras.RemoteDataBase;
import objects.AppConfigItem;
import objects.GameLog;
import objects.Player;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testing.ScreenTest;

public class PlayerRaterActivityTest extends ScreenTest {

	/**
	 * Reads the text of one view in a table row; static so the daily leaders test can use it.
	 */
	static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void raterRanksByRoto9FirstAndReloadsOnEachChoice() {
		PlayerRaterActivity rater = open(PlayerRaterActivity.class);
		assertEquals("Current Season | ROTO 9-CAT | All Positions | All Players", rater.tvTopMenuHeader.getText().toString());
		// The first page has 16 rows, ranked by ROTO 9-CAT and sorted best first.
		assertEquals(16, rater.tblSeason.getChildCount());
		View first = rater.tblSeason.getChildAt(0);
		assertEquals("#1", cell(first, R.id.tvPlayerRank));
		assertEquals("Roto 9 Categories", cell(first, R.id.tvSelectedCategory));
		for (int i = 1; i < 16; i++)
			assertTrue(Double.parseDouble(cell(rater.tblSeason.getChildAt(i - 1), R.id.tvPlayerScore))
					>= Double.parseDouble(cell(rater.tblSeason.getChildAt(i), R.id.tvPlayerScore)));
		for (int i = 0; i < 16; i++)
			assertEquals(rater.players.get(i).getHealth().equals("Healthy") ? View.GONE : View.VISIBLE,
					rater.tblSeason.getChildAt(i).findViewById(R.id.tvHealth).getVisibility());
		// Scrolling to the end adds no rows.
		scrollToBottom(rater.svSeason);
		assertEquals(16, rater.tblSeason.getChildCount());

		rater.tvTopMenuHeader.performClick();
		idle();
		assertTrue(rater.settingsDialog.isShowing());
		rater.spExtraFilter.setSelection(1);
		idle();
		// Healthy Only cuts the 16 rows to 12, and position entry 5, which is C, cuts them to 2.
		assertEquals(12, rater.tblSeason.getChildCount());
		rater.spPosition.setSelection(5);
		idle();
		assertEquals("Current Season | ROTO 9-CAT | C | Healthy Only", rater.tvTopMenuHeader.getText().toString());
		assertEquals(2, rater.tblSeason.getChildCount());
		rater.spStatsCategory.setSelection(3);
		rater.spPeriod.setSelection(4);
		idle();
		// Category entry 3 and period entry 4 change the ranking to PTS over Last 7 Days.
		assertEquals("Last 7 Days | PTS | C | Healthy Only", rater.tvTopMenuHeader.getText().toString());
		View top = rater.tblSeason.getChildAt(0);
		assertEquals("PTS", cell(top, R.id.tvSelectedCategory));
		assertTrue(Double.parseDouble(cell(top, R.id.tvPlayerScore))
				>= Double.parseDouble(cell(rater.tblSeason.getChildAt(1), R.id.tvPlayerScore)));

		top.performClick();
		// The top row opens the next screen with its player's id.
		assertEquals(rater.players.get(0).getId(), started(rater).getStringExtra("playerId"));
	}

	/**
	 * A server where every filter has 120 players and 120 game logs; an id is "all" or "some" (the
	 * filter) and the rank.
	 */
	static RemoteDataBase manyPerFilter() {
		return new RemoteDataBase() {
			@Override
			public ArrayList<Player> getTopPlayers(String period, String category, String position1, String position2,
					String extraFilter, int startIndex, int size) {
				ArrayList<Player> page = new ArrayList<Player>();
				// Each page covers indices from startIndex up to 120, exclusive. For example,
				// startIndex 100 and size 50 give 20 players with ranks 100 to 119, and startIndex
				// 120 gives an empty page.
				for (int i = startIndex; i < Math.min(120, startIndex + size); i++) {
					page.add(new Player());
					page.get(page.size() - 1).setId((extraFilter.isEmpty() ? "all" : "some") + i);
				}
				return page;
			}

			@Override
			public ArrayList<GameLog> getTopGameLogsByDate(String gameDate, String category, String position1,
					String position2, String extraFilter, int startIndex, int size) {
				ArrayList<GameLog> page = new ArrayList<GameLog>();
				// Game logs reuse the player pages, so both screens see the same ids for the same
				// filter and index.
				for (Player player : getTopPlayers("", category, position1, position2, extraFilter, startIndex, size)) {
					page.add(new GameLog());
					page.get(page.size() - 1).setPLAYER_ID(player.getId());
				}
				return page;
			}
		};
	}

	/**
	 * The last server filter pages too, two scroll events before a page arrives load it once, and a
	 * row tapped while a refresh loads opens the player that it shows.
	 */
	static void pagesEveryFilterOnceAndRowsOpenWhatTheyShow(GeneralActivity screen, Spinner filter, ScrollView list,
			TableLayout table) {
		// Swapped in after the screen opened, so only the reload from the filter change uses it.
		screen.remoteDataBase = manyPerFilter();
		screen.ivSettings.performClick();
		idle();
		filter.setSelection(2);
		idle();
		// The first page is 50 rows, the next scroll adds 50 more, and the final page adds only
		// the last 20 of 120.
		assertEquals(50, table.getChildCount());
		scrollToBottom(list);
		assertEquals(100, table.getChildCount());
		// Two scroll events before the page arrives still load it once; loading it twice would
		// give 140 rows.
		reachBottom(list);
		scrollToBottom(list);
		assertEquals(120, table.getChildCount());

		filter.setSelection(0);
		// setSelection alone does not call the listener before idle, so the listener is called
		// here to start the refresh. Before idle the table still shows the filter-2 rows, so the
		// tap opens "some0"; after idle, filter 0 (empty reference) gives "all0".
		filter.getOnItemSelectedListener().onItemSelected(filter, null, 0, 0);
		table.getChildAt(0).performClick();
		assertEquals("some0", started(screen).getStringExtra("playerId"));
		idle();
		table.getChildAt(0).performClick();
		assertEquals("all0", started(screen).getStringExtra("playerId"));
	}

	/**
	 * A server that lists no extra filters and throws IOException for the player count.
	 */
	static RemoteDataBase noFiltersNorPlayerCount() {
		return new RemoteDataBase() {
			@Override
			public ArrayList<AppConfigItem> getExtraFilters() {
				return new ArrayList<AppConfigItem>();
			}

			@Override
			public int getNumberOfPlayers() throws IOException {
				throw new IOException("no count");
			}
		};
	}

	@Test
	public void everyFilterLoadsEachPageOnceAndRowsOpenWhatTheyShow() {
		PlayerRaterActivity rater = open(PlayerRaterActivity.class);
		pagesEveryFilterOnceAndRowsOpenWhatTheyShow(rater, rater.spExtraFilter, rater.svSeason, rater.tblSeason);
	}

	@Test
	public void raterShowsWhenTheServerHasNoFiltersNorPlayerCount() {
		ActivityController<PlayerRaterActivity> screen = Robolectric.buildActivity(PlayerRaterActivity.class);
		// Swapped before setup so the first load meets both failures. The header drops the
		// extra-filter part, and the table still fills 16 rows.
		screen.get().remoteDataBase = noFiltersNorPlayerCount();
		PlayerRaterActivity rater = screen.setup().get();
		idle();
		assertEquals("Current Season | ROTO 9-CAT | All Positions", rater.tvTopMenuHeader.getText().toString());
		assertEquals(16, rater.tblSeason.getChildCount());
	}
}
