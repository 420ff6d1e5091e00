/*
 * Shows an embedded web view of a fantasy league site picked from a spinner. The pick is stored as
 * the only row of a local SQLite table and reloaded on the next start. loadSiteFromDB opens the
 * database and assigns statsDB, which saveSiteInDB later writes through, so the load has to happen
 * before any pick is saved. Navigation helpers mirror the other activities: a progress dialog is
 * shown while another screen starts and hidden in onResume.
 */
package valdarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.jallelia.R;

import extras.SpecialTools;

import java.util.ArrayList;
import java.util.List;

public class ManageActivity extends Activity {

	public ImageButton ibMenu;
	public ViewStub vsCurrFrame;
	public WebView webViewLeague;
	public Spinner spinnerLeague;
	/**
	 * Goes up each time the placeholder entry is picked and serves as the dialog id, so each pick
	 * asks for a new dialog id.
	 */
	public int dialogCounter;
	public SpecialTools specTools=new SpecialTools();
	private ProgressDialog progressDialog;
	private String DB_NAME="FBM4";
	private final String TABLE_SITE="site";
	public SQLiteDatabase statsDB=null;
	public final String ESPN_FANTASY_URL="http://games.espn.go.com/fba/signin?redir=http%3A%2F%2Fgames.espn.go.com%2Ffba%2Fwelcome%2Factivate";
	public final String YAHOO_FANTASY_URL="http://basketball.fantasysports.yahoo.com/";
	public final String MOCKGM_FANTASY_URL="http://paspn.net/mobile/default.asp?p=90";
	/**
	 * Empty means no site is stored. The WebView only loads this when loadSiteFromDB found a row.
	 */
	public String SAVED_URL="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_general);

		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource((R.layout.frame_manage));
		vsCurrFrame.inflate();

		  webViewLeague = (WebView) findViewById(R.id.webViewHeadlines);	
		  spinnerLeague=(Spinner) findViewById(R.id.spinnerLeague);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		dialogCounter=0;
		progressDialog = new ProgressDialog(this);
		
		try{
			// Also assigns statsDB, which the spinner listener uses to save later picks.
			loadSiteFromDB();
			if(!SAVED_URL.equals(""))
				webViewLeague.loadUrl(SAVED_URL);			
		}catch(Exception e){e.printStackTrace();}
		
		ibMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuAction();
			}
		});
		
		webViewLeague.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Loads every link in this same WebView, not in an outside browser.
		        view.loadUrl(url);                                                                  
		        return false;
		    }
		});
		
		// MULTIPLY with dark gray darkens the spinner's background drawable.
		spinnerLeague.getBackground().setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
		spinnerLeague.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					WebSettings webSettings = webViewLeague.getSettings();
					// JavaScript and zoom are turned on each time an item is picked, before any
					// page loads.
					webViewLeague.getSettings().setJavaScriptEnabled(true);
			        webSettings.setBuiltInZoomControls(true);
			        
			        // Positions follow the list order in loadLeagues: 0 is the prompt, 1 to 3 are
			        // the three sites.
			        if(spinnerLeague.getSelectedItemPosition()==1)
			        {
			        	webViewLeague.loadUrl(ESPN_FANTASY_URL);
						saveSiteInDB(ESPN_FANTASY_URL);
			        }
			        else if(spinnerLeague.getSelectedItemPosition()==2)
			        {
			        	webViewLeague.loadUrl(YAHOO_FANTASY_URL);
			        	saveSiteInDB(YAHOO_FANTASY_URL);
			        }
			        else if(spinnerLeague.getSelectedItemPosition()==3)
			        {
			        	webViewLeague.loadUrl(MOCKGM_FANTASY_URL);
			        	saveSiteInDB(MOCKGM_FANTASY_URL);
			        }
			        else
			        {
			        		// The first prompt pick passes id 0, for which onCreateDialog returns
			        		// null, so no notice appears. Later prompt picks pass 1, 2, and so on,
			        		// and each shows the notice.
			        		showDialog(dialogCounter++);	      
			        }
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		try{
			loadLeagues();	
		}catch(Exception e){	e.printStackTrace();}

	}

	 @Override
	    protected Dialog onCreateDialog(int id, Bundle bundle) {
	        Dialog dialog = null;
	        // Only positive ids get a dialog; id 0 returns null.
	        if(id>0){
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("Notice");
		        builder.setMessage("You havn't selected a league");
		        builder.setCancelable(true);
	
		        dialog = builder.create();
	        }
	        return dialog;
	    }

	public void loadLeagues(){
		List<String> list = new ArrayList<String>();
		
		// The order here must match the position checks in onItemSelected; reordering sends picks
		// to the wrong site.
		list.add("Choose your league");
		list.add("ESPN");
		list.add("YAHOO!");
		list.add("Mock GM");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.item_spinner, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerLeague.setAdapter(dataAdapter);
	}


	public void showProgressDialog(Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Any earlier dialog is dismissed first, so the field holds at most one.
		progressDialog = ProgressDialog.show(context, "", "Loading...");
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void startActivity(Context context, Class<? extends Activity> activityClass) {
		try {
			showProgressDialog(context);
			Intent intent = new Intent(this, activityClass);
			Bundle b = new Bundle();
			// Marks the started screen as not first, the same key that SearchActivity.isFirst
			// reads.
			b.putBoolean("firstActivity", false);
			intent.putExtras(b);

			startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		hideProgressDialog();
	}

	public void switchActivity(Class<? extends Activity> newActivityClass) {
		startActivity(this, newActivityClass);
	}

	@Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and only leaves the screen when there
        // is none.
        if(webViewLeague.canGoBack() == true){
        	webViewLeague.goBack();
        } else {
        	super.onBackPressed();
        }
    }
	
	/**
	 * Empty hook: the menu button does nothing unless a subclass overrides this.
	 */
	protected void onMenuAction() {
	};


	public void showExitAppDialog(){

		new AlertDialog.Builder(this).setIcon(
				R.drawable.icon_question_mark).setTitle("Exit App")
				.setMessage(R.string.exitAppQuestion)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("No", null).show();
	}


	public void showGoToWebDialog(){
		new AlertDialog.Builder(this).setIcon(
				R.drawable.icon_news).setTitle("HoopsApp.example")
				.setMessage(R.string.go_to_web_question)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int whichButton) { 
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.hoopsapp.example/"));
						// Hands the site to an outside app through ACTION_VIEW.
						startActivity(browserIntent);
					}

				}).setNegativeButton("No", null).show();
	}

	public void saveSiteInDB(String siteURL) {
		// Deleting every row before the insert keeps the table at one row at most. The URL is
		// passed as a bound argument, not joined into the SQL.
		statsDB.delete(TABLE_SITE,null,null);
		statsDB.execSQL("INSERT INTO "+TABLE_SITE+" Values (?);", new Object[]{siteURL});
	}

	public void loadSiteFromDB() throws Exception{		
		statsDB= openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		statsDB.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_SITE+" (SITEURL TEXT);");
		// Reads every row and keeps the last. After saveSiteInDB that is the single stored URL; an
		// empty table leaves SAVED_URL as "".
		Cursor c = statsDB.rawQuery("SELECT * FROM "+TABLE_SITE, null);
		if(c != null){
			if(c.moveToFirst()){
				do {	
					SAVED_URL = c.getString(c.getColumnIndex("SITEURL"));
				} while(c.moveToNext());
			}
			c.close();
		}
	}
	/**
	 * Opens a fixed page through ACTION_VIEW with no confirmation dialog.
	 */
	public void openURLviaOutsource() {
		String url = "https://www.facebook.com/hoopsapp";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
