/*
 * Shows the CO2 screen in a normal or a self-generation mode that the createElect flag chooses.
 * onCreateView adds a placeholder layout for the mode and sends a single CO2 request with no body.
 * onResult then replaces the placeholder with a layout filled from EcoCo2Data, or shows an error
 * dialog and hides the value fields. onDetach releases the bitmap held by the last stored data.
 * getScreenId takes the mode from the stored app settings, not from the field.
 */
package app.ui.circuithistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.Co2CreateElectLayout;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.Co2NormalLayout;

import analytics.AppSettings;

import app.util2.HemsUtils;

/**
 * エコチャレ「CO2の軌跡」画面用フラグメント
 */
public class EcoCo2Fragment extends BaseFragment implements View.OnClickListener
{
	// 電気のレイアウト
	protected ViewGroup amountLayout = null;
	// CO2のデータ
	protected EcoCo2Data co2Data = null;
	/** 自家発電フラグ */
	protected boolean createElect = false;
	
	public EcoCo2Fragment()
	{
		super();
		// Stores the screen layout in the inherited field; the content container, back button and
		// title IDs looked up below are expected in this layout.
		layoutResId = R.layout.ui_09_01_fragment;
	}
	
	/**
	 * リクエストの結果を処理する.
	 */
	@Override
	public void onResult(Object data, int reqID)
	{
		// A null result skips all view work and goes only to the base handler, leaving the
		// placeholder on screen.
		if(data == null)
		{
			super.onResult(data, reqID);
			
			return;
		}
		
		// 10000: 通信成功
		if(reqID == 10000)
		{
			// Only CO2 data triggers a redraw; other success types are passed on to the base
			// handler unchanged.
			if(data instanceof EcoCo2Data)
			{
				this.co2Data	= (EcoCo2Data)data;
				ViewGroup contentLayout	= (ViewGroup)this.getView().findViewById(R.id.frgUi09ContentLayout);
				// Removes the placeholder or the previous layout, so the container holds a single
				// CO2 layout.
				if(this.amountLayout != null)
				{
					contentLayout.removeView(this.amountLayout);
					this.amountLayout = null;
				}
				BaseApiLayout newLayout	= null;
				// Unlike the electricity screen, both modes pass the same co2Data to setData; only
				// the layout class and its resource differ.
				if(this.createElect)
				{
					Co2CreateElectLayout	customLayout	= (Co2CreateElectLayout)View.inflate(this.getActivity(), R.layout.ui_09_19_custom, null);
					newLayout = customLayout;
					customLayout.setData(this.co2Data, 0);
					customLayout.init(this.getActivity(), null);
				}
				else
				{
					Co2NormalLayout	customLayout	= (Co2NormalLayout)View.inflate(this.getActivity(), R.layout.ui_09_20_custom, null);
					newLayout = customLayout;
					customLayout.setData(this.co2Data, 0);
					customLayout.init(this.getActivity(), null);
				}					
				// Tracked so that a later success can remove it and a later error can hide its
				// text fields.
				contentLayout.addView(newLayout);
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
				
				// After the dialog, the unit and amount text views in the current layout are
				// hidden, plus the location view in self-generation mode, because only that layout
				// shows it.
				HemsUtils.showErrorDialog(this.getActivity(), result, this.getScreenId());
				
				// エラー時だけ非表示
				((TextView)this.amountLayout.findViewById(R.id.tvUi09CustomUnit)).setVisibility(View.INVISIBLE);
				
				// 自家発電有り無しで表示/非表示の違うID関係があるので
				if(this.createElect)
				{
					((TextView)this.amountLayout.findViewById(R.id.tvUi09CustomLocation)).setVisibility(View.INVISIBLE);
				}
				((TextView)this.amountLayout.findViewById(R.id.tvUi09CustomAmount)).setVisibility(View.INVISIBLE);
			}
		}
		
		// Every non-null result reaches the base handler after the views have been updated.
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
		// Has to be set before onCreateView, which uses it to choose the placeholder layout;
		// onResult reads it to choose the populated layout.
		this.createElect = flag;
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btnCommonBack)
		{
			// 戻る
			if(this.parentFragment != null)
			{
				// Closing is left to the parent fragment; without a parent the click has no
				// effect.
				this.parentFragment.onChildClosed(this);
			}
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
		// こちらは自家発電では共通にする
		String title = this.getString(R.string.app_eco_top_title_co2);
		// The title is the same string in both modes.
		titleText.setText(title);

		// CO2のレイアウトをインフレート
		if(this.createElect == false)
		{
			// Placeholder shown until the CO2 result arrives and onResult swaps it out.
			Co2NormalLayout custom = (Co2NormalLayout)View.inflate(this.getActivity(), R.layout.ui_09_20_custom, null);
			ViewGroup contentLayout	= (ViewGroup)fragmentView.findViewById(R.id.frgUi09ContentLayout);
			contentLayout.addView(custom);
			this.amountLayout	= custom;
		}
		else
		{
			Co2CreateElectLayout custom = (Co2CreateElectLayout)View.inflate(this.getActivity(), R.layout.ui_09_19_custom, null);
			ViewGroup contentLayout	= (ViewGroup)fragmentView.findViewById(R.id.frgUi09ContentLayout);		
			contentLayout.addView(custom);
			
			this.amountLayout	= custom;
		}
		
		// API要求
		this.requestApi(ApiRequest.REQUEST_ECOCO2, null);

		// The CO2 request above is sent with a null body and the same endpoint in both modes.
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
		// 保持しているビットマップを解放する
		if(this.co2Data != null)
		{
			// Releases the bitmap of the last CO2 data received; if no result has arrived, co2Data
			// is null and nothing is freed.
			this.co2Data.recycleBitmap();
		}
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
		// The mode is read from the saved app info rather than from createElect; a missing AppData
		// or AppInfo gives DISP_1230, and a set mCreateElect gives DISP_1231.
		AppSettings.AppData appData = AppSettings.getInstance(this.getActivity()).getAppData();
		AppInfo appInfo = null;
				
		if(appData != null)
		{
			appInfo = appData.appInfo;	
		}
		
		if(appInfo != null && appInfo.mCreateElect)
		{
			return "DISP_1231";
		}
		else
		{
			return "DISP_1230";
		}
	}
}
