/*
 * Shows a live eco graph inside a UsingLiveLayout child, with a spinner choosing the display mode.
 * bindData either requests live data or, once a payload exists, draws it with the current mode.
 * onResult is the return path. Code 10000 stores an EcoLiveData result as payload and binds again.
 * Code 10001 shows an error dialog and, for a failed live request, clears the child's detail. The
 * chosen mode is kept in selectedMode, so a rebind after new data keeps the last choice.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.ColumnGraphBaseBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import app.util2.HemsUtils;

import java.util.ArrayList;
import java.util.Collections;

public class EcoGraphLayout extends BaseApiLayout implements View.OnClickListener , AdapterView.OnItemSelectedListener{
    /**
     * Mode handed to UsingLiveLayout.bindData. It starts at 0, and the spinner can set it to 0, 1
     * or 3.
     */
    protected int selectedMode = 0;
    protected Spinner modeSpinner = null;
    
    public EcoGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenId();
    }

    @Override
    public void onResult(Object result, int req) {
        super.onResult(result, req);
        // Only an EcoLiveData result is kept, so the following bindData takes the drawing branch
        // instead of requesting again.
        if (req == 10000 && result != null) {
            if (result instanceof EcoLiveData) {
                payload = result;
                bindData();
            }
        } else if (req == 10001 && result instanceof ApiResult) {
            ApiResult ar = (ApiResult) result;
            HemsUtils.showErrorDialog(activity, ar, getScreenID());
            // The failed request is read from the ApiResult payload. Only a failed live-data
            // request clears the graph detail; other requests just get the dialog.
            switch ((ApiRequest) ar.payload) {
            case REQUEST_ECOLIVE:
                UsingLiveLayout usingLive = (UsingLiveLayout) findViewById(R.id.using_live_layout);
                usingLive.clearDetailInfo();
                break;
            default:
            }
        }
    }

    @Override
    public void bindData() {
		super.bindData();
        // The spinner is set up once; later binds reuse it and its listener.
        if (modeSpinner == null) {
        	modeSpinner = (Spinner) findViewById(R.id.eco_graph_spinner);
			ArrayList<String> list = new ArrayList<>();
			Resources r = getResources();
			Collections.addAll(list, r.getStringArray(R.array.eco_graph_choice_items));
			modeSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.eco_graph_spinner_item, list));
			modeSpinner.setOnItemSelectedListener(this);
        }
        if ((EcoLiveData) payload != null) {
            applyMode(selectedMode);
        } else {
            // With no payload yet, the data is fetched. The child's binding is attached now, so it
            // exists when the result arrives and applyMode calls its bindData.
            requestApi(ApiRequest.REQUEST_ECOLIVE, null);
            UsingLiveLayout usingLive = (UsingLiveLayout) findViewById(R.id.using_live_layout);
            usingLive.setBinding((ColumnGraphBaseBinding) DataBindingUtil.bind(usingLive));
        }
    }

    protected void applyMode(int mode) {
        selectedMode = mode;
        UsingLiveLayout usingLive = (UsingLiveLayout) findViewById(R.id.using_live_layout);
        usingLive.bindData((EcoLiveData) payload, mode);
        // Mode 3 gets the communication background; every other mode gets the common graph
        // background.
        if (selectedMode == 3) {
        	setBackgroundColor(ContextCompat.getColor(getContext(), R.color.overview_comunication_bg));
        } else {
        	setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_graph_background));
        }
    }
    
    protected void initScreenId() {
        this.screenId = "DISP_1220";
    }
    
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
        Resources r = getResources();
		final String progressRate = r.getString(R.string.eco_graph_choice_progress_rate);
		final String progressPresent = r.getString(R.string.eco_graph_choice_progress_present);
		final String maxValues = r.getString(R.string.eco_graph_choice_max_values);
		String choice = (String) parent.getItemAtPosition(position);
		// Choices are matched by display text, ignoring case. Text matching none of the three
		// leaves the current mode as it is.
		if (progressRate.equalsIgnoreCase(choice)) {
			applyMode(1);
		} else if (progressPresent.equalsIgnoreCase(choice)) {
			applyMode(0);
		} else if (maxValues.equalsIgnoreCase(choice)) {
			applyMode(3);
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
