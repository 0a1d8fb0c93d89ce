package model;

import holder.CloneHolder;

/**
 * 一覧の項目: 受け取った情報の編集用コピーを持つ。
 *
 * <p>{@link #getInfo} is the copy the list edits; the received object stays as the original.</p>
 */
public abstract class ListItem extends CloneHolder {

    public ListItem(Object info) {
        super(info);
    }

    public Object getInfo() {
        return getCurrent();
    }
}
