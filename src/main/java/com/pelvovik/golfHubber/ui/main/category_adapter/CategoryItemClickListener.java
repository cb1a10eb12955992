/*
 * Callback for a click on a category item, receiving its CategoryModel.
 */
package com.pelvovik.golfHubber.ui.main.category_adapter;

public interface CategoryItemClickListener {

   void onCategoryItemClick(CategoryModel name);
}
