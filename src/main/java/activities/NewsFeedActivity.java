/*
 * Shows a scrolling feed of NBA tweets, built in pages from a list fetched by a background task.
 * The first load, and any load made after the refresh interval has passed, replaces the list and
 * redraws the table from the top. Reaching the bottom of the scroll view appends the next
 * TABLE_SIZE rows from the list already in memory. Tapping a row opens its link in a dialog with a
 * WebView. The LOADING flag keeps loads from overlapping.
 */
package activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelia.R;

import extras.ImageDownloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import objects.Tweet;

@SuppressLint("NewApi")
public class NewsFeedActivity extends GeneralActivity {

	/**
	 * Filled only by the background task on a refresh; fillTweets pages through it TABLE_SIZE rows
	 * at a time.
	 */
	public ArrayList<Tweet> loadedTweets = new ArrayList<Tweet>();
	// should we refresh the page when loading tweets
	public boolean TO_REFRESH = true;
	// index for the table
	protected int START_INDEX = 0;
	// how many tweets to show each time
	protected int TABLE_SIZE = 15;
	// how many tweets to load each gettweets call
	protected int TOTAL_LOAD = 200;
	// while a load runs, scrolling starts no other, since the load reads and sets the fields above
	protected boolean LOADING = false;

	public TableLayout tblTweetsNBA;
	public ScrollView svTweets;
	/**
	 * In seconds, so a refresh is due five minutes after the last fetch.
	 */
	final int refreshSecondsInterval = 300;
	Calendar lastTweetsUpdate;
	Calendar nextTweetsUpdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared frame layout holds a ViewStub, which is replaced here by the news layout
		// before any of its views are looked up.
		setContentView(R.layout.frame_general);
		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource(R.layout.frame_news_3);
		vsCurrFrame.inflate();

		// Must run before initListeneres, which reads svTweets.
		initXML();
		initSuper();
		ivSettings.setVisibility(View.INVISIBLE);

		// update tweet downloading times
		lastTweetsUpdate = Calendar.getInstance();
		nextTweetsUpdate = lastTweetsUpdate;
		nextTweetsUpdate.add(Calendar.SECOND, refreshSecondsInterval);
		try {
			// TO_REFRESH starts true and START_INDEX at 0, so the first load fetches the list and
			// draws rows 0 to 14.
			new TweetsLoadingAsync().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		initListeneres();
	}

