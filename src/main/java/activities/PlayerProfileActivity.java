/*
 * Loads and shows one player's profile. onCreate inflates the player frame, reads the player id
 * from the launching intent and builds a settings dialog with a period spinner and a per-minutes
 * spinner, then starts a chain of AsyncTasks. PersonalInfoLoadingAsync loads the player, then
 * starts PersonalStatsLoadingAsync, which loads stats, ranks and chart URLs. If the game log is
 * empty, that task starts GameLogLoadingAsync, which then starts LatestTweetLoadingAsync. The
 * tasks share the activity's PLAYER, PERIOD, STATS_PROP, statsPeriods and statsPower fields:
 * background threads write them, and the UI thread reads them when filling views. Picking a new
 * spinner item later reruns the stats task.
 */
package activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelia.R;

import extras.KeyValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import objects.AppConfigItem;
import objects.GameLog;
import objects.PersonalStats;
import objects.Player;
import objects.StatsPower;
import objects.Tweet;

import org.json.JSONException;

@SuppressLint("NewApi")
public class PlayerProfileActivity extends GeneralActivity {

	/**
	 * Reference key of the selected stats period, passed to every stats and rank query.
	 * loadPeriods replaces this default with the first period's reference, and the period spinner
	 * changes it after that.
	 */
	public String PERIOD = "CURR_SEASON";
	public Player PLAYER = new Player();
	public Tweet LATEST_TWEET = new Tweet();
	/**
	 * Multiplier for counting stats. 1.0 means per game. setStatsProps sets it to the chosen
	 * minutes divided by minutes per game, so Per 36 with 30 minutes gives 1.2.
	 */
	public double STATS_PROP = 1.0;
	/**
	 * fillGameLogTable shows the rows from this index up to GAMELOG_LOAD_SIZE rows further.
	 */
	private int GAMELOG_START_INDEX = 0;
	private int GAMELOG_LOAD_SIZE = 10;
	
	public TextView tvPlayerName,tvPositionTeamHeight,tvHealth,tvHeaderRanks,tvHeaderStats,tvHeaderCharts;
	public TextView tvRankRoto8,tvRankRoto9,tvRankDfs;
	public TextView tvTweetText,tvTweetFullDate;
	public TextView tvGmp,tvMin,tvPts,tvReb,tvAst,tvStl,tvBlk,tv3pm,tvTov,tvFgp,tvFtp,tv3pp;
	public TableLayout tblPersonalStats,tblGameLog;
	public WebView wvPowerChart,wvProgressChart,wvPieSplitChart;
	public Spinner spPeriod,spStatsProp;
	public ImageView ivTeamLogo;
	/**
	 * Filled by PersonalStatsLoadingAsync off the UI thread and shown with a '#' prefix by
	 * fillPersonalStatsTable.
	 */
	public int RANK_ROTO8,RANK_ROTO9,RANK_DFS;
	/**
	 * Each flag turns true after its spinner's first selection callback. That first callback,
	 * delivered for the initial selection, therefore starts no extra stats load.
	 */
	public boolean spPeriodEnable=false,spStatsPropEnable=false;
	
