/*
 * Shows a ranked table of players' single-day game stats for a chosen date, narrowed by position
 * and an optional extra filter, and ranked by one stat category. onCreate inflates the layout and
 * builds the settings dialog, whose four spinners set the query fields GAMEDATE,
 * POSITION1/POSITION2, EXTRA_FILTER and CATEGORY, then starts a first DailyStatsLoadingAsync. A
 * user change to any spinner resets paging and starts a refresh load, and scrolling to the bottom
 * of svStats starts an "older" load that appends the next page. Each load fetches into its own
 * list off the UI thread, then in onPostExecute adds the results to gameLog and one table row per
 * new entry. LOADS_RUNNING counts loads in flight so that scrolling never starts a second page
 * while one is still pending.
 */
package activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelia.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import objects.AppConfigItem;
import objects.GameLog;
import objects.Player;
import objects.SimpleDate;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

@SuppressLint("NewApi")
public class DailyLeadersActivity extends GeneralActivity
{
	/**
	 * Holds one row per gameLog entry, so its child count is the index where the next page begins.
	 */
	public TableLayout tblStats;

	/**
	 * Pairs of (label shown in the spinner, stat key sent to the query and to getStatByCategory),
	 * in the same order as the spinner entries.
	 */
	public ArrayList<Pair<String, String>> categories = new ArrayList<Pair<String, String>>();
	public ArrayList<GameLog> gameLog = new ArrayList<GameLog>();

	/**
	 * Position codes sent to the query: both empty for all positions, the same code twice for one
	 * position, two codes for a pair group.
	 */
	public String POSITION1 = "";
	public String POSITION2 = "";
	/**
	 * Holds the selected SimpleDate's toString form, not the readable label the spinner shows.
	 */
	public String GAMEDATE = "";
	/**
	 * Starts empty, so the first load uses no extra filter until the user picks one.
	 */
	public String EXTRA_FILTER = "";
	/**
	 * Matches the first entry of categories, so the initial spinner selection and the first query
	 * agree.
	 */
	public Pair<String, String> CATEGORY = new Pair<String, String>("PTS", "PTS");

	public int TOTAL_NUM_OF_PLAYERS;
	/**
	 * Offset of the first entry of a page and the first gameLog index that fillDailyLeadersTable
	 * renders.
	 */
	public int START_INDEX = 0;
	public int LOAD_SIZE = 50;

	public Spinner spPosition;
	public Spinner spGameDate;
	public Spinner spExtraFilter;
	public Spinner spStatsCategory;
	
	public Button btnYes;
	public Button btnNo;

	public ScrollView svStats;
	
	private ArrayList<AppConfigItem> extraFilters = new ArrayList<AppConfigItem>();
	private ArrayList<SimpleDate> gameDates = new ArrayList<SimpleDate>();
	
	public AlertDialog.Builder builder;

	/**
	 * Each flag starts false, so a spinner's first onItemSelected call, fired for its initial
	 * selection, only arms the flag and starts no refresh.
	 */
	public boolean spGameDateEnable = false;
	public boolean spExtraFilterEnable = false;
	public boolean spPostionEnable = false;
	public boolean spStatsCategoryEnable = false;
	
	private ArrayList<Player> watchListPlayers = new ArrayList<Player>();

	/**
	 * OLDER appends the next page to the table; REFRESH clears the table and loads again from
	 * index 0.
	 */
	public enum ActionType
	{
		OLDER, REFRESH
	}

	/**
	 * Read when a DailyStatsLoadingAsync is constructed, so it must be set before the task is
	 * created.
	 */
	public ActionType selectedAction = ActionType.OLDER;

	/**
	 * Raised in onPreExecute and lowered in onPostExecute; loadMorePlayers starts a page only when
	 * it is zero.
	 */
	public int LOADS_RUNNING = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        // The ViewStub must be inflated with the table layout before initXML, or the lookups of
        // tblPlayers and svPlayers would find nothing.
        setContentView(R.layout.frame_general);
		
        vsCurrFrame  = (ViewStub) findViewById(R.id.loCurrFrame);
        vsCurrFrame.setLayoutResource(R.layout.frame_player_rater_2);
        vsCurrFrame.inflate();
        
		// ACTIVITY MENUS, ETC.
		initXML();
		initSuper();
		