	private void initListeneres() {
		svTweets.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// Example: content 3000 px tall in a 1000 px view gives 2000, and a load starts
				// only when the scroll position is exactly 2000.
				int scrollY = svTweets.getScrollY();
				// scroll position at which the bottom of the content is reached
				int scrollHeight = svTweets.getChildAt(0).getHeight() - svTweets.getHeight();
				if (scrollY == scrollHeight) {
					loadMoreTweets();
				}
			}
		});
	}

	private void loadMoreTweets() {
		if (LOADING)
			return;
		// Past the due time, the next load fetches a new list and starts at index 0. Otherwise it
		// moves on one page, for example from 15 to 30, and no fetch is made.
		Calendar rightNow = Calendar.getInstance();
		// check if loading should be from scratch
		TO_REFRESH = rightNow.after(nextTweetsUpdate);
		// update indexing
		START_INDEX = (TO_REFRESH ? 0 : (START_INDEX + TABLE_SIZE));
		// call tweets loading
		new TweetsLoadingAsync().execute();
	}

	private void initXML() {
		tblTweetsNBA = (TableLayout) findViewById(R.id.tblTweets);
		svTweets = (ScrollView) findViewById(R.id.svTweets);
	}

	public void fillTweets() throws Exception {
		// show at most TABLE_SIZE rows starting at START_INDEX
		int bound = Math.min((START_INDEX + TABLE_SIZE), loadedTweets.size());
		// A refresh clears the old rows and scrolls back up; a page load only appends.
		if (TO_REFRESH) {
			tblTweetsNBA.removeAllViews();
			svTweets.smoothScrollTo(0, 0);
		}
		// Example: START_INDEX 15 with 20 tweets gives a bound of 20, so rows 15 to 19 are added.
		// A later START_INDEX of 30 adds nothing.
		for (int i = START_INDEX; i < bound; i++)
			fillTweetRow(i);
	}

	public void fillTweetRow(final int noRow) throws IOException {
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row;
		String headline;
		// Tweets with an image link use the big row layout, drop emojis and are upper-cased below.
		// Other tweets keep their text as is.
		if (loadedTweets.get(noRow).getImageLink().length() > 0) {
			row = mInflater.inflate(R.layout.row_tweet_big_2, null, false);
			headline = specialTools.removeEmojis(loadedTweets.get(noRow).getHeadline());
		} else {
			row = mInflater.inflate(R.layout.row_tweet_3, null, false);
			headline = loadedTweets.get(noRow).getHeadline();
		}

		TextView tvTweetText = (TextView) row.findViewById(R.id.tvTweetText);
		if (loadedTweets.get(noRow).getImageLink().length() > 0) {
			headline = headline.toUpperCase();
			ImageView ivTweetImage = (ImageView) row.findViewById(R.id.ivTweetImage);
			ImageDownloader imageDownloader = new ImageDownloader(ivTweetImage);
			imageDownloader.execute(loadedTweets.get(noRow).getImageLink());

			// set rounded corners
			Bitmap mbitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.fantasybm_full_logo)).getBitmap();

			// Copies the logo drawable onto a new bitmap of the same size, clipped to corners of
			// radius 100, and sets it on the row's image view.
			Bitmap imageRounded = Bitmap.createBitmap(mbitmap.getWidth(), mbitmap.getHeight(),
					mbitmap.getConfig());
			Canvas canvas = new Canvas(imageRounded);
			Paint mpaint = new Paint();
			mpaint.setAntiAlias(true);
			mpaint.setShader(new BitmapShader(mbitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			canvas.drawRoundRect((new RectF(0, 0, mbitmap.getWidth(), mbitmap.getHeight())), 100,
					100, mpaint);// Round Image Corner 100 100 100 100

			ivTweetImage.setImageBitmap(imageRounded);
		}
		tvTweetText.setText(headline);

		ImageView ivTweetType = (ImageView) row.findViewById(R.id.ivTweetThumbnail);
		// The icon is chosen from the raw headline, before emoji removal or upper-casing.
		int drawableResource = specialTools.decideTweetType(loadedTweets.get(noRow).getHeadline());
		ivTweetType.setImageResource(drawableResource);

		TextView tvFullDate = (TextView) row.findViewById(R.id.tvTweetFullDate);
		tvFullDate.setText("@" + loadedTweets.get(noRow).getSrc());

		// Rows with an empty link get no click listener. getLinkURL must not return null. The
		// listener keeps the row's own tweet, since a refresh replaces loadedTweets before the
		// rows are redrawn.
		final Tweet tweet = loadedTweets.get(noRow);
		if (!tweet.getLinkURL().equals(""))
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showWebDialog(tweet.getLinkURL());
				}
			});

		tblTweetsNBA.addView(row);
	}

	protected void showWebDialog(String stringURL) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		WebView wv = new WebView(this);

		// Returning true after loading the URL in the same view keeps links the user follows
		// inside the dialog.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(stringURL);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}
		});

		alert.setView(wv);
		alert.show();
	}

	public void showTweetDialog(final String url) {

		final Dialog mdialog = new Dialog(this);
		mdialog.setContentView(R.layout.dialog_tweet);
		mdialog.setTitle("Live Report");
		ImageView ivShareTweetImage = (ImageView) mdialog.findViewById(R.id.ivShareTweetImage);
		ImageView ivShareTweetUrl = (ImageView) mdialog.findViewById(R.id.ivShareTweetUrl);

		WebView wvTweet = (WebView) mdialog.findViewById(R.id.wvTweet);
		wvTweet.getSettings().setJavaScriptEnabled(true);
		wvTweet.loadUrl(url);
		wvTweet.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}
		});

		// One button passes the whole dialog to shareDialog; the other passes only the URL to
		// shareText.
		ivShareTweetImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog(mdialog);
			}
		});

		ivShareTweetUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareText(url);
			}
		});

		mdialog.show();
	}

	/* ASYNCTASK FOR LOADING TWEETS */
	public class TweetsLoadingAsync extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the work starts, so a scroll that arrives in the
			// meantime is ignored.
			LOADING = true;
		}

		@Override
		protected String doInBackground(String... params) {
			// Triggers onProgressUpdate on the UI thread, which shows the loading toast.
			publishProgress();
			try {
				// Without a refresh nothing is fetched, and onPostExecute draws the next page from
				// the list already held.
				if (TO_REFRESH) {
					// get the list of tweets from the remote database
					loadedTweets = remoteDataBase.getTweets("NBA", START_INDEX, TOTAL_LOAD,
							TO_REFRESH);
					// update tweets-update times
					lastTweetsUpdate = Calendar.getInstance();
					nextTweetsUpdate = lastTweetsUpdate;
					nextTweetsUpdate.add(Calendar.SECOND, refreshSecondsInterval);
					// return indexer to start position
					START_INDEX = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The same result is returned whether the fetch threw or not, so onPostExecute always
			// clears LOADING and redraws.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			LOADING = false;
			try {
				// remove the loading view and show only the tweets
				hideLoadingView();
				// A failure here is printed, and LOADING has already been cleared, so a later
				// scroll can try again.
				fillTweets();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Toast.makeText(NewsFeedActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
		}
	}
}
