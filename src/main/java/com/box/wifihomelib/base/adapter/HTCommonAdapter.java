/*
 * Binds one element of mData per row through the subclass's convert, inflating every row from
 * mLayoutId, and forwards row taps to an optional ItemClickListener. A null list, whether given at
 * construction or through setData, becomes an empty one, so getItemCount never meets null.
 * ViewHolder caches each child view by id, so repeated getView calls search the row only once.
 */
package com.box.wifihomelib.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.core.listener.item.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout; subclasses fill a row in convert.
 */
public abstract class HTCommonAdapter<T> extends RecyclerView.Adapter<HTCommonAdapter.ViewHolder> {
    public Context mContext;
    public int mLayoutId;
    public List<T> mData;
    public ItemClickListener<T> mItemClickListener;

    public HTCommonAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void setItemClickListener(ItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Redraws every row; no finer-grained change notice is sent.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final T item = mData.get(position);
        convert(holder, item, position);
        // The listener field is read at tap time, so a listener set after binding still hears
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at tap time so it stays correct after rows move, and it
                    // can be NO_POSITION while a row is being removed. The item is the one
                    // captured at bind time.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A view from a missing id is stored as null, and get then returns null again, so that
            // lookup repeats on every call.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: a caller's type that does not match the view fails with
            // ClassCastException where the result is assigned.
            return (V) view;
        }
    }
}
