/*
 * Shows an eco ranking: onCreateView puts a placeholder ranking layout in the container and sends
 * the ranking request, and onResult replaces the container's content with either a populated
 * ranking layout or a status text. createStatusText builds that text for the wait, counting and
 * failure states. The compact layout is chosen whenever AppSettings does not report measurement
 * unit one.
 */
package app.ui.circuithistory;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import analytics.AppSettings;

import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.EcoRankingLayout;

/**
 * エコランキングの親Fragment
 */
public class EcoRankingFragment extends BaseFragment implements OnClickListener
{
	//ランキングの状態
	public enum RankingState
	{
		/**
		 * RANKED means the user's own rank is present and NOT_RANKED means rankings exist without
		 * it; both COUNTING and NOT_RANKED show the wait text.
		 */
		RANKED,//ランク付けしてある
		NOT_RANKED,//ランク付けされてない
		COUNTING,//ランキング計算中
		FAILED,//エラー発生中
	}


	public EcoRankingFragment()
	{
		layoutResId = R.layout.fragment_eco_ranking;
		screenId = "DISP_1270";
	}

	/**
	 * 状態メッセージの作成.
	 */
	public static TextView createStatusText(final Context context, RankingState state)
	{
		// Defaults to top padding only and horizontal centring; NOT_RANKED and COUNTING switch to
		// the wait message with side padding and left alignment, FAILED shows the error message,
		// and RANKED gets a view with no text.
		TextView errorOutputText = new TextView(context);

		// サイズ
		errorOutputText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.text_size_front_medium));
		errorOutputText.setLayoutParams(new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// パディング
		int errorTextPadding = (int)context.getResources().getDimension(
				R.dimen.spacing_medium);
		errorOutputText.setPadding(0, errorTextPadding, 0, 0);

		// 左右中央寄せ
		errorOutputText.setGravity(Gravity.CENTER_HORIZONTAL);

		switch(state)
		{
			case NOT_RANKED:
			case COUNTING:
				// 表示文字列
				errorOutputText.setText(R.string.ranking_wait_message);

				// パディング
				errorOutputText.setPadding(
						errorTextPadding,
						errorTextPadding,
						errorTextPadding,
						0);

				// 左寄せ
				errorOutputText.setGravity(Gravity.LEFT);
			break;

			case FAILED:
				// エラー表示文字列
				errorOutputText.setText(R.string.ranking_error_message);
				break;

			default:
				break;
		}

		return errorOutputText;
	}

	/**
	 * ランキングレイアウト設定
	 * @param rootView
	 */
	private void setupRankingLayout(final View rootView) {
		//nullチェック
		if(rootView == null) {
			return;
		}
		// 表示要素の初期化
		final ViewGroup container = (ViewGroup) rootView.findViewById(R.id.eco_ranking_container);
		if(container == null) {
			return;
		}
		// Cleared so the container holds only the placeholder created below.
		container.removeAllViews();

		EcoRankingLayout ecoRankingLayout = (EcoRankingLayout)View.inflate(
				getActivity(), R.layout.content_eco_ranking, null);
		if(ecoRankingLayout != null) {
			container.addView(ecoRankingLayout);
			// Shown as RANKED in its empty state until the response replaces it.
			ecoRankingLayout.init(getActivity(), RankingState.RANKED);
			// 簡易版の場合はシンプルな画面を表示
			if(!AppSettings.isMeasurementUnitOne() ) {
				ecoRankingLayout.setCompactLayout();
			}
			ecoRankingLayout.loadState();
			ecoRankingLayout.showEmptyState();
		}
	}

	@Override
	public void onResult(Object response, int responseCode)
	{
		// getView must be non-null, as the container is needed in every branch.
		final ViewGroup container = (ViewGroup) getView().findViewById(R.id.eco_ranking_container);
		switch(responseCode)
		{
			case 10000:
				if(response != null && response instanceof EcoRankingData)
				{
					// Builds a new layout from the parsed data: invalid data shows FAILED text,
					// ranking info shows the layout as RANKED or NOT_RANKED depending on the
					// user's own rank, and no ranking info shows the COUNTING wait text. A
					// non-ranking response leaves the placeholder as it is.
					container.removeAllViews();

					EcoRankingLayout ecoRankingLayout = (EcoRankingLayout) View.inflate(getActivity(), R.layout.content_eco_ranking, null);
					ecoRankingLayout.setupParsedData((EcoRankingData) response);
					if(ecoRankingLayout.hasInvalidData())
					{
						// データに不正な値が存在する場合はエラー表示
						container.addView(createStatusText(this.getActivity(), RankingState.FAILED));
					}
					else if(ecoRankingLayout.hasRankingInfo())
					{
						// ランキング結果の受信済み
						RankingState rankingState = ecoRankingLayout.hasMyRankInfo() ?
								RankingState.RANKED :
								RankingState.NOT_RANKED;
						// Unlike the placeholder, init runs after the data is parsed, and the
						// layout is refreshed before it is added to the container.
						ecoRankingLayout.init(this.getActivity(), rankingState);
						// 簡易版の場合はシンプルな画面を表示
						if(!AppSettings.isMeasurementUnitOne() ) {
							ecoRankingLayout.setCompactLayout();
						}
						ecoRankingLayout.loadState();
						ecoRankingLayout.initAndRefresh();
						container.addView(ecoRankingLayout);
					}
					else
					{
						// ランキング計算中
						container.addView(createStatusText(this.getActivity(), RankingState.COUNTING));
					}
				}
				break;

			case 10001:
				if(response instanceof ApiResult)
				{
					ApiResult ar = (ApiResult) response;
					HemsUtils.showErrorDialog(getActivity(), ar, this.getScreenId());

					// エラーメッセージを表示する
					container.removeAllViews();
					container.addView(createStatusText(this.getActivity(), RankingState.FAILED));
				}
				break;

			default:
				// Any code other than 10000 or 10001 is only logged, leaving the container
				// unchanged.
				Log.w("EcoAmountHourlyFragment", "Invalid network result:" + responseCode);
				break;
		}
		
		super.onResult(response, responseCode);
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
	
	@Override
	public boolean attachParent(TabFragment parent, BaseFragment fragChild, Object displayArgCls)
	{
		super.attachParent(parent, fragChild, displayArgCls);
		// Returns true whatever the base method returns.
		return true;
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
		textView.setText(getString(R.string.ranking_title));

		// 内容
		setupRankingLayout(rootView);

		// 要求発信
		requestApi(ApiRequest.REQUEST_RANKING, null);
		
		return rootView;
	}

	// 画面が破棄されるとき実行されるメソッド
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	// 画面が表示されたとき実行されるメソッド
	@Override
	public void onResume()
	{
		super.onResume();
	}

	// Fragmentが切り離されるとき実行されるメソッド
	@Override
	public void onDetach() {super.onDetach();}

	/**
	 * 画面IDの取得
	 * 
	 * @return 画面ID
	 */
	@Override
	public String getScreenId()
	{
		return screenId;
	}
}
