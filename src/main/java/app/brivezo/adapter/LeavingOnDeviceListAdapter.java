/*
 * Lists leaving-on status entries with a name, a judge time and an on/off switch. The rows read
 * the fragment's status list on every call instead of keeping their own copy, so changes the
 * fragment makes show on the next redraw. Turning a switch writes "1" or "0" into the status entry
 * at that row's position and marks the fragment as editing with saving enabled. Tapping a row goes
 * to the click listener given by the caller, which finds the row from its position tag.
 */
package app.brivezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusData;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.LeavingOnDeviceEditFragment;

import app.util2.AppLog;

public class LeavingOnDeviceListAdapter extends BaseAdapter {
    private LeavingOnDeviceEditFragment fragment;
    private Context context;
    private View.OnClickListener clickListener;


    public LeavingOnDeviceListAdapter(Context context, LeavingOnDeviceEditFragment fragment, View.OnClickListener onClickListener){
        super();
        this.context = context;
        this.fragment = fragment;
        this.clickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on each call, so the count follows whatever list the fragment
        // holds now.
        return fragment.getStatusList().size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.getStatusList().get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no stable ids come from the data.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.leaving_on_device_list_item, parent, false);
        }

        TextView tvName = view.findViewById(R.id.leaving_on_device_name);
        TextView tvTime = view.findViewById(R.id.tv_sub_title);
        SwitchCompat switchView = view.findViewById(R.id.switch_onoff);
        // updateOnOff reads this tag back to find which status entry to change.
        switchView.setTag(position);
        ViewGroup listItem = view.findViewById(R.id.circuit_group);
        // The caller's click listener gets the row group as its view and can read the position
        // from this tag.
        listItem.setTag(position);
        listItem.setOnClickListener(clickListener);
        // A null place and CT name shows as empty text rather than the text of a recycled row.
        tvName.setText(((LeavingOnSettingStatusData) fragment.getStatusList().get(position)).getPlaceNameAndCtName() != null ? ((LeavingOnSettingStatusData) fragment.getStatusList().get(position)).getPlaceNameAndCtName() :"");
        tvTime.setText(context.getString(R.string.leaving_on_judge_time_format, ((LeavingOnSettingStatusData) fragment.getStatusList().get(position)).getJudgeTime()));
        String onOff = ((LeavingOnSettingStatusData) fragment.getStatusList().get(position)).getOnOff();
        // Cleared before setChecked so that setting the state of a recycled row does not run
        // updateOnOff and mark the fragment as edited.
        switchView.setOnCheckedChangeListener(null);
        // Values other than "0" and "1" leave the switch as it was, which on a recycled row may be
        // the state of an earlier entry.
        if("0".equals(onOff)){
            switchView.setChecked(false);
        }else if("1".equals(onOff)){
            switchView.setChecked(true);
        }
        switchView.setOnCheckedChangeListener((buttonView, isChecked) ->updateOnOff(buttonView,isChecked));
        return view;
    }

    private void updateOnOff(CompoundButton buttonView,boolean isChecked){
        try{
            // Uses the tag set in getView; any exception here, such as a bad cast or an index out
            // of range, is caught and logged below.
            int tag = (int)buttonView.getTag();
            if(isChecked){
                ((LeavingOnSettingStatusData) fragment.getStatusList().get(tag)).setOnOff("1");
            }else{
                ((LeavingOnSettingStatusData) fragment.getStatusList().get(tag)).setOnOff("0");
            }
            // Both flags are set on every toggle, even if the switch goes back to its first state.
            fragment.setEditing(true);
            fragment.setSaveEnabled(true);
        } catch(Exception e){
            // The failure is only logged at debug level; the entry and the fragment flags stay
            // unchanged.
            AppLog.debug("LeavingOnDeviceListAdapter" , e.getLocalizedMessage());
        }
    }
}
