package app.viewmodel;

import androidx.databinding.BaseObservable;

/**
 * Label of one checkable row of a list (ListPanelBaseBinding).
 */
public class ListPanelModel extends BaseObservable {
    private String label;

    public ListPanelModel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
