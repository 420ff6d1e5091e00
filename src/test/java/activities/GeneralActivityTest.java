/*
 * Checks the shared top bar: the loading view is hidden once a screen opens, the menu button shows
 * the popup, each menu item starts its screen, and the header opens the settings dialog.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import com.jallelia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import testing.ScreenTest;

public class GeneralActivityTest extends ScreenTest {

	@Test
	public void topBarMenuOpensEveryScreenAndHeaderOpensSettings() {
		H2HActivity screen = open(H2HActivity.class);
		assertEquals(View.GONE, screen.loLoading.getVisibility());

		screen.ibMenu.performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue(shadowOf(menu).isShowing());
		int[] items = { R.id.itemNewsFeed, R.id.itemDailyLeaders, R.id.itemPlayerRater, R.id.itemTradeAnalyzer, R.id.itemH2H };
		Class<?>[] screens = { NewsFeedActivity.class, DailyLeadersActivity.class, PlayerRaterActivity.class,
				TradeAnalyzerActivity.class, H2HActivity.class };
		for (int i = 0; i < items.length; i++) {
			// Calls the menu's listener directly for each item and compares the started component
			// with the expected screen, in matching array order.
			shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
			assertEquals(screens[i].getName(), started(screen).getComponent().getClassName());
		}

		screen.tvTopMenuHeader.performClick();
		assertTrue(screen.settingsDialog.isShowing());
	}
}
