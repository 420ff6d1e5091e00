/*
 * Shows a search screen inside the shared general frame and adds links to other screens. A
 * background task loads all player name entries, then fills an autocomplete field with them.
 * Picking a suggestion takes the id after ">>" as PLAYER_ID and opens the player profile. Back
 * shows an exit dialog only when this screen was started as the first one.
 */
package activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelia.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SearchActivity extends GeneralActivity {

	public AutoCompleteTextView etSearchField;
	public TextView tvNewsFeed, tvDailyLeaders, tvHeadToHead, tvTradeAnalyzer,
	tvPlayerRater, tvStockMarket;
	public ImageView ivClearSearchField;
	/**
	 * doInBackground replaces this whole list. loadAutoCompleteData then builds the adapter from
	 * the list held at that point, so suggestions come only from the loaded data.
	 */
	public ArrayList<String> searchData=new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_general);

		// The layout must be set before inflate(). initXML has to run after it, because the views
		// it looks up exist only in the inflated layout.
		vsCurrFrame=(ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource((R.layout.frame_search2));
		vsCurrFrame.inflate();

		// initXML must come before linkToScreen and the listeners below, or those fields are still
		// null.
		initXML();
		initSuper();
		linkToScreen(tvNewsFeed, NewsFeedActivity.class);
		linkToScreen(tvDailyLeaders, DailyLeadersActivity.class);
		linkToScreen(tvHeadToHead, H2HActivity.class);
		linkToScreen(tvTradeAnalyzer, TradeAnalyzerActivity.class);
		linkToScreen(tvPlayerRater, PlayerRaterActivity.class);

		// The task runs off the UI thread, so onCreate returns at once. The field offers no
		// suggestions until onPostExecute attaches the adapter.
		try{
			AutoCompleteDataLoadingAsync autoCompleteDataLoadingAsync=new AutoCompleteDataLoadingAsync();
			autoCompleteDataLoadingAsync.execute();
		}catch(Exception e){e.printStackTrace();}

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
			public void afterTextChanged(Editable s) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 

				// Reads the field itself, so the clear icon is visible only while at least one
				// character is typed.
				if(etSearchField.getText().length()>0)
					ivClearSearchField.setVisibility(View.VISIBLE);
				else
					ivClearSearchField.setVisibility(View.INVISIBLE);

			}
		});
		etSearchField.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
				try {
					// The chosen text is expected to look like "Name, Team>>123", which splits
					// into ["Name, Team", "123"], giving PLAYER_ID "123". Text without ">>" gives
					// a one-element array, so items[1] throws and the catch leaves the screen
					// unchanged.
					String nameTeamId = etSearchField.getText().toString();
					String seperator = ">>";
					String[] items = nameTeamId.split(seperator);
					PLAYER_ID = items[1];
					etSearchField.setText("");
					switchActivity(PlayerProfileActivity.class);				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initXML() {
		ivClearSearchField=(ImageView) findViewById(R.id.ivClearSerchField);
		etSearchField=(AutoCompleteTextView) findViewById(R.id.etSearchField);
		tvNewsFeed=(TextView) findViewById(R.id.tvNewsFeed);
		tvDailyLeaders=(TextView) findViewById(R.id.tvDailyLeaders);
		tvHeadToHead=(TextView) findViewById(R.id.tvHeadToHead);
		tvTradeAnalyzer=(TextView) findViewById(R.id.tvTradeAnalyzer);
		tvPlayerRater=(TextView) findViewById(R.id.tvPlayerRater);
		tvStockMarket=(TextView) findViewById(R.id.tvStockMarket);
	}

	/**
	 * screen is final so the anonymous listener can capture it; each label gets its own target
	 * class.
	 */
	private void linkToScreen(TextView entry, final Class<? extends Activity> screen) {
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivity(screen);
			}
		});
	}

	/**
	 * A threshold of 1 starts showing matches after the first typed character.
	 */
	public void loadAutoCompleteData() throws Exception{
		// autocomplete setting
		adapter=new ArrayAdapter<String>(SearchActivity.this,android.R.layout.simple_dropdown_item_1line,searchData);
		etSearchField.setThreshold(1);
		etSearchField.setAdapter(adapter);
	}

	/**
	 * Returns true when there are no extras, because the exception is swallowed. When extras exist
	 * without the key, Bundle.getBoolean returns false, so the screen counts as not first.
	 */
	public boolean isFirst(){
		boolean first=true;
		try {
			first = getIntent().getExtras().getBoolean("firstActivity");
		} catch(Exception e) {}
		return first;
	}

	public void onBackPressed() {
		if(isFirst()){
			showExitAppDialog();
		}
		else
			super.onBackPressed();
	}

	/**
	 * Yes finishes this activity; No only closes the dialog.
	 */
	public void showExitAppDialog(){
		final Dialog mdialog=new Dialog(this);
		mdialog.setContentView(R.layout.dialog_exit);
		mdialog.setTitle("Exit App");
		Button btnYes=(Button) mdialog.findViewById(R.id.btnYes);
		Button btnNo=(Button) mdialog.findViewById(R.id.btnNo);


		btnYes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mdialog.dismiss();
			}
		});	
		mdialog.show();
	}

	private void showSearchKeyboard() {
		Bundle bundle=getIntent().getExtras();
		// The soft keyboard is forced open only when the extras hold "isFirst" set to false.
		if(bundle.containsKey("isFirst") &&	!bundle.getBoolean("isFirst")){
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(etSearchField, InputMethodManager.SHOW_FORCED);
		}
	}
	
	public class AutoCompleteDataLoadingAsync extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {		}

		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			try{
				// Runs on the worker thread. If the fetch throws, searchData keeps its earlier,
				// empty list, and onPostExecute still runs.
				searchData=remoteDataBase.getAllNamesAndTeams();				
			}catch(Exception e){e.printStackTrace();}
			return "Executed";
		}

		@Override
		protected void onProgressUpdate(Void... values) {}


		@Override
		protected void onPostExecute(String result) {
			try{
				// Runs on the UI thread once the fetch is done. If the adapter setup throws, the
				// loading view stays and the keyboard is not shown.
				loadAutoCompleteData();
				hideLoadingView();
				showSearchKeyboard();
			}catch(Exception e){e.printStackTrace();}
		}


	}
}
