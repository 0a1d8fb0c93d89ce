/*
 * Shows, for each circuit in the stored app data, a horizontally scrolling strip of bar graphs
 * built from its last 97 half-hour readings, with a column of circuit names, a time header, a
 * marker and a date label. onCreateView binds the views and calls loadCircuitData, which builds
 * CircuitItem rows and queues the layout work on the handler. Rows are added in batches of 15: the
 * first batch right away, and one more each time the vertical scroller reports a scroll end.
 * onScroll keeps the graph and time strips at the same horizontal offset and picks the date label
 * from the midnight positions that createTimeHeader records.
 */
package app.ui.circuithistory;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.CircuitMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.MultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.brivezo.HouseElecHistory;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.CustomHorizontalScrollview;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ScrollViewExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import scroll.ScrollCallback;
import graph.CircuitBarView;
import analytics.AppSettings;
import app.util.SlidingWindows;
import app.util2.AppLog;
import app.util2.DateUtils;
import app.util2.HemsUtils;

public class CircuitHistoryFragment extends BaseFragment implements ViewTreeObserver.OnScrollChangedListener,ScrollCallback {

	/**
	 * Number of columns one screen width is split into: cellWidth is the UI scale divided by it,
	 * and each row's values are split into windows of this size.
	 */
	private static int columnCount = 12;
	/**
	 * Row height as a fraction passed to HemsUtils.scaleDimension; graph rows and label rows both
	 * use it, so each label lines up with its graph row.
	 */
	private final float rowHeight = 0.144f;
	private ScrollViewExt scrollView;
	private CustomHorizontalScrollview graphScrollView;
	private CustomHorizontalScrollview timeScrollView;

	private LayoutInflater inflater;

	private RelativeLayout markerContainer;
	TextView valueText;
	ImageView marker;

	private View overlayView;
	private Handler handler;

	private static final String TAG = "A";


	LinearLayout graphContainer;
	LinearLayout labelContainer;
	LinearLayout timeContainer;
	RelativeLayout headerLayout;
	View footerView;

	/**
	 * Pixel widths of one screen and one column, set in createLayoutFast; totalWidth is trimmed
	 * there to an exact multiple of cellWidth.
	 */
	private int totalWidth;
	private int cellWidth;
	public Context context;
	HouseElecHistory history;
	/**
	 * Highest truncated reading over every circuit, so all rows are drawn against one shared
	 * scale; it is 0 until computeMaxValue runs.
	 */
	public int maxValue = 0;

	/**
	 * Time of the newest reading of the first circuit added; the time header and date labels are
	 * built from it, and populateViews does nothing while it is null.
	 */
	String lastTime;
	ArrayList circuitItems;
	/**
	 * X offsets in pixels (boxed Integer) of each 24:00 cell in the time header, in left-to-right
	 * order; onScroll compares the scroll offset with them.
	 */
	ArrayList midnightPositions = new ArrayList();

	/**
	 * Date texts for offsets 0, -1 and -2 from lastTime, filled by buildTimeLabels and read by
	 * onScroll.
	 */
	String[] timeLabels = new String[3];

	/**
	 * Rows to build, replaced by the kept circuit count in loadCircuitData; loadedCount is the
	 * index where the next batch of rows starts.
	 */
	private int itemCount = 51;
	private int loadedCount = 0;

