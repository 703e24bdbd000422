/*
 * Supplies a fixed two-page pager of favourites: routes on page 0 and stops on page 1, each with a
 * localized title.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.map.icon.StringIds;
import app.agreement.FavoriteRoutesFragment;
import app.agreement.FavoriteStopsFragment;

public class RoutesStopsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public RoutesStopsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getPageTitle and getItem; any other position returns
        // null.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(StringIds.routes);
            case 1:
                return context.getString(StringIds.stops);
            default:
                return null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A new fragment is created each call; FragmentPagerAdapter calls getItem only
                // when it has no fragment for that position yet.
                return FavoriteRoutesFragment.newInstance();
            case 1:
                return FavoriteStopsFragment.newInstance();
            default:
                return null;
        }
    }
}
