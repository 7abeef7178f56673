/*
 * Keeps a list of pages that fill rebuilds from scratch at construction and on every refill, with
 * a null entry standing for an empty page. getItem turns each entry into a new fragment, and
 * getItemPosition returns POSITION_NONE so every notifyDataSetChanged recreates all pages instead
 * of reusing the old ones.
 */
package com.selvevan.grizzly.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounter.NearbyProfileFeed;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.fragment.EncounterCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the user profile screen (EncounterDetailFragment.createPagerAdapter), one EncounterCallbacks per
 * profile. With a feed: its profiles, and for the grid feed first the own profile (an empty page), as the grid
 * shows it. Without a feed: the one profile given (none while it is an unloaded placeholder, id 0), or the own
 * profile when none is given.
 */
public class UserProfilePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction; while it is non-null, fill ignores encounter entirely.
     */
    private final EncounterFeed feed;
    private EncounterUserEntity encounter;
    private final List<EncounterUserEntity> pages = new ArrayList<>();

    public UserProfilePagerAdapter(FragmentManager fragmentManager, EncounterFeed feed, EncounterUserEntity encounter) {
        // With this behavior the pager reports page visibility through setUserVisibleHint on each
        // fragment.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.feed = feed;
        this.encounter = encounter;
        fill();
    }

    /** Reads the feed (or the single profile) again and rebuilds the pages. */
    public void refill() {
        fill();
        notifyDataSetChanged();
    }

    /** The single profile, once loaded. */
    public void setEncounter(EncounterUserEntity encounter) {
        this.encounter = encounter;
        refill();
    }

    private void fill() {
        // Clearing first keeps repeated fills from stacking duplicate pages.
        pages.clear();
        if (feed != null) {
            // Example: a NearbyProfileFeed with 3 profiles gives 4 pages, an empty page at 0 and
            // the profiles at 1 to 3, so feed index i is page i + 1.
            if (feed instanceof NearbyProfileFeed) {
                pages.add(null);
            }
            pages.addAll(feed.getEncounters());
        } else if (encounter == null) {
            pages.add(null);
        } else if (encounter.getId() != 0) {
            pages.add(encounter);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        EncounterUserEntity page = pages.get(position);
        return page == null ? EncounterCallbacks.newEmptyInstance() : EncounterCallbacks.newInstance(page);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
