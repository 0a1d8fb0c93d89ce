package com.zennolor.jp.hems.app.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import java.util.List;

import pager.ViewPagerAdapter;

/**
 * Pager over the eco top cards (power card, then the revenue card). The views are made by the
 * caller; setPageInfo writes the texts of one card.
 */
public class CardPagerAdapter extends ViewPagerAdapter {

    public CardPagerAdapter(List<View> pages) {
        super(pages);
    }

    /**
     * A null text leaves its view empty; drawableId 0 keeps the card's own balloon image.
     */
    public void setPageInfo(int page, String value, String charge, String time, String advice, int drawableId) {
        if (page < 0 || page >= getCount()) {
            return;
        }
        View card = getPage(page);
        setText(card, R.id.ecoTop_card_value, value);
        // Without a value (a household with solar panels) its caption and unit are not shown either.
        View valueRow = card.findViewById(R.id.ecoTop_card_value_row);
        if (valueRow != null) {
            valueRow.setVisibility(value == null ? View.INVISIBLE : View.VISIBLE);
        }
        setText(card, R.id.ecoTop_card_charge, charge);
        setText(card, R.id.ecoTop_card_time, time);
        setText(card, R.id.ecoTop_card_advice, advice);
        if (drawableId != 0) {
            ImageView balloon = card.findViewById(R.id.cmn_icon_balloon);
            if (balloon != null) {
                balloon.setImageResource(drawableId);
            }
        }
    }

    private static void setText(View card, int id, String text) {
        TextView view = card.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public int getPageCount() {
        return getCount();
    }
}
