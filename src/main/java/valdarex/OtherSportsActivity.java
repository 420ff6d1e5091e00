/*
 * Shows a paged feed of short sports reports for a league chosen from a spinner, with Refresh,
 * Load More and Back to Top buttons and some dialog and navigation helpers. The click and
 * selection handlers set the shared paging fields START_INDEX_TW, TO_REFRESH, CURR_ACTION and
 * LOADING_MSG, then start a LoadingSpinnerAsync. That task appends the fetched page to
 * loadedTweets on a background thread and then redraws on the UI thread. fillTweets draws only
 * rows from START_INDEX_TW onward. A refresh first empties the table, while an older-page load
 * keeps the rows already drawn.
 */
package valdarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelia.R;

import extras.RemoteDataBase;
import extras.SpecialTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import objects.Tweet;

public class OtherSportsActivity extends Activity {
	
	
	/**
	 * REFRESH makes the next draw replace the table and scroll to the top; OLDER appends rows
	 * below those already shown.
	 */
	public enum ActionType{ OLDER, REFRESH	}
	
	//Views+Containters
	public ScrollView svTweeter;
	public ViewStub vsCurrFrame;
	public TableLayout tblTweets;
	public Spinner spinnerSports;
	public ImageButton ibMenu, ibLoadMore, ibTweeterRefresh, ibBackToTop;
	
	//Tools
	public SpecialTools specTools = new SpecialTools();
	
	//General
	protected int START_INDEX_TW = 0, TABLE_SIZE_TW = 10;
	/**
	 * LOADING_MSG is built once from the initial LEAGUE_NAME, so it reads "NFL" until a handler
	 * rebuilds it.
	 */
	public String LEAGUE_NAME = "NFL", LOADING_MSG = "Loading " + LEAGUE_NAME  + " reports... Just a sec" ;
	/**
	 * Read by onPostExecute to choose between clearing the table and appending to it.
	 */
	public ActionType CURR_ACTION = ActionType.OLDER;
	
