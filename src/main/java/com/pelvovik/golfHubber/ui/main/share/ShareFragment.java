/*
 * Shows another user's post being shared, with the original author, date, text and media, and lets
 * the user add a message with @mentions. onCreateView reads the shared post id and author id from
 * the arguments and clears the draft. onResume subscribes the presenter and asks it for the shared
 * post, which comes back through initSharedPost. Typing is debounced for 500 ms before the word
 * under the caret goes to the presenter, whose matches return as hints; picking a hint turns the
 * word into an @mention and adds the user to the mentioned set, and refreshPostTags colours every
 * known mention green. initHintsList must run before typing starts, because the watcher's
 * callbacks use the hints adapter.
 */
package com.pelvovik.golfHubber.ui.main.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.home_post.UserHintsAdapter;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DimensionUtil;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareFragment extends Fragment implements ShareContract.View {

    public static final String TAG = "ShareFragment";
    @BindView(R.id.tv_post_shared_text)
    TextView mSharedPostTextTV;
    @BindView(R.id.iv_tab_profile_shared_photo)
    ImageView mSharedUserAvatarIV;
    @BindView(R.id.tv_tab_profile_shared_username)
    TextView mSharedUserFullNameTV;
    @BindView(R.id.tv_tab_profile_shared_nick)
    TextView mSharedUserUsernameTV;
    @BindView(R.id.tv_tab_profile_shared_time)
    TextView mSharedPostTimeTV;
    @BindView(R.id.rl_post_shared_video)
    RelativeLayout mSharedPostVideoRL;
    @BindView(R.id.iv_post_shared_video)
    ImageView mSharedPostVideoThumbIV;
    @BindView(R.id.iv_shared_play)
    ImageView mSharedPostVideoPlayIV;
    @BindView(R.id.iv_post_shared_image)
    ImageView mSharedPostImageIV;
    @BindView(R.id.et_home_post)
    EditText mHomePostET;
    @BindView(R.id.lv_hints_users)
    RecyclerView mUserHintsRV;
    private ShareContract.Presenter mPresenter;
    private HomeActivity mHomeActivity;
    private Context mContext;
    private String mUserName;
    private SpannableString mPostTextSpannable;
    private UserHintsAdapter mUserHintsAdapter;
    /**
     * Current hint list; updateHintsList never leaves it null, because it swaps a null argument
     * for an empty list.
     */
    private List<ProfileUser> mProfileUserHintsList;
    private Set<ProfileUser> mMentionedUsersSet;
    /**
     * Static, so every instance shares it. clearPost wipes the draft only while it is true, and
     * always sets it back to true.
     */
    private static boolean sClear = true;
    /**
     * Word under the caret when the last debounced change fired; onUserSelected replaces it with
     * the chosen mention.
     */
    private String mEditedWord = "";
    private String mSharedPostId;
    private String mSharedUserId;
    private ProfilesCache mProfileCache;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the last instance built by getInstance or newInstance. The toolbar send button posts
     * through the fragment that built the toolbar.
     */
    private static ShareFragment sInstance = null;
    /**
     * Debounce timer for typing; each text change cancels it and schedules a new one.
     */
    private Timer mTypingTimer;

    public ShareFragment() {
        // Required empty public constructor
        mMentionedUsersSet = new ArraySet<>();
    }

    /**
     * Returns the held instance and creates one only when none exists, so repeated calls give the
     * same fragment.
     */
    public static ShareFragment getInstance() {
        if(sInstance == null){
            sInstance = new ShareFragment();
        }
        return  sInstance;
    }

    /**
     * Always builds a fresh fragment and makes it the held instance, replacing what getInstance
     * would return.
     */
    public static ShareFragment newInstance() {
        sInstance = new ShareFragment();
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mUserName = getArguments().getString("bundle_user_name", "");
        }
        // Read outside the null check, so the fragment needs arguments; a key missing from the
        // bundle falls back to an empty string.
        mSharedUserId = getArguments().getString("bundle_user_id", "");
        mSharedPostId = getArguments().getString("bundlePostId", "");

        mHomeActivity = (HomeActivity) getActivity();
        // Provisional hint using the name from the arguments; the profile lookup below may replace
        // it.
        mHomePostET.setHint(String.format(getString(R.string.common_news_et_hint), mUserName));


        // Create the presenter
        mContext = getActivity();
        // The new presenter is not kept here. mPresenter is assigned only through setPresenter and
        // has to be set before onResume uses it.
        new SharePresenter(mContext, this);
        // Resets the text, colour, mentions and edited word, so a reused instance does not show an
        // earlier draft.
        clearPost();
        mHomeActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mProfileCache = ProfilesCache.getInstance(mContext);
        // Asynchronous lookup of the signed-in user's profile. A returned profile switches the
        // hint to that username; a null result leaves the hint taken from the arguments.
        mProfileCache.getProfile(FirebaseAuth.getInstance().getUid(), profile -> {
            if (profile != null) {
                mHomePostET.setHint(String.format(getString(R.string.common_news_et_hint), profile.getUsername()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // The toolbar is rebuilt on every resume, so its send icon calls sendPost on this
        // fragment. subscribe pairs with unsubscribe in onPause, and the shared post is requested
        // again each time the screen returns.
        super.onResume();
        // Create custom toolbar
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(
                true, false)
                .iconRightEdge(R.drawable.ic_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Goes through this fragment, the one on screen.
                        sendPost();
                    }
                }, false)
                .build());
        // Subscribe presenter
        mPresenter.subscribe();
        // Get shared post

        mPresenter.getSharedPost(mSharedPostId, mSharedUserId);
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelling drops a pending debounced task, so its runnable cannot reach the views or the
        // presenter after the view is gone.
        if (mTypingTimer != null) mTypingTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Fills in the quoted post that the presenter delivers. For admin profiles the nick view is
     * never set, so it keeps whatever text it had. Video and photo are decided separately, so a
     * post can show both, one of them, or neither.
     */
    @Override
    public void initSharedPost(Post post, ProfileUser profileUser) {
        // User

        ImageBindUtils.setUserProfileAvatar(mContext, mSharedUserAvatarIV, profileUser.getAvatar(), profileUser.getFirstName(), profileUser.getLastName());
        mSharedUserFullNameTV.setText(profileUser.getFullName());
        //profileUser for Admin has no nick
        if(profileUser.getType() != ProfileType.ADMIN.getValue()){
            mSharedUserUsernameTV.setText("@" + profileUser.getUsername());
        }
        // Post date
        mSharedPostTimeTV.setText(DateTimeUtils.displayDefaultDate(post.getDate()));
        // Post text
        mSharedPostTextTV.setText(post.getText());
        // Post video
        if (post.getVideo() != null
                && !Strings.isNullOrEmpty(post.getVideo().getUrl())
                && !Strings.isNullOrEmpty(post.getVideo().getThumbnailUrl())) {
            // The video block appears only when there is a video with both a URL and a thumbnail
            // URL. The thumbnail is sized from the video's own width and height, with the play
            // icon over it.
            mSharedPostVideoRL.setVisibility(View.VISIBLE);
            mSharedPostVideoThumbIV.setVisibility(View.VISIBLE);
            mSharedPostVideoPlayIV.setVisibility(View.VISIBLE);

            // Load thumb
            loadImage(post.getVideo().getWidth(), post.getVideo().getHeight(),
                    post.getVideo().getThumbnailUrl(), mSharedPostVideoThumbIV);
        } else {
            mSharedPostVideoRL.setVisibility(View.GONE);
            mSharedPostVideoThumbIV.setVisibility(View.GONE);
            mSharedPostVideoPlayIV.setVisibility(View.GONE);
        }
        // Post photo
        if (post.getPhoto() != null
                && !Strings.isNullOrEmpty(post.getPhoto().getUrl())) {
            mSharedPostImageIV.setVisibility(View.VISIBLE);
            loadImage(post.getPhoto().getWidth(), post.getPhoto().getHeight(),
                     post.getPhoto().getUrl(), mSharedPostImageIV);
        } else {
            mSharedPostImageIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        mHomeActivity.setProgressbarVisibility(isVisible);
    }

    /**
     * Sizes the view before loading: DimensionUtil turns the media's width and height and the
     * horizontal margin into a pixel size, which becomes the view's layout width and height.
     * Picasso then loads the URL into the view. mContext is the hosting activity, so the Activity
     * cast holds.
     */
    private void loadImage(int width, int height, String url, ImageView imageView) {
        // display margin
        int margin = DimensionUtil.getSizeInPxFromRes(mContext, R.dimen.post_video_margin_horizontal);
        Point size = DimensionUtil.getSizeMatchedToDisplayWidth((Activity)mContext, width, height, margin);

        // set dimensions
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = size.y;
        params.width = size.x;
        imageView.setLayoutParams(params);

        Picasso.with(mContext).load(url).into(imageView);
    }

    @Override
    public void setPresenter(ShareContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void sendPost() {
        // Sends the field's plain string, which carries no spans, together with the mentioned
        // users and the shared post and author ids.
        mPresenter.sendPost(mHomePostET.getText().toString(), mMentionedUsersSet, mSharedPostId, mSharedUserId);
    }

    @Override
    public void onSendingPostSuccess() {
        // On success the progress indicator is hidden and back navigation is triggered on the
        // activity. On error the draft stays in place and a message is shown.
        mHomeActivity.setProgressbarVisibility(false);
        mHomeActivity.onBackPressed();

    }

    @Override
    public void onSendingPostError() {
        mHomeActivity.setProgressbarVisibility(false);
        mHomeActivity.showMessage(getString(R.string.home_post_error_sending_post));
    }

    @Override
    public void initPostTextWatcher() {
        // The debounced task below calls mUserHintsAdapter, so initHintsList has to run first.
        mHomePostET.addTextChangedListener(new TextWatcher() {

            boolean isTyping = false;

            @Override
            public void onTextChanged(final CharSequence text, final int start, int before, final int i1) {

                if (!isTyping) {
                    isTyping = true;
                }
                // before is the replaced length and i1 the inserted length. The check passes on
                // deletions and on any edit with other text around it. For example, typing 'c'
                // after 'ab' gives before 0, i1 1 and length 3. It fails when the new text fills
                // the whole field, as with the first character or the setText in refreshPostTags,
                // where before, i1 and length are all equal. That keeps the refresh from calling
                // itself again.
                if (before > i1 || i1 < text.length()) {
                    updateHintsList(null);
                    refreshPostTags();
                }

                // Debounce: each change cancels the pending task and schedules a new one, so the
                // presenter hears about the text only after 500 ms with no typing.
                if (mTypingTimer != null) mTypingTimer.cancel();
                mTypingTimer = new Timer();
                mTypingTimer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       // Timer tasks run on a background thread, so the view work
                                       // is posted to the UI thread.
                                       mHomeActivity.runOnUiThread(new Runnable() {
                                           public void run() {
                                               isTyping = false;
                                               // A field emptied by a deletion clears the draft,
                                               // but only while the fragment is still added.
                                               // Otherwise the caret word is saved for
                                               // onUserSelected, the old hints are dropped, and the
                                               // presenter is asked for new ones.
                                               if (text.length() == 0 && before > 0) {
                                                   if (isAdded()) clearPost();
                                               } else {
                                                   mEditedWord = getCurrentWord(mHomePostET);
                                                   mUserHintsAdapter.clearAdapter();
                                                   mPresenter.onPostTextChanged(text.toString(), i1, mEditedWord);
                                               }
                                           }
                                       });
                                   }
                               },
                        500);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
            }
        });
    }

    public String getCurrentWord(EditText editText) {
        Spannable spanText = editText.getText();
        int position = editText.getSelectionStart();

        Pattern WORD_PATTERN = Pattern.compile("[\\S]\\w+");
        Matcher matcher = WORD_PATTERN.matcher(spanText);

        while (matcher.find()) {
            if (matcher.start() <= position && matcher.end() >= position) {
                return spanText.subSequence(matcher.start(), matcher.end()).toString();
            }
        }
        return "";
    }

    @Override
    public void initHintsList() {
        // Starts with an empty list in a vertical layout; tapping a hint runs onUserSelected
        // below.
        mProfileUserHintsList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserHintsRV.setLayoutManager(mLinearLayoutManager);
        mUserHintsAdapter = new UserHintsAdapter(mContext, mProfileUserHintsList, getFragmentManager(), new UserHintsAdapter.Callback() {

            @Override
            public void onUserSelected(ProfileUser user) {
                // An ArraySet, so a user already picked, by ProfileUser equality, is not added
                // twice.
                mMentionedUsersSet.add(user);

                // Matches the edited word literally, followed by a word boundary, and replaces
                // every such match with '@', the username and a space. For example, edited word
                // '@bo' with user 'bob' turns 'hi @bo' into 'hi @bob '.
                final Pattern pattern = Pattern.compile(java.util.regex.Pattern.quote(mEditedWord) + "\\b");

                // search for the word and replace it with the mention
                String replacedString = pattern.matcher(mHomePostET.getText().toString()).replaceAll(
                        "@" + user.getUsername() + " ");
                // change the edittext text
                mHomePostET.setText(replacedString);
                // Hides the hints, forgets the edited word and recolours the mentions; the
                // recolour also places the caret.
                updateHintsList(null);
                mEditedWord = "";
                refreshPostTags();
            }
        });
        mUserHintsRV.setAdapter(mUserHintsAdapter);
    }

    @Override
    public void updateHintsList(List<ProfileUser> userProfileHintsList) {
        mProfileUserHintsList = userProfileHintsList;
        // The watcher passes null to hide the hints. A null list is swapped for an empty one so
        // neither the field nor the adapter holds null, and an empty list also hides the view.
        if (mProfileUserHintsList == null) {
            setHintsVisibility(false);
            mProfileUserHintsList = new ArrayList<>();
        } else if (mProfileUserHintsList.isEmpty()) {
            setHintsVisibility(false);
        } else {
            setHintsVisibility(true);
        }
        mUserHintsAdapter.updateHintsList(mProfileUserHintsList);
    }

    @Override
    public void setHintsVisibility(boolean isVisible) {
        if (isVisible) {
            mUserHintsRV.setVisibility(View.VISIBLE);
        } else {
            mUserHintsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearPost() {
        // Wipes the text, resets the colour to white, and forgets the mentions and the edited
        // word. Because sClear is reset to true on every call, a false value skips only a single
        // clear.
        if (sClear) {
            mHomePostET.setText("");
            mHomePostET.setTextColor(getResources().getColor(R.color.white));
            mMentionedUsersSet.clear();
            mEditedWord = "";
        }
        sClear = true;
    }

    private void removePostSpans() {
        // mPostTextSpannable was just copied from the field, so the field's length covers the
        // whole copy and every old foreground span is removed.
        ForegroundColorSpan[] spansToRemove = mPostTextSpannable.getSpans(0, mHomePostET.getText().length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan aSpansToRemove : spansToRemove) {
            mPostTextSpannable.removeSpan(aSpansToRemove);
        }
    }

    @Override
    public void refreshPostTags() {
        // The caret is saved first because setText below replaces the content.
        int cursorPosition = mHomePostET.getSelectionEnd();
        mPostTextSpannable = new SpannableString(mHomePostET.getText());
        removePostSpans();
        for (ProfileUser user : mMentionedUsersSet) {
            ArrayList<Integer> usernameMentions = new ArrayList<>();
            // Finds every literal '@username' for each mentioned user; quoting makes any regex
            // characters in a username match as plain text.
            Matcher matcher = Pattern.compile(Pattern.quote("@" + user.getUsername())).matcher(mHomePostET.getText());
            while (matcher.find()) {
                usernameMentions.add(matcher.start());
            }
            for (Integer startMention : usernameMentions) {
                // The span covers the '@' plus the username: a mention of 'bob' starting at 3 ends
                // at 3 + 3 + 1 = 7.
                int endMention = startMention + user.getUsername().length() + 1;
                mPostTextSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), startMention, endMention,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        mHomePostET.setText(mPostTextSpannable);
        // A caret at 0 is moved to the end of the text; any other position is restored.
        if (cursorPosition == 0) {
            mHomePostET.setSelection(mHomePostET.length());
        } else {
            mHomePostET.setSelection(cursorPosition);
        }
    }
}
