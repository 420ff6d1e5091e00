package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubs.StatsServer;

/**
 * Runs each screen against the stub stats server, with every AsyncTask run in order so that a
 * screen's loads have finished once the main looper is idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	@Before
	public void startStub() throws Exception {
		StatsServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Starts the screen with the given extras (name, value, ...) and lets its loads finish.
	 */
	protected static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Points the screens made from now on at a port where no server listens, as when the network
	 * is down; the next test starts with the stub again.
	 */
	protected static void serverDown() {
		System.setProperty("stats.server", "http://127.0.0.1:1");
		System.setProperty("injuries.url", "http://127.0.0.1:1/nba/injuries");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks the first suggestion that starts with prefix, as a tap on it would.
	 */
	protected static String pick(AutoCompleteTextView field, String prefix) {
		ListAdapter adapter = field.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			String item = adapter.getItem(i).toString();
			if (item.startsWith(prefix)) {
				field.setText(item);
				field.getOnItemClickListener().onItemClick(null, null, i, i);
				idle();
				return item;
			}
		}
		throw new AssertionError("no suggestion " + prefix);
	}

	/**
	 * Scrolls to the end of the list, as a fling would, and lets what that loads finish.
	 */
	protected static void scrollToBottom(ScrollView list) {
		reachBottom(list);
		idle();
	}

	/**
	 * Scrolls to the end of the list and leaves what that starts unfinished, as when a second
	 * scroll event comes before the first one's page.
	 */
	protected static void reachBottom(ScrollView list) {
		list.scrollTo(0, list.getChildAt(0).getHeight() - list.getHeight());
		ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
	}

	/**
	 * The next screen that the activity started, or null.
	 */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
