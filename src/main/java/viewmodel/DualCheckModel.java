package viewmodel;

import android.widget.Checkable;

import androidx.databinding.BaseObservable;

/**
 * Holds two check states and a dirty flag. The flag is true while either state differs from the
 * baseline last passed to setValues.
 */
public class DualCheckModel extends BaseObservable {
    private boolean first;
    private boolean second;
    private boolean dirty = false;
    private boolean initialFirst;
    private boolean initialSecond;

    // Dirty while either value differs from the one last passed to setValues.
    private void updateDirty() {
        setDirty(this.first != this.initialFirst || this.second != this.initialSecond);
    }

    /**
     * fromCheckable is true for a Checkable change, which recomputes dirty, and false for a
     * baseline reset, which raises a different notification and leaves dirty alone. Nothing fires
     * if the value is unchanged.
     */
    private void setFirstChecked(boolean value, boolean fromCheckable) {
        if (this.first != value) {
            this.first = value;
            notifyPropertyChanged(15);
            if (fromCheckable) {
                updateDirty();
            } else {
                notifyPropertyChanged(22);
            }
        }
    }

    private void setSecondChecked(boolean value, boolean fromCheckable) {
        if (this.second != value) {
            this.second = value;
            notifyPropertyChanged(173);
            if (fromCheckable) {
                updateDirty();
            } else {
                notifyPropertyChanged(23);
            }
        }
    }

    public Checkable getFirstCheckable() {
        return firstCheckable;
    }

    public Checkable getSecondCheckable() {
        return secondCheckable;
    }

    private Checkable firstCheckable = new Checkable() {
        public boolean isChecked() {
            return first;
        }

        public void setChecked(boolean value) {
            setFirstChecked(value, true);
        }

        // Does nothing; only setChecked changes the state.
        public void toggle() {
        }
    };

    private Checkable secondCheckable = new Checkable() {
        public boolean isChecked() {
            return second;
        }

        public void setChecked(boolean value) {
            setSecondChecked(value, true);
        }

        public void toggle() {
        }
    };

    public DualCheckModel(boolean firstChecked, boolean secondChecked) {
        setValues(firstChecked, secondChecked);
    }

    /**
     * The baseline is stored before the setters run. dirty is recomputed against the new baseline
     * once both values are set.
     */
    public void setValues(boolean firstChecked, boolean secondChecked) {
        this.initialFirst = firstChecked;
        this.initialSecond = secondChecked;
        setFirstChecked(firstChecked, false);
        setSecondChecked(secondChecked, false);
        updateDirty();
    }

    public boolean isFirstChecked() {
        return first;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isSecondChecked() {
        return second;
    }

    public void setDirty(boolean value) {
        if (dirty != value) {
            dirty = value;
            notifyPropertyChanged(19);
        }
    }
}
