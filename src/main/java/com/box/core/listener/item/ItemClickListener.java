/*
 * Callback for a clicked list item, given its position and its value.
 */
package com.box.core.listener.item;

public interface ItemClickListener<T> {
    void onItemClick(int position, T t);
}
