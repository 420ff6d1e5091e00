/*
 * Android search screen that offers autocomplete over players and articles and lists recent
 * searches. onCreate inflates the search frame into the general frame's stub, opens the local
 * database, and fills the suggestion list from rDB. It then starts SearchHistoryLoadingAsync,
 * which reloads history from the local search table and, back on the UI thread, attaches the
 * adapter and rebuilds the history table. Picking a suggestion parses either an article headline
 * or a player id from the entry text, records it locally, and opens the matching screen. The
 * chosen value reaches that screen through the PLAYER_ID and ARTICLE_HEADLINE fields, which
 * startActivity copies into the intent extras.
 */
package valdarex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelia.R;

import activities.PlayerProfileActivity;

import extras.ImageDownloader;
import extras.RemoteDataBase;
import extras.SpecialTools;

import java.io.IOException;
import java.util.ArrayList;

import objects.Article;
import objects.Player;
import objects.SearchHistoryItem;

public class SearchActivity_old extends Activity {

	public enum ActionType {
		OLDER, REFRESH
	}

	public ViewStub vsCurrFrame;
	public ImageView ivClearSearchField;
	public AutoCompleteTextView etSearchField;
	public TableLayout tblSearchHistory;

	/**
	 * Suggestion strings: player entries from getAllNamesAndTeams first, then article names; the
	 * adapter is built over this list.
	 */
	public ArrayList<String> searchData;
	public String ARTICLE_HEADLINE = "";
	/**
	 * PLAYER_ID and ARTICLE_HEADLINE hold the latest selection; startActivity reads both when
	 * building extras, so they must be set before switchActivity is called.
	 */
	public String PLAYER_ID = "";
	public String VALUE = "";
	public String TYPE = "";

	/**
	 * Kept oldest first; each row is inserted at table position 0, so the last item ends up on
	 * top. loadSearchHistoryFromDB replaces the whole list.
	 */
	public ArrayList<SearchHistoryItem> searchHistoryItems = new ArrayList<SearchHistoryItem>();

	private ArrayAdapter<String> adapter;

	private ArrayList<Article> articles = new ArrayList<Article>();
	private ArrayList<Player> players = new ArrayList<Player>();

	public RemoteDataBase rDB = new RemoteDataBase();
	public SQLiteDatabase statsDB = null;

	private ProgressDialog progressDialog;

	/**
	 * START_INDEX_ARTICLES and INFINITY are used only as the last two arguments of
	 * getArticlesNames in loadAutoCompleteData.
	 */
	private int START_INDEX_ARTICLES = 0;

	private int INFINITY = 99999;

	/**
	 * Caps how many items loadSearchHistoryFromDB builds; the search table itself is not trimmed.
	 */
	private int SEARCH_HISTORY_MAX_SIZE = 10;

	private String LOADING_MSG = "Loading...";

	private Player PLAYER = new Player();
	private SpecialTools specTools = new SpecialTools();

