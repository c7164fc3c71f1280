package shared.lib.core.listener;

import android.view.View;

/**
 * A click listener whose handler is onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