		// If the dialog setup or player count fails, the error is printed and the first load is
		// still started below.
		try
		{
			loadSettingsDialog();
			TOTAL_NUM_OF_PLAYERS = remoteDataBase.getNumberOfPlayers();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		(new DailyStatsLoadingAsync()).execute();

		// ADD CHILD LISTENERS
		tvTopMenuHeader.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Tapping the header opens the same settings dialog as the settings icon.
				ivSettings.performClick();
			}
		});

		ivSettings.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				settingsDialog.show();
			}
		});

		// Fires on every scroll change; the listener itself decides when a page is due.
		svStats.getViewTreeObserver().addOnScrollChangedListener(new MyScrollChangedListener());

	}

	/**
	 * Finds the spinners, fills their adapters, then attaches listeners; with no game dates the
	 * selected position is -1 and the final get throws, which onCreate catches.
	 */
	public void loadSettingsDialog() throws IOException, JSONException
	{
		settingsDialog.setContentView(R.layout.dialog_stats_settings);
		settingsDialog.setTitle("Settings");

		spGameDate = (Spinner) settingsDialog.findViewById(R.id.spGameDate);
		spExtraFilter = (Spinner) settingsDialog.findViewById(R.id.spExtraFilter);
		spPosition = (Spinner) settingsDialog.findViewById(R.id.spPosition);
		spStatsCategory = (Spinner) settingsDialog.findViewById(R.id.spStatsCategory);

		btnYes = (Button) settingsDialog.findViewById(R.id.btnYes);
		btnNo = (Button) settingsDialog.findViewById(R.id.btnNo);

		loadExtraFilters();
		loadGameDates();
		loadPositions();
		loadStatsCategories();

		spGameDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if (spGameDateEnable)
				{
					try
					{
						// GAMEDATE is updated before the refresh so the new load queries the new
						// date; any exception is swallowed and no load starts.
						convertGameDateSelection();
						refreshLoading();
					}
					catch (Exception e)
					{

					}
				}

				spGameDateEnable = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		spExtraFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if (spExtraFilterEnable)
				{
					try
					{
						convertExtraFilterSelection();
						refreshLoading();
					}
					catch (Exception e)
					{

					}
				}

				spExtraFilterEnable = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		spPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if (spPostionEnable)
				{
					try
					{
						convertPositionSelection(spPosition.getSelectedItemPosition());
						refreshLoading();
					}
					catch (Exception e)
					{

					}
				}

				spPostionEnable = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		spStatsCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if (spStatsCategoryEnable)
				{
					try
					{
						// Indexing categories by the spinner position works because both lists are
						// built in the same order.
						CATEGORY = categories.get(spStatsCategory.getSelectedItemPosition());
						refreshLoading();
					}
					catch (Exception e)
					{

					}
				}

				spStatsCategoryEnable = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		
		// Sets GAMEDATE from the initial selection so the first load in onCreate queries the first
		// listed date.
		GAMEDATE = gameDates.get(spGameDate.getSelectedItemPosition()).toString();
	}
	
	/**
	 * True for every filter except the watch-list label; with that filter, e.g. 3 watch-list
	 * players and 3 rows shown gives false and stops paging.
	 */
	private boolean isMoreToLoad()
	{
		// Paging ends only on the watch-list filter (addWatchListFilter), once its players are shown.
		return !"On my Watch List".equals(spExtraFilter.getSelectedItem()) || watchListPlayers.size() > gameLog.size();
	}
	
	/**
	 * Reads each ID from the local watch-list table, fetches that player from the remote database
	 * one at a time, and replaces watchListPlayers with the new list.
	 */
	public void loadWatchlistFromDB() throws Exception
	{
		{
			Cursor c = localDataBase.rawQuery("SELECT * FROM " + getString(R.string.TABLE_WATCHLIST), null);
			watchListPlayers = new ArrayList<Player>();
			String tmpId;
			Player tmpPlayer;
			// Looping through all rows of table
			if (c != null && c.moveToFirst())
			{
				do
				{
					tmpId = c.getString(c.getColumnIndex("ID"));
					tmpPlayer = remoteDataBase.getPlayerById(tmpId);
					watchListPlayers.add(tmpPlayer);
				}
				while (c.moveToNext()); // Move to next row
			}
			c.close();
		}
	}

	/**
	 * Maps the spinner index to the filter's reference; extraFilters and the spinner entries share
	 * the order built in loadExtraFilters.
	 */
	private void convertExtraFilterSelection()
	{
		int selectedIndex = spExtraFilter.getSelectedItemPosition();
		EXTRA_FILTER = extraFilters.get(selectedIndex).getReference();
	}

	/**
	 * The bottom offset is content height minus view height, e.g. a 3000 px child in a 1200 px
	 * view gives 1800; a page loads only when scrollY equals it exactly.
	 */
	private class MyScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener
	{

		@Override
		public void onScrollChanged()
		{
			final int scrollY = svStats.getScrollY();
			final int scrollBottom = svStats.getChildAt(0).getHeight() - svStats.getHeight();

			if (scrollY == scrollBottom)
				loadMorePlayers();
		}

	}

	/**
	 * The next page starts at the current row count, so with 50 rows shown the request asks for
	 * entries from index 50.
	 */
	private void loadMorePlayers()
	{
		if (isMoreToLoad() && LOADS_RUNNING == 0)
		{
			selectedAction = ActionType.OLDER;

			LOAD_SIZE = 50;
			START_INDEX = tblStats.getChildCount();

			(new DailyStatsLoadingAsync()).execute();
		}
	}

	/**
	 * Resets paging to index 0 and marks the action REFRESH, so onPostExecute clears gameLog and
	 * the table before adding results.
	 */
	private void refreshLoading()
	{
		selectedAction = ActionType.REFRESH;
		LOAD_SIZE = 50;
		START_INDEX = 0;

		(new DailyStatsLoadingAsync()).execute();
	}

	private void initXML()
	{
		tblStats = (TableLayout) findViewById(R.id.tblPlayers);
		svStats = (ScrollView) findViewById(R.id.svPlayers);

	}


	/**
	 * The spinner shows readable labels while gameDates keeps the objects, both at the same index.
	 */
	public void loadGameDates() throws JSONException, IOException
	{
		spGameDate.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);

		List<String> list = new ArrayList<String>();
		gameDates = remoteDataBase.getGameDates();

		for (int i = 0; i < gameDates.size(); i++)
		{
			list.add(gameDates.get(i).toReadableString());
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGameDate.setAdapter(dataAdapter);

	}

	/**
	 * With no filters the spinner is hidden; its selected item is then null, which
	 * fillDailyLeadersTable and isMoreToLoad both handle.
	 */
	public void loadExtraFilters() throws JSONException, IOException
	{
		spExtraFilter.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);

		List<String> list = new ArrayList<String>();
		extraFilters = remoteDataBase.getExtraFilters();
		
		if (extraFilters.size() > 0)
		{
			for (int i = 0; i < extraFilters.size(); i++)
			{
				list.add(extraFilters.get(i).getValue());
	
			}
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
	
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spExtraFilter.setAdapter(dataAdapter);
		}
		else
			spExtraFilter.setVisibility(View.GONE);
		
	}
	
	/**
	 * Builds a filter whose reference is a query fragment matching players whose name appears in
	 * the watch list's string form; its label is the one isMoreToLoad checks.
	 */
	private void addWatchListFilter()
	{
		AppConfigItem watchListFilter = new AppConfigItem();
		// ADD NAMES TO THE REFERENCE FILTER, QUOTES ESCAPED FOR THE SQL LITERAL
		String watchListNames = watchListPlayers.toString().replace("'", "''");
		
		watchListFilter.setName("extraFilter");
		watchListFilter.setValue("On my Watch List");
		watchListFilter.setReference("AND '"+ watchListNames +"' LIKE CONCAT('%', PLAYERS.NAME, '%')");

		extraFilters.add(watchListFilter);
	}

	/**
	 * Entry order must match the cases 0 to 9 in convertPositionSelection.
	 */
	public void loadPositions()
	{
		spPosition.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);

		List<String> list = new ArrayList<String>();

		list.add("All Positions");
		list.add("PG");
		list.add("SG");
		list.add("SF");
		list.add("PF");
		list.add("C");
		list.add("Guards [PG/SG]");
		list.add("Swingmen [SG/SF]");
		list.add("Forwards [SF/PF]");
		list.add("Big Men [PF/C]");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPosition.setAdapter(dataAdapter);
	}

	/**
	 * The label is what the user sees and the key is what is queried, e.g. "REB" shown but "TREB"
	 * sent.
	 */
	public void loadStatsCategories()
	{
		spStatsCategory.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);

		categories = new ArrayList<Pair<String, String>>();

		categories.add(new Pair<String, String>("PTS", "PTS"));
		categories.add(new Pair<String, String>("MIN", "MIN"));
		categories.add(new Pair<String, String>("REB", "TREB"));
		categories.add(new Pair<String, String>("AST", "AST"));
		categories.add(new Pair<String, String>("STL", "STL"));
		categories.add(new Pair<String, String>("BLK", "BLK"));
		categories.add(new Pair<String, String>("TOV", "TOV"));
		categories.add(new Pair<String, String>("3PM", "TPM"));
		categories.add(new Pair<String, String>("FG%", "FGPCT"));
		categories.add(new Pair<String, String>("FT%", "FTPCT"));
		categories.add(new Pair<String, String>("OREB", "OREB"));
		categories.add(new Pair<String, String>("DREB", "DREB"));
		categories.add(new Pair<String, String>("3PA", "TPA"));
		categories.add(new Pair<String, String>("3P%", "TPPCT"));
		categories.add(new Pair<String, String>("FGM", "FGM"));
		categories.add(new Pair<String, String>("FGA", "FGA"));
		categories.add(new Pair<String, String>("FTM", "FTM"));
		categories.add(new Pair<String, String>("FTA", "FTA"));
		
		List<String> list = new ArrayList<String>();

		for (int i = 0; i < categories.size(); i++)
		{
			list.add(categories.get(i).first);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spStatsCategory.setAdapter(dataAdapter);
	}

	private void convertGameDateSelection()
	{
		GAMEDATE = gameDates.get(spGameDate.getSelectedItemPosition()).toString();
	}

	/**
	 * E.g. index 7, "Swingmen [SG/SF]", sets POSITION1 to SG and POSITION2 to SF; an index outside
	 * 0 to 9 keeps the previous values.
	 */
	public void convertPositionSelection(int selectedItemPosition)
	{
		switch (selectedItemPosition)
		{
			case 0:
				POSITION1 = "";
				POSITION2 = "";
				break;
	
			case 1:
				POSITION1 = "PG";
				POSITION2 = "PG";
				break;
	
			case 2:
				POSITION1 = "SG";
				POSITION2 = "SG";
				break;
	
			case 3:
				POSITION1 = "SF";
				POSITION2 = "SF";
				break;
	
			case 4:
				POSITION1 = "PF";
				POSITION2 = "PF";
				break;
	
			case 5:
				POSITION1 = "C";
				POSITION2 = "C";
				break;
	
			case 6:
				POSITION1 = "PG";
				POSITION2 = "SG";
				break;
	
			case 7:
				POSITION1 = "SG";
				POSITION2 = "SF";
				break;
	
			case 8:
				POSITION1 = "SF";
				POSITION2 = "PF";
				break;
	
			case 9:
				POSITION1 = "PF";
				POSITION2 = "C";
				break;
	
			default:
	
				break;
		}
	}

	/**
	 * Updates the header from the current spinner labels, then renders gameLog rows from
	 * START_INDEX to the end, so a refresh draws the whole list and an older load only the
	 * appended entries.
	 */
	public void fillDailyLeadersTable() throws ClientProtocolException, IOException, JSONException
	{
		String period = spGameDate.getSelectedItem().toString();
		String statsCategory = spStatsCategory.getSelectedItem().toString();
		String position = spPosition.getSelectedItem().toString();
		String filter = (spExtraFilter.getSelectedItem() != null) ? " | " + spExtraFilter.getSelectedItem() : "";

		tvTopMenuHeader.setText(period + " | " + statsCategory + " | " + position + filter);

		final int size = gameLog.size();

		for (int i = START_INDEX; i < size; i++)
			fillDailyLeadersRow(i, tblStats);
	}

	/**
	 * Rank is noRow + 1, the score comes from CATEGORY.second, and the health label appears for
	 * any status other than "HEALTHY" in any letter case.
	 */
	public void fillDailyLeadersRow(final int noRow, TableLayout tblDaily)
	{

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View fullRow = inflater.inflate(R.layout.row_player_rater_2, null, false);

		final ImageView ivTeamLogo = (ImageView) fullRow.findViewById(R.id.ivTeamLogo);
		ivTeamLogo.setImageResource(specialTools.convertTeamToLogo(gameLog.get(noRow).getTEAM()));

		final TextView tvPlayerRank = (TextView) fullRow.findViewById(R.id.tvPlayerRank);
		tvPlayerRank.setText("#" + (noRow + 1));

		final TextView tvPlayerName = (TextView) fullRow.findViewById(R.id.tvPlayerName);
		tvPlayerName.setText(gameLog.get(noRow).getNAME());

		if (!gameLog.get(noRow).getHEALTH().toUpperCase().equals("HEALTHY"))
		{
			((TextView) fullRow.findViewById(R.id.tvHealth)).setVisibility(View.VISIBLE);
		}

		String firstStatLine = "MIN: " + gameLog.get(noRow).getMIN() + " / PTS: " + gameLog.get(noRow).getPTS() + " / REB: " + gameLog.get(noRow).getTREB()
				+ " / AST: " + gameLog.get(noRow).getAST() + " / BLK: " + gameLog.get(noRow).getBLK();

		String secondStatLine = "STL: " + gameLog.get(noRow).getSTL() + " / 3PM: " + gameLog.get(noRow).getTPM() + " / FG: "
				+ specialTools.convertDoubleToPCT(gameLog.get(noRow).getFGPCT(), 0) + " / FT: " + specialTools.convertDoubleToPCT(gameLog.get(noRow).getFTPCT(), 0)
				+ " / TOV: " + gameLog.get(noRow).getTOV();

		TextView tvPlayerTeam = (TextView) fullRow.findViewById(R.id.tvPlayerTeam);
		tvPlayerTeam.setText(firstStatLine + "\n" + secondStatLine);

		TextView tvPlayerScore = (TextView) fullRow.findViewById(R.id.tvPlayerScore);
		tvPlayerScore.setText(gameLog.get(noRow).getStatByCategory(CATEGORY.second) + "");

		TextView tvSelectedCategory = (TextView) fullRow.findViewById(R.id.tvSelectedCategory);
		tvSelectedCategory.setText(CATEGORY.first);

		// OTHER TOUCH LISTENERS
		fullRow.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Looks up gameLog when tapped, not when the row is built; a refresh clears rows
				// and gameLog together, so the index stays valid.
				PLAYER_ID = gameLog.get(noRow).getPLAYER_ID();
				switchActivity(PlayerProfileActivity.class);
			}
		});

		tblDaily.addView(fullRow);
	}

	/**
	 * Asks first and opens the site in a browser only on "Yes"; "No" just dismisses.
	 */
	public void showGoToWebDialog()
	{
		new AlertDialog.Builder(this).setIcon(R.drawable.icon_news)
				.setTitle("HoopsApp.example")
				.setMessage(R.string.go_to_web_question)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.hoopsapp.example/"));
						startActivity(browserIntent);
					}}).setNegativeButton("No", null).show();
	}
	
	/**
	 * Opens the fixed page through whatever app handles ACTION_VIEW for it.
	 */
	public void openURLviaOutsource()
	{
		String url = "https://www.facebook.com/hoopsapp";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Each load keeps the action and start index it was started with and fetches into its own list.
	 * gameLog and the table change together on the UI thread, and a failed load leaves both as
	 * they were.
	 */
	public class DailyStatsLoadingAsync extends AsyncTask<String, Void, String>
	{
		/**
		 * Captured when the task is constructed, so a later change to selectedAction or
		 * START_INDEX does not affect this load.
		 */
		private ActionType action = selectedAction;
		private int startIndex = START_INDEX;
		private ArrayList<GameLog> loaded;

		@Override
		protected void onPreExecute()
		{
			LOADS_RUNNING++;
		}


		@Override
		protected void onProgressUpdate(Void... values)
		{
			Toast.makeText(DailyLeadersActivity.this, "Loading...", Toast.LENGTH_LONG).show();
		}


		@Override
		protected String doInBackground(String... params)
		{
			// Triggers onProgressUpdate, which shows the toast on the UI thread.
			publishProgress();

			try
			{
				// The query fields are read when this runs, not captured; on an exception loaded
				// stays null and onPostExecute reports failure.
				loaded = remoteDataBase.getTopGameLogsByDate(GAMEDATE, CATEGORY.second, POSITION1, POSITION2, EXTRA_FILTER, startIndex, LOAD_SIZE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// onPostExecute ignores this value and checks loaded instead.
			return "Executed";
		}


		@Override
		protected void onPostExecute(String result)
		{
			// Lowered before any other check, so a failed load still lets scrolling start another
			// page.
			LOADS_RUNNING--;
			try
			{
				if (loaded == null)
				{
					Toast.makeText(DailyLeadersActivity.this, "Loading failed", Toast.LENGTH_LONG).show();
					hideLoadingView();
					return;
				}

				// Only a refresh clears the old entries and scrolls back to the top; an older load
				// keeps them and appends.
				if (action == ActionType.REFRESH)
				{
					gameLog.clear();
					tblStats.removeAllViews();
					svStats.smoothScrollTo(0, 0);
				}

				gameLog.addAll(loaded);
				// Restores this load's own start so fillDailyLeadersTable renders exactly the rows
				// this page added.
				START_INDEX = startIndex;
				fillDailyLeadersTable();
				hideLoadingView();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}
}
