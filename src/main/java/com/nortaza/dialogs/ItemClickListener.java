/*
 * Callback a dialog or list uses to hand back a choice.
 */
package com.nortaza.dialogs;

/**
 * Receives a choice made in a dialog, bottom sheet or list: its position and a text that goes
 * with it.
 */
public interface ItemClickListener {
    void onClick(int position, String item);
}
