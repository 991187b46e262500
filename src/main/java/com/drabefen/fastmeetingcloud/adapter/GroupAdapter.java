/*
 * Feeds a ListView one row per GroupDto.GroupInfo, showing its name, and forwards taps on the name
 * and on the delete icon to a single OnGroupClickListener together with the row position. That
 * position indexes the current groups list, which updateData swaps for a copy before asking the
 * list to redraw.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.beans.GroupDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of groups: a tap on the name opens it, the delete control deletes it.
 */
public class GroupAdapter extends BaseAdapter {

    public interface OnGroupClickListener {
        void onDeleteClick(View view, int position);

        void onGroupViewClick(View view, int position);
    }

    private final Context context;
    /**
     * Shared with the caller's list as given to the constructor, until updateData replaces it with
     * a private copy.
     */
    private List<GroupDto.GroupInfo> groups;
    private OnGroupClickListener listener;

    public GroupAdapter(Context context, List<GroupDto.GroupInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<GroupDto.GroupInfo> groups) {
        // The copy means later changes to the passed list do not change the rows until updateData
        // is called again.
        this.groups = new ArrayList<>(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public GroupDto.GroupInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the groups' own ids, not their positions.
        return groups.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets fresh click listeners below, so the lambdas always capture the
        // position the row shows now.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        TextView nameView = row.findViewById(R.id.tv_group_name);
        nameView.setText(getItem(position).getName());
        // listener is read without a null check, so setOnGroupClickListener must have been called
        // before any tap reaches these lambdas.
        nameView.setOnClickListener(v -> listener.onGroupViewClick(v, position));
        row.findViewById(R.id.iv_group_delete).setOnClickListener(v -> listener.onDeleteClick(v, position));
        return row;
    }
}
