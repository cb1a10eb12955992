/*
 * Caches the title view of a group header row and writes the category's name into it on each bind.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.info.expand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;

/**
 * Binds the header row of one group in the expandable entries list.
 */
public class MovieCategoryViewHolder extends RecyclerView.ViewHolder {

    private TextView mMovieCategoryTextView;

    public MovieCategoryViewHolder(View itemView) {
        super(itemView);
        // Looked up once per holder, so each bind only sets text. The row layout must contain
        // tv_movie_category.
        mMovieCategoryTextView = (TextView) itemView.findViewById(R.id.tv_movie_category);
    }

    public void bind(MovieCategory movieCategory, int position) {
        mMovieCategoryTextView.setText(movieCategory.getName());
    }
}
