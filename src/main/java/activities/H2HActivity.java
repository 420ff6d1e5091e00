/*
 * Shows a side-by-side stats comparison of two players picked from autocomplete fields, as a
 * colored table plus a graph in a WebView. Picking a player, or changing the period or
 * per-game/per-minutes spinners in the settings dialog, starts H2HLoadingAsync. That task turns
 * the spinner positions into PERIOD and PER_MINUTE, refetches both players and their stats from
 * remoteDataBase, and then calls fillH2HComparisonTable on the UI thread. The table builder adds
 * one row per category through fillH2HComparisonRow, which also collects graph shares into
 * graphDataPackage for createGraphURL. PLAYER1, PLAYER2 and the spinner-backing lists are state
 * shared by all of these steps.
 */
package activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import org.json.JSONException;

@SuppressLint("NewApi")
public class H2HActivity extends GeneralActivity {
	/**
	 * Reference key of the chosen period, sent to getPersonalStatsById; loadPeriods replaces this
	 * default with the first period's reference.
	 */
	public String PERIOD = "CURR_SEASON";
	/**
	 * Left and right players; each holds only an id until H2HLoadingAsync swaps in the full record
	 * fetched for that id.
	 */
	private Player PLAYER1 = new Player();
	private Player PLAYER2 = new Player();
	/**
	 * Category codes in table and graph order; filled once by loadSelectedCategories.
	 */
	private ArrayList<String> selectedStatsCategories = new ArrayList<String>();
	private ArrayList<String> allNamesAndTeams = new ArrayList<String>();
	/**
	 * Set true after the first selection event, so the dialog listeners skip that first event and
	 * reload only on later ones.
	 */
	public boolean spPeriodEnable = false;
	public boolean spStatsPropEnable = false;

	public AutoCompleteTextView etFirstPlayer;
	public AutoCompleteTextView etSecondPlayer;
	public Spinner spPeriod;
	public Spinner spStatsProp;
	public WebView wvGraphH2H;

	public TableLayout tblH2H;
	public TextView tvPlayer1Name;
	public TextView tvPlayer1Info;
	public TextView tvPlayer2Name;
	public TextView tvPlayer2Info;
	public TextView tvTradeAnalyzeIt;

	/**
	 * Same order as the period spinner entries, so a spinner position indexes straight into this
	 * list.
	 */
	private ArrayList<AppConfigItem> statsPeriods = new ArrayList<AppConfigItem>();
	
	// NOTICE MESSAGE - START
	private final String TITLE_NOTICE = "Notice";
	private final String CONTENT_SAMEPLAYERBOTHSIDES = "You must select different player each side to make a Head-to-Head comparison";
	// NOTICE MESSAGE - END

