package com.pelvovik.golfHubber.ui.main.category_adapter;

/**
 * A magazine category under master/magazine-category/<categoryId>: its name and its place in the
 * drawer. The id is the node's key, set after reading.
 */
public class CategoryModel {

    private String categoryId;
    private String name;
    private Long sort;

    public CategoryModel() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }
}
