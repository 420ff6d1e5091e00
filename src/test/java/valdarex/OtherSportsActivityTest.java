/*
 * Exercises the tweet screen of OtherSportsActivity. Each test opens it through ScreenTest,
 * presses a control, and lets queued work finish with idle(). It then reads the TextViews in the
 * rows of tblTweets. The first test covers switching league, load more, refresh, scrolling back to
 * the top, and opening a tweet's page from its date line. The second checks a row that is still on
 * screen while a refresh is pending.
 */
package valdarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallelia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.ScreenTest;

public class OtherSportsActivityTest extends ScreenTest {

	private static String text(View row) {
		return ((TextView) row.findViewById(R.id.tvTweetText)).getText().toString();
	}

	@Test
	public void leagueRefreshAndLoadMoreEachFetchAndShowTweets() {
		OtherSportsActivity sports = open(OtherSportsActivity.class);
		assertEquals(10, sports.tblTweets.getChildCount());
		assertEquals("Quarterback practice report: limited with a shoulder issue", text(sports.tblTweets.getChildAt(0)));

		// Choosing spinner position 1 replaces the table with ten tweets from that league.
		sports.spinnerSports.setSelection(1);
		idle();
		assertEquals(10, sports.tblTweets.getChildCount());
		assertEquals("Ace throws seven scoreless innings", text(sports.tblTweets.getChildAt(0)));

		sports.ibLoadMore.performClick();
		idle();
		// Load more appends two rows after the first ten, so the last new row sits at index 11.
		assertEquals(12, sports.tblTweets.getChildCount());
		assertEquals("Pitcher scratched with a blister", text(sports.tblTweets.getChildAt(11)));

		sports.ibTweeterRefresh.performClick();
		idle();
		assertEquals(10, sports.tblTweets.getChildCount());

		sports.svTweeter.scrollTo(0, 300);
		sports.ibBackToTop.performClick();
		idle();
		assertEquals(0, sports.svTweeter.getScrollY());

		TextView date = sports.tblTweets.getChildAt(0).findViewById(R.id.tvTweetFullDate);
		assertEquals("Mon Dec 14 23:50:00 | MLBInsider", date.getText().toString());
		date.performClick();
		// Tapping the date line opens an alert dialog whose view is a WebView; its last loaded URL
		// is the tweet's page.
		WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("https://twitter.com/MLBInsider/status/660000", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aRowShownDuringARefreshOpensItsOwnTweet() {
		OtherSportsActivity sports = open(OtherSportsActivity.class);
		sports.ibLoadMore.performClick();
		idle();
		// There is no idle() before the tap, so row 11 is still the row added by load more, and
		// its link must still open that tweet.
		sports.ibTweeterRefresh.performClick();
		sports.tblTweets.getChildAt(11).findViewById(R.id.tvTweetFullDate).performClick();
		WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("https://twitter.com/NFLInsider/status/770011", shadowOf(page).getLastLoadedUrl());
	}
}
