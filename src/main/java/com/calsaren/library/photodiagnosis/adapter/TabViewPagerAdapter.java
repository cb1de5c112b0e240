/*
 * Backs a ViewPager with a replaceable list of BaseFragment pages and their tab titles.
 * updateFragmentList swaps both lists and calls notifyDataSetChanged, after which getItemPosition
 * reports fragments no longer listed as POSITION_NONE so the pager destroys them. Page ids come
 * from each fragment's hashCode, so a new fragment object gets a new tag even at an old position.
 * clear removes every page's tagged fragment in one transaction.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.calsaren.combase.base.BaseFragment;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only inside clear, where it is created, committed and set back to null.
     */
    private FragmentTransaction mCurTransaction;
    private FragmentManager mFragmentManager;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public TabViewPagerAdapter(@NonNull FragmentManager fragmentManager, List<String> titles, List<BaseFragment> fragmentList) {
        super(fragmentManager);
        this.mFragmentManager = fragmentManager;
        updateFragmentList(titles, fragmentList);
    }

    /**
     * Titles and fragments are paired by index, so both lists need the same length; a null list
     * throws NullPointerException from addAll after the old contents were already cleared.
     */
    public void updateFragmentList(List<String> titles, List<BaseFragment> fragmentList) {
        if (CollectionUtils.isNotEmpty(mFragmentList)) {
            mFragmentList.clear();
        }
        if (CollectionUtils.isNotEmpty(mTitles)) {
            mTitles.clear();
        }
        mTitles.addAll(titles);
        mFragmentList.addAll(fragmentList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ties the page id, and so its fragment tag, to the fragment object instead of its
        // position.
        return mFragmentList.get(position).hashCode();
    }

    @NonNull
    @Override
    @SuppressWarnings("ReferenceEquality")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class returns the fragment registered under this page's tag or adds getItem's;
        // if that is not the listed fragment, the listed one is added to the container and
        // returned.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment fragment2 = mFragmentList.get(position);
        if (fragment == fragment2) {
            return fragment;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(container.getId(), fragment2).commit();
        return fragment2;
    }


    @SuppressWarnings("ReferenceEquality")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;

        // Listed fragments go through the base class; unlisted ones are removed outright, but only
        // while state is not saved, since a commit after that throws.
        if (mFragmentList.contains(fragment)) {
            super.destroyItem(container, position, object);
        } else if (!mFragmentManager.isStateSaved()) {
            mFragmentManager.beginTransaction().remove(fragment).commit();
        }

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Added, listed fragments move to their current index; anything else returns
        // POSITION_NONE.
        if (fragment.isAdded() && mFragmentList.contains(object)) {
            return mFragmentList.indexOf(object);
        }
        return POSITION_NONE;
    }

    public void clear(ViewGroup container) {
        if (mFragmentManager == null) {
            return;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // Rebuilds each tag from the container id and hashCode-based item id, queuing a remove for
        // every fragment found.
        for (int i = 0; i < mFragmentList.size(); i++) {
            final long itemId = getItemId(i);
            // Do we already have this fragment?
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }
        // Commits synchronously even after state is saved, then drops the transaction so the next
        // call starts fresh.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Same tag format FragmentPagerAdapter uses, e.g. container 2131 and id 55 give
        // "android:switcher:2131:55".
        return "android:switcher:" + viewId + ":" + id;
    }
}
