/*
 * Gives the socket_activity_message_history_list binding its own type. Its protected constructor
 * forwards the component, root and observed-field count to ViewDataBinding unchanged.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the message history screen (socket_activity_message_history_list). The
 * layout binds no view but its root.
 */
public abstract class SocketActivityMessageHistoryListBinding extends ViewDataBinding {

    protected SocketActivityMessageHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
