package shared.lib.core.view.widget.refresh;

/**
 * Called when the user pulls a list down far enough to refresh it.
 */
public interface RefreshListener {
    void onRefresh();
}
