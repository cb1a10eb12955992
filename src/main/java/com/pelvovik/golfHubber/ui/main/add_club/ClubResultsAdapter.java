/*
 * Shows club search results in a RecyclerView and reports a tap on a row to a listener. The
 * presenter's result set replaces the whole backing list through updateResultsList, and each bind
 * reads one club from that list to fill the shared search-result row layout. Clearing and
 * replacing both refresh every row with notifyDataSetChanged.
 */
package com.pelvovik.golfHubber.ui.main.add_club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClubResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = ClubResultsAdapter.class.getSimpleName();


    private Context mContext;
    private FragmentManager mFragmentManager;

    /**
     * Backing list for getItemCount and binding; filled only by copying a Set, so its order is the
     * set's iteration order.
     */
    private List<ProfileClub> mClubsList = new ArrayList<>();
    private ClubClickListener mListener;

    public interface ClubClickListener {
        void onClubSelected(ProfileClub profileClub);
    }

    public ClubResultsAdapter(Context context, FragmentManager fragmentManager, ClubClickListener listener) {
        mContext = context;
        mListener = listener;
        mFragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new ViewHolderResult(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderResult viewHolder = (ViewHolderResult) holder;
        final ProfileClub club = mClubsList.get(position);
        // Verified clubs show their avatar thumbnail; any other club gets the admin logo instead.
        if (club.getIsVerified()) {
            ImageBindUtils.setClubProfileAvatar(mContext, viewHolder.mPhotoIV,
                    club.getAvatar_thumb());
        } else {
            ImageBindUtils.setAdminLogo(mContext, viewHolder.mPhotoIV);
        }

        viewHolder.mLine1TV.setText(club.getName());
        viewHolder.mLine2TV.setVisibility(View.VISIBLE);
        // Builds the second line as city, state and country joined by ", ", e.g. Austin, Texas,
        // USA; a null part is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append(club.getCity()).append(", ");
        sb.append(club.getState()).append(", ");
        sb.append(club.getCountry());
        String address = sb.toString();

        viewHolder.mLine2TV.setText(address);
        // The row layout also carries handicap views, which club rows hide.
        viewHolder.mHandicapTV.setVisibility(View.GONE);
        viewHolder.mHandicapFL.setVisibility(View.GONE);
        viewHolder.mRootCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The club is captured at each bind, so a recycled row reports the club it was
                // last bound to.
                mListener.onClubSelected(club);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mClubsList.size();
    }


    public void clearResultsList() {
        mClubsList.clear();
        notifyDataSetChanged();
    }

    public void updateResultsList(Set<ProfileClub> newList) {
        // Clearing first means the list holds exactly the new set, with no entries left from an
        // earlier search.
        mClubsList.clear();
        mClubsList.addAll(newList);
        notifyDataSetChanged();
    }


    class ViewHolderResult extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;
        @BindView(R.id.iv_photo)
        ImageView mPhotoIV;
        @BindView(R.id.tv_fullname)
        TextView mLine1TV;
        @BindView(R.id.tv_username)
        TextView mLine2TV;
        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;
        @BindView(R.id.fl_handicap)
        FrameLayout mHandicapFL;

        public ViewHolderResult(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class, so the views exist
            // before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
