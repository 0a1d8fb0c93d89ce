/*
 * Shows an eco comparison screen as a ViewPager whose page 0 compares an earlier and a current
 * consumption value for one selected circuit, and whose later page is either a layout picked by
 * name from the response or an error page. onCreateView builds page 0, fills the period spinner
 * and sends the request; onResult stores the response, fills the circuit spinner through
 * showDayData and builds page 1 through showRightPanel. Spinner picks set selectedCt and
 * selectedPeriod, which ctIndexMap and periodMap turn into a list index and a period before the
 * summary is redrawn. Radio buttons and page changes keep each other in step, and each page change
 * replays the animations held in mainAnimations or rightAnimations.
 */
package app.ui.circuithistory;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import analytics.AppSettings;

import app.util2.HemsUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCompData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCompData.DayData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCompData.MonthData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCompDataRight;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * エコ比較の親Fragment
 */
public class EcoCompFragment extends BaseFragment implements OnClickListener, OnCheckedChangeListener, ViewPager.OnPageChangeListener, OnItemSelectedListener
{
	/**
	 * 比較方式の一覧
	 */
	enum ConsumptionPeriod
	{
		/**
		 * DAY_DATA compares yesterday with today and MONTH_DATA last month with this month;
		 * DAY_DATA is also the fallback when no period is mapped.
		 */
		DAY_DATA,
		MONTH_DATA,
	}

	// プロパティ
	//! レスポンスデータ
	protected EcoCompData compData = null;

	/**
	 * Right-panel part of the last successful response, kept in its own field so onDetach can
	 * recycle its bitmaps.
	 */
	protected EcoCompDataRight compDataRight = null;

	//! ViewPagerAdapter
	protected ViewPagerAdapter pagerAdapter = null;

	//! 回路選択Spinner
	protected Spinner ctSpinner = null;

	//! 比較選択Spinner
	protected Spinner periodSpinner = null;

	//! ViewPager
	private ViewPager viewPager;

	//! LayoutInflater
	private LayoutInflater inflater = null;

	//! 回路名とインデックスの対応
	private HashMap ctIndexMap = new HashMap<>();

	//! 比較方式と種類の対応
	private HashMap periodMap = new HashMap<>();

	//! 選択した回路
	private String selectedCt = null;

	//! 選択した比較方式
	private String selectedPeriod = null;

	//! 回路選択を非表示にするかどうか
	private boolean isFreeMode;

	//! 回路選択のコンテナ
	private View selectorView;

	//! 左パネルアニメーション
	private HashMap mainAnimations = new HashMap<>();

	//! 右パネルアニメーション
	private HashMap rightAnimations = new HashMap<>();

	//! コンストラクタ
	public EcoCompFragment()
	{
		// Parent layout resource, stored in the inherited field at construction.
		layoutResId = R.layout.fragment_eco_comp_parent;
	}

