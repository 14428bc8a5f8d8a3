/*
 * Base RecyclerView adapter for a single row layout. Every row inflates layoutId into a
 * SuperViewHolder, and binding goes to two empty hooks, convert and bindItem, that subclasses
 * override. The backing list lives in items, and every mutator calls notifyDataSetChanged, so the
 * whole list rebinds after each change.
 */
package com.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter
 *
 * <p>
 * RecyclerView适配器基类
 */

public abstract class SingleAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context context;
    private LayoutInflater inflater;
    private int layoutId;
    protected List<T> items = new ArrayList<>();

    public SingleAdapter(Context context, int layoutId) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    //取出一项
    public void removeItem(T item) {
        // Removes only the first element that is equal to item, and notifies even when nothing
        // matched.
        this.items.remove(item);
        notifyDataSetChanged();
    }

    //添加一项
    public void addItem(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    /**
     * 清空列表
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // convert runs before bindItem for the same item; override bindItem when the row position
        // is needed.
        convert(holder, items.get(position));
        bindItem(holder, items.get(position), position);
    }

    public void setItems(List<T> items) {
        // The given list is stored by reference, so outside edits show only after another notify;
        // with null, isEmpty returns true but getItemCount would throw.
        this.items = items;
        notifyDataSetChanged();
    }

    protected void convert(SuperViewHolder holder, T item) {
        //nothing
    }

    protected void bindItem(SuperViewHolder holder, T item, int position) {
        //nothing
    }

    public boolean isEmpty() {
        if (items == null || items.size() < 1) return true;
        else return false;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while parent
        // still supplies its layout params.
        return new SuperViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
