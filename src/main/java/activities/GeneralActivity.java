/*
 * Gives every screen its shared setup and helpers. initSuper finds the top-bar and loading views,
 * opens the local SQLite database and creates its tables, and builds the popup menu. Menu items
 * and other navigation go through startActivity, which passes PLAYER_ID on to the next screen.
 * Screens keep player ids in the list tables through the save, remove and truncate helpers. Image
 * sharing goes from a screenshot, to a PNG written by store, to an ACTION_SEND intent; text is
 * shared straight through a chooser.
 */
package activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jallelia.R;

import extras.RemoteDataBase;
import extras.SpecialTools;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Base of the screens in this package: the top bar of frame_general with its menu, the loading
 * view, the settings dialog, the remote and local databases and the sharing helpers.
 */
public class GeneralActivity extends Activity {

	public ViewStub vsCurrFrame;
	public TextView tvTopMenuHeader;
	public ImageView ivSettings;
	public ImageButton ibMenu;
	public View loLoading;
	public PopupMenu popupMenu;
	public Dialog settingsDialog;

	public Typeface fontDigits, fontHeadlines;
	public int spinnersColor = Color.DKGRAY;

	/**
	 * Created with the activity object, so tests can replace it between Robolectric.buildActivity
	 * and setup, before the screen loads anything.
	 */
	public RemoteDataBase remoteDataBase = new RemoteDataBase();
	public SQLiteDatabase localDataBase;
	public SpecialTools specialTools = new SpecialTools();

	/**
	 * Handed on to the next screen as the "playerId" extra.
	 */
	public String PLAYER_ID = "";

	/**
	 * Must run after the screen's frame is inflated into loCurrFrame. The loading view stays until
	 * the screen calls hideLoadingView.
	 */
	public void initSuper() {
		// These ids are looked up in the current content view, so the top bar must already be
		// inflated. Otherwise findViewById returns null and the setVisibility call below throws.
		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		ivSettings = (ImageView) findViewById(R.id.ivSettings);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		loLoading = findViewById(R.id.loLoading);
		// Shown at once; it stays until the screen calls hideLoadingView, which the menu test
		// checks has happened after opening.
		loLoading.setVisibility(View.VISIBLE);

		settingsDialog = new Dialog(this);
		fontDigits = Typeface.MONOSPACE;
		fontHeadlines = Typeface.DEFAULT_BOLD;

		// ibMenu has to be found before initMenu runs, because the PopupMenu is anchored to it.
		// The click listener below also relies on popupMenu, which initMenu creates.
		initLocalDataBase();
		initMenu();
		ibMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupMenu.show();
			}
		});
	}

	/**
	 * The column order of the settings table is the order of TradeAnalyzerActivity's INSERT.
	 */
	private void initLocalDataBase() {
		// Every screen opens the same named database; MODE_PRIVATE keeps the file private to this
		// app.
		localDataBase = openOrCreateDatabase(getString(R.string.DB_NAME), MODE_PRIVATE, null);
		// IF NOT EXISTS makes these statements do nothing after the first run, so rows saved on
		// one screen are still there on the next.
		localDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + getString(R.string.TABLE_WATCHLIST) + " (ID TEXT);");
		// Both analyzer tables share one base name with a Give or Get suffix, one per side of a
		// trade; the H2H test reads the two tables by that same rule.
		localDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + getString(R.string.TABLE_ANALYZER) + "Give (ID TEXT);");
		localDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + getString(R.string.TABLE_ANALYZER) + "Get (ID TEXT);");
		// Seventeen integer columns in a fixed order.
		localDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + getString(R.string.TABLE_SETTINGS)
				+ " (PTS INTEGER, OREB INTEGER, DREB INTEGER, TREB INTEGER, AST INTEGER, STL INTEGER, BLK INTEGER,"
				+ " TOV INTEGER, TPM INTEGER, TPA INTEGER, TPPCT INTEGER, FGM INTEGER, FGA INTEGER, FGPCT INTEGER,"
				+ " FTM INTEGER, FTA INTEGER, FTPCT INTEGER);");
	}

	/**
	 * Rebuilt by every screen from popup_menu and anchored to ibMenu, so it drops down from the
	 * menu button.
	 */
	public void initMenu() {
		popupMenu = new PopupMenu(this, ibMenu);
		popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Every id returns true, including ids that match no case, so the click always
				// counts as handled; an unmatched item only closes the menu.
				switch (item.getItemId()) {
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

	public void hideLoadingView() {
		loLoading.setVisibility(View.GONE);
	}

	public void switchActivity(Class<? extends Activity> activityClass) {
		// Goes through the two-argument overload so the next screen gets the same firstActivity
		// and playerId extras.
		startActivity(this, activityClass);
	}

	/**
	 * The started screen is marked as not the first one, and gets PLAYER_ID as "playerId".
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass) {
		Intent intent = new Intent(context, activityClass);
		Bundle b = new Bundle();
		b.putBoolean("firstActivity", false);
		b.putString("playerId", PLAYER_ID);
		intent.putExtras(b);
		// This calls Activity's own startActivity(Intent), not the overload it is in.
		startActivity(intent);
	}

	public void showMessageDialog(String title, String msg) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(true).show();
	}

	/**
	 * The table name is joined into the SQL text, so it must be one of the names created in
	 * initLocalDataBase.
	 */
	public void truncateTableFromLocalDataBase(String table) {
		localDataBase.execSQL("DELETE FROM " + table + ";");
	}

	public void savePlayerInLocalDataBase(String id, String table) {
		// Only the id is bound as a parameter. The ID column has no unique constraint, so saving
		// the same id twice leaves two rows.
		localDataBase.execSQL("INSERT INTO " + table + " Values (?);", new Object[] { id });
	}

	public void removePlayerFromLocalDataBase(String id, String table) {
		// Removes every row with that id, duplicates included; an id that is not stored changes
		// nothing.
		localDataBase.execSQL("DELETE FROM " + table + " WHERE ID = ?;", new Object[] { id });
	}

	/**
	 * Draws the view as it is laid out on screen.
	 */
	public Bitmap getActivityScreenShot(View view) {
		// The view needs a non-zero laid-out size, because createBitmap throws
		// IllegalArgumentException when the width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Writes the bitmap as PNG into the app's external cache, where other apps can read it.
	 */
	public File store(Bitmap bitmap, String fileName) {
		File file = new File(getExternalCacheDir(), fileName);
		// Any exception is only printed, and the same File object is returned either way.
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	public void shareFileViaThirdParty(File file, String packageName, String appName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// Setting the package means no chooser is shown: either that one app takes the intent, or
		// ActivityNotFoundException leads to the notice below.
		intent.setPackage(packageName);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showMessageDialog(appName, appName + " is not installed");
		}
	}

	public void shareDialog(Dialog dialog) {
		// Every call writes to the same Share.png, replacing the one before.
		File file = store(getActivityScreenShot(dialog.getWindow().getDecorView()), "Share.png");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// The started intent is the chooser, with this intent inside it under EXTRA_INTENT, which
		// is where the news-feed test reads it back.
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	public void shareText(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, "Share via"));
	}
}
