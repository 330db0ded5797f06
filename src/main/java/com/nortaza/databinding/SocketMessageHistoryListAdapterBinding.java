/*
 * Gives a message history row one abstract binding type; its constructor only forwards the binding
 * component, root view and observed-field count to ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of a message history row (socket_message_history_list_adapter). The layout
 * binds no view but its root.
 */
public abstract class SocketMessageHistoryListAdapterBinding extends ViewDataBinding {

    protected SocketMessageHistoryListAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
