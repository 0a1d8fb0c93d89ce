package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

/**
 * One category of the all-messages tab: a header with the category name above the list of its
 * messages. The list is not scrolled by itself; the tab sizes it to its rows.
 */
public class SytefenCategoryContentsLayout extends LinearLayout {

    @BindView(R.id.message_header_view)
    View mMessageHeaderView;

    @BindView(R.id.message_list_view)
    ListView mMessageListView;

    public SytefenCategoryContentsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated into this view before binding, so the bound ids are found among its children.
        LayoutInflater.from(context).inflate(R.layout.view_sytefen_category_contents, this, true);
        ButterKnife.bind(this);
    }

    public ListView getListView() {
        return mMessageListView;
    }

    /**
     * The header view; it holds the footer_text view the list adapter writes the category name
     * into.
     */
    public View getHeaderView() {
        return mMessageHeaderView;
    }
}
