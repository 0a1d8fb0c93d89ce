package app.brivezo;

import androidx.databinding.BaseObservable;

/**
 * Base class for View Model classes.
 */
public abstract class BaseViewModel extends BaseObservable
{
}
