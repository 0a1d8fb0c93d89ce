/*
 * Hosts an eco graph: onCreateView wires the back button and title, then setupGraphLayout places
 * one freshly inflated content layout in the container. Each network result passes through the
 * base handling and is then forwarded to that layout, but only while it is the container's first
 * child.
 */
package app.ui.circuithistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util2.WorkerCallback;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.EcoGraphLayout;

/**
 * エコグラフの親Fragment
 */
public class EcoGraphFragment extends BaseFragment
		implements OnClickListener, WorkerCallback
{
	// コンストラクタ
	public EcoGraphFragment()
	{
		// screenId is fixed, since this screen has no pages.
		layoutResId = R.layout.fragment_eco_graph_parent;
		screenId = "DISP_1220";
	}
	
	@Override
	public void onResult(Object response, int responseCode)
	{
		super.onResult(response, responseCode);
		
		// getView must be non-null here; a result arriving when the first child is not an
		// EcoGraphLayout gets only the base handling.
		ViewGroup container = (ViewGroup) getView().findViewById(R.id.container);
		if(container.getChildCount() > 0)
		{
			View child = container.getChildAt(0);
			if(child instanceof EcoGraphLayout)
			{
				EcoGraphLayout graphLayout = (EcoGraphLayout) child;
				graphLayout.onResult(response, responseCode);
			}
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
	
	@Override
	public boolean attachParent(TabFragment parent, BaseFragment fragChild, Object displayArgCls)
	{
		return super.attachParent(parent, fragChild, displayArgCls);
	}

	public View setupGraphLayout(View rootView)
	{
		// Inflated without a parent; removeAllViews keeps a single content view even if this is
		// called again, and init and bindData run only after the view is attached.
		BaseApiLayout content = (BaseApiLayout) View.inflate(getActivity(), R.layout.fragment_eco_graph_content, null);
		if(content != null)
		{
			ViewGroup container = (ViewGroup) rootView.findViewById(R.id.container);
			container.removeAllViews();
			container.addView(content);
			
			content.init(getActivity(), null);
			content.bindData();
		}
		return rootView;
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
		textView.setText(getString(R.string.my_page_view_eco_graph));

		// 内容
		setupGraphLayout(rootView);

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

}