	/**
	 * ViewPagerにエラー画面を追加する
	 */
	private void addEmptyPage()
	{
		// Inflated against viewPager only for layout params and not attached; the adapter owns the
		// page. After an error this follows page 0, so it becomes page 1 and the behaviour radio
		// button shows it.
		View emptyPage = inflater.inflate(R.layout.layout_eco_comp_empty, viewPager, false);
		pagerAdapter.addPage(emptyPage);
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * 選択されたインデックス情報の取得
	 *
	 * @return コンボボックスのインデックス
	 */
	private int getSelectedCtIndex()
	{
		// Falls back to index 0, the first circuit, when nothing is selected yet or the name is
		// not in the map.
		int result = 0;

		if(selectedCt != null && ctIndexMap.containsKey(selectedCt))
		{
			result = (int)ctIndexMap.get(selectedCt);
		}

		return result;
	}

	/**
	 * 選択されたタイプ情報の取得
	 *
	 * @return DAY_DATA or MONTH_DATA
	 */
	private ConsumptionPeriod getSelectedPeriod()
	{
		// Falls back to DAY_DATA, the same period onResult shows first.
		ConsumptionPeriod result = ConsumptionPeriod.DAY_DATA;

		if(selectedPeriod != null && periodMap.containsKey(selectedPeriod))
		{
			result = (ConsumptionPeriod)periodMap.get(selectedPeriod);
		}

		return result;
	}

	/**
	 * サマリー情報を更新する
	 *
	 * @param targetDate 集計した日時
	 * @param oldValue   昨日or先月
	 * @param newValue   今日or今月
	 */
	private void updateSummary(Date targetDate, double oldValue, double newValue)
	{
		Resources resources = getActivity().getResources();

		// Page 0 is the summary page built in onCreateView; every view lookup below is inside it.
		View parentView = pagerAdapter.getPage(0);

		String msgLeft;
		String msgRight;
		// Stays null when targetDate is null, and TextView shows a null text as empty.
		String msgDate = null;

		View firstAmountBarView = parentView.findViewById(R.id.first_amount_bar);
		View lastAmountBarView = parentView.findViewById(R.id.last_amount_bar);

		// Cleared first so only this call's bars animate. On the paths below that return early,
		// the map stays empty, so startMainAnimations and onPageSelected(0) start nothing.
		mainAnimations.clear();

		// 前回集計時間の取得
		if(targetDate != null)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(targetDate);

			if(getSelectedPeriod() == ConsumptionPeriod.DAY_DATA)
			{
				// Day mode shows the time of the last aggregation, e.g. 14:05 passes HOUR_OF_DAY
				// 14 and MINUTE 5 into the format string.
				msgDate = String.format(resources.getString(R.string.eco_comp_updated_at_1), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
			}
			else
			{
				msgDate = resources.getString(R.string.eco_comp_updated_at_2);
			}
		}

		// 時間が空の場合、ラベルも値も空にする
		if(targetDate == null)
		{
			((TextView)parentView.findViewById(R.id.fragment_summary_label_amount_left)).setText("");
			((TextView)parentView.findViewById(R.id.fragment_summary_label_amount_right)).setText("");

			((TextView)parentView.findViewById(R.id.fragment_summary_label_date)).setText(msgDate);

			String naText = resources.getString(R.string.n_a) + " ";

			((TextView)parentView.findViewById(R.id.fragment_summary_value_amount_left)).setText(naText);
			((TextView)parentView.findViewById(R.id.fragment_summary_value_amount_right)).setText(naText);

			firstAmountBarView.setVisibility(View.INVISIBLE);
			lastAmountBarView.setVisibility(View.INVISIBLE);

			return;
		}

		// Formatted before the clamping below, so the labels show the raw values while only the
		// bar sizes use the clamped ones.
		msgLeft = HemsUtils.formatConsumption(getActivity(), oldValue);
		msgRight = HemsUtils.formatConsumption(getActivity(), newValue);

		// 負の値と非数は0として扱う
		if(!(oldValue >= 0.0))
		{
			oldValue = 0.0;
		}

		if(!(newValue >= 0.0))
		{
			newValue = 0.0;
		}

		// 値の比較
		double factor = 1.0;

		// factor is old/new: equal values give 1, and a zero new value with a positive old one
		// gives 2, avoiding division by zero (any value of 2 or more ends as 0.5 after the
		// inversion and floor below). Example: old 6, new 3 gives 2; old 3, new 6 gives 0.5.
		if(oldValue == newValue)
		{
			factor = 1.0;
		}
		else if(newValue == 0.0)
		{
			factor = 2.0;
		}
		else
		{
			factor = oldValue / newValue;
		}

		((TextView)parentView.findViewById(R.id.fragment_summary_label_date)).setText(msgDate);

		((TextView)parentView.findViewById(R.id.fragment_summary_value_amount_left)).setText(msgLeft);
		((TextView)parentView.findViewById(R.id.fragment_summary_value_amount_right)).setText(msgRight);

		String msgDataLeft = "";
		String msgDataRight = "";

		// Labels follow the period, so switching the period spinner relabels both amounts.
		switch(getSelectedPeriod())
		{
			case DAY_DATA:
				msgDataLeft = resources.getString(R.string.eco_comp_selector_right_1);
				msgDataRight = resources.getString(R.string.eco_comp_summary_amount_1);
				break;
			case MONTH_DATA:
				msgDataLeft = resources.getString(R.string.eco_comp_selector_right_2);
				msgDataRight = resources.getString(R.string.eco_comp_summary_amount_2);
				break;
		}

		((TextView)parentView.findViewById(R.id.fragment_summary_label_amount_left)).setText(msgDataLeft);
		((TextView)parentView.findViewById(R.id.fragment_summary_label_amount_right)).setText(msgDataRight);

		// Brings factor to at most 1 and picks the bar to shrink: old 6, new 3 gives factor 0.5 on
		// first_amount_bar; old 3, new 6 keeps 0.5 but the swap makes last_amount_bar the shrunk
		// one. Equal values leave both bars at full size.
		if(factor >= 1.0)
		{
			factor = 1.0 / factor;
		}
		else
		{
			View tmp;
			tmp = firstAmountBarView;
			firstAmountBarView = lastAmountBarView;
			lastAmountBarView = tmp;
		}

		String naText = getActivity().getResources().getString(R.string.n_a);

		if(firstAmountBarView != null && lastAmountBarView != null)
		{
			// If either value formats as the n/a text, the bars are hidden and the method returns
			// before any animation is registered, so mainAnimations stays empty.
			if(msgLeft.equals(naText) || msgRight.equals(naText))
			{
				firstAmountBarView.setVisibility(View.INVISIBLE);
				lastAmountBarView.setVisibility(View.INVISIBLE);
				return;
			}
			else
			{
				firstAmountBarView.setVisibility(View.VISIBLE);
				lastAmountBarView.setVisibility(View.VISIBLE);
			}
		}

		if(firstAmountBarView != null && lastAmountBarView != null)
		{
			// Floors the smaller bar at half size: old 1, new 10 gives 0.1, drawn as 0.5.
			if(factor < 0.5)
			{
				factor = 0.5;
			}

			float ratio = (float)factor;

			firstAmountBarView.setScaleX(ratio);
			firstAmountBarView.setScaleY(ratio);
			// Scaling uses the view's centre pivot, so shifting down by half the lost height
			// aligns the shrunk bar's bottom with the full bar, e.g. height 200 at ratio 0.5
			// shifts by 50. Before layout getHeight is 0 and no shift is applied.
			firstAmountBarView.setTranslationY((firstAmountBarView.getHeight() - firstAmountBarView.getHeight() * ratio) / 2.0f);
			// The bars are reused on every call, so the full-size one is reset in case an earlier
			// call shrank it.
			lastAmountBarView.setScaleX(1.0f);
			lastAmountBarView.setScaleY(1.0f);
			lastAmountBarView.setTranslationY(0);
		}

		// The map is keyed by view and was cleared above, so it now holds exactly these two bars.
		addMainAnimation(firstAmountBarView);
		addMainAnimation(lastAmountBarView);

		for(Object keyObject : mainAnimations.keySet())
		{
			View v = (View)keyObject;
			v.setVisibility(View.INVISIBLE);
		}

		// Started here so a redrawn summary animates at once; onPageSelected(0) replays the same
		// map when the user returns to page 0.
		startMainAnimations();
	}

	/**
	 * Viewのアニメーションの取得
	 *
	 * @param targetView View
	 */
	private void addMainAnimation(View targetView)
	{
		// Each call loads its own Animation instance, and put replaces any earlier entry for the
		// same view.
		Animation mainAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_eco_comp_main);
		mainAnimations.put(targetView, mainAnimation);
	}

