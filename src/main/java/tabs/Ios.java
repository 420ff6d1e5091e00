/*
 * Supplies the ios_frag layout as this fragment's page. The container is passed only for layout
 * parameters and nothing is attached to it, so the fragment manager adds the view itself.
 */
package tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallelia.R;

/**
 * First page of extras.TabPagerAdapter.
 */
public class Ios extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ios_frag, container, false);
	}
}
