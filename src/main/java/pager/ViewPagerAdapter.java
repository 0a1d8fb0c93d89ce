/*
 * Serves the views in a caller-supplied list as pager pages, adding each one to the container when
 * the pager asks for it and removing it when it is destroyed. The list is shared, so addPage and
 * removePageAt change what is shown once notifyDataSetChanged runs.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over a list of views that can grow and shrink; notifyDataSetChanged rebuilds the pages.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    public void addPage(View page) {
        pages.add(page);
    }

    public View getPage(int position) {
        return pages.get(position);
    }

    public void removePageAt(int position) {
        pages.remove(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        // A view no longer in the list reports POSITION_NONE, so after removePageAt and
        // notifyDataSetChanged the pager destroys it, while a view that is still present reports
        // its new index.
        return index < 0 ? POSITION_NONE : index;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
