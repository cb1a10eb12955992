/*
 * Holds the views of one club row in follow mode: photo, name, location line, follow button and
 * card root, all found by id when the holder is built.
 */
package com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;

public class NoMadFollowHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.iv_photo)
    ImageView mPhotoIV;

    @BindView(R.id.tv_fullname)
    TextView mLine1TV;

    @BindView(R.id.tv_username)
    TextView mLine2TV;

    @BindView(R.id.noMadFollowBtn)
    TextView noMadFollowBtn;

    @BindView(R.id.cl_root_view)
    CardView mRootCL;


    /**
     * Binding happens in the constructor, so every field is set before the adapter binds data.
     */
    public NoMadFollowHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
