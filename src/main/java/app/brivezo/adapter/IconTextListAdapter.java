/*
 * Shows appliance schedule entries as grid cells with a background, an icon, the appliance name
 * and a time. The constructor reads the list once and picks one background per entry, with a
 * separate rotation for each hour group, and keeps the results in an array indexed by position.
 * getView then fills a cell from that array and from the entry at the same position. The shared
 * unit label is set by each new adapter and is passed to the hour and minute formatters.
 */
package app.brivezo.adapter;

import app.brivezo.ApplianceScheduleEntry;
import app.brivezo.TimeSchedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import java.util.List;

/**
 * アイコンとテキストのリスト用アダプター
 */
public class IconTextListAdapter extends ArrayAdapter<ApplianceScheduleEntry> {
    /**
     * Three backgrounds per hour group, used in rotation within each group.
     */
    private static int[] backgroundSetA = new int[]{
            R.drawable.icon_text_panel_a1, R.drawable.icon_text_panel_a2, R.drawable.icon_text_panel_a3
    };

    private static int[] backgroundSetB = new int[]{
            R.drawable.icon_text_panel_b1, R.drawable.icon_text_panel_b2, R.drawable.icon_text_panel_b3
    };

    private static int[] backgroundSetC = new int[]{
            R.drawable.icon_text_panel_c1, R.drawable.icon_text_panel_c2, R.drawable.icon_text_panel_c3
    };

    /**
     * Holds one entry per item plus a final add-panel slot, and is filled only in the constructor,
     * so it matches the list as it was then.
     */
    private int[] backgroundIds;
    private Context context;
    private List<ApplianceScheduleEntry> items;
    private int layoutId;
    /**
     * Static, so every instance shares it, and each construction overwrites it with the same
     * string resource.
     */
    private static String unitLabel;

    public IconTextListAdapter(Context context, int layoutId, List<ApplianceScheduleEntry> items) {
        super(context, layoutId, items);
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        // Loaded before the backgrounds are assigned; getView hands it to both time formatters.
        unitLabel = context.getString(R.string.common_hyphen);
        assignBackgrounds();
    }

    /**
     * One background per item plus an extra last slot for the add panel. Each group cycles on its
     * own counter: hours 4, 12, 5, 7, 8 give A0, B0, A1, A2, A0.
     */
    private void assignBackgrounds() {
        int itemCount = items.size();
        // Sized one larger than the list, so an empty list still gets a one-slot array holding
        // only the add-panel background.
        backgroundIds = new int[itemCount+1];
        int indexA = 0;
        int indexB = 0;
        int indexC = 0;
        for (int i = 0; i < itemCount; i++) {
            ApplianceScheduleEntry entry = items.get(i);
            int hour = entry.getHour();

            // Hours 4–9 use set A and 10–15 use set B. Everything else, including values
            // below 4 or above 15, uses set C.
            if (hour >= 4 && hour <= 9) {
                backgroundIds[i] = backgroundSetA[indexA++ % backgroundSetA.length];
            } else if (hour >= 10 && hour <= 15) {
                backgroundIds[i] = backgroundSetB[indexB++ % backgroundSetB.length];
            } else {
                backgroundIds[i] = backgroundSetC[indexC++ % backgroundSetC.length];
            }
        }
        // 末尾は追加用パネルの背景
        backgroundIds[itemCount] = R.drawable.icon_text_panel_add;
    }

    @Override
    public ApplianceScheduleEntry getItem(int position) {
        // Positions at or past the end yield null rather than an exception; the page adapter's
        // click handler checks for that null.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Counts only real entries, so the extra add-panel background slot is never asked for by
        // the list.
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view without the icon view came from another layout, so a new cell is
        // inflated instead of reusing it.
        if (view == null || view.findViewById(R.id.iv_img) == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so root layout attributes that need a parent are not
            // applied.
            view = inflater.inflate(layoutId, null);
        }
        // Read as a TimeSchedule, which ApplianceScheduleEntry must extend or implement for this
        // assignment to compile.
        TimeSchedule entry = items.get(position);

        /*
         * 種別ごとに割り当てた背景画像を設定
         */
        View panel = view.findViewById(R.id.clock_element_panel);
        if (panel != null) {
            // Indexed by position: with hours 4, 12, 5 the cells get A1, B1, A2 from the
            // constructor's rotation.
            panel.setBackgroundResource(backgroundIds[position]);
        }

        /*
         * アイコン画像を表示
         */
        ImageView iconImage = view.findViewById(R.id.iv_img);
        if (iconImage != null) {
            iconImage.setImageResource(entry.getPanelResId());
        }
        // The appliance's name under its picture.
        TextView nameView = view.findViewById(R.id.tv_name);
        // A missing type leaves the name view as it was, which on a recycled cell may still hold
        // an earlier name.
        if (nameView != null && entry.getType() != null) {
            nameView.setText(entry.getType().getStringResourceId());
        }

        /*
         * 時刻を表示
         */
        TextView textView = view.findViewById(R.id.tv_title);
        if (textView != null) {
            // Hour and minute are formatted separately, each given the shared unit label, and
            // joined with a colon.
            textView.setText(entry.formatHour(unitLabel) + ":" + entry.formatMinute(unitLabel));
        }

        return view;
    }
}
