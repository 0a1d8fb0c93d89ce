/*
 * Shows the hourly electricity graph. onCreateView puts an empty EcoAmountHourlyLayout into the
 * container and requests hourly amounts with a fixed body whose target is 0. onResult rebuilds
 * that layout from the returned EcoHourlyAmountData, or shows an error dialog. The screen id is
 * fixed in the constructor, and getScreenId returns it.
 */
package app.ui.circuithistory;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.EcoAmountHourlyLayout;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.HemsUtils;

/**
 * エコチャレ「電気の履歴」画面用フラグメント
 */
public class EcoAmountHourlyFragment extends BaseFragment implements View.OnClickListener
{
	public EcoAmountHourlyFragment()
	{
		super();
		layoutResId = R.layout.ui_08_04_fragment;
		// Fixed id that getScreenId returns and that the error dialog in onResult is given.
		screenId	= "DISP_1250";
	}

	/**
	 * リクエストの結果を処理する.
	 */
	@Override
	public void onResult(Object data, int reqID)
	{
		switch(reqID)
		{
			// 通信成功
			case 10000:
			{
				// Success data of any other type, or null, is ignored here, so the empty graph
				// from onCreateView stays.
				if(data != null && data instanceof EcoHourlyAmountData)			
				{
					ViewGroup hourlyLayoutParent	= (ViewGroup)this.getView().findViewById(R.id.frgUi08HourlyUpLayout);	

					// Clears every child, so the empty graph added in onCreateView, or one from an
					// earlier result, is replaced rather than stacked.
					hourlyLayoutParent.removeAllViews();	

					EcoHourlyAmountData hourlyAmountData	= (EcoHourlyAmountData)data;

					EcoAmountHourlyLayout	hourlyLayout	= (EcoAmountHourlyLayout)View.inflate(this.getActivity(), R.layout.ui_08_07_custom, null);								
					// The same init and initializeView order as in onCreateView, followed by
					// setupParsedData, which fills the fresh layout with the parsed hourly data.
					hourlyLayout.init(this.getActivity(), null);
					hourlyLayout.initializeView();
					hourlyLayout.setupParsedData(hourlyAmountData);

					hourlyLayoutParent.addView(hourlyLayout);					
				}
			}
			break;
				
			// 通信エラー
			case 10001:
			{
				// エラー発生
				if(data instanceof ApiResult)
				{
					ApiResult result = (ApiResult)data;
					HemsUtils.showErrorDialog(this.getActivity(), result, this.getScreenId());
				}
			}
			break;
			
			default:
			{
				// Unexpected request ids are only logged; the base handler below still receives
				// them.
				Log.w("EcoAmountHourlyFragment", "Invalid network result:" + reqID);
			}
			break;
		}

		// Runs for every request id and for null data, after any view update.
		super.onResult(data, reqID);
	}
	
	@Override
	public int getLayoutResId()
	{
		return 0;
	}

	/**
	 * 親への登録は基底クラスに任せ、常にtrueを返す.
	 */
	@Override
	public boolean attachParent(TabFragment tabFragment, BaseFragment parentFragment, Object argObject)
	{
		super.attachParent(tabFragment, parentFragment, argObject);
		return true;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btnCommonBack:
			// 戻る
			if(this.parentFragment != null)
			{
				// Closing is left to the parent fragment; if there is no parent, nothing happens.
				this.parentFragment.onChildClosed(this);
			}
			
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
		
		// ボタン初期化
		View btnBack = fragmentView.findViewById(R.id.btnCommonBack);
		btnBack.setOnClickListener(this);

		TextView titleText = (TextView)fragmentView.findViewById(R.id.tvCommonHeaderTitle);
		
		String title = this.getString(R.string.app_eco_top_title_hour_elec_amount);
		titleText.setText(title);

		ViewGroup hourlyLayoutParent	= (ViewGroup)fragmentView.findViewById(R.id.frgUi08HourlyUpLayout);
		
		// 時系列グラフレイアウトをインフレート
		EcoAmountHourlyLayout	hourlyLayout	= (EcoAmountHourlyLayout)View.inflate(this.getActivity(), R.layout.ui_08_07_custom, null);								
		// Initialised the same way as in onResult but without data, so the graph area is filled
		// before the response arrives.
		hourlyLayout.init(this.getActivity(), null);
		hourlyLayout.initializeView();
		
		hourlyLayoutParent.addView(hourlyLayout);

		// API要求
		JSONObject postObject	= null;
		try
		{
			// The request body is a constant JSON text; if parsing ever failed, the exception
			// would only be printed, no request would be sent and the empty graph would stay.
			postObject = new JSONObject("{\"target\":0}");
			this.requestApi(ApiRequest.REQUEST_HOURLY_AMOUNT, postObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return fragmentView;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public String getScreenId()
	{
		return screenId;
	}
}