	//Other
	public int dialogCounter;
	/**
	 * Holds every report fetched for the current league in display order, so list index i is also
	 * the row drawn for it.
	 */
	public ArrayList<Tweet> loadedTweets = new ArrayList<Tweet>();
	public RemoteDataBase rDB = new RemoteDataBase();
	/**
	 * Passed straight to rDB.getTweets on the next fetch; true for a league change or Refresh,
	 * false for Load More.
	 */
	public boolean TO_REFRESH = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frame_general);
		
		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource(R.layout.frame_othersports);
		// The frame_othersports layout must be inflated into the stub before the findViewById
		// calls below, or they would not find the feed views.
		vsCurrFrame.inflate();
		
		//Views
		spinnerSports = (Spinner) findViewById(R.id.spinnerLeague);	
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		tblTweets = (TableLayout) findViewById(R.id.tblTweets);	
		ibLoadMore = (ImageButton) findViewById(R.id.ibLoadMore);
		ibBackToTop = (ImageButton) findViewById(R.id.ibBackToTop);
		ibTweeterRefresh = (ImageButton) findViewById(R.id.ibTweeterRefresh);
		svTweeter = (ScrollView) findViewById(R.id.svTweeter);
		//Other
		dialogCounter = 0;
		// This dialog is never shown itself; showProgressDialog and hideProgressDialog dismiss it
		// and replace or clear the field.
		progressDialog = new ProgressDialog(this);
		
		/////ACTION LISTENERS
		ibMenu.setOnClickListener(new OnClickListener() { public void onClick(View v) { onMenuAction();}});
		// A MULTIPLY filter with dark gray darkens the spinner's default background instead of
		// replacing it.
		spinnerSports.getBackground().setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
	
		spinnerSports.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			     public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			     {
			    	 // A new league resets paging the same way Refresh does, and loads its first page;
			    	 // the first selection, made when loadLeagues sets the adapter, is the initial load.
			    	 // LOADING_MSG is rebuilt here because its field initializer used LEAGUE_NAME only
			    	 // once.
			    	 LEAGUE_NAME = spinnerSports.getSelectedItem().toString();
			    	 {	 
				    	 START_INDEX_TW = 0;
				    	 LOADING_MSG = "Loading "+ LEAGUE_NAME +" reports... Just a sec";
				    	 TO_REFRESH = true;
				    	 CURR_ACTION = ActionType.REFRESH;
				    	 loadedTweets.clear();
			    	 }
			    	 new LoadingSpinnerAsync().execute("");
			     }
			    
			     @Override
			     public void onNothingSelected(AdapterView<?> arg0) {}
		});
			
		// Setting the adapter causes the first item selection, which starts the initial NFL load;
		// an exception here is only logged, so the activity still opens.
		try { loadLeagues(); }catch(Exception e) { e.printStackTrace();}

		//Top of Feed
		ibBackToTop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				svTweeter.smoothScrollTo(0, 0);	
			}
		});
		
		//REFRESH
		ibTweeterRefresh.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View v) 
			{
				try{
						
					// Paging restarts at index 0 and the list is emptied, so the new fetch fills
					// loadedTweets from the start.
					START_INDEX_TW = 0;
					LOADING_MSG = "Refreshing reports... Just a sec";
					loadedTweets.clear();
					TO_REFRESH = true;
					CURR_ACTION = ActionType.REFRESH;
					new LoadingSpinnerAsync().execute("");
					
				}catch(Exception e) { 
					e.printStackTrace();
				}
				
			}
		});
		
		//LOAD MORE
		ibLoadMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				try{	
					
					// With TABLE_SIZE_TW of 10, the first press moves the index from 0 to 10, so
					// fillTweets later draws only list entries 10 onward below the rows already
					// shown.
					START_INDEX_TW += TABLE_SIZE_TW;
					LOADING_MSG = "Loading older reports... Just a sec";
					TO_REFRESH = false;
					CURR_ACTION = ActionType.OLDER;
					new LoadingSpinnerAsync().execute("");
					
				}catch(Exception e){ e.printStackTrace(); }	
			}			
		});		
	}
	
	@Override
    protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
        // Any positive id produces the no-league notice; an id of 0 or below returns null.
        if(id > 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Notice");
            builder.setMessage("You havn't selected a league");
            builder.setCancelable(true);
            dialog = builder.create();
        }
        return dialog;
    }

	
	/**
	 * The three entries are fixed, and their text is what becomes LEAGUE_NAME when selected.
	 */
	public void loadLeagues() {
		// Spinner Drop down elements
		List<String> list = new ArrayList<String>();
		list.add("NFL");
		list.add("MLB");
		list.add("NHL");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter;
				dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
		
		// attaching data adapter to spinner
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSports.setAdapter(dataAdapter);
	}
	
	private ProgressDialog progressDialog;

	public void showProgressDialog(Context context) { 
		// Dismissing any earlier dialog first keeps at most one progress dialog referenced by this
		// field.
		if (progressDialog != null) {
			progressDialog.dismiss(); progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", "Loading..."); 			
	}
	
	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/*GENERAL*/
	public void startActivity(Context context,Class<? extends Activity> activityClass) {
		try {
			
			showProgressDialog(context);
			Intent intent = new Intent(this, activityClass);
			Bundle b = new Bundle();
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
	 
		// Clears a progress dialog left by startActivity(Context, Class) when the user returns
		// here.
		hideProgressDialog();
	
	}
	
	public void switchActivity(Class<? extends Activity> activityClass) {
		startActivity(this, activityClass);
	}

	/**
	 * Empty here, so the menu button does nothing unless a subclass overrides this.
	 */
	protected void onMenuAction() { }	
	public void showExitAppDialog()
	{
		new AlertDialog.Builder(this)   
		    //set icon       
		    .setIcon(R.drawable.icon_question_mark)
		    //set title 
		    .setTitle("Exit App")
		    //set message 
		    .setMessage(R.string.exitAppQuestion) 
		    //set positive button       
		    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {   
		                // Yes closes this activity; the No button's null listener only dismisses
		                // the dialog.
		                public void onClick(DialogInterface dialogInterface, int i) {      
		                  //set what would happen when positive button is clicked    
		                    finish();   
		                } 
		    }) 
		    //set negative button       
		    .setNegativeButton("No", null)  
		    .show();// show message dialog
	}
	
	public void showGoToWebDialog()
	{
		new AlertDialog.Builder(this)   
		    //set icon       
		    .setIcon(R.drawable.icon_news)
		    //set title 
		    .setTitle("SportsApp.example")
		    //set message 
		    .setMessage(R.string.go_to_web_question) 
		    //set positive button       
		    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {   
		                // Yes hands a fixed web address to whatever app handles ACTION_VIEW for
		                // it.
		                public void onClick(DialogInterface dialogInterface, int i) {      
		                  //set what would happen when positive button is clicked    
		                	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sportsapp.example/"));
		                	startActivity(browserIntent);
		                } 
		    }) 
		    //set negative button       
		    .setNegativeButton("No", null)
		    .show();// show message dialog
	}
	
	/**
	 * Opens a fixed external page through an ACTION_VIEW intent, so the system picks the app that
	 * shows it.
	 */
	public void openURLviaOutsource(){
		String url = "https://www.facebook.com/sportsapp";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	
	//Print the news in tweeter format
	
	public void fillTweets()throws Exception {
		
			// Starting at START_INDEX_TW skips rows already in the table. After Load More with 10
			// fetched, i runs 10 to 19; after a refresh it starts at 0 in an emptied table.
			for(int i = START_INDEX_TW; i < loadedTweets.size(); i++){
			// Create a new row to be added.

			fillTweetRow(i);
		}
		
	}
	
	/**
	 * Fetches the next page on a background thread and draws the new rows on the UI thread. The
	 * league spinner, Refresh and Load More each set the fields that a run reads, then start one.
	 */
	private class LoadingSpinnerAsync extends AsyncTask<String, Void, String> {
		
        @Override
        protected String doInBackground(String... params) {

        	// publishProgress makes onProgressUpdate show the loading toast on the UI thread,
        	// since this method runs off it.
        	publishProgress();
        	
    		try {
    			// A failed fetch is only logged and leaves loadedTweets unchanged; onPostExecute
    			// still runs and draws whatever rows lie past START_INDEX_TW.
    			loadedTweets.addAll(rDB.getTweets(LEAGUE_NAME, START_INDEX_TW, TABLE_SIZE_TW, TO_REFRESH));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}       
            
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
        	try 
        	{
        		// Clearing the old rows before fillTweets stops a refresh or league change from
        		// stacking a second copy of the feed under the first.
        		if( CURR_ACTION == ActionType.REFRESH)
        			tblTweets.removeAllViews();
        		fillTweets();        		
        		// Only a refresh returns to the top; loading older reports keeps the scroll
        		// position so the user stays near the new rows.
        		if( CURR_ACTION == ActionType.REFRESH)
        			svTweeter.smoothScrollTo(0, 0);	
        		
			} 
        	catch (Exception e) 
			{
				e.printStackTrace();
			}
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {
    	
			// Uses whichever message the triggering handler set just before starting this task.
			Toast toast = Toast.makeText(OtherSportsActivity.this, LOADING_MSG, Toast.LENGTH_LONG);
			toast.show();
        }
    }
	
	protected void showWebDialog(String title,String url) {

	    AlertDialog.Builder alert  = new AlertDialog.Builder(this);

	    alert.setTitle(title);



	    WebView wv = new WebView(this);

	    wv.loadUrl(url);
	    // Returning true after loading the link in the same WebView keeps followed links inside
	    // the dialog rather than passing them to another app.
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
	
	public void fillTweetRow(final int noRow) throws IOException{

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and attached by the addView call at the end, so each call adds
		// exactly one row to tblTweets.
		View fullRow = inflater.inflate(R.layout.row_tweet, null, false);

		 
		int backColor;
		if(noRow % 2 == 0 )
		{
			backColor = Color.WHITE;
		}
	
		else
		{
			backColor = Color.WHITE;
		}
		
		//Tweet Text
		TextView tvTweetText = (TextView) fullRow.findViewById( R.id.tvTweetText);
		tvTweetText.setText(loadedTweets.get(noRow).getHeadline());
			
		ImageView ivTweetType = (ImageView) fullRow.findViewById( R.id.ivTweetThumbnail); 
		// decideTweetType returns a drawable resource id chosen from the headline text, which is
		// used directly as the thumbnail image.
		int tweetType = specTools.decideTweetType(loadedTweets.get(noRow).getHeadline());
		ivTweetType.setImageResource(tweetType);
	
		//Full Date
		TextView  tvFullDate = (TextView) fullRow.findViewById( R.id.tvTweetFullDate);
		// The date line reads as the full date, " | ", then the source, for example "date |
		// source".
		tvFullDate.setText(loadedTweets.get(noRow).getFullDate()+" | "+loadedTweets.get(noRow).getSrc());
		
		// Only tweets with a non-empty link make the date line clickable. The click handler keeps
		// the row's own tweet, since Refresh empties loadedTweets before the new rows are drawn.
		final Tweet tweet = loadedTweets.get(noRow);
		if( !tweet.getLinkURL().equals(""))
		{
			tvFullDate.setOnClickListener( new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    // The source text becomes the web dialog's title and the link becomes the page
				    // it loads.
				    showWebDialog(tweet.getSrc(), tweet.getLinkURL());
				}
			});
		}
		
		fullRow.setBackgroundColor(backColor);
		tblTweets.addView(fullRow);
	}	
}
