/*
 * Shows a paged table of players ranked by a chosen stats category, with the period, position,
 * extra filter and category picked in a settings dialog. onCreate builds the dialog's spinners and
 * starts a first SeasonStatsLoadingAsync. A spinner change calls refreshLoading, which reloads
 * from index 0, and scrolling to the bottom calls loadMorePlayers, which continues from the
 * current row count. Each load reads the shared filter fields (PERIOD, CATEGORY,
 * POSITION1/POSITION2, EXTRA_FILTER) in the background, then on the UI thread appends its results
 * to players and renders rows from START_INDEX_SEASON on. LOADS_RUNNING counts loads in flight so
 * that scroll paging waits while one is running.
 */
package activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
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
import objects.Player;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

@SuppressLint("NewApi")
public class PlayerRaterActivity extends GeneralActivity
{
	/**
	 * Set once in onCreate from the remote player count; it keeps its default 0 if
	 * loadSettingsDialog or that call throws, because both sit in the same try.
	 */
	public int 						TOTAL_NUM_OF_PLAYERS;
	
	/**
	 * OLDER appends a page below the rows already shown; REFRESH makes onPostExecute clear the
	 * list and the table before adding its results.
	 */
	public enum ActionType { OLDER, REFRESH };
	
	/**
	 * Pairs of the label shown in spStatsCategory and the key sent to getTopPlayers and
	 * getStatByCategory; list index equals spinner position.
	 */
	public ArrayList<Pair<String, String>> 	categories = new ArrayList<Pair<String, String>>();
	public ArrayList<Player>                 players = new ArrayList<Player>();
	
	/**
	 * Both hold the same value for a single position, two different values for a two-position
	 * group and are both empty for all positions; set by convertPositionSelection.
	 */
	public String							POSITION1 = "";
	public String							POSITION2 = "";
	public String							PERIOD = "CURR_SEASON";
	public String							EXTRA_FILTER = "";
	
	/**
	 * The first load runs with key ROTO9, the same key as the first spinner entry, though this
	 * label differs from that entry's "ROTO 9-CAT" until the category spinner changes.
	 */
	public Pair<String, String>				CATEGORY = new Pair<String, String>("Roto 9 Categories", "ROTO9");
	
	/**
	 * Offset sent to the remote query and also the first index of players that
	 * fillSeasonStatsTable renders.
	 */
	public int								START_INDEX_SEASON = 0;
	public int								LOAD_SIZE_SEASON = 50;
	
	public Spinner                          spPeriod;
	public Spinner                          spExtraFilter;
	public Spinner                          spPosition;
	public Spinner                          spStatsCategory;
	
	private ArrayList<AppConfigItem>        statsPeriods = new ArrayList<AppConfigItem>();
	private ArrayList<AppConfigItem>        extraFilters = new ArrayList<AppConfigItem>();
	
	/**
	 * Each flag stays false until its spinner's first selection callback, such as the one a
	 * Spinner delivers after its adapter is set; that first call only flips the flag, so building
	 * the dialog does not start refreshes.
	 */
	public boolean                       spExtraFilterEnable = false;
	public boolean                       spPeriodEnable = false;
	public boolean                       spPostionEnable = false;
	public boolean                       spStatsCategoryEnable = false;
	
	private ArrayList<Player>          		 watchListPlayers = new ArrayList<Player>();
	
	private boolean                          ON_WATCH_LIST_FILTER = false;
	
	public ActionType						selectedAction = ActionType.OLDER;
	
	/**
	 * Incremented in onPreExecute and decremented in onPostExecute, both on the UI thread;
	 * loadMorePlayers starts a page only at 0, while refreshLoading starts regardless.
	 */
	public int							LOADS_RUNNING = 0;
	
	public ScrollView 						svSeason;
	public TableLayout 						tblSeason;
	
