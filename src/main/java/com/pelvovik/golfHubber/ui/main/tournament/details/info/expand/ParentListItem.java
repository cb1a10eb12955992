/*
 * Describes a parent row: the children it expands to and whether it starts expanded.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import java.util.List;

public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
