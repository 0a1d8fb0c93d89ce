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
     * z is true for a Checkable change, which recomputes dirty. z is false for a baseline reset,
     * which raises a different notification and leaves dirty alone. Nothing fires if the value is
     * unchanged.
     */
    private void setFirstChecked(boolean value, boolean z) {
        if (this.first != value) {
            this.first = value;
            notifyPropertyChanged(15);
            if (z) {
                updateDirty();
            } else {
                notifyPropertyChanged(22);
            }
        }
    }

    private void setSecondChecked(boolean value, boolean z) {
        if (this.second != value) {
            this.second = value;
            notifyPropertyChanged(173);
            if (z) {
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

    public DualCheckModel(boolean z, boolean z2) {
        setValues(z, z2);
    }

    /**
     * The baseline is stored before the setters run. dirty is recomputed against the new baseline
     * once both values are set.
     */
    public void setValues(boolean z, boolean z2) {
        this.initialFirst = z;
        this.initialSecond = z2;
        setFirstChecked(z, false);
        setSecondChecked(z2, false);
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
