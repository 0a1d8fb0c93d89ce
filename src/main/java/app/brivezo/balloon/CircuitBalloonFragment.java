/*
 * Shows each electrical circuit's latest consumption as an animated, swaying balloon chart inside
 * a scrolling list. onCreateView derives pixel sizes from the screen width and then calls
 * loadCircuitData, which reads the circuits from app settings and houseBalloon and passes them to
 * buildBalloons. buildBalloons fills the shared GaugePaints scene, turns its percent coordinates
 * into pixels and creates one ChartEntry row per stepPx of chart height. onResume binds the views,
 * reloads icons and starts a thread running run(), which advances the scene in stepBalloons and
 * asks each visible BalloonTextureView to draw. onPause stops that thread before recycling the
 * icon bitmaps.
 */
package app.brivezo.balloon;

import app.brivezo.ChartConstants;
import app.brivezo.ChartEntry;
import app.brivezo.GaugePaints;
import app.brivezo.GaugeSegment;
import app.brivezo.adapter.BalloonAdapter;
import app.util.BitmapScaleSpec;
import app.util2.AppLog;
import app.util2.HemsUtils;

import analytics.AppSettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.CircuitPowerIntegratedValue;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.Latest1minIntegratedValueResult;
import com.zennolor.jp.hems.app.data.entity.brivezo.HouseElecCircuitBalloon;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.ElectricityBalloonParentFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.BalloonTextureView;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class CircuitBalloonFragment extends BaseFragment implements Runnable {

	private static final String TAG = "a";

	private final float defaultScale = 1.0f;
	private final float halfScale = 0.50f;
	private final float smallDelta = 0.10f;
	private final float mediumDelta = 0.10f;
	private final float tinyDelta = 0.05f;
	/**
	 * run() loops while this is non-null, so stopAnimation ends the loop by clearing it.
	 */
	private volatile Thread animThread;
	/**
	 * Set false by run() as it exits; stopAnimation polls it to wait for that exit.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);
	private static float unitRatio = 0.5f;//半目盛り刻み

	public BalloonListener listener;

	private BalloonAdapter adapter;
	private ListView listView;
	public Context context;
	private GaugePaints scene;
	private int percentBase; //%から内部解像度
	private int stepPx; //半目盛りpx
	/**
	 * Pixel bound on each balloon's bounceOffset, set to 2% of percentBase at the end of
	 * buildBalloons.
	 */
	private float swingLimit;
	/**
	 * Time of the previous frame in run(); 0 makes the first frame count as exactly 33 ms.
	 */
	private long lastFrameTime;
	private int frameCount;

	/**
	 * One displayed circuit; consumption is -1 when the reading is "-" or missing, and appliances
	 * holds icon resource ids (null when the circuit has no appliance list).
	 */
	public class CircuitItem {
		public String circuitNo = "";
		public String circuitName = "";
		public boolean measuring = false;
		public int consumption = 0;
		public ArrayList appliances;
	}
	/**
	 * inspectHour and inspectMinute stay -1 when no time could be parsed, which bindViews shows as
	 * "--:--".
	 */
	public class BalloonData{
		public CircuitItem[] circuits;
		public int measureCtNum = 0;
		public int standbyCtNum = 0;
		public int inspectHour = -1;
		public int inspectMinute = -1;
	}
	public BalloonData data;

	public CircuitBalloonFragment() {
		super();
	}
	/**
	 * houseBalloon must be set here, because onCreateView reads it through loadCircuitData.
	 */
	public static CircuitBalloonFragment newInstance(ElectricityBalloonParentFragment fragment,
			HouseElecCircuitBalloon houseBalloon) {
		CircuitBalloonFragment f = new CircuitBalloonFragment();
		f.layoutResId = R.layout.fragment_balloon_electricity_dummy;
		f.screenId = "DISP_4110";
		f.context = fragment.getActivity();
		f.listener = fragment;
		f.houseBalloon = houseBalloon;
		return f;
	}
	private HouseElecCircuitBalloon houseBalloon;
	/**
	 * Circuits are sorted by number, any "ct0" entry is skipped, and each remaining one gets its
	 * name, measuring flag, consumption and icons before the whole set goes to buildBalloons.
	 */
	private void loadCircuitData(){
		data=null;
		data=new BalloonData();
		AppSettings.AppData appData = AppSettings.getInstance(context).getAppData();
		if( appData != null && appData.appInfo != null && appData.appInfo.mCircutes != null && houseBalloon != null ){
			// Sorts a copy, so the list held by the app settings keeps its order.
			ArrayList<AppInfo.CircuitDetail> rl = new ArrayList<AppInfo.CircuitDetail>(appData.appInfo.mCircutes);
			Collections.sort( rl, new AppInfo.AppInfoCircuteDetailComparator( AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true ) );
			// With ct0..ct4 present the array gets 4 slots; without a ct0 it gets one per entry.
			int size = rl.size();
			for(int i = 0;i<rl.size();i++) {
				AppInfo.CircuitDetail detail = rl.get(i);
				if(detail.mCircuitNo.equals("ct0")){
					size = rl.size()-1;
					break;
				}
			}
			// With no circuits, data.circuits stays null, buildBalloons never runs and scene stays
			// null, so reloadBitmaps and stepBalloons return at once.
			if( size != 0 ){
				data.circuits = new CircuitItem[size];
				data.measureCtNum = houseBalloon.getLatest1minIntegratedValueResult().get().getCircuitState().getMeasureCtNum();
				data.standbyCtNum = houseBalloon.getLatest1minIntegratedValueResult().get().getCircuitState().getStandbyCtNum();
				String date = houseBalloon.getLatest1minIntegratedValueResult().get().getLatestCtIntegratedValues().getInspectDate();
				// The time is read around the first ':', two digits before and two after;
				// "...12:34" gives hour 12, minute 34.
				int pos = date.indexOf(":");
				if( -1 != pos ){
					try{
						data.inspectHour = Integer.parseInt(String.format( Locale.ENGLISH,"%02d", Integer.parseInt(date.substring(pos-2, pos))));
						data.inspectMinute = Integer.parseInt(String.format( Locale.ENGLISH,"%02d", Integer.parseInt(date.substring(pos+1, pos+3))));
					}catch(Exception e ){
						e.printStackTrace();
					}
				}
				int j=0;
				for(int i=0;i< rl.size();i++) {
					AppInfo.CircuitDetail detail = rl.get(i);
					// ct0 is not shown, so it takes no slot
					if(detail.mCircuitNo.equals("ct0")){
						continue;
					}
					data.circuits[j]=new CircuitItem();
					data.circuits[j].circuitNo = rl.get(i).mCircuitNo;
					data.circuits[j].circuitName = HemsUtils.circuitDisplayName(
								context, rl.get(i).mCircuitNo,context.getString(R.string.disp_event_circuit_unregistered_holder));
					Latest1minIntegratedValueResult.CtValue value = houseBalloon.getLatest1minIntegratedValueResult().get().
							getEachCircuitInfo( rl.get(i).mCircuitNo );
					int measureStatus = 0;
					if( value != null ){
						if( value.getMeasureStatus() != null )
							measureStatus = value.getMeasureStatus().intValue();
					}
					// Only a status of exactly 1 counts as measuring; a missing value or a null
					// status counts as 0.
					data.circuits[j].measuring = ( 1 == measureStatus );
					CircuitPowerIntegratedValue circuit = houseBalloon.getLatest1minIntegratedValueResult().
							get().getLatestCtIntegratedValues().getCircuitPowerIntegratedValue(rl.get(i).mCircuitNo );
					String consumption;
					if( circuit != null )
						consumption = circuit.getConsumption();
					else
						consumption = "-";
					// A non-numeric reading leaves consumption at 0 after printing the trace,
					// while "-" or a missing circuit gives -1.
					if( !consumption.equals("-") ){
						try{
							this.data.circuits[j].consumption = Integer.parseInt( consumption );
						}catch(Exception e ){
							e.printStackTrace();
						}
					}else{
						this.data.circuits[j].consumption = -1;
					}
					List<ConsumerElectronics> list = houseBalloon.getConnectAppliancesResult().get(rl.get(i).mCircuitNo);
					if( list != null ){
						int lsize = list.size();
						this.data.circuits[j].appliances = new ArrayList();
						for( int l = 0; l < lsize; l++ ){
							this.data.circuits[j].appliances.add(HemsUtils.getErrorIconResId(list.get(l).getApplianceCode()));
						}
					}
					// j advances only for kept circuits, so the filled slots stay contiguous.
					j++;
				}
				buildBalloons(this.data);
			}
		}
	}
	/**
	 * Clamps at 200 and maps 0..200 linearly onto 0.5..1.0: 100 gives 0.75 and 350 gives 1.0.
	 */
	private float valueToScale(int value) {
		float range = value>200?200:value;

		return (range / 200.0f * halfScale) + halfScale;
	}

	/**
	 * Called before buildBalloons converts the segments, so the result is in percent units. It
	 * starts from the last segment's baseRadius and adds each segment's extent below (minIndex)
	 * and above (maxIndex), skipping indices of -1.
	 */
	private float totalHeight() {
	    float value;

	    value = scene.getSegment(scene.getCount() - 1).baseRadius;

	    for (int i=0; i<scene.getCount(); ++i) {
	        if (-1 != scene.getSegment(i).minIndex) {
	            value += -scene.getSegment(i).valuesBottom[scene.getSegment(i).minIndex];
	        }
	        if (-1 != scene.getSegment(i).maxIndex) {
	            value += scene.getSegment(i).valuesBottom[scene.getSegment(i).maxIndex];
	        }
	    }

	    return value;
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// percentBase is the scaled pixel width for ratio 1.0, the size of 100% in percentToPx;
		// stepPx is the width for unitRatio.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		BitmapScaleSpec config = new BitmapScaleSpec();
		config.widthRatio=defaultScale;
		percentBase = HemsUtils.getScaledWidth(config);
		config.widthRatio=unitRatio;
		stepPx=HemsUtils.getScaledWidth( config );
		// Must follow both sizes, because buildBalloons uses percentToPx and stepPx.
		loadCircuitData();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// bindViews needs the adapter and data made in onCreateView; reloadBitmaps restores icons
		// recycled in onPause; the thread starts last, after listView is set.
		bindViews();
		reloadBitmaps();
		startAnimation();
	}

	@Override
	public void onPause() {
		super.onPause();
		// stopAnimation blocks until run() has exited, so no frame is stepping or drawing while
		// the bitmaps are recycled.
		stopAnimation();
		recycleBitmaps();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleBitmaps();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Geometry from buildSegments starts in percent of width and is turned into pixels here.
	 * lineHeight sets how many list rows the chart spans.
	 */
	public void buildBalloons(BalloonData data) {
		BitmapScaleSpec config = new BitmapScaleSpec();

		SecureRandom random;
		try {
		    random = SecureRandom.getInstanceStrong();
		} catch(NoSuchAlgorithmException e) {
		    // ここが実行されることはまず無いが、念の為
		    random = new SecureRandom();
		}

		scene = null;
		//バルーン生成・スタイル設定
		scene = new GaugePaints(context, data.circuits.length);
		scene.initPaints();
		config.widthRatio = 0.05f;
		// 5% of the scaled width, in pixels, handed to buildSegments.
		float partialRadius=HemsUtils.getScaledWidth(  config );
		scene.buildSegments(data,partialRadius);
		int lineHeight = 0;
		//一番大きい数値を割り出す
		int max = 0;
		// Readings of -1 never beat the starting 0, so max is at least 0.
		for (int i=0; i<data.circuits.length; ++i) {
			if( max < data.circuits[i].consumption )
				max = data.circuits[i].consumption;
		}
		lineHeight += (int)percentToPx( totalHeight() );
		//線の長さを計算
		lineHeight += ( stepPx*( (int)( scene.sizeOf(max)/200.0f /unitRatio ) + (0.0f!=(scene.sizeOf(max)/200.0f)%unitRatio?1:0) ));
		//バルーン移動時の文字の位置を計算
		float lowY=0.0f;
		float highY=0.0f;
		for( int i=0;i<ChartConstants.VALUE_TABLE.length;i++ ){
			for( int j=0;j<ChartConstants.VALUE_TABLE[i].length;j++ ){
		 		// Finds the most negative and most positive VALUE_TABLE entries scaled by
		 		// valueToScale(max), so the text has room when a balloon moves.
		 		if( lowY > ChartConstants.VALUE_TABLE[i][j]*valueToScale(max) ){
		 			lowY = ChartConstants.VALUE_TABLE[i][j]*valueToScale(max);
				}
				if( highY < ChartConstants.VALUE_TABLE[i][j]*valueToScale(max) )
					highY = ChartConstants.VALUE_TABLE[i][j]*valueToScale(max);
			}
		}
		lowY = Math.abs(lowY);
		highY = Math.abs(highY);
 		// The +1 sits inside the cast, yet it still rounds up: lowY 130 gives 2.6 + 1 = 3.6, which
 		// truncates to 3 steps.
 		lineHeight += ( stepPx*(int)( lowY /100f/unitRatio + (0.0f!=(lowY/100f)%unitRatio?1:0) ));
 		lineHeight += ( stepPx*(int)( highY /100f/unitRatio + (0.0f!=(highY/100f)%unitRatio?1:0) ));
 		lineHeight -= 2 * stepPx;
		List<ChartEntry> entries = new ArrayList<ChartEntry>();
		// Each entry covers rows [i, i+stepPx); lineHeight 250 with stepPx 100 gives rows at 0,
		// 100 and 200. A lineHeight of 0 or less gives no entries.
		for (int i = 0; i < lineHeight; i += stepPx) {
			entries.add(new ChartEntry(scene, listener, percentBase, stepPx, i, i + stepPx));
		}
		adapter = new BalloonAdapter(context, 0, entries);
		// 描画に必要なデータを加工
		for (int i=0; i<scene.getCount(); ++i) {
			Paint.FontMetrics metrics = scene.strokePaint.getFontMetrics();
			float width = scene.strokePaint.measureText(scene.getSegment(i).labelHead );
			scene.getSegment(i).baseAngle = percentToPx(scene.getSegment(i).baseAngle);
			scene.getSegment(i).baseRadius = percentToPx(scene.getSegment(i).baseRadius);
			// labelHead
			scene.getSegment(i).textX = percentToPx(scene.getSegment(i).textX) - width/2.0f;
			scene.getSegment(i).textY = percentToPx(scene.getSegment(i).textY) - (metrics.ascent+metrics.descent)/2.0f;
			// labelTail
			metrics = scene.outlinePaint.getFontMetrics();
			width = scene.outlinePaint.measureText(scene.getSegment(i).labelTail);
			scene.getSegment(i).iconX = percentToPx(scene.getSegment(i).iconX) - width/2.0f;
			scene.getSegment(i).iconY = percentToPx(scene.getSegment(i).iconY) - (metrics.ascent+metrics.descent)/2.0f;
			// barText
			metrics = scene.titlePaint.getFontMetrics();
			if (-1 == scene.getSegment(i).value) {
				// 値なし
				width = scene.titlePaint.measureText("-  Wh" );
			} else {
				width = scene.titlePaint.measureText(scene.getSegment(i).value + "  Wh" );
			}
			scene.getSegment(i).bubbleX = percentToPx(scene.getSegment(i).bubbleX) - width/2.0f;
			scene.getSegment(i).bubbleY = percentToPx(scene.getSegment(i).bubbleY) - (metrics.ascent+metrics.descent)/2.0f;
			scene.getSegment(i).offset = percentToPx(scene.getSegment(i).offset);
			// ゆらゆら振動のランダム初期化
			scene.getSegment(i).bounceOffset = percentToPx(2) * (random.nextFloat() * (1 == random.nextInt(2) ? 1 : -1));
			scene.getSegment(i).selected = (0 < scene.getSegment(i).bounceOffset);
			for (int j=0; j<scene.getSegment(i).count; ++j) {
				// 角度・半径・座標を展開
				scene.getSegment(i).valuesTop[j] = percentToPx(scene.getSegment(i).valuesTop[j]);
				scene.getSegment(i).valuesBottom[j] = percentToPx(scene.getSegment(i).valuesBottom[j]);
				scene.getSegment(i).innerX[j] = percentToPx(scene.getSegment(i).innerX[j]);
				scene.getSegment(i).innerY[j] = percentToPx(scene.getSegment(i).innerY[j]);
				scene.getSegment(i).outerX[j] = percentToPx(scene.getSegment(i).outerX[j]);
				scene.getSegment(i).outerY[j] = percentToPx(scene.getSegment(i).outerY[j]);
				// An icon id of 0 means no icon, and its bitmap slot stays null.
				if (0 == scene.getSegment(i).iconIds[j]) {
					continue;
				}
				scene.getSegment(i).bitmaps[j] = loadIcon(config, scene.getSegment(i).iconIds[j]);
			}
		}
		//ゆらゆら振動の調整
		swingLimit = percentToPx(2);
	}
	/**
	 * Reuses the caller's config, overwriting its resId and ratios on each call.
	 */
	private Bitmap loadIcon(BitmapScaleSpec config, int resId) {
		config.resId = resId;
		config.widthRatio = smallDelta;
		config.heightRatio = mediumDelta;
		config.filter = false;
		return HemsUtils.loadScaledBitmap(getResources(), config);
	}
	/**
	 * Fills only slots that have an icon id and no bitmap, which are exactly the ones
	 * recycleBitmaps cleared.
	 */
	private void reloadBitmaps() {
		if (null == scene) return;
		BitmapScaleSpec config = new BitmapScaleSpec();
		for (int i=0; i<scene.getCount(); ++i) {
			for (int j=0; j<scene.getSegment(i).count; ++j) {
				if (0 == scene.getSegment(i).iconIds[j] || null != scene.getSegment(i).bitmaps[j]) {
					continue;
				}
				scene.getSegment(i).bitmaps[j] = loadIcon(config, scene.getSegment(i).iconIds[j]);
			}
		}
	}
	/**
	 * Needs data, which loadCircuitData always creates, and the fragment's view.
	 */
	private void bindViews() {
		((TextView) getView().findViewById(R.id.txt_Main)).setText(
				context.getString( R.string.disp_4110_msg, data.measureCtNum, data.standbyCtNum ));
		TextView txtSub = (TextView) getView().findViewById(R.id.txt_sub);
		if( -1 == data.inspectHour && -1 == data.inspectMinute ){
			txtSub.setText( "--:--" );
		}else{
			txtSub.setText( context.getString( R.string.disp_4110_time, data.inspectHour, data.inspectMinute ));
		}
		listView = ((ListView) getView().findViewById(R.id.listViewBalloon));
		listView.setAdapter(adapter);

	}

	private void startAnimation() {
		animThread = new Thread(this);
		animThread.start();
		running.set(true);
	}

	/**
	 * Runs on the caller's thread and sleeps in 30 ms polls until run() sets running to false.
	 */
	private void stopAnimation() {
		animThread = null;
		while (running.get()) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Advances every balloon by one frame, stacking the segments through the running total in
	 * value, easing each expand or collapse animation, and keeping each balloon swaying inside
	 * ±swingLimit.
	 */
	private void stepBalloons() {
		if (null == scene) return;

		float value;

		scene.dirty = false;
		value = 0.0f;

		// バルーンの描画座標と揺れを決定
		for (int i=0; i<scene.getCount(); ++i) {
			// dx uses the progress kept from the previous frame, before it is overwritten below.
			scene.getSegment(i).dx = scene.getSegment(i).progress
					+ scene.getSegment(i).baseRadius + scene.getSegment(i).bounceOffset - scene.getSegment(i).offset;

			if (-1 != scene.getSegment(i).minIndex) {
				value += -scene.getSegment(i).valuesBottom[scene.getSegment(i).minIndex];
				scene.getSegment(i).dx += scene.getSegment(i).valuesBottom[scene.getSegment(i).minIndex];
			}

			scene.getSegment(i).progress = value;
			// zeroCount 1 expands the points by outer-minus-inner times SPACING_STEPS[kind] while
			// kind climbs to 39; zeroCount 2 reverses this down to kind 0; either then returns to
			// 0.
			if (1 == scene.getSegment(i).zeroCount) {
				for (int j=0; j<scene.getSegment(i).count; ++j) {
					scene.getSegment(i).valuesTop[j] += (scene.getSegment(i).outerX[j] - scene.getSegment(i).innerX[j]) * ChartConstants.SPACING_STEPS[scene.getSegment(i).kind];
					scene.getSegment(i).valuesBottom[j] += (scene.getSegment(i).outerY[j] - scene.getSegment(i).innerY[j]) * ChartConstants.SPACING_STEPS[scene.getSegment(i).kind];
				}
				if (39 == scene.getSegment(i).kind) {
					scene.getSegment(i).zeroCount = 0;
				} else {
					scene.getSegment(i).kind += 1;
				}
			} else if (2 == scene.getSegment(i).zeroCount) {
				for (int j=0; j<scene.getSegment(i).count; ++j) {
					scene.getSegment(i).valuesTop[j] += (scene.getSegment(i).innerX[j] - scene.getSegment(i).outerX[j]) * ChartConstants.SPACING_STEPS[scene.getSegment(i).kind];
					scene.getSegment(i).valuesBottom[j] += (scene.getSegment(i).innerY[j] - scene.getSegment(i).outerY[j]) * ChartConstants.SPACING_STEPS[scene.getSegment(i).kind];
				}
				if (0 == scene.getSegment(i).kind) {
					scene.getSegment(i).zeroCount = 0;
				} else {
					scene.getSegment(i).kind -= 1;
				}
			} else if (0 == scene.getSegment(i).zeroCount) {
				// A segment at rest with kind not 0, meaning left expanded, marks the scene dirty.
				if (!scene.dirty && 0 != scene.getSegment(i).kind) {
					scene.dirty = true;
				}
			}
	 		// Within 1 px of the limit the offset is pinned just inside it and the direction
	 		// flips.
	 		if (1 > (swingLimit - Math.abs(scene.getSegment(i).bounceOffset))) {
				if (0 > scene.getSegment(i).bounceOffset) {
					scene.getSegment(i).bounceOffset = -swingLimit + 1;
				} else {
					scene.getSegment(i).bounceOffset = swingLimit - 1;
				}
				scene.getSegment(i).selected = !scene.getSegment(i).selected;
			}
			// Each step moves by a sixteenth of the remaining gap, so the sway slows near the
			// edge. With swingLimit 20 and offset 10, the step is 0.625.
			float distance = swingLimit - Math.abs(scene.getSegment(i).bounceOffset);
			if (true == scene.getSegment(i).selected) {
				scene.getSegment(i).bounceOffset += distance/16.0f;
			} else {
				scene.getSegment(i).bounceOffset -= distance/16.0f;
			}

			// y座標も再計算しておく
			scene.getSegment(i).dy = scene.getSegment(i).progress + scene.getSegment(i).baseRadius + scene.getSegment(i).offset;
			if (-1 != scene.getSegment(i).maxIndex) {
				value += scene.getSegment(i).valuesBottom[scene.getSegment(i).maxIndex];
				scene.getSegment(i).dy += scene.getSegment(i).valuesBottom[scene.getSegment(i).maxIndex];
			}
		}
		// The listener hears only changes in the dirty state, not every frame.
		if (scene.highlighted != scene.dirty) {
			scene.highlighted = scene.dirty;
			listener.onSwingStateChanged(scene.highlighted);
		}
	}
	/**
	 * Paces frames at about 33 ms. A late frame runs interval/33 steps and moves lastFrameTime
	 * back by the remainder: 100 ms gives 3 steps and carries 1 ms over.
	 */
	@Override
	public void run() {
		frameCount = 0;
		lastFrameTime = 0;
		while (null != animThread) {
			//------------------------------
			// ウィンドウがない時,更新しない
			//------------------------------
			if(listView == null){
				continue;
			}
			int visibles = listView.getChildCount();
			// 0.033 sec / 30 fps
		  	long interval = lastFrameTime==0?33:(System.currentTimeMillis() - lastFrameTime);
		  	lastFrameTime = System.currentTimeMillis();
		  	int count = 1;
			if ( interval< 33 ) {
				try {
					Thread.sleep( 33-(int)interval );
				} catch (InterruptedException e) {
					Log.e("run", "InterruptedException!!");
				}
		  	}else{
		  		// 遅れたフレーム分をまとめて進める
		  		count = (int)( interval/33 );
				lastFrameTime-=interval%33;
		  	}

			for( int i = 0;i < count;i++ )
				stepBalloons();
			int idx = 0;
			for (int i=0; i < visibles; ++i) {
				BalloonTextureView item = (BalloonTextureView) listView.getChildAt(i);
				if (null == item) continue;
				// drawGroups returns the next index, which is chained across the visible rows in
				// order.
				idx = item.drawGroups(idx);
			}
		}
		// Signals stopAnimation that the loop has ended.
		running.set(false);
	}

	public void stopAndRelease() {
		stopAnimation();
		recycleBitmaps();
	}

	/**
	 * Nulls each recycled slot, so a second call does nothing and reloadBitmaps knows what to
	 * reload.
	 */
	public void recycleBitmaps() {
		if (null != scene) {
			int count = scene.getCount();
			for (int i=0; i<count; ++i) {
		 		GaugeSegment seg = scene.getSegment(i);

		        for (int j=0; j<seg.count; ++j) {
		            if (null != seg.bitmaps[j]) {
		                seg.bitmaps[j].recycle();
		                seg.bitmaps[j] = null;
		            }
		        }
			}
		}

		System.gc();
	}

	/**
	 * With percentBase 1080, 50 percent gives 540 px.
	 */
	public float percentToPx(float percent) {
		return percentBase*(percent/100.0f);
	}

	/**
	 * Scrolls so that pixel px lands near the list's middle. With list height 1200, row height 300
	 * and px 2000: px becomes 1400, pos 4, and the Java remainder gives -200; minus 200 that is
	 * -400, which is below 300, so pos 5 and offset -100.
	 */
	public void scrollToOffset(int px) {
		if (listView != null) {
			px -= (listView.getHeight() / 2);
			View v = listView.getChildAt(0);
			if (null == v) return;
			int pos = px / v.getHeight();
			int scroll_offset = (px * -1) % v.getHeight();
			scroll_offset -= (listView.getHeight() / 6);
			if(scroll_offset < v.getHeight()) {
				pos++;
				scroll_offset += v.getHeight();
			}
			AppLog.info(TAG, "setListViewScrollOffset: pos=" + pos + ", scrollOffset=" + scroll_offset + ", childheight=" + v.getHeight());
			listView.smoothScrollToPositionFromTop(pos,scroll_offset,500);
		}
	}
}
