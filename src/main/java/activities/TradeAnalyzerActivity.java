/*
 * Lets the user build a two-sided trade from autocomplete picks, sends the player ids, five
 * periods and the chosen stat categories to the remote database for scoring, and shows the result
 * on the second page of a view flipper. onCreate starts a background task for suggestions that,
 * when done, starts a second task rebuilding both player lists from the local give and get tables.
 * Every add, remove, switch or clear keeps those tables in step with the in-memory lists.
 * Seventeen stat flags are read from and saved to a local settings table and drive both the
 * request and the result grid.
 */
package activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jallelia.R;

import java.io.File;
import java.util.ArrayList;

import objects.AnalyzerInput;
import objects.AnalyzerOutput;
import objects.Category;
import objects.Player;

@SuppressLint("NewApi")
public class TradeAnalyzerActivity extends GeneralActivity {
	/**
	 * Dialog texts; CONTENT_PARTOFTRADE is shown after the player's name with a space between.
	 */
	public final String TITLE_NOTICE = "Notice";
	public final String CONTENT_PARTOFTRADE = "is already include in the trade.";
	public final String CONTENT_FILLBOTHSIDES = "Please fill both sides of the trade";
	public final String CONTENT_NOANALYSIS = "The trade could not be analyzed";
	public final String TITLE_STATSPREFS = "Stats Settings";

	/**
	 * The two flipper pages: player selection first, analysis result second.
	 */
	public static enum Format {
		SELECTION, RESULT
	}

	/**
	 * Must match the page the flipper shows, since flipFormat and onBackPressed pick the animation
	 * direction and showNext or showPrevious from it.
	 */
	public Format selectedFormat = Format.SELECTION;

	/**
	 * Autocomplete entries, replaced by the background task; the item-click handlers expect text
	 * with the name before the first comma and the id after ">>".
	 */
	public ArrayList<String> allNamesAndTeams = new ArrayList<String>();
	/**
	 * Each side holds (id, name) pairs, in the same order as the rows of its table, which the row
	 * remove handler relies on.
	 */
	public ArrayList<Pair<String, String>> givePlayers = new ArrayList<Pair<String, String>>();
	public ArrayList<Pair<String, String>> getPlayers = new ArrayList<Pair<String, String>>();
	public AnalyzerInput analyzerInput = new AnalyzerInput();
	/**
	 * One entry per period, in the order generatePeriods sends them: index 0 drives the score and
	 * grid, indexes 0 to 4 feed the graph.
	 */
	public ArrayList<AnalyzerOutput> analyzerOutput = new ArrayList<AnalyzerOutput>();
	/**
	 * Defaults match the row setDefaultStatsPrefs writes; loadStatsPrefsFromDB overwrites them,
	 * and the dialog changes them only on Save.
	 */
	public boolean boolPTS = true, boolOREBS = false, boolDREBS = false, boolREBS = true, boolASTS = true,
			boolSTLS = true, boolBLKS = true, boolTOV = false, boolTPM = true, boolTPA = false, boolTPPCT = false,
			boolFGM = false, boolFGA = false, boolFGPCT = true, boolFTM = false, boolFTA = false, boolFTPCT = true;

	/**
	 * Bound afresh each time showStatsPrefsDialog opens, so they are only valid while or after a
	 * dialog has been shown.
	 */
	public CheckBox cbPTS, cbOREB, cbDREB, cbTREB, cbAST, cbSTL, cbBLK, cbTOV, cb3PM, cb3PA, cb3PPCT, cbFGM, cbFGA,
			cbFGPCT, cbFTM, cbFTA, cbFTPCT;

	public TableLayout tblGivePlayers, tblGetPlayers,
			tblTradeAnalyzed;

	public TextView tvAnalyze, tvGivePlayers, tvGetPlayers, tvTradeStatus;
	public LinearLayout loTradeStatus;
	public ImageView ivSwitch, ivClearTrade, ivShareViaTwitter, ivShareViaWhatsApp, ivShareViaFacebook;
	public WebView wvTradeGraph;

	public AutoCompleteTextView etGet, etGive;
	public ViewFlipper vfTradeFormat;

