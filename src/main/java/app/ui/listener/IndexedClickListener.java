/*
 * Click listener that passes each click to one callback, together with the clicked view and the
 * adapter position fixed when the listener was created.
 */
package app.ui.listener;

import android.view.View;

/**
 * アダプタpositionを持ち、クリック時の処理をコールバックメソッドで
 * 行いたい場合に使うりスナー
 *
 */
public final class IndexedClickListener implements View.OnClickListener {

    final int position;

    final ItemClickCallback callback;

    /**
     * コンストラクタ
     */
    public IndexedClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
