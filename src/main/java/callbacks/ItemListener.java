package callbacks;

/**
 * Told when a list row is focused (isClick false) or clicked (isClick true).
 */
public interface ItemListener {
    void onItemSelected(Object item, int position, boolean isClick);
}
