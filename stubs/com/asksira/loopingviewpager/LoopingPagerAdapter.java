/*
 * Stand-in for com.asksira:loopingviewpager (not served by the registry): a PagerAdapter over a
 * list whose pages are made by inflateView and filled by bindView. Infinite mode adds a copy of
 * the last item before the first and of the first after the last (count = size + 2), as the
 * library does, so page n shows item n - 1.
 */
package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected List<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(List<T> itemList, boolean isInfinite) {
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    protected int getItemViewType(int listPosition) {
        return 0;
    }

    public T getItem(int listPosition) {
        if (itemList != null && listPosition >= 0 && listPosition < itemList.size()) {
            return itemList.get(listPosition);
        }
        return null;
    }

    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /** The list index shown at a pager position. */
    public int getListPosition(int position) {
        int count = getListCount();
        if (!isInfinite || count == 0) {
            return position;
        }
        if (position == 0) {
            return count - 1;
        }
        if (position > count) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        View view = inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        int count = getListCount();
        return isInfinite && count > 0 ? count + 2 : count;
    }
}
