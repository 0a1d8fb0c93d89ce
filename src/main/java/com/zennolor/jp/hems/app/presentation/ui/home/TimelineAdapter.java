/*
 * Supplies a sticky-header list with timeline rows and date headers, both built from the
 * TimelineDetail at each position of the TimelineData given to setData. Rows with the same
 * mTopItemIndex share one header, whose text comes from that position's reserve date. Row and
 * header views are reused through holders stored in each view's tag. Text colors, the ellipsis and
 * the time format are read from resources into static fields of TimelineItemHolder in the
 * constructor. Rows of history notices are drawn without the detail arrow and reported as not
 * tappable.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData.TimelineDetail;

import java.util.Calendar;

import app.util2.HemsUtils;

/**
 * お知らせ通知表示のアダプタ。
 */
class TimelineAdapter extends BaseAdapter implements StickyListHeadersAdapter{

    /** 内部保持しているデータ。 */
    private TimelineData timelineData = null;

    /** 件数のキャッシュ。 */
    private int count = 0;

    /** 親。 */
    private Context context = null;

    /** インフレーター。 */
    private LayoutInflater inflater = null;

    /**
     * コンストラクタ。
     * @param context 親
     */
    public TimelineAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // These statics are overwritten by each new adapter and shared by all holders, including
        // ones already created, so the latest constructor's values apply everywhere.
        TimelineItemHolder.ellipsis = this.context.getString(R.string.ellipsis_text);
        TimelineItemHolder.reserveDateFormat = this.context.getString(R.string.sent_time);
        TimelineItemHolder.summaryColor = context.getResources().getColor(R.color.timeline_summary);
        TimelineItemHolder.titleColor = context.getResources().getColor(R.color.timeline_title);
        TimelineItemHolder.redColor = context.getResources().getColor(R.color.red);
    }

    /**
     * データをセットする。
     * @param data データ
     */
    public void setData(TimelineData data) {
        // The count is cached from data.count() here and only here; null data gives zero rows, and
        // getItem then returns null.
        this.timelineData = data;
        if (this.timelineData != null) {
            this.count = data.count();
        } else {
            this.count = 0;
        }
    }

    /**
     * すべてのデータが有効かどうかを返す。
     * @return 基底クラスの結果
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        // 基底クラスのメソッドを呼び出すだけです。
        return super.areAllItemsEnabled();
    }

    /**
     * ヘッダーIDを返す。
     * @param position インデックス
     * @return その行の先頭アイテムのインデックス
     */
    @Override
    public long getHeaderId(int position) {
        // Rows returning the same id share one date header, so this index decides the grouping. It
        // needs data to be set, since getItem returns null without it.
        return ((TimelineData.TimelineDetail) getItem(position)).mTopItemIndex;
    }

    /**
     * 日付ヘッダーのViewを返す。
     * @param position インデックス
     * @param convertView 流用するView
     * @param parent 親ViewGroup
     * @return 新規作成もしくは流用したView
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A freshly inflated header view gets a new holder in its tag, and a recycled one reuses
        // that holder, so convertView must be a view this method produced.
        TimelineDateHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.timeline_item_date, parent, false);
            holder = new TimelineDateHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TimelineDateHolder) convertView.getTag();
        }

        TimelineDetail item = (TimelineDetail) getItem(position);
        holder.bind(this.context, item);
        return convertView;
    }

    /**
     * @return count 件数
     */
    @Override
    public int getCount() {
        return count;
    }

    /**
     * @param position インデックス
     * @return item その行のデータ
     */
    @Override
    public Object getItem(int position) {
        if (this.timelineData == null) {
            return null;
        }
        return this.timelineData.get(position);
    }

    /**
     * @param position インデックス
     * @return id 常にパラメータと同じ値
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position インデックス
     * @param convertView 流用するView
     * @param parent 親ViewGroup
     * @return view 新規作成もしくは流用したView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Same reuse pattern as getHeaderView, but with the row layout and TimelineItemHolder.
        TimelineItemHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.timeline_item_body, parent, false);
            holder = new TimelineItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TimelineItemHolder) convertView.getTag();
        }

        TimelineDetail item = (TimelineDetail) getItem(position);
        holder.bind(this.context, item);
        return convertView;
    }

    /**
     * 行をタップ可能かどうかを返す。
     * @param position インデックス
     * @return true:可能 false:不可
     */
    @Override
    public boolean isEnabled(int position)
    {
        // Starts from the base class answer and forces false for history notices, matching the
        // detail arrow that bind makes invisible for them. A null item keeps the base result.
        boolean result = false;

        // 基準処理(super処理)を呼び出し。
        result = super.isEnabled(position);

        TimelineDetail detail = (TimelineDetail) getItem(position);
        if (detail != null) {
            if (detail.isNoticeKindHistory()) {
                return false;
            }
        }
        return result;
    }

    /**
     * 各行のホルダー。
     */
    static class TimelineItemHolder
    {
        /** 省略記号。 */
        static String ellipsis;

        /** 時刻のフォーマット。 */
        static String reserveDateFormat;

        /** タイトルの色。 */
        static int titleColor;

        /** 赤色。 */
        static int redColor;

        /** 本文の色。 */
        static int summaryColor;

        /** アラートアイコン。 */
        ImageView alertIcon;

        /** 詳細を見る表示。 */
        View detailArrow;

        /** バッジ画像。 */
        ImageView badgeImage;

        /** 新規アイコンありの画像。 */
        ImageView newIconImage;

        /** 新規アイコンありの枠。 */
        ViewGroup newIconContainer;

        /** 新規アイコンなしの枠。 */
        ViewGroup iconContainer;

        /** 画像。 */
        ImageView iconImage;

        /** ルートView。 */
        View rootView;

        /** 通常のマーカー。 */
        View normalMarker;

        /** 末尾のマーカー。 */
        View lastMarker;

        /** アイテムの枠。 */
        RelativeLayout itemContainer;

        /** タイトルText。 */
        TextView titleText;

        /** 本文Text。 */
        TextView summaryText;

        /**
         * コンストラクタ。
         * @param v ルートView
         */
        public TimelineItemHolder(View v) {
            // All child views are found once here so that bind does no lookups; alertIcon may be
            // absent from the layout, which bind checks.
            this.rootView = v;
            this.itemContainer = (RelativeLayout) v.findViewById(R.id.timeline_item);
            this.detailArrow = v.findViewById(R.id.timeline_arrow);
            this.iconContainer = (ViewGroup)v.findViewById(R.id.timeline_icon_frame);
            this.newIconContainer = (ViewGroup)v.findViewById(R.id.home_timeline_new_icon_frame);
            this.normalMarker = v.findViewById(R.id.timeline_marker_normal);
            this.lastMarker = v.findViewById(R.id.timeline_marker_last);
            this.iconImage = (ImageView) v.findViewById(R.id.timeline_icon);
            this.newIconImage = (ImageView) v.findViewById(R.id.home_timeline_new_icon);
            this.summaryText = (TextView) v.findViewById(R.id.timeline_text);
            this.titleText = (TextView) v.findViewById(R.id.timeline_title);
            this.badgeImage = (ImageView) v.findViewById(R.id.timeline_badge);
            this.alertIcon = (ImageView) v.findViewById(R.id.alert_icon);
        }

        /**
         * データバインディング。
         * @param context 親
         * @param item 行データ
         */
        public void bind(Context context, TimelineDetail item) {
            // A null item returns early, leaving a recycled view showing its previous content.
            if (item == null) {
                return;
            }
            // Exactly one of the two markers is visible; INVISIBLE keeps the hidden marker's space
            // in the layout.
            if (item.mLastItem) {
                // 末尾。
                this.lastMarker.setVisibility(View.VISIBLE);
                this.normalMarker.setVisibility(View.INVISIBLE);
            } else {
                this.lastMarker.setVisibility(View.INVISIBLE);
                this.normalMarker.setVisibility(View.VISIBLE);
            }

            // 00:00 タイトル　の形で。
            String rtext = "";
            // Hour and minute are passed as two ints to the format from R.string.sent_time; for
            // 09:05 they are 9 and 5. Without a date, the title follows a leading space on its
            // own.
            if (item.mReserveDate != null) {
                // 時と分のみ使う。
                Calendar cal = Calendar.getInstance();
                cal.setTime(item.mReserveDate);
                rtext = String.format(reserveDateFormat
                    , cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            }

            String title = item.getTitle(context);
            if (title != null) {
                rtext += " ";
                rtext += title;
            }

            // The combined time and title go through Html.fromHtml, so markup in the title is
            // rendered rather than shown as text.
            this.titleText.setText(Html.fromHtml(rtext));
            this.titleText.setTextColor(item.isNeedRedColor() ? redColor : titleColor);

            String tmp = item.mSummary;
            // Summaries over 100 characters are cut to the first 100 plus the ellipsis, while a
            // summary of exactly 100 is kept whole. mSummary must be non-null here.
            if (tmp.length() > 100) {
                tmp = tmp.substring(0, 100) + ellipsis;
            }

            this.summaryText.setText(tmp);
            this.summaryText.setTextColor(item.isNeedRedColor() ? redColor : summaryColor);

            // New items show their icon in the new-icon frame and hide the plain frame, and the
            // reverse otherwise; the same icon resource goes into whichever frame is shown.
            if (item.isNewFlg()) {
                newIconContainer.setVisibility(View.VISIBLE);
                iconContainer.setVisibility(View.GONE);
                newIconImage.setImageResource(item.getIconResourceId());
            } else {
                newIconContainer.setVisibility(View.GONE);
                iconContainer.setVisibility(View.VISIBLE);
                iconImage.setImageResource(item.getIconResourceId());
            }

            // Guarded because the row layout may not contain the alert icon; the detail arrow
            // after it is made invisible for history notices.
            if (alertIcon != null) {
                alertIcon.setVisibility(item.isAlert() ? View.VISIBLE : View.GONE);
            }

            // 詳細を見るマーカー.
            detailArrow.setVisibility(item.isNoticeKindHistory() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 各日付のホルダー。
     */
    static class TimelineDateHolder
    {
        /** 日付Text。 */
        TextView dateText;

        /**
         * コンストラクタ。
         * @param v ルートView
         */
        public TimelineDateHolder(View v) {
            this.dateText = (TextView) v.findViewById(R.id.text_date);
        }

        /**
         * データバインディング。
         * @param context 親
         * @param item 行データ
         */
        public void bind(Context context, TimelineDetail item) {
            // A missing date skips the update, so a recycled header keeps the date it last showed.
            if (item.mReserveDate == null) {
                return;
            }

            // Formatting of month, day and weekday is left to HemsUtils, using the given context.
            String date = HemsUtils.formatMonthDayWeekday(context, item.mReserveDate);
            this.dateText.setText(date);
        }
    }
}