	// PRIVATE VARIABLES/PARAMS -START
	private double PER_MINUTE = 1;
	/**
	 * Minute bases behind the stats spinner: position p above 0 maps to perMinutes.get(p - 1).
	 */
	private ArrayList<Integer> perMinutes = new ArrayList<Integer>();
	/**
	 * Per-category shares for the graph, rebuilt on each table fill and read by createGraphURL.
	 */
	private ArrayList<GraphH2HObject> graphDataPackage = new ArrayList<GraphH2HObject>();
	// PRIVATE VARIABLES/PARAMS -END

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_general);

		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource(R.layout.frame_h2h_2);
		vsCurrFrame.inflate();

		initXMLs();
		initSuper();
		// The order matters: spPeriod and spStatsProp are assigned first thing in
		// loadSettingsDialog, before anything there can throw, so the listener setup further down
		// finds them even when a load fails.
		try {
			loadSettingsDialog();
			loadAutoCompleteData();
			loadSelectedCategories();
			new H2HLoadingAsync  ().execute();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Item text is split at ">>" and the part after it is taken as the id; e.g. "A B>>42" has
		// the separator at index 3, so substring(5) gives "42". Without a separator indexOf gives
		// -1 and the id becomes the text from index 1.
		etFirstPlayer.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					String selectedPlayer = etFirstPlayer.getText().toString();
					// The field is cleared after reading, so the chosen name appears in
					// tvPlayer1Name, not in the input.
					etFirstPlayer.setText("");
					String seperatorSign = ">>";
					int seperatorIndex = selectedPlayer.indexOf(seperatorSign);
					PLAYER1.setId(selectedPlayer.substring(seperatorIndex + seperatorSign.length()));
					
					// A reload runs only when the two sides differ; choosing the other side's
					// player shows a notice, though the id has already been stored.
					if(!PLAYER1.getId().equals(PLAYER2.getId())){
						new H2HLoadingAsync  ().execute();
					}
					else{
						showMessageDialog(TITLE_NOTICE, CONTENT_SAMEPLAYERBOTHSIDES);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		etSecondPlayer.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					String selectedPlayer = etSecondPlayer.getText().toString();
					etSecondPlayer.setText("");
					String seperatorSign = ">>";
					int seperatorIndex = selectedPlayer.indexOf(seperatorSign);
					PLAYER2.setId(selectedPlayer.substring(seperatorIndex + seperatorSign.length()));
					
					if(!PLAYER2.getId().equals(PLAYER1.getId())){
						new H2HLoadingAsync  ().execute();
					}
					else{
						showMessageDialog(TITLE_NOTICE, CONTENT_SAMEPLAYERBOTHSIDES);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// A Spinner keeps a single item-selected listener, so this one replaces the flag-checking
		// one set in loadSettingsDialog and reloads on every selection.
		spStatsProp.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					new H2HLoadingAsync  ().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		spPeriod.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					new H2HLoadingAsync  ().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		tvTradeAnalyzeIt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Both analyzer tables are emptied first, so only this comparison's players are
				// carried over: the left player goes to "Give", the right one to "Get".
				truncateTableFromLocalDataBase( (getString(R.string.TABLE_ANALYZER) + "Give") );
				if(PLAYER1.getId() != ""){
					savePlayerInLocalDataBase(PLAYER1.getId(), (getString(R.string.TABLE_ANALYZER) + "Give"));	
				}
				truncateTableFromLocalDataBase( (getString(R.string.TABLE_ANALYZER) + "Get") );
				if(PLAYER2.getId() != ""){
					savePlayerInLocalDataBase(PLAYER2.getId(), (getString(R.string.TABLE_ANALYZER) + "Get"));	
				}
				
				switchActivity(TradeAnalyzerActivity.class);
				
			}
		});
		
		// Tapping the header, which shows the current period and stats mode, opens the same
		// settings dialog as the settings icon.
		tvTopMenuHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivSettings.performClick();
			}
		});
		
		ivSettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsDialog.show();
			}
		});

	}

	// INITIALIZE ALL XML VARIABLES
	private void initXMLs() {
		etFirstPlayer = (AutoCompleteTextView) findViewById(R.id.etFirstPlayer);
		etSecondPlayer = (AutoCompleteTextView) findViewById(R.id.etSecondPlayer);
		wvGraphH2H = (WebView) findViewById(R.id.wvGraphH2H);
		tblH2H = (TableLayout) findViewById(R.id.tblH2H);

		tvPlayer1Name = (TextView) findViewById(R.id.tvFirstPlayerName);
		tvPlayer1Info = (TextView) findViewById(R.id.tvPlayer1Info);
		tvPlayer2Name = (TextView) findViewById(R.id.tvSecondPlayerName);
		tvPlayer2Info = (TextView) findViewById(R.id.tvPlayer2Info);
		tvTradeAnalyzeIt = (TextView) findViewById(R.id.tvTradeAnalyzerIt);
		
		// Stays hidden until fillH2HComparisonTable sees ids on both sides.
		tvTradeAnalyzeIt.setVisibility(View.INVISIBLE);
	}

	// LOAD THE STATS & PROPERTIES SPINNER LIST
	private void loadStatsProps() {
		spStatsProp.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);
		List<String> list = new ArrayList<String>();
		list.add("Per Game");

		// Runs for i = 48, 42, 36, 30, 24, 18, giving six "Per N" entries after "Per Game", so
		// spinner position 2 ("Per 42") matches perMinutes.get(1) = 42.
		for (int i = 48; i >= 18; i -= 6) {
			perMinutes.add(i);
			list.add("Per " + i);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spStatsProp.setAdapter(dataAdapter);
	}

	private void loadSelectedCategories() {
		selectedStatsCategories.add("PTS");
		selectedStatsCategories.add("REB");
		selectedStatsCategories.add("AST");
		selectedStatsCategories.add("STL");
		selectedStatsCategories.add("BLK");
		selectedStatsCategories.add("3PM");
		selectedStatsCategories.add("FG%");
		selectedStatsCategories.add("FT%");
		selectedStatsCategories.add("TOV");
	}

	public void fillH2HComparisonTable() throws Exception {
		// The spinner labels only feed the header text; the data request uses PERIOD and
		// PER_MINUTE set in convertSpinnersSelection.
		String period = spPeriod.getSelectedItem().toString();
		String statsProp = spStatsProp.getSelectedItem().toString();

		tvTopMenuHeader.setText(period + " | " + statsProp);

		closeKeyboard();

		tblH2H.removeAllViews();
		String team;
		String position;
		// A new list each time, so the graph never mixes shares from an earlier fill.
		graphDataPackage = new ArrayList<GraphH2HObject>();
		
		position = PLAYER1.getPosition().replace(",", "/");
		team = PLAYER1.getTeam();
		tvPlayer1Info.setText(position + " | " + team);
		tvPlayer1Name.setText(specialTools.toShortName(PLAYER1.getName()));
		// The listener reads PLAYER1 when tapped, so it follows the current left player even after
		// the field is reassigned.
		tvPlayer1Name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// go to the player's profile
				PLAYER_ID = PLAYER1.getId();
				switchActivity(PlayerProfileActivity.class);
			}
		});

		position = PLAYER2.getPosition().replace(",", "/");
		team = PLAYER2.getTeam();
		tvPlayer2Info.setText(position + " | " + team);
		tvPlayer2Name.setText(specialTools.toShortName(PLAYER2.getName()));
		tvPlayer2Name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// go to the player's profile
				PLAYER_ID = PLAYER2.getId();
				switchActivity(PlayerProfileActivity.class);
			}
		});
		double val1 = 0, val2 = 0;
		// Rows are built when at least one side has an id; the other side's stats must still parse
		// as numbers, or the exception leaves the table partly filled and the graph not loaded.
		if (PLAYER1.getId().length() > 0 || PLAYER2.getId().length() > 0) {
			for (int i = 0; i < this.selectedStatsCategories.size(); i++) {
				String category = selectedStatsCategories.get(i);
				val1 = Double.parseDouble(PLAYER1.getPersonalStats().getStatByCategory(selectedStatsCategories.get(i)));
				val2 = Double.parseDouble(PLAYER2.getPersonalStats().getStatByCategory(selectedStatsCategories.get(i)));
				fillH2HComparisonRow(category, val1, val2);
			}
		}
		// No rows means no shares, so the graph is not reloaded.
		if (!graphDataPackage.isEmpty()) {
			loadGraphH2H();
		}
		if (PLAYER1.getId().length() > 0 && PLAYER2.getId().length() > 0) {
			tvTradeAnalyzeIt.setVisibility(View.VISIBLE);
		}
		else{
			tvTradeAnalyzeIt.setVisibility(View.INVISIBLE);
		}
	}

	private void closeKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Adds one table row and one graph entry for a category; the graph value is each side's share
	 * of the combined total.
	 */
	public void fillH2HComparisonRow(String category, double value1, double value2) throws Exception {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_h2h_stats, null, false);

		TextView tvValue1 = (TextView) fullRow.findViewById(R.id.tvFirstValue);
		TextView tvCategory = (TextView) fullRow.findViewById(R.id.tvMiddleValue);
		TextView tvValue2 = (TextView) fullRow.findViewById(R.id.tvSecondValue);

		tvValue1.setTypeface(fontDigits);
		tvValue2.setTypeface(fontDigits);

		tvValue1.setText(value1 + "");
		tvCategory.setText(category);
		tvValue2.setText(value2 + "");
		double val1;
		double val2;
		// Shares split the sum: 20 vs 30 points gives 20/50 = 0.4 and 30/50 = 0.6; a sum of zero
		// or less gives 0 to both.
		if (value1 + value2 > 0) {
			val1 = value1/ (value1 + value2);
		} else {
			val1 = 0;
		}
		if (value1 + value2 > 0) {
			val2 =  value2/ (value1 + value2);
		} else {
			val2 = 0;
		}
		// For turnovers fewer is better, so the graph takes 1 minus each share: 2 vs 3 gives
		// 0.4/0.6 and is drawn as 0.6/0.4.
		if(category.equalsIgnoreCase("TOV")){
			graphDataPackage.add(new GraphH2HObject(category, (1-val1) + "", (1-val2) + ""));
		}
		else{
			graphDataPackage.add(new GraphH2HObject(category, val1 + "", val2 + ""));
		}

		// The higher value is colored positive, except for TOV where the lower value is; equal
		// values get the even color.
		if (value1 > value2 && (!category.equalsIgnoreCase("TOV"))) {
			tvValue1.setTextColor(this.specialTools.COLOR_POSITIVE);
			tvValue2.setTextColor(this.specialTools.COLOR_NEGATIVE);
		}
		else if(value1 < value2 && (!category.equalsIgnoreCase("TOV"))){ 
			tvValue1.setTextColor(this.specialTools.COLOR_NEGATIVE);
			tvValue2.setTextColor(this.specialTools.COLOR_POSITIVE);
		}
		else if(value1 < value2 && category.equalsIgnoreCase("TOV")){
			tvValue1.setTextColor(this.specialTools.COLOR_POSITIVE);
			tvValue2.setTextColor(this.specialTools.COLOR_NEGATIVE);
		}
		else if (value1 > value2 && category.equalsIgnoreCase("TOV")){
			tvValue1.setTextColor(this.specialTools.COLOR_NEGATIVE);
			tvValue2.setTextColor(this.specialTools.COLOR_POSITIVE);
		}
		else {
			tvValue1.setTextColor(this.specialTools.COLOR_EVEN);
			tvValue2.setTextColor(this.specialTools.COLOR_EVEN);
		}

		tblH2H.addView(fullRow);
	}

	// DIALOG SECTION - START
	public void loadSettingsDialog() throws IOException, JSONException {
		// The settings dialog hosts both spinners; they are looked up through the dialog, not the
		// activity layout.
		settingsDialog.setContentView(R.layout.dialog_player_profile_settings);
		settingsDialog.setTitle("Settings");

		spPeriod = (Spinner) settingsDialog.findViewById(R.id.spPeriod);
		spStatsProp = (Spinner) settingsDialog.findViewById(R.id.spStatsProp);

		// Periods must load before the listeners are set, since their adapter fills statsPeriods,
		// which convertSpinnersSelection indexes.
		loadPeriods();
		loadStatsProps();

		spPeriod.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
				if (spPeriodEnable) {
					try {
						new H2HLoadingAsync  ().execute();
					} catch (Exception e) {
					}
				}
				spPeriodEnable = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		spStatsProp.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
				if (spStatsPropEnable) {
					try {
						new H2HLoadingAsync  ().execute();
					} catch (Exception e) {
					}
				}
				spStatsPropEnable = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	// DIALOG SECTION - END

	// calculate the stats by the prop [per game or per N minutes]
	private double getStatsProps(double min) {
		int selectedIndex = spStatsProp.getSelectedItemPosition();
		if (min > 0) {
			if (selectedIndex == 0) {
				return 1;
			}
			return perMinutes.get(selectedIndex - 1) / min;
		}
		return 0;
	}

	public void loadAutoCompleteData() throws Exception {
		// Both fields share one adapter; a threshold of 1 shows suggestions after the first typed
		// character.
		allNamesAndTeams = this.remoteDataBase.getAllNamesAndTeams();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, allNamesAndTeams);
		this.etFirstPlayer.setThreshold(1);
		this.etFirstPlayer.setAdapter(adapter);
		this.etSecondPlayer.setThreshold(1);
		this.etSecondPlayer.setAdapter(adapter);
	}

	public void loadPeriods() throws JSONException, IOException {
		spPeriod.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);
		List<String> list = new ArrayList<String>();

		statsPeriods = this.remoteDataBase.getStatsPeriods();
		for (int i = 0; i < statsPeriods.size(); i++) {
			// Spinner labels come from getValue, while requests use getReference at the same
			// index.
			list.add(statsPeriods.get(i).getValue());
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPeriod.setAdapter(dataAdapter);
		if (!statsPeriods.isEmpty()) {
			this.PERIOD = statsPeriods.get(0).getReference();
		}
	}

	private void convertSpinnersSelection() {
		// With no periods the spinner position is -1 and get throws; doInBackground catches it and
		// both players keep their earlier data.
		PERIOD = statsPeriods.get(spPeriod.getSelectedItemPosition()).getReference();
		if (spStatsProp.getSelectedItemPosition() > 0) {
			// Position p above 0 gives perMinutes.get(p - 1), e.g. position 4 gives 30; "Per Game"
			// is sent as -1.
			PER_MINUTE = perMinutes.get(spStatsProp.getSelectedItemPosition() - 1);
		} else {
			PER_MINUTE = -1;
		}
	}
	
	//AsyncTask to load the player to the H2H comparison
	public class H2HLoadingAsync extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Progress is published before any fetch, so the "Loading..." toast appears on the UI
			// thread at the start of each load.
			publishProgress();
			try {
				convertSpinnersSelection();
				// A side with an empty id is skipped, so a single chosen player still loads and
				// the other side keeps its empty Player.
				if(PLAYER1.getId().length() > 0){
					PLAYER1 = remoteDataBase.getPlayerById(PLAYER1.getId());
					PLAYER1.setPersonalStats( (remoteDataBase.getPersonalStatsById(PERIOD, PLAYER1.getId(), PER_MINUTE)));
				}
				if(PLAYER2.getId().length() > 0){
					PLAYER2 = remoteDataBase.getPlayerById(PLAYER2.getId());
					PLAYER2.setPersonalStats(remoteDataBase.getPersonalStatsById(PERIOD, PLAYER2.getId(), PER_MINUTE));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// The result is a fixed string whether or not loading failed; onPostExecute redraws
			// from whatever PLAYER1 and PLAYER2 now hold.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				hideLoadingView();
				fillH2HComparisonTable();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Toast.makeText(H2HActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	public void showMessageDialog(String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void loadGraphH2H() throws IOException, JSONException {
		WebSettings webSettings = wvGraphH2H.getSettings();
		// JavaScript is turned on because the graph page draws the chart from the query data.
		wvGraphH2H.getSettings().setJavaScriptEnabled(true);

		webSettings.setBuiltInZoomControls(false);

		wvGraphH2H.loadUrl(createGraphURL());
		wvGraphH2H.getSettings().setLoadWithOverviewMode(true);
	}
	
	/**
	 * Builds the graph page address with one query parameter per category, joined by "&", in the
	 * same order as the table rows.
	 */
	private String createGraphURL() throws IOException, JSONException{
		String url = "http://graphs.example/swish6/graph_h2h.html?";
		ArrayList<String> json = new ArrayList<String>();
		//Get the JSON data presented as <NAME, GiveScore, GetScore>
		int i;
		for (i=0; i < graphDataPackage.size(); i++) {
			// "%" is removed from the key, so "FG%" is sent as FG and the parameter reads
			// FG={"Name":"FG", "GiveScore":0.4, "GetScore":0.6}.
			String key = graphDataPackage.get(i).key.replace("%", "");
			String firstValue = graphDataPackage.get(i).firstValue;
			String secondValue = graphDataPackage.get(i).secondValue;
			json.add(key + "={\"Name\":\""+ key + "\", \"GiveScore\":" + firstValue + ", \"GetScore\":" + secondValue + "}");
		}
		for (i=0; i < json.size() ;i++){
			url += json.get(i);
			// The separator goes only between parameters, never after the last one.
			if((i+1) < json.size()){			
				url += "&";
			}
		}
		
		return url;
	}
	
	/**
	 * One graph entry: a category code and the left and right shares, already turned into strings.
	 */
	public class GraphH2HObject{
		public String key;
		public String firstValue;
		public String secondValue;
		
		public GraphH2HObject(String key, String fVal, String sVal){
			this.key = key;
			this.firstValue = fVal;
			this.secondValue = sVal;
		}
	}
}
