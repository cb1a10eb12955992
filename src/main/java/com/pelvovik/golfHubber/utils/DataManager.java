package com.pelvovik.golfHubber.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.model.offer.EventClub;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCacheInteractor;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter;
import com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.team_registration.TournamentGroups;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * State shared between screens (the picked profile, tournament, team being registered, ...), the
 * signed-in user's archive, and small helpers for names, handicaps and dates.
 * <p>
 * The archive is read by fetchUserArchive from user-archive/&lt;uid&gt; (key: scorecard or
 * tournament id, value "scorecard" or "tournament"). Scorecard keys are kept for the archive
 * screen, which reads the scorecards itself. Archived tournaments are read from tournaments/;
 * those that are rounds of a multi-round event also bring their multi-round/ node and go to the
 * multi-round tab, the others to the tournament tab. The archive collections are read from a
 * background thread, so they are concurrent.
 */
public class DataManager {

    private static DataManager sInstance;

    // region shared state

    private String userName;
    private ProfileUser profileUser;
    private ArrayList<Profile> profiles = new ArrayList<>();
    private Tournament tournament;
    private TournamentGroups tournamentGroups;
    private ScorecardActivity scorecardActivity;
    private ScorecardResult scorecardResult;
    private PostContentAdapter.BasePostContentHolder basePostContentHolder;
    private EventClub eventClub;
    private String teamName;
    private byte[] teamImage;
    private Bitmap teamImag;
    private boolean lastRound;
    private boolean priceFilter;
    private boolean registeredTeamToTournament;
    private ArrayList<Tournament> allTournamentsList = new ArrayList<>();

    // endregion

    // region archive

    private final Map<String, String> archiveItemKeysTempScore = new ConcurrentSkipListMap<>();
    private final Map<String, String> archiveItemKeysTempTournament = new ConcurrentSkipListMap<>();
    private final SortedSet<ScorecardBase> itemsSetScorecard = new ConcurrentSkipListSet<>();
    private final SortedSet<ScorecardBase> itemsSetTournament = new ConcurrentSkipListSet<>();
    private final SortedSet<ScorecardBase> allTournaments = new ConcurrentSkipListSet<>();
    private final Map<String, MultiRound> multiRoundHashMap = new ConcurrentSkipListMap<>();
    private String firstKey = "";

    // endregion

    private ProgressDialog progressDialog;

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /**
     * Drops all state (at logout): the next getInstance starts empty.
     */
    public static synchronized DataManager newInstance() {
        sInstance = new DataManager();
        return sInstance;
    }

    // region archive

