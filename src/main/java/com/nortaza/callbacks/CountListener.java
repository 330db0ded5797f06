/*
 * Callback that receives an integer count through getcount.
 */
package com.nortaza.callbacks;

public interface CountListener {
    public void getcount(int count);
}
