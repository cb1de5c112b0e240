/*
 * Lazy-loading fragment base that merges several visibility signals into one visible state: resume
 * and pause, setUserVisibleHint from pagers, and onHiddenChanged from show and hide. Every signal
 * goes through dispatchUserVisibleHint. It refuses to become visible while a lazy parent is
 * invisible, ignores repeats, fires onFragmentFirstVisible once per view and calls
 * onFragmentResume or onFragmentPause. It then passes the same state to lazy children that are
 * visible. onCreateView builds the view and runs the init hooks directly, and onDestroyView clears
 * the view flags.
 */
package com.calsaren.combase.base.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calsaren.combase.base.BaseFragment;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

/**
 * 内部数据请求懒加载Fragment封装;
 * 流程属性:
 * 先加载Fragment_A,然后平跳到Fragment_B,此时Fragment_A的生命周期值Destroymethod()，执行的是View被销毁之后的流程动作;
 * 当重新回到Fragment_A时，不会调用Fragment_A的生命周期onActivityCreated(),因为此时Fragment_A还存在内存之中，可以被重用。
 * 这里由于没有复用，重新创建新Fragment_A/只不过Fragment_A里面包装的Fragment_A1/A2还会重复使用。
 * 备注:
 * 1.子类 activity & fragment 全部都为懒加载属性(无论主次关系)
 * 2.无论父fragment隐藏、显示、生命周期等对子Fragment都有影响
 * 3.嵌套的子fragment如果独立隐藏、显示、生命周期等，只影响自己与其本身的子fragment
 * 4.复杂UI结构，控件等初始化应该放在onViewCreated方法里面，不应该放在onActivityCreated方法里面进行初始化操作
 */
public abstract class BaseCommonLazyFragment extends BaseFragment {

    /**
     * 布局视图初始化完成
     */
    private boolean mIsViewCreated = false;
    /**
     * 当前状态是否是可见的
     */
    private boolean mCurrentVisibleState = false;
    /**
     * 是否第一次可见
     */
    private boolean mIsFirstVisible = true;
    /**
     * 类名标示
     */
    private String simpleName = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //已有根布局时先从父布局移除
        if (mRootView != null) {
            // A retained root view that is still attached to an old parent is detached before it
            // is replaced.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // 布局绑定
        mRootView = inflater.inflate(getLayoutId(), container, false);
        //视图是否初始化
        if (ObjectUtils.isNotEmpty(mRootView)) {
            // From here on setUserVisibleHint may dispatch; hints that arrive earlier are only
            // stored, and onResume acts on them.
            mIsViewCreated = true;
        }
        // Unlike BaseCommonFragment, the init hooks run inside onCreateView, before the view is
        // attached to its container.
        initMethod(mRootView);
        //地图显示
        initMapView(savedInstanceState);
        // 初始化方法
        initView();
        //状态栏
        setStatusBar();
        return mRootView;
    }

