/*
 * Android screen that shows a single article. onCreate inflates the webview frame, wires the
 * buttons, and starts URLLoadingAsync, which looks up the article in the background via rDB using
 * the "headline" extra. Its onPostExecute calls showArticle, which hands YouTube links to the
 * YouTube app or web page and finishes this screen. Any other link is loaded in the in-app
 * WebView, and each article tag becomes a tappable hashtag that opens that player's profile. The
 * buttons read BUNDLE_ARTICLE, which is an empty Article until the lookup finishes.
 */
package valdarex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelia.R;

import activities.PlayerProfileActivity;

import extras.RemoteDataBase;
import extras.SpecialTools;

import objects.Article;
import objects.Player;

public class SingleArticleActivity extends Activity {

	/**
	 * Replaced by the background lookup; the refresh, copy and share buttons read its link at
	 * click time.
	 */
	public Article BUNDLE_ARTICLE = new Article();
	public ImageView ivCloseArticle, ivCopyUrl, ivShareArticle,
			ivRefreshArticle;
	public TextView tvArticleHeadline, tvArticleUrl;
	public WebView wvArticle;
	public LinearLayout loArticleTags;
	public RemoteDataBase rDB = new RemoteDataBase();
	public ViewStub vsCurrFrame;
	private ProgressDialog progressDialog;
	/**
	 * Set by a hashtag click just before switchActivity; it is the only value passed to the next
	 * screen besides firstActivity.
	 */
	private String PLAYER_ID;

