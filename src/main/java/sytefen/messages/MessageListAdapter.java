/*
 * Backs a list of message rows with two layouts, one for guide messages and one for all others.
 * getItemViewType checks each message's report format, getView picks or reuses a matching holder,
 * and the holder's bind fills the icon, texts, favorite mark and enabled state from the
 * SytefenMessageModel. The adapter reads its own messages list for count and items, and
 * updateMessages swaps that list and asks the list view to redraw. bindFooter fills a separate
 * footer view with the footer text given at construction.
 */
package sytefen.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.sytefen.CategoryType;
import app.util2.AppLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MessageListAdapter extends ArrayAdapter {
    private static final String TAG = "g";

    private String footerText = "";

    private Context context;

    private LayoutInflater inflater = null;

    /**
     * Rows come from this list, not from the ArrayAdapter's own storage; getCount treats null as
     * an empty list.
     */
    private List messages;

    private CategoryType category = null;

    /**
     * フッタ共通ViewHolder
     */
    class FooterViewHolder {
        TextView footerText;

        public FooterViewHolder(View view) {

            footerText = (TextView) view.findViewById(R.id.footer_text);
        }

        public void setText(String text) {
            this.footerText.setText(text);
        }
    }

    /**
     * メッセージ一覧の共通ViewHolder
     */
    class ItemViewHolder {
        View root;
        ImageView icon;
        TextView titleText;
        TextView descriptionText;
        TextView dateText;
        ImageView favoriteIcon;

        /**
         * Views are looked up once per inflated row and kept in the holder; descriptionText may be
         * missing from a layout, which bind checks before use.
         */
        public ItemViewHolder(View source) {
            root = source.findViewById(R.id.item_root);
            icon = (ImageView) source.findViewById(R.id.icon);
            titleText = (TextView) source.findViewById(R.id.title);
            descriptionText = (TextView) source.findViewById(R.id.description_text);
            dateText = (TextView) source.findViewById(R.id.date_text);
            favoriteIcon = (ImageView) source.findViewById(R.id.favorite_icon);
        }

        public void bind(SytefenMessageModel item) {

            if (item == null) {
                return;
            }

            // InfoBox2 icons are loaded by Glide from a URL with both disk and memory caching
            // turned off, so every bind requests the image again; all other categories use a
            // bundled resource id.
            if (item.getCategory() == CategoryType.InfoBox2) {
                RequestBuilder builder = Glide.with(context).load(item.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                builder.into(icon);
            } else {
                icon.setImageResource(item.getIconId());
            }

            titleText.setText(item.getTitle(""));
            if (descriptionText != null) {
                descriptionText.setText(item.getDescription());
            }
            dateText.setText(item.getPublishDateDayString());

            // INVISIBLE rather than GONE keeps the icon's space, so favorite and plain rows line
            // up.
            favoriteIcon.setVisibility(item.isFavorite() ? View.VISIBLE : View.INVISIBLE);

            // Recycled rows are reset here on every bind, so an earlier disabled item does not
            // leave its state on a reused row.
            root.setEnabled(item.isEnabled());
        }
    }

    /**
     * ガイド表示用ViewHolder
     * <p>
     * ガイドを表示する際にはこちらのレイアウトを使用する。
     */
    class GuideViewHolder extends ItemViewHolder {
        /**
         * Shares the fields and bind of ItemViewHolder; only the inflated layout differs, and its
         * distinct class lets getView tell the two kinds of recycled rows apart.
         */
        public GuideViewHolder(View view) {
            super(view);
        }
    }

    public MessageListAdapter(Context context,
                              int resourceId,
                              final CategoryType category,
                              final String footerText,
                              List messages) {
        // resourceId goes to the superclass, but getView inflates its own two layouts instead.
        super(context, resourceId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.category = category;
        this.footerText = footerText;
    }

    /**
     * A new holder is built from the given view on every call, so that view must contain
     * footer_text.
     */
    public void bindFooter(View convertView) {

        FooterViewHolder footerViewHolder = new FooterViewHolder(convertView);
        footerViewHolder.setText(footerText);
    }

    @Override
    public SytefenMessageModel getItem(int index) {
        // Out-of-range indexes, including any index into an empty list, yield null, and bind then
        // returns without touching the row.
        if (index < 0 || index > messages.size() - 1) {
            return null;
        }
        return (SytefenMessageModel) messages.get(index);
    }

    /**
     * The list reference is replaced without copying, then notifyDataSetChanged makes the list
     * view call getCount and getView again.
     */
    public void updateMessages(List messages) {

        AppLog.debug(TAG, "updateMessageList: count=" + messages.size());

        this.messages = messages;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (this.messages != null) ? this.messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for guide messages and 0 for the rest; both values must stay below
        // getViewTypeCount.
        SytefenMessageModel item = (SytefenMessageModel) messages.get(position);

        if (item.getReportFormat().isGuide()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder viewHolder;
        if (1 == getItemViewType(position)) {
            // The exact class is compared, not instanceof: a GuideViewHolder is also an
            // ItemViewHolder, so an instanceof test at the other branch would let a guide row be
            // reused as a normal row.
            if (convertView != null && GuideViewHolder.class.equals(convertView.getTag().getClass())) {
                viewHolder = (GuideViewHolder) convertView.getTag();
            } else {
                convertView = this.inflater.inflate(R.layout.sytefen_message_cell_guide, parent, false);
                viewHolder = new GuideViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        } else {
            if (convertView != null && ItemViewHolder.class.equals(convertView.getTag().getClass())) {
                viewHolder = (ItemViewHolder) convertView.getTag();
            } else {
                // When no recycled view matches, a fresh cell is inflated and its holder stored as
                // the tag for later reuse.
                convertView = this.inflater.inflate(R.layout.sytefen_message_list_cell, parent, false);
                viewHolder = new ItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }

        viewHolder.bind(getItem(position));

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching the 0 and 1 that getItemViewType returns.
        return 2;
    }
}
