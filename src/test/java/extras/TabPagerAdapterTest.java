package extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tabs.Ios;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

	@Test
	public void firstPageIsTheIosFragmentShowingItsLayout() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
		assertEquals(3, adapter.getCount());
		Fragment page = adapter.getItem(0);
		assertTrue(page instanceof Ios);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNotNull(page.getView());
		assertEquals("iOS", ((TextView) ((ViewGroup) page.getView()).getChildAt(0)).getText().toString());
	}
}
