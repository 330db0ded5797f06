// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served here).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the generated bindings: finds a layout's views once, at construction, and runs the
 * subclass's executeBindings when a rebind is due.
 */
public abstract class ViewDataBinding {

    private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /**
     * Layout variables; the app's layouts have none, so no variable is taken.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public View getRoot() {
        return mRoot;
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Runs the pending bindings on the UI thread soon, once however often it is asked before then.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        UI_THREAD_HANDLER.post(mRebindRunnable);
    }

    /**
     * Ties this binding to its root view, in the root's tag (the subclass has just cleared the layout tag).
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Walks the view tree under root and returns its views by slot: the root in slot 0, each view whose id
     * is in viewsWithIds in its slot, and each layout included at the root's level as its own binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag() instanceof ViewDataBinding) {
            // Already bound, by an included layout's own binding.
            return;
        }
        Object tag = view.getTag();
        boolean isLayoutRoot = isRoot && tag instanceof String && ((String) tag).startsWith("layout");
        if (isLayoutRoot) {
            bindings[0] = view;
        } else if (view.getId() > 0 && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                int includeIndex = isLayoutRoot && includes != null ? includes.find(child.getTag()) : -1;
                if (includeIndex >= 0) {
                    bindings[includes.indexes[0][includeIndex]] =
                            DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[0][includeIndex]);
                } else {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    /**
     * The layouts included in a binding's layout: for slot 0 (the root), the included layout names, the
     * slots their bindings go to and their layout ids.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /**
         * The position of the included layout whose root carries tag ("layout.../NAME_0"), or -1.
         */
        private int find(Object tag) {
            if (!(tag instanceof String) || layouts[0] == null) {
                return -1;
            }
            String name = (String) tag;
            int slash = name.indexOf('/');
            if (!name.startsWith("layout") || slash < 0 || !name.endsWith("_0")) {
                return -1;
            }
            name = name.substring(slash + 1, name.length() - 2);
            for (int i = 0; i < layouts[0].length; i++) {
                if (layouts[0][i].equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
