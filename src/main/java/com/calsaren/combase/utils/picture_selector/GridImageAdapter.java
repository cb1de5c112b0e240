/*
 * Shows picked media as thumbnails in a RecyclerView grid, plus one add tile at the end while
 * fewer than mSelectMax are picked. Both the item count and the view type come from mList.size(),
 * so the add tile always sits at position mList.size(). Tapping the add tile calls the add
 * listener. Tapping a thumbnail calls onItemClick, and its delete corner calls onItemDelete before
 * the item is removed from mList.
 */
package com.calsaren.combase.utils.picture_selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calsaren.combase.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures as a grid of thumbnails, each with a delete corner, followed by an "add" tile
 * while fewer than the maximum are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context mContext;
    private final int mAddDrawableRes;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Holds the caller's list itself rather than a copy, so delete clicks remove items from the
     * caller's list; setList does not redraw the grid on its own.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    private int mSelectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onItemDelete(int position, View v);
    }

    public GridImageAdapter(Context context, int addDrawableRes, onAddPicClickListener listener) {
        this.mContext = context;
        this.mAddDrawableRes = addDrawableRes;
        this.mOnAddPicClickListener = listener;
    }

    public void setList(List<LocalMedia> list) {
        this.mList = list;
    }

    public void setSelectMax(int selectMax) {
        this.mSelectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile: with mSelectMax 9, 3 pictures give 4 items, and 9
        // pictures give 9 items with no add tile.
        return mList.size() < mSelectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position mList.size() exists only when the extra slot was counted, so a real picture is
        // never taken for the add tile.
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_base_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(mAddDrawableRes);
            holder.addWord.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = mList.get(position);
        // Shows the compressed file first, then the cropped one, then the original path.
        String path = media.isCompressed() ? media.getCompressPath()
                : media.isCut() ? media.getCutPath() : media.getPath();
        Glide.with(holder.itemView.getContext()).load(path).centerCrop().into(holder.image);
        holder.addWord.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time because earlier deletions shift items after
            // binding; stale positions and the add tile are ignored.
            int index = holder.getAbsoluteAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= mList.size()) {
                return;
            }
            if (mItemClickListener != null) {
                // The listener runs before removal, so the index still points at the picture being
                // deleted.
                mItemClickListener.onItemDelete(index, v);
            }
            mList.remove(index);
            notifyItemRemoved(index);
            // Rebinds the items from the removed index onward, so their positions and click
            // handlers match the shortened list.
            notifyItemRangeChanged(index, getItemCount());
        });
        holder.image.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder.getAbsoluteAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final View addWord;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_base_grid_image);
            delete = itemView.findViewById(R.id.iv_base_grid_image_delete);
            addWord = itemView.findViewById(R.id.tv_base_grid_image_add);
        }
    }
}
