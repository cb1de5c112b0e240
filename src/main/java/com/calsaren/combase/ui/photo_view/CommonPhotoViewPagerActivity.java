/*
 * Shows a swipeable gallery of the images listed in the launching intent, one zoomable PhotoView
 * per page, with a position counter such as 3/5. initView reads the title, the local-image flag,
 * the start index and the address list. It then sets up the pager with SamplePagerAdapter and
 * registers this activity as page listener, so onPageSelected refreshes the counter. The static
 * local flag must be stored before the adapter is constructed, because the adapter copies it once
 * into a final field. onDestroy empties and drops the address list, which the adapter shares.
 */
package com.calsaren.combase.ui.photo_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calsaren.combase.R;
import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.ui.widget.HackyViewPager;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class CommonPhotoViewPagerActivity extends BaseCommonActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by all instances and by SamplePagerAdapter, which reads it when
     * constructed.
     */
    private static boolean isLoadLocalImage = false;
    @BindView(R.id.ivBaseBack)
    ImageView ivBack;
    @BindView(R.id.iv_common_photo_view_pager)
    HackyViewPager hackyViewPager;
    @BindView(R.id.tvBaseTitle)
    TextView tvTitle;
    @BindView(R.id.tv_common_photo_count)
    TextView tvCount;
    private List<String> picUrls;
    /**
     * Page index requested by the intent, default 0.
     */
    private int curIndex = 0;
    /**
     * Number of addresses, used as the denominator of the counter.
     */
    private int allCount = 0;
    private String mTitleValue = "";

    /**
     * 设置状态栏
     */
    @Override
    protected void setBaseStatusBar() {
        super.setBaseStatusBar();
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent20));
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_photo_view_pager;
    }

    @Override
    protected void initView() {
        super.initView();
        // The back button is wired here with a lambda, not through the binding class, so the
        // binding class does not detach it.
        ivBack.setOnClickListener(v -> finish());
        picUrls = new ArrayList<>();
        mTitleValue = getIntent().getStringExtra(AppBaseConstant.Title_Key);
        isLoadLocalImage = getIntent().getBooleanExtra(AppBaseConstant.PIC_PV_URL_LOCAL_KEY, false);
        curIndex = getIntent().getIntExtra(AppBaseConstant.PIC_INDEX_KEY, 0);
        List<String> extraUrls = getIntent().getStringArrayListExtra(AppBaseConstant.PIC_LIST_PV_URL_KEY);
        // Copies the intent's list so the adapter and onDestroy work on a list owned by this
        // activity. A missing extra leaves picUrls null and the pager without an adapter.
        picUrls = extraUrls != null ? new ArrayList<>(extraUrls) : null;

        if (!ObjectUtils.isEmpty(mTitleValue)) {
            tvTitle.setText(mTitleValue);
        }
        if (picUrls != null) {
            allCount = picUrls.size();
            // Built after the local flag is stored, so the flag the adapter captures matches this
            // intent.
            hackyViewPager.setAdapter(new SamplePagerAdapter(mActivity, picUrls));
            //设置显示当前滑动到第几张图片
            hackyViewPager.setCurrentItem(curIndex);
            //显示当前滑动到第几张图片
            setPicturePositionTextView(curIndex);
            hackyViewPager.addOnPageChangeListener(this);
        }


    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        //显示当前滑动到第几张图片
        setPicturePositionTextView(position);
    }

    /**
     * 显示当前查看图片的角标
     */
    private void setPicturePositionTextView(int position) {
        // Position is zero-based, so position 2 of five images shows 3/5. Without a title the
        // counter takes the title's place; with a title it goes into tvCount.
        String str = (position + 1) + "/" + allCount;
        if (ObjectUtils.isEmpty(mTitleValue)) {
            tvTitle.setText(str);
        } else {
            tvCount.setText(str);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picUrls != null) {
            // The adapter holds this same list, so clearing it also empties what the adapter sees.
            picUrls.clear();
            picUrls = null;
        }
    }

    /**
     * viewpager 适配器
     */
    public static class SamplePagerAdapter extends PagerAdapter {

        /**
         * Held by reference, not copied.
         */
        private List<String> mPics;
        private Context mContext;
        /**
         * Captured once when the adapter is created, so later changes to the static flag do not
         * reach an existing adapter.
         */
        private final boolean mLoadLocalImage = isLoadLocalImage;

        public SamplePagerAdapter(Context context, List<String> pics) {
            mPics = pics;
            mContext = context;
        }

        @Override
        public int getCount() {
            // Returns zero for a null or empty list, so the pager shows no pages.
            if (mPics != null && mPics.size() != 0) {
                return mPics.size();
            } else {
                return 0;
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView. The pager keeps only pages near the current one and
            // removes the rest through destroyItem.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Now just add PhotoView to ViewPager and return it
            String pic = mPics.get(position);
            setPhotoView(pic, photoView);
            // The returned view is also the page key that isViewFromObject compares against.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void setPhotoView(String url, PhotoView photoView) {
            // Same rule as the single-image screen: the address must be non-empty and either start
            // with http or be marked local. Anything else is only logged, and the page gets no
            // image.
            if (!ObjectUtils.isEmpty(url) && (mLoadLocalImage || url.startsWith("http"))) {
                photoView.setMinimumScale(.5f);
                // default_pic is shown while loading and also when loading fails.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.default_pic)
                        .placeholder(R.mipmap.default_pic);
                //利用Glide加载
                Glide.with(mContext).load(url).apply(requestOptions).into(photoView);
            }else{
                LogUtils.d("image load failed , current pic url is " + url);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
