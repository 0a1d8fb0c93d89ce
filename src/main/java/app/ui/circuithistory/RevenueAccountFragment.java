/*
 * Shows the revenue account screen. onCreateView wires the back button, sets the title, adds an
 * empty RevenueLayout to the revenueLayout container and requests the revenue account API. A 10000
 * result carrying EcoRevenueAccount makes onResult remove the tracked view and add a new one
 * filled with that data, so revenueView always points at the one revenue view it added. A 10001
 * result carrying an ApiResult shows an error dialog instead.
 */
package app.ui.circuithistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRevenueAccount;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.RevenueLayout;

import app.util2.HemsUtils;

import screen.ChildScreen;

/**
 * 収支の紹介画面のクラス
 *
 */
public class RevenueAccountFragment extends BaseFragment implements View.OnClickListener {
	
	/** RevenueView */
	protected ViewGroup revenueView = null;

	public RevenueAccountFragment() {
		
		layoutResId	= R.layout.fragment_revenue_account;
		screenId	= "DISP_1110";
		
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}
	
	/**
	 * Always reports true, whatever the base class returns.
	 */
	@Override
	public boolean attachParent(TabFragment tabFragment, BaseFragment parent, Object data) {
		
		super.attachParent(tabFragment, parent, data);
		return true;
	}

	@Override
	public void onResult(Object aData, int aResultType ){
		
		switch (aResultType) {
        case 10000:

            if(aData instanceof EcoRevenueAccount){

            	EcoRevenueAccount revenueAccount = (EcoRevenueAccount)aData;
            	ViewGroup revenueAccountLayout = (ViewGroup)getView().findViewById(R.id.revenueLayout);

            	// Removing the tracked view first keeps a single revenue view in the container
            	// across repeated results.
            	if( revenueView != null){
            		revenueAccountLayout.removeView(revenueView);
            		revenueView = null;
            	}

            	// The replacement is set up as inflateLayout(0), then setData with the account,
            	// then init with the activity and null, and only then added and tracked.
            	RevenueLayout revenueAccountView =
            			(RevenueLayout) View.inflate(getActivity(), R.layout.ui_eco_revenue, null);
            	revenueAccountView.inflateLayout(0);
            	revenueAccountView.setData(revenueAccount, 0);

                revenueAccountView.init(getActivity(), null);

            	revenueAccountLayout.addView(revenueAccountView);

            	revenueView = revenueAccountView;

            }

            break;

	    case 10001:

	        if (aData instanceof ApiResult) {
	            // APIエラー画面
	            ApiResult aApiResult = (ApiResult) aData;
	            HemsUtils.showErrorDialog(getActivity(), aApiResult, getScreenId());
	        }
	        break;

	    default:
	        break;
	    }

	    // The base class receives every result after this handling, including result types not
	    // matched above.
	    super.onResult(aData, aResultType);

	}

	@Override
	public void onClick( View view ) {

		// Only the back button is handled; with no parent screen set, the click does nothing.
		if (view.getId() == R.id.btnBack) {
			ChildScreen childScreen = this.parentFragment;
			if (childScreen != null) {
				childScreen.onChildClosed(RevenueAccountFragment.this);
		    }
		}

	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		view.findViewById(R.id.btnBack).setOnClickListener(this);
		TextView title = (TextView) view.findViewById(R.id.tv_menu_title);
		title.setText(getString(R.string.ui_eco_title_revenue_account));

	    // An empty view shown until the API result replaces it; tracking it in revenueView lets
	    // onResult remove it.
	    RevenueLayout revenueAccountView = (RevenueLayout) View.inflate(getActivity(), R.layout.ui_eco_revenue, null);
	    revenueAccountView.inflateLayout(0);
		((ViewGroup)view.findViewById(R.id.revenueLayout)).addView(revenueAccountView);
		revenueView = revenueAccountView;

		 //通信
        requestApi(ApiRequest.REQUEST_REVENUE_ACCOUNT, null);

        return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
