package holder;

import androidx.core.util.ObjectsCompat;

/**
 * 編集前の値と編集中のコピーを保持する。
 *
 * <p>The original is kept as given; the current value starts as a copy made by {@link #copy}, so
 * edits to the current value can be compared against the original with {@link #isModified}.</p>
 */
public abstract class CloneHolder {

    private final Object original;
    private Object current;

    public CloneHolder(Object original) {
        this.original = original;
        Object copied;
        try {
            copied = (original != null) ? copy(original) : null;
        } catch (CloneNotSupportedException e) {
            copied = original;
        }
        this.current = copied;
    }

    /**
     * Makes the editable copy of the given value.
     */
    public abstract Object copy(Object instance) throws CloneNotSupportedException;

    public Object getOriginal() {
        return original;
    }

    public Object getCurrent() {
        return current;
    }

    public void setCurrent(Object current) {
        this.current = current;
    }

    /**
     * @return true when the current value no longer equals the original
     */
    public boolean isModified() {
        return !ObjectsCompat.equals(original, current);
    }
}