	/**
	 * The stub is inflated and views looked up before any listener is set, since every listener
	 * below uses fields initXML fills.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_general);

		vsCurrFrame = (ViewStub) findViewById(R.id.loCurrFrame);
		vsCurrFrame.setLayoutResource(R.layout.frame_trade_analyzer3);
		vsCurrFrame.inflate();
		initXML();
		initSuper();

		// The suggestion task runs in the background while the preferences load on the main
		// thread; the saved players are loaded only after suggestions arrive, by the task chain.
		try {
			new AutoCompleteDataLoadingAsync().execute();
			loadStatsPrefsFromDB();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ivSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showStatsPrefsDialog();
			}
		});

		// Empties both lists, redraws the now empty tables, then empties both local tables, so a
		// restart shows no players.
		ivClearTrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				givePlayers.clear();
				getPlayers.clear();
				try {
					fillPlayersList();
					truncateTableFromLocalDataBase(getString(R.string.TABLE_ANALYZER) + "Give");
					truncateTableFromLocalDataBase(getString(R.string.TABLE_ANALYZER) + "Get");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tvAnalyze.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				analyzeTrade(v);

			}
		});

		// Swaps the sides: the copy keeps the old give pairs while givePlayers takes the get list
		// object.
		ivSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<Pair<String, String>> tmp = new ArrayList<Pair<String, String>>();
				tmp.addAll(givePlayers);
				givePlayers = getPlayers;
				getPlayers = tmp;
				try {
					// Both local tables are rewritten from scratch so each table's ids match its
					// new side.
					truncateTableFromLocalDataBase(getString(R.string.TABLE_ANALYZER) + "Give");
					String tmpId;
					for (int i = 0; i < givePlayers.size(); i++) {
						tmpId = givePlayers.get(i).first;
						savePlayerInLocalDataBase(tmpId, getString(R.string.TABLE_ANALYZER) + "Give");
					}
					truncateTableFromLocalDataBase(getString(R.string.TABLE_ANALYZER) + "Get");
					for (int i = 0; i < getPlayers.size(); i++) {
						tmpId = getPlayers.get(i).first;
						savePlayerInLocalDataBase(tmpId, getString(R.string.TABLE_ANALYZER) + "Get");
					}
					// Redrawing after the swap matters: each row's remove handler holds the list
					// it was built with, so old rows would edit the wrong side.
					fillPlayersList();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Runs when a suggestion is picked; the text is already the full entry at that point.
		etGive.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
				String selectedItemFromAutocomplete = etGive.getText().toString();

				try {
					// Worked example: "A B, TEAM>>123" gives id "123" and name "A B". Text with no
					// comma makes substring throw, and the catch only prints the trace, leaving
					// both sides unchanged.
					String seperatorSign = ">>";
					String selectedPlayerId = selectedItemFromAutocomplete
							.substring(selectedItemFromAutocomplete.indexOf(seperatorSign) + seperatorSign.length());
					seperatorSign = ",";
					String selectedPlayerName = selectedItemFromAutocomplete.substring(0,
							selectedItemFromAutocomplete.indexOf(seperatorSign));
					// A player may appear once in the whole trade, so the id is checked against
					// both sides, not only this one.
					if (!isContainsKey(givePlayers, selectedPlayerId) && !isContainsKey(getPlayers, selectedPlayerId)) {
						givePlayers.add(new Pair<String, String>(selectedPlayerId, selectedPlayerName));
						etGive.setText("");
						// The id is stored before the redraw so the local table and the list hold
						// the same players.
						savePlayerInLocalDataBase(selectedPlayerId, getString(R.string.TABLE_ANALYZER) + "Give");
						fillPlayersList();
					} else {
						showMessageDialog(TITLE_NOTICE, selectedPlayerName + " " + CONTENT_PARTOFTRADE);
						etGive.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Same as the give handler, but the pick goes to the get side and its local table.
		etGet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
				String selectedItemFromAutocomplete = etGet.getText().toString();

				try {
					String seperatorSign = ">>";
					String selectedPlayerId = selectedItemFromAutocomplete
							.substring(selectedItemFromAutocomplete.indexOf(seperatorSign) + seperatorSign.length());
					seperatorSign = ",";
					String selectedPlayerName = selectedItemFromAutocomplete.substring(0,
							selectedItemFromAutocomplete.indexOf(seperatorSign));
					if (!isContainsKey(givePlayers, selectedPlayerId) && !isContainsKey(getPlayers, selectedPlayerId)) {
						getPlayers.add(new Pair<String, String>(selectedPlayerId, selectedPlayerName));
						etGet.setText("");
						savePlayerInLocalDataBase(selectedPlayerId, getString(R.string.TABLE_ANALYZER) + "Get");
						fillPlayersList();
					} else {
						showMessageDialog(TITLE_NOTICE, selectedPlayerName + " " + CONTENT_PARTOFTRADE);
						etGet.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Finds the selection-page views; result-page views are found later in fillAnalyzedData, each
	 * time an analysis runs.
	 */
	private void initXML() {
		etGet = (AutoCompleteTextView) findViewById(R.id.etSearchFieldGet);
		etGive = (AutoCompleteTextView) findViewById(R.id.etSearchFieldGive);
		vfTradeFormat = (ViewFlipper) findViewById(R.id.vfTradeFormat);
		tblGetPlayers = (TableLayout) findViewById(R.id.tblGetPlayers);
		tblGivePlayers = (TableLayout) findViewById(R.id.tblGivePlayers);
		tvAnalyze = (TextView) findViewById(R.id.tvAnalyze);
		ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
		ivClearTrade = (ImageView) findViewById(R.id.ivClearTrade);
	}

	/**
	 * Needs at least one player on each side; the flipper moves to the result page only when the
	 * analysis succeeds.
	 */
	public void analyzeTrade(View v) {
		if (givePlayers.isEmpty() || getPlayers.isEmpty()) {
			showMessageDialog(TITLE_NOTICE, CONTENT_FILLBOTHSIDES);
		} else if (fillAnalyzedData()) {
			flipFormat();
		}
	}

	/**
	 * Rebuilds both tables from the lists in list order, which keeps table child index equal to
	 * list index.
	 */
	public void fillPlayersList() throws Exception {
		// handle give
		tblGivePlayers.removeAllViews();
		for (int i = 0; i < givePlayers.size(); i++) {
			fillPlayerListRow(i, "Give");
		}
		// handle get
		tblGetPlayers.removeAllViews();
		for (int i = 0; i < getPlayers.size(); i++) {
			fillPlayerListRow(i, "Get");
		}

	}

