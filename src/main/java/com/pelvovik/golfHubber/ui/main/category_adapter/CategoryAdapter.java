/*
 * Binds each CategoryModel in the given list to a row that shows its name, and forwards taps to
 * the CategoryItemClickListener. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.pelvovik.golfHubber.ui.main.category_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;

import java.util.ArrayList;

/**
 * The magazine categories listed in HomeActivity's drawer; a tap hands the category to the
 * listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context mContext;
    private CategoryItemClickListener mListener;
    private ArrayList<CategoryModel> mCategories;

    public CategoryAdapter(Context context, CategoryItemClickListener listener, ArrayList<CategoryModel> categories) {
        this.mContext = context;
        this.mListener = listener;
        this.mCategories = categories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row its RecyclerView
        // layout params without adding it twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_magazine_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The model is captured when the row is bound, and a tap sends that object. A rebind after
        // the list changes therefore updates both the name and what the click delivers.
        final CategoryModel category = mCategories.get(position);
        holder.name.setText(category.getName());
        holder.itemView.setOnClickListener(v -> mListener.onCategoryItemClick(category));
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
