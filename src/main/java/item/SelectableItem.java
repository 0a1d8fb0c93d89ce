package item;

import holder.CloneHolder;

/**
 * 一覧の項目: 表示名と、サーバーから受け取った値(キー)と、その編集用コピー(値)を持つ。
 *
 * <p>The key is the value as received; the value is the copy made by {@link #copyValue} that the
 * screens edit. The item counts as selected once the copy differs from the key.</p>
 */
public abstract class SelectableItem<T> extends CloneHolder {

    private final String title;

    public SelectableItem(String title, T value) {
        super(value);
        this.title = title;
    }

    public abstract T copyValue(T value) throws CloneNotSupportedException;

    @SuppressWarnings("unchecked")
    @Override
    public Object copy(Object instance) throws CloneNotSupportedException {
        return copyValue((T) instance);
    }

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unchecked")
    public T getKey() {
        return (T) getOriginal();
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) getCurrent();
    }

    public Object getInfo() {
        return getCurrent();
    }

    public boolean isSelected() {
        return isModified();
    }
}
