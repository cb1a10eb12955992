// Stand-in for the sticky-headers library's SectioningAdapter (org.zakariya.stickyheaders, not served on Maven
// Central): a RecyclerView adapter over sections. Each section lays out, in order, its header and the header's
// ghost (the place the header keeps in the list), its items, and its footer; the subclass says how many
// sections and items there are and makes and binds each kind of view.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GHOST_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    /** Per adapter position: its section, its kind and (for items) its index in the section. */
    private final List<int[]> mPositions = new ArrayList<>();
    private boolean mIndexValid;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private int section;
        private int numberOfItemsInSection;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public int getSection() {
            return section;
        }

        public int getNumberOfItemsInSection() {
            return numberOfItemsInSection;
        }
    }

    public static class ItemViewHolder extends ViewHolder {

        private int positionInSection;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public int getPositionInSection() {
            return positionInSection;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindGhostHeaderViewHolder(GhostHeaderViewHolder viewHolder, int sectionIndex) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    /** Rebuilds the section index and redraws every row. */
    public void notifyAllSectionsDataSetChanged() {
        mIndexValid = false;
        notifyDataSetChanged();
    }

    private List<int[]> positions() {
        if (!mIndexValid) {
            mPositions.clear();
            for (int s = 0; s < getNumberOfSections(); s++) {
                if (doesSectionHaveHeader(s)) {
                    mPositions.add(new int[]{s, TYPE_HEADER, -1});
                    mPositions.add(new int[]{s, TYPE_GHOST_HEADER, -1});
                }
                for (int i = 0; i < getNumberOfItemsInSection(s); i++) {
                    mPositions.add(new int[]{s, TYPE_ITEM, i});
                }
                if (doesSectionHaveFooter(s)) {
                    mPositions.add(new int[]{s, TYPE_FOOTER, -1});
                }
            }
            mIndexValid = true;
        }
        return mPositions;
    }

    @Override
    public int getItemCount() {
        return positions().size();
    }

    @Override
    public int getItemViewType(int position) {
        return positions().get(position)[1];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every user type passed on is 0 in this stub, whereas the library asks the subclass for
        // header, item and footer user types and encodes them into the view type, so its
        // subclasses can create and bind more than one kind of each.
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_GHOST_HEADER:
                return onCreateGhostHeaderViewHolder(parent);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] p = positions().get(position);
        holder.section = p[0];
        holder.numberOfItemsInSection = getNumberOfItemsInSection(p[0]);
        switch (p[1]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, p[0], 0);
                break;
            case TYPE_GHOST_HEADER:
                onBindGhostHeaderViewHolder((GhostHeaderViewHolder) holder, p[0]);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, p[0], 0);
                break;
            default:
                ((ItemViewHolder) holder).positionInSection = p[2];
                onBindItemViewHolder((ItemViewHolder) holder, p[0], p[2], 0);
        }
    }
}
