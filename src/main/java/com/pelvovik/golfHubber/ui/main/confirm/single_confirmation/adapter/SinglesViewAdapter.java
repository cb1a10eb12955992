/*
 * Shows one row per hole of a player's scorecard and lets the user change that hole's strokes or
 * pick-up state. setHoleList supplies two parallel lists: hole statistics for score, par and
 * stroke index, and hole numbers for the heading. Each tap in the row holder edits the statistics
 * entry and writes the same value into the owning activity's results map, under the user id set by
 * setId. It then sends that hole's result through the presenter while a progress view shows, and
 * redraws the row with notifyItemChanged.
 */
package com.pelvovik.golfHubber.ui.main.confirm.single_confirmation.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleContract;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SinglesViewAdapter extends RecyclerView.Adapter<SinglesViewAdapter.SinglesViewHolder> {

    private Context mContext;
    private ScorecardResult mCurrentResult;
    private ScorecardActivity mScorecardActivity;
    private RelativeLayout progressView;
    private String mUserId;
    /**
     * Zero-based index of the hole last edited, derived from the tapped row's tag. It is both the
     * string key into the activity's results map and the id passed to the presenter.
     */
    private int mCurrentHoleId = 0;
    private ArrayList<HoleStatistics> holeList = new ArrayList<>();
    private List<Integer> counterList = new ArrayList<>();
    private CurrentHoleContract.Presenter mPresenter;

    public SinglesViewAdapter(Context context, ScorecardResult mCurrentResult, CurrentHoleContract.Presenter mPresenter, RelativeLayout progressView) {
        mContext = context;
        // The context must be a ScorecardActivity, and any other context fails here with
        // ClassCastException.
        mScorecardActivity = (ScorecardActivity) context;
        this.mCurrentResult = mCurrentResult;
        this.progressView = progressView;
        this.mPresenter = mPresenter;
    }

    @Override
    public SinglesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The layout is chosen for each created holder from the activity's current scorecard type,
        // with match play using its own row layout. Both layouts must hold every id the binding
        // requires.
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.singles_play_item_match_play, parent, false);
        } else {
            itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.singles_play_item, parent, false);
        }

        return new SinglesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SinglesViewHolder holder, final int position) {

        // holeList and counterList are read at the same index, so counterList must be at least as
        // long as holeList, whose size sets the row count.
        holder.mScoreTV.setText("" + holeList.get(position).getScore());
        holder.parTxt.setText(mContext.getString(R.string.sc_cur_hole_par, holeList.get(position).getPar()));
        holder.siTxt.setText(mContext.getString(R.string.sc_cur_hole_si, holeList.get(position).getStroke()));

        // For a picked-up hole, the numeric score set just above is replaced with "/".
        if (holeList.get(position).getPickUp()) {
            holder.mScoreTV.setText("/");
        }

        if (holder.rb_pickup != null) {
            // Rebinding must set or clear the radio group each time, because recycled rows keep
            // the previous hole's checked state.
            if (holeList.get(position).getPickUp()) {
                holder.rg_pickup.check(holder.rb_pickup.getId());
            } else {
                holder.rg_pickup.clearCheck();
            }
        }
        // Only the plain characters reach the view through toString(). &nbsp; keeps the number,
        // its suffix and "Hole" together.
        Spanned spanned =
                Html.fromHtml("<b>" + String.valueOf(counterList.get(position)) + "<sup><small>"
                        + DateTimeUtils.getDayNumberSuffix(counterList.get(position)) + "</small></sup>&nbsp;Hole");
        holder.holeTxt.setText(spanned.toString());

        //pass hole number of current row to click callbacks
        holder.scoreIncreaseIb.setTag(counterList.get(position));
        holder.scoreDecreaseIb.setTag(counterList.get(position));
        holder.rb_pickup.setTag(counterList.get(position));
        holder.rg_pickup.setTag(counterList.get(position));

    }

    @Override
    public int getItemCount() {
        return holeList.size();
    }

    public ArrayList<HoleStatistics> getHoleList() {
        return holeList;
    }

    /**
     * Both lists are stored as given, not copied, so edits made by the row holder change the
     * caller's statistics objects.
     */
    public void setHoleList(ArrayList<HoleStatistics> holeList, List<Integer> counterList) {
        this.holeList = holeList;
        this.counterList = counterList;
        notifyDataSetChanged();
    }

    /**
     * Sends a hole result through the presenter with mCurrentHoleId, so callers set that field
     * first. The progress view is hidden by a 1500 ms timer started right after the call, and any
     * exception thrown by these steps is swallowed.
     */
    void updatePickUpValueToFirebase(ScorecardResult resultP) {

        try {
            progressView.setVisibility(View.VISIBLE);
            SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", true);
            mPresenter.sendCurrentResult(resultP, mCurrentHoleId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.GONE);
                }
            }, 1500);
        } catch (Exception ignored) {
        }

    }

    public String getId() {
        return mUserId;
    }

    public void setId(String mId) {
        this.mUserId = mId;
    }

    public class SinglesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_score_increase)
        ImageButton scoreIncreaseIb;

        @BindView(R.id.iv_score_decrease)
        ImageButton scoreDecreaseIb;

        @BindView(R.id.holeTxt)
        TextView holeTxt;

        @BindView(R.id.parTxt)
        TextView parTxt;

        @BindView(R.id.siTxt)
        TextView siTxt;

        @BindView(R.id.tvScore)
        TextView mScoreTV;

        @BindView(R.id.rb_pickup)
        RadioButton rb_pickup;

        @BindView(R.id.rg_pickup)
        RadioGroup rg_pickup;
        /**
         * Upper bound on strokes per hole, used by both score buttons.
         */
        public static final int STROKES_MAX = 99;

        @OnClick(R.id.iv_score_increase)
        public void increasePlayerScore(View view) {
            SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", true);
            // The tag holds the row's hole number, so hole 5 gives index 4 and the results map key
            // "4".
            mCurrentHoleId = (int) view.getTag() - 1;
            // The score goes up only while it is below the cap: 98 becomes 99, while 99 stays
            // unchanged and nothing is sent.
            if (holeList.get(getAdapterPosition()).getScore() < STROKES_MAX) {
                int strokes = holeList.get(getAdapterPosition()).getScore() + 1;
                holeList.get(getAdapterPosition()).setScore(strokes);
                // The activity's results map must already hold an entry for this hole's key before
                // the score is written under the user id.
                mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).getScores().put(getId(),
                        strokes);
                updatePickUpValueToFirebase(mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId));
                notifyItemChanged(getAdapterPosition());
            }
        }

        @OnClick(R.id.iv_score_decrease)
        public void decreasePlayerScore(View view) {
            SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", true);
            mCurrentHoleId = (int) view.getTag() - 1;
            // Only scores from 1 to 99 are lowered, and a result of 0 is skipped. So 2 becomes 1,
            // while 1 stays at 1 and nothing is sent.
            if ((holeList.get(getAdapterPosition()).getScore() <= STROKES_MAX)
                    && holeList.get(getAdapterPosition()).getScore() > 0) {
                int strokes = holeList.get(getAdapterPosition()).getScore() - 1;
                if (strokes != 0) {
                    if (strokes >= STROKES_MAX) return;
                    holeList.get(getAdapterPosition()).setScore(strokes);
                    mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).getScores().put(getId(),
                            strokes);
                    updatePickUpValueToFirebase(mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId));
                    notifyItemChanged(getAdapterPosition());
                }
            }
        }

        @OnClick(R.id.rb_pickup)
        void onPickUpClick(View view) {
            SharedPreferencesUtils.putBoolean(mContext, "is perform edit team tournament", true);
            mCurrentHoleId = (int) view.getTag() - 1;
            if (!holeList.get(getAdapterPosition()).getPickUp()) {
                holeList.get(getAdapterPosition()).setPickUp(true);
                mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).getPickups().put(getId(),
                        true);

                // mUserId must be set by setId before a tap, since equals is called on it. When it
                // matches the id stored under the "user_id" preference, the hole result's own
                // pick-up flags follow the new value too.
                if (mUserId.equals(SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id"))) {
                    mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).setPickUp(true);
                    mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).setPickUpForIndiSta(true);
                }
            } else {
                holeList.get(getAdapterPosition()).setPickUp(false);
                mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).getPickups().put(getId(),
                        false);
                if (mUserId.equals(SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id"))) {
                    mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).setPickUp(false);
                    mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId).setPickUpForIndiSta(false);
                }
            }
            updatePickUpValueToFirebase(mScorecardActivity.getmScorecardResultsMap().get("" + mCurrentHoleId));
            notifyItemChanged(getAdapterPosition());
        }

        public SinglesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
