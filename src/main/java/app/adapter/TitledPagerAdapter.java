/*
 * Backs a pager whose tabs are added at run time with addTitle. getItem creates a
 * RouteGridFragment for a position on first request, named after that position's title, and caches
 * it in a map so later calls return the same instance.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.agreement.RouteGridFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class TitledPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private HashMap<Integer, RouteGridFragment> fragments;

    public TitledPagerAdapter(FragmentManager fm) {
        super(fm);
        this.titles = new ArrayList<>(4);
        this.fragments = new HashMap<Integer, RouteGridFragment>(4);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    public int addTitle(String title) {
        this.titles.add(title);
        this.notifyDataSetChanged();
        // Returns the new page's index: the first title added gets 0.
        return this.titles.size() - 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is keyed by position, so each position maps to a single fragment created from
        // its title.
        if(fragments.get(position) == null) {
            fragments.put(position, RouteGridFragment.newInstance(titles.get(position)));
        }

        return fragments.get(position);
    }
}
