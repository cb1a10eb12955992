/*
 * Flattens the parent items and, for each parent that reports itself initially expanded, its child
 * items into one list when the adapter is built, and RecyclerView reads every position from that
 * list. The view type at each position comes from whether its item is a ParentListItem. Creating
 * and binding rows is handed to the subclass's parent or child hooks according to that type.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of parent items, each followed by its children when it is
 * expanded (as told by ParentListItem.isInitiallyExpanded).
 */
public abstract class ExpandableRecyclerAdapter<PVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Written only in the constructor. For example, parents A (expanded, with children a1 and a2)
     * and B give [A, a1, a2, B], so position 3 is B and is bound as a parent.
     */
    private List<Object> mItemList = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        for (ParentListItem parentListItem : parentItemList) {
            mItemList.add(parentListItem);
            // A null child list is skipped, so an expanded parent with no children takes a single
            // row.
            if (parentListItem.isInitiallyExpanded() && parentListItem.getChildItemList() != null) {
                mItemList.addAll(parentListItem.getChildItemList());
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    @Override
    public int getItemViewType(int position) {
        // A child item that itself implements ParentListItem would be typed and bound as a parent.
        return mItemList.get(position) instanceof ParentListItem ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            return onCreateParentViewHolder(viewGroup);
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position passed to the bind hooks is the row in the flattened list, not an index
        // within the item's parent.
        Object item = mItemList.get(position);
        if (item instanceof ParentListItem) {
            onBindParentViewHolder((PVH) holder, position, (ParentListItem) item);
        } else {
            onBindChildViewHolder((CVH) holder, position, item);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
