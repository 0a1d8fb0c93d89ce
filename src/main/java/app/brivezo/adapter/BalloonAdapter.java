/*
 * Binds each ChartEntry in the list to a row holding a BalloonTextureView, reusing the row view
 * the list passes back when there is one. Each bind restarts a float animation on the whole row,
 * hands the entry's paints and listener to the balloon, then sizes the balloon and sets its scroll
 * bounds from the entry's width, height, top and bottom.
 */
package app.brivezo.adapter;

import app.brivezo.ChartEntry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.BalloonTextureView;

import java.util.List;

public class BalloonAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater inflater;

    public BalloonAdapter(Context context, int listLayoutId, List list) {
        super(context, listLayoutId, list);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChartEntry entry = (ChartEntry) getItem(position);
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.balloon_list_item, parent, false);
        }

        // The animation is loaded fresh on every bind, so a recycled row starts it again from the
        // beginning; fill-after keeps the row at its end transform once it finishes.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.balloon_float);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);

        BalloonTextureView balloon = view.findViewById(R.id.balloon_textureView);
        balloon.setData(entry.getPaints(), entry.getListener());
        // List-type layout params are used because the balloon sits inside a list row; the zero
        // size given here is replaced at once by the entry's width and height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);
        layoutParams.width = entry.getWidth();
        layoutParams.height = entry.getHeight();
        balloon.setLayoutParams(layoutParams);
        // Takes the same width and height as the layout params, plus the entry's top and bottom,
        // so the scroll range matches the drawn size.
        balloon.setScrollParams(entry.getWidth(), entry.getHeight(), entry.getTop(), entry.getBottom());

        return view;
    }
}
