/*
 * Gives the socket_activity_login binding its own type. The protected constructor only forwards
 * the component, root and observed-field count to ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the socket login screen (socket_activity_login). The layout binds no
 * view but its root.
 */
public abstract class SocketActivityLoginBinding extends ViewDataBinding {

    protected SocketActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