	public CircuitHistoryFragment() {
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	private void scrollTimeToEnd() {
		timeScrollView.fullScroll(View.FOCUS_RIGHT);
	}

	private void scrollGraphToEnd() {
		graphScrollView.fullScroll(View.FOCUS_RIGHT);
	}

	/**
	 * Appends the first batch of rows, then posts both scrolls so they run after the rows just
	 * added; both strips open at their right end, which holds the last readings.
	 */
	private void scrollAfterLayout() {

		createLayoutNext(loadedCount);

		timeScrollView.post(this::scrollTimeToEnd);
		graphScrollView.post(this::scrollGraphToEnd);

	}


	private void showOverlay() {
		overlayView.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs 300 ms after showOverlay: it appends the next batch of rows while the overlay is still
	 * visible, then hides it.
	 */
	private void hideOverlay() {
		overlayView.invalidate();
		createLayoutNext(loadedCount);
		overlayView.setVisibility(View.GONE);
	}

	/**
	 * Called on each scroll end of the vertical scroller, so every scroll end asks for one more
	 * batch; once loadedCount exceeds itemCount, createLayoutNext returns at once.
	 */
	private void refreshOverlay() {
		// 1. オーバーレイ表示
		AppLog.info(CircuitHistoryFragment.class.getSimpleName(),"onScrollEnded");
		handler.post(this::showOverlay);
		handler.postDelayed(this::hideOverlay,300);

	}

	/**
	 * Queued by loadCircuitData after scrollAfterLayout. It builds the time header and date labels
	 * and shows the header, footer and marker only when a reading time was found.
	 */
	private void populateViews() {

		AppLog.printf(TAG, "post start. dataCount=%d data=%s",circuitItems.size(),lastTime);

		if( lastTime != null) {
			createTimeHeader();
			buildTimeLabels();
			headerLayout.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			marker.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Stores the layout, screen id, context and history on the new instance; loadCircuitData reads
	 * the context and history later and draws nothing when history is null.
	 */
	public static CircuitHistoryFragment newInstance( Context context, HouseElecHistory history ) {

		CircuitHistoryFragment fragment = new CircuitHistoryFragment();

		fragment.layoutResId = R.layout.fragment_circuit_history;
		fragment.screenId = "DISP_1280";
		fragment.context = context;
		fragment.history = history;

		return fragment;

	}

	/**
	 * Builds one CircuitItem per circuit from a copy of the app data sorted by circuit number,
	 * then starts the layout. It returns before building anything when history, the app data, its
	 * info or its circuit list is missing, or when the list is empty. Circuit "ct0" is skipped.
	 * Every circuit is also skipped while the CT integrated values are null, which leaves no rows.
	 */
	private void loadCircuitData() {

		if (this.history  == null ) return;
		AppSettings.AppData appData = AppSettings.getInstance(context).getAppData();

		if(appData == null || appData.appInfo == null || appData.appInfo.mCircutes == null)
			return;


		int tc = appData.appInfo.mCircutes.size();

		if(tc <= 0)
			return;

		// Resets batch state so rows are counted again from index 0.
		circuitItems = new ArrayList();
		loadedCount = 0;
		midnightPositions.clear();

		// Sorting a copy leaves the list held by the app data in its stored order.
		List<AppInfo.CircuitDetail> list = new ArrayList<>();
		list.addAll(appData.appInfo.mCircutes);

		// 取得したデータをソートする
		Collections.sort(list, new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));

		for(int i = 0; i < tc; ++i) {
			CircuitItem circuitItem = new CircuitItem();

			String no = list.get(i).mCircuitNo;

			if ("ct0".equals(no) ) continue;
			String label = HemsUtils.circuitDisplayName(context, no, context.getString(R.string.ui_global_label_unknown));
			CircuitMultiplicationLevelInformation ctIntegratedValues = this.history.get30MinIntegratedValue().getCtIntegratedValues();

			if( ctIntegratedValues == null ) continue;

			MultiplicationLevelInformation levels = ctIntegratedValues.getMultiplicationLevelInformation().get(no);

			// A circuit with no level information gets one placeholder reading of "-". getValues
			// turns it into 0, so the row still draws.
			if( levels == null ) {
				levels = new MultiplicationLevelInformation();
				ElectricityMultiplicationLevelInformation level = new ElectricityMultiplicationLevelInformation();

				level.setConsumption("-");
				levels.setMaxValue(level);
				List<ElectricityMultiplicationLevelInformation> values = new ArrayList<>();
				values.add(level);
				levels.setValues(values);

			}

			circuitItem.setLabel(label);
			circuitItem.setLevels(levels);

			this.circuitItems.add(circuitItem);

			List<ElectricityMultiplicationLevelInformation> levelValues = levels.getValues();
			// Only the first circuit added sets lastTime; later circuits do not change it.
			if(this.lastTime == null) {
				lastTime = levelValues.get(levelValues.size() - 1).getTime();
			}
		}

		// itemCount now equals the rows actually kept, which can be fewer than tc after the skips.
		itemCount = circuitItems.size();

		AppLog.printf(TAG,"offsetMax=%d",itemCount);

		// With no rows, no layout work is queued, so the header, footer and marker keep their
		// layout visibility.
		if (circuitItems.size() <= 0) return;

		computeMaxValue();

		// レイアウト作成
		createLayoutFast();


		handler.post(this::populateViews);
	}


	/**
	 * Scans every value of every item. The getValues calls here fill each item's cache, so row
	 * building later reuses the same arrays. maxValue stays 0 when no reading is above 0.
	 */
	private void computeMaxValue() {
		int max = 0;
		for( int i=0; i<circuitItems.size(); i ++) {

			CircuitItem item = (CircuitItem) circuitItems.get(i);
			int[] v = item.getValues();

			for( int value : v){

				max = value > max ? value : max;

			}

		}

		this.maxValue = max;

	}


	/**
	 * Both branches pass -i (since -0 is 0), so timeLabels[i] is lastTime formatted at offset -i.
	 */
	private void buildTimeLabels() {

		String baseDay = this.lastTime;
		for( int i=0; i < 3; i ++ ) {
			if( i == 0 ) {
				timeLabels[i] = DateUtils.formatMonthDayOffset(baseDay,i);
			}else {
				timeLabels[i] = DateUtils.formatMonthDayOffset(baseDay,-i);
			}
		}

	}

	/**
	 * Builds one horizontal row of bar views for circuit index and appends it to graphContainer.
	 * SlidingWindows splits the values into windows of columnCount, and each window gets its own
	 * CircuitBarView inside a wrapper LinearLayout. Each bar view is totalWidth plus two cells
	 * wide, and all but the first are pulled left by a negative margin so neighbouring windows
	 * overlap. The wrapper widths decide how far the row advances.
	 */
	private void addCircuitRow( int index) {

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Values left over after whole windows; getValues returns 99 values, so with 12 columns
		// this is 99 % 12 = 3.
		int extraColumn = ((CircuitItem) circuitItems.get(index)).getValues().length % columnCount;


		ArrayList dataValues = SlidingWindows.splitIntoWindows(((CircuitItem) circuitItems.get(index)).getValues(), columnCount);

		/* 行の親となる、横に最大の幅で並べ全体を作成する */
		LinearLayout scrollRow = new LinearLayout(context);
		scrollRow.setLayoutParams(layoutParams);
		scrollRow.setOrientation(LinearLayout.HORIZONTAL);

		int cellHeight = HemsUtils.scaleDimension(rowHeight);

		/* 12カラム分の要素を作成する */
		for (int j = 0; j < dataValues.size(); j++) {

			/* ParentView: 1つ上のレイアウト。　RootView */
			LinearLayout.LayoutParams cellLP = new LinearLayout.LayoutParams((cellWidth * 2) + totalWidth, cellHeight);
			// The first and middle wrappers take a full screen width. The last one takes
			// totalWidth - cellWidth when nothing is left over, else totalWidth - cellWidth * (12
			// - extra + 1). For example, extra 3 gives totalWidth minus 10 cells, which is 2
			// cells.
			LinearLayout.LayoutParams cellChildLP;
			if( j == 0 ) {
				cellChildLP = new LinearLayout.LayoutParams(totalWidth, cellHeight);
			}else if( j == dataValues.size() - 1 ) {
				if( extraColumn == 0 ) {
					cellChildLP = new LinearLayout.LayoutParams(totalWidth - cellWidth, cellHeight);
				}else {
					cellChildLP = new LinearLayout.LayoutParams(totalWidth - (cellWidth * (columnCount - extraColumn + 1)), cellHeight);
				}
			}else {
				cellChildLP = new LinearLayout.LayoutParams(totalWidth, cellHeight);
			}

			LinearLayout parentLayout = new LinearLayout(context);
			parentLayout.setLayoutParams(cellChildLP);
			CircuitBarView circuitBarView = new CircuitBarView(getContext());
			// Every bar view gets the shared maxValue, so all rows are scaled alike; the row index
			// is passed through as well.
			View circle =  circuitBarView.createView(context, (double[]) dataValues.get(j), maxValue, index,1);

			// The last view shifts left by 12 cells, each middle view by one cell, and the first
			// not at all.
			if( j == dataValues.size() - 1 ) {
				cellLP.setMargins(-(cellWidth * 12),0,0,0);
			}else if( j == 0 ) {
				cellLP.setMargins( 0,0,0,0);
			}else {
				cellLP.setMargins( -(cellWidth),0,0,0);
			}
			circle.setLayoutParams(cellLP);

			/* 本体となるView */
			parentLayout.addView(circle);
			scrollRow.addView(parentLayout);

		}

		graphContainer.addView(scrollRow);

	}

	/**
	 * Adds rows for indexes from startNo up to, but not including, offSet; createLayoutNext keeps
	 * offSet within itemCount.
	 */
	private void addCircuitRows( int startNo , int offSet) {


		for (int index = startNo; index < offSet; index++) {

			this.addCircuitRow(index);
		}

	}

	/**
	 * Adds one marker view whose left edge sits at 96 cells minus half the marker bitmap width,
	 * which centres it on the 96-cell line. Each createLayout call adds another marker. Without an
	 * activity it returns before inflating.
	 */
	private void addMarker() {

		if( getActivity() == null ) return;

		/* マーカー追加 */
		View rowView = this.inflater.inflate(R.layout.ui_circuit_history_cell_header_circle, markerContainer, false);
		int cellWidth = HemsUtils.getUiScale() / columnCount;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);

		int margin = -(getMarkerWidth()/2) + (cellWidth * 96);
		layoutParams.setMargins( margin , 0,0,0);
		rowView.setLayoutParams(layoutParams);

		markerContainer.addView(rowView);

	}


	/**
	 * Creates rows and their labels over the same index range, so the graph and label columns stay
	 * in step.
	 */
	private void createLayout( int startNo , int offSet ) {

		AppLog.printf(TAG,"createLayout: from=%d, to=%d",startNo, offSet);

		addCircuitRows(startNo,offSet);
		addLabels(startNo,offSet);
		addMarker();

	}


	/**
	 * Sets the widths that every row depends on. For example, a UI scale of 1000 gives cellWidth
	 * 83 and trims totalWidth to 996. The first batch is posted rather than built here, so it runs
	 * only after onCreateView has returned its view.
	 */
	private void createLayoutFast () {

		AppLog.info(TAG,"createLayoutFast");

		totalWidth = HemsUtils.getUiScale();
		cellWidth = totalWidth / columnCount;

		if( totalWidth % columnCount != 0 ) {
			totalWidth = cellWidth * columnCount;
		}

		handler.postDelayed(this::scrollAfterLayout, 0);

	}

	/**
	 * Builds the next batch of up to 15 rows starting at loadedCount; the startNo argument is only
	 * logged. The end is clamped to itemCount, then loadedCount grows by 15. With 20 rows, the
	 * calls build 0-14 and then 15-19, and a third call returns early because 30 > 20.
	 */
	private void createLayoutNext(int startNo) {

		int offSet = 15;

		if( loadedCount > itemCount ) return;

		offSet = Math.min(itemCount,(loadedCount + offSet));

		AppLog.printf(TAG,"createLayoutNext: startNo=%d, offset=%d",startNo,offSet);

		this.createLayout(loadedCount,offSet);

		loadedCount += 15;

	}

	/**
	 * Fills timeContainer with 98 cells, each cellWidth wide and half an hour apart. They start
	 * one step after the hour DateUtils gives for lastTime with offset -48 and the minute of
	 * lastTime. Whole hours show the hour number and half hours show the ui_global_label_unknown
	 * string. Hours run from 1 to 24, so midnight shows as 24, and its x offset goes into
	 * midnightPositions.
	 */
	private void createTimeHeader() {

		AppLog.info(TAG,"createTimeMemoriLayout");

		int hour = DateUtils.getHourOfDay(this.lastTime,-48);
		int tmpHour = hour;
		int minute = DateUtils.getMinute(this.lastTime);
		int tmpMin = minute;

		int cellWidth = HemsUtils.getUiScale() / columnCount;

		FragmentActivity activity = getActivity();

		if( activity == null ) return;


		for( int i=0; i< 98; i ++) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

			params.setMargins(cellWidth / 2,0,0,0);

			TextView cellView = new TextView(activity);
			cellView.setWidth(cellWidth);
			cellView.setGravity(Gravity.CENTER_HORIZONTAL);

			// The clock advances before the label is set and expects a minute of 0 or 30. Starting
			// at 22:30, cell 0 shows 23, cell 1 is a half hour, cell 2 is 24:00 and records 2 *
			// cellWidth, and cell 4 wraps 25 to 1.
			if(tmpMin == 30) {
				tmpHour++;
				tmpMin = tmpMin - 30;
			}else {
				tmpMin = tmpMin + 30;
			}
			if(tmpHour == 25) {
				tmpHour = 1;
			}

			if(tmpHour == 24 && tmpMin == 0 ) {
				midnightPositions.add(i * cellWidth);
			}

			// The first cell gets explicit params with a half-cell left margin; the last cell is
			// half width and is left blank below.
			if( i == 0 ) {
				LinearLayout.LayoutParams firstCellParams = new LinearLayout.LayoutParams(cellWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
				firstCellParams.setMargins(cellWidth / 2,0,0,0);
				cellView.setLayoutParams(firstCellParams);
			}else if ( i == 97 ){
				cellView.setWidth(cellWidth / 2);
			}

			if( tmpMin == 30 ) {
				cellView.setText(getString(R.string.ui_global_label_unknown));
			}else {
				cellView.setText(String.valueOf(tmpHour));
			}

			if( i == 97 ) {
				cellView.setText("");
			}

			this.timeContainer.addView(cellView);
		}

	}

	/**
	 * Adds one label with the same scaled height as a graph row, so the labels line up with their
	 * rows.
	 */
	private void addLabel(int index) {

		FragmentActivity activity = getActivity();

		if( activity == null ) return;

		int cellHeight = HemsUtils.scaleDimension(rowHeight);

		/* ParentView: 1つ上のレイアウト。　RootView */
		ViewGroup.LayoutParams cellParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight);

		TextView cellGraph = new TextView(activity);
		cellGraph.setLayoutParams(cellParams);
		cellGraph.setGravity(Gravity.CENTER_VERTICAL);

		String text = ((CircuitItem) this.circuitItems.get(index)).getLabel();
		cellGraph.setTextSize(12);
		cellGraph.setText( text);

		this.labelContainer.addView(cellGraph);

	}

	private void addLabels( int startNo, int offSet) {

		for( int i=startNo; i<offSet;i++) {
			this.addLabel(i);
		}

	}

	/**
	 * Receives horizontal scroll offsets from both strips. It first finds the first midnight line
	 * to the right of offset l: the fewer lines left of l, the older the date shown. For example,
	 * with two lines, l before the first shows timeLabels[2], l between them shows timeLabels[1],
	 * and l past both shows timeLabels[0]. It then scrolls the other strip to l.
	 */
	@Override
	public void onScroll(int scrollId, int l, int t, int oldl, int oldt) {

		if (this.midnightPositions != null && !this.midnightPositions.isEmpty()) {

			// 0:00の横線の座標
			int midTarget = l;
			String label = "";
			for(int j = 0; j < this.midnightPositions.size(); ++j){
				if (midTarget >= (Integer)this.midnightPositions.get(j)) {
				}else {
					// Only one to three lines are mapped; with more lines, an l before the last
					// line leaves the label empty.
					if(1 == this.midnightPositions.size() && j == 0){
						label = this.timeLabels[1];

					}else if(2 == this.midnightPositions.size() && j == 0){
						label = this.timeLabels[2];

					}else if(2 == this.midnightPositions.size() && j == 1){
						label = this.timeLabels[1];

					}else if(3 == this.midnightPositions.size() && j == 0){
						label = this.timeLabels[2];

					}else if(3 == this.midnightPositions.size() && j == 1){
						label = this.timeLabels[1];

					}else if(3 == this.midnightPositions.size() && j == 2){
						label = this.timeLabels[0];

					}

					break;

				}

				// Reached with a match only when l is at or past the last line, because any
				// earlier line to the right of l breaks out above.
				if (midTarget >= (Integer)this.midnightPositions.get(j) &&  j == this.midnightPositions.size() - 1) {
					label = this.timeLabels[0];
				}


			}

			valueText.setText(label);
		}

		// The ids match setmId in onCreateView: 1 is the graph strip and 2 the time strip, and
		// each moves the other strip to l.
		if( 1 == scrollId ) {
			this.timeScrollView.scrollToPosition(l,0);
		}else if ( 2 == scrollId) {
			this.graphScrollView.scrollToPosition(l,0);
		}

	}
	
	/**
	 * Decodes the marker drawable on every call only to read its width in pixels.
	 */
	private int getMarkerWidth() {

		Resources res = getResources();
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.marker_cl);

		return bmp.getWidth();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppLog.info(CircuitHistoryFragment.class.getSimpleName(), "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		AppLog.info(CircuitHistoryFragment.class.getSimpleName(), "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.info(CircuitHistoryFragment.class.getSimpleName(), "onCreate");
		super.onCreate(savedInstanceState);
		// Must exist before onCreateView, because loadCircuitData posts all layout work to this
		// handler on the main thread's looper.
		handler = new Handler();
	}

	@Override
	public void onScrollChanged() {

	}

	/**
	 * Binds every view first and calls loadCircuitData last, because the work it queues uses all
	 * the views bound here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.info(CircuitHistoryFragment.class.getSimpleName(), "onCreateView");
		this.inflater = inflater;
		View view = super.onCreateView(inflater, container, savedInstanceState);

		overlayView = view.findViewById(R.id.overlay);
		scrollView = (ScrollViewExt) view.findViewById(R.id.horizScroll);

		// Each scroll end of the vertical scroller loads the next batch through refreshOverlay.
		scrollView.setOnScrollEndedListener(this::refreshOverlay);

		graphContainer = (LinearLayout) view.findViewById(R.id.graphContainer);
		graphScrollView = (CustomHorizontalScrollview) view.findViewById(R.id.graphScrollView);
		//グラフのスクロールイベントを監視
		graphScrollView.setCallBack(this);

		graphScrollView.setmId(1);
		timeScrollView = (CustomHorizontalScrollview) view.findViewById(R.id.timeScrollView);
		//時間のスクロールイベントを監視
		timeScrollView.setCallBack(this);
		timeScrollView.setmId(2);

		int cellWidth = HemsUtils.getUiScale() / columnCount;

		valueText = (TextView) view.findViewById(R.id.valueText);
		headerLayout = (RelativeLayout) view.findViewById(R.id.header);
		footerView = view.findViewById(R.id.footer);

		/* 左端ラベル */
		labelContainer = (LinearLayout) view.findViewById(R.id.circuitContainer);
		timeContainer = (LinearLayout) view.findViewById(R.id.timeContainer);
		/* マーカー */
		markerContainer = (RelativeLayout) view.findViewById(R.id.marker_p);
		/* マーカーを表示させるラップのレイアウトを設定 */
		RelativeLayout graphLayout = (RelativeLayout) view.findViewById(R.id.graphLayout);
		// The marker area is one cell wide, and the marker inside it is a half-cell square at its
		// right edge, centred vertically.
		FrameLayout.LayoutParams graphLp = new FrameLayout.LayoutParams(cellWidth, FrameLayout.LayoutParams.MATCH_PARENT);
		graphLayout.setLayoutParams(graphLp);
		/* マーカー */
		marker = (ImageView) view.findViewById(R.id.marker);
		RelativeLayout.LayoutParams markerLp = new RelativeLayout.LayoutParams(cellWidth / 2, cellWidth / 2);
		markerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		markerLp.addRule(RelativeLayout.CENTER_VERTICAL);
		marker.setLayoutParams(markerLp);

		/* データ表示 */
		this.loadCircuitData();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		AppLog.info(CircuitHistoryFragment.class.getSimpleName(), "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		AppLog.info(CircuitHistoryFragment.class.getSimpleName(), "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * One graph row: a display label and the level information its values come from. Values are
	 * computed on the first getValues call and cached, so calling setLevels after that does not
	 * change them.
	 */
	public class CircuitItem {

		private MultiplicationLevelInformation levels;
		private String label;
		private int[] values = null;

		public CircuitItem() {

		}

		public int[] getValues() {
			if (this.values != null) {
				return this.values;
			} else {
				List<ElectricityMultiplicationLevelInformation> list = this.levels.getValues();
				// Starts 97 entries from the end, so slots 0-96 hold the last 97 readings in order
				// and slots 97-98 stay 0. With fewer than 97 entries the start index is negative,
				// list.get throws for those indexes and the catch stores 0, so the row is padded
				// with leading zeros.
				int i = list.size() - 97;
				this.values = new int[99];

				int j = 0;
				for( ; i < list.size(); i++) {
					String consumption;

					if( i < list.size() ){
						try {
							 consumption = list.get(i).getConsumption();
						}catch (Exception e) {
							e.getStackTrace();
							consumption = "0";
						}
					}else{
						consumption = "0";
					}

					// A "-" reading, like the placeholder from loadCircuitData, counts as 0.
					if(consumption.equals("-")){
						consumption = "0";
					}
					if(consumption.equals("0.0")){

					}else if(consumption.equals("0")){

					}
					// Fractions are truncated toward zero, so "12.9" gives 12; any other
					// non-numeric text throws NumberFormatException out of this method.
					this.values[j] = (int) Double.parseDouble(consumption);
					j++;
				}
				return this.values;
			}
		}

		public String getLabel() {
			return this.label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setLevels(MultiplicationLevelInformation levels) {
			this.levels = levels;
		}
	}
}
