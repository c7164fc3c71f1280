/*
 * Flattens rubbish groups into adapter positions, each group taking one header position and then
 * one position per item. getItemCount adds 1 plus the item count for each group. onBindViewHolder
 * asks groupAt whether a position is a header and otherwise fetches the item with itemAt. Both
 * kinds go into the same row layout: headers are bold with the group total, and items are plain
 * with their own size.
 */
package com.box.wifihomelib.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.core.util.SizeFormatter;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.AppRubbishInfo;
import com.box.wifihomelib.entity.RubbishGroupData;

import java.util.List;

/**
 * The rubbish groups, each a header row followed by its items.
 */
public class AppRubbishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<RubbishGroupData> groups;

    public AppRubbishAdapter(Context context, List<RubbishGroupData> groups) {
        this.context = context;
        this.groups = groups;
    }

    /** The group at a position, or null when the position is one of the group's items. */
    static RubbishGroupData groupAt(List<RubbishGroupData> groups, int position) {
        // With groups of 2 and 3 items, position 3 drops by 3 to 0 and returns the second group.
        // Position 4 drops to 1 and then to -3, so it returns null as an item.
        for (RubbishGroupData group : groups) {
            if (position == 0) {
                return group;
            }
            position -= 1 + group.items.size();
            if (position < 0) {
                return null;
            }
        }
        // A position past the last group also gives null.
        return null;
    }

    private AppRubbishInfo itemAt(int position) {
        for (RubbishGroupData group : groups) {
            // The caller must have ruled out headers, since a group-relative 0 would read index
            // -1. Position 4 above is not <= 2, drops to 1, then 1 <= 3 gives the second group's
            // item 0.
            if (position <= group.items.size()) {
                return group.items.get(position - 1);
            }
            position -= 1 + group.items.size();
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves headers and items; only the texts and typeface differ.
        View row = LayoutInflater.from(context).inflate(R.layout.item_wifi_detail_msgj, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        TextView size = holder.itemView.findViewById(R.id.tv_size);
        RubbishGroupData group = groupAt(groups, position);
        if (group != null) {
            name.setText(group.name);
            // The typeface is set in both branches because a recycled row may last have shown the
            // other kind.
            name.setTypeface(Typeface.DEFAULT_BOLD);
            size.setText(SizeFormatter.formatSize(group.getSize()));
        } else {
            AppRubbishInfo item = itemAt(position);
            name.setText(item.appname());
            name.setTypeface(Typeface.DEFAULT);
            size.setText(SizeFormatter.formatSize(item.size));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RubbishGroupData group : groups) {
            // One header plus each of the group's items.
            count += 1 + group.items.size();
        }
        return count;
    }
}
