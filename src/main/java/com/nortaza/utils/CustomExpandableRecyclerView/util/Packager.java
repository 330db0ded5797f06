/*
 * Packs two view types into one int: the top two bits hold the local type and the low 30 bits hold
 * the client type.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.util;

public class Packager {

    private static final int CLIENT_VIEW_TYPE_MASK = 0b00111111111111111111111111111111;
    private static final int LOCAL_VIEW_TYPE_MASK  = 0b11000000000000000000000000000000;

    public static int getClientViewType(int itemViewTypeSpec) {
        return (CLIENT_VIEW_TYPE_MASK & itemViewTypeSpec);
    }

    public static int getLocalViewType(int itemViewTypeSpec) {
        return (LOCAL_VIEW_TYPE_MASK & itemViewTypeSpec);
    }

    /**
     * The local type must already sit in the top bits. For example, (5, 0x40000000) gives
     * 0x40000005, while a local type of 1 is masked to 0.
     */
    public static int makeItemViewTypeSpec(int clientViewType, int localViewType) {
        return ((LOCAL_VIEW_TYPE_MASK & localViewType) | (CLIENT_VIEW_TYPE_MASK & clientViewType));
    }
}