	private Article ARTICLE = new Article();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_general);
		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource(R.layout.frame_search);
		// Inflation must come before initXMLS, because the looked-up views belong to frame_search.
		vsCurrFrame.inflate();

		initXMLS();
		initLocalDataBase();

		// A failure is only logged, and adapter stays unset until a later successful load.
		try {
			loadAutoCompleteData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// History loading runs in the background; the adapter is attached only in its
		// onPostExecute.
		new SearchHistoryLoadingAsync().execute();

		ivClearSearchField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					etSearchField.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		etSearchField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is visible only while the field holds text; clearing it through
				// the icon or after a pick hides it again.
				if (etSearchField.getText().length() > 0) {
					ivClearSearchField.setVisibility(View.VISIBLE);
				} else {
					ivClearSearchField.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		etSearchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
				try {
					// Entries containing "[Article]" are articles; the headline is the text before
					// " [A", so "Big win [Article]" gives "Big win".
					if (etSearchField.getText().toString().contains("[Article]")) {
						int seperatorIndex;
						ARTICLE_HEADLINE = etSearchField.getText().toString();
						seperatorIndex = ARTICLE_HEADLINE.indexOf(" [A");
						ARTICLE_HEADLINE = ARTICLE_HEADLINE.substring(0, seperatorIndex);
						etSearchField.setText("");

						ARTICLE = rDB.getArticleByHeadline(ARTICLE_HEADLINE);
						// saveSearchInDB deletes any row with the same value first, so a repeated
						// search moves to the newest position instead of appearing twice.
						saveSearchInDB(ARTICLE_HEADLINE, "article");

						SearchHistoryItem item = new SearchHistoryItem(ARTICLE);
						searchHistoryItems.add(item);
						// The reload rebuilds searchHistoryItems from the search table, which by
						// now includes the entry saved above.
						new SearchHistoryLoadingAsync().execute();

						switchActivity(SingleArticleActivity.class);

					} else {

						// Player entries carry the id after ">>", so "Name, TEAM>>123" gives
						// PLAYER_ID "123".
						String nameTeamId = etSearchField.getText().toString();
						String seperatorSign = ">>";

						int seperatorIndex = nameTeamId.indexOf(seperatorSign);
						PLAYER_ID = nameTeamId.substring(seperatorIndex + seperatorSign.length());

						etSearchField.setText("");

						PLAYER = rDB.getPlayerById(PLAYER_ID);
						// savePlayerInDB inserts without deleting first, so picking the same
						// player again adds another identical id row.
						savePlayerInDB(PLAYER_ID);
						saveSearchInDB(PLAYER_ID, "player");

						SearchHistoryItem item = new SearchHistoryItem(PLAYER);
						searchHistoryItems.add(item);
						new SearchHistoryLoadingAsync().execute();

						switchActivity(PlayerProfileActivity.class);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void initLocalDataBase() {
		statsDB = openOrCreateDatabase(getString(R.string.DB_NAME), MODE_PRIVATE, null);
		// The search table stores VALUE (headline or player id) with TYPE ("article" or "player");
		// IF NOT EXISTS makes repeated calls harmless.
		statsDB.execSQL("CREATE TABLE IF NOT EXISTS " + getString(R.string.TABLE_SEARCH) + " (VALUE TEXT, TYPE TEXT);");
		statsDB.execSQL("CREATE TABLE IF NOT EXISTS " + getString(R.string.TABLE_PLAYERS) + " (ID TEXT);");
	}

	private void initXMLS() {
		ivClearSearchField = (ImageView) findViewById(R.id.ivClearSerchField);
		etSearchField = (AutoCompleteTextView) findViewById(R.id.etSearchField);
		tblSearchHistory = (TableLayout) findViewById(R.id.tblSearchHistory);
	}

	private void fillSearchHistory() throws IOException {

		// Clearing first stops a rebuild from duplicating rows left by an earlier fill.
		tblSearchHistory.removeAllViews();

		for (int i = 0; i < searchHistoryItems.size(); i++) {
			fillSearchHistoryRow(i);
		}
	}

	/**
	 * Builds one search history row shown in UI, as a player or an article row.
	 * 
	 * @param noRow
	 *            The number of the row in the list.
	 */
	private void fillSearchHistoryRow(int noRow) throws IOException {

		SearchHistoryItem searchHistoryItem = searchHistoryItems.get(noRow);

		// A non-null player marks a player row; every other item is drawn as an article.
		if (searchHistoryItem.getPlayer() != null) {
			fillSearchHistoryPlayerRow(noRow);
		} else {
			fillSearchHistoryArticleRow(noRow);
		}
	}

	private void fillSearchHistoryPlayerRow(int noRow) throws IOException {

		LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View fullRow = li.inflate(R.layout.row_search_history, null, false);

		Player currPlayer = searchHistoryItems.get(noRow).getPlayer();

		ImageView ivThumbnail = (ImageView) fullRow.findViewById(R.id.ivSearchThumbnail);
		ivThumbnail.setImageResource(specTools.convertTeamToLogo(currPlayer.getTeam()));

		TextView tvPlayerName = (TextView) fullRow.findViewById(R.id.tvSearchItemTitle);
		tvPlayerName.setText(currPlayer.getName());

		TextView tvPositionAndTeam = (TextView) fullRow.findViewById(R.id.tvSearchItemMetadata);
		// Commas in the position become slashes, so "G,F" shows as "G/F | " followed by the full
		// team name.
		tvPositionAndTeam
				.setText(currPlayer.getPosition().replace(",", "/") + " | " + specTools.toFullTeamName(currPlayer.getTeam()));

		// The click only sets PLAYER_ID; ARTICLE_HEADLINE keeps whatever it last held and is
		// passed along too.
		final Player finalCurrPlayer = currPlayer;
		fullRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PLAYER_ID = finalCurrPlayer.getId();
				switchActivity(PlayerProfileActivity.class);
			}
		});

		// Inserting at index 0 stacks later items above earlier ones.
		tblSearchHistory.addView(fullRow, 0);
	}

	private void fillSearchHistoryArticleRow(int noRow) throws IOException {
		LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View fullRow = li.inflate(R.layout.row_search_history, null, false);

		Article currArticle = searchHistoryItems.get(noRow).getArticle();

		ImageView ivThumbnail = (ImageView) fullRow.findViewById(R.id.ivSearchThumbnail);
		// The thumbnail is fetched asynchronously by ImageDownloader, so the row appears before
		// its image.
		new ImageDownloader(ivThumbnail).execute(currArticle.getThumbnail());

		TextView tvHeadline = (TextView) fullRow.findViewById(R.id.tvSearchItemTitle);
		tvHeadline.setText(currArticle.getHeadline());

		TextView tvArticleSource = (TextView) fullRow.findViewById(R.id.tvSearchItemMetadata);
		tvArticleSource.setText(currArticle.getSource());

		// Rows with an empty link get no click listener and do nothing when tapped.
		if (!currArticle.getLinkURL().equals("")) {
			final Article finalCurrArticle = currArticle;
			fullRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ARTICLE_HEADLINE = finalCurrArticle.getHeadline();
					switchActivity(SingleArticleActivity.class);
				}
			});
		}

		tblSearchHistory.addView(fullRow, 0);
	}

	/**
	 * Search field auto complete.
	 */
	public void loadAutoCompleteData() throws Exception {

		// A fresh list on each call, so repeated loads do not accumulate entries.
		searchData = new ArrayList<String>();

		searchData.addAll(rDB.getAllNamesAndTeams());
		searchData.addAll(rDB.getArticlesNames("", START_INDEX_ARTICLES, INFINITY));

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, searchData);
	}

	/**
	 * Dismissing an existing dialog first means at most one dialog is tracked and shown at a time.
	 */
	public void showProgressDialog(Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", LOADING_MSG);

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
		// The dialog shown when leaving for another screen is removed when the user comes back
		// here.
		hideProgressDialog();
	}

	public void switchActivity(Class<? extends Activity> activityClass) {
		startActivity(this, activityClass);
	}

	/**
	 * Loads history off the UI thread and then refreshes the search widgets on it; each pick
	 * starts a new instance.
	 */
	public class SearchHistoryLoadingAsync extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String msg = "Executed";

			// Triggers onProgressUpdate on the UI thread, which shows the loading toast.
			publishProgress();

			try {
				loadSearchHistoryFromDB();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return msg;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A threshold of 1 makes suggestions appear after the first typed character.
				etSearchField.setThreshold(1);
				etSearchField.setAdapter(adapter);
				fillSearchHistory();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Toast.makeText(SearchActivity_old.this, LOADING_MSG, Toast.LENGTH_LONG).show();
		}
	}

	public void removeSearchFromDB(String value) {
		statsDB.execSQL("DELETE FROM " + getString(R.string.TABLE_SEARCH) + " WHERE VALUE = ?;", new Object[] { value });
	}

	public void saveSearchInDB(String value, String type) {
		removeSearchFromDB(value);
		statsDB.execSQL("INSERT INTO " + getString(R.string.TABLE_SEARCH) + " Values (?,?);", new Object[] { value, type });
	}

	public void savePlayerInDB(String id) {
		statsDB.execSQL("INSERT INTO " + getString(R.string.TABLE_PLAYERS) + " Values (?);", new Object[] { id });
	}

	/**
	 * Rebuilds the history from the newest SEARCH_HISTORY_MAX_SIZE rows of the search table, oldest
	 * first, since fillSearchHistory puts the last item on top. saveSearchInDB inserts last, so the
	 * newest row is the last one.
	 */
	public void loadSearchHistoryFromDB() throws Exception {
		ArrayList<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
		Cursor c = statsDB.rawQuery("SELECT * FROM " + getString(R.string.TABLE_SEARCH), null);
		// Walks backward from the last row, inserting each item at index 0 to keep the list oldest
		// first, and stops after SEARCH_HISTORY_MAX_SIZE items or at the first row; with 12 rows,
		// rows 12 down to 3 are read, and an empty table leaves the list empty.
		if (c.moveToLast()) {
			do {
				String value = c.getString(c.getColumnIndex("VALUE"));
				if (c.getString(c.getColumnIndex("TYPE")).equals("player"))
					items.add(0, new SearchHistoryItem(rDB.getPlayerById(value)));
				else
					items.add(0, new SearchHistoryItem(rDB.getArticleByHeadline(value)));
			} while (items.size() < SEARCH_HISTORY_MAX_SIZE && c.moveToPrevious());
		}
		c.close();
		// The list is replaced here on the background thread and read in onPostExecute after this
		// method returns.
		searchHistoryItems = items;
	}

	/**
	 * Extras always carry firstActivity false plus the current playerId and headline values,
	 * whichever screen is opened.
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass) {
		try {
			showProgressDialog(context);

			Intent intent = new Intent(this, activityClass);

			Bundle b = new Bundle();
			b.putBoolean("firstActivity", false);
			b.putString("playerId", PLAYER_ID);
			b.putString("headline", ARTICLE_HEADLINE);

			intent.putExtras(b);

			startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
