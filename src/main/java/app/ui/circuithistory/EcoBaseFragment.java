/*
 * Shows the eco information screen. onCreateView wires the back button, sets the title and
 * requests the eco information API, and the reply arrives in onResult. A 10000 result carrying
 * EcoBaseInformation is stored in ecoInfo and drawn by showEcoView. A 10001 result carrying an
 * ApiResult draws the view with whatever ecoInfo holds, possibly null, and then shows an error
 * dialog.
 */
package app.ui.circuithistory;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import app.util2.HemsUtils;
import analytics.AppSettings;

import screen.ChildScreen;

/**
 * エコ情報画面のクラス
 *
 */
public class EcoBaseFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Last eco data received; it stays null until a 10000 result carrying EcoBaseInformation
	 * arrives.
	 */
	protected EcoBaseInformation ecoInfo = null;

	public EcoBaseFragment() {

		layoutResId	= R.layout.fragment_life_support_detail_eco;
		screenId	= "DISP_1010";

	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public boolean attachParent(TabFragment tabFragment, BaseFragment parent, Object data) {
		return super.attachParent(tabFragment, parent, data);
	}

	/**
	 * Inflates the drawing layout and adds it to ecoBaseFrame before initialising it with ecoInfo
	 * and binding the data. Each call appends one more view and leaves earlier ones in place. Any
	 * exception, such as a missing view, is printed and then dispatchToParent is called with null.
	 */
	private void showEcoView(){
		try{

			EcoBaseInformation ecoInfo = this.ecoInfo;

	        BaseApiLayout ecoView = (BaseApiLayout) View.inflate(getActivity(), R.layout.fragment_life_support_detail_eco_drawing, null);

	        if (ecoView != null) {
                ViewGroup layout = (ViewGroup)getView().findViewById(R.id.ecoBaseFrame);


	            layout.addView(ecoView);
	        	ecoView.init(getActivity(), ecoInfo);
	        	ecoView.bindData();
	        }

		 }catch (Exception aEx) {
				aEx.printStackTrace();
				dispatchToParent(null);
		 }

	}

	@Override
	public void onResult(Object aData, int aResultType ){

		switch (aResultType) {
		case 10000:

			if(aData != null && aData instanceof EcoBaseInformation){
				//成功
				EcoBaseInformation ecoInfo = (EcoBaseInformation)aData;
				//EcoView作成
				this.ecoInfo = ecoInfo;
				showEcoView();
	        }
			break;			
		  case 10001:

		       if (aData instanceof ApiResult) {
		           //APIエラー画面
		           ApiResult aApiResult = (ApiResult) aData;
		           // showEcoView runs before the dialog, using the previous ecoInfo or null.
		           showEcoView();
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

			if( childScreen != null) {
				childScreen.onChildClosed(EcoBaseFragment.this);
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
		title.setText(getString( R.string.ui_eco_title_you_info));

		try {
			//エコ情報
			requestApi(ApiRequest.REQUEST_ECOUSING_INFO, null);

		 }catch (Exception aEx) {
		     //異常は無視する
		     Log.e("","");
		 }

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Overrides the screenId set in the constructor: the id follows AppSettings.isCreateElect on
	 * every call, and the error dialog uses it.
	 */
	@Override
	public String getScreenId() {

		if( AppSettings.isCreateElect()){
			return "DISP_1011";
		}else {
            return "DISP_1010";
        }

	}

}
