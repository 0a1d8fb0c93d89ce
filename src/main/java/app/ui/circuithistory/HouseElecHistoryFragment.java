/*
 * Shows a house power history: onCreateView sends the request, onResolved posts the outcome to the
 * main thread with code 10000 or 10001, and onResult builds a CircuitHistoryFragment on success or
 * shows an error dialog on failure. The chart fragment is stored in chartFragment and swapped into
 * the container by replaceChartFragment, which does nothing while paused, so a result that arrives
 * in the background is shown by onResume instead.
 */
package app.ui.circuithistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.HouseElecHistory;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import org.json.JSONObject;

/**
 * 電力使用履歴の親Fragment
 */
public class HouseElecHistoryFragment extends BaseFragment
		implements OnClickListener, WorkerCallback
{

	private static final String TAG = "s";

	private CircuitHistoryFragment chartFragment;
	
	// コンストラクタ
	public HouseElecHistoryFragment()
	{
		layoutResId = R.layout.fragment_house_elec_history;
		screenId = "DISP_1280";
	}

	/**
	 * Set in onPause and cleared in onResume, just before the deferred replace.
	 */
	private boolean paused;
	
	private void replaceChartFragment()
	{
		AppLog.info(TAG, "replaceFragmentUntilPause: pause=" + paused);
		
		// A fragment transaction committed after the state is saved throws, so the replace waits
		// for onResume.
		if(paused)
		{
			return;
		}
		
		if(chartFragment != null)
		{
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// The same instance is replaced in again on every resume, under its class-name tag.
			ft.replace(R.id.house_elec_history_container, chartFragment, CircuitHistoryFragment.class.toString());
			ft.commit();
		}
	}
	
	private void showHistory(HouseElecHistory data)
	{
		chartFragment = CircuitHistoryFragment.newInstance(getActivity(), data);
		replaceChartFragment();
	}
	
	@Override
	public void onResult(Object response, int responseCode)
	{
		try
		{
			if(responseCode == 10000)
			{
				if(response instanceof HouseElecHistory)
				{
					HouseElecHistory data = (HouseElecHistory) response;
					showHistory(data);
				}
				// The progress indicator is dismissed in every branch, including when an exception
				// is thrown.
				dismissProgress();
			}
			else if(responseCode == 10001)
			{
				if(response instanceof ApiResult)
				{
					ApiResult result = (ApiResult) response;
					HemsUtils.showErrorDialog(getActivity(), result, this.getScreenId());
				}
				dismissProgress();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			dismissProgress();
		}
		super.onResult(response, responseCode);
	}
	
	@Override
	public void onResolved(ApiRequest request, ApiResult result)
	{
		// An HTTP success posts the payload as 10000; otherwise the request is stored in the
		// result's payload and the result posted as 10001, and a null result reaches onResult as
		// null, which only dismisses the progress.
		if(result != null && result.isHttpSuccess())
		{
			WorkerThread.runOnMainThread(this, result.payload, 10000, 0, false);
		}
		else
		{
			if(result != null) {
				result.payload = request;
			}
			WorkerThread.runOnMainThread(this, result, 10001, 0, false);
		}
	}
	
	/**
	 * レイアウトIDの取得
	 * 
	 * @return レイアウトID
	 */
	@Override
	public int getLayoutResId()
	{
		return 0;
	}
	
	// 画面がクリックされたとき実行されるメソッド
	@Override
	public void onClick(View arg0)
	{
		if(arg0.getId() == R.id.button_back)
		{
			if(parentFragment != null)
			{
				parentFragment.onChildClosed(this);
			}
		}
	}
	
	// 画面が生成されたとき実行されるメソッド
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// イベントリスナーを登録する（戻るボタンのタップ）
		rootView.findViewById(R.id.button_back).setOnClickListener(this);

		// タイトル
		TextView textView = (TextView) rootView.findViewById(R.id.text_view_title);
		textView.setText(getString(R.string.house_elec_history_title));

		// 内容
		JSONObject params = RequestBuilder.buildHouseElecHistoryParams();
		requestApi(ApiRequest.REQUEST_HOUSE_ELEC_HISTORY, params);

		return rootView;
	}
	
	@Override
	public void onPause()
	{
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume()
	{
		AppLog.info(TAG, "onResume: " + chartFragment);
		super.onResume();
		// Cleared before the replace so a chart that arrived while paused is shown now; with no
		// chart yet nothing happens.
		paused = false;
		replaceChartFragment();
	}

}
