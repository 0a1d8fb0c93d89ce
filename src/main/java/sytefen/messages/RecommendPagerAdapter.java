/*
 * Feeds a ViewPager with one recommendation view per message, sized so neighbouring pages show at
 * the edges. The constructor derives side padding from the item width dimension and the display
 * size from AppSettings; getPageWidth, the per-page padding and a negative page margin all use
 * those values. Each view passes clicks, with its position and message, to an optional listener.
 * Returning POSITION_NONE makes the pager rebuild every page when the data set changes.
 */
package sytefen.messages;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics.AppSettings;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenRecommendItemView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import java.util.List;

public class RecommendPagerAdapter extends PagerAdapter {

    private static final String TAG = "i";

    public interface OnRecommendClickListener {
        void onItemClick(int position, SytefenRecommendItemView itemView, SytefenMessageModel message);
    }

    private LayoutInflater inflater;

    private Context context;

    private OnRecommendClickListener clickListener = null;

    private List items;

    private final float itemWidth;
    private final float sidePadding;
    private final int pageMargin;
    private final int screenWidth;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every object tells the ViewPager to destroy and recreate all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {

        float rate;
        if (position == 0) {
            // Example: display size 1080 and item width 800 give sidePadding 140 and a rate of
            // 940/1080, about 0.87; the last page takes the full width.
            rate = (itemWidth + sidePadding) / screenWidth;
        } else if (position == (items.size() - 1)) {
            // With a single item, position 0 matches the first branch, so that page uses the
            // narrow rate, not 1.
            rate = 1;
        } else {
            rate = (itemWidth + sidePadding) / screenWidth;
        }

        return rate;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        SytefenMessageModel message = (SytefenMessageModel) items.get(position);

        AppLog.debug(TAG, "instantiateItem: " + position);

        SytefenRecommendItemView view = new SytefenRecommendItemView(context, null);

        // Position and message are captured when the page is built; since pages are rebuilt on
        // each change, they stay current.
        view.setOnClickListener(v -> RecommendPagerAdapter.this.notifyItemClicked(position, message, v));

        view.bindMessage(message);

        // The first page has no padding and an END date, the last is padded on both sides, and
        // middle pages only on the left.
        if (position == 0) {

            view.setPadding(0, 0, 0, 0);
            view.setPublishDateGravity(Gravity.END);

        } else if (position == (items.size() - 1)) {

            view.setPadding((int) sidePadding, 0, (int) sidePadding, 0);
            view.setPublishDateGravity(Gravity.START);
        } else {

            view.setPadding((int) sidePadding, 0, 0, 0);
            view.setPublishDateGravity(Gravity.START);
        }

        ViewPager viewPager = (ViewPager) container;
        // Set again on every page creation; the container must be a ViewPager or the cast fails.
        viewPager.setPageMargin(pageMargin);

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched by the view object returned from instantiateItem.
        return (view.equals(object));
    }

    public void setClickListener(OnRecommendClickListener listener) {
        this.clickListener = listener;
    }

    private void notifyItemClicked(int position, SytefenMessageModel message, View view) {

        if (clickListener != null) {
            clickListener.onItemClick(position, (SytefenRecommendItemView) view, message);
        }
    }

    public RecommendPagerAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;

        itemWidth = context.getResources().getDimension(R.dimen.sytefen_recommend_item_width);
        screenWidth = AppSettings.getInstance(context).getDisplaySize();
        // The item is centred with half of the leftover width on each side. With sidePadding 140
        // the page margin becomes -126.
        sidePadding = (screenWidth - itemWidth) / 2;

        // negative margin so neighbouring pages overlap the side padding
        pageMargin = (int) -(sidePadding * 0.90);
    }
}
