/*
 * Adds a page-change listener to the pager that forwards each newly selected position to the
 * indicator. Scroll offsets and scroll-state changes are not passed on.
 */
package shared.lib.core.view.widget.indicator;

import androidx.viewpager.widget.ViewPager;

import com.box.wifihomelib.view.widget.indicator.MagicIndicator;

/**
 * Keeps a title strip's selection on the pager's page.
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
