/*
 * A ViewPager2 adapter. The pager asks createFragment for positions 0 to 3 as it needs them, and
 * each page is a new OptionsPageFragment whose fields are set directly from the values the
 * constructor stored.
 */
package app.ui.fragment;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of the what's-new dialog (DialogTask): four OptionsPageFragment pages, 0 to 3, each
 * given the activity as its context and the dark theme and dynamic colors flags.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final boolean dynamicColors;
    public final Activity activity;
    public final boolean darkTheme;

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean dynamicColors, Activity activity, boolean darkTheme) {
        super(fragmentManager, lifecycle);
        this.dynamicColors = dynamicColors;
        this.activity = activity;
        this.darkTheme = darkTheme;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A new fragment on each call. The page number is the adapter position, so page 0 is the
        // first tab.
        OptionsPageFragment fragment = new OptionsPageFragment();
        fragment.page = position;
        fragment.context = activity;
        fragment.darkTheme = darkTheme;
        fragment.dynamicColors = dynamicColors;
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at four, so createFragment only ever sees positions 0 to 3.
        return 4;
    }
}
