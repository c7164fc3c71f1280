package shared.lib.core.view.widget.indicator;

/**
 * A page title that shows whether its page is the selected one.
 */
public interface TitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
