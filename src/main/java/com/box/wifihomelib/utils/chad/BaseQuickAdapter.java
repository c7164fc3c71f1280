package com.box.wifihomelib.utils.chad;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.base.adapter.HTCommonAdapter;

import java.util.Collection;
import java.util.List;

/**
 * A one-layout list adapter that also asks for more data once a row within preLoadNumber of the
 * end is bound; it asks again after loadMoreComplete or new data, and not while an up-fetch (a
 * pull-down refresh) is running. Taps report the row's position in its RecyclerView.
 */
public abstract class BaseQuickAdapter<T> extends HTCommonAdapter<T> {
    private RecyclerView recyclerView;
    private int preLoadNumber = 1;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean upFetching;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        /** view is null: the row is known by its position. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at the data position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        loadingMore = false;
        upFetching = false;
        setData(data);
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setUpFetching(boolean upFetching) {
        this.upFetching = upFetching;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener((position, item) -> listener.onItemClick(this, null, position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (loadMoreListener != null && recyclerView != null && !loadingMore && !upFetching
                && position >= mData.size() - preLoadNumber) {
            loadingMore = true;
            recyclerView.post(loadMoreListener::onLoadMoreRequested);
        }
    }
}
