/*
 * Shows one chat conversation as a message list with a compose box, and acts as the view side of a
 * presenter contract. onCreateView reads the conversation id, title and an optional parcelled
 * conversation from the arguments, builds a MessagesPresenter that hands itself back through
 * setPresenter, and fills the adapter from the presenter's cache. The presenter is subscribed in
 * onResume and unsubscribed in onPause. Contract methods such as appendMessagesList, addNewMessage
 * and setChattingUsers feed the adapter and toolbar. Scrolling toward the oldest loaded message
 * asks for another page, and isLoading blocks further requests until a page has been appended.
 */
package com.pelvovik.golfHubber.ui.main.chat.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Message;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseFragment;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.utils.ImageUtils;

import java.util.List;
import java.util.SortedSet;

public class MessagesFragment extends BaseFragment implements MessagesContract.View {

    public static final String TAG = "MessagesFragment";

    private static MessagesFragment sInstance;

    private ChatActivity mChatActivity;
    private Context mContext;

    private MessagesContract.Presenter mPresenter;
    private MessagesAdapter mMessagesAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private List<String> mChattingUsersList;

    private Conversation conversation;

    private String mConversationName;

    /**
     * Set when the scroll listener asks for a page and cleared in appendMessagesList, so scrolling
     * cannot start a second page request while one is outstanding.
     */
    private boolean isLoading = false;
    /**
     * Both values are refreshed on every scroll event and are used only for the threshold check in
     * initPaginationListener.
     */
    private int mTotalItemCount;
    private int mLastVisibleItem;

    @BindView(R.id.et_new_message)
    EditText mMessageET;
    @BindView(R.id.rv_messages)
    RecyclerView mMessagesRV;
    @BindView(R.id.tv_send_message)
    TextView mSendMessageTV;

    private BottomMediaDialog bottomMediaDialog;

    @OnClick(R.id.tv_send_message)
    void onSendMessageClick() {
        // Hidden right away so it cannot be tapped again for the same text; the text watcher in
        // initMessageTextListener shows it again once the box holds text.
        mSendMessageTV.setVisibility(View.GONE);
        mPresenter.sendTextMessage(mMessageET.getText().toString());
    }

    @OnClick(R.id.iv_photo_message)
    void onPhotoMessageClick() {
        // The typed draft goes to the presenter before the media dialog opens; restoreMessage is
        // the contract method that writes text back into the box.
        mPresenter.backupTextMessage(mMessageET.getText().toString());
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        // onActivityResult later reads the current media file from bottomMediaDialog, so this
        // field must still hold this dialog when the result arrives.
        bottomMediaDialog.setResultTarget(this);
        bottomMediaDialog.show(mChatActivity.getSupportFragmentManager(), BottomMediaDialog.TAG);
    }

    public MessagesFragment() {
    }

