package shared.lib.core.view.widget.indicator;

/**
 * A mark under the selected page title. The app's navigator marks the selection with title
 * colours only, so its adapters give none.
 */
public interface Indicator {
}
