package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jallelia.R;

import org.junit.Test;

import testing.ScreenTest;

public class PlayerRaterActivityTest extends ScreenTest {

	static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void raterRanksByRoto9FirstAndReloadsOnEachChoice() {
		PlayerRaterActivity rater = open(PlayerRaterActivity.class);
		assertEquals("Current Season | ROTO 9-CAT | All Positions | All Players", rater.tvTopMenuHeader.getText().toString());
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
		scrollToBottom(rater.svSeason);
		assertEquals(16, rater.tblSeason.getChildCount());

		rater.tvTopMenuHeader.performClick();
		idle();
		assertTrue(rater.settingsDialog.isShowing());
		rater.spExtraFilter.setSelection(1);
		idle();
		assertEquals(12, rater.tblSeason.getChildCount());
		rater.spPosition.setSelection(5);
		idle();
		assertEquals("Current Season | ROTO 9-CAT | C | Healthy Only", rater.tvTopMenuHeader.getText().toString());
		assertEquals(2, rater.tblSeason.getChildCount());
		rater.spStatsCategory.setSelection(3);
		rater.spPeriod.setSelection(4);
		idle();
		assertEquals("Last 7 Days | PTS | C | Healthy Only", rater.tvTopMenuHeader.getText().toString());
		View top = rater.tblSeason.getChildAt(0);
		assertEquals("PTS", cell(top, R.id.tvSelectedCategory));
		assertTrue(Double.parseDouble(cell(top, R.id.tvPlayerScore))
				>= Double.parseDouble(cell(rater.tblSeason.getChildAt(1), R.id.tvPlayerScore)));

		top.performClick();
		assertEquals(rater.players.get(0).getId(), started(rater).getStringExtra("playerId"));
	}
}
