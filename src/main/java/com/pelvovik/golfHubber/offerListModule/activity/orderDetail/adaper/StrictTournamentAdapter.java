/*
 * Shows a list of profiles in a RecyclerView, one row each with avatar, full name and a handicap
 * badge. setProfileArrayList copies the given list and redraws every row. onBindViewHolder styles
 * each row and highlights the profile whose id equals purchaseUId. Entries that are not a
 * ProfileUser get no data written to their row.
 */
package com.pelvovik.golfHubber.offerListModule.activity.orderDetail.adaper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StrictTournamentAdapter extends RecyclerView.Adapter<StrictTournamentAdapter.ViewHolder> {

  private String purchaseUId;
  private Context context;
  private ArrayList<Profile> profileArrayList = new ArrayList<>();

  public StrictTournamentAdapter(Context context, String purchaseUId) {
    this.context = context;
    this.purchaseUId = purchaseUId;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with the parent and false uses the parent's layout params without attaching the
    // row, since RecyclerView attaches it itself.
    View view = LayoutInflater.from(context).inflate(R.layout.strict_row_item, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {

    if (profileArrayList.get(position) instanceof ProfileUser) {
      ProfileUser profileUser = ((ProfileUser) profileArrayList.get(position));

      holder.tv_fullname.setText(profileUser.getFullName());
      // The typeface is reset before the check because holders are reused; without it, a recycled
      // row that last showed the purchaser in bold would stay bold.
      holder.tv_fullname.setTypeface(Typeface.DEFAULT);
      // The profile whose id matches purchaseUId is shown green and bold, and every other profile
      // white. getId() must not be null here.
      if (profileUser.getId().equals(purchaseUId)) {
        holder.tv_fullname.setTextColor(ContextCompat.getColor(context, R.color.green));
        holder.tv_fullname.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        holder.tv_fullname.setTextColor(ContextCompat.getColor(context, R.color.white));
      }
      DataManager.getInstance().setUserName(profileUser.getFullName());

      ImageBindUtils.setUserProfileAvatar(context, holder.iv_photo, profileUser.getAvatar(),
          profileUser.getFullName(), profileUser.getLastName());

      Drawable background;

      // The badge says PRO on orange only when isPro is true and the handicap is exactly 0. For
      // example, a pro with handicap 3 gets a green badge showing the rounded value.
      if (profileUser.isPro() && profileUser.getHandicap() == 0) {
        background = ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_orange);
        holder.tv_handicap.setText("PRO");
      } else {
        background = ContextCompat.getDrawable(context, R.drawable.bckg_rect_rounded_green);
        // Concatenating with an empty string turns the rounded handicap into text, so setText
        // never treats the number as a resource id.
        holder.tv_handicap.setText("" + HandicapUtils.getRoundOfHandi(profileUser.getHandicap()));
      }

      holder.fl_handicap.setBackground(background);
    }
  }

    @Override
    public int getItemCount() {
        return profileArrayList.size();
    }

    public ArrayList<Profile> getProfileArrayList() {
        // Returns the adapter's own list, so changes made through it are not announced to
        // RecyclerView.
        return profileArrayList;
    }

    public void setProfileArrayList(ArrayList<Profile> profileArrayList) {
        // Copying keeps later changes to the caller's list away from the adapter until the next
        // call, and notifyDataSetChanged rebinds every row.
        this.profileArrayList = new ArrayList<>(profileArrayList);
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_photo;
        TextView tv_fullname, tv_handicap;
        FrameLayout fl_handicap;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are found once per holder and reused on every bind.
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_fullname = itemView.findViewById(R.id.tv_fullname);
            tv_handicap = itemView.findViewById(R.id.tv_handicap);
            fl_handicap = itemView.findViewById(R.id.fl_handicap);
        }
    }

}