    /**
     * The first value is stored under bundle_user_id and later becomes the toolbar title. The
     * parcelled conversation read in onCreateView is never put here, so it is null for fragments
     * built this way.
     */
    public static MessagesFragment newInstance(String userId, String conversationId) {
        MessagesFragment fragment = new MessagesFragment();
        Bundle args = new Bundle();
        args.putString("bundle_user_id", userId);
        args.putString("bundleConversationId", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_messages, container, false);
        ButterKnife.bind(this, root);

        // The cast requires the host to be ChatActivity, whose fragment manager, toolbar and
        // progress bar methods are used throughout.
        mChatActivity = (ChatActivity) getActivity();
        mContext = getContext();

        // Absent when opened from the conversations list; the presenter then reads the
        // conversation from the cache by its id.
        conversation = getArguments().getParcelable("bundleConversationData");

        // the presenter registers itself through setPresenter
        new MessagesPresenter(this, mContext, getArguments().getString("bundleConversationId"), conversation);

        mConversationName = getArguments().getString("bundle_user_id");

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // With reverse layout, adapter position 0 is drawn at the bottom next to the compose box;
        // the scrollToPosition(0) calls and the pagination threshold both depend on this
        // orientation.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        // Relies on mPresenter having been set during the MessagesPresenter constructor above;
        // moving this before that line would leave mPresenter null here.
        mMessagesAdapter = new MessagesAdapter(
                mContext,
                mPresenter.getMessagesCached(),
                mChatActivity.getSupportFragmentManager()
        );

        mMessagesRV.setLayoutManager(mLinearLayoutManager);
        mMessagesRV.setAdapter(mMessagesAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and pairs with unsubscribe in onPause. The title shown is the
        // argument value, which setChattingUsers may replace.
        mPresenter.subscribe();
        mPresenter.getChattingUsers();
        mChatActivity.setParentAppearance(new HomeToolbar(new HomeToolbar.ToolbarBuilder(
                false, false)
                .title(mConversationName)));
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setAlreadyExit(boolean alreadyExit) {

    }

    @Override
    public void setProgressBarVisibility(boolean isActive) {
        try {
            mChatActivity.setProgressbarVisibility(isActive);
        } catch (Exception e) {
        }
    }

    @Override
    public void setChattingUsers(List<ProfileUser> chattingUsers) {
        mMessagesAdapter.setChattingUsers(chattingUsers);

        StringBuilder stringBuilder = new StringBuilder();

        // Builds the names separated by spaces; two users give both full names, each followed by
        // one space, so the result ends with a trailing space. A user whose name lookup throws is
        // skipped.
        for (ProfileUser user : chattingUsers) {
            try {
                stringBuilder.append(user.getFullName()).append(" ");
            } catch (Exception e) {
            }
        }

        // The joined names become the title only when the argument name was empty; a non-empty
        // name is kept. This requires the bundle_user_id argument to be non-null.
        if (mConversationName.equals("")) {
            try {
                mConversationName = stringBuilder.toString();
                mChatActivity.setParentAppearance(new HomeToolbar(new HomeToolbar.ToolbarBuilder(
                        false, false)
                        .title(mConversationName)));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void appendMessagesList(SortedSet<Message> messagesList) {
        // Only the first batch moves the view. If the adapter was empty before appending, the list
        // jumps to position 0; later, older pages load without moving the user.
        boolean isFirstMessage = true;

        if (mMessagesAdapter.getItemCount() != 0) {
            isFirstMessage = false;
        }

        mMessagesAdapter.appendMessagesList(messagesList);
        // Clearing the flag re-arms the pagination listener, and the progress bar follows the same
        // flag.
        isLoading = false;
        setProgressBarVisibility(isLoading);

        if (isFirstMessage) {
            mMessagesRV.scrollToPosition(0);
        }
    }

    @Override
    public void addNewMessage(Message message) {
        mMessagesAdapter.addNewSingleMessage(message);
        mMessagesRV.smoothScrollToPosition(0);
    }

    @Override
    public void initPaginationListener() {
        mMessagesRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // Requests the next page when the last visible position is within four of the item
                // count. With 16 items, position 12 gives 16 <= 16 and triggers a request, but
                // position 11 does not. isLoading then blocks repeats.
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
            // textChanges emits the current text on subscription, so the button starts hidden when
            // the box is empty.
            RxTextView.textChanges(mMessageET).subscribe(text -> {
                if (text != null && text.length() > 0) {
                    mSendMessageTV.setVisibility(View.VISIBLE);
                } else {
                    mSendMessageTV.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            // Only an OK result with request code 234 is handled here. If the picker yields no
            // bitmap, the dialog's current media file is decoded instead and passed to
            // getResizedBitmap with 600.
            if (resultCode == Activity.RESULT_OK && requestCode == 234) {
                //Get the bitmap
                Bitmap bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);
                if (bitmap == null) {
                    bitmap = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(mChatActivity, Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
                }
                if (bitmap != null) {
                    mPresenter.sendPhotoMessage(bitmap);
                } else {
                    // An unreadable image shows a snackbar and skips the super call. Any exception
                    // thrown in this method is also shown as a snackbar rather than propagated.
                    showSnackbarMessage(new RuntimeException("Cannot read image").toString());
                    return;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            showSnackbarMessage(e.toString());
        }
    }


    @Override
    public void showSnackbarMessage(String message) {
        try {
            // Anchored to the message list; exceptions from showing it are ignored.
            Snackbar.make(mMessagesRV, message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void clearMessage() {
        mMessageET.setText("");
    }

    @Override
    public void restoreMessage(String message) {
        mMessageET.setText(message);
    }

    @Override
    public void setPresenter(MessagesContract.Presenter presenter) {
        // A null presenter is ignored, so any earlier one is kept.
        if (presenter != null) {
            try {
                mPresenter = presenter;
            } catch (Exception e) {
            }
        }
    }
}