    @Override
    public void onResume() {
        // The first visible dispatch usually happens here, when the fragment is added, not hidden,
        // its hint is true and it is not already visible. For example, a pager sets the hint to
        // true before the view exists; setUserVisibleHint returns early, and this check then
        // dispatches visible.
        super.onResume();
        //设置当前状态可见
        if (isAdded() && !mCurrentVisibleState && !isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        // Only a fragment that is currently visible and has a true hint reports pause here; a
        // hidden one was already made invisible by onHiddenChanged.
        super.onPause();
        //不可见
        if (mCurrentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 视图显示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 判断view是否初始化
        if (!mIsViewCreated) {
            // Hints that arrive before the view exists are left for onResume.
            return;
        }
        //是否可见
        if (isVisibleToUser && !mCurrentVisibleState) {
            // Only real transitions are dispatched: a true hint while invisible, or a false hint
            // while visible.
            dispatchUserVisibleHint(true);
        } else if (!isVisibleToUser && mCurrentVisibleState) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 隐藏状态变化
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 隐藏操作
        if (hidden) {
            // Unlike onResume, showing does not check getUserVisibleHint; the parent check inside
            // dispatchUserVisibleHint still applies.
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * 加载可见性和回调
     *
     * @param isVisible
     */
    private void dispatchUserVisibleHint(boolean isVisible) {
        //为什么加这个判断?
        //第一步: 当前FragmentA 嵌套 fragmentB, FragmentB不可见
        // 因为外层FragmentA不可见 子类不可能可见. (子碎片可见父碎片不可见是不允许的),
        // 所以当前让子类不可见;
        //第二步: 当前Fragment.show(B) 想让FragmentB 可见
        //因为FragmentB的父Fragment FragmentA不可见,
        // 所以不应该让FragmentB可见. 所以有了这个判断!!!
        if (isVisible && isParentInvisible()) return;
        // 状态未变化时不重复分发
        if (mCurrentVisibleState == isVisible) return;
        //设置状态
        mCurrentVisibleState = isVisible;
        //判断
        if (isVisible) {
            // Order when becoming visible: onFragmentFirstVisible (first time only),
            // onFragmentResume, then the children. Order when becoming invisible: onFragmentPause,
            // then the children.
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            // Children are updated after this fragment's state has changed, so their
            // isParentInvisible check already sees the new mCurrentVisibleState.
            dispatchChildVisibleState(true);
        } else {
            onFragmentPause();
            dispatchChildVisibleState(false);
        }

    }

    /**
     * 顺序调用子Fragment
     *
     * @param visible
     */
    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        //是否为空
        List<Fragment> childList = childFragmentManager.getFragments();
        //子Fragment不为空,则遍历调用子Fragment
        if (CollectionUtils.isNotEmpty(childList)) {
            for (int index = 0; index < childList.size(); index++) {
                Fragment child = childList.get(index);
                // Only lazy children that are not hidden and have a true hint follow the parent;
                // for example, a pager child whose hint is false stays invisible when the parent
                // becomes visible.
                boolean isCanDispatch = child instanceof BaseCommonLazyFragment && !child.isHidden() && child.getUserVisibleHint();
                if (isCanDispatch) {
                    //调用当前子Fragment的加载方法
                    ((BaseCommonLazyFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    /**
     * 父碎片是否不可见
     *
     * @return
     */
    private boolean isParentInvisible() {
        //获取父碎片
        Fragment parentFragment = getParentFragment();
        //父碎片
        if (parentFragment instanceof BaseCommonLazyFragment) {
            // 父Fragment不可见
            BaseCommonLazyFragment fragment = (BaseCommonLazyFragment) parentFragment;
            // Only a BaseCommonLazyFragment parent is checked; with no parent, or a parent of
            // another type, the parent counts as visible.
            return !fragment.isFragmentVisible();
        }
        return false;
    }

    /**
     * 方法回调
     */
    protected void onFragmentResume() {
        // A subclass that overrides onFragmentResume or onFragmentPause without calling super
        // stops onFragmentVisibleChange from firing.
        onFragmentVisibleChange(true);
    }

    protected void onFragmentPause() {
        onFragmentVisibleChange(false);
    }

    /**
     * 子类碎片是否可见
     *
     * @return
     */
    protected boolean isFragmentVisible() {
        // Also read by child fragments in isParentInvisible.
        return mCurrentVisibleState;
    }

    /**
     * 控制细化：
     * onResume()的时间===》onFragmentResume()===》onFragmentFirstVisible()===》onFragmentVisibleChange()
     */


    /**
     * 在对用户显示Fragment看见的调用这个方法. 确保第一次进入Fragment可见的时候回调这个方法.
     * 对于懒加载业务, 请在这个方法和{@link #onFragmentVisibleChange(boolean)}使用.
     * 为了确保回调调用，请勿重写这个方法.如需自行工作在这个方法中实现
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * 可见状态回调，大部分情况在判断不可见的时候，都会停止渲染界面.
     * 对于懒加载业务, 请重写{@link #onFragmentFirstVisible()}
     * 为了确保回调调用，请勿重写这个方法.如需自行工作在这个方法中实现
     *
     * @param isVisible
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }


    /**
     * Fragment是否加载
     *
     * @return
     */
    protected boolean isFragmentLoaded() {
        // True once the first-visible callback has fired. It is false again after onDestroyView,
        // which resets mIsFirstVisible.
        return !mIsFirstVisible;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        // With this flag false, setUserVisibleHint ignores hints until a new view is created.
        mIsViewCreated = false;
        // A view recreated on this same instance triggers onFragmentFirstVisible again.
        // mCurrentVisibleState is left as it was.
        mIsFirstVisible = true;
    }

    /**
     * 界面布局
     */
    protected abstract int getLayoutId();

    @Override
    protected void setStatusBar() {
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initMapView(Bundle savedInstanceState) {
    }

    /**
     * 控件初始化
     */
    protected void initView() {
    }

}
