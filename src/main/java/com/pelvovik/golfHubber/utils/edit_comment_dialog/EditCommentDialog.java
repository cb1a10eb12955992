/*
 * Shows a bottom-anchored dialog for editing one comment of a post, keeps the set of users
 * mentioned in it, and offers username hints while an "@" word is typed. Text changes are
 * debounced, then the word under the caret goes to the presenter, which answers later through
 * updateHintsList. Choosing a hint rewrites that word as a mention and recolors every known
 * mention green. Saving copies the edited text into the comment and hands it, with the mention
 * set, to the presenter. One instance is shared through a static field until the fragment is
 * destroyed.
 */
package com.pelvovik.golfHubber.utils.edit_comment_dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.home_post.UserHintsAdapter;
import com.pelvovik.golfHubber.utils.AnimationUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditCommentDialog extends DialogFragment implements EditCommentContract.View {

    public static final String TAG = "EditCommentDialog";
    /**
     * Shared instance returned by newInstance; onDestroy clears it, so the next newInstance call
     * builds a fresh dialog.
     */
    static EditCommentDialog sDialog;
    private EditCommentContract.Presenter mPresenter;
    @BindView(R.id.et_new_comment_adpter)
    EditText et_new_comment_adpter;
    private Post postComment;
    private String postId;
    private UserHintsAdapter mUserHintsAdapter;
    @BindView(R.id.lv_hints_users)
    RecyclerView mUserHintsRV;
    private LinearLayoutManager mLinearLayoutManager;
    private List<ProfileUser> mProfileUserHintsList;
    private SpannableString mPostTextSpannable;
    private String mEditedWord = "";
    /**
     * Users that count as mentioned, filled from the comment's existing mentions and from picked
     * hints; on save they become the stored mention map.
     */
    private Set<ProfileUser> mMentionedUsersSet = new ArraySet<>();


    public EditCommentDialog() {
    }

    /**
     * Hides the soft keyboard before either button closes the dialog. Save writes the edit box
     * text into the same Post object given to newInstance, then dismisses without waiting for the
     * write.
     */
    @OnClick({R.id.commentEditCancelBtn, R.id.commentEditSaveBtn})
    public void onclickM(View v) {
        ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        switch (v.getId()) {
            case R.id.commentEditCancelBtn:
                dismiss();
                break;
            case R.id.commentEditSaveBtn:
                postComment.setText(et_new_comment_adpter.getText().toString());
                mPresenter.updateComment(postComment, mMentionedUsersSet);
                dismiss();
                break;
        }
    }


    /**
     * postId is stored only when a new instance is built; while sDialog is still held, a later
     * call keeps the earlier postId and only swaps in the new comment.
     */
    public static EditCommentDialog newInstance(String postId, Post postComment) {
        if (sDialog == null) {
            sDialog = new EditCommentDialog();
            sDialog.postComment = postComment;
            sDialog.postId = postId;
        }
        if (sDialog != null) {
            sDialog.postComment = postComment;
        }
        return sDialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter exists only after onCreateView has run; subscribe installs the text
        // watcher and the hints list.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onPause() {

        // Lets the presenter drop its interactor listeners while the dialog is not in the
        // foreground.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by now, so it is pinned to the bottom, stretched to full width
        // and given a transparent background.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removing the title has to happen before the dialog's content is set, which is why it
        // runs ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_edit_comment, container, false);
        AnimationUtils.slideToUp(view);
        ButterKnife.bind(this, view);
        SharedPreferencesUtils.getStringFromPreferences(getContext(), "user_id");
        // The presenter's constructor calls setPresenter on this view, so mPresenter is set once
        // this line returns; postId must already be assigned by newInstance.
        new EditCommentPresenter(getContext(), this, postId);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        String text = postComment.getText();
        et_new_comment_adpter.setText("");
        et_new_comment_adpter.setText(text);
        // Resolve every mentioned profile; clubs are converted to user entries
        for(Map.Entry<String, Mentioned> mentioned : postComment.getMentioned().entrySet()){
            String userId = mentioned.getKey();
            // The cache hands each profile to this callback. A profile that is not a ProfileUser
            // is cast to ProfileClub and copied into a ProfileUser with the club name as full
            // name, so the set holds a single type.
            ProfilesCache.getInstance(getContext()).getProfile(userId, profile -> {
                try{
                    mMentionedUsersSet.add((ProfileUser) profile);
                }catch (ClassCastException e){
                    ProfileClub profile2 = (ProfileClub) profile;
                    ProfileUser profileUser = new ProfileUser();
                    profileUser.setId(profile.getId());
                    profileUser.setUsername(profile2.getUsername());
                    profileUser.setFullName(profile2.getName());
                    profileUser.setType(profile2.getType());
                    mMentionedUsersSet.add(profileUser);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sDialog = null;
    }


    @Override
    public void setProgressbarVisibility(boolean visible) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void clearText() {

    }


    private void clearPost() {

    }

    @Override
    public void initPostTextWatcher() {

        // These fields carry the latest change from onTextChanged into the delayed task, which
        // reads them after the pause.
        et_new_comment_adpter.addTextChangedListener(new TextWatcher() {
            boolean isTyping = false;
            private CharSequence s;
            private int before;
            private int position;

            private Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Android passes start, before and count here; the third value, named position, is the
            // number of inserted characters.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int position) {
                this.position = position;
                this.before = before;
                this.s = charSequence;

                if (!isTyping) {
                    isTyping = true;
                }
                // Hints are hidden at once when more characters were removed than inserted, or
                // when the insertion is shorter than the whole text. For example, typing one
                // letter into "ab" gives before 0, count 1 and length 3, and 1 < 3 hides them.
                if (before > position || position < s.length()) {
                    updateHintsList(null);
                }

                // Debounce: react only after typing pauses for 500 ms
                timer.cancel();
                // A cancelled Timer cannot schedule again, so each keystroke creates a new one,
                // and the pending task of the previous keystroke is dropped.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the timer thread; once the fragment is detached there
                        // is no activity, and the update is dropped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // View and presenter calls have to run on the UI thread.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                isTyping = false;
                                // All text was deleted; isAdded guards against work after the
                                // fragment has left its activity.
                                if (s.length() == 0 && before > 0) {
                                    if (isAdded()) {
                                        clearPost();
                                    }
                                } else {
                                    // Stores the word under the caret so a picked hint knows what
                                    // to replace.
                                    mEditedWord = getCurrentWord(et_new_comment_adpter);
                                    mPresenter.onPostTextChanged(charSequence.toString().toLowerCase(), position, mEditedWord.toLowerCase());
                                }
                            }
                        });
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, marking web URLs in the text as links.
                Linkify.addLinks(editable, Linkify.WEB_URLS);
            }
        });
    }

    public String getCurrentWord(final EditText editText) {
        final Spannable content = editText.getText();
        final int caretPosition = editText.getSelectionStart();
        final Pattern pattern = Pattern.compile("[\\S]\\w+");
        final Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            if (start <= caretPosition && caretPosition <= end) {
                return content.subSequence(start, end).toString();
            }
        }
        return "";
    }


    @Override
    public void updateHintsList(List<ProfileUser> profileUserHintsList) {

        // A null list is replaced by an empty one so the adapter never gets null; null and empty
        // both hide the hints view.
        mProfileUserHintsList = profileUserHintsList;
        if (profileUserHintsList == null) {
            setHintsVisibility(false);
            mProfileUserHintsList = new ArrayList<>();
        } else if (profileUserHintsList.isEmpty()) {
            setHintsVisibility(false);
        } else
            setHintsVisibility(true);

        mUserHintsAdapter.updateHintsList(mProfileUserHintsList);
    }

    @Override
    public void setHintsVisibility(boolean visible) {
        if (visible) {
            mUserHintsRV.setVisibility(View.VISIBLE);
        } else {
            mUserHintsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHintsList() {
        // Builds the hints adapter around an empty list; its callback handles a picked hint.
        mProfileUserHintsList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserHintsRV.setLayoutManager(mLinearLayoutManager);
        mUserHintsAdapter = new UserHintsAdapter(getContext(), mProfileUserHintsList, getFragmentManager(), new UserHintsAdapter.Callback() {
            @Override
            public void onUserSelected(ProfileUser profileUser) {
                // The picked user joins the mention set first, so refreshPostTags below colors the
                // new mention.
                mMentionedUsersSet.add(profileUser);
                // Every occurrence of the edited word that ends at a word boundary becomes
                // "@username ". With the word "@bo" and the pick "bob", "hi @bo" becomes "hi @bob
                // ".
                et_new_comment_adpter.setText(et_new_comment_adpter.getText().toString().replaceAll(Pattern.quote(mEditedWord) + "\\b", "@" + profileUser.getUsername() + " "));
                updateHintsList(null);
                mEditedWord = "";
                refreshPostTags();
            }
        });
        mUserHintsRV.setAdapter(mUserHintsAdapter);
    }

    private void removePostSpans() {
        // mPostTextSpannable was just copied from the edit text, so this drops the color spans
        // carried over from the last refresh before new ones are laid.
        ForegroundColorSpan[] spans = mPostTextSpannable.getSpans(0, et_new_comment_adpter.getText().length(), ForegroundColorSpan.class);

        for (int i = 0; i < spans.length; i++) {
            mPostTextSpannable.removeSpan(spans[i]);
        }
    }

    public void refreshPostTags() {
        int curserPosition = et_new_comment_adpter.getSelectionEnd();
        mPostTextSpannable = new SpannableString(et_new_comment_adpter.getText());
        removePostSpans();
        for (ProfileUser profileUser : mMentionedUsersSet) {
            ArrayList<Integer> positionList = new ArrayList<>();
            final String token = "@" + profileUser.getUsername();
            // Pattern.quote makes every character of the username match literally.
            Pattern pattern = Pattern.compile(Pattern.quote(token));
            Matcher matcher = pattern.matcher(et_new_comment_adpter.getText());
            while (matcher.find()) {
                positionList.add(matcher.start());
            }
            for (int p : positionList) {
                final int start = p;
                // The span covers the "@" plus the username, so "@bob" at 3 spans 3 to 7.
                final int end = start + profileUser.getUsername().length() + 1;
                mPostTextSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        et_new_comment_adpter.setText(mPostTextSpannable);
        if(curserPosition == 0)
            et_new_comment_adpter.setSelection(et_new_comment_adpter.length());
        else
            et_new_comment_adpter.setSelection(curserPosition);
    }

    @Override
    public void setPresenter(EditCommentContract.Presenter presenter) {
        // Called from the presenter's constructor during onCreateView.
        mPresenter = presenter;
    }
}
