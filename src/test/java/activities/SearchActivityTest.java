/*
 * Checks the home search screen: its suggestion list, opening a profile from a pick, the clear
 * button, each entry opening its screen, and the exit dialog on back.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jallelia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testing.ScreenTest;

public class SearchActivityTest extends ScreenTest {

	@Test
	public void homeLoadsPlayersOpensProfilesAndScreensAndAsksBeforeExit() {
		SearchActivity home = open(SearchActivity.class);

		// The search field is offered 16 player suggestions.
		assertEquals(16, home.etSearchField.getAdapter().getCount());
		String item = pick(home.etSearchField, "Marcus Vale, ATL ");
		// A picked item's text ends with ">>" and the player id. The pick opens the profile with
		// that id and firstActivity false, then empties the field.
		assertTrue(item.endsWith(">>101"));
		Intent profile = started(home);
		assertEquals(PlayerProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("101", profile.getStringExtra("playerId"));
		assertFalse(profile.getBooleanExtra("firstActivity", true));
		assertEquals("", home.etSearchField.getText().toString());

		home.etSearchField.setText("Vale");
		// The clear icon is visible only while the field has text.
		assertEquals(View.VISIBLE, home.ivClearSearchField.getVisibility());
		home.ivClearSearchField.performClick();
		assertEquals("", home.etSearchField.getText().toString());
		assertEquals(View.INVISIBLE, home.ivClearSearchField.getVisibility());

		Class<?>[] screens = { NewsFeedActivity.class, DailyLeadersActivity.class, H2HActivity.class, TradeAnalyzerActivity.class,
				PlayerRaterActivity.class };
		int[] entries = { R.id.tvNewsFeed, R.id.tvDailyLeaders, R.id.tvHeadToHead, R.id.tvTradeAnalyzer, R.id.tvPlayerRater };
		// Each home entry starts its screen, in matching array order.
		for (int i = 0; i < entries.length; i++) {
			((TextView) home.findViewById(entries[i])).performClick();
			assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
		}

		// Back asks first: No closes the dialog and keeps the screen, and Yes finishes it.
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.btnNo).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertTrue(home.isFinishing());
	}
}