	/**
	 * Viewのアニメーションの取得
	 *
	 * @param targetView View
	 */
	private void addRightAnimation(View targetView)
	{
		// NONE stays in effect for views that are neither TextView nor ImageView; the tag must
		// hold the matching data object, which showRightPanel sets before calling this.
		EcoCompDataRight.AnimationState animationState = EcoCompDataRight.AnimationState.NONE;

		if(targetView instanceof TextView)
		{
			EcoCompDataRight.MessageData messageData = (EcoCompDataRight.MessageData)targetView.getTag();
			animationState = messageData.mAnimation;
		}
		else if(targetView instanceof ImageView)
		{
			EcoCompDataRight.ImageData imageData = (EcoCompDataRight.ImageData)targetView.getTag();
			animationState = imageData.mAnimation;
		}

		// The anim resource is found by name from the lowercased enum constant, e.g. NONE looks up
		// eco_comp_none.
		String s = "eco_comp_" + animationState.name().toLowerCase();

		// getIdentifier returns 0 for a missing resource, so loadAnimation throws the exception
		// caught below and the view is left out of rightAnimations, which also means it is never
		// hidden or animated.
		int animationResourceId = getActivity().getResources().getIdentifier(s, "anim", getActivity().getPackageName());

		try
		{
			Animation rightAnimation = AnimationUtils.loadAnimation(getActivity(), animationResourceId);
			rightAnimations.put(targetView, rightAnimation);
		}
		catch(Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 日データを表示する
	 *
	 * @param comp       EcoCompData
	 * @param selectedCt 選択されたインデックス
	 */
	private void showDayData(EcoCompData comp, int selectedCt, boolean isFirst)
	{
		// compData is null until the first successful response, so spinner events before then draw
		// nothing.
		if(comp == null)
		{
			return;
		}

		ArrayList<DayData> dayDataList = comp.mDayData;

		// ドロップダウンを設定する
		// 初回のみ回路がある場合に更新
		if(isFirst == true)
		{
			// Only onResult passes isFirst true, so the circuit list is built once per response.
			ArrayList<String> ctNames = new ArrayList<>();

			int index = 0;
			for(DayData ct_id : dayDataList)
			{
				String ctName = HemsUtils.circuitDisplayName(getActivity(), ct_id.mCtNo, getActivity().getApplicationContext().getString(R.string.item_unknown));

				if(ctName != null)
				{
					ctNames.add(ctName);
					ctIndexMap.put(ctName, index);
				}
				// index counts every entry, including those with no display name, so ctIndexMap
				// holds list positions rather than spinner positions: names A, null, B map A to 0
				// and B to 2. A repeated name keeps the later index.
				index++;
			}

			ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner, ctNames);
			ctSpinner.setAdapter(arrayAdapter);
			ctSpinner.setOnItemSelectedListener(this);
		}

		// Needs an entry at selectedCt, so the day list must not be empty.
		DayData dayData = dayDataList.get(selectedCt);

		updateSummary(comp.mDayTime, dayData.mYesterdayConsumption, dayData.mTodayConsumption);
	}

	/**
	 * 月データを表示する
	 *
	 * @param comp       EcoCompData
	 * @param selectedCt 選択されたインデックス
	 */
	private void showMonthData(EcoCompData comp, int selectedCt, boolean isFirst)
	{
		if(comp == null)
		{
			return;
		}

		ArrayList<MonthData> monthDataList = comp.mMonthData;

		String labelNoData = getActivity().getApplicationContext().getString(R.string.item_unknown);

		// ドロップダウンを設定する
		// 初回のみ回路がある場合に更新
		if(isFirst == true)
		{
			ArrayList<String> ctNames = new ArrayList<>();

			int index = 0;
			for(MonthData ct_id : monthDataList)
			{
				String ctName = HemsUtils.circuitDisplayName(getActivity(), ct_id.mCtNo, labelNoData);

				if(ctName != null)
				{
					ctNames.add(ctName);
					ctIndexMap.put(ctName, index);
				}
				index++;
			}

			ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner, ctNames);
			ctSpinner.setAdapter(arrayAdapter);
			ctSpinner.setOnItemSelectedListener(this);
		}

		// The index comes from the map built over mDayData, so mMonthData must list circuits in
		// the same order.
		MonthData monthData = monthDataList.get(selectedCt);

		updateSummary(comp.mMonthTime, monthData.mLastMonthConsumption, monthData.mThisMonthConsumption);
	}

