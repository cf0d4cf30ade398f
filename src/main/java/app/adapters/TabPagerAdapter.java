/*
 * Supplies fragments and their tab titles to a pager from two parallel lists. Both lists are
 * filled only by addFragment, so index n in one list always matches index n in the other.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List items = new ArrayList();
    private final List titles = new ArrayList();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds to both lists together, so the new page's position indexes its fragment and its title,
     * and getCount includes it.
     */
    public void addFragment(Fragment item, String title) {
        this.items.add(item);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position at or past getCount throws IndexOutOfBoundsException.
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) items.get(position);
    }
}
