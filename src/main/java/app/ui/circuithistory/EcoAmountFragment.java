/*
 * Shows the electricity-history screen in one of two modes that the createElect flag chooses:
 * normal or self-generation. onCreateView puts a placeholder layout for that mode into the content
 * container and sends the request for that mode. onResult stores the returned entity and swaps the
 * placeholder for a new layout filled with that data. On an error result it shows a dialog
 * instead. Because setCreateElect changes the layout, the title, the request and the screen id, it
 * has to be called before the view is created.
 */
package app.ui.circuithistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBalanceData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.AmountCreateElectLayout;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.AmountNormalLayout;

import org.json.JSONObject;

import analytics.AppSettings;

import app.util2.HemsUtils;

/**
 * エコチャレ「電気の履歴」画面用フラグメント
 */
public class EcoAmountFragment extends BaseFragment implements View.OnClickListener
{
	/** 電気のレイアウト */
	protected ViewGroup amountLayout = null;
	/** 電気のデータ */
	protected EcoAmountData amountData = null;
	/**
	 * Holds the result of the self-generation request; only the self-generation layout reads it,
	 * while the normal layout reads amountData.
	 */
	protected EcoBalanceData balanceData = null;

	/** 自家発電フラグ */
	protected boolean createElect = false;
	
	public EcoAmountFragment()
	{
		super();
		// Stores the screen layout in the inherited field; the back button, title and content
		// container IDs looked up in onCreateView are expected to be in this layout.
		layoutResId = R.layout.ui_08_01_fragment;
	}

	/**
	 * リクエストの結果を処理する.
	 */
	@Override
	public void onResult(Object data, int reqID)
	{
		// A null result goes straight to the base handler without touching the views, so the
		// placeholder inflated in onCreateView stays on screen.
		if(data == null)
		{
			super.onResult(data, reqID);
			
			return;
		}
		
		// 10000: 通信成功
		if (reqID == 10000)
		{
			// The entity type decides which field is filled; a result of one type leaves the field
			// of the other type as it was.
			if (data instanceof EcoAmountData)
			{
				this.amountData = (EcoAmountData)data;
			}
			else if (data instanceof EcoBalanceData)
			{
				this.balanceData = (EcoBalanceData)data;
			}
			else
			{
				// An unknown entity type clears both fields, so the check below skips the redraw
				// and the current layout is kept.
				this.amountData		= null;
				this.balanceData	= null;
			}
			
			if(amountData != null || balanceData != null)
			{
				// データが正常に取れている場合のみ更新
				ViewGroup contentLayout	= (ViewGroup)this.getView().findViewById(R.id.frgUi08ContentLayout);
				// Removes the placeholder from onCreateView, or the layout from a previous result,
				// so the container only ever holds one data layout.
				if(this.amountLayout != null)
				{
					contentLayout.removeView(this.amountLayout);
					this.amountLayout = null;
				}
				
				// Copies the mode flag into whichever entity is present, so the layout receives
				// the mode along with its data.
				if(amountData != null)
				{
					// nullじゃないのでフラグを立てるだけ
					this.amountData.mCreateElecFlag = this.createElect;
				}
				else
				{
					// nullじゃないのでフラグを立てるだけ
					this.balanceData.mCreateElecFlag = this.createElect;
				}
				
				BaseApiLayout	newLayout	= null;
				// The layout is chosen by createElect, not by the type of data received; in
				// self-generation mode setData is given balanceData, and in normal mode
				// amountData.
				if(this.createElect)
				{
					AmountCreateElectLayout customLayout	= (AmountCreateElectLayout)View.inflate(this.getActivity(), R.layout.ui_08_03_custom, null);
					newLayout = customLayout;
					
					// Follows the same order as the placeholder in onCreateView: inflateLayout(0)
					// runs before the data is set and before init.
					customLayout.inflateLayout(0);
					customLayout.setData(this.balanceData, 0);
					customLayout.init(this.getActivity(), null);
				}
				else
				{
					AmountNormalLayout customLayout	= (AmountNormalLayout)View.inflate(this.getActivity(), R.layout.ui_08_18_custom, null);
					newLayout = customLayout;
	
					// 計測単位プリファレンス設定を取得する
					customLayout.setMeasurementUnit(AppSettings.isMeasurementUnitOne());
					customLayout.setData(this.amountData, 0);
					customLayout.init(this.getActivity(), null);
				}
					
				contentLayout.addView(newLayout);
				// Kept so that the next successful result can remove this layout before adding its
				// own.
				this.amountLayout	= newLayout;			
			}
		}
		// 10001: 通信エラー
		else if(reqID == 10001)
		{
			// エラー発生
			if(data instanceof ApiResult)
			{
				ApiResult result = (ApiResult)data;
				// The screen id passed to the dialog reflects the current mode, for example
				// DISP_1240 in self-generation mode.
				HemsUtils.showErrorDialog(this.getActivity(), result, this.getScreenId());				
			}
		}
		
		// Every non-null result reaches the base handler after the views have been updated,
		// whatever the request id.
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

	/**
	 * 自家発電フラグを設定する.
	 * @param flag 自家発電フラグ
	 */
	public void setCreateElect(boolean flag)
	{
		// Has to be set before onCreateView runs, because that method reads the flag to pick the
		// placeholder layout, the title and the API request.
		this.createElect = flag;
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
				// Hands closing to the parent fragment; if the fragment has no parent, the click
				// does nothing.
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

		// 電気のレイアウトをインフレート
		ViewGroup contentLayout	= (ViewGroup)fragmentView.findViewById(R.id.frgUi08ContentLayout);
		// A placeholder for the current mode fills the content area until onResult replaces it
		// with a populated layout.
		if(this.createElect == false)
		{
			AmountNormalLayout custom = (AmountNormalLayout)View.inflate(this.getActivity(), R.layout.ui_08_18_custom, null);
			custom.setMeasurementUnit(AppSettings.isMeasurementUnitOne());
			contentLayout.addView(custom);
			this.amountLayout	= custom;
		}
		else
		{			
			AmountCreateElectLayout	custom	= (AmountCreateElectLayout)View.inflate(this.getActivity(), R.layout.ui_08_03_custom, null);
			custom.inflateLayout(0);
			contentLayout.addView(custom);
			this.amountLayout	= custom;
		}
				
		
		TextView titleText = (TextView)fragmentView.findViewById(R.id.tvCommonHeaderTitle);
		
		// The title follows the mode, while the same layout file is used in both modes.
		String title = this.getString(this.createElect ? R.string.app_eco_top_title_create_elec_amount : R.string.app_eco_top_title_elec_amount);
		titleText.setText(title);

		
		// API要求
		JSONObject	postObject	= RequestBuilder.createParams(this.getActivity());
		if(this.createElect)
		{
			this.requestApi(ApiRequest.REQUEST_ECOBALANCE, postObject);		// 自家発電有り
		}
		else
		{
			this.requestApi(ApiRequest.REQUEST_ECOAMOUNT, postObject);		// 自家発電無し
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
		// Returns DISP_1240 when self-generation is set and DISP_1210 otherwise, so error dialogs
		// are tagged with the current mode.
		return (this.createElect) ? "DISP_1240" : "DISP_1210";
	}
}
