/*
 * Lists the reply choices from a support notification reply master, one row per displayed reply
 * code with its text and a check box. The check box is display only: a row is checked only when
 * its code equals the master's entry reply code. The first row also shows a header divider.
 */
package app.brivezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.DispReplyStringCode;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.SupportNotificationReplyMasterResult;

import java.util.List;

public class SupportReplyAdapter extends ArrayAdapter {
    private Context context;
    private List<DispReplyStringCode> replyCodes;

    SupportNotificationReplyMasterResult replyMaster;


    public SupportReplyAdapter(Context context, SupportNotificationReplyMasterResult replyMaster) {
        // Built with no layout and no list; getItem and getCount are overridden to read the reply
        // codes list instead.
        super(context, 0);
        this.context = context;
        this.replyMaster = replyMaster;
        // The list is fetched once; later changes to the master's list object still show, since it
        // is the same reference.
        replyCodes = replyMaster.getDispReplyStringCode();
    }

    @Override
    public DispReplyStringCode getItem(int position) {
        return replyCodes.get(position);
    }

    @Override
    public int getCount() {
        return replyCodes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.support_reply_list_item, parent, false);
        }
        DispReplyStringCode code = getItem(position);

        TextView tv_item = view.findViewById(R.id.tv_item);
        tv_item.setText(code.getReplyString());

        CompoundButton checkBox = view.findViewById(R.id.checkbox);
        // Not focusable or clickable, so taps go to the list row and the box's state comes only
        // from the master's entry code.
        checkBox.setFocusable(false);
        checkBox.setClickable(false);

        // A null entry code leaves every row unchecked; otherwise with entry code "B" and rows
        // "A", "B", "C" only the second row is checked.
        if(replyMaster.getEntryReplyStringCode() != null) {
            if (replyMaster.getEntryReplyStringCode().equals(replyMaster.getDispReplyStringCode().get(position).getReplyStringCode())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setChecked(false);
        }

        // The divider is set both ways because rows are recycled: a reused first-row view would
        // otherwise keep it visible.
        if(position == 0) {
            View divider = view.findViewById(R.id.header_divider);
            divider.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.header_divider).setVisibility(View.GONE);
        }
        return view;
    }

}
