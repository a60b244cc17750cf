package teldadex.spinzo.gold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

/**
 * A reel that shows its adapter's items in a column, the current one in the middle with the
 * visible items around it. Only scroll moves it: it turns by whole items, easing out.
 */
public class Activity_WheelView extends LinearLayout {

    public interface OnWheelChangedListener {
        void onChanged(Activity_WheelView wheel, int oldValue, int newValue);
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(Activity_WheelView wheel);

        void onScrollingFinished(Activity_WheelView wheel);
    }

    /** Tags the views that stand where a non-cyclic wheel has no item, so none is reused as one. */
    private static final Object EMPTY = new Object();
    private Activity_WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean isCyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public Activity_WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(Activity_WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Wraps around the item count on a cyclic wheel, and stops at either end on another. */
    public void setCurrentItem(int index) {
        int count = viewAdapter.getItemsCount();
        // For 5 items, -1 becomes 4 and 7 becomes 2 on a cyclic wheel; 7 becomes 4 on another. The
        // adapter must be set first.
        index = isCyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        // Listeners hear only real changes, and after the column already shows the new item.
        if (index != currentItem) {
            int oldValue = currentItem;
            currentItem = index;
            showItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldValue, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Turns the reel by itemsToScroll items (a negative count turns it the other way) over time
     * milliseconds; the current item follows the turn and the reel stops on a whole item.
     */
    public void scroll(final int itemsToScroll, int time) {
        final int startItem = currentItem;
        ValueAnimator scroller = ValueAnimator.ofFloat(0, itemsToScroll);
        scroller.setDuration(time);
        scroller.setInterpolator(new DecelerateInterpolator());
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float turned = (float) animation.getAnimatedValue();
                // The cast truncates toward zero, so a turn of 2.6 sets the item two past the
                // start, and -1.4 sets it one before.
                setCurrentItem(startItem + (int) turned);
                // The part of an item turned past the current one shifts the column by as much.
                int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                // For 2.6 items and 40 pixel rows the column is shifted by 24 pixels; negative
                // turns shift it the other way.
                scrollTo(0, Math.round((turned - (int) turned) * itemHeight));
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the final item exactly and clears the shift, because the last update may
                // stop short of the whole turn.
                setCurrentItem(startItem + itemsToScroll);
                scrollTo(0, 0);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(Activity_WheelView.this);
                }
            }
        });
        // Started is told before the animation runs; finished is told from its end.
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        scroller.start();
    }

    /** Lays out the visible items around the current one, handing each old view back. */
    private void showItems() {
        if (viewAdapter == null) {
            return;
        }
        // With 5 visible items the first shown is two before the current one, which lands in the
        // middle slot.
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            View convertView = i < getChildCount() ? getChildAt(i) : null;
            View item = itemView(first + i, convertView);
            // The view is replaced in its slot only when the adapter did not reuse the one handed
            // in.
            if (item != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(item, i);
            }
        }
        // Drops the views left over when fewer items are now visible.
        while (getChildCount() > visibleItems) {
            removeViewAt(visibleItems);
        }
    }

    private View itemView(int index, View convertView) {
        int count = viewAdapter.getItemsCount();
        // An empty view is only handed back to getEmptyItem, and an item view only to getItem, so
        // the two kinds never mix.
        boolean wasEmpty = convertView != null && convertView.getTag() == EMPTY;
        if (isCyclic) {
            index = Math.floorMod(index, count);
        }
        if (index >= 0 && index < count) {
            return viewAdapter.getItem(index, wasEmpty ? null : convertView, this);
        }
        View empty = viewAdapter.getEmptyItem(wasEmpty ? convertView : null, this);
        // Without a view from the adapter, a Space keeps the empty slot's place in the column.
        if (empty == null) {
            empty = new Space(getContext());
        }
        empty.setTag(EMPTY);
        return empty;
    }
}