    /**
     * Reads the user's archive into the archive collections, replacing what they held.
     */
    public void fetchUserArchive(String uid, Activity activity) {
        archiveItemKeysTempScore.clear();
        archiveItemKeysTempTournament.clear();
        itemsSetScorecard.clear();
        itemsSetTournament.clear();
        allTournaments.clear();
        multiRoundHashMap.clear();
        firstKey = "";
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child("user-archive").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot item : dataSnapshot.getChildren()) {
                    String key = item.getKey();
                    Object value = item.getValue();
                    if (key == null || value == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(firstKey)) {
                        firstKey = key;
                    }
                    if ("tournament".equals(value)) {
                        archiveItemKeysTempTournament.put(key, "tournament");
                        fetchArchivedTournament(root, key);
                    } else {
                        archiveItemKeysTempScore.put(key, String.valueOf(value));
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void fetchArchivedTournament(final DatabaseReference root, final String tournamentId) {
        root.child("tournaments").child(tournamentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Tournament archived;
                try {
                    archived = dataSnapshot.getValue(Tournament.class);
                } catch (Exception e) {
                    return;
                }
                // Removed from the archive meanwhile, or no longer in the database.
                if (archived == null || !archiveItemKeysTempTournament.containsKey(tournamentId)) {
                    return;
                }
                archived.setId(tournamentId);
                allTournaments.add(archived);
                final String multiRoundId = archived.getMultiRoundId();
                if (TextUtils.isEmpty(multiRoundId)) {
                    itemsSetTournament.add(archived);
                } else if (!multiRoundHashMap.containsKey(multiRoundId)) {
                    root.child("multi-round").child(multiRoundId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            try {
                                MultiRound multiRound = snapshot.getValue(MultiRound.class);
                                if (multiRound != null) {
                                    multiRound.setId(multiRoundId);
                                    multiRoundHashMap.put(multiRoundId, multiRound);
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public Map<String, String> getArchiveItemKeysTempScore() {
        return archiveItemKeysTempScore;
    }

    public Map<String, String> getArchiveItemKeysTempTournament() {
        return archiveItemKeysTempTournament;
    }

    public SortedSet<ScorecardBase> getItemsSetScorecard() {
        return itemsSetScorecard;
    }

    public void clearItemsSetScorecard() {
        itemsSetScorecard.clear();
    }

    public void removeItemsSetScorecard(ScorecardBase item) {
        itemsSetScorecard.remove(item);
    }

    public SortedSet<ScorecardBase> getItemsSetTournament() {
        return itemsSetTournament;
    }

    /**
     * Every archived tournament, multi-round rounds included.
     */
    public SortedSet<ScorecardBase> getAllTournaments() {
        return allTournaments;
    }

    public Map<String, MultiRound> getMultiRoundHashMap() {
        return multiRoundHashMap;
    }

    /**
     * The first archive key, where paging of the archive starts.
     */
    public String getFirstKey() {
        return firstKey;
    }

    public void removeScorecard(ScorecardBase item) {
        archiveItemKeysTempScore.remove(item.getId());
    }

    public void removeTournament(ScorecardBase item) {
        archiveItemKeysTempTournament.remove(item.getId());
        itemsSetTournament.remove(item);
        allTournaments.remove(item);
    }

    /**
     * The leaderboard owner (the player who entered the round) whose group lists the user: the
     * user when the user owns a group, otherwise the owner of the group the user plays in; null
     * when the user is on no leaderboard.
     */
    public String getOwnerId(ScorecardBase scorecard, String userId) {
        if (scorecard == null || scorecard.getLeaderboard() == null || userId == null) {
            return null;
        }
        Map<String, Map<String, Leaderboard>> leaderboard = scorecard.getLeaderboard();
        if (leaderboard.get(userId) != null) {
            return userId;
        }
        for (Map.Entry<String, Map<String, Leaderboard>> group : leaderboard.entrySet()) {
            if (group.getValue() != null && group.getValue().containsKey(userId)) {
                return group.getKey();
            }
        }
        return null;
    }

    /**
     * The owner of the user's entry in a multi-round event: the user when the user entered it,
     * otherwise the owner found on an archived round of it; "" when there is none.
     */
    public String getMultiRoundOwnerId(MultiRound multiRound, String userId) {
        if (multiRound.getEnteries() != null && multiRound.getEnteries().containsKey(userId)) {
            return userId;
        }
        if (multiRound.getTournamentsRound() != null) {
            for (ScorecardBase round : allTournaments) {
                if (multiRound.getTournamentsRound().contains(round.getId())) {
                    String ownerId = getOwnerId(round, userId);
                    if (ownerId != null) {
                        return ownerId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * The user, when the user owns a group on the tournament's leaderboard; otherwise null.
     */
    public String getOwnerFromLeaderboardId(Tournament tournament, String userId) {
        if (tournament == null || tournament.getLeaderboard() == null || userId == null) {
            return null;
        }
        return tournament.getLeaderboard().get(userId) != null ? userId : null;
    }

    /**
     * The player's place (1-based) in the leaderboard order of the open scorecard, or null when
     * the player is not on it.
     */
    public String getPlayerPosition(ScorecardActivity scorecardActivity, String playerId) {
        List<Participant> participants = scorecardActivity.mParticipantsLeaderboardList;
        if (participants == null || playerId == null) {
            return null;
        }
        for (int i = 0; i < participants.size(); i++) {
            if (playerId.equals(participants.get(i).getId())) {
                return String.valueOf(i + 1);
            }
        }
        return null;
    }

    // endregion

    // region profiles

    /**
     * Reads one profile (user, club, company, society, tour or admin) from users/&lt;uid&gt;.
     */
    public void getUserProfile(String uid, ProfilesCacheInteractor.Callbacks callbacks) {
        // The interactor keeps the context it is given but never uses it.
        new ProfilesCacheInteractor(null).getProfile(uid, callbacks);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ProfileUser getProfileUser() {
        return profileUser;
    }

    public void setProfileUser(ProfileUser profileUser) {
        this.profileUser = profileUser;
    }

    public ArrayList<Profile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles instanceof ArrayList ? (ArrayList<Profile>) profiles : new ArrayList<>(profiles);
    }

    public void clearProfiles() {
        profiles.clear();
    }

    // endregion

    // region tournaments and scorecards

    public Tournament getTournament() {
        return tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public TournamentGroups getTournamentGroups() {
        return tournamentGroups;
    }

    public void setTournamentGroups(TournamentGroups tournamentGroups) {
        this.tournamentGroups = tournamentGroups;
    }

    public ArrayList<Tournament> getAllTournamentsList() {
        return allTournamentsList;
    }

    public void setAllTournamentsList(ArrayList<Tournament> allTournamentsList) {
        this.allTournamentsList = allTournamentsList;
    }

    public ScorecardActivity getScorecardActivity() {
        return scorecardActivity;
    }

    public void setScorecardActivity(ScorecardActivity scorecardActivity) {
        this.scorecardActivity = scorecardActivity;
    }

    public void setScorecardResult(ScorecardResult scorecardResult) {
        this.scorecardResult = scorecardResult;
    }

    public boolean isLastRound() {
        return lastRound;
    }

    public void setLastRound(boolean lastRound) {
        this.lastRound = lastRound;
    }

    public boolean isRegisteredTeamToTournament() {
        return registeredTeamToTournament;
    }

    public void setRegisteredTeamToTournament(boolean registeredTeamToTournament) {
        this.registeredTeamToTournament = registeredTeamToTournament;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public byte[] getTeamImageArray() {
        return teamImage;
    }

    public void setTeamImage(byte[] teamImage) {
        this.teamImage = teamImage;
    }

    public Bitmap getTeamImag() {
        return teamImag;
    }

    public void setTeamImag(Bitmap teamImag) {
        this.teamImag = teamImag;
    }

    /**
     * Course handicap: the handicap index scaled by the course slope against the standard slope
     * of 113. A missing slope counts as the standard one. Callers round the result.
     */
    public float calculateSlopRating(Integer slopeRating, double handicap) {
        int slope = slopeRating == null ? Constants.SLOPE_DEFAULT_RATING : slopeRating;
        return (float) (handicap * slope / Constants.SLOPE_DEFAULT_RATING);
    }

    public double roundDouble(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    // endregion

    // region posts and store

    /**
     * The post whose video plays.
     */
    public PostContentAdapter.BasePostContentHolder getBasePostContentHolder() {
        return basePostContentHolder;
    }

    public void setBasePostContentHolder(PostContentAdapter.BasePostContentHolder basePostContentHolder) {
        this.basePostContentHolder = basePostContentHolder;
    }

    public EventClub getEventClub() {
        return eventClub;
    }

    public void setEventClub(EventClub eventClub) {
        this.eventClub = eventClub;
    }

    public boolean isPriceFilter() {
        return priceFilter;
    }

    public void setPriceFilter(boolean priceFilter) {
        this.priceFilter = priceFilter;
    }

    // endregion

    // region text

    /**
     * Capitalises the first letter of each word: "john smith" gives "John Smith".
     */
    public String firstLetterCapital(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder result = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            result.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return result.toString();
    }

    /**
     * Puts what follows the first word on a second line: "John Smith" gives "John\nSmith".
     */
    public String nextLineText(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceFirst("\\s+", "\n");
    }

    /**
     * Trims the name and collapses runs of spaces into one.
     */
    public String removeUserNameSpace(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("\\s+", " ");
    }

    /**
     * Month name of a 0-based month: 0 gives "January".
     */
    public String getMonth(int month) {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month];
    }

    /**
     * Year filter of past results: "All", then this year back to 2017.
     */
    public Collection<String> getYearList() {
        List<String> years = new ArrayList<>();
        years.add("All");
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 2017; year--) {
            years.add(String.valueOf(year));
        }
        return years;
    }

    /**
     * Year filter of the schedule: "All", this year and next year.
     */
    public Collection<String> getYearListSchedule() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        years.add("All");
        years.add(String.valueOf(year));
        years.add(String.valueOf(year + 1));
        return years;
    }

    /**
     * The year of a database time (epoch seconds), e.g. "2020".
     */
    public String getTimeStampToYear(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * A round avatar, 48 dp square as the placeholder avatar, with the initials of the name (an "@username" gives its
     * first letter), in a colour that stays the same for the name.
     */
    public TextDrawable getUserNameDrawable(Context context, String firstName, String lastName) {
        String first = firstName == null ? "" : firstName.replace("@", "").trim();
        String last = lastName == null ? "" : lastName.replace("@", "").trim();
        StringBuilder initials = new StringBuilder();
        if (!first.isEmpty()) {
            initials.append(Character.toUpperCase(first.charAt(0)));
        }
        if (!last.isEmpty()) {
            initials.append(Character.toUpperCase(last.charAt(0)));
        }
        int color = ColorGenerator.MATERIAL.getColor(first + " " + last);
        int size = Math.round(48 * Resources.getSystem().getDisplayMetrics().density);
        return TextDrawable.builder().beginConfig().width(size).height(size).endConfig().buildRound(initials.toString(), color);
    }

    /**
     * Draws the drawable into a bitmap of its own size, as the conversation list does.
     */
    public Bitmap drawableToBitmap(TextDrawable drawable) {
        return ConversationsAdapter.drawableToBitmap(drawable);
    }

    /**
     * Cuts a long text to maxLine lines followed by expandText (" Read More"); tapping it shows
     * the whole text followed by " Read Less", and tapping that cuts it again.
     */
    public void makeTextViewResizable(final TextView textView, final int maxLine, final String expandText, final boolean viewMore) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (textView.getLayout() == null) {
                    return;
                }
                String text;
                if (maxLine == 0) {
                    int lineEndIndex = textView.getLayout().getLineEnd(0);
                    text = textView.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                } else if (maxLine > 0 && textView.getLineCount() > maxLine) {
                    int lineEndIndex = textView.getLayout().getLineEnd(maxLine - 1);
                    text = textView.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                } else if (viewMore) {
                    return;
                } else {
                    int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
                    text = textView.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                textView.setText(text);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(addClickablePartTextViewResizable(textView.getText().toString(), textView, expandText, viewMore),
                        TextView.BufferType.SPANNABLE);
            }
        });
    }

    private SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView textView,
                                                                     final String spanableText, final boolean viewMore) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
        if (strSpanned.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    textView.setLayoutParams(textView.getLayoutParams());
                    textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                    textView.invalidate();
                    if (viewMore) {
                        makeTextViewResizable(textView, -1, " Read Less", false);
                    } else {
                        makeTextViewResizable(textView, 3, " Read More", true);
                    }
                }
            }, strSpanned.indexOf(spanableText), strSpanned.indexOf(spanableText) + spanableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    // endregion

    // region progress and screenshots

    public void showProgressMessage(Context context, String message) {
        hideProgressMessage();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "Please wait..." : message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressMessage() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
                // The screen that showed it is already gone.
            }
        }
        progressDialog = null;
    }

    /**
     * Renders the whole content of the view (all of a scroll view's child, not only the part on
     * screen) into a PNG and opens the share chooser with it.
     */
    public void takeScreenshot(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        View content = view;
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1
                && (view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof NestedScrollView)) {
            content = ((ViewGroup) view).getChildAt(0);
        }
        int width = Math.max(1, content.getWidth());
        int height = Math.max(1, content.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        try {
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "screenshot_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Uri uri = FileProvider.getUriForFile(activity, "com.pelvovik.golfHubber.provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, null));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // endregion
}
