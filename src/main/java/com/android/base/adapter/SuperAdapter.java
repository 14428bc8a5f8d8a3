package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listitem.ListItem;

/**
 * A multi-layout list: each item names its layout (one of the layouts given here), which is its
 * view type, and its binder fills the row. The layouts are named again by the items, so the array
 * is not kept.
 */
public class SuperAdapter extends RecyclerView.Adapter<SuperViewHolder> {

    private final Context context;
    private List<? extends ListItem> items = new ArrayList<>();

    public SuperAdapter(Context context, int[] layoutIds) {
        this.context = context;
    }

    public void setData(List<? extends ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        items.get(position).bind(context, holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
