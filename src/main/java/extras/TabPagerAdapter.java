/*
 * Backs a one-page pager: getCount reports one page, and getItem builds a fresh Ios fragment for
 * position 0 and returns null for any other position.
 */
package extras;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tabs.Ios;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Ios fragment = null;
		switch(position)
		{
		case 0:
			fragment = new Ios();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}

}