	public AlertDialog.Builder              builder;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_general);
        
        vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);  
        vsCurrFrame.setLayoutResource(R.layout.frame_player_rater_2);
        vsCurrFrame.inflate();

        // Must run before the scroll listener is attached below, since svSeason and tblSeason stay
        // null until it does.
        initXMLs();
        initSuper();
		
		try 
		{	
			// Dialog setup and the player count share one try, so a failure in either is only
			// printed and the first load below still starts.
			loadSettingsDialog();
			TOTAL_NUM_OF_PLAYERS = remoteDataBase.getNumberOfPlayers();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// First load uses the defaults: OLDER with start index 0, so its rows are appended to the
		// empty table.
		new SeasonStatsLoadingAsync().execute();
				
		tvTopMenuHeader.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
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
        
        // Load the next page once the list is scrolled to the bottom
        svSeason.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() 
        { 
        	public void onScrollChanged() 
        	{ 
        		int scrollY = svSeason.getScrollY();
        		
        		int scrollBottom = (svSeason.getChildAt(0).getHeight() - svSeason.getHeight());
  
        		if (scrollY == scrollBottom) 
        		{ 
    				// Repeated scroll events at the bottom are dropped by loadMorePlayers while
    				// LOADS_RUNNING is above 0 or isMoreToLoad is false.
    				loadMorePlayers();
        		}
        	} 
        });
	}
	
	/**
	 * Fills the four spinners before attaching their listeners; the extra-filter and period lists
	 * come from remote calls, so an exception there stops setup before any listener is attached.
	 */
	public void loadSettingsDialog() throws IOException, JSONException 
	{
		settingsDialog.setContentView(R.layout.dialog_player_rater_settings);
		settingsDialog.setTitle("Settings");
		
		spPeriod = (Spinner) settingsDialog.findViewById(R.id.spPeriod);
		spExtraFilter = (Spinner) settingsDialog.findViewById(R.id.spExtraFilter);
		spPosition = (Spinner) settingsDialog.findViewById(R.id.spPosition);
		spStatsCategory = (Spinner) settingsDialog.findViewById(R.id.spStatsCategory);
		
		loadExtraFilters();
		loadPeriods();	
		loadPositions();
		loadStatsCategories();
		
		spPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				if (spPeriodEnable)
				{
					try 
					{
						// The spinner position indexes statsPeriods directly, which holds because
						// loadPeriods built the spinner list from statsPeriods in the same order.
						convertPeriodSelection();
						refreshLoading();
					} 
					catch (Exception e) {}
				}
				spPeriodEnable = true;
			}

			public void onNothingSelected(AdapterView<?> arg0) {}
	    });
		
		spExtraFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				if (spExtraFilterEnable)
				{
					try 
					{
						convertExtraFilterSelection();
						refreshLoading();
					} 
					catch (Exception e) {}
				}
				
				spExtraFilterEnable = true;
			}

			public void onNothingSelected(AdapterView<?> arg0) {}
	    });
		
		spPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				if (spPostionEnable)
				{
					try 
					{
						// The position index maps to the POSITION1/POSITION2 pair through the
						// fixed order set in loadPositions.
						convertPositionSelection(spPosition.getSelectedItemPosition());
						refreshLoading();
					} 
					catch (Exception e) {}
				}
				spPostionEnable = true;
			}

			public void onNothingSelected(AdapterView<?> arg0) {}
	    });
		
		spStatsCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
	    {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				if (spStatsCategoryEnable)
				{
					try 
					{					
						// Spinner position indexes categories, whose labels filled the spinner in
						// the same order.
						CATEGORY = categories.get(spStatsCategory.getSelectedItemPosition());
						refreshLoading();
					}
					catch (Exception e) {}
				}
				spStatsCategoryEnable = true;
			}
			
			public void onNothingSelected(AdapterView<?> arg0) {}
	    });
	}
	
	/**
	 * Every listed menu item, this screen's own included, switches activity; any other id does
	 * nothing but still returns true, so the click counts as handled.
	 */
	public void initMenu() 
	{
		popupMenu = new PopupMenu(this, ibMenu);
		popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
		
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() 
		{
			public boolean onMenuItemClick(MenuItem item) 
			{
				switch (item.getItemId()) 
				{
					case R.id.itemNewsFeed:
						switchActivity(NewsFeedActivity.class);
					break;
					
					case R.id.itemDailyLeaders:
						switchActivity(DailyLeadersActivity.class);
					break;
					
					case R.id.itemPlayerRater:
						switchActivity(PlayerRaterActivity.class);
					break;
					
					case R.id.itemTradeAnalyzer:
						switchActivity(TradeAnalyzerActivity.class);
					break;
					
					case R.id.itemH2H:
						switchActivity(H2HActivity.class);
					break;
		
					default:
					break;
				}
		
				return true;
			}
		});
	}
	
	/**
	 * With any other filter, or no selection, the result is true; with the watch-list filter, 12
	 * watch-list players and 12 shown rows give false, while 12 players and 10 rows give true.
	 */
	private boolean isMoreToLoad()
	{
		// Paging ends only on the watch-list filter (addWatchListFilter), once its players are shown.
		if (!"On my Watch List".equals(spExtraFilter.getSelectedItem()) || watchListPlayers.size() > players.size())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Replaces watchListPlayers with a fresh list, fetching each player remotely by the ID column
	 * of every local watch-list row; an empty table leaves the list empty.
	 */
	public void loadWatchlistFromDB() throws Exception
	{
		Cursor cursor = localDataBase.rawQuery("SELECT * FROM " + getString(R.string.TABLE_WATCHLIST), null);
		watchListPlayers = new ArrayList<Player>();
		
		if (cursor != null && cursor.moveToFirst())
		{
		    do
			{
				String tmpId = cursor.getString(cursor.getColumnIndex("ID"));
				Player tmpPlayer = remoteDataBase.getPlayerById(tmpId);
				
				watchListPlayers.add(tmpPlayer);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	/**
	 * The spinner position indexes extraFilters, which holds because loadExtraFilters built the
	 * spinner list from extraFilters in the same order.
	 */
	private void convertExtraFilterSelection()
	{	
        int selectedIndex = spExtraFilter.getSelectedItemPosition();	
        
        EXTRA_FILTER = extraFilters.get(selectedIndex).getReference();
     }

	/**
	 * The next page starts right after the rows already in the table: after two pages of 50 the
	 * table has 100 children, so the query starts at 100.
	 */
	private void loadMorePlayers()
	{
		if (isMoreToLoad() && LOADS_RUNNING == 0)
		{
			selectedAction = ActionType.OLDER;
			
			LOAD_SIZE_SEASON = 50;
			START_INDEX_SEASON = tblSeason.getChildCount();
			
			new SeasonStatsLoadingAsync().execute();
		}
	}
	
	/**
	 * Starts from offset 0 whatever LOADS_RUNNING is, and REFRESH makes the finished load replace
	 * the current rows instead of appending.
	 */
	private void refreshLoading()
	{
		selectedAction = ActionType.REFRESH;
		
		LOAD_SIZE_SEASON = 50;
		START_INDEX_SEASON = 0;
		
		new SeasonStatsLoadingAsync().execute();
	}
	
	private void initXMLs()
	{
		tblSeason = (TableLayout) findViewById(R.id.tblPlayers);
		svSeason = (ScrollView) findViewById(R.id.svPlayers);
	}
	
	/**
	 * PERIOD is set to the first period's reference so the first load matches the spinner's
	 * initial selection; with no periods it keeps CURR_SEASON.
	 */
	public void loadPeriods() throws JSONException, IOException
	{
		spPeriod.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);
	    
	    List<String> list = new ArrayList<String>();
			
	    statsPeriods = remoteDataBase.getStatsPeriods();
	    
		for (int i = 0; i < (statsPeriods.size()); i++)
		{
			list.add(statsPeriods.get(i).getValue());
		}
		
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spPeriod.setAdapter(dataAdapter);
	    
	    if (!statsPeriods.isEmpty())
	    {
	    	PERIOD = statsPeriods.get(0).getReference();
	    }
	}
	
	/**
	 * With no filters the spinner is hidden and gets no adapter, so its selected item is null, a
	 * case fillSeasonStatsTable handles and isMoreToLoad's equals check treats as not the
	 * watch-list filter.
	 */
	public void loadExtraFilters() throws JSONException, IOException
	{
		spExtraFilter.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);
	    
	    List<String> list = new ArrayList<String>();
			
	    extraFilters = remoteDataBase.getExtraFilters();
	    
	    if (extraFilters.size() > 0)
	    {
			for (int i = 0; i < (extraFilters.size()); i++)
			{
				list.add(extraFilters.get(i).getValue());
			}
		    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
		    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spExtraFilter.setAdapter(dataAdapter);
	    }
	    else
	    {
	    	spExtraFilter.setVisibility(View.GONE);
	    }
	}
	
	private void addWatchListFilter()
	{
		AppConfigItem watchListFilter = new AppConfigItem();
		String watchListNames = watchListPlayers.toString();
		watchListFilter.setName("extraFilter");
		watchListFilter.setValue("On my Watch List");
		watchListFilter.setReference("AND '" + watchListNames + "' LIKE CONCAT('%', PLAYERS.NAME, '%')");
		extraFilters.add(watchListFilter);
	}
	
	/**
	 * The order of these labels must match the case numbers in convertPositionSelection: index 0
	 * is all positions, 1–5 single positions, 6–9 two-position groups.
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
	 * Rebuilds categories on every call so its indexes stay aligned with the adapter created here.
	 */
	public void loadStatsCategories()
	{
		spStatsCategory.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);
	    
	    categories = new ArrayList<Pair<String, String>>();
	    
	    categories.add(new Pair<String, String>("ROTO 9-CAT", "ROTO9"));
	    categories.add(new Pair<String, String>("ROTO 8-CAT", "ROTO8"));
	    categories.add(new Pair<String, String>("DFS", "DFS"));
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
	    
	    for (int i=0;i<categories.size();i++)
	    {
	    	list.add(categories.get(i).first);
	    }
	    
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spStatsCategory.setAdapter(dataAdapter);
	}
	
    private void convertPeriodSelection()
    {	
        PERIOD = statsPeriods.get(spPeriod.getSelectedItemPosition()).getReference();
    }
	
	/**
	 * Index 7 gives SG and SF, for example; an index outside 0–9 leaves both fields as they were.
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
	 * Each load keeps the action and start index it was started with and fetches into its own list.
	 * players and the table change together on the UI thread, and a failed load leaves both as
	 * they were.
	 */
	public class SeasonStatsLoadingAsync extends AsyncTask<String, Void, String>
	{
		 /**
		  * Only action and startIndex are taken when the task is created; the filter fields are
		  * read later in doInBackground, so a change before that point applies to this load too.
		  */
		 private ActionType action = selectedAction;
		 private int startIndex = START_INDEX_SEASON;
		 private ArrayList<Player> loaded;
		 
		 @Override
		 protected void onPreExecute() 
		 {
			 LOADS_RUNNING++;
		 }
		 
	    @Override
	    protected String doInBackground(String... params)
	    {
	    	// Triggers onProgressUpdate on the UI thread, which shows the loading toast while the
	    	// query runs.
	    	publishProgress();
	    	
	    	try
			{
	    		// On an exception loaded stays null, which onPostExecute treats as a failed load.
	    		loaded = remoteDataBase.getTopPlayers(PERIOD, CATEGORY.second, POSITION1, POSITION2, EXTRA_FILTER, startIndex, LOAD_SIZE_SEASON);
			} 
	    	catch (Exception e) 
	    	{
				e.printStackTrace();
			}
	    		    	
	    	return "Executed";
	    }

		@Override
		protected void onPostExecute(String result) 
		{
			// Decremented before any other step so that the failure path also reopens scroll
			// paging.
			LOADS_RUNNING--;
			try 
			{
				if (loaded == null)
				{
					Toast.makeText(PlayerRaterActivity.this, "Loading failed", Toast.LENGTH_LONG).show();
					hideLoadingView();
					return;
				}
				
				if (action == ActionType.REFRESH)
				{
					players.clear();
					tblSeason.removeAllViews();
					svSeason.smoothScrollTo(0,0);
				}
				
				players.addAll(loaded);
				// Lets fillSeasonStatsTable render only the new rows: a refresh with start 0 and
				// 50 results renders rows 0–49, and a following page with start 50 appends rows
				// 50–99.
				START_INDEX_SEASON = startIndex;
				fillSeasonStatsTable();
				hideLoadingView();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}   
		}

		@Override
		protected void onProgressUpdate(Void... values) 
		{
			Toast.makeText(PlayerRaterActivity.this, "Loading...", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The header joins the labels currently selected in the spinners, then rows are added for
	 * indexes START_INDEX_SEASON up to players.size() - 1.
	 */
	public void fillSeasonStatsTable() throws ClientProtocolException, IOException, JSONException
	{
		String period = spPeriod.getSelectedItem().toString();
		String statsCategory = spStatsCategory.getSelectedItem().toString();
		String position = spPosition.getSelectedItem().toString();
		String filter = (spExtraFilter.getSelectedItem() != null) ? " | " + spExtraFilter.getSelectedItem() : "";
		
		tvTopMenuHeader.setText(period + " | " + statsCategory + " | " + position + filter);
	
		int size = players.size();
		
		for(int i = START_INDEX_SEASON ; i < size; i++)
		{
			fillSeasonStatsRow(i);
		}
	}
	
	/**
	 * noRow indexes players and also gives the displayed rank, so index 0 shows as #1.
	 */
	public void fillSeasonStatsRow(final int noRow) 
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_player_rater_2, null, false);
			
		ImageView ivTeamLogo = (ImageView) fullRow.findViewById(R.id.ivTeamLogo);		
		ivTeamLogo.setImageResource(specialTools.convertTeamToLogo(players.get(noRow).getTeam()));
			
		TextView tvPlayerRank = (TextView) fullRow.findViewById(R.id.tvPlayerRank);
		tvPlayerRank.setText("#" + (noRow + 1));
			
		TextView tvPlayerName = (TextView) fullRow.findViewById(R.id.tvPlayerName);
		tvPlayerName.setText(players.get(noRow).getName());
			
		String tovString = "";
		
		// Turnovers are shown only for categories other than the 8-category one
		if (!CATEGORY.second.contains("8"))
		{
			tovString = " / TOV: " + players.get(noRow).getPersonalStats().getTOV();
		}
			
		String firstStatLine = "MIN: " + players.get(noRow).getPersonalStats().getMIN() + " / "
					+ "PTS: " + players.get(noRow).getPersonalStats().getPTS() + " / "
					+ "REB: " + players.get(noRow).getPersonalStats().getTREB() + " / "
					+ "AST: " + players.get(noRow).getPersonalStats().getAST() + " / "
					+ "BLK: " + players.get(noRow).getPersonalStats().getBLK();
		
		String secondStatLine = "STL: " + players.get(noRow).getPersonalStats().getSTL() + " / "
					+ "3PM: " + specialTools.shortDecPoint(players.get(noRow).getPersonalStats().getTPM(), 1) + " / "
					+ "FG: " + specialTools.convertDoubleToPCT(players.get(noRow).getPersonalStats().getFGPCT(), 0) + " / "
					+ "FT: " + specialTools.convertDoubleToPCT(players.get(noRow).getPersonalStats().getFTPCT(), 0)
					+ tovString;
		
		TextView tvPlayerTeam = (TextView) fullRow.findViewById(R.id.tvPlayerTeam);
		tvPlayerTeam.setText(firstStatLine + "\n" + secondStatLine);
		
		// Health is compared after upper-casing, so "Healthy" and "HEALTHY" both leave the health
		// label hidden; any other value shows it.
		if (!players.get(noRow).getHealth().toUpperCase().equals("HEALTHY"))
		{
			TextView tvPlayerHealth = (TextView) fullRow.findViewById(R.id.tvHealth);
			tvPlayerHealth.setVisibility(View.VISIBLE);
		}
			
		TextView tvPlayerScore = (TextView) fullRow.findViewById(R.id.tvPlayerScore);
		tvPlayerScore.setText(players.get(noRow).getPersonalStats().getStatByCategory(CATEGORY.second) + "");
	
		TextView tvSelectedCategory = (TextView) fullRow.findViewById(R.id.tvSelectedCategory);
		tvSelectedCategory.setText(CATEGORY.first);
		
		fullRow.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Reads players when clicked, using the row index captured at creation, and sets
				// the inherited PLAYER_ID before switching to the profile screen.
				PLAYER_ID = players.get(noRow).getId();	
				switchActivity(PlayerProfileActivity.class);
			}

		});	
			
		// Rows are appended in index order, so the table's child count tracks the number of
		// rendered players, which loadMorePlayers uses as the next start index.
		tblSeason.addView(fullRow);
	}
}
