/*
 * Shows a list of PushSetting items as tiles. Each tile has an icon, a title and a background that
 * follow the item's checked state. For type codes 4, 5 and 6, the icon goes through ImageBindUtils
 * with both the item's image value and its resource id, and the title is the item's name. Other
 * types use resource ids directly. A tap only forwards the holder's adapter position to the
 * listener. The adapter changes no state itself, so the listener must toggle the item and refresh.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.PushSetting;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.List;

public class PushSettingsAdapter extends RecyclerView.Adapter<PushSettingsAdapter.ViewHolder> {

    public Context mContext;
    /**
     * Held by reference, not copied. getList returns this same list, so a caller's edits change
     * what the next bind displays.
     */
    private final List<PushSetting> settingsListT;
    private final OnCheckedChangeListener listener;
    /**
     * Type code passed by the fragment. Values 4, 5 and 6 switch icon and title to the name and
     * image-based display.
     */
    private int sTypeInsight;

    public PushSettingsAdapter(List<PushSetting> items, OnCheckedChangeListener listener, Context context, int sType) {
        this.settingsListT = items;
        this.listener = listener;
        this.mContext = context;
        this.sTypeInsight = sType;
    }

    /**
     * Implemented by the host. It receives the tapped tile's adapter position, which can be
     * RecyclerView.NO_POSITION.
     */
    interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_push_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PushSetting pushSetting = settingsListT.get(position);
        // Holders are recycled, so both branches set the icon and the background every time.
        // Skipping either would leave a previous item's look on the tile.
        if (!pushSetting.isChecked()) {
            if (sTypeInsight == 4 || sTypeInsight == 5 || sTypeInsight == 6) {
                ImageBindUtils.setInsightMiniLogo(mContext, holder.iconImageView, pushSetting.getUnselectedimg(), pushSetting.getUncheckedIconResId());
            } else {
                holder.iconImageView.setImageResource(pushSetting.getUncheckedIconResId());
            }
            holder.inParent.setBackgroundResource(R.drawable.notification_bg_shap);
        } else {
            if (sTypeInsight == 4 || sTypeInsight == 5 || sTypeInsight == 6) {
                ImageBindUtils.setInsightMiniLogo(mContext, holder.iconImageView, pushSetting.getSelectedimg(), pushSetting.getCheckedIconResId());
            } else {
                holder.iconImageView.setImageResource(pushSetting.getCheckedIconResId());
            }
            holder.inParent.setBackgroundResource(R.drawable.notification_selected_bg_shap);
        }
        // Types 4 to 6 show the item's text name; all other types show a string resource.
        if (sTypeInsight == 4 || sTypeInsight == 5 || sTypeInsight == 6) {
            holder.titleTextView.setText(pushSetting.getName());
        } else {
            holder.titleTextView.setText(pushSetting.getTitleResId());
        }

    }

    @Override
    public int getItemCount() {
        return settingsListT.size();
    }

    public List<PushSetting> getList() {
        return settingsListT;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iconImageView)
        ImageView iconImageView;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.in_parent)
        LinearLayout inParent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.parent)
        public void onClick(View view) {
            // getAdapterPosition is read at click time, so it follows inserts and removals. It
            // returns NO_POSITION while the holder has no current position.
            listener.onCheckedChanged(getAdapterPosition());
        }


    }
}