	/**
	 * Builds one row for entry noRow of the chosen side and appends it to that side's table.
	 */
	public void fillPlayerListRow(final int noRow, final String giveOrGet) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow;
		TableLayout table;
		final ArrayList<Pair<String, String>> list;
		// The give side is chosen only when giveOrGet is the same interned "Give" literal that
		// fillPlayersList passes; any other value selects the get side.
		if (giveOrGet == "Give") {
			list = givePlayers;
			table = tblGivePlayers;
			fullRow = inflater.inflate(R.layout.row_trade_analyzer_player_give, null, false);
		} else {
			list = getPlayers;
			table = tblGetPlayers;
			fullRow = inflater.inflate(R.layout.row_trade_analyzer_player_get, null, false);
		}
		ImageView ivRemovePlayer = (ImageView) fullRow.findViewById(R.id.ivRemovePlayer);
		final TableLayout layout = table;
		final View row = fullRow;
		ivRemovePlayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// the row's position shifts when earlier rows are removed
					int currentRow = layout.indexOfChild(row);
					// The view is removed first, then list.get reads the id before list.remove
					// drops it; removing from the list first would delete a different player's id.
					layout.removeViewAt(currentRow);
					removePlayerFromLocalDataBase(list.get(currentRow).first,
							getString(R.string.TABLE_ANALYZER) + giveOrGet);
					list.remove(currentRow);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		TextView tvPlayerName = (TextView) fullRow.findViewById(R.id.tvPlayerName);
		// Only the displayed name is shortened; the full name stays in the pair.
		tvPlayerName.setText(specialTools.toShortName(list.get(noRow).second));
		final String finalCurrPlayerId = list.get(noRow).first;
		// Opens the player's profile: PLAYER_ID is set before the switch so the next screen can
		// read it.
		fullRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PLAYER_ID = finalCurrPlayerId;
				switchActivity(PlayerProfileActivity.class);

			}
		});
		table.addView(fullRow);

	}

	/**
	 * Shows the category dialog with boxes set from the flags; presets and check or clear all only
	 * change boxes, and nothing reaches the flags or database until Save.
	 */
	public void showStatsPrefsDialog() {
		final Dialog mdialog = new Dialog(this);
		mdialog.setContentView(R.layout.dialog_stats_pref);
		mdialog.setTitle(TITLE_STATSPREFS);
		ImageView ivCheckAll = (ImageView) mdialog.findViewById(R.id.ivCheckAll);
		ImageView ivClearAll = (ImageView) mdialog.findViewById(R.id.ivClearAll);
		TextView tv8Cat = (TextView) mdialog.findViewById(R.id.tv8Cat);
		TextView tv9Cat = (TextView) mdialog.findViewById(R.id.tv9Cat);
		Button btnSaveStatsPrefs = (Button) mdialog.findViewById(R.id.btnSave);
		Button btnCancelStatsPrefs = (Button) mdialog.findViewById(R.id.btnCancel);

		cbPTS = (CheckBox) mdialog.findViewById(R.id.cbPTS);
		cbOREB = (CheckBox) mdialog.findViewById(R.id.cbOREB);
		cbDREB = (CheckBox) mdialog.findViewById(R.id.cbDREB);
		cbTREB = (CheckBox) mdialog.findViewById(R.id.cbTREB);
		cbAST = (CheckBox) mdialog.findViewById(R.id.cbAST);
		cbSTL = (CheckBox) mdialog.findViewById(R.id.cbSTL);
		cbBLK = (CheckBox) mdialog.findViewById(R.id.cbBLK);
		cbTOV = (CheckBox) mdialog.findViewById(R.id.cbTO);
		cb3PM = (CheckBox) mdialog.findViewById(R.id.cb3PM);
		cb3PA = (CheckBox) mdialog.findViewById(R.id.cb3PA);
		cb3PPCT = (CheckBox) mdialog.findViewById(R.id.cb3PPCT);
		cbFGM = (CheckBox) mdialog.findViewById(R.id.cbFGM);
		cbFGA = (CheckBox) mdialog.findViewById(R.id.cbFGA);
		cbFGPCT = (CheckBox) mdialog.findViewById(R.id.cbFGPCT);
		cbFTM = (CheckBox) mdialog.findViewById(R.id.cbFTM);
		cbFTA = (CheckBox) mdialog.findViewById(R.id.cbFTA);
		cbFTPCT = (CheckBox) mdialog.findViewById(R.id.cbFTPCT);

		// Copies the current flags into the freshly found boxes, so the dialog starts from the
		// saved choice.
		syncViewsWithObjects();

		ivCheckAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cbPTS.setChecked(true);
				cbOREB.setChecked(true);
				cbDREB.setChecked(true);
				cbTREB.setChecked(true);
				cbAST.setChecked(true);
				cbSTL.setChecked(true);
				cbBLK.setChecked(true);
				cbTOV.setChecked(true);
				cb3PM.setChecked(true);
				cb3PA.setChecked(true);
				cb3PPCT.setChecked(true);
				cbFGM.setChecked(true);
				cbFGA.setChecked(true);
				cbFGPCT.setChecked(true);
				cbFTM.setChecked(true);
				cbFTA.setChecked(true);
				cbFTPCT.setChecked(true);

			}
		});
		ivClearAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cbPTS.setChecked(false);
				cbOREB.setChecked(false);
				cbDREB.setChecked(false);
				cbTREB.setChecked(false);
				cbAST.setChecked(false);
				cbSTL.setChecked(false);
				cbBLK.setChecked(false);
				cbTOV.setChecked(false);
				cb3PM.setChecked(false);
				cb3PA.setChecked(false);
				cb3PPCT.setChecked(false);
				cbFGM.setChecked(false);
				cbFGA.setChecked(false);
				cbFGPCT.setChecked(false);
				cbFTM.setChecked(false);
				cbFTA.setChecked(false);
				cbFTPCT.setChecked(false);
			}
		});
		// Preset of eight boxes, the same set as the defaults; the nine-category preset below
		// differs only by also checking TOV.
		tv8Cat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cbPTS.setChecked(true);
				cbOREB.setChecked(false);
				cbDREB.setChecked(false);
				cbTREB.setChecked(true);
				cbAST.setChecked(true);
				cbSTL.setChecked(true);
				cbBLK.setChecked(true);
				cbTOV.setChecked(false);
				cb3PM.setChecked(true);
				cb3PA.setChecked(false);
				cb3PPCT.setChecked(false);
				cbFGM.setChecked(false);
				cbFGA.setChecked(false);
				cbFGPCT.setChecked(true);
				cbFTM.setChecked(false);
				cbFTA.setChecked(false);
				cbFTPCT.setChecked(true);
			}
		});
		tv9Cat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cbPTS.setChecked(true);
				cbOREB.setChecked(false);
				cbDREB.setChecked(false);
				cbTREB.setChecked(true);
				cbAST.setChecked(true);
				cbSTL.setChecked(true);
				cbBLK.setChecked(true);
				cbTOV.setChecked(true);
				cb3PM.setChecked(true);
				cb3PA.setChecked(false);
				cb3PPCT.setChecked(false);
				cbFGM.setChecked(false);
				cbFGA.setChecked(false);
				cbFGPCT.setChecked(true);
				cbFTM.setChecked(false);
				cbFTA.setChecked(false);
				cbFTPCT.setChecked(true);
			}
		});
		// The flags are updated from the boxes before saving, because savePrefsInDB reads the
		// flags, not the boxes.
		btnSaveStatsPrefs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				syncObjectsWithViews();
				savePrefsInDB();

				mdialog.dismiss();
			}
		});
		// Closes without touching flags or database, so box changes are dropped.
		btnCancelStatsPrefs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mdialog.dismiss();
			}
		});

		mdialog.show();

	}

	/**
	 * Returns false, after a notice, when the analysis fails; the result page then stays hidden.
	 */
	public boolean fillAnalyzedData() {
		// These views belong to the result page, so they are looked up on each analysis.
		tblTradeAnalyzed = (TableLayout) findViewById(R.id.analyzedStatsTable);
		tvGivePlayers = (TextView) findViewById(R.id.giveTV);
		tvGetPlayers = (TextView) findViewById(R.id.getTV);
		loTradeStatus = (LinearLayout) findViewById(R.id.loTradeStatus);
		tvTradeStatus = (TextView) findViewById(R.id.tvTradeStatus);
		ivShareViaWhatsApp = (ImageView) findViewById(R.id.ivShareViaWhatsapp);
		ivShareViaFacebook = (ImageView) findViewById(R.id.ivShareViaFacebook);
		ivShareViaTwitter = (ImageView) findViewById(R.id.ivShareViaTwitter);
		wvTradeGraph = (WebView) findViewById(R.id.wvTradeGraph);
		// Any failure in the request or drawing lands here: a notice is shown and false keeps the
		// flipper on the selection page.
		try {
			analyzeStats();
		} catch (Exception e1) {
			e1.printStackTrace();
			showMessageDialog(TITLE_NOTICE, CONTENT_NOANALYSIS);
			return false;
		}

		// Each share button captures the content view as an image, stores it under one fixed file
		// name, and passes it with a package name and label to shareFileViaThirdParty; listeners
		// are set again after each successful analysis.
		ivShareViaWhatsApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
				String fileName = "TradeAnalyze.bmp";
				File file = store(getActivityScreenShot(rootView), fileName);
				shareFileViaThirdParty(file, "com.whatsapp", "WhatsApp");
			}
		});
		ivShareViaFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
				String fileName = "TradeAnalyze.bmp";
				File file = store(getActivityScreenShot(rootView), fileName);
				shareFileViaThirdParty(file, "com.facebook.katana", "Facebook");
			}
		});

		ivShareViaTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
				String fileName = "TradeAnalyze.bmp";
				File file = store(getActivityScreenShot(rootView), fileName);
				shareFileViaThirdParty(file, "com.twitter.android", "Twitter");

			}
		});
		return true;
	}

	/**
	 * Requests the analysis, colours the status bar by score, fills both name lines, builds the
	 * grid from the enabled categories, then loads the graph.
	 */
	private void analyzeStats() throws Exception {
		analyzerInput = generateAnalyzerInputPackage();
		analyzerOutput = remoteDataBase.analyzeTrade(analyzerInput);
		// The first output is the current-season result, as generatePeriods lists that period
		// first.
		AnalyzerOutput defaultAnalyzerOutput = analyzerOutput.get(0);
		// Even colours are the default; scores of at least 5 or at most -5 override them, so 4
		// stays even, 5 is positive and -5 negative.
		tvTradeStatus.setTextColor(specialTools.COLOR_EVEN_TEXT);
		loTradeStatus.setBackgroundColor(specialTools.COLOR_EVEN);
		if (defaultAnalyzerOutput.getTotalScore() >= 5) {
			tvTradeStatus.setTextColor(specialTools.COLOR_POSITIVE_TEXT);
			loTradeStatus.setBackgroundColor(specialTools.COLOR_POSITIVE);
		} else if (defaultAnalyzerOutput.getTotalScore() <= -5) {
			tvTradeStatus.setTextColor(specialTools.COLOR_NEGATIVE_TEXT);
			loTradeStatus.setBackgroundColor(specialTools.COLOR_NEGATIVE);
		}
		// The list text has its brackets cut: names A and B give "[A, B]", shown as "A, B".
		tvGivePlayers.setText(generateShortNames(givePlayers).toString().substring(1,
				generateShortNames(givePlayers).toString().length() - 1));
		tvGetPlayers.setText(generateShortNames(getPlayers).toString().substring(1,
				generateShortNames(getPlayers).toString().length() - 1));
		// Only positive scores get a plus sign: 7 shows "+7%", 0 shows "0%" and -3 shows "-3%".
		String totalScore = analyzerOutput.get(0).getTotalScore() + "%";
		if (analyzerOutput.get(0).getTotalScore() > 0) {
			totalScore = "+" + totalScore;
		}
		tvTradeStatus.setTypeface(fontDigits);
		tvTradeStatus.setText("Trade Score: " + totalScore);
		// Display order is fixed by this chain, with REB before OREB and DREB; the three
		// percentage categories add a percent sign to their text.
		ArrayList<Category> displayCategories = new ArrayList<Category>();
		if (boolPTS) {
			displayCategories.add(new Category("PTS", defaultAnalyzerOutput.getPTS(), defaultAnalyzerOutput.getPTS()
					+ ""));
		}
		if (boolREBS) {
			displayCategories.add(new Category("REB", defaultAnalyzerOutput.getTREB(), defaultAnalyzerOutput.getTREB()
					+ ""));
		}
		if (boolOREBS) {
			displayCategories.add(new Category("OREB", defaultAnalyzerOutput.getOREB(), defaultAnalyzerOutput.getOREB()
					+ ""));
		}
		if (boolDREBS) {
			displayCategories.add(new Category("DREB", defaultAnalyzerOutput.getDREB(), defaultAnalyzerOutput.getDREB()
					+ ""));
		}
		if (boolASTS) {
			displayCategories.add(new Category("AST", defaultAnalyzerOutput.getAST(), defaultAnalyzerOutput.getAST()
					+ ""));
		}
		if (boolSTLS) {
			displayCategories.add(new Category("STL", defaultAnalyzerOutput.getSTL(), defaultAnalyzerOutput.getSTL()
					+ ""));
		}
		if (boolBLKS) {
			displayCategories.add(new Category("BLK", defaultAnalyzerOutput.getBLK(), defaultAnalyzerOutput.getBLK()
					+ ""));
		}
		if (boolTOV) {
			displayCategories.add(new Category("TOV", defaultAnalyzerOutput.getTOV(), defaultAnalyzerOutput.getTOV()
					+ ""));
		}
		if (boolTPM) {
			displayCategories.add(new Category("3PM", defaultAnalyzerOutput.getTPM(), defaultAnalyzerOutput.getTPM()
					+ ""));
		}
		if (boolTPA) {
			displayCategories.add(new Category("3PA", defaultAnalyzerOutput.getTPA(), defaultAnalyzerOutput.getTPA()
					+ ""));
		}
		if (boolTPPCT) {
			displayCategories.add(new Category("3P%", defaultAnalyzerOutput.getTPPCT(), defaultAnalyzerOutput.getTPPCT()
					+ "%"));
		}
		if (boolFGM) {
			displayCategories.add(new Category("FGM", defaultAnalyzerOutput.getFGM(), defaultAnalyzerOutput.getFGM()
					+ ""));
		}
		if (boolFGA) {
			displayCategories.add(new Category("FGA", defaultAnalyzerOutput.getFGA(), defaultAnalyzerOutput.getFGA()
					+ ""));
		}
		if (boolFGPCT) {
			displayCategories.add(new Category("FG%", defaultAnalyzerOutput.getFGPCT(), defaultAnalyzerOutput.getFGPCT()
					+ "%"));
		}
		if (boolFTM) {
			displayCategories.add(new Category("FTM", defaultAnalyzerOutput.getFTM(), defaultAnalyzerOutput.getFTM()
					+ ""));
		}
		if (boolFTA) {
			displayCategories.add(new Category("FTA", defaultAnalyzerOutput.getFTA(), defaultAnalyzerOutput.getFTA()
					+ ""));
		}
		if (boolFTPCT) {
			displayCategories.add(new Category("FT%", defaultAnalyzerOutput.getFTPCT(), defaultAnalyzerOutput.getFTPCT()
					+ "%"));
		}

		// Pads the list to a multiple of three: 8 categories give a remainder of 2, so one blank
		// is added and three rows are drawn; 9 give 0 and the loop is skipped.
		int catsInLine = 3;
		int sherit = displayCategories.size() % catsInLine;
		for (int i = sherit; i < catsInLine && sherit > 0; i++) {
			displayCategories.add(new Category());
		}
		tblTradeAnalyzed.removeAllViews();
		// Each step draws one row from three consecutive entries, which the padding above
		// guarantees exist.
		for (int i = 0; i < displayCategories.size(); i += catsInLine) {
			fillAnalyzedStats(displayCategories.get(i).name, displayCategories.get(i).stats,
					displayCategories.get(i).color, displayCategories.get(i + 1).name, displayCategories.get(i + 1).stats,
					displayCategories.get(i + 1).color, displayCategories.get(i + 2).name,
					displayCategories.get(i + 2).stats, displayCategories.get(i + 2).color);
		}
		loadTradeGraph();

	}

	/**
	 * Sends ids only, not names, for both sides, with every period and the enabled category keys.
	 */
	private AnalyzerInput generateAnalyzerInputPackage() {
		AnalyzerInput ans = new AnalyzerInput();
		ans.setGiveNames(generateIds(givePlayers));
		ans.setGetNames(generateIds(getPlayers));
		ans.setPeriods(generatePeriods());
		ans.setCategories(generateCategoriesArrayList());
		return ans;
	}

	private ArrayList<String> generateNames(ArrayList<String> listNames) {
		ArrayList<String> ans = new ArrayList<String>();
		String tmp;
		int psikIndex;
		for (int i = 0; i < listNames.size(); i++) {
			tmp = listNames.get(i);
			psikIndex = tmp.indexOf(",");
			tmp = tmp.substring(0, psikIndex);
			ans.add(tmp);
		}
		return ans;
	}

	/**
	 * Keeps the ids in list order, dropping the names.
	 */
	private ArrayList<String> generateIds(ArrayList<Pair<String, String>> players) {
		ArrayList<String> ans = new ArrayList<String>();
		String tmp;
		for (int i = 0; i < players.size(); i++) {
			tmp = players.get(i).first;
			ans.add(tmp);
		}
		return ans;
	}

	/**
	 * Focus is cleared from both search fields before either move so neither keeps the cursor
	 * across pages.
	 */
	private void flipFormat() {
		etGive.clearFocus();
		etGet.clearFocus();
		if (selectedFormat == Format.RESULT) {
			vfTradeFormat.setInAnimation(this, R.anim.in_from_left);
			vfTradeFormat.setOutAnimation(this, R.anim.out_to_right);
			vfTradeFormat.showPrevious();
			selectedFormat = Format.SELECTION;
		} else {
			// The keyboard is hidden only when going to the result page, where no input is needed.
			closeKeyboard();
			vfTradeFormat.setInAnimation(this, R.anim.in_from_right);
			vfTradeFormat.setOutAnimation(this, R.anim.out_to_left);
			vfTradeFormat.showNext();
			selectedFormat = Format.RESULT;
		}
	}

	/**
	 * Does nothing when no view has focus, since the keyboard is hidden through a focused view's
	 * window token.
	 */
	private void closeKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Short names in list order, used for the result page's side lines.
	 */
	private ArrayList<String> generateShortNames(ArrayList<Pair<String, String>> players) {
		ArrayList<String> ans = new ArrayList<String>();
		String tmp;
		for (int i = 0; i < players.size(); i++) {
			tmp = players.get(i).second;
			ans.add(specialTools.toShortName(tmp));
		}
		return ans;
	}

	/**
	 * Order matters: analyzeStats reads index 0 as the current season, and createGraphURL maps
	 * indexes 0 to 4 to these periods.
	 */
	private ArrayList<String> generatePeriods() {
		ArrayList<String> ans = new ArrayList<String>();
		ans.add("CURR_SEASON");
		ans.add("LAST60");
		ans.add("LAST30");
		ans.add("LAST14");
		ans.add("LAST7");
		return ans;
	}

	/**
	 * Generate an array list, matching the toggle options
	 */
	private ArrayList<String> generateCategoriesArrayList() {
		// Keys here differ from the grid labels, using TREB for rebounds and TPM, TPA and TPPCT
		// for three-pointers; the order is also not the grid's.
		ArrayList<String> ans = new ArrayList<String>();
		if (boolPTS) {
			ans.add("PTS");
		}
		if (boolOREBS) {
			ans.add("OREB");
		}
		if (boolDREBS) {
			ans.add("DREB");
		}
		if (boolREBS) {
			ans.add("TREB");
		}
		if (boolASTS) {
			ans.add("AST");
		}
		if (boolSTLS) {
			ans.add("STL");
		}
		if (boolBLKS) {
			ans.add("BLK");
		}
		if (boolTOV) {
			ans.add("TOV");
		}
		if (boolTPM) {
			ans.add("TPM");
		}
		if (boolTPA) {
			ans.add("TPA");
		}
		if (boolTPPCT) {
			ans.add("TPPCT");
		}
		if (boolFGM) {
			ans.add("FGM");
		}
		if (boolFGA) {
			ans.add("FGA");
		}
		if (boolFGPCT) {
			ans.add("FGPCT");
		}
		if (boolFTM) {
			ans.add("FTM");
		}
		if (boolFTA) {
			ans.add("FTA");
		}
		if (boolFTPCT) {
			ans.add("FTPCT");
		}

		return ans;
	}

	private double calculatePCTdiff(double M1, double A1, double M0, double A0) {
		double ans = (M1 / A1) - (M0 / A0);
		return specialTools.shortDecPoint(ans, 3);

	}

	/**
	 * Adds one grid row with three name and value pairs; name cells use white text, value cells
	 * bold digits in the given colour.
	 */
	public void fillAnalyzedStats(String catNameL, String catStatsL, int textColorL, final String catNameM,
			final String catStatsM, final int textColorM, final String catNameR, final String catStatsR,
			final int textColorR) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_trade_analyzer_stat, null, false);
		int backColorName, backColorStats;
		// Colour 0 is fully transparent in Android's ARGB format, so every cell shows the row's
		// own background.
		backColorStats = backColorName = 0;
		TextView catNameLRow = (TextView) fullRow.findViewById(R.id.tvCatNameLeft);
		catNameLRow.setText("" + catNameL);
		catNameLRow.setBackgroundColor(backColorName);
		catNameLRow.setTextColor(Color.WHITE);
		TextView catStatsLRow = (TextView) fullRow.findViewById(R.id.tvCatStatsLeft);
		catStatsLRow.setText(catStatsL);
		catStatsLRow.setBackgroundColor(backColorStats);
		catStatsLRow.setTextColor(textColorL);
		catStatsLRow.setTypeface(fontDigits, Typeface.BOLD);

		TextView catNameMRow = (TextView) fullRow.findViewById(R.id.tvCatNameMiddle);
		// Empty middle and right names, from padding, leave the name cell without text.
		if (!catNameM.equals("")) {
			catNameMRow.setText("" + catNameM);
			catNameMRow.setBackgroundColor(backColorName);
			catNameMRow.setTextColor(Color.WHITE);
		} else {
			catNameMRow.setBackgroundColor(backColorStats);
		}

		TextView catStatsMRow = (TextView) fullRow.findViewById(R.id.tvCatStatsMiddle);
		catStatsMRow.setText(catStatsM);
		catStatsMRow.setBackgroundColor(backColorStats);
		catStatsMRow.setTextColor(textColorM);
		catStatsMRow.setTypeface(fontDigits, Typeface.BOLD);

		TextView catNameRRow = (TextView) fullRow.findViewById(R.id.tvCatNameRight);
		if (!catNameR.equals("")) {
			catNameRRow.setText("" + catNameR);
			catNameRRow.setBackgroundColor(backColorName);
			catNameRRow.setTextColor(Color.WHITE);
		} else {
			catNameRRow.setBackgroundColor(backColorStats);
		}

		TextView catStatsRRow = (TextView) fullRow.findViewById(R.id.tvCatStatsRight);
		catStatsRRow.setText(catStatsR);
		catStatsRRow.setBackgroundColor(backColorStats);
		catStatsRRow.setTextColor(textColorR);
		catStatsRRow.setTypeface(fontDigits, Typeface.BOLD);

		tblTradeAnalyzed.addView(fullRow);

	}

	/**
	 * Shows allNamesAndTeams, which AutoCompleteDataLoadingAsync read from the remote server DB.
	 */
	public void loadAutoCompleteData() throws Exception {
		// A threshold of 1 shows suggestions after one typed character; both fields share this one
		// adapter.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
				allNamesAndTeams);
		etGet.setThreshold(1);
		etGet.setAdapter(adapter);
		etGive.setThreshold(1);
		etGive.setAdapter(adapter);

	}

	/**
	 * Writes one row with the default flags, by column position, so the seventeen values must
	 * follow the settings table's column order.
	 */
	public void setDefaultStatsPrefs() {
		int pts = 1;
		int orebs = 0;
		int drebs = 0;
		int trebs = 1;
		int asts = 1;
		int stls = 1;
		int blks = 1;
		int tos = 0;
		int tpm = 1;
		int tpa = 0;
		int tppct = 0;
		int fgm = 0;
		int fga = 0;
		int fgpct = 1;
		int ftm = 0;
		int fta = 0;
		int ftpct = 1;

		localDataBase.execSQL("INSERT INTO " + getString(R.string.TABLE_SETTINGS) + " Values ('" + pts + "','" + orebs
				+ "','" + drebs + "','" + trebs + "','" + asts + "','" + stls + "','" + blks + "','" + tos + "','" + tpm
				+ "','" + tpa + "','" + tppct + "','" + fgm + "','" + fga + "','" + fgpct + "','" + ftm + "','" + fta
				+ "','" + ftpct + "');");
	}

	/**
	 * Reads every row, so the last one wins; each flag is true only when its column holds 1.
	 */
	public void loadStatsPrefsFromDB() {
		int index = 0;
		Cursor c = localDataBase.rawQuery("SELECT * FROM " + getString(R.string.TABLE_SETTINGS), null);

		if (c != null) {
			if (c.moveToFirst()) {
				do {
					this.boolPTS = 1 == c.getInt(c.getColumnIndex("PTS"));
					this.boolOREBS = 1 == c.getInt(c.getColumnIndex("OREB"));
					this.boolDREBS = 1 == c.getInt(c.getColumnIndex("DREB"));
					this.boolREBS = 1 == c.getInt(c.getColumnIndex("TREB"));
					this.boolASTS = 1 == c.getInt(c.getColumnIndex("AST"));
					this.boolSTLS = 1 == c.getInt(c.getColumnIndex("STL"));
					this.boolBLKS = 1 == c.getInt(c.getColumnIndex("BLK"));
					this.boolTOV = 1 == c.getInt(c.getColumnIndex("TOV"));
					this.boolTPM = 1 == c.getInt(c.getColumnIndex("TPM"));
					this.boolTPA = 1 == c.getInt(c.getColumnIndex("TPA"));
					this.boolTPPCT = 1 == c.getInt(c.getColumnIndex("TPPCT"));
					this.boolFGM = 1 == c.getInt(c.getColumnIndex("FGM"));
					this.boolFGA = 1 == c.getInt(c.getColumnIndex("FGA"));
					this.boolFGPCT = 1 == c.getInt(c.getColumnIndex("FGPCT"));
					this.boolFTM = 1 == c.getInt(c.getColumnIndex("FTM"));
					this.boolFTA = 1 == c.getInt(c.getColumnIndex("FTA"));
					this.boolFTPCT = 1 == c.getInt(c.getColumnIndex("FTPCT"));

					index++;
				} while (c.moveToNext());
			}
			c.close();
		}
		// On an empty table the defaults are written and the method runs once more to read them
		// back.
		if (index == 0) {
			this.setDefaultStatsPrefs();
			this.loadStatsPrefsFromDB();
		}
	}

	/**
	 * Converts each flag to 1 or 0, empties the table, then inserts one row in the same column
	 * order as setDefaultStatsPrefs, so the table keeps a single row.
	 */
	public void savePrefsInDB() {
		int pts = (boolPTS ? 1 : 0);
		int orebs = (boolOREBS ? 1 : 0);
		int drebs = (boolDREBS ? 1 : 0);
		int trebs = (boolREBS ? 1 : 0);
		int asts = (boolASTS ? 1 : 0);
		int stls = (boolSTLS ? 1 : 0);
		int blks = (boolBLKS ? 1 : 0);
		int tos = (boolTOV ? 1 : 0);
		int tpm = (boolTPM ? 1 : 0);
		int tpa = (boolTPA ? 1 : 0);
		int tppct = (boolTPPCT ? 1 : 0);
		int fgm = (boolFGM ? 1 : 0);
		int fga = (boolFGA ? 1 : 0);
		int fgpct = (boolFGPCT ? 1 : 0);
		int ftm = (boolFTM ? 1 : 0);
		int fta = (boolFTA ? 1 : 0);
		int ftpct = (boolFTPCT ? 1 : 0);
		this.truncateTableFromLocalDataBase(getString(R.string.TABLE_SETTINGS));
		localDataBase.execSQL("INSERT INTO " + getString(R.string.TABLE_SETTINGS) + " Values ('" + pts + "','" + orebs
				+ "','" + drebs + "','" + trebs + "','" + asts + "','" + stls + "','" + blks + "','" + tos + "','" + tpm
				+ "','" + tpa + "','" + tppct + "','" + fgm + "','" + fga + "','" + fgpct + "','" + ftm + "','" + fta
				+ "','" + ftpct + "');");
	}

	/**
	 * Opens the given screen through the inherited startActivity helper.
	 */
	@Override
	public void switchActivity(Class<? extends Activity> activityClass) {
		startActivity(this, activityClass);
	}

	/**
	 * Rebuilds both sides from the local tables, give first then get; each id is looked up
	 * remotely for its name, so this runs off the main thread.
	 */
	public void loadPlayersFromDB() throws Exception {
		Cursor c;
		String tmpId;
		Player tmpPlayer;
		String[] options = { "Give", "Get" };

		for (int i = 0; i < options.length; i++) {
			String giveOrGet = options[i];

			c = localDataBase.rawQuery("SELECT * FROM " + getString(R.string.TABLE_ANALYZER) + giveOrGet, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						tmpId = c.getString(c.getColumnIndex("ID"));
						// The pairs are appended to the existing lists, which start empty after
						// onCreate.
						tmpPlayer = remoteDataBase.getPlayerById(tmpId);
						if (giveOrGet.equals("Give")) {
							givePlayers.add(new Pair<String, String>(tmpId, tmpPlayer.getName()));

						} else if (giveOrGet.equals("Get")) {
							getPlayers.add(new Pair<String, String>(tmpId, tmpPlayer.getName()));
						}
					} while (c.moveToNext());
				}
				c.close();
			}
		}
	}

	/**
	 * JavaScript is enabled before the page loads so the graph page can run.
	 */
	private void loadTradeGraph() {

		WebSettings webSettings = wvTradeGraph.getSettings();
		wvTradeGraph.getSettings().setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);

		wvTradeGraph.loadUrl(createGraphURL());
		wvTradeGraph.getSettings().setLoadWithOverviewMode(true);
	}

	/**
	 * Builds one query pair per period, named after the period, holding a label and the give and
	 * get scores; it needs at least five outputs, one per period.
	 */
	private String createGraphURL() {
		String ans;
		String curSeason = "CURR_SEASON={\"Name\":\"Season\", \"GiveScore\":" + analyzerOutput.get(0).getGiveScore()
				+ ", \"GetScore\":" + analyzerOutput.get(0).getGetScore() + "}";
		String last60 = "LAST60={\"Name\":\"L60\", \"GiveScore\":" + analyzerOutput.get(1).getGiveScore()
				+ ", \"GetScore\":" + analyzerOutput.get(1).getGetScore() + "}";
		String last30 = "LAST30={\"Name\":\"L30\", \"GiveScore\":" + analyzerOutput.get(2).getGiveScore()
				+ ", \"GetScore\":" + analyzerOutput.get(2).getGetScore() + "}";
		String last14 = "LAST14={\"Name\":\"L14\", \"GiveScore\":" + analyzerOutput.get(3).getGiveScore()
				+ ", \"GetScore\":" + analyzerOutput.get(3).getGetScore() + "}";
		String last7 = "LAST7={\"Name\":\"L7\", \"GiveScore\":" + analyzerOutput.get(4).getGiveScore() + ", \"GetScore\":"
				+ analyzerOutput.get(4).getGetScore() + "}";
		String[] periods = { curSeason, last60, last30, last14, last7 };

		ans = "http://charts.example/swish6/graph_trade_analyzer.html?" + periods[0] + "&" + periods[1] + "&" + periods[2]
				+ "&" + periods[3] + "&" + periods[4];

		return ans;
	}

	/**
	 * On the result page, back returns to the selection page instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (selectedFormat == Format.RESULT) {
			flipFormat();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Linear scan comparing ids by content; returns false for an empty list.
	 */
	public boolean isContainsKey(ArrayList<Pair<String, String>> players, final String key) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).first.contentEquals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Flag-to-box copy, the reverse of syncObjectsWithViews.
	 */
	public void syncViewsWithObjects() {
		cbPTS.setChecked(boolPTS);
		cbOREB.setChecked(boolOREBS);
		cbDREB.setChecked(boolDREBS);
		cbTREB.setChecked(boolREBS);
		cbAST.setChecked(boolASTS);
		cbSTL.setChecked(boolSTLS);
		cbBLK.setChecked(boolBLKS);
		cbTOV.setChecked(boolTOV);
		cb3PM.setChecked(boolTPM);
		cb3PA.setChecked(boolTPA);
		cb3PPCT.setChecked(boolTPPCT);
		cbFGM.setChecked(boolFGM);
		cbFGA.setChecked(boolFGA);
		cbFGPCT.setChecked(boolFGPCT);
		cbFTM.setChecked(boolFTM);
		cbFTA.setChecked(boolFTA);
		cbFTPCT.setChecked(boolFTPCT);
	}

	/**
	 * Box-to-flag copy used only by Save; the order of assignments has no effect.
	 */
	public void syncObjectsWithViews() {
		boolPTS = cbPTS.isChecked();
		boolOREBS = cbOREB.isChecked();
		boolDREBS = cbDREB.isChecked();
		boolREBS = cbTREB.isChecked();
		boolASTS = cbAST.isChecked();
		boolBLKS = cbBLK.isChecked();
		boolSTLS = cbSTL.isChecked();
		boolTOV = cbTOV.isChecked();
		boolTPM = cb3PM.isChecked();
		boolTPA = cb3PA.isChecked();
		boolTPPCT = cb3PPCT.isChecked();
		boolFGM = cbFGM.isChecked();
		boolFGA = cbFGA.isChecked();
		boolFGPCT = cbFGPCT.isChecked();
		boolFTM = cbFTM.isChecked();
		boolFTA = cbFTA.isChecked();
		boolFTPCT = cbFTPCT.isChecked();
	}

	/**
	 * Loads the saved players in the background, then draws them on the main thread.
	 */
	public class PlayersListLoadingAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			try {
				// A failure is only printed, so the lists keep whatever was added before it and
				// are still drawn.
				loadPlayersFromDB();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		/**
		 * Runs on the main thread, where view changes are allowed; the loading view is hidden
		 * here, after both tasks have run.
		 */
		@Override
		protected void onPostExecute(String result) { // after
			try {
				hideLoadingView();
				fillPlayersList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * Fetches suggestion entries in the background, then sets the adapters and starts the player
	 * task.
	 */
	public class AutoCompleteDataLoadingAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			try {
				// On failure the field keeps its previous list, empty on first load, and the
				// adapters get that.
				allNamesAndTeams = remoteDataBase.getAllNamesAndTeams();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) { // after
			try {
				loadAutoCompleteData();
				// Started here, not in onCreate, so the player lists load only after the
				// suggestions are in place.
				new PlayersListLoadingAsync().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