	/**
	 * Holds one item per period spinner row, in the same order. Each item's value is the row label
	 * and its reference is the key sent to remote queries.
	 */
	private ArrayList<AppConfigItem> statsPeriods = new ArrayList<AppConfigItem>();
	/**
	 * Minute counts for spinner positions 1 and up: position p maps to perMinutes.get(p-1).
	 */
	private ArrayList<Integer> perMinutes = new ArrayList<Integer>();
	private ArrayList<KeyValuePair<String,Double>> selectedCategories = new ArrayList<KeyValuePair<String,Double>>();
	/**
	 * Per-category power rules fetched by the stats task. Each chart builder adds one URL
	 * parameter per item.
	 */
	private ArrayList<StatsPower> statsPower = new ArrayList<StatsPower>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame layout is inflated into the stub before initXML, so findViewById can find the
		// frame's views.
		setContentView(R.layout.frame_general);
		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource(R.layout.frame_player6);
		vsCurrFrame.inflate();	
		initXML();
		initSuper();
		// If reading the id or building the dialog throws, the exception is printed and no loading
		// task starts. The dialog must exist first because the stats code reads both spinners and
		// statsPeriods.
		try {
			loadPlayerIdFromBundle();
			loadSettingsDialog();
			new PersonalInfoLoadingAsync().execute();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Tapping the header opens the same settings dialog as the settings icon.
		tvTopMenuHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				ivSettings.performClick();
			}
		});
		
		ivSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsDialog.show();
			}
		});
	}
	
	private void initXML() {
		ivTeamLogo = (ImageView) findViewById(R.id.ivTeamLogo);
		tvPlayerName = (TextView) findViewById(R.id.tvPlayerName);
		tvPositionTeamHeight = (TextView) findViewById(R.id.tvPositionTeamHeight);
		tvHealth = (TextView) findViewById(R.id.tvHealth);
		tvHeaderRanks = (TextView) findViewById(R.id.tvHeaderRanks);
		tvHeaderStats = (TextView) findViewById(R.id.tvHeaderStats);
		tvHeaderCharts = (TextView) findViewById(R.id.tvHeaderCharts);
		tvRankRoto9= (TextView) findViewById(R.id.tvRankRoto9Cat);
		tvRankRoto8= (TextView) findViewById(R.id.tvRankRoto8Cat); 
		tvRankDfs= (TextView) findViewById(R.id.tvRankDfs); 
		tvTweetText= (TextView) findViewById(R.id.tvTweetText); 
		tvTweetFullDate= (TextView) findViewById(R.id.tvTweetFullDate); 
		tblPersonalStats = (TableLayout) findViewById(R.id.tblPersonalStats);
		tblGameLog = (TableLayout) findViewById(R.id.tblGameLog);
		tvMin = (TextView) findViewById(R.id.tvMin);
		tvGmp= (TextView) findViewById(R.id.tvGmp); 
		tvPts= (TextView) findViewById(R.id.tvPts); 
		tvReb= (TextView) findViewById(R.id.tvReb); 
		tvAst= (TextView) findViewById(R.id.tvAst); 
		tvStl= (TextView) findViewById(R.id.tvStl); 
		tvBlk= (TextView) findViewById(R.id.tvBlk); 
		tv3pm= (TextView) findViewById(R.id.tv3pm); 
		tvTov= (TextView) findViewById(R.id.tvTov); 
		tvFgp= (TextView) findViewById(R.id.tvFgp); 
		tvFtp= (TextView) findViewById(R.id.tvFtp); 
		tv3pp= (TextView) findViewById(R.id.tv3pp); 
		wvPowerChart = (WebView) findViewById(R.id.wvPlayerPower);
		wvProgressChart = (WebView) findViewById(R.id.wvPlayerProgress);
		wvPieSplitChart = (WebView) findViewById(R.id.wvPlayerPie);
	}
	
	private void loadPlayerIdFromBundle() throws Exception{
		// If the intent has no extras at all, getExtras returns null and this throws, so
		// onCreate's catch skips the loading chain. Without a playerId key, the player keeps its
		// default id.
		Bundle b = getIntent().getExtras();       
        if (b.containsKey("playerId")){
        	PLAYER.setId(b.getString("playerId"));
        }
	}
	
	public void loadPeriods() throws JSONException, IOException{
		// The remote period fetch below runs on the calling thread, which is the UI thread when
		// called from onCreate.
		spPeriod.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);
		List<String> list = new ArrayList<String>();
		statsPeriods = remoteDataBase.getStatsPeriods();
		for (int i=0; i<statsPeriods.size();i++){
			list.add(statsPeriods.get(i).getValue());
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.item_spinner, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPeriod.setAdapter(dataAdapter);
		// PERIOD is set to the first reference so it matches the spinner's initial position 0. An
		// empty list leaves the "CURR_SEASON" default and an empty spinner.
		if (!statsPeriods.isEmpty())
			PERIOD = statsPeriods.get(0).getReference();
	}
	
	public void loadStatsProps(){
		spStatsProp.getBackground().setColorFilter(spinnersColor, PorterDuff.Mode.MULTIPLY);
		List<String> list = new ArrayList<String>();
		list.add("Per Game");
		// Adds 48, 42, 36, 30, 24 and 18, giving seven spinner rows after "Per Game". perMinutes
		// is appended to on each call, and this class calls it once.
		for (int i=48;i>=18;i-=6){
			perMinutes.add(i);
			list.add("Per "+i);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.item_spinner, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spStatsProp.setAdapter(dataAdapter);
	}
	
	private void setStatsProps(double min){
		STATS_PROP = 1.0;
		int selectedIndex = spStatsProp.getSelectedItemPosition();
		// Example: position 3 maps to perMinutes.get(2) = 36, and 30 minutes gives 36/30 = 1.2.
		// Zero minutes, or Per Game, keeps 1.0, which also avoids dividing by zero.
		if (min>0 && selectedIndex!=0)
			STATS_PROP = perMinutes.get(selectedIndex-1)/min;
	}
	
	public void loadSettingsDialog() throws IOException, JSONException{
		settingsDialog.setContentView(R.layout.dialog_player_profile_settings);
		settingsDialog.setTitle("Settings");

		// Both spinners are looked up inside the dialog's content, not the activity layout.
		spPeriod = (Spinner) settingsDialog.findViewById(R.id.spPeriod);
		spStatsProp = (Spinner) settingsDialog.findViewById(R.id.spStatsProp);
		
		loadPeriods();
		loadStatsProps();
		
		spPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (spPeriodEnable){
					try {
						// Indexing statsPeriods by spinner position relies on loadPeriods building
						// the rows from this list in the same order. Any failure is ignored
						// silently.
						PERIOD = statsPeriods.get(spPeriod.getSelectedItemPosition()).getReference();
						new PersonalStatsLoadingAsync().execute();
					} catch (Exception e) {
						
					}
				}
				// Set after the check, so only the first callback is skipped.
				spPeriodEnable=true;
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		spStatsProp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (spStatsPropEnable){
					try {
						// No value is passed. The task reads the spinner position itself through
						// setStatsProps.
						new PersonalStatsLoadingAsync().execute();
					} catch (Exception e) {
						
					}
				}
				spStatsPropEnable=true;
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}	
		});
		
	}
	
	public void fillPersonalInfo(Player player){
		//SET PLAYER DETAILES:
		tvPlayerName.setTypeface(fontHeadlines);
		tvPlayerName.setText(player.getName());
		// Commas become slashes, so "PG,SG" shows as "PG/SG".
		String position = player.getPosition().replace(",", "/"); 
		String team =	specialTools.toFullTeamName(player.getTeam());
		String height = player.getHeight();
		tvPositionTeamHeight.setText(position+" | "+height+" | "+team);	
		//SET PLAYER HEALTH STATUS:
		String health = player.getHealth();
		int healthTextColor  = specialTools.COLOR_NEGATIVE;
		// Any status containing HEALTHY, in any letter case, gets the positive colour. Every other
		// status gets the negative colour.
		if (health.toUpperCase().contains("HEALTHY"))
			healthTextColor = specialTools.COLOR_POSITIVE;
		tvHealth.setTextColor(healthTextColor );
		tvHealth.setText(health);
		//SET PLAYER LOGO:
		ivTeamLogo.setImageResource(specialTools.convertTeamToLogo(player.getTeam()));
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.player_options_menu,menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	public String generatePlayerNews(String playerName){
		// Only spaces are encoded (as %20), so "First Last" becomes q=First%20Last. Other
		// characters pass through unchanged.
		return "https://twitter.com/search?f=tweets&vertical=default&q="+playerName.replace(" ", "%20")+"&src=typd";	
	}
	
	public String generatePlayerVideos(String playerName){
		// Spaces become '+'. No other encoding is applied.
		return "https://www.youtube.com/results?search_query="+playerName.replace(" ", "+");	
	}
	
	/**
	 * The name is encoded the same '+' way and followed by a fixed block of query parameters.
	 */
	public String generatePlayerPhotos(String playerName){
		return "https://www.google.co.il/search?q="+playerName.replace(" ", "+")+"&rlz=1C1CHEU_iwIL485IL485&espv=2&biw=1242&bih=606&source=lnms&tbm=isch&sa=X&ved=0CAYQ_AUoAWoVChMIs9iZo4jUxwIVBEfbCh2N2Azo";	
	}
	
	protected void showWebDialog(String url){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);	
		WebView wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(url);
		
		// Returning true after loading the URL in the same view keeps link navigation inside the
		// dialog's WebView.
		wv.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{   view.loadUrl(url);
				return true;
			}
		});
				
		alert.setView(wv);
		alert.show();	
	}

	
	/**
	 * Shows the power, progress and pie charts at the URLs that PersonalStatsLoadingAsync built off
	 * the UI thread.
	 */
	private void loadCharts(String[] chartURLs){
		//ENABLE JAVASCRIPT WEBVIEW:
		WebSettings powerChartSettings = wvPowerChart.getSettings();
		// getSettings returns each WebView's live settings object, so changes made through these
		// locals and through later getSettings calls apply to the same view.
		WebSettings progressChartSettings = wvProgressChart.getSettings();
		WebSettings pieChartSettings = wvPieSplitChart.getSettings();
		wvPowerChart.getSettings().setJavaScriptEnabled(true);
		wvProgressChart.getSettings().setJavaScriptEnabled(true);
		wvPieSplitChart.getSettings().setJavaScriptEnabled(true);
		powerChartSettings.setBuiltInZoomControls(false);
		progressChartSettings.setBuiltInZoomControls(false);
		pieChartSettings.setBuiltInZoomControls(false);
		
		//CHARTS LOADING:
		wvPowerChart.loadUrl(chartURLs[0]);
		// Indices follow the array built in PersonalStatsLoadingAsync: 0 is power, 1 is progress,
		// 2 is pie. If that task failed before building the array, it is null, the first index
		// throws, and onPostExecute swallows the exception, so no chart loads.
		wvProgressChart.loadUrl(chartURLs[1]);
		wvPieSplitChart.loadUrl(chartURLs[2]);
		wvPowerChart.getSettings().setLoadWithOverviewMode(true);
		wvProgressChart.getSettings().setLoadWithOverviewMode(true);
		wvPieSplitChart.getSettings().setLoadWithOverviewMode(true);
		wvPowerChart.setHorizontalScrollBarEnabled(false);
		wvProgressChart.setHorizontalScrollBarEnabled(false);
		wvPieSplitChart.setHorizontalScrollBarEnabled(false);
		wvPowerChart.setHorizontalScrollbarOverlay(false);
		wvProgressChart.setHorizontalScrollbarOverlay(false);
		wvPieSplitChart.setHorizontalScrollbarOverlay(false);
		
	}
	
	public void fillTweetInMainFrame() throws IOException{
		// An empty headline shows the placeholder and hides the date. The click handler is
		// attached only when a non-empty link exists.
		if (LATEST_TWEET.getHeadline().length()>0){	
			tvTweetText.setText(LATEST_TWEET.getHeadline());
			tvTweetFullDate.setText(LATEST_TWEET.getFullDate());		
			if (!LATEST_TWEET.getLinkURL().equals("")){
				tvTweetText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showWebDialog(LATEST_TWEET.getLinkURL());
					}
				});
			}
		}
		else{
			tvTweetText.setText("No Recent News Available");
			tvTweetFullDate.setVisibility(View.GONE);
		}
	}
	
	private void fillGameLogTable(){
		// Example: with start 0 and size 10, a 7-game log shows rows 0 to 6, and a 25-game log
		// shows rows 0 to 9. Rows are appended, and existing table rows are never cleared.
		int size = Math.min(GAMELOG_START_INDEX+GAMELOG_LOAD_SIZE, PLAYER.getGameLog().size());
		for (int i=GAMELOG_START_INDEX;i<size;i++)
			fillGameLogRow(PLAYER.getGameLog().get(i));
		
	}
	
	public void fillGameLogRow(GameLog gameLog){

	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Reuses the player-rater row layout, whose view ids are named for other fields. The rank
	    // slot holds the date, the name slot the opponent, the team slot the two stat lines, the
	    // score slot the result, and the category slot HOME or AWAY.
	    View fullRow = inflater.inflate(R.layout.row_player_rater_2, null, false);
	    
	    ImageView ivOppTeamLogo = (ImageView) fullRow.findViewById(R.id.ivTeamLogo);
	    ivOppTeamLogo.setImageResource(specialTools.convertTeamToLogo(gameLog.getOPP()));
	    
	    TextView tvGameDate = (TextView) fullRow.findViewById(R.id.tvPlayerRank);
	    tvGameDate.setText(gameLog.getGAMEDATE().toReadableString());
	    
	    TextView tvOppTeam = (TextView) fullRow.findViewById(R.id.tvPlayerName);
	    tvOppTeam.setText(specialTools.toFullTeamName(gameLog.getOPP()));
	    
	    String firstStatLine = "MIN: "+gameLog.getMIN()+" / PTS: "+gameLog.getPTS()+" / REB: "+gameLog.getTREB()+" / AST: "+gameLog.getAST()+" / BLK: "+gameLog.getBLK();
	    String secondStatLine = "STL: "+gameLog.getSTL()+" / 3PM: "+gameLog.getTPM()+" / FG: "+specialTools.convertDoubleToPCT(gameLog.getFGPCT(),0)+" / FT: "+specialTools.convertDoubleToPCT(gameLog.getFTPCT(),0)+" / TOV: "+gameLog.getTOV();
	    TextView tvStatsLines = (TextView) fullRow.findViewById(R.id.tvPlayerTeam);
	    tvStatsLines.setText(firstStatLine+"\n"+secondStatLine);
	    
	    TextView tvGameResult = (TextView) fullRow.findViewById(R.id.tvPlayerScore);
	    // Appending "" turns the result char into a String. A bare char would widen to int and
	    // call the resource-id overload of setText.
	    tvGameResult.setText(gameLog.getRESULT()+"");
	    
	    TextView tvCourt = (TextView) fullRow.findViewById(R.id.tvSelectedCategory);
	    // Any court value other than 'H' is shown as AWAY.
	    if (gameLog.getCOURT()=='H'){
	    	tvCourt.setText("HOME");
	    }else{
	    	tvCourt.setText("AWAY");
	    }
	    
	    // Result and court texts share one colour: positive only for 'W', negative for anything
	    // else.
	    int resultColor =  specialTools.COLOR_NEGATIVE;
	    if (gameLog.getRESULT()=='W'){
	    	resultColor =  specialTools.COLOR_POSITIVE;
	    }
	    
	    tvGameResult.setTextColor(resultColor);
	    tvCourt.setTextColor(resultColor);

	    tblGameLog.addView(fullRow);
	}

	
	/**
	 * Makes one remote stats call per matching period on the calling thread, which is a background
	 * thread inside PersonalStatsLoadingAsync.
	 */
	private String createProgressChartURL() throws IOException, JSONException{		
		String ans="http://charts.example/swish6/graph_player_progress.html?";
		ArrayList<String> json = new ArrayList<String>();
		ArrayList<AppConfigItem> periods = statsPeriods;
		
		for (int i=0;i<periods.size();i++){
			// Matches case-insensitively: any reference containing LAST or CURR_SEASON gets a
			// parameter. Each matching period's stats overwrite PLAYER's stats.
			if (periods.get(i).getReference().toUpperCase().contains("LAST") || periods.get(i).getReference().toUpperCase().contains("CURR_SEASON")){
				PLAYER.setPersonalStats(remoteDataBase.getPersonalStatsById(periods.get(i).getReference(), PLAYER.getId()));
			
				// Shortens labels for the chart, so "Last 7 Days" becomes "L7".
				String periodName = periods.get(i).getValue().replace("Last ", "L").replace(" Days", "");
				// Builds a parameter of the form reference={json} holding the period's label and
				// its 8CAT, 9CAT and DFS values. The JSON is not URL-encoded.
				json.add(periods.get(i).getReference()+"={\"Name\":\""+periodName+"\", \"8CAT\":"+PLAYER.getPersonalStats().getROTO8()+", \"9CAT\":"+PLAYER.getPersonalStats().getROTO9()+", \"DFS\":"+PLAYER.getPersonalStats().getDFS()+"}");
					
			}
		}
		
		// Restores the stats for the selected PERIOD. The pie chart, built after this method in
		// PersonalStatsLoadingAsync, reads them.
		PLAYER.setPersonalStats(remoteDataBase.getPersonalStatsById(PERIOD, PLAYER.getId()));

		
		// Joins the parameters with '&' and adds no trailing separator. With no matching period,
		// the bare page URL with '?' is returned.
		for (int i=0;i<json.size();i++){
			ans = ans + json.get(i);
			if (i+1<json.size()){
				ans=ans+"&";
			}
		}
		
		return ans;
	}
	
	private String createPowerPieChartURL() throws IOException, JSONException{
		String ans="http://charts.example/swish6/graph_player_pie.html?";
		ArrayList<String> json = new ArrayList<String>();
		
		for (int i=0;i<statsPower.size();i++){
			// Drops "PCT" from the category name, so "FGPCT" is keyed as "FG". The stat itself is
			// still read under the full category.
			String key = statsPower.get(i).category.replace("PCT", "");
			// parseDouble throws on a non-numeric stat. That aborts building the chart URLs, and
			// PersonalStatsLoadingAsync prints the exception.
			double statsValue = Double.parseDouble(PLAYER.getPersonalStats().getStatByCategory(statsPower.get(i).category));
			double powerValue =  statsPower.get(i).GetStatsPowerValue(statsValue);
		
			json.add(key+"={\"Name\":\""+key+"\", \"GiveScore\":"+powerValue+"}");
		}
		
		// Joins the parameters with '&' exactly as createProgressChartURL does.
		for (int i=0;i<json.size();i++){
			ans = ans + json.get(i);
			if (i+1<json.size()){
				ans=ans+"&";
			}
		}
		
		return ans;
	}

	/**
	 * Builds the same parameters as createPowerPieChartURL against the power page, so both read
	 * the stats currently set on PLAYER.
	 */
	private String createPowerChartURL() throws IOException, JSONException{
		String ans="http://charts.example/swish6/graph_player_power.html?";
		ArrayList<String> json = new ArrayList<String>();
		
		for (int i=0;i<statsPower.size();i++){
			String key = statsPower.get(i).category.replace("PCT", "");
			double statsValue = Double.parseDouble(PLAYER.getPersonalStats().getStatByCategory(statsPower.get(i).category));
			double powerValue =  statsPower.get(i).GetStatsPowerValue(statsValue);
			
			json.add(key+"={\"Name\":\""+key+"\", \"GiveScore\":"+powerValue+"}");
		}	
		
		for (int i=0;i<json.size();i++){
			ans = ans + json.get(i);
			if (i+1<json.size()){
				ans=ans+"&";
			}
		}	
		
		return ans;
	}
	
	private double getPowerOfFGPCT(double pct){
		// Truncates to a whole percent: 0.476 becomes 47. The loop then subtracts 0.1 for each of
		// 47, 48 and 49, giving about 0.7. 50 or more gives 1.0, and 41 or less gives 0.1.
		int pctValue = (int)(100.0*pct);
		double ans;
		if (pctValue>=50){
			ans=1.0;
		}else{
			if (pctValue<=41){
				ans=0.1;
			}else{
				ans=1.0;
				double delta = 0.1;
				for (int i=pctValue;i<50;i++){
					ans=ans-delta;
				}
			}
			
		}	
		return ans;
	}
	
	private double getPowerOfFTPCT(double pct){
		// Works the same way with a 90 threshold and 0.025 steps. 0.80 becomes 80, and ten steps
		// give about 0.75.
		int pctValue = (int)(100.0*pct);
		double ans;
		if (pctValue>=90){
			ans=1.0;
		}else{
			if (pctValue<=51){
				ans=0.1;
			}else{
				ans=1.0;
				double delta = 0.025;
				for (int i=pctValue;i<90;i++){
					ans=ans-delta;
				}
			}
		}	
		return ans;
	}
	
	/**
	 * Minutes are rounded to int after scaling. Games played and percentages are never scaled by
	 * STATS_PROP.
	 */
	public void fillPersonalStatsTable(Player player){
		// The header shows both choices, for example "<period label> | Per 36".
		String periodName = spPeriod.getSelectedItem().toString();
		String statsProp = spStatsProp.getSelectedItem().toString();
		String statsSettings = periodName+" | "+statsProp;
		tvTopMenuHeader.setText(statsSettings);
		tvGmp.setText(""+player.getPersonalStats().getGP());
		// Example: 30 minutes × 1.2 rounds to 36, so with per-minute scaling the minutes column
		// equals the chosen minutes.
		tvMin.setText(""+Math.round(player.getPersonalStats().getMIN()*STATS_PROP));
		// Example: 20 points × 1.2 = 24 before formatting.
		tvPts.setText(""+specialTools.shortDecPoint(player.getPersonalStats().getPTS()*STATS_PROP,1));
		tvReb.setText(""+specialTools.shortDecPoint(player.getPersonalStats().getTREB()*STATS_PROP,1));
		tvAst.setText(""+specialTools.shortDecPoint(player.getPersonalStats().getAST()*STATS_PROP,1));
		tvStl.setText(""+specialTools.shortDecPoint(player.getPersonalStats().getSTL()*STATS_PROP,1));
		tvBlk.setText(""+specialTools.shortDecPoint(player.getPersonalStats().getBLK()*STATS_PROP,1));
		tv3pm.setText(""+specialTools.shortDecPoint(player.getPersonalStats().getTPM()*STATS_PROP,1));
		tvTov.setText(""+specialTools.shortDecPoint(player.getPersonalStats().getTOV()*STATS_PROP,1));
		tvFgp.setText(""+specialTools.convertDoubleToPCT(player.getPersonalStats().getFGPCT(),1));
		tvFtp.setText(""+specialTools.convertDoubleToPCT(player.getPersonalStats().getFTPCT(),1));
		tv3pp.setText(""+specialTools.convertDoubleToPCT(player.getPersonalStats().getTPPCT(),1));
		
		tvGmp.setTypeface(fontDigits);
		tvMin.setTypeface(fontDigits);
		tvPts.setTypeface(fontDigits);
		tvReb.setTypeface(fontDigits);
		tvAst.setTypeface(fontDigits);
		tvStl.setTypeface(fontDigits);
		tvBlk.setTypeface(fontDigits);
		tv3pm.setTypeface(fontDigits);
		tvTov.setTypeface(fontDigits);
		tvFgp.setTypeface(fontDigits);
		tvFtp.setTypeface(fontDigits);
		tv3pp.setTypeface(fontDigits);
		tvRankRoto8.setTypeface(fontDigits);
		tvRankRoto9.setTypeface(fontDigits);
		tvRankDfs.setTypeface(fontDigits);
		
		// Ranks come from the last stats task. They stay 0 before the first load or if the rank
		// queries threw.
		tvRankRoto8.setText("#"+RANK_ROTO8);
		tvRankRoto9.setText("#"+RANK_ROTO9);
		tvRankDfs.setText("#"+RANK_DFS);			
	}
	
	public class PersonalInfoLoadingAsync extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected String doInBackground(String... params) {
			// onProgressUpdate is empty here, so this has no visible effect.
			publishProgress();
			try {
				// On failure, PLAYER keeps the instance holding only the id, and onPostExecute
				// still fills the views and starts the stats task.
				PLAYER = remoteDataBase.getPlayerById(PLAYER.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			fillPersonalInfo(PLAYER);
			new PersonalStatsLoadingAsync().execute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}

	public class PersonalStatsLoadingAsync extends AsyncTask<String, Void, String> {
		/**
		 * Stays null if any builder throws. Java evaluates every array element before the
		 * assignment, so a partial failure never stores a partial array.
		 */
		private String[] chartURLs;

		@Override
		protected void onPreExecute() {}
		
		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			try {
				// A failure part way leaves the later ranks at their previous values and can leave
				// STATS_PROP at its previous value.
				PLAYER.setPersonalStats(remoteDataBase.getPersonalStatsById(PERIOD, PLAYER.getId()));
				setStatsProps(PLAYER.getPersonalStats().getMIN());
				RANK_ROTO8 = remoteDataBase.getPersonalRankById(PERIOD, PLAYER.getId(), "ROTO8");
				RANK_ROTO9 = remoteDataBase.getPersonalRankById(PERIOD, PLAYER.getId(), "ROTO9");
				RANK_DFS = remoteDataBase.getPersonalRankById(PERIOD, PLAYER.getId(), "DFS");	
			} catch ( Exception e) {
				e.printStackTrace();
			}
			// The chart data is fetched here too, off the UI thread. Order matters: the power chart
			// URL is built from the stats loaded for PERIOD, the progress chart then replaces and
			// restores those stats, and the pie chart reads the restored ones. The table shows the
			// PERIOD stats even if a chart fetch fails half way.
			PersonalStats periodStats = PLAYER.getPersonalStats();
			try {
				statsPower = remoteDataBase.getStatsPower();
				statsPeriods = remoteDataBase.getStatsPeriods();
				chartURLs = new String[] { createPowerChartURL(), createProgressChartURL(), createPowerPieChartURL() };
			} catch ( Exception e) {
				e.printStackTrace();
			}
			PLAYER.setPersonalStats(periodStats);
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			fillPersonalStatsTable(PLAYER);	
			try {
				loadCharts(chartURLs);
			} catch (Exception e) {}		
			// The game log is fetched only when empty, so stats reloads from the spinners never
			// restart the game-log and tweet tasks.
			if (PLAYER.getGameLog().isEmpty())
				new GameLogLoadingAsync().execute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}
	
	public class GameLogLoadingAsync extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			try {
				// Checked again here, in the background, before the remote fetch.
				if (PLAYER.getGameLog().isEmpty())
					PLAYER.setGameLog(remoteDataBase.getGameLogByPlayerId(PLAYER.getId()));
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			fillGameLogTable();
			// hideLoadingView is called only here in this class, after the first game-log rows are
			// added.
			hideLoadingView();
			// The tweet lookup waits for the game log, so news appears last.
			new LatestTweetLoadingAsync().execute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}
	
	public class LatestTweetLoadingAsync extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			try {
				// Searches by the player's name with "NBA". On failure, LATEST_TWEET keeps its
				// previous value, and fillTweetInMainFrame shows the placeholder if that value's
				// headline is empty.
				LATEST_TWEET = remoteDataBase.getLatestTweetByKeyWord(PLAYER.getName(), "NBA");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				fillTweetInMainFrame();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}
	
	/**
	 * Searches by the keyword in params[0] and only stores the result in LATEST_TWEET, because
	 * onPostExecute does nothing. The toast appears on the UI thread through publishProgress.
	 */
	public class TweetLoadingAsync extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {}

		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			try {
				LATEST_TWEET = remoteDataBase.getLatestTweetByKeyWord(params[0], "NBA");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {}

		@Override
		protected void onProgressUpdate(Void... values) {
			Toast.makeText(PlayerProfileActivity.this, "Searching for news...", Toast.LENGTH_LONG).show();
		}
	}
}
