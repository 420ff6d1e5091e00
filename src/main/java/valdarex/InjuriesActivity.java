/*
 * Builds a table of injured players, one inflated row per injury, with a team logo and two lines
 * of text. Injuries is filled first, then flattened team by team into allInjuries, then turned
 * into the string array items. Rows read both collections by the same index. The class also holds
 * navigation helpers: a progress dialog is shown when another screen is started and is hidden
 * again in onResume. It also holds exit and web dialogs.
 */
package valdarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallelia.R;

import extras.SpecialTools;

import java.util.ArrayList;

import objects.Injuries;
import objects.Injury;

public class InjuriesActivity extends Activity{

	public ImageButton ibMenu;
	public TableLayout playersList;
	public Injuries injuries;
	/**
	 * Parallel to items: index i in both refers to the same injury. fillPlayerListRow depends on
	 * this, taking the logo from one and the text from the other.
	 */
	public ArrayList<Injury> allInjuries;
	public ViewStub vsCurrFrame;
	public SpecialTools specTools = new SpecialTools();
	private ProgressDialog progressDialog;
	public String[] items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_general);

		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource((R.layout.frame_injuries));
		vsCurrFrame.inflate();

		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		playersList = (TableLayout) findViewById(R.id.tblInjuries);
		injuries = new Injuries(); 
		allInjuries = new ArrayList<Injury>();
		items = new String[1];
		// This instance is never shown. showProgressDialog dismisses it and stores a new one.
		progressDialog = new ProgressDialog(this);
		// Both steps share one try. If loading throws, the table is never filled, so the one-slot
		// placeholder in items is not rendered; a toast tells that the list is missing or short.
		try {
			loadInjuriesToItems();
			fillPlayersList();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Injuries could not be loaded", Toast.LENGTH_LONG).show();
		}
		ibMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuAction();
			}
		});
	}


	/**
	 * Order matters: the source is filled, then flattened, then items is sized to match. For
	 * example, two teams with 2 and 1 injured players give allInjuries.size() 3 and three strings.
	 */
	public void loadInjuriesToItems() throws Exception{
		injuries.setAllInjuries();
		setAllInjuries(injuries);
		items = new String[allInjuries.size()];
		for(int i = 0 ; i < allInjuries.size();i++){		
			items[i] = allInjuries.get(i).toString();
		}
	}

	public void setAllInjuries(Injuries injuries){

		// A new list on each call keeps repeated calls from adding entries twice. Entries follow
		// team order, then each team's own order.
		allInjuries = new ArrayList<Injury>();
		for(int i = 0 ; i < injuries.teams.size();i++){
			allInjuries.addAll(injuries.teams.get(i).injuredPlayers);
		}
	}

	public void fillPlayersList() throws Exception {
		// The row count comes from items, which matches allInjuries in size once
		// loadInjuriesToItems has run.
		final int rowCount = items.length;
		Log.d("Fill Table", "rowCount = " + rowCount);
		for (int noRow = 0; noRow < rowCount; noRow++) {
			fillPlayerListRow(noRow);
		}
	}

	public void fillPlayerListRow(int noRow) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and not attached; addView at the end of this method places it in
		// the table.
		View fullRow = inflater.inflate(R.layout.row_injury, null,false);
		LinearLayout layout = (LinearLayout)fullRow.findViewById(R.id.completeLayout);
		int backColor;
		if(noRow % 2 == 0)
		{
			backColor = Color.WHITE;
		}
		else
		{
			backColor = Color.WHITE;
		}

		ImageView teamLogo = (ImageView)fullRow.findViewById(R.id.teamLogo);
		teamLogo.setBackgroundColor(backColor);
		// The logo comes from the team field of the injury at the same index as the text.
		teamLogo.setImageResource(convertTeamToLogo(allInjuries.get(noRow).team));
		
		// Splits at the first newline: "Name, G\nOut\nDay-to-day" gives "Name, G" and
		// "Out\nDay-to-day". A string with no newline makes indexOf return -1, so substring
		// throws. The exception reaches onCreate's catch, and the rows already added stay.
		String injuredPlayerString = items[noRow].substring(0,items[noRow].indexOf('\n'));
		String injuryDetailsString = items[noRow].substring(items[noRow].indexOf('\n') + 1);
		
		TextView injuredPlayer = (TextView)fullRow.findViewById(R.id.injuerdPlayer);
		// Every ", " becomes " | ", so "Name, G" shows as "Name | G".
		injuredPlayer.setText(injuredPlayerString.replace(", ", " | "));
		injuredPlayer.setTextColor(Color.BLACK);
		
		TextView injuryDetails = (TextView)fullRow.findViewById(R.id.injuryDetails);
		injuryDetails.setText(injuryDetailsString);
		injuryDetails.setTextColor(Color.BLACK);
		
		fullRow.setBackgroundColor(backColor);
		playersList.addView(fullRow);
	}


	/**
	 * Matches the full team name exactly, case included. Any other string keeps the general league
	 * logo. A null name throws at the first equals call.
	 */
	public int convertTeamToLogo(String teamName){
		int logo = R.drawable.nbalogo;

		if(teamName.equals("Atlanta Hawks")){
			logo = R.drawable.textlogo_atl;
		}
		else if(teamName.equals("Boston Celtics")){
			logo = R.drawable.textlogo_bos;
		}
		else if(teamName.equals("Brooklyn Nets")){
			logo = R.drawable.textlogo_bkn;
		}
		else if(teamName.equals("Charlotte Hornets")){
			logo = R.drawable.textlogo_cha;
		}
		else if(teamName.equals("Chicago Bulls")){
			logo = R.drawable.textlogo_chi;
		}
		else if(teamName.equals("Cleveland Cavaliers")){
			logo = R.drawable.textlogo_cle;
		}
		else if(teamName.equals("Dallas Mavericks")){
			logo = R.drawable.textlogo_dal;
		}
		else if(teamName.equals("Denver Nuggets")){
			logo = R.drawable.textlogo_den;
		}
		else if(teamName.equals("Detroit Pistons")){
			logo = R.drawable.textlogo_det;
		}
		else if(teamName.equals("Golden State Warriors")){
			logo = R.drawable.textlogo_gsw;
		}
		else if(teamName.equals("Houston Rockets")){
			logo = R.drawable.textlogo_hou;
		}
		else if(teamName.equals("Indiana Pacers")){
			logo = R.drawable.textlogo_ind;
		}
		else if(teamName.equals("Los Angeles Clippers")){
			logo = R.drawable.textlogo_lac;
		}
		else if(teamName.equals("Los Angeles Lakers")){
			logo = R.drawable.textlogo_lal;
		}
		else if(teamName.equals("Memphis Grizzlies")){
			logo = R.drawable.textlogo_mem;
		}
		else if(teamName.equals("Miami Heat")){
			logo = R.drawable.textlogo_mia;
		}
		else if(teamName.equals("Milwaukee Bucks")){
			logo = R.drawable.textlogo_mil;
		}
		else if(teamName.equals("Minnesota Timberwolves")){
			logo = R.drawable.textlogo_min;
		}
		else if(teamName.equals("New Orleans Pelicans")){
			logo = R.drawable.textlogo_nop;
		}
		else if(teamName.equals("New York Knicks")){
			logo = R.drawable.textlogo_nyk;
		}
		else if(teamName.equals("Oklahoma City Thunder")){
			logo = R.drawable.textlogo_okc;
		}
		else if(teamName.equals("Orlando Magic")){
			logo = R.drawable.textlogo_orl;
		}
		else if(teamName.equals("Philadelphia 76ers")){
			logo = R.drawable.textlogo_phi;
		}
		else if(teamName.equals("Phoenix Suns")){
			logo = R.drawable.textlogo_pho;
		}
		else if(teamName.equals("Portland Trail Blazers")){
			logo = R.drawable.textlogo_por;
		}
		else if(teamName.equals("Sacramento Kings")){
			logo = R.drawable.textlogo_sac;
		}
		else if(teamName.equals("San Antonio Spurs")){
			logo = R.drawable.textlogo_sas;
		}
		else if(teamName.equals("Toronto Raptors")){
			logo = R.drawable.textlogo_tor;
		}
		else if(teamName.equals("Utah Jazz")){
			logo = R.drawable.textlogo_uta;
		}
		else if(teamName.equals("Washington Wizards")){
			logo = R.drawable.textlogo_was;
		}

		return logo;

	}

	/**
	 * Any dialog already held is dismissed first, so the field tracks at most one.
	 */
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

	/**
	 * Marks the started screen with firstActivity=false, the key SearchActivity.isFirst reads, so
	 * that screen does not treat itself as the first one. The progress dialog stays up until
	 * onResume here hides it.
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass) {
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
		// Hides the dialog left open by startActivity when the user comes back to this screen.
		hideProgressDialog();
	}

	public void switchActivity(Class<? extends Activity> newActivityClass) {
		startActivity(this, newActivityClass);
	}

	/**
	 * Empty hook: the menu button does nothing unless a subclass overrides this.
	 */
	protected void onMenuAction() {
	};


	public void showExitAppDialog(){

		// Yes finishes only this activity; the null listener on No just closes the dialog.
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
						// Opens the site through ACTION_VIEW, which hands it to an outside app,
						// not an in-app view.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.hoopsapp.example/"));
						startActivity(browserIntent);
					}

				}).setNegativeButton("No", null).show();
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
