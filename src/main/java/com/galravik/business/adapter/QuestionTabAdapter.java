/*
 * Supplies the pages of a two-tab pager: position 0 builds a PendingFragment and every other
 * position builds a CompletedFragment, while the page count is whatever the caller passed in.
 */
package com.galravik.business.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.galravik.business.fragment.CompletedFragment;
import com.galravik.business.fragment.PendingFragment;

/**
 * Pages of the question and report screens: Pending first, then Completed.
 */
public class QuestionTabAdapter extends FragmentPagerAdapter {
    private int totalTabs;

    public QuestionTabAdapter(Context mContext, FragmentManager fm, int totalTabs) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
        // state; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PendingFragment();
        }
        // Any position other than 0, including one beyond a count of two, yields a
        // CompletedFragment.
        return new CompletedFragment();
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