	/**
	 * 右パネルを表示する
	 *
	 * @param edr 右側パネル情報
	 */
	private void showRightPanel(EcoCompDataRight edr)
	{
		// Cleared first so views from a previous panel are no longer animated.
		rightAnimations.clear();

		if(pagerAdapter.getCount() > 1)
		{
			// Removes every page after page 0, from the last one down, so each removal leaves the
			// remaining indices unchanged; this also drops an earlier error page.
			for(int i = pagerAdapter.getCount() - 1; i > 0; i--)
			{
				pagerAdapter.removePageAt(i);
			}
		}

		Resources resources = getActivity().getResources();

		// The layout is chosen by name, e.g. an mLayoutId of 2 looks up eco_comp_layout_3_2; if
		// none exists the method returns with only page 0 in the pager.
		String layoutName = "eco_comp_layout_3_" + edr.mLayoutId;
		int layoutId = resources.getIdentifier(layoutName, "layout", getActivity().getPackageName());

		if(layoutId == 0)
		{
			return;
		}

		View rightPanelLayout = inflater.inflate(layoutId, viewPager, false);

		pagerAdapter.addPage(rightPanelLayout);
		pagerAdapter.notifyDataSetChanged();

		// メッセージを表示する
		for(EcoCompDataRight.MessageData messageData : edr.mMessageData)
		{
			// Each message goes to the view with id eco_comp_message_ plus its index, which the
			// chosen layout must contain; the tag lets addRightAnimation read the message's
			// animation state.
			String messageId = "eco_comp_message_" + messageData.mIndex;
			int id = resources.getIdentifier(messageId, "id", getActivity().getPackageName());
			TextView messageView = rightPanelLayout.findViewById(id);
			messageView.setText(messageData.mMessage);
			messageView.setTag(messageData);

			addRightAnimation(messageView);
		}

		// 画像を表示する
		for(EcoCompDataRight.ImageData imageData : edr.mImageData)
		{
			// Images are placed the same way, by an id built from eco_comp_image_ plus the index.
			String imageId = "eco_comp_image_" + imageData.mIndex;
			int id = resources.getIdentifier(imageId, "id", getActivity().getPackageName());

			ImageView imageView = (ImageView)rightPanelLayout.findViewById(id);
			imageView.setImageBitmap(imageData.mImg);
			imageView.setTag(imageData);

			addRightAnimation(imageView);
		}

		// Kept hidden until onPageSelected(1) starts the animations when page 1 is shown.
		for(Object keyObject : rightAnimations.keySet())
		{
			View v = (View)keyObject;
			v.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 左パネルアニメーションを開始する
	 */
	private void startMainAnimations()
	{
		for(Object keyObject : mainAnimations.keySet())
		{
			// Each view becomes visible as its animation starts; an empty map starts nothing.
			View v = (View)keyObject;
			v.setVisibility(View.VISIBLE);
			v.startAnimation((Animation)mainAnimations.get(v));
		}
	}

	/**
	 * 右パネルアニメーションを開始する
	 */
	private void startRightAnimations()
	{
		for(Object keyObject : rightAnimations.keySet())
		{
			View v = (View)keyObject;
			v.setVisibility(View.VISIBLE);
			v.startAnimation((Animation)rightAnimations.get(v));
		}
	}

	/**
	 * 電力詳細データの取得
	 *
	 * @param result     サーバーレスポンス
	 * @param resultCode 成功時：10000、失敗時：10001
	 */
	@Override
	public void onResult(Object result, int resultCode)
	{
		if(resultCode == 10000)
		{
			if(result != null && result instanceof EcoCompData)
			{
				// Both the full response and its right-panel part are kept for later spinner
				// redraws and for onDetach.
				EcoCompData comp = (EcoCompData)result;
				compData = comp;
				compDataRight = comp.mEcoCompDataRight;

				// 右パネル以外を更新
				showDayData(comp, 0, true);

				// 右パネルを更新
				showRightPanel(compDataRight);
			}
		}
		else if(resultCode == 10001)
		{
			if(result instanceof ApiResult)
			{
				ApiResult ar = (ApiResult)result;

				HemsUtils.showErrorDialog(getActivity(), ar, getScreenId());

				// A null date blanks the summary with n/a and hides the bars before the error page
				// is added as page 1.
				updateSummary(null, 0.0, 0.0);

				//エラーメッセージをViewPagerに挿入
				addEmptyPage();
			}
		}

		// The base handling runs after this screen's views are updated.
		super.onResult(result, resultCode);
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

	/**
	 * ViewPager.OnPageChangeListener実装
	 *
	 * @param position             いちの位置
	 * @param positionOffset       位置のオフセット
	 * @param positionOffsetPixels 位置のオフセットピクセル
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	/**
	 * ViewPager.OnPageChangeListener実装
	 *
	 * @param position いちの位置
	 */
	@Override
	public void onPageScrollStateChanged(int position)
	{

	}

	/**
	 * ラジオボタンを切り替える
	 *
	 * @param compoundButton ラジオボタン
	 * @param b              on or off
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b)
	{
		// Only the newly checked button acts; the call for the button being unchecked is ignored.
		if(!b)
		{
			return;
		}

		switch(compoundButton.getId())
		{
			case R.id.eco_comp_label_value:
				if(viewPager != null)
				{
					// setCurrentItem leads to onPageSelected, which checks the same button again;
					// setChecked on an already checked button does not notify, so the two handlers
					// do not loop.
					viewPager.setCurrentItem(0, true);
				}
				break;
			case R.id.eco_comp_label_behavior_value:
				if(viewPager != null)
				{
					viewPager.setCurrentItem(1, true);
				}
				break;
		}
	}

	/**
	 * OnItemSelectedListener実装
	 *
	 * @param adapterView Spinner
	 * @param view
	 * @param pos         選択位置
	 * @param id
	 */
	@Override
	public void onItemSelected(AdapterView adapterView, View view, int pos, long id)
	{
		// Both spinners hold display strings, circuit names or period labels, which the maps
		// resolve.
		String selected = (String)adapterView.getItemAtPosition(pos);

		switch(adapterView.getId())
		{
			case R.id.fragment_summary_spinner_ct_name:
				selectedCt = selected;
				break;
			case R.id.fragment_summary_spinner_period:
				selectedPeriod = selected;
				break;
			default:
				return;
		}

		// Redraws with both current selections, whichever spinner changed.
		if(getSelectedPeriod() == ConsumptionPeriod.DAY_DATA)
		{
			showDayData(compData, getSelectedCtIndex(), false);
		}
		else
		{
			showMonthData(compData, getSelectedCtIndex(), false);
		}
	}

	/**
	 * OnItemSelectedListener実装
	 *
	 * @param adapterView
	 */
	@Override
	public void onNothingSelected(AdapterView adapterView)
	{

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

	// 生成時に回路選択を非表示にするかを決める
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Runs before onCreateView, which reads the flag to hide the circuit selector.
		isFreeMode = !AppSettings.isMeasurementUnitOne();
	}

	// 画面が生成されたとき実行されるメソッド
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		Resources resources = getActivity().getResources();

		viewPager = rootView.findViewById(R.id.eco_comp_view_pager);

		ArrayList<View> pages = new ArrayList<>();

		// updateSummary relies on this layout staying at page 0.
		View mainPageLayout = inflater.inflate(R.layout.fragment_summary_parent_layout, viewPager, false);
		pages.add(mainPageLayout);

		pagerAdapter = new ViewPagerAdapter(pages);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		periodMap.put(resources.getString(R.string.eco_comp_summary_compare_spinner_1), ConsumptionPeriod.DAY_DATA);
		periodMap.put(resources.getString(R.string.eco_comp_summary_compare_spinner_2), ConsumptionPeriod.MONTH_DATA);

		// Kept for addEmptyPage and showRightPanel, which run after the response arrives.
		this.inflater = inflater;

		selectorView = mainPageLayout.findViewById(R.id.fragment_summary_layout_ct_name);

		ctSpinner = mainPageLayout.findViewById(R.id.fragment_summary_spinner_ct_name);
		if(isFreeMode)
		{
			selectorView.setVisibility(View.GONE);
		}

		periodSpinner = mainPageLayout.findViewById(R.id.fragment_summary_spinner_period);
		// The spinner order follows the HashMap's key iteration, not the order of the put calls
		// above.
		ArrayList<String> periodNames = new ArrayList<>(periodMap.keySet());
		ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner, periodNames);
		periodSpinner.setAdapter(arrayAdapter);
		periodSpinner.setOnItemSelectedListener(this);

		// イベントリスナーを登録する（戻るボタンのタップ）
		rootView.findViewById(R.id.button_back).setOnClickListener(this);

		RadioButton radioButton = rootView.findViewById(R.id.eco_comp_label_value);
		radioButton.setOnCheckedChangeListener(this);

		radioButton = rootView.findViewById(R.id.eco_comp_label_behavior_value);
		radioButton.setOnCheckedChangeListener(this);

		TextView textView = rootView.findViewById(R.id.text_view_title);
		textView.setText(getString(R.string.eco_comp_title));

		// Sent last, after the pager, spinners and listeners exist, since onResult needs them.
		requestApi(ApiRequest.REQUEST_ECOCOMP, null);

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

	// Fragmentが切り離されるとき画像を解放する
	@Override
	public void onDetach()
	{
		// Bitmaps of both data objects are recycled here, so the views showing them must not be
		// drawn after detach.
		if(compData != null)
		{
			compData.recycleBitmap();
		}

		if(compDataRight != null)
		{
			compDataRight.recycleBitmap();
		}

		super.onDetach();
	}

	/**
	 * タブが表示された時の処理
	 *
	 * @param position
	 */
	@Override
	public void onPageSelected(int position)
	{
		// アニメーション対象を一旦非表示にする
		if(rightAnimations != null)
		{
			for(Object keyObject : rightAnimations.keySet())
			{
				View v = (View)keyObject;
				v.setVisibility(View.INVISIBLE);
			}
		}

		if(mainAnimations != null)
		{
			for(Object keyObject : mainAnimations.keySet())
			{
				View v = (View)keyObject;
				v.setVisibility(View.INVISIBLE);
			}
		}

		// Position 0 checks the value button and replays the bar animations, position 1 checks the
		// behaviour button and plays the right-panel animations; any other position only hides
		// both sets.
		switch(position)
		{
			case 0:
			{
				RadioButton radioButton = (RadioButton)getView().findViewById(R.id.eco_comp_label_value);
				radioButton.setChecked(true);

				startMainAnimations();

				break;
			}
			case 1:
			{
				RadioButton radioButton = (RadioButton)getView().findViewById(R.id.eco_comp_label_behavior_value);
				radioButton.setChecked(true);

				startRightAnimations();

				break;
			}
		}
	}

	/**
	 * 画面IDの取得
	 *
	 * @return 画面ID
	 */
	@Override
	public String getScreenId()
	{
		// The screen id follows the page on view, so an error dialog reports the page the user is
		// looking at.
		if(viewPager != null && viewPager.getCurrentItem() == 1)
		{
			return "DISP_1261";
		}
		else
		{
			return "DISP_1260";
		}
	}
}
