/*
 * Hosts a TabPagerAdapter in a ViewPager inside a bare FragmentActivity and checks that the first
 * page's fragment shows the text iOS.
 */
package extras;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

	@Test
	public void viewPagerShowsTheIosFragmentAsItsFirstPage() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		// The pager needs a view id, since the adapter adds its fragments to the container by that
		// id.
		pager.setId(android.R.id.list);
		activity.setContentView(pager);
		pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager()));
		// Runs the queued fragment transaction, so the first page's view exists before it is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		ViewGroup page = (ViewGroup) pager.getChildAt(0);
		assertEquals("iOS", ((TextView) page.getChildAt(0)).getText().toString());
	}
}
