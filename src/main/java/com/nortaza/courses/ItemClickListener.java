/*
 * Callback that receives the position of a clicked item.
 */
package com.nortaza.courses;

public interface ItemClickListener {
    void onItemClick(int pos);
}
