package teldadex.spinzo.gold;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items of an Activity_WheelView; a view handed back as convertView may be reused.
 */
public interface Activity_WheelViewAdapter {
    /**
     * A cyclic wheel wraps indices by this count, so there it must not be zero.
     */
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    /** The view shown where a non-cyclic wheel has no item. */
    View getEmptyItem(View convertView, ViewGroup parent);
}