	private final String SEARCH_TAG = "SWISH";
	public SpecialTools specTools = new SpecialTools();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_general);
		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource(R.layout.frame_webview);
		vsCurrFrame.inflate();

		wvArticle = (WebView) findViewById(R.id.wvArticle);
		ivCloseArticle = (ImageView) findViewById(R.id.ivCloseArticle);
		ivCopyUrl = (ImageView) findViewById(R.id.ivCopyUrl);
		ivShareArticle = (ImageView) findViewById(R.id.ivShareArticle);
		ivRefreshArticle = (ImageView) findViewById(R.id.ivRefreshArticle);

		tvArticleHeadline = (TextView) findViewById(R.id.tvArticleHeadline);
		tvArticleUrl = (TextView) findViewById(R.id.tvArticleUrl);

		loArticleTags = (LinearLayout) findViewById(R.id.loArticleTags);

		// This dialog is never shown; the first onResume dismisses it and sets the field to null.
		progressDialog = new ProgressDialog(this);

		try {
			rDB = new RemoteDataBase();
			new URLLoadingAsync().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		wvArticle.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this same view and returning true keeps link navigation
				// inside the WebView.
				view.loadUrl(url);
				return true;
			}
		});

		ivCloseArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePage();
			}
		});

		ivRefreshArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wvArticle.loadUrl(BUNDLE_ARTICLE.getLinkURL());
				Toast.makeText(SingleArticleActivity.this, "Refreshing...",
						Toast.LENGTH_LONG).show();
			}
		});

		ivCopyUrl.setOnClickListener(new View.OnClickListener() {
			// ClipboardManager and ClipData in android.content need API 11.
			@TargetApi(11)
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label",
						BUNDLE_ARTICLE.getLinkURL());
				clipboard.setPrimaryClip(clip);
				Toast.makeText(SingleArticleActivity.this,
						"Link to article copied", Toast.LENGTH_SHORT).show();
			}
		});

		ivShareArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The shared text is the article link followed by a hashtag line on its own line.
				String shareBody = BUNDLE_ARTICLE.getLinkURL() + "\n[#Swish]";
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Subject Here");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
	}

	public class URLLoadingAsync extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			publishProgress();

			try {
				// Extras come from the launching screen; missing extras or a failed lookup are
				// only logged, leaving BUNDLE_ARTICLE empty.
				Bundle b = getIntent().getExtras();
				BUNDLE_ARTICLE = rDB.getArticleByHeadline(b
						.getString("headline"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			String msg = "Executed";
			return msg;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Runs on the UI thread, after BUNDLE_ARTICLE has been set in doInBackground.
				showArticle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Toast.makeText(SingleArticleActivity.this, "Loading...",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgressDialog(Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", "Loading...");

	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideProgressDialog();
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's own history and closes the page only when none is
		// left.
		if (wvArticle.canGoBack()) {
			wvArticle.goBack();
		} else {
			closePage();
		}
	}

	/**
	 * TargetApi(16) covers View.setBackground, which needs API 16.
	 */
	@TargetApi(16)
	public void showArticleOnPrivateBrowser() {

		tvArticleHeadline.setText(BUNDLE_ARTICLE.getHeadline());
		tvArticleUrl.setText(BUNDLE_ARTICLE.getLinkURL());
		wvArticle.getSettings().setJavaScriptEnabled(true);
		wvArticle.setWebChromeClient(new WebChromeClient());
		wvArticle.getSettings().setPluginState(WebSettings.PluginState.ON);

		wvArticle.loadUrl(BUNDLE_ARTICLE.getLinkURL());

		// Each tag becomes one full-width hashtag view; if building a tag throws, that tag is
		// skipped and the rest are still added.
		for (int i = 0; i < BUNDLE_ARTICLE.getTags().size(); i++) {

			try {
				TextView tvTmpHashTag;

				tvTmpHashTag = new TextView(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvTmpHashTag.setLayoutParams(lp);
				tvTmpHashTag.setPadding(2, 2, 2, 2);
				tvTmpHashTag.setBackground(getResources().getDrawable(
						R.drawable.onclick_bg_color_transperent));
				tvTmpHashTag.setTextColor(Color.LTGRAY);
				tvTmpHashTag.setTextSize(12);
				tvTmpHashTag.setText(specTools.convertTextToHashTag(BUNDLE_ARTICLE
						.getTags().get(i)));

				// The tag text is looked up as a player name, and the click opens that player's
				// profile.
				final Player finalCurrPlayer = rDB.getPlayerByName(BUNDLE_ARTICLE
						.getTags().get(i));

				tvTmpHashTag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PLAYER_ID = finalCurrPlayer.getId();
						switchActivity(PlayerProfileActivity.class);
					}
				});

				loArticleTags.addView(tvTmpHashTag);

			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Tries the YouTube app scheme first and falls back to the web watch URL when no app can
	 * handle it.
	 */
	public void watchYoutubeVideo(String id) {
		Intent appIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("vnd.youtube:" + id));
		Intent webIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.youtube.com/watch?v=" + id));
		try {
			startActivity(appIntent);
		} catch (ActivityNotFoundException ex) {
			startActivity(webIntent);
		}
	}

	protected void showArticle() {
		try {

			// The id is the "v" parameter, e.g. "...watch?v=abc&t=9" gives "abc", or else the last
			// path segment, as in "...embed/abc". Any exception, such as a null link, falls back to
			// the in-app view.
			if (BUNDLE_ARTICLE.getLinkURL().contains("youtube.com")) {
				Uri link = Uri.parse(BUNDLE_ARTICLE.getLinkURL());
				String id = (link.getQueryParameter("v") != null) ? link.getQueryParameter("v") : link.getLastPathSegment();
				// Finishing before launching the video means going back skips this empty screen.
				finish();
				watchYoutubeVideo(id);
			} else {
				showArticleOnPrivateBrowser();
			}

		} catch (Exception e) {
			showArticleOnPrivateBrowser();
		}
	}

	public void switchActivity(Class<? extends Activity> activityClass) {
		startActivity(this, activityClass);
	}

	/**
	 * Unlike the search screen's version, these extras include only firstActivity and playerId,
	 * not a headline.
	 */
	public void startActivity(Context context,
			Class<? extends Activity> activityClass) {
		try {
			showProgressDialog(context);

			Intent intent = new Intent(this, activityClass);

			Bundle b = new Bundle();
			b.putBoolean("firstActivity", false);
			b.putString("playerId", PLAYER_ID);

			intent.putExtras(b);

			startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by the close button and by back when the WebView has no history left.
	 */
	public void closePage() {
		wvArticle.loadUrl("about: blank");
		finish();
	}

}
