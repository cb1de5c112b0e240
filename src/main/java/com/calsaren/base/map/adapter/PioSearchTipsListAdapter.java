/*
 * Lists search tips with the name, district plus address and, when enabled, the distance from a
 * set point. onRefreshData replaces the list and search key, and onLoadMoreData appends; the first
 * occurrence of the key in each name is colored. The distance runs from the point given to
 * setCurrentLatitudeAndLongitude to the tip's "longitude,latitude" location. Tapping a row passes
 * its bean to the listener when one is set.
 */
package com.calsaren.base.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.TipsBean;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.calsaren.combase.utils.common.DistanceUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class PioSearchTipsListAdapter extends RecyclerView.Adapter<PioSearchTipsListAdapter.MyViewHolder> {
    /**
     * Null until onRefreshData runs; getItemCount then reports 0.
     */
    private List<TipsBean> mList;//数据列表
    private Context context;//上下文,用于获取LayoutInflater
    private LayoutInflater inflater;//布局管理器

    private OnPioSearchListClicked onclick;//接口,供外部调用

    /**
     * A 0 in either coordinate counts as no current point, and the distance text stays blank.
     */
    private double mCurrentLatitude;//当前纬度
    private double mCurrentLongitude;//当前经度
    private boolean mIsShowDistance=false;
    private String searchKey="";

    public PioSearchTipsListAdapter(Context context, boolean isShowDistance) {
        this.context = context;
        this.mIsShowDistance=isShowDistance;
        inflater = LayoutInflater.from(context);//获取布局
    }
    public PioSearchTipsListAdapter(Context context) {
        this(context,false);
    }



    /**
     * Adopts the passed list and clears the one held before, so post must not be the list already
     * held, or it is emptied before use.
     */
    public void onRefreshData(List<TipsBean> post,String searchKey) {//刷新数据
        if (mList!= null) {
            mList.clear();
        }
        mList = post;
        this.searchKey=searchKey;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier onRefreshData with a non-null list, and adds into that caller-supplied
     * list.
     */
    public void onLoadMoreData(List<TipsBean> post) {//加载更多数据
        mList.addAll(post);
        notifyDataSetChanged();
    }

    /**
     * 设置当前选中的经纬度，用于显示距离
     * @param Latitude 纬度
     * @param Longitude 经度
     */
    public void setCurrentLatitudeAndLongitude(double Latitude,double Longitude){
        // Does not notify; rows show the new distance only when rebound.
        mCurrentLatitude=Latitude;
        mCurrentLongitude=Longitude;
    }


    public interface OnPioSearchListClicked {
        void onPioSearchListClicked(TipsBean item);
    }

    public void setOnItemClickListener(OnPioSearchListClicked onclick) {
        this.onclick = onclick;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_base_land_search_tip_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TipsBean post = mList.get(position);
        setTextPartColor(holder.tvTipName,post.getName(),searchKey,false);
        // Non-String values, null among them, give "", and district and address are joined with no
        // separator.
        String address =post.getAddress() instanceof String&&post.getAddress()!=null?post.getAddress().toString():"";
        String district =post.getDistrict() instanceof String&&post.getDistrict()!=null?post.getDistrict().toString():"";
        holder.tvTipDesc.setText(district+address);

        if(mIsShowDistance){
            holder.tvTipDistance.setVisibility(View.VISIBLE);
            // Tests for exactly 0, so a current point on the equator or the prime meridian also
            // shows a blank distance.
            if(mCurrentLongitude==0){
                holder.tvTipDistance.setText("");
            }else if(mCurrentLatitude==0){
                holder.tvTipDistance.setText("");
            }else {
                LatLng centerPoint = new LatLng(mCurrentLatitude, mCurrentLongitude);
                // Location is "longitude,latitude". For "116.4,39.9" the target is latitude 39.9,
                // longitude 116.4. Without a comma the distance text is blank.
                if(post.getLocation()!=null&&post.getLocation().toString().contains(",")){
                    String latitude_longitude[] = post.getLocation().toString().split(",");
                    double targetLatitude = PositionPointUtils.getStringToDouble(latitude_longitude[1], 6);
                    double targetLongitude = PositionPointUtils.getStringToDouble(latitude_longitude[0], 6);
                    LatLng targetPoint = new LatLng(targetLatitude, targetLongitude);
                    double distance = PositionPointUtils.calculateDistance(targetPoint, centerPoint);
                    holder.tvTipDistance.setText(DistanceUtils.getFormatDistance(distance) + "");
                }else {
                    holder.tvTipDistance.setText("");
                }
            }
        }else {
            holder.tvTipDistance.setVisibility(View.GONE);
        }

        // The listener is read at tap time, so one set after binding still receives the tap.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onPioSearchListClicked(post);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Equals the list size, or 0 when the list is null.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused across binds.
         */
        TextView tvTipName, tvTipDesc,tvTipDistance;
        ConstraintLayout layout;

        public MyViewHolder(View view) {
            super(view);
            tvTipName= (TextView) view.findViewById(R.id.tv_item_search_tip_name);
            tvTipDistance= (TextView) view.findViewById(R.id.tv_item_search_tip_distance);
            tvTipDesc= (TextView) view.findViewById(R.id.tv_item_search_tip_desc);
            layout= (ConstraintLayout) view.findViewById(R.id.ll_item_search_tip);
        }
    }

    /**
     * 控制输入文本中与关键字匹配的部分高亮和加粗
     * @param tv 显示文本的控件
     * @param name 完整文本
     * @param keyWord 需要高亮的关键字
     * @param isBold 是否加粗
     */
    private void setTextPartColor(TextView tv, String name, String keyWord,boolean isBold){

        // Only the first match is colored: for name "parkpark" and key "park", start is 0 and end
        // is 4. name must be non-null when the key is non-empty, since contains is called on it.
        if(ObjectUtils.isEmpty(keyWord)||!name.contains(keyWord)){
            tv.setText(name);
            return;
        }
        int start=name.indexOf(keyWord);
        int end=start+keyWord.length();
        SpannableStringBuilder builder  = new SpannableStringBuilder(name);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#01B7DE"));
        builder.setSpan(blackSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The only caller here passes false, so names get color but never bold.
        if(isBold){
            StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
            builder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

}
