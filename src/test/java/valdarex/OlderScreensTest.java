/*
 * Runs the injuries, league manager, old search and article screens against the stub server. Each
 * test opens a screen through open, acts on its views, and checks what the screen shows, loads or
 * starts. Reopening a screen checks what it keeps between runs, such as the chosen league and the
 * search history.
 */
package valdarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jallelia.R;

import activities.PlayerProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testing.ScreenTest;

public class OlderScreensTest extends ScreenTest {

	/**
	 * Text of a TextView found by id inside a list row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void injuriesListOneRowPerInjuredPlayer() {
		InjuriesActivity injuries = open(InjuriesActivity.class);
		// One row per injured player across all teams, each showing the name and positions, the
		// injury and status, and the team's text logo.
		assertEquals(4, injuries.playersList.getChildCount());
		View first = injuries.playersList.getChildAt(0);
		assertEquals("Dorian Pike | PF,C", text(first, R.id.injuerdPlayer));
		assertEquals("Injury: Ankle\nStatus: Day-To-Day", text(first, R.id.injuryDetails));
		assertEquals(R.drawable.textlogo_atl,
				shadowOf(((android.widget.ImageView) first.findViewById(R.id.teamLogo)).getDrawable()).getCreatedFromResId());
		assertEquals("Rafael Okafor | C", text(injuries.playersList.getChildAt(1), R.id.injuerdPlayer));
	}

	@Test
	public void injuriesTellWhenThePageCannotBeRead() {
		// With the injuries address pointing at a closed port, the list stays empty and a toast
		// says why.
		serverDown();
		InjuriesActivity injuries = open(InjuriesActivity.class);
		assertEquals(0, injuries.playersList.getChildCount());
		assertEquals("Injuries could not be loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leagueSiteLoadsTheChosenSiteAndKeepsIt() {
		ManageActivity manage = open(ManageActivity.class);
		// Selection 2 loads the matching league site in the web view once the looper has run the
		// selection callback.
		manage.spinnerLeague.setSelection(2);
		idle();
		assertEquals(manage.YAHOO_FANTASY_URL, shadowOf(manage.webViewLeague).getLastLoadedUrl());
		// Selection 0 is no league, so a notice dialog is shown instead of a page.
		manage.spinnerLeague.setSelection(0);
		idle();
		// Robolectric's showDialog calls onCreateDialog(int), where Android calls the Bundle form that
		// ManageActivity overrides.
		int notice = shadowOf(manage).getLastShownDialogId();
		assertTrue(notice > 0);
		manage.onCreateDialog(notice, null).show();
		assertEquals("You havn't selected a league", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A new instance loads the last site chosen before the notice, which shows that the choice
		// is kept.
		manage = open(ManageActivity.class);
		assertEquals(manage.YAHOO_FANTASY_URL, shadowOf(manage.webViewLeague).getLastLoadedUrl());
		manage.spinnerLeague.setSelection(3);
		idle();
		assertEquals(manage.MOCKGM_FANTASY_URL, shadowOf(manage.webViewLeague).getLastLoadedUrl());
		// When the web view can go back, back goes back in it once instead of leaving the screen.
		shadowOf(manage.webViewLeague).setCanGoBack(true);
		manage.onBackPressed();
		assertEquals(1, shadowOf(manage.webViewLeague).getGoBackInvocations());
	}

	@Test
	public void searchOpensArticlesAndPlayersAndKeepsTheHistory() {
		SearchActivity_old search = open(SearchActivity_old.class);
		// The suggestion list holds 20 entries, mixing articles marked ' [Article]' with players.
		assertEquals(20, search.etSearchField.getAdapter().getCount());
		pick(search.etSearchField, "Okafor out for at least two weeks [Article]");
		// An article suggestion opens the article screen with the headline stripped of its marker;
		// a player suggestion opens the profile with the player id.
		Intent article = started(search);
		assertEquals(SingleArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("Okafor out for at least two weeks", article.getStringExtra("headline"));
		pick(search.etSearchField, "Silas Grant");
		Intent player = started(search);
		assertEquals(PlayerProfileActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("107", player.getStringExtra("playerId"));
		// The newest pick comes first in the history, with position and full team name as its
		// metadata.
		assertEquals(2, search.tblSearchHistory.getChildCount());
		assertEquals("Silas Grant", text(search.tblSearchHistory.getChildAt(0), R.id.tvSearchItemTitle));
		assertEquals("SF | LOS ANGELES LAKERS", text(search.tblSearchHistory.getChildAt(0), R.id.tvSearchItemMetadata));

		// A reopened screen keeps the history, and tapping each row opens the same screens again.
		search = open(SearchActivity_old.class);
		assertEquals(2, search.tblSearchHistory.getChildCount());
		assertEquals("Okafor out for at least two weeks", text(search.tblSearchHistory.getChildAt(1), R.id.tvSearchItemTitle));
		search.tblSearchHistory.getChildAt(1).performClick();
		assertEquals("Okafor out for at least two weeks", started(search).getStringExtra("headline"));
		search.tblSearchHistory.getChildAt(0).performClick();
		assertEquals("107", started(search).getStringExtra("playerId"));
	}

	@Test
	public void articleShowsItsPageAndTagsAndOpensVideosInstead() {
		SingleArticleActivity article = open(SingleArticleActivity.class, "headline", "Waiver wire: Fenwick and Castile are worth a look");
		assertEquals("Waiver wire: Fenwick and Castile are worth a look", article.tvArticleHeadline.getText().toString());
		String link = article.tvArticleUrl.getText().toString();
		// The article's link is shown and loaded in the web view; its two tags are hashtags, and
		// tapping one opens that player's profile.
		assertTrue(link, link.endsWith("/articles/waiver-wire"));
		assertEquals(link, shadowOf(article.wvArticle).getLastLoadedUrl());
		assertEquals(2, article.loArticleTags.getChildCount());
		TextView tag = (TextView) article.loArticleTags.getChildAt(1);
		assertEquals("#Owen_Castile", tag.getText().toString());
		tag.performClick();
		assertEquals("114", started(article).getStringExtra("playerId"));

		// Copy puts the link on the clipboard, share starts a chooser whose wrapped intent carries
		// the link and a tag line, refresh reloads the same link, and back finishes the screen.
		article.ivCopyUrl.performClick();
		ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		article.ivShareArticle.performClick();
		Intent share = started(article).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(link + "\n[#Swish]", share.getStringExtra(Intent.EXTRA_TEXT));
		article.ivRefreshArticle.performClick();
		assertEquals(link, shadowOf(article.wvArticle).getLastLoadedUrl());
		article.onBackPressed();
		assertTrue(article.isFinishing());

		// A headline that leads to a video finishes the screen at once and starts a vnd.youtube
		// URI instead.
		SingleArticleActivity video = open(SingleArticleActivity.class, "headline", "Salas blocks nine shots: the highlights");
		assertTrue(video.isFinishing());
		assertEquals("vnd.youtube:SalasBlocks9", started(video).getData().toString());
	}
}
