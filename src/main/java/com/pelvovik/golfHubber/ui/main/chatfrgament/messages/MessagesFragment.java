/*
 * Shows one chat conversation: a reversed, paged list of messages, a text box with a send button,
 * photo and video attachments, and @mention hints for group chats. A MessagesPresenter does the
 * loading and sending and calls back through the view methods below. The conversation id and an
 * optional Conversation arrive as newInstance arguments. onCreateView builds the presenter and
 * adapters and starts a Firebase listener on the conversation node; on each change that listener
 * refreshes the field c, the member profiles and the text listeners. onResume subscribes the
 * presenter and onPause unsubscribes it. Sent text, photos and videos go to the presenter, and for
 * conversations without admins the conversation is then flagged for every member in the database.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseFragment;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chat_activity.ChatToActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.conversations.ConversationsAdapter;
import com.pelvovik.golfHubber.ui.main.chat.messages.MessagesAdapter;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.ui.main.home_post.UserHintsAdapter;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.PathUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.VideoUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessagesFragment extends BaseFragment implements MessagesContract.View {
    @BindView(R.id.rv_messages)
    RecyclerView mMessagesRV;
    @BindView(R.id.et_new_message)
    EditText mMessageET;
    @BindView(R.id.lv_hints_users)
    RecyclerView mUserHintsRV;
    @BindView(R.id.tv_send_message)
    TextView mSendMessageTV;

    private MessagesAdapter mMessagesAdapter;
    private MessagesContract.Presenter mPresenter;
    /**
     * Holds the instance most recently built by either newInstance overload, replaced on every
     * call.
     */
    private static MessagesFragment sInstance;
    private Context mContext;
    private String mUserId;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Recomputed on every scroll event and compared by the pagination listener to decide when to
     * request the next page.
     */
    private int mLastVisibleItem, mTotalItemCount;
    /**
     * Guards pagination so that only one page request is outstanding; set by the scroll listener
     * and reset in appendMessagesList.
     */
    private boolean isLoading = false;
    private String mEditedWord = "";
    private List<String> mChattingUsersList;
    private List<ProfileUser> mProfileUserHintsList = new ArrayList<>();
    private Set<ProfileUser> mMentionedUsersSet = new ArraySet<>();
    private UserHintsAdapter mUserHintsAdapter;
    private Uri mVideoOutUri;
    private String mConversationName;
    public static final String TAG = "MessagesFragment";
    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;
    private SpannableString mPostTextSpannable;
    private HomeActivity mChatActivity;
    private ChatToActivity mChatToActivity;
    private BottomMediaDialog bottomMediaDialog;
    /**
     * The current conversation. It is set from the arguments, overwritten by the database
     * listener, and reset from the arguments again by fetchProfiles and setChattingUsers.
     */
    Conversation c;
    String convsId;
    /**
     * Member profiles of a group conversation, filled by fetchProfiles and searched by the mention
     * watcher; entries are cast to ProfileUser there.
     */
    private List<Profile> profiles;
    private ProfilesCache mprofileCache;


    @OnClick(R.id.tv_send_message)
    void onSendMessageClick() {
        // Forgets the word being completed so that a late hint selection does not rewrite the sent
        // text.
        mEditedWord = "";
        mSendMessageTV.setVisibility(View.GONE);
        mPresenter.sendTextMessage(mMessageET.getText().toString(), mMentionedUsersSet);
        // Clears the mentions so that users tagged in this message are not carried into the next
        // one.
        mMentionedUsersSet.clear();
        udpateMessageNodeOther();


    }

    // For non-admin conversations, marks the conversation as updated for every member
    private void udpateMessageNodeOther() {
        // Collects every path in one map so that the per-user group flags and the conversation's
        // users map go out in a single updateChildren call. Each member's value in the local users
        // map is also set to true before the map is written back. When c is null or has admins,
        // nothing is written.
        Map<String, Object> update = new HashMap<>();
        if (c != null && c.getAdmins() == null) {
            for (String us : c.getUsers().keySet()) {
                update.put("/chat/groups/" + us + "/" + c.getId(), true);
                c.getUsers().put(us, true);
            }
            update.put("/chat/conversation/" + c.getId() + "/users", c.getUsers());
            mDatabaseRef.updateChildren(update);
        }
    }


    @OnClick(R.id.rl_photo_message)
    void onPhotoMessageClick() {
        // Hands the typed text to the presenter before the media dialog opens, so the draft can be
        // restored later through restoreMessage.
        mPresenter.backupTextMessage(mMessageET.getText().toString());
        bottomMediaDialog = BottomMediaDialog.newInstent(false);
        // Makes this fragment the result target, so the picked image or video comes back through
        // onActivityResult with request code 234 or 1234.
        bottomMediaDialog.setResultTarget(this);
        bottomMediaDialog.show(getActivity().getSupportFragmentManager(), BottomMediaDialog.TAG);
    }

    /**
     * Stores the ids under the argument keys read in onCreateView. No "c" entry is stored, so
     * later getParcelable("c") calls return null and the group-only features stay off.
     */
    public static MessagesFragment newInstance(String userId, String conversationId) {
        sInstance = new MessagesFragment();
        Bundle b = new Bundle();
        b.putString("bundle_user_id", userId);
        b.putString("bundleConversationId", conversationId);
        sInstance.setArguments(b);
        return sInstance;
    }

    /**
     * Same as the two-id overload but also stores the Conversation under "c"; that parcelable is
     * re-read in several places and overrides data loaded from the database.
     */
    public static MessagesFragment newInstance(String userId, String conversationId, Conversation c) {
        sInstance = new MessagesFragment();
        Bundle b = new Bundle();
        b.putString("bundle_user_id", userId);
        b.putString("bundleConversationId", conversationId);
        b.putParcelable("c", c);
        sInstance.setArguments(b);
        return sInstance;
    }

    private void userDetail(Conversation c) {

        try {
            ArrayList<String> data = new ArrayList<>();
            data.addAll(c.getUsers().keySet());
            if (data.size() > 0) {
                data.remove(mUserId);

            }

            // A conversation with admins opens the profile screen with 0L, any other with 2L. Any
            // exception, such as c being null, is swallowed, so the title tap then does nothing.
            if (c.getAdmins() != null) {

                FragmentFlowUtils.goToChatProfileAdd(getFragmentManager(), 0L,
                        false, c);
            } else {
                FragmentFlowUtils.goToChatProfileAdd(getFragmentManager(), 2L,
                        false, c);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Registers a persistent listener on chat/conversation/<convsId>; nothing happens when convsId
     * is null. The one-element array only gives the anonymous listener a holder it can write to.
     */
    public void getnewConversation() {

        final Conversation[] conversation = new Conversation[1];
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        if (convsId != null) {


            databaseReference.child("chat").child("conversation").child(convsId).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        // If the node is missing, getValue returns null and setId throws; the
                        // catch then falls back to the Conversation from the arguments.
                        conversation[0] = dataSnapshot.getValue(Conversation.class);
                        conversation[0].setId(convsId);
                        c = conversation[0];
                    } catch (Exception e) {
                        c = getArguments().getParcelable("c");
                    }
                    // Reloads the chatting users only while the fragment is visible. The text
                    // listener and profile fetch run on every change either way.
                    if (isVisible())
                        mPresenter.getChattingUsers();

                    initMessageTextListener();

                    fetchProfiles();

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Replaces c with the argument Conversation, so the member set used here is the one passed in,
     * not the one just read from the database.
     */
    private void fetchProfiles() {
        c = getArguments().getParcelable("c");
        if (c != null && !TextUtils.isEmpty(c.getGroupName()))
            if (c.getUsers().size() > 0) {
                profiles = new ArrayList<>();
                SortedSet<String> idss = new TreeSet<>(c.getUsers().keySet());
                // The callback adds to a fresh list, so profiles holds only the current members.
                // The logged size is whatever the callback has added by the time the log line
                // runs.
                mprofileCache.getProfiles(idss, list -> profiles.addAll(list));
                Log.e(TAG, "onDataChange: " + profiles.size());
            }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chat_messages, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() instanceof ChatToActivity) {
            mChatToActivity = (ChatToActivity) getActivity();
        } else {
            mChatActivity = (HomeActivity) getActivity();
        }
        mprofileCache = ProfilesCache.getInstance(mContext);

        // Pans the window instead of resizing it when the keyboard opens; a failure, such as a
        // missing activity window, is ignored.
        try {
            getActivity().getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
        }
        mContext = getContext();

        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        convsId = getArguments().getString("bundleConversationId");

        // This first layout manager serves the hint list; the field is reassigned further down, so
        // the pagination listener reads the messages list's manager.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mUserHintsRV.setLayoutManager(mLinearLayoutManager);

        c = getArguments().getParcelable("c");

        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();

        // getMessagesCached is called on mPresenter a few lines later, so the presenter must have
        // reached this fragment through setPresenter by then.
        new MessagesPresenter(this, mContext, convsId, c);

        // The toolbar title starts from this argument until setChattingUsers replaces it with
        // group or member names.
        mConversationName = getArguments().getString("bundle_user_id");

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // With reverse layout and stack-from-end, adapter position 0 is drawn at the bottom, which
        // is why new messages scroll to position 0.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        mMessagesAdapter = new MessagesAdapter(mContext, mPresenter.getMessagesCached(),
                getActivity().getSupportFragmentManager());

        mMessagesRV.setLayoutManager(mLinearLayoutManager);
        mMessagesRV.setAdapter(mMessagesAdapter);

        getnewConversation();

        mUserHintsAdapter = new UserHintsAdapter(mContext, mProfileUserHintsList, getActivity().getSupportFragmentManager()
                , new UserHintsAdapter.Callback() {
            @Override
            public void onUserSelected(ProfileUser profileUser) {
                mMentionedUsersSet.add(profileUser);
                // Replaces every occurrence of the typed word that is followed by a word boundary,
                // quoted so that characters like @ match literally. For example, "hi @jo" with
                // mEditedWord "@jo" and user "john" becomes "hi @john ".
                mMessageET.setText(mMessageET.getText().toString().replaceAll(Pattern.quote(
                        mEditedWord) + "\\b", "@" + profileUser.getUsername() + " "));
                updateHintsList(null);
                mEditedWord = "";
                refreshPostTags();
            }
        });

        // Stable ids let the RecyclerView keep item views matched to the same users when the hint
        // list is swapped.
        mUserHintsAdapter.setHasStableIds(true);

        mUserHintsRV.setAdapter(mUserHintsAdapter);

        setToolBar();
        return view;
    }

    /**
     * Rebuilds the colouring of all mentions from scratch: it copies the text, strips the old
     * colour spans, colours each mention found, then puts the text back. setText moves the cursor,
     * so the saved position is restored afterwards; a cursor at 0 is moved to the end instead.
     */
    public void refreshPostTags() {
        final int cursorPos = mMessageET.getSelectionEnd();
        mPostTextSpannable = new SpannableString(mMessageET.getText());
        removePostSpans();
        for (ProfileUser user : mMentionedUsersSet) {
            // Searches for the literal "@username" anywhere in the text, so a mention typed twice
            // is coloured twice.
            Matcher matcher = Pattern.compile(Pattern.quote("@" + user.getUsername())).matcher(mMessageET.getText());
            ArrayList<Integer> startIndexes = new ArrayList<>();
            while (matcher.find()) {
                startIndexes.add(matcher.start());
            }
            for (int startIndex : startIndexes) {
                // The span covers the @ plus the username. For "@ann hi", the match starts at 0
                // and ends at 0 + 3 + 1 = 4, so "@ann" turns green.
                int endIndex = startIndex + user.getUsername().length() + 1;
                mPostTextSpannable.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.green)), startIndex, endIndex,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        mMessageET.setText(mPostTextSpannable);
        if (cursorPos == 0) {
            mMessageET.setSelection(mMessageET.length());
        } else {
            mMessageET.setSelection(cursorPos);
        }
    }

    private void removePostSpans() {
        // The end index is the edit text's length, which matches the spannable just copied from
        // it.
        ForegroundColorSpan spansToRemove[] = mPostTextSpannable.getSpans(0, mMessageET.getText().length(),
                ForegroundColorSpan.class);
        for (int i = 0; i < spansToRemove.length; i++) {
            mPostTextSpannable.removeSpan(spansToRemove[i]);
        }
    }

    @Override
    public void updateHintsList(List<ProfileUser> profileUserList) {
        // Passing null hides the hint list and empties the local list. The adapter is not updated
        // on this path; it is only hidden.
        if (profileUserList == null) {
            setHintsVisibility(false);
            mProfileUserHintsList = new ArrayList<>();
        } else {
            mProfileUserHintsList = new ArrayList<>(profileUserList);
            setHintsVisibility(true);
            if (profileUserList != null) {
                ArrayList<ProfileUser> usersfilter = new ArrayList<>();
                // Keeps only the profiles whose id is a member key of c, in the order of the
                // members map. Users outside this conversation never appear as hints.
                for (String s : c.getUsers().keySet()) {
                    for (int a = 0; a < mProfileUserHintsList.size(); a++) {
                        if (mProfileUserHintsList.get(a).getId().equals(s)) {
                            usersfilter.add(mProfileUserHintsList.get(a));
                        }
                    }
                }

                mUserHintsAdapter.updateHintsMessageList(usersfilter);
            }
        }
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
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause limits presenter updates to when the
        // fragment is in the foreground. The users and profiles are reloaded on every return.
        mPresenter.subscribe();
        mPresenter.getChattingUsers();
        fetchProfiles();

    }

    private void setToolBar() {
        // Falls back to an empty title when the name is null or empty.
        if (TextUtils.isEmpty(mConversationName)) {
            mConversationName = "";
        }

        HomeToolbar toolbar = new HomeToolbar(new HomeToolbar.ToolbarBuilder(false, false
        )
                .title(mConversationName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        userDetail(c);
                    }
                }));
        // Uses whichever host activity onCreateView detected: ChatToActivity if present, otherwise
        // HomeActivity.
        if (mChatToActivity != null) {
            mChatToActivity.setParentAppearance(toolbar);
        } else {
            mChatActivity.setParentAppearance(toolbar);
        }
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause, pairing with the subscribe call in onResume.
        mPresenter.unsubscribe();

        super.onPause();
    }

    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        // Errors are ignored, for example when the host activity reference is not set, so a
        // progress update never breaks the caller.
        try {
            if (mChatToActivity != null) {
                mChatToActivity.setProgressbarVisibility(isVisible);
            } else {
                mChatActivity.setProgressbarVisibility(isVisible);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setChattingUsers(List<ProfileUser> usersList) {
        // The adapter receives the users list first, before the title is rebuilt.
        mMessagesAdapter.setChattingUsers(usersList);


        // Re-reads the argument Conversation, so the title follows the conversation passed in, not
        // the one loaded from the database.
        c = getArguments().getParcelable("c");
        // Without a group name (or without a conversation handed in, as from a push), the title is
        // built from members' full names. A name already contained in the text, even as a
        // substring, is skipped. A null full name makes contains throw, and the catch skips that user.
        if (c == null || TextUtils.isEmpty(c.getGroupName())) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ProfileUser use : usersList) {
                try {
                    if (!stringBuilder.toString().contains(use.getFullName())) {
                        stringBuilder.append(use.getFullName());
                        stringBuilder.append("");
                    }
                } catch (Exception e) {
                }
            }

            mConversationName = stringBuilder.toString();

        } else {
            mConversationName = c.getGroupName() + "";
        }

        // Rebuilds the toolbar so that the new title, and a click handler on the current c, take
        // effect.
        setToolBar();

    }

    @Override
    public void appendMessagesList(SortedSet<Message> messagesList) {
        // Each page also refreshes the chatting users, so the adapter has their profiles for the
        // new messages.
        mPresenter.getChattingUsers();

        // Measured before appending: only the first page, added to an empty adapter, jumps to
        // position 0, the bottom. Later pages keep the reader's scroll position.
        boolean scrollDown = mMessagesAdapter.getItemCount() == 0;

        mMessagesAdapter.appendMessagesList(messagesList);
        // Re-enables pagination now that the requested page has arrived.
        isLoading = false;
        setProgressBarVisibility(false);

        if (scrollDown) {
            mMessagesRV.scrollToPosition(0);
        }
    }

    @Override
    public void addNewMessage(Message message) {
        mMessagesAdapter.addNewSingleMessage(message);
        // Position 0 is the bottom in the reversed layout, so the new message scrolls into view.
        mMessagesRV.smoothScrollToPosition(0);
    }

    @Override
    public void initPaginationListener() {
        mMessagesRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Loads more when four or fewer items remain past the last visible one. For
                // example, with 20 items and last visible index 16, 20 <= 20 requests a page.
                // isLoading blocks repeats until appendMessagesList runs.
                if (!isLoading && mTotalItemCount <= (mLastVisibleItem + 4)) {
                    mPresenter.getMessagesPage();
                    isLoading = true;
                }

            }
        });

    }

    @Override
    public void initMessageTextListener() {
        if (mMessageET != null) {
            // Shows the send button only while the box holds at least one character.
            RxTextView.textChanges(mMessageET)
                    .subscribe(text -> {
                        if (text != null && text.length() > 0) {
                            mSendMessageTV.setVisibility(View.VISIBLE);
                        } else {
                            mSendMessageTV.setVisibility(View.GONE);
                        }
                    });
            // The mention watcher is attached only for conversations with a group name.
            if (c != null && !TextUtils.isEmpty(c.getGroupName())) {
                mMessageET.addTextChangedListener(new TextWatcher() {
                    boolean isTyping = false;
                    private int position;
                    private Timer timer = new Timer();
                    private int before;
                    private CharSequence s;


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, final int position) {
                        this.position = position;
                        this.before = before;
                        this.s = s;
                        if (!isTyping) {
                            isTyping = true;
                        }
                        // The parameter named position is the count of characters inserted. Hints
                        // are hidden when more characters were removed than added, or when the
                        // insert is shorter than the whole text. Typing "c" after "ab" gives
                        // before 0, position 1 and length 3, so the hints hide until the debounced
                        // check runs.
                        if (before > position || position < s.length()) {
                            updateHintsList(null);
                        }

                        //fire a thread to wait for a time when
                        //the user press on a key on keyboard
                        timer.cancel();
                        // Each keystroke cancels the pending timer and starts a new 500 ms wait.
                        // The search runs only after typing pauses, and it is posted to the UI
                        // thread because TimerTask runs on a background thread.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {

                                //UI thread
                                (mChatToActivity != null ? mChatToActivity : mChatActivity).runOnUiThread(new Runnable() {
                                    public void run() {
                                        isTyping = false;

                                    /*
                                    user pressed on BackSpace so he/she need to edit text!
                                    Also the length of editing text need to be more than 1 character,
                                    when user delete last character on BackSpace press, no need to
                                    delete last character and clear text view
                                     */
                                        if (s.length() != 0 || before <= 0) {
                                            mEditedWord = getCurrentWord(mMessageET);
                                            // Needs a token like "@jo": an @ with at least one
                                            // more character and no space. Getting there depends
                                            // on the pattern in getCurrentWord.
                                            if (mEditedWord.startsWith("@") && mEditedWord.length() > 1
                                                    && !mEditedWord.contains(" ")) {
                                                String s = mEditedWord.replace("@", "");


                                                ArrayList<ProfileUser> listfilter = new ArrayList<>();
                                                // Matches case-insensitively on username or full
                                                // name. For "@Jo", the search text is "jo", which
                                                // matches username "john" or full name "Joan Smith".
                                                for (int a = 0; a < profiles.size(); a++) {
                                                    if (profiles.get(a).getUsername().toLowerCase().
                                                            contains(s.toLowerCase())
                                                    ) {
                                                        listfilter.add((ProfileUser) profiles.get(a));
                                                    } else if (((ProfileUser) profiles.get(a)).getFullName().toLowerCase().
                                                            contains(s.toLowerCase())) {
                                                        listfilter.add((ProfileUser) profiles.get(a));

                                                    }
                                                }
                                                if (listfilter.size() == 0) {
                                                    setHintsVisibility(false);
                                                } else {
                                                    setHintsVisibility(true);
                                                }
                                                // The adapter gets the filtered list even when it is
                                                // empty, so stale hints are cleared as the list is
                                                // hidden.
                                                mUserHintsAdapter.updateHintsMessageList(listfilter);

                                            }
                                        }


                                    }
                                });

                            }
                        }, 500);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Turns web addresses in the edited text into link spans after every
                        // change.
                        Linkify.addLinks(s, Linkify.WEB_URLS);

                    }


                });
            }
        }
    }

    public String getCurrentWord(EditText editText) {

        Spannable spannable = editText.getText();
        int cursorPosition = editText.getSelectionStart();
        Matcher matcher = Pattern.compile("[\\S]\\w+").matcher(spannable);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start <= cursorPosition && cursorPosition <= end) {
                return spannable.subSequence(start, end).toString();
            }
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 234 carries a picked image. If ImagePicker yields nothing, the dialog's
            // current media file is decoded and resized with 600.
            if ((resultCode == Activity.RESULT_OK) && (requestCode == 234)) {
                DataManager.getInstance().showProgressMessage(getActivity(), "");
                Bitmap imageBitmap = ImagePicker.getImageFromResult(mContext, requestCode,
                        resultCode, data);

                if (imageBitmap == null) {
                    imageBitmap = ImageUtils.getResizedBitmap(ImageUtils.
                                    getBitmapFromUri(getActivity(), Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())),
                            600);
                }

                if (imageBitmap == null) {
                    // Shows the exception's toString text and returns, which also skips the super
                    // call.
                    showSnackbarMessage(new RuntimeException("Cannot read image").toString());
                    return;
                }
                mPresenter.sendPhotoMessage(imageBitmap);
                udpateMessageNodeOther();
            }


            // Request code 1234 carries a video. A missing data URI falls back to the file the
            // media dialog recorded.
            if ((resultCode == Activity.RESULT_OK) && (requestCode == 1234)) {
                DataManager.getInstance().showProgressMessage(getActivity(), "");

                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        uri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
                    }

                    // Below Android N the file path is resolved and the video converted, and on
                    // success mVideoOutUri points at the temporary output file. From N onward the
                    // picked URI is used as is.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        String filePath = PathUtils.getPath(mContext, uri);

                        VideoUtils.convertVideo(mContext, filePath, new VideoUtils.ConvertingCallback() {
                            @Override
                            public void onCompressionSuccess() {
                                String videoTempPath = VideoUtils.getTempVideoPath();
                                mVideoOutUri = Uri.parse("file://" + videoTempPath);
                            }


                            @Override
                            public void onCompressionFailure() {
                                if (mChatToActivity != null) {
                                    mChatToActivity.showMessage(getString(R.string.video_error_compressing));
                                } else {
                                    mChatActivity.showMessage(getString(R.string.video_error_compressing));
                                }
                            }
                        });

                    } else {
                        mVideoOutUri = uri;
                    }

                    // A frame of the video, scaled with 400 and 400, becomes the preview. Its
                    // final width and height are sent with the video stream.
                    Bitmap previewBitmap = VideoUtils.getVideoFrame(mContext, mVideoOutUri);
                    InputStream videoInputStream = VideoUtils.getInputStreamFromUri(mContext, mVideoOutUri);
                    Bitmap resizedPreviewBitmap = ImageUtils.getResizedBitmap(previewBitmap, 400, 400);

                    mPresenter.writeVideoPost(videoInputStream, ImageUtils.bitmapToInputStream(resizedPreviewBitmap),
                            "", resizedPreviewBitmap.getWidth(), resizedPreviewBitmap.getHeight());
                    udpateMessageNodeOther();
                }
            }
            // Runs only if no exception occurred; any exception in this method is swallowed,
            // including one thrown by super.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public void showSnackbarMessage(String message) {
        try {
            // Failures, such as the list view no longer existing, are ignored so a message never
            // crashes the fragment.
            Snackbar.make(mMessagesRV, message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    @Override
    public void clearMessage() {
        mMessageET.setText("");
    }

    @Override
    public void restoreMessage(String text) {
        // Puts the draft back and hides both the host activity's progress bar and the DataManager
        // progress dialog shown for media uploads.
        mMessageET.setText(text);
        setProgressBarVisibility(false);
        DataManager.getInstance().hideProgressMessage();
    }

    @Override
    public void setPresenter(MessagesContract.Presenter presenter) {
        // A null presenter is ignored, so an earlier presenter stays in place.
        if (presenter != null) {
            try {
                mPresenter = presenter;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setAlreadyExit(boolean alreadyExit) {

    }

    public void onBackPressed() {
        try {
            // Removes the fragment held statically by ConversationsAdapter, which may differ from
            // this instance; any error, such as a detached activity, is swallowed.
            if (ConversationsAdapter.mMessagesFragment != null) {
                FragmentFlowUtils.removeFirstFragment(getActivity().
                        getSupportFragmentManager(), ConversationsAdapter.mMessagesFragment);
            }
        } catch (Exception e) {
        }
    }
}
