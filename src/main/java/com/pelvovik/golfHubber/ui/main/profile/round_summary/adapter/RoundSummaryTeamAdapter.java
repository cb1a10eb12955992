/*
 * Shows a team scorecard as a horizontal row of columns in a RecyclerView, one column per
 * ScorecardTableItem. The constructor drops the first item from the passed list, optionally stamps
 * one entry status on the rest, and keeps the participants and the count of best players whose
 * strokes make up the team score. onBindViewHolder sizes each column from the screen width and the
 * item count, then hands it to a title, values or sum initializer by item type. Values columns add
 * up the lowest positive strokes of the best players and put a colored circle behind the total by
 * its margin to par; title columns are hidden.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.BestOffPlayers;
import com.pelvovik.golfHubber.data.remote.Leaderboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RoundSummaryTeamAdapter extends RecyclerView.Adapter<RoundSummaryTeamAdapter.TableColumnViewHolder> {

	public final static String TAG = RoundSummaryAdapter.class.getSimpleName();
	private boolean isProAm = false;
	protected Context mContext;
	/**
	 * How many of the lowest strokes per hole are summed into the team score; it also scales the
	 * par thresholds used in initValuesColumn.
	 */
	Integer mBestScoreTeamPLayNo;
	private List<ScorecardTableItem> mScorecardTableItems;
	private boolean forShare, shouldHideRows;
	int currentHole;
	/**
	 * Static, so one value is shared by every instance of the adapter; it is set only when the
	 * constructor gets more than two items, and otherwise keeps whatever value was set last.
	 */
	private static String scorcardUserId = null;
	private final Integer scorecardType;
	ArrayList<Participant> allPlayersM;
	private int mInitStatusValue = 0;

	public RoundSummaryTeamAdapter(List<ScorecardTableItem> scorecardTableItems, Context context,
	                               boolean shouldHideRows, Integer scorcardType,
	                               boolean isProAm,
	                               Boolean aBoolean, Map<String, Map<String, Leaderboard>> allParticpantsData, ArrayList<Participant> allPlayersM,
	                               Integer bestScoreTeamPLayNo) {
		try{
			// Read before the first item is removed below, so index 1 here becomes index 0 in
			// mScorecardTableItems; any exception while reading is swallowed and the field stays
			// as it was.
			if (scorecardTableItems!=null && scorecardTableItems.size()>2) {
				scorcardUserId = scorecardTableItems.get(1).getScorcardUserId();
			}
		}catch (Exception e){}

		mBestScoreTeamPLayNo = bestScoreTeamPLayNo;
		this.allPlayersM = allPlayersM;
		// Removes the first item from the caller's own list, which then becomes the adapter's
		// backing list; a list with no items throws here.
		scorecardTableItems.remove(0) ;
		// currentHole ends as the hole number of the last entry visited across all users and
		// holes, so it depends on the maps' iteration order; a lookup that throws
		// NullPointerException sets it to 0.
		for (String userId:allParticpantsData.keySet()) {
			for (String HoleNumber : allParticpantsData.get(userId).keySet()) {
				try{
					currentHole = allParticpantsData.get(userId).get(HoleNumber).getHoleNumber();
				}catch (NullPointerException e){
					currentHole =0;
				}

			}
		}

		mScorecardTableItems = scorecardTableItems;

		// A null aBoolean leaves each item's entry status as it was; otherwise every item gets the
		// same value.
		if(aBoolean!=null){
			for (int i = 0; i < mScorecardTableItems.size(); i++) {
				mScorecardTableItems.get(i).setmEnterStatus( aBoolean);
			}
		}

		mContext = context;

		forShare = shouldHideRows;
		this.scorecardType = scorcardType;
		this.isProAm = isProAm;
	}

	@Override
	public RoundSummaryTeamAdapter.TableColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_summary_team_adapter, parent, false);
		return new RoundSummaryTeamAdapter.TableColumnViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RoundSummaryTeamAdapter.TableColumnViewHolder holder, int position) {

		ScorecardTableItem item = mScorecardTableItems.get(position);
		boolean isTitleType = item.getItemType() == ScorecardTableItem.ScorecardItemType.TITLE;
		adjustItemWidthToMatchParent(isTitleType, holder);
		// Holders are recycled, so visibility that a title column set to GONE must be restored
		// before any other type is bound.
		holder.mRootLL.setVisibility(View.VISIBLE);
		holder.mHoleTV.setVisibility(View.VISIBLE);
		switch (item.getItemType()) {
			case IN:
			case OUT:
			case TOTAL:
				initSumColumn(holder, item, position);
				break;
			case TITLE:
				initTitleColumn(holder, item);
				break;
			case VALUES:
				initValuesColumn(holder, item, position);
				break;
		}


	}

	private void adjustItemWidthToMatchParent(boolean isTitleMode, TableColumnViewHolder holder) {
		// Converting 0 dp always gives 0 px, so the widths below use the full screen width.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				0,
				mContext.getResources().getDisplayMetrics());
		int maxWidth = 0;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowsManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		windowsManager.getDefaultDisplay().getMetrics(displayMetrics);
		maxWidth=displayMetrics.widthPixels;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Integer division: on a 1080 px wide screen with 9 items, a title column gets (1080 / 10)
		// * 2 = 216 px and every other column gets 1080 / 9 = 120 px.
		if (isTitleMode) {
			params.width = ((maxWidth-px) / (mScorecardTableItems.size() + 1)) * 2;
		} else {
			params.width = (maxWidth-px) / (mScorecardTableItems.size());
		}
		holder.mRootLL.setLayoutParams(params);
	}

	private void initTitleColumn(TableColumnViewHolder holder, ScorecardTableItem item) {
		Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);


		// Title columns are hidden completely, root layout included, even though onBindViewHolder
		// has already set their width.
		holder.mHoleTV.setVisibility(View.GONE);
		holder.mScoreTV.setVisibility(View.GONE);
		holder.mRootLL.setVisibility(View.GONE);


	}

	private void initValuesColumn(TableColumnViewHolder holder, ScorecardTableItem item, int position) {

		Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
		if (item.getHole() != null) {
			holder.mHoleTV.setText(item.getHole() + "");
			holder.mHoleTV.setTypeface(tf);
		}


		// Cleared first because a recycled holder may still carry a circle from another hole, and
		// a margin of exactly zero sets no background below.
		holder.mScoreTV.setBackground(null);
		if (item.getmBestOffPlayersMap() != null && item.getmBestOffPlayersMap().size() > 0) {
			boolean shouldShowAsPickUp;
			if (item.getPickUp() != null) {
				shouldShowAsPickUp = item.getPickUp();
			} else {
				shouldShowAsPickUp = true;

			}
			String id = item.getScorcardUserId();
			boolean stt = getPickedstat(id);


			// Statuses are collected from every player but strokes only when positive, so a player
			// without a stroke adds nothing to the team total.
			ArrayList<Integer> starokesFor_best_players = new ArrayList<>();
			ArrayList<Integer> scoresFor_best_players = new ArrayList<>();
			for (BestOffPlayers value : item.getmBestOffPlayersMap().values()) {

				scoresFor_best_players.add(value.getStatus());
				if (value.getStroke() > 0) {


					starokesFor_best_players.add(value.getStroke());
				}
			}

			// Stableford statuses are ranked highest first and others lowest first; strokes always
			// sort ascending, so the first mBestScoreTeamPLayNo entries are the lowest.
			if (scorecardType == ScorecardType.STABLEFORD.getValue()) {
				Collections.sort(scoresFor_best_players, Collections.reverseOrder());
			} else {
				Collections.sort(scoresFor_best_players);
			}
			Collections.sort(starokesFor_best_players);
			int par = 0;
			int par_player = 0;

			for (int i = 0; i < mBestScoreTeamPLayNo; i++) {
				if (scoresFor_best_players.size() > i) {
					par = par + scoresFor_best_players.get(i);
					par_player = par_player + 2;
				}
			}
			// team score is the sum of the lowest strokes of the best players
			int stroke = 0;
			// Sums at most mBestScoreTeamPLayNo of the lowest strokes, or all of them if fewer are
			// positive. Example: strokes 5, 4, 0 and 6 with two best players keep 4, 5 and 6 and
			// give 4 + 5 = 9.
			for (int i = 0; i < mBestScoreTeamPLayNo; i++) {
				if (starokesFor_best_players.size() > i) {

					stroke = stroke + starokesFor_best_players.get(i);
				}
			}
			holder.mScoreTV.setText("" + stroke);
			// mutate() gives this drawable its own state, so the tint applied below does not
			// change other uses of the orange circle.
			Drawable drawablePickUp = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
			// A total of 0 means no player had a positive stroke, and it is shown on a dark
			// circle.
			if (holder.mScoreTV.getText().toString().equals("/") || holder.mScoreTV.getText().toString().equals("0")) {
				drawablePickUp.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black_70alpha),
						PorterDuff.Mode.SRC_IN));
				holder.mScoreTV.setBackground(drawablePickUp);
			} else {
				if (mBestScoreTeamPLayNo == 1) {
					// The stroke list cannot be empty here because a total of 0 was handled above.
					// With one best player the margin is par minus the lowest stroke: par 4 and
					// stroke 3 give 1, which maps to a birdie on a red circle.
					int parValue_this_player = item.getPar() - starokesFor_best_players.get(0);
					ScorecardTableItem.ScorecardItemBackground scoreBackground = getScoreBackground(item, parValue_this_player);
					if (scoreBackground != null) {
						if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.EAGLE)) {
							Drawable drawable = mContext.getResources().getDrawable(R.drawable.yellow_circle);
							holder.mScoreTV.setBackground(drawable);

						} else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.ALBERT)) {
							Drawable drawable = mContext.getResources().getDrawable(R.drawable.orange_circle);
							holder.mScoreTV.setBackground(drawable);
						} else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.BIRDIE)) {
							Drawable drawable = mContext.getResources().getDrawable(R.drawable.red_circle);
							holder.mScoreTV.setBackground(drawable);
						} else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.BOGEY)) {
							Drawable drawablePickUp0 = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
							drawablePickUp0.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol),
									PorterDuff.Mode.SRC_IN));
							holder.mScoreTV.setBackground(drawablePickUp0);
						} else if (scoreBackground.equals(ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK)) {
							Drawable drawableBlack = ContextCompat.getDrawable(mContext, R.drawable.orange_circle).mutate();
							drawableBlack.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black_70alpha),
									PorterDuff.Mode.SRC_IN));
							holder.mScoreTV.setBackground(drawableBlack);
						}
					}
				} else {
					// For N best players, par is scaled by N. With N = 2, par 4 and strokes 3 + 3,
					// the margin is 8 - 6 = 2, which falls in 1..N and gets a red circle. N+1..2N
					// gets yellow, above 2N orange, -1..-N the bogey tint and below -N dark;
					// exactly 0 keeps no background.
					int parValue_team = (item.getPar() * mBestScoreTeamPLayNo) - stroke;//stroke is less it is good


					if (parValue_team > 0 && parValue_team <= mBestScoreTeamPLayNo) {
						Drawable drawable = mContext.getResources().getDrawable(R.drawable.red_circle);
						holder.mScoreTV.setBackground(drawable);
					} else if (parValue_team > mBestScoreTeamPLayNo && parValue_team <= (mBestScoreTeamPLayNo * 2)) {
						Drawable drawable = mContext.getResources().getDrawable(R.drawable.yellow_circle);
						holder.mScoreTV.setBackground(drawable);
					} else if (parValue_team > mBestScoreTeamPLayNo * 2) {
						Drawable drawable = mContext.getResources().getDrawable(R.drawable.orange_circle);
						holder.mScoreTV.setBackground(drawable);
					} else if (parValue_team > -(mBestScoreTeamPLayNo + 1) && parValue_team < 0) {
						drawablePickUp.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.bogeyCol),
								PorterDuff.Mode.SRC_IN));
						holder.mScoreTV.setBackground(drawablePickUp);
					} else if (parValue_team < 0) {
						drawablePickUp.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.black_70alpha),
								PorterDuff.Mode.SRC_IN));
						holder.mScoreTV.setBackground(drawablePickUp);
					}

				}
			}


		} else {
			// Without best-player data the score cell is blank but still made visible below.
			holder.mScoreTV.setText("");
		}


		holder.mScoreTV.setVisibility(View.VISIBLE);
	}

	private void initSumColumn(TableColumnViewHolder holder, ScorecardTableItem item, int position) {

		// Only IN, OUT and TOTAL reach this method, each labelled from its own string resource.
		switch (item.getItemType()) {
			case IN:
				holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_in));
				break;
			case OUT:
				holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_out));
				break;
			case TOTAL:
				holder.mHoleTV.setText(mContext.getString(R.string.sc_cell_header_total));
				break;
		}
		Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
		holder.mHoleTV.setTypeface(tf);
		// The total is written only when the item has a score and a non-empty team score sum list.
		if (item.getScore() != null) {

			if (item.getmTeamScoreSumList().size() > 0) {
				holder.mScoreTV.setText(item.getSumStroke().toString());
			}

		}


		holder.mScoreTV.setVisibility(View.VISIBLE);
	}

	/**
	 * Drops the text to 8 sp when value is exactly 100. It hides the view when the item's entry
	 * status is false and it has team scores, and any exception in that check is ignored.
	 */
	private void makeSmaller(Integer value, TextView textView, ScorecardTableItem tableItem) {

		if (value == 100) {

			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

		}
		try {
			if (tableItem != null) {
				if (!tableItem.getmEnterStatus() && tableItem.getmTeamscore() != null && tableItem.getmTeamscore().size() > 0) {
					textView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Codes 0 to 4 pick a green centre dot or a red left, right, up or down arrow; any other code
	 * leaves the image as it was. The view is then hidden under the same rule as in makeSmaller.
	 */
	private void setDirectionItem(int value, ImageView imageView, ScorecardTableItem tableItem) {
		switch (value) {
			case 0:
				imageView.setImageResource(R.drawable.ic_dot_center);
				imageView.setColorFilter(mContext.getResources().getColor(R.color.green),
						PorterDuff.Mode.SRC_ATOP);
				break;
			case 1:
				imageView.setImageResource(R.drawable.ic_arrow_left);
				imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
						PorterDuff.Mode.SRC_ATOP);
				break;
			case 2:
				imageView.setImageResource(R.drawable.ic_arrow_right);
				imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
						PorterDuff.Mode.SRC_ATOP);
				break;
			case 3:
				imageView.setImageResource(R.drawable.ic_arrow_up);
				imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
						PorterDuff.Mode.SRC_ATOP);
				break;
			case 4:
				imageView.setImageResource(R.drawable.ic_arrow_down);
				imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
						PorterDuff.Mode.SRC_ATOP);
				break;
		}

		try {
			if (tableItem != null) {
				if (!tableItem.getmEnterStatus() && tableItem.getmTeamscore() != null && tableItem.getmTeamscore().size() > 0) {
					imageView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * True shows the done icon tinted green and false the cancel icon tinted red; the view is then
	 * hidden under the same rule as in makeSmaller.
	 */
	private void setBooleanItem(boolean value, ImageView imageView, ScorecardTableItem tableItem) {
		if (value) {
			imageView.setImageResource(R.drawable.ic_done_black);
			imageView.setColorFilter(mContext.getResources().getColor(R.color.green),
					PorterDuff.Mode.SRC_ATOP);
		} else {
			imageView.setImageResource(R.drawable.ic_cancel_black);
			imageView.setColorFilter(mContext.getResources().getColor(R.color.red),
					PorterDuff.Mode.SRC_ATOP);
		}

		try {
			if (tableItem != null) {
				if (!tableItem.getmEnterStatus() && tableItem.getmTeamscore() != null && tableItem.getmTeamscore().size() > 0) {
					imageView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The margin is par minus strokes: 2 is an eagle, 3 or more is ALBERT, 1 is a birdie, -1 is a
	 * bogey and -2 or less is dark. At 0, only a picked-up hole gets a background, and a null
	 * getPickUp counts as not picked up.
	 */
	private ScorecardTableItem.ScorecardItemBackground getScoreBackground(ScorecardTableItem tableItem, int parValue_team) {
		ScorecardTableItem.ScorecardItemBackground result = null;

		if (tableItem.getPar() != null) {
			int par = tableItem.getPar();
		}
		if (parValue_team == 2) {
			result = ScorecardTableItem.ScorecardItemBackground.EAGLE;
		} else if (parValue_team >= 3) {
			result = ScorecardTableItem.ScorecardItemBackground.ALBERT;
		} else if (parValue_team == 1) {
			result = ScorecardTableItem.ScorecardItemBackground.BIRDIE;

		} else if (parValue_team == -1) {
			result = ScorecardTableItem.ScorecardItemBackground.BOGEY;
		} else if (parValue_team <= -1) {
			result = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
		} else {
			if (Boolean.TRUE.equals(tableItem.getPickUp())) {
				result = ScorecardTableItem.ScorecardItemBackground.SCORE_BLACK;
			}

		}
		return result;
	}

	/**
	 * Scans allPlayersM for a participant whose owner id and id both equal id, ignoring case, and
	 * returns whether that participant's id equals its owner id. It returns false for a null id or
	 * when nothing matches.
	 */
	private boolean getPickedstat(String id) {
		boolean status = false;
		for (Participant inner : allPlayersM) {

			if (id != null && id.equalsIgnoreCase(inner.getOwnerId())) {

				if (id.equalsIgnoreCase(inner.getId())) {
					if (inner.getId().equalsIgnoreCase(inner.getOwnerId())) {
						status = true;
						break;

					} else {
						status = false;
						break;
					}


				}
			}

		}
		return status;
	}

	public void setInitStatusValue(int initStatusValue) {
		mInitStatusValue = initStatusValue;
	}

	private void setUnusedRowsGone(RoundSummaryAdapter.TableColumnViewHolder holder) {


	}

	@Override
	public int getItemCount() {
		// Counts items after the constructor has removed the first one.
		return mScorecardTableItems.size();
	}

	/**
	 * Fields are package-private so the generated binding class can assign them. ButterKnife.bind
	 * fills them and throws if any id is missing from item_summary_team_adapter.
	 */
	class TableColumnViewHolder extends RecyclerView.ViewHolder {


		@BindView(R.id.ll_root)
		LinearLayout mRootLL;


		@BindView(R.id.tv_hole)
		TextView mHoleTV;


		@BindView(R.id.tv_score)
		TextView mScoreTV;
		@BindView(R.id.fragScoreSummary)
		FrameLayout fragScoreSummary;

		public TableColumnViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}

}
