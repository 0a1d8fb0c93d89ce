package app.viewmodel;

import android.view.View;

/**
 * Receiver of the two buttons of a checkable setting screen (CheckableItemBinding): save and
 * cancel.
 */
public interface CheckableItemState {

    void onSaveClick(View view);

    void onCancelClick(View view);
}
