package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import java.util.List;

/**
 * A parent row of the expandable entries list: a group name with its players as children.
 */
public class MovieCategory implements ParentListItem {

    private String mName;
    private List<?> mChildItemList;

    public MovieCategory(String name, List<?> childItemList) {
        mName = name;
        mChildItemList = childItemList;
    }

    public String getName() {
        return mName;
    }

    @Override
    public List<?> getChildItemList() {
        return mChildItemList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }
}
