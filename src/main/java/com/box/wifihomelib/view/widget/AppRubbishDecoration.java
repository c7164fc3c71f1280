/*
 * Adds a 12 dp gap above the first row of every group except the first, counting each group as one
 * row plus its items.
 */
package com.box.wifihomelib.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.entity.RubbishGroupData;

import java.util.List;

/**
 * A gap above each rubbish group but the first.
 */
public class AppRubbishDecoration extends RecyclerView.ItemDecoration {
    public final List<RubbishGroupData> groups;

    public AppRubbishDecoration(List<RubbishGroupData> groups) {
        this.groups = groups;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = 0;
        // With item counts 3 and 2, the groups start at positions 0 and 4, so only position 4 gets
        // the gap, which at density 3 is 36 px.
        for (RubbishGroupData group : groups) {
            if (position == start && start > 0) {
                outRect.top = Math.round(12 * view.getResources().getDisplayMetrics().density);
            }
            start += 1 + group.items.size();
        }
    }
}
