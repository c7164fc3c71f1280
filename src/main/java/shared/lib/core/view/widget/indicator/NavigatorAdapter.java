package shared.lib.core.view.widget.indicator;

import android.content.Context;

/**
 * Gives a navigator its titles, one per page, and the mark under the selected one.
 */
public abstract class NavigatorAdapter {
    public abstract int getCount();

    /** A View that implements TitleView. */
    public abstract TitleView getTitleView(Context context, int index);

    /** The mark under the selected title, or null for none. */
    public abstract Indicator getIndicator(Context context);
}
