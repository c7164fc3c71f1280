package shared.lib.core.util.adapter.entity;

/**
 * A list item that tells its row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
