/*
 * Presents a list of parents as RecyclerView rows, each parent row followed by its children's rows
 * only while its index is in the expanded set, and translates between adapter positions and parent
 * and child indexes. Row positions are not stored; each lookup recomputes them by walking the
 * parents in order and counting one row per parent plus the children of the expanded ones. Clicks
 * on parent rows and the public collapse calls change the expanded set, tell RecyclerView which
 * rows appeared or went, then tell the expand and collapse listeners. The view type of each row is
 * packed by Packager with a parent or child tag, so onCreateViewHolder can route it to the
 * matching subclass factory. Changes to parents' children must be reported through
 * notifyParentItemRangeChanged, which compares them against the child counts last notified.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.widget;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.utils.CustomExpandableRecyclerView.util.Packager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView adapter over a list of parents, each followed by its children while it is
 * expanded. A click on a parent row expands or collapses it. Subclasses create and bind the rows;
 * positions handed to them are parent and child indexes, not adapter positions.
 */
public abstract class ExpandableAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder, P extends ExpandableAdapter.Parent<C>, C>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any number of parents may be expanded at once.
     */
    public static final int EXPAND_COLLAPSE_MODE_MULTIPLE = 0;
    /**
     * Expanding a parent collapses the others.
     */
    public static final int EXPAND_COLLAPSE_MODE_SINGLE = 1;

    /**
     * Local tags packed by Packager beside the subclass's own view type; onCreateViewHolder treats
     * any tag other than TYPE_CHILD as a parent row.
     */
    private static final int TYPE_PARENT = 0x40000000;
    private static final int TYPE_CHILD = 0x80000000;
    private static final String KEY_EXPANDED = "ExpandableAdapter.expanded";

    /**
     * The list handed to the constructor, kept as is, so every change made to it is seen by the
     * adapter on its next position walk.
     */
    private final List<P> mParents;
    /**
     * Parent indexes, not adapter positions, of the parents whose children currently show.
     */
    private final Set<Integer> mExpanded = new HashSet<>();
    /**
     * Whether each parent had children when last checked; SparseBooleanArray gives false for a
     * parent index never stored.
     */
    private final SparseBooleanArray mCanExpand = new SparseBooleanArray();
    /** The child rows that each expanded parent shows, as last notified. */
    private final SparseIntArray mShownChildren = new SparseIntArray();
    /**
     * Called in order of adding; each notify loop walks a copy, so a listener added during a
     * callback is first called on the next change.
     */
    private final List<OnParentExpandCollapseListener> mExpandCollapseListeners = new ArrayList<>();
    private final List<OnParentExpandableStateChangeListener> mStateChangeListeners = new ArrayList<>();
    private int mExpandCollapseMode = EXPAND_COLLAPSE_MODE_MULTIPLE;
    private RecyclerView mRecyclerView;

    public interface Parent<C> {
        List<C> getChildren();
    }

    public interface OnParentExpandCollapseListener {
        /**
         * pendingCause is true when the parent row was not on screen, so pvh is null.
         */
        void onParentExpanded(RecyclerView rv, ParentViewHolder pvh, int position, boolean pendingCause, boolean byUser);

        void onParentCollapsed(RecyclerView rv, ParentViewHolder pvh, int position, boolean pendingCause, boolean byUser);
    }

    public interface OnParentExpandableStateChangeListener {
        /**
         * A parent gained its first child (canExpand) or lost its last one.
         */
        void onParentExpandableStateChanged(RecyclerView rv, ParentViewHolder pvh, int position, boolean canExpand);
    }

    /**
     * Records which parents start out with children, the baseline against which
     * notifyParentItemRangeChanged reports a parent gaining its first child or losing its last.
     */
    public ExpandableAdapter(List<P> parents) {
        mParents = parents;
        for (int i = 0; i < parents.size(); i++) {
            mCanExpand.put(i, !parents.get(i).getChildren().isEmpty());
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    /**
     * Both type hooks return 0 unless overridden; the value is packed with the row tag, so parent
     * and child types may overlap without clashing.
     */
    public int getParentType(int parentPosition) {
        return 0;
    }

    public int getChildType(int parentPosition, int childPosition) {
        return 0;
    }

    public void setExpandCollapseMode(int mode) {
        mExpandCollapseMode = mode;
    }

    public void addParentExpandCollapseListener(OnParentExpandCollapseListener listener) {
        mExpandCollapseListeners.add(listener);
    }

    public void addParentExpandableStateChangeListener(OnParentExpandableStateChangeListener listener) {
        mStateChangeListeners.add(listener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so findParentViewHolder can look up a parent's on-screen holder; it is null while
        // the adapter is detached.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * A collapsed parent contributes no child rows, even when its list is not empty.
     */
    private int visibleChildCount(int parentPosition) {
        return mExpanded.contains(parentPosition) ? mParents.get(parentPosition).getChildren().size() : 0;
    }

    /**
     * Counts the rows above a parent: one for each earlier parent plus its shown children. With A
     * expanded with 2 children, B collapsed and C, C sits at (1+2)+(1+0) = 4.
     */
    private int getParentAdapterPosition(int parentPosition) {
        int adapterPosition = 0;
        for (int i = 0; i < parentPosition; i++) {
            adapterPosition += 1 + visibleChildCount(i);
        }
        return adapterPosition;
    }

    /**
     * {parent index, child index} of an adapter position; the child index is -1 for a parent row.
     */
    private int[] locate(int adapterPosition) {
        int position = adapterPosition;
        for (int i = 0; i < mParents.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position -= 1;
            int children = visibleChildCount(i);
            if (position < children) {
                return new int[]{i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at adapter position " + adapterPosition);
    }

    @Override
    public int getItemCount() {
        // The adapter position just past the last parent is the total row count, found by walking
        // every parent, so its cost grows with the number of parents.
        return getParentAdapterPosition(mParents.size());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? Packager.makeItemViewTypeSpec(getParentType(at[0]), TYPE_PARENT)
                : Packager.makeItemViewTypeSpec(getChildType(at[0], at[1]), TYPE_CHILD);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int clientViewType = Packager.getClientViewType(viewType);
        if (Packager.getLocalViewType(viewType) == TYPE_CHILD) {
            return onCreateChildViewHolder(parent, clientViewType);
        }
        final PVH holder = onCreateParentViewHolder(parent, clientViewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, since a recycled holder can show a different
            // parent than when it was created; NO_POSITION, as while the row is being removed,
            // ignores the click.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Clicks are only wired on parent rows, so locate gives the index of the clicked
                // parent itself.
                int parentPosition = locate(position)[0];
                if (mExpanded.contains(parentPosition)) {
                    collapseParent(parentPosition, true);
                } else {
                    expandParent(parentPosition, true);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts hold because getItemViewType tags each position in the same way that
        // onCreateViewHolder used to pick the holder class.
        int[] at = locate(position);
        P parent = mParents.get(at[0]);
        if (at[1] < 0) {
            onBindParentViewHolder((PVH) holder, at[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], parent.getChildren().get(at[1]));
        }
    }

    private ParentViewHolder findParentViewHolder(int adapterPosition) {
        // Null while detached or when the row is not laid out on screen, which listeners receive
        // as pendingCause true.
        return mRecyclerView == null ? null : (ParentViewHolder) mRecyclerView.findViewHolderForAdapterPosition(adapterPosition);
    }

    private void expandParent(int parentPosition, boolean byUser) {
        List<C> children = mParents.get(parentPosition).getChildren();
        // An expansion of an already expanded parent, or of one with no children, changes nothing
        // and calls no listener.
        if (mExpanded.contains(parentPosition) || children.isEmpty()) {
            return;
        }
        // In single mode the others are collapsed first, walking a copy because collapseParent
        // removes from mExpanded; they are reported with this call's byUser value.
        if (mExpandCollapseMode == EXPAND_COLLAPSE_MODE_SINGLE) {
            for (Integer other : new ArrayList<>(mExpanded)) {
                collapseParent(other, byUser);
            }
        }
        mExpanded.add(parentPosition);
        // Remembers how many child rows were inserted, for notifyParentItemRangeChanged to compare
        // with later.
        mShownChildren.put(parentPosition, children.size());
        // Computed after the other parents were collapsed, since collapsing an earlier parent
        // moves this one's row up.
        int adapterPosition = getParentAdapterPosition(parentPosition);
        // The children go in straight below the parent row.
        notifyItemRangeInserted(adapterPosition + 1, children.size());
        ParentViewHolder pvh = findParentViewHolder(adapterPosition);
        for (OnParentExpandCollapseListener listener : new ArrayList<>(mExpandCollapseListeners)) {
            listener.onParentExpanded(mRecyclerView, pvh, parentPosition, pvh == null, byUser);
        }
    }

    public void collapseParent(int parentPosition) {
        collapseParent(parentPosition, false);
    }

    private void collapseParent(int parentPosition, boolean byUser) {
        // Remove returns false when the parent was not expanded, making a repeated collapse a
        // no-op that calls no listener.
        if (!mExpanded.remove(parentPosition)) {
            return;
        }
        int adapterPosition = getParentAdapterPosition(parentPosition);
        // The number of removed rows is the parent's current child count.
        notifyItemRangeRemoved(adapterPosition + 1, mParents.get(parentPosition).getChildren().size());
        ParentViewHolder pvh = findParentViewHolder(adapterPosition);
        for (OnParentExpandCollapseListener listener : new ArrayList<>(mExpandCollapseListeners)) {
            listener.onParentCollapsed(mRecyclerView, pvh, parentPosition, pvh == null, byUser);
        }
    }

    public void collapseAllParents() {
        // Iterates a copy because each collapse removes its entry from mExpanded.
        for (Integer parentPosition : new ArrayList<>(mExpanded)) {
            collapseParent(parentPosition, false);
        }
    }

    /**
     * Rebinds these parent rows, and the child rows of the expanded ones, inserting or removing
     * the child rows by which their lists grew or shrank, and reports parents whose children
     * appeared or ran out.
     */
    public void notifyParentItemRangeChanged(int parentPositionStart, int parentItemCount) {
        // Each parent's adapter position is recomputed per loop, as the rows inserted or removed
        // for earlier parents shift the ones after them.
        for (int i = parentPositionStart; i < parentPositionStart + parentItemCount; i++) {
            int adapterPosition = getParentAdapterPosition(i);
            notifyItemChanged(adapterPosition);
            if (mExpanded.contains(i)) {
                // A parent expanded but never recorded reads as 0 shown children, so all its
                // current children are reported as inserted.
                int shown = mShownChildren.get(i);
                int children = visibleChildCount(i);
                // Only rows present both before and after are reported as changed. With 3 shown
                // and 5 now, 3 rows change and 2 are inserted at adapterPosition + 4; with 3 shown
                // and 1 now, 1 changes and 2 are removed from adapterPosition + 2.
                notifyItemRangeChanged(adapterPosition + 1, Math.min(shown, children));
                if (children > shown) {
                    notifyItemRangeInserted(adapterPosition + 1 + shown, children - shown);
                } else if (children < shown) {
                    notifyItemRangeRemoved(adapterPosition + 1 + children, shown - children);
                }
                // Stored so the next call compares against this new count; the parent stays
                // expanded even when it is left with no children.
                mShownChildren.put(i, children);
            }
            boolean canExpand = !mParents.get(i).getChildren().isEmpty();
            // A parent past the constructor's range reads false here, so one with children is
            // reported as gaining them.
            if (canExpand != mCanExpand.get(i)) {
                mCanExpand.put(i, canExpand);
                for (OnParentExpandableStateChangeListener listener : mStateChangeListeners) {
                    listener.onParentExpandableStateChanged(mRecyclerView, findParentViewHolder(adapterPosition), i, canExpand);
                }
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves parent indexes in the set's iteration order, not in order of expansion.
        int[] expanded = new int[mExpanded.size()];
        int i = 0;
        for (Integer parentPosition : mExpanded) {
            expanded[i++] = parentPosition;
        }
        outState.putIntArray(KEY_EXPANDED, expanded);
    }

    /**
     * Expands again the parents that were expanded when the state was saved; a null state does
     * nothing.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || savedInstanceState.getIntArray(KEY_EXPANDED) == null) {
            return;
        }
        for (int parentPosition : savedInstanceState.getIntArray(KEY_EXPANDED)) {
            // Indexes at or past the current parent count are skipped, as the list may have shrunk
            // since saving; in single mode each restored expansion collapses the one before,
            // leaving only the last saved index expanded.
            if (parentPosition < mParents.size()) {
                expandParent(parentPosition, false);
            }
        }
    }
}
