/*
 * Serves a fixed set of BaseFragment pages and their titles to a ViewPager and can replace them
 * with onRefreshData. The page count comes from the titles list, and pages come from the fragments
 * list by the same index, so the two lists are expected to line up. clear removes the fragments
 * that FragmentPagerAdapter attached for each page, finding them by the tag format that class
 * uses, and commits right away.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.calsaren.combase.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept so clear(ViewGroup) can run without the caller passing a manager.
     */
    private FragmentManager mFragmentManager;
    private List<String> mTitles;
    private List<BaseFragment> mFragments;
    /**
     * Pending transaction used by clear; it is set back to null after each commit.
     */
    private FragmentTransaction mCurTransaction;

    public CommonViewPagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        // During construction both lists are still null, so init creates new empty lists, and the
        // caller's items are then copied into them.
        init();

        mTitles.addAll(titles);
        mFragments.addAll(fragments);
    }

    private void init() {
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        } else {
            mTitles.clear();
        }

        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }

    }

    /**
     * ViewPager数据刷新
     *
     * @param titles    标题
     * @param fragments 集合
     */
    public void onRefreshData(List<String> titles, List<BaseFragment> fragments) {
        // Unlike the constructor, the given lists are stored as they are, so later changes the
        // caller makes to them show through here.
        mTitles = titles;
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * 获取指定位置的一个Fragment
     *
     * @param position 位置
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Returns null when no fragments are set, for any position.
        if (mFragments == null || mFragments.size() == 0) {
            return null;
        }
        return mFragments.get(position);
    }

    /**
     * 获取指定位置页面标题
     *
     * @param position 位置
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * 当前ViewPager下页面数量
     *
     * @return int
     */
    @Override
    public int getCount() {
        // Counts from titles only: 3 titles with 2 fragments gives a count of 3, and page 2 would
        // then be requested from a 2-element list.
        return mTitles != null && mTitles.size() != 0 ? mTitles.size() : 0;
    }

    public void clear(ViewGroup container) {
        clear(mFragmentManager, container);
    }

    /**
     * 清除FragmentManager中的所有Fragment
     *
     * @param fragmentManager fragmentManager
     * @param container       containerView
     */
    public void clear(FragmentManager fragmentManager, ViewGroup container) {
        if (fragmentManager == null) {
            return;
        }

        // Reuses a transaction if one is already pending, otherwise starts a new one on the given
        // manager.
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }

        // Loops over the fragments list, not titles; getItemId defaults to the position, so page i
        // uses the tag "android:switcher:<containerId>:i".
        for (int i = 0; i < mFragments.size(); i++) {
            final long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            // A page that was never instantiated has no tagged fragment and is skipped.
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }
        // Commits synchronously, even after state is saved, then drops the transaction so the next
        // clear starts a new one.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
