/*
 * Checks the news feed: the first page of rows with their type icons and optional media, loading
 * the next page at the bottom, opening a post in a web dialog, and sharing its address as text or
 * a screenshot of the dialog as an image.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallelia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testing.ScreenTest;

public class NewsFeedActivityTest extends ScreenTest {

	@Test
	public void feedShowsPagesWithTypesAndMediaAndOpensAndSharesTweets() {
		NewsFeedActivity feed = open(NewsFeedActivity.class);

		// The first page holds 15 rows.
		assertEquals(15, feed.tblTweetsNBA.getChildCount());
		View injury = feed.tblTweetsNBA.getChildAt(3);
		assertEquals("Rafael Okafor will undergo an MRI on his left knee",
				((TextView) injury.findViewById(R.id.tvTweetText)).getText().toString());
		// The thumbnail is a type icon set from a drawable resource, here the injury icon.
		assertEquals(R.drawable.icon_injuries_color,
				shadowOf(((android.widget.ImageView) injury.findViewById(R.id.ivTweetThumbnail)).getDrawable()).getCreatedFromResId());
		// A row with no media has no image view at all, not just a hidden one.
		assertNull(injury.findViewById(R.id.ivTweetImage));
		View media = feed.tblTweetsNBA.getChildAt(2);
		assertNotNull(media.findViewById(R.id.ivTweetImage));
		assertEquals("SILAS GRANT DROPS A TRIPLE-DOUBLE: 28 POINTS, 11 REBOUNDS, 12 ASSISTS",
				((TextView) media.findViewById(R.id.tvTweetText)).getText().toString());
		// The full-date view holds the author's handle here.
		assertEquals("@BenchMob", ((TextView) injury.findViewById(R.id.tvTweetFullDate)).getText().toString());

		reachBottom(feed.svTweets);
		scrollToBottom(feed.svTweets);
		// Reaching the bottom and scrolling there adds one more page, taking the table from 15 to
		// 20 rows with the newest last.
		assertEquals(20, feed.tblTweetsNBA.getChildCount());
		assertEquals("Mateo Lindqvist (wrist) expected to play through the soreness",
				((TextView) feed.tblTweetsNBA.getChildAt(19).findViewById(R.id.tvTweetText)).getText().toString());

		injury.performClick();
		// Tapping a row opens an alert dialog whose view is a WebView showing the post's address.
		WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("https://twitter.com/BenchMob/status/880003", shadowOf(page).getLastLoadedUrl());

		feed.showTweetDialog("https://twitter.com/BenchMob/status/880003");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("https://twitter.com/BenchMob/status/880003",
				shadowOf((WebView) dialog.findViewById(R.id.wvTweet)).getLastLoadedUrl());
		dialog.findViewById(R.id.ivShareTweetUrl).performClick();
		// Sharing the address starts a chooser; the inner intent inside it carries the address as
		// EXTRA_TEXT.
		Intent text = started(feed).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://twitter.com/BenchMob/status/880003", text.getStringExtra(Intent.EXTRA_TEXT));
		dialog.findViewById(R.id.ivShareTweetImage).performClick();
		Intent image = started(feed).getParcelableExtra(Intent.EXTRA_INTENT);
		Uri shot = image.getParcelableExtra(Intent.EXTRA_STREAM);
		// Sharing the image goes through the dialog screenshot and store, so the streamed file
		// must exist and be non-empty.
		assertTrue(new java.io.File(shot.getPath()).length() > 0);
	}
}
