package presenters;

import callbacks.ItemListener;

/**
 * An ItemListener handed to adapters as their click presenter.
 */
public interface ItemPresenter extends ItemListener {
}
