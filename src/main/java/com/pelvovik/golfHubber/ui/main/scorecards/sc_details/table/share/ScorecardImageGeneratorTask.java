/*
 * Renders a scorecard into a shareable image. It inflates a share layout and fills its horizontal
 * table with rows from ScorecardTableGenerator, shown through one of four adapters chosen by
 * tournament and scoring type. It then loads the player and club profiles to set the header texts
 * and the avatar. Once the avatar has loaded, or at once when the player has none, the whole view
 * is measured, drawn onto a bitmap and written to a temp file that is passed to Callback.onFinish;
 * a failed avatar load calls onError instead. generate must be used to start the task, because it
 * stores the callback before execute.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardTableItem;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay.MatchplayScorecardTableAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card.TeamScorecardTableAdapter;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ScorecardImageGeneratorTask extends AsyncTask<String, Void, File> {

    private ScorecardActivity scorecardActivity;
    /**
     * Picasso keeps only a weak reference to a Target, so this static field holds the pending one
     * strongly until its load ends; each Target callback sets it back to null.
     */
    private static Target target;
    private Callback callback;
    public static final int WIDTH = 2200;
    private final String clubId;

    private String userId;
    /**
     * These fields are static, so each constructor overwrites enterStatus for every instance.
     * isProAm is only ever initialised here and reaches ScorecardTableAdapter as false.
     */
    private static boolean enterStatus, isProAm = false;
    /**
     * Only the five-argument constructor sets this list; a task built with the four-argument
     * constructor reads whatever an earlier task stored, or null.
     */
    private static ArrayList<Profile> mProfileList;

    public ScorecardImageGeneratorTask(ScorecardActivity scorecardActivity, String userId, String clubId, boolean enterStatus) {
        this.scorecardActivity = scorecardActivity;
        this.userId = userId;
        this.clubId = clubId;
        this.enterStatus = enterStatus;
    }

    public ScorecardImageGeneratorTask(ScorecardActivity scorecardActivity, String userId, String clubId, boolean enterStatus, ArrayList<Profile> profileList) {
        this.scorecardActivity = scorecardActivity;
        this.userId = userId;
        this.clubId = clubId;
        this.enterStatus = enterStatus;
        this.mProfileList = profileList;
    }

    /**
     * The callback is stored before execute so that doInBackground can hand it on. An AsyncTask
     * instance runs only once, so a second call on the same task throws.
     */
    public void generate(Callback callback) {
        this.callback = callback;
        this.execute();
    }

    @Override
    protected File doInBackground(String... params) {
        // The image reaches the caller only through callback.onFinish, possibly later from a cache
        // or Picasso callback. The empty-path File returned here carries nothing of the image.
        generateBitmap(scorecardActivity, userId, clubId, callback);
        return new File("");
    }

    /**
     * Scans a two-level leaderboard, whose outer keys map to inner maps keyed by profile id, and
     * returns the outer key whose inner map holds uid. It returns an empty string if the
     * leaderboard is null, empty or lacks uid. For example, with {A: {u1, u2}, B: {u3}} and uid u3
     * it returns B. The break leaves only the inner loop, so if uid sits under several outer keys,
     * the last one iterated wins.
     */
    public static String getOwnerId(ScorecardBase scorecard, String uid) {
        Map<String, Map<String, Leaderboard>> leaderboard = scorecard.getLeaderboard();
        String ownerId = "";
        if (leaderboard != null &&
                scorecard.getLeaderboard().size() > 0) {
            for (Map.Entry<String, Map<String, Leaderboard>> mainEntry : scorecard.getLeaderboard().entrySet()) {
                Map<String, Leaderboard> tmpMap = mainEntry.getValue();
                for (Map.Entry<String, Leaderboard> entry : tmpMap.entrySet()) {
                    String profileId = entry.getKey();
                    if (profileId.equals(uid)) {
                        ownerId = mainEntry.getKey();
                        break;
                    }
                }
            }
        }
        return ownerId;
    }

    private static void generateBitmap(ScorecardActivity scorecardActivity, String userId, String clubId, Callback callback) {
        // A one-element array lets the save helper and the anonymous callbacks share the bitmap
        // while this local stays effectively final.
        Bitmap[] bitmap = new Bitmap[1];
        List<ScorecardTableItem> tableItems;
        // The view is inflated with no parent, so it is never attached to a window; saveBitmap
        // measures and lays it out by hand before drawing.
        View view = LayoutInflater.from(scorecardActivity).inflate(R.layout.view_share_scorecard, null);

        ViewHolder viewHolder = new ViewHolder(view);

        // Row choice: team tournaments and the default case use getLandscapeItems. Matchplay, and
        // Stableford with a better-ball or combined format, use the matchplay rows built from
        // mProfileList.
        if (scorecardActivity.isTournamentTeamCount > 0 &&
                scorecardActivity.isTournament()) {
            tableItems = ScorecardTableGenerator.getLandscapeItems(scorecardActivity, userId);
        } else if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            tableItems = ScorecardTableGenerator.getLandscapeItemsMatchPlay(scorecardActivity, userId, mProfileList);
        } else if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                && scorecardActivity.getTournamentScorecard().getFormatType() != null
                && (scorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                || scorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
            tableItems = ScorecardTableGenerator.getLandscapeItemsMatchPlay(scorecardActivity, userId, mProfileList);
        } else {
            tableItems = ScorecardTableGenerator.getLandscapeItems(scorecardActivity, userId);
        }

        // Starts at 0 so that a missing activity or tournament falls through to the non-team
        // adapters below.
        Integer teamPlayMode = 0;
        if(scorecardActivity != null
                && scorecardActivity.mTournament != null) {
            teamPlayMode = scorecardActivity.mTournament.getTeamPlay();
        }

        // With no rows no adapter is set, but the empty table is still laid out and saved with the
        // header.
        if (tableItems.size() > 0) {
            // Adapter choice follows the row choice, except that the team branch tests
            // mTournament's team-play mode instead of isTournamentTeamCount.
            if (scorecardActivity.isTournament() && teamPlayMode > 0) {
                TeamScorecardTableAdapter adapter = new TeamScorecardTableAdapter(
                        tableItems,
                        scorecardActivity,
                        ScorecardTableItem.ScorecardItemBackground
                                .getEnum(scorecardActivity.getTee().getColor().toLowerCase()),
                        true,
                        false,
                        scorecardActivity.getTournamentScorecard().getType(),
                        null,
                        scorecardActivity.mTournament.getScoreTeamPlay(),
                        2);

                viewHolder.tableRv.setAdapter(adapter);
            } else if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {

                // The matchplay and Stableford branches build the same adapter type and differ
                // only in the last flag, false here and true below. Both pass the owner id from
                // getOwnerId to the adapter.
                MatchplayScorecardTableAdapter adapter = new MatchplayScorecardTableAdapter(tableItems, scorecardActivity,
                        ScorecardTableItem.ScorecardItemBackground.getEnum(scorecardActivity.getTee().getColor().toLowerCase()),
                        true,
                        false,
                        scorecardActivity,
                        3,
                        true,
                        false);

                String ownerId = getOwnerId(scorecardActivity.getTournamentScorecard(), userId);
                adapter.setOwnerId(ownerId);
                viewHolder.tableRv.setAdapter(adapter);
            } else if (scorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                    && scorecardActivity.getTournamentScorecard().getFormatType() != null
                    && (scorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue()
                    || scorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())) {
                MatchplayScorecardTableAdapter adapter = new MatchplayScorecardTableAdapter(tableItems, scorecardActivity,
                        ScorecardTableItem.ScorecardItemBackground.getEnum(scorecardActivity.getTee().getColor().toLowerCase()),
                        true,
                        false,
                        scorecardActivity,
                        3,
                        true,
                        true);

                String ownerId = getOwnerId(scorecardActivity.getTournamentScorecard(), userId);
                adapter.setOwnerId(ownerId);
                viewHolder.tableRv.setAdapter(adapter);
            } else {
                ScorecardTableAdapter adapter = new ScorecardTableAdapter(
                        tableItems,
                        scorecardActivity,
                        ScorecardTableItem.ScorecardItemBackground
                                .getEnum(scorecardActivity.getTee().getColor().toLowerCase()),
                        true,
                        false,
                        scorecardActivity.getTournamentScorecard().getType(),
                        isProAm,
                        scorecardActivity,
                        enterStatus
                );
                viewHolder.tableRv.setAdapter(adapter);
            }
        }

        // A horizontal layout manager places the table items side by side along the image width.
        LinearLayoutManager llm = new LinearLayoutManager(scorecardActivity, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.tableRv.setLayoutManager(llm);
        viewHolder.tableRv.setNestedScrollingEnabled(false);

        ProfilesCache profilesCache = new ProfilesCache(scorecardActivity);
        // One sorted set asks the cache for the club and the player together; if both ids were
        // equal they would collapse into a single entry.
        SortedSet<String> profilesIds = new TreeSet<>();
        profilesIds.add(clubId);
        // A null userId is replaced by the owner id that DataManager derives from the scorecard
        // and the signed-in Firebase user.
        if (userId == null) {
            userId = DataManager.getInstance().getOwnerId(scorecardActivity.getTournamentScorecard(), FirebaseAuth.getInstance().getUid());
        }
        profilesIds.add(userId);
        // Copied into a final local because the anonymous callback can capture only effectively
        // final variables.
        String finalUserId = userId;
        profilesCache.getProfiles(profilesIds,
                new ProfilesCache.ProfilesSetCallback() {
                    @Override
                    public void onProfilesCached(SortedSet<Profile> profiles) {
                        for (Profile p : profiles) {

                            // Only the player's profile starts the render; the club profile just
                            // fills the club and date line.
                            if (p.getId().equals(finalUserId)) {
                                if (p instanceof ProfileUser) {
                                    viewHolder.tvFullname.setText(((ProfileUser) p).getFullName());
                                    double playingHandicap = ((ProfileUser) p).getHandicap();
                                    viewHolder.tvHandicap.setText("Handicap " + HandicapUtils.display(playingHandicap));
                                }
                                // The target is stored in the static field before the load starts,
                                // so Picasso's weak reference cannot let it be collected mid-load.
                                target = getTarget(viewHolder, bitmap, view, callback);
                                if (p.getAvatar() != null) {
                                    Picasso.with(scorecardActivity).load(p.getAvatar()).into(target);
                                } else {
                                    // With no avatar the image is rendered at once, inside this
                                    // loop, so the header shows whatever texts are set at this
                                    // moment.
                                    target = null;
                                    saveBitmap(bitmap, view, callback);
                                }
                            } else if (p.getId().equals(clubId)) {
                                StringBuilder courseName = new StringBuilder();
                                if (p instanceof ProfileClub) {
                                    String name = ((ProfileClub) p).getName();
                                    String course = scorecardActivity.getTournamentScorecard().getCourse();

                                    // The scorecard's course id is looked up in the club's courses
                                    // map to add the course's display name, then the tee name,
                                    // giving "club, course, tee" on the first line.
                                    name += ", " + ((ProfileClub) p).getCourses().get(course).getName();

                                    String teeName = scorecardActivity.getTee().getName();
                                    name += ", " + teeName;
                                    courseName.append(name).append("\n");
                                }
                                // The second line is the current time, converted from milliseconds
                                // to seconds (5000 ms becomes 5), not a time read from the
                                // scorecard.
                                courseName.append(DateTimeUtils.displayTournamentDate(new Date().getTime() / 1000, true));
                                viewHolder.tvClubDate.setText(courseName.toString());
                            }
                        }
                    }
                });
    }

    /**
     * Builds the Picasso target that completes the render. On success it puts the avatar into the
     * circle view and saves the image. On failure it calls onError and writes no file.
     */
    private static Target getTarget(ViewHolder viewHolder, Bitmap[] bitmap, View view, Callback callback) {
        return new Target() {
            @Override
            public void onBitmapLoaded(Bitmap source, Picasso.LoadedFrom from) {
                target = null;
                viewHolder.ivTabProfilePhoto.setImageBitmap(source);
                saveBitmap(bitmap, view, callback);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                target = null;
                callback.onError();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

    private static void saveBitmap(Bitmap[] bitmap, View view, Callback callback) {
        // Measuring with UNSPECIFIED in both directions lets the detached view report its natural
        // size. layout must follow before draw, or the children have no positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 takes four bytes per pixel, so a 2200 by 1000 view needs 8,800,000 bytes.
        bitmap[0] = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap[0]);
        canvas.save();
        view.draw(canvas);
        canvas.restore();
        // The temp file from ImageUtils.writeTempBitmap goes straight to onFinish, on whatever
        // thread reached this point.
        File file = ImageUtils.writeTempBitmap(bitmap[0]);
        callback.onFinish(file);
    }

    public interface Callback {
        void onFinish(File file);

        void onError();
    }

    /**
     * Holds the share layout's views; ButterKnife.bind fills these package-visible fields through
     * the generated ViewBinding class, so they cannot be private.
     */
    static class ViewHolder {
        @BindView(R.id.iv_tab_profile_photo)
        CircleImageView ivTabProfilePhoto;
        @BindView(R.id.tv_fullname)
        TextView tvFullname;
        @BindView(R.id.tv_handicap)
        TextView tvHandicap;
        @BindView(R.id.tv_club_date)
        TextView tvClubDate;
        @BindView(R.id.table_rv)
        RecyclerView tableRv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
