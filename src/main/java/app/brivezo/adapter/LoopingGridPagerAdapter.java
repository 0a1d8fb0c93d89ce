/*
 * Pages through a looping pager, one page per schedule list, each page showing a title and a grid
 * of that list's entries. Each bind builds a fresh IconTextListAdapter for the page's grid and
 * hooks up a click handler that passes the tapped entry's type to the balloon draw listener.
 * findPosition maps a weekday to a pager position, offset by one.
 */
package app.brivezo.adapter;

import app.brivezo.ApplianceScheduleList;
import app.brivezo.TimeSchedule;
import app.brivezo.balloon.BalloonDrawListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import java.util.List;

public class LoopingGridPagerAdapter extends LoopingPagerAdapter<ApplianceScheduleList> {

    private BalloonDrawListener listener;
    private List<ApplianceScheduleList> items;
    private Context context;
    private IconTextListAdapter innerAdapter;

    public LoopingGridPagerAdapter(Context context, List<ApplianceScheduleList> items, BalloonDrawListener listener) {
        // The second argument turns on the looping behaviour of the base adapter.
        super(items, true);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        // A null item leaves the recycled page as it is, with no title, grid or handler set.
        ApplianceScheduleList item = getItem(listPosition);
        if (null == item) {
            return;
        }

        TextView paging = convertView.findViewById(R.id.paging);
        if(null != paging){
            paging.setText(item.getModel().getName());
        }

        GridView gridView = convertView.findViewById(R.id.grid_view);
        TextView emptyView = convertView.findViewById(R.id.empty_view);
        // The grid shows this text view in its place when the page's schedule list is empty.
        gridView.setEmptyView(emptyView);
        // A new inner adapter is built on each bind; the field keeps only the most recent one,
        // which may belong to another page.
        innerAdapter = new IconTextListAdapter(context, R.layout.icon_text_grid_item, item.getSchedules());
        gridView.setAdapter(innerAdapter);
        gridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            onInnerItemClick(gridView, parent, view, position, id);
        });
    }

    private void onInnerItemClick(GridView gridView, AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is taken from the clicked grid, not from the field, so the entry comes from
        // the page that was tapped.
        IconTextListAdapter adapter = (IconTextListAdapter) gridView.getAdapter();
        TimeSchedule entry = adapter.getItem(position);
        // getItem returns null for positions past the list's end, and then nothing is drawn.
        if(entry != null) {
            listener.onDraw(entry.getType());
        }
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.looping_grid_page, null);
    }

    /**
     * Scans the list for the first item whose model equals the day and returns its index plus one:
     * with days Mon, Tue, asking for Tue gives 2. A null or empty list, or no match, gives 1, the
     * same as a match on the first item.
     */
    public int findPosition(Weekday day) {
        if (items != null && items.size() > 0) {
            int count = items.size();
            for(int i = 0; i < count; i++) {
                ApplianceScheduleList item = items.get(i);
                if(item.getModel() != null && item.getModel().equals(day)) {
                    return i + 1;
                }
            }
        }
        return 1;
    }
}
