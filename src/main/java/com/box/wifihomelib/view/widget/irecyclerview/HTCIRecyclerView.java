/*
 * Wraps the caller's adapter in WrapperAdapter, which answers positions 0 and 1 with two fixed
 * container views and passes every later position on, minus two. dispatchTouchEvent drives the
 * pull through setPullHeight: the release either snaps the header to its measured height and calls
 * onRefresh, or collapses it. The caller ends a refresh with setRefreshing(false).
 */
package com.box.wifihomelib.view.widget.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import shared.lib.core.view.widget.refresh.RefreshListener;

/**
 * A RecyclerView with two rows above its adapter's rows: the refresh header, opened by pulling the
 * list down at its top, and a container of header views. An adapter row is therefore two positions
 * further down in the list. Releasing the pull past the header's height starts a refresh.
 */
public class HTCIRecyclerView extends RecyclerView {
    /**
     * View types the wrapper answers itself; an inner adapter returning either value would have
     * its rows created as header rows.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final FrameLayout refreshHeaderContainer;
    private final LinearLayout headerContainer;
    private boolean refreshEnabled;
    private boolean refreshing;
    private RefreshListener refreshListener;
    private float lastY;
    private int pullHeight;

    public HTCIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeaderContainer = new FrameLayout(context);
        // Starts at height 0, so the refresh row is in the list but takes no space until pulled.
        refreshHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setRefreshHeaderView(View view) {
        refreshHeaderContainer.removeAllViews();
        refreshHeaderContainer.addView(view);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Holds the refresh header open while refreshing and closes it after. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setPullHeight(refreshing ? refreshHeaderHeight() : 0);
    }

    public void setIAdapter(Adapter adapter) {
        // Inner position 0 becomes list position 2.
        setAdapter(new WrapperAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While a refresh runs, while refresh is disabled, or with no listener, every event goes
        // straight to the list.
        if (refreshEnabled && !refreshing && refreshListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getY() - lastY;
                    lastY = e.getY();
                    // A pull starts only on a downward move at the top; once the header is open,
                    // upward moves are taken too, shrinking it until setPullHeight clamps at 0.
                    if (atTop() && (dy > 0 || pullHeight > 0)) {
                        if (pullHeight == 0) {
                            // The pull takes over the gesture, so the row under the finger is not tapped.
                            MotionEvent cancel = MotionEvent.obtain(e);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // The header grows by half the finger's travel: a 40 px drag opens it by
                        // 20 px. Returning true keeps the list from scrolling along.
                        setPullHeight((int) (pullHeight + dy / 2));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pullHeight > 0) {
                        // Measured on each release; with no header view set this is 0, so any
                        // release with the header open starts a refresh.
                        if (pullHeight >= refreshHeaderHeight()) {
                            // Snaps the header to full height before the listener runs; returning
                            // true below consumes the release so no row gets a click.
                            setRefreshing(true);
                            refreshListener.onRefresh();
                        } else {
                            setPullHeight(0);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /** The refresh header row is laid out at the top (an empty header row counts as not visible to canScrollVertically). */
    private boolean atTop() {
        return getChildCount() > 0 && getChildAt(0) == refreshHeaderContainer && refreshHeaderContainer.getTop() >= 0;
    }

    private int refreshHeaderHeight() {
        if (refreshHeaderContainer.getChildCount() == 0) {
            return 0;
        }
        View header = refreshHeaderContainer.getChildAt(0);
        // UNSPECIFIED specs give the header's natural height, regardless of the container's
        // current pulled height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(unspecified, unspecified);
        return header.getMeasuredHeight();
    }

    private void setPullHeight(int height) {
        pullHeight = Math.max(0, height);
        // Writing the height into the existing layout params and requesting layout is what visibly
        // opens or closes the refresh row.
        refreshHeaderContainer.getLayoutParams().height = pullHeight;
        refreshHeaderContainer.requestLayout();
    }

    /** Puts the refresh header and the header container before the adapter's rows. */
    @SuppressWarnings("unchecked")
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapperAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Forwards the inner adapter's notifyDataSetChanged as a full refresh of the wrapper.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always two rows more than the inner adapter, so an empty inner adapter still shows
            // both header rows.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            return position == 1 ? TYPE_HEADER : adapter.getItemViewType(position - 2);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // The same two container views are handed out each time; ViewHolder is abstract,
                // hence the empty anonymous subclasses.
                return new ViewHolder(refreshHeaderContainer) {
                };
            }
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(headerContainer) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The two header rows are never bound.
            if (position > 1) {
                adapter.onBindViewHolder(holder, position - 2);
            }
        }
    }
}
