/*
 * Composes a post: a text field whose @-mentions are coloured green, one optional photo or video,
 * and a send icon placed in the host activity's toolbar. Each text change is debounced for 500 ms,
 * then the presenter is asked for user hints for the word at the cursor. Choosing a hint, or a
 * user from TagHintListFragment through setPlayer, adds that user to mMentionedUsersSet and
 * recolours the text with refreshPostTags. Picked or captured media comes back through
 * onActivityResult, often after a crop step, and is handed to mPresenter. mHomePostPresenter,
 * built in onCreateView, carries the flags that make sendPost choose between updating an existing
 * post and sending a new one.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.mixpanel.android.util.ViewUtils;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Mentioned;
import com.pelvovik.golfHubber.data.remote.Post;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.StoreProductDetailActivity;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.listener.OnListitemClick;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageCompression;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.MyMovementMethod;
import com.pelvovik.golfHubber.utils.PathUtils;
import com.pelvovik.golfHubber.utils.VideoUtils;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also serves as the click listener of the bottom gallery adapter (onItemClick) and as the
 * callback of TagHintListFragment (setPlayer).
 */
public class HomePostFragment extends Fragment implements HomePostContract.View, OnListitemClick,OnAddTagCallback {

    public static final String TAG = HomePostFragment.class.getSimpleName();
    @BindView(R.id.et_home_post)
    EditText mHomePostET;
    @BindView(R.id.iv_home_post_photo)
    ImageView mMediaPostIV;
    @BindView(R.id.iv_home_post_camera)
    ImageView mCameraIV;
    @BindView(R.id.tv_add_photo)
    TextView mAddPhotoTV;
    @BindView(R.id.iv_home_post_video_play)
    ImageView MVideoPostPlayIV;
    /**
     * Static, so every instance shares it. It is reset in onCreateView, after a successful send
     * and on back, and onStart overwrites it with the field's current text before reading it.
     */
    static String sMsg = "";
    /**
     * Request code that onActivityResult compares to recognise the crop result.
     */
    final int PIC_CROP = 203;
    @BindView(R.id.bottomGalleryList)
    RecyclerView bottomGalleryList;
    /**
     * Holds two marker strings with device image paths inserted between them, so position 0 opens
     * the camera and the last position opens the gallery. onItemClick compares entries against
     * these exact strings.
     */
    ArrayList<String> galleryList;
    HomePostGalleryAdapter adapterBottomGallery;
    /**
     * File of the image picked from the bottom gallery, or the target file of a video capture.
     */
    File mCurrentMediaFile;
    private BottomMediaDialog bottomMediaDialog;
    private int mLastVisibleItem;

    @BindView(R.id.fl_post_photo)
    FrameLayout fl_post_photo;

    String postText;
    int editCursorPosition;
    private boolean isLoading ;
    @BindView(R.id.iv_home_post_media_cancel)
    TextView mMediaPostCancelIV;
    @BindView(R.id.scroll_view_home_post_photo)
    FrameLayout mScrollViewHomePostPhoto;
    private HomePostContract.Presenter mPresenter;
    private ProgressDialog mProgressDialog;
    /**
     * Arms clearPost: the first empty-text event after it goes false only sets it back to true.
     * After that, each empty-text event resets the mentions. playVideo and onAddClicked set it to
     * false so opening media doesn't wipe the mentions.
     */
    private static boolean sClear = false;
    private BaseActivity mBaseActivity;
    private Context mContext;
    private Bitmap mBitmap;
    private UserHintsAdapter mUserHintsAdapter;
    private List<ProfileUser> mProfileUserHintsList;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.lv_hints_users)
    RecyclerView mUserHintsRV;
    private String mUserName;
    HomePostPresenter mHomePostPresenter;

    private String mEditedWord = "";

    /**
     * Timer of the latest debounced edit. Each new edit cancels it, so only the last edit in a 500
     * ms burst reaches the presenter.
     */
    private Timer mTextTimer;

    /**
     * Records which capture asked for permission, so onRequestPermissionsResult can resume the
     * photo dialog or the video capture.
     */
    private boolean mVideoCaptureRequested = false;


    /**
     * Request code shared by the permission requests of both photo and video capture.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 111;

    private Set<ProfileUser> mMentionedUsersSet = new ArraySet<>();
    private SpannableString mPostTextSpannable;
    /**
     * Cached by getInstanceNew and cleared in onDestroyView, so a new instance is made once the
     * view is gone.
     */
    private static HomePostFragment sInstance;


    /**
     * Returns a new fragment on every call, unlike getInstanceNew.
     */
    public static HomePostFragment getInstance() {
        return new HomePostFragment();
    }

    /**
     * Clears the photo and the video in the presenter, along with both server flags, so the next
     * sendPost takes the plain send branch. It also hides the camera and add-photo views, not only
     * the preview.
     */
    @OnClick(R.id.iv_home_post_media_cancel)
    public void onClickRemoveMedia() {
        mPresenter.setPhoto(null, false);
        mPresenter.cancelVideoToSend();
        mMediaPostIV.setVisibility(View.GONE);
        mMediaPostCancelIV.setVisibility(View.GONE);
        fl_post_photo.setVisibility(View.GONE);
        mScrollViewHomePostPhoto.setVisibility(View.GONE);
        MVideoPostPlayIV.setVisibility(View.GONE);
        mCameraIV.setVisibility(View.GONE);
        mAddPhotoTV.setVisibility(View.GONE);
        mHomePostPresenter.setVideoFromServer(false);
        mHomePostPresenter.setPhotoFromServer(false);
    }

    /**
     * In edit mode with a server video this plays that URL. Otherwise it passes null and leaves
     * the source to the presenter.
     */
    @OnClick(R.id.iv_home_post_video_play)
    public void playVideo() {
        sClear = false;
        if (mPost != null && mPost.getVideo() != null) {
            mPresenter.playVideo(mPost.getVideo().getUrl());
        } else {
            mPresenter.playVideo(null);
        }
    }

    @OnClick({R.id.iv_home_post_camera, R.id.tv_add_photo})
    public void onAddClicked() {
        bottomMediaDialog = BottomMediaDialog.newInstent(false);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
        sClear = false;
    }

    /**
     * Lazily creates one instance and returns it until onDestroyView clears sInstance.
     */
    public static HomePostFragment getInstanceNew() {
        if (sInstance == null) {
            sInstance = new HomePostFragment();
        }
        return sInstance;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved text goes back out under "key". onActivityCreated only shows it in a toast and
        // doesn't write it into the field.
        outState.putString("key",mHomePostET.getText().toString());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
           String data=savedInstanceState.getString("key");
            Toast.makeText(getContext(),data,Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_post, container, false);
        ButterKnife.bind(this, v);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mContext = getActivity();
        // The cast requires the host to extend BaseActivity. mBaseActivity is later matched
        // against specific host classes to drive their toolbars.
        mBaseActivity = (BaseActivity) getActivity();

        Bundle bundle = getArguments();
        sMsg = "";
        mProfileUserHintsList = new ArrayList<>();

        mHomePostET.setLinksClickable(true);

        // Linkify marks web URLs, and the custom movement method lets those spans be clicked
        // inside an editable field.
        mHomePostET.setAutoLinkMask(Linkify.WEB_URLS); //to open links
        mHomePostET.setMovementMethod(MyMovementMethod.getInstance()); // without LinkMovementMethod, link can not click
        Linkify.addLinks(mHomePostET, Linkify.WEB_URLS);

        // Three argument cases. "bundle_user_post_id" carries the Post being edited: its text
        // fills the field, its id goes to the presenter, a video takes precedence over a photo,
        // and update mode is switched on. "home_fragment" or no marker starts a new post with no
        // id.
        if (bundle != null) {
            if (bundle.containsKey("bundle_user_post_id")) {
                isHomeFragment = false;
                mPost = bundle.getParcelable("bundle_user_post_id");
                String postId = mPost.getId();
                mHomePostET.setText(mPost.getText());
                mHomePostPresenter = new HomePostPresenter(mContext, this, postId);
                if (mPost.getVideo() != null) {
                    showEarlyPostedVideo();
                    mHomePostPresenter.setVideoFromServer(true);
                } else if (mPost.getPhoto() != null) {
                    showEarlyImage();
                    mHomePostPresenter.setPhotoFromServer(true);
                }
                mHomePostPresenter.setUpdateabaleMode(true);
            } else if (bundle.containsKey("home_fragment")) {
                mPost = null;
                isHomeFragment = bundle.getBoolean("home_fragment");
                mHomePostPresenter = new HomePostPresenter(mContext, this, null);
            } else {
                mHomePostPresenter = new HomePostPresenter(mContext, this, null);
            }
        } else {
            mHomePostPresenter = new HomePostPresenter(mContext, this, null);
        }
        // Second pass over the arguments: the user name used in the hint text, plus any media
        // handed over by the caller. The scorecard photo is passed on only if mPresenter has
        // already been set.
        if (bundle != null) {


            mUserName = bundle.getString("bundle_user_name", "");
            Uri uri = bundle.getParcelable("bundlePickedVideo");
            if (uri != null) {
                handlePickVideo(uri);
            }
            Bitmap photo = bundle.getParcelable("bundlePickedPhoto");
            if (photo != null) {
                handlePickCameraPhoto(photo);
            }

            Bitmap photoScorecard = bundle.getParcelable("bundle_scorecard_photo");
            if (photoScorecard != null) {
                if (mPresenter != null) {
                    mPresenter.setPhoto(photoScorecard,false);
                }
            }


        }
        // In edit mode the post text is copied into sMsg only when it is non-empty.
        if (mPost != null) {
            if (mPost.getText() != null && !mPost.getText().equalsIgnoreCase("")) {
                sMsg = mPost.getText();
            }
        }
        initBottomGalleryM();
        initPaginationListener();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Treats the layout as shrunk by the soft keyboard when the root view is more than 200 dp
        // taller than this fragment's view, and hides the photo frame then. For example, with a
        // root of 2000 px and a view of 1200 px, the 800 px gap exceeds 525 px (200 dp at density
        // 2.625), so the frame is hidden.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getView() != null) {
                    int heightDiff = getView().getRootView().getHeight() - getView().getHeight();
                    if (heightDiff > ViewUtils.dpToPx(200, getActivity())) { // if more than 200 dp, its probably a keyboard...
                        fl_post_photo.setVisibility(View.GONE);
                    } else {
                        fl_post_photo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Builds the horizontal picker list. With image paths [a, b] the list becomes [camera marker,
     * a, b, gallery marker], and the adapter separately receives the paths alone.
     * getAllGalleryImagesPath is queried once for each use. The list starts hidden.
     */
    private void initBottomGalleryM() {
        RecyclerView.LayoutManager layoutManagerGallery = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        bottomGalleryList.setLayoutManager(layoutManagerGallery);

        galleryList = new ArrayList<>();
        galleryList.add("camera icon for send new post flag");
        galleryList.add("gallery icon for send new post flag");
        adapterBottomGallery = new HomePostGalleryAdapter(galleryList, this);
        bottomGalleryList.setAdapter(adapterBottomGallery);

        if (AppUtils.getAllGalleryImagesPath(mContext).size() > 0) {
            galleryList.addAll(1, AppUtils.getAllGalleryImagesPath(mContext));
            adapterBottomGallery.setGalleryImage(AppUtils.getAllGalleryImagesPath(mContext));

        }
        bottomGalleryList.setVisibility(View.GONE);
    }

    /**
     * Subscribes the presenter, then either shows the hint text built from mUserName when the
     * field is empty, or re-sets the text and recolours mentions. In edit mode the post's mention
     * map, keyed by user id, is turned into ProfileUser entries first. This runs on every start,
     * so entries are added to the set again each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }

        sMsg = mHomePostET.getText().toString();
        if (sMsg.equals("")) {
            mHomePostET.setText("");
            mHomePostET.setHint(String.format(getString(R.string.common_news_et_hint), mUserName));
        } else {

            mHomePostET.setText(sMsg);

            if (mPost != null) {
                if (mPost.getMentioned() != null && mPost.getMentioned().size() > 0) {
                    Set<String> keys = mPost.getMentioned().keySet();
                    for (String key : keys) {
                        Mentioned mentioned = mPost.getMentioned().get(key);
                        ProfileUser profileUser = new ProfileUser();
                        profileUser.setId(key);
                        profileUser.setUsername(mentioned.getUsername());
                        profileUser.setType(mentioned.getType());
                        mMentionedUsersSet.add(profileUser);
                    }
                    refreshPostTags();
                }
            } else if (mMentionedUsersSet.size() > 0) {
                refreshPostTags();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the cached instance so getInstanceNew builds a new fragment next time. The presenter
     * is unsubscribed here and again in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sInstance = null;
        mPresenter.unsubscribe();

    }

    @Override
    public void onResume() {
        super.onResume();
        setToolBar();
    }

    /**
     * Runs whenever the fragment becomes menu-visible, so the send icon is restored after another
     * screen changed the toolbar.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            setToolBar();
        }

    }

    /**
     * Installs the send icon, bound to sendPost, in the toolbar of whichever known host is
     * attached. Any other host gets no send icon from here.
     */
    public void setToolBar() {
        if (mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                    .iconRightEdge(R.drawable.ic_send, v -> sendPost(), false)
                    .build());
        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).setToolbarWithLogo(R.drawable.ic_send, v -> sendPost(), getString(R.string.createPostS));
        } else if (mBaseActivity instanceof OfferDetailsActivity) {
            ((OfferDetailsActivity) mBaseActivity).setToolbarWithLogo(R.drawable.ic_send, v -> sendPost());
        } else if (mBaseActivity instanceof StoreProductDetailActivity) {
            ((StoreProductDetailActivity) mBaseActivity).setToolbarWithLogo(R.drawable.ic_send, v -> sendPost());
        }
        else if (mBaseActivity instanceof RoundSummaryActivity) {
            ((RoundSummaryActivity) mBaseActivity).setToolbarWithLogo(R.drawable.ic_send, v -> sendPost());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setPresenter(HomePostContract.Presenter presenter) {
        Log.w("Registered Event","Yes");
        mPresenter = presenter;
    }

    @Override
    public void deletePost(String postId) {

    }

    /**
     * Routes by where the attached media came from. A server video goes to updateVideo, a server
     * photo to updateImage, and anything else to sendPost. The server flags are cleared whenever
     * new media arrives or media is removed. A failure of the update calls shows a toast.
     */
    @Override
    public void sendPost() {
        if (mHomePostPresenter != null) {
            if (mHomePostPresenter.isVideoFromServer()) {
                try {
                    mPresenter.updateVideo(mHomePostET.getText().toString(), mPost, mMentionedUsersSet);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.home_post_error_sending_post, Toast.LENGTH_SHORT).show();
                }
            } else if (mHomePostPresenter.isPhotoFromServer()) {
                try {
                    mPresenter.updateImage(mHomePostET.getText().toString(), mPost, mMentionedUsersSet);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.home_post_error_sending_post, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Used for new posts, and for edits whose server media was removed or replaced.
                // mPost is still passed, so in edit mode this branch receives the edited post.
                mPresenter.sendPost(mHomePostET.getText().toString(), mMentionedUsersSet, mPost);
            }


        }

    }

    /**
     * Requires an earlier setSendingProgressVisibility(true), because it dismisses mProgressDialog
     * directly. It restores the host's default toolbar and pops the back stack to close the
     * composer.
     */
    @Override
    public void onSendingPostSuccess() {
        sMsg = "";
        mProgressDialog.dismiss();
        if (mBaseActivity instanceof ScorecardActivity) {
            ScorecardFragment.getsInstance().setToolBar();
        } else if (mBaseActivity instanceof OfferDetailsActivity) {
            ((OfferDetailsActivity) mBaseActivity).setDefult();
        } else if (mBaseActivity instanceof StoreProductDetailActivity) {
            ((StoreProductDetailActivity) mBaseActivity).setDefult();
        }
        else if (mBaseActivity instanceof RoundSummaryActivity) {
            ((RoundSummaryActivity) mBaseActivity).setDefult();
        }
        mBaseActivity.getSupportFragmentManager().popBackStack();

    }

    /**
     * Dismisses the progress dialog. An error message appears only for the HomeActivity and
     * ScorecardActivity hosts.
     */
    @Override
    public void onSendingPostError() {
        mProgressDialog.dismiss();
        if (mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).showMessage(getString(R.string.home_post_error_sending_post));
        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).showMessage(getString(R.string.home_post_error_sending_post));
        }
    }

    /**
     * Each true call creates a new dialog and overwrites the field, so true and false calls must
     * alternate. A false call before any true call finds the field null.
     */
    @Override
    public void setSendingProgressVisibility(boolean visible) {
        if (visible) {
            mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.sendingPostDialogInfo), true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The same bitmap fills the preview for both photo and video. The play overlay is only turned
     * on here, and onClickRemoveMedia is what hides it.
     */
    @Override
    public void showMediaPhoto(Bitmap bmp, boolean isVideo) {

        if (isVideo) {
            mMediaPostIV.setImageBitmap(bmp);
        } else {
            mMediaPostIV.setImageBitmap(bmp);
        }

        mCameraIV.setVisibility(View.GONE);
        mAddPhotoTV.setVisibility(View.GONE);
        mMediaPostIV.setVisibility(View.VISIBLE);
        mMediaPostCancelIV.setVisibility(View.VISIBLE);
        fl_post_photo.setVisibility(View.VISIBLE);
        mScrollViewHomePostPhoto.setVisibility(View.VISIBLE);
        if (isVideo) {
            MVideoPostPlayIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only HomeActivity and ScorecardActivity hosts have their send icon enabled or disabled.
     */
    @Override
    public void setSendButtonEnabled(boolean enabled) {
        if (mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).setIconRightEdgeEnabled(enabled);
        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).setIconRightEnabled(enabled);
        }

    }

    /**
     * Re-enables the host's send icon so the toolbar isn't left disabled after the composer
     * closes.
     */
    @Override
    public void onDestroy() {
        setSendButtonEnabled(true);
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Typing "@" just before the cursor removes that character and opens TagHintListFragment in
     * place of hints. Every other change, including clearing the field, goes to the debounce in
     * ontextChange.
     */
    @Override
    public void initPostTextWatcher() {
        mHomePostET.addTextChangedListener(new TextWatcher() {

            private int position;
            private int before;
            private CharSequence s;
            boolean isTyping = false;
            private Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                position = count;
                this.before = before;
                this.s = s;

                if (s.length() > 0) {
                    if (mHomePostET.getSelectionStart() > 0 && String.valueOf(mHomePostET.getText().toString().charAt(mHomePostET.getSelectionStart() - 1)).equalsIgnoreCase("@")) {
                        mHomePostET.getText().replace(mHomePostET.getSelectionStart() - 1,
                                mHomePostET.getSelectionStart(), "");
                        addTagFragmentM();

                    } else {
                        ontextChange(s, isTyping, before, count, timer);

                    }
                } else {
                    ontextChange(s, isTyping, before, count, timer);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Links are re-detected after every change because editing can split or join URLs.
                Linkify.addLinks(s, Linkify.WEB_URLS);
            }
        });
    }

    /**
     * Debounces edits by 500 ms. Both the stored mTextTimer and the passed timer are cancelled,
     * and a new Timer becomes mTextTimer. Typing "h" then "i" within 500 ms cancels the first
     * task, so one task runs 500 ms after the "i". TimerTask runs on a background thread, which is
     * why the work is posted with runOnUiThread.
     */
    private void ontextChange(CharSequence s, boolean isTyping, int before, int count, Timer timer) {
        if (before <= count) {
            isTyping = s.length() == 0;
        }

        if (mTextTimer != null) {
            mTextTimer.cancel();
        }
        timer.cancel();
        timer = new Timer();
        mTextTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // isAdded guards clearPost, because the task can fire after the fragment
                        // has been detached, and clearPost needs its resources.
                        if (s.length() == 0) {
                            if (isAdded()) {
                                clearPost();
                            }
                        } else {

                            // The "@" check is repeated because the text may have changed during
                            // the 500 ms wait.
                            if (mHomePostET.getSelectionStart() > 0 && String.valueOf(mHomePostET.getText().toString().charAt(mHomePostET.getSelectionStart() - 1)).equalsIgnoreCase("@")) {
                                mHomePostET.getText().replace(mHomePostET.getSelectionStart() - 1,
                                        mHomePostET.getSelectionStart(), "");
                                addTagFragmentM();

                            } else {
                                // Records the word at the cursor and empties the hint list before
                                // asking the presenter. Results come back through updateHintsList,
                                // which appends, so the clearing keeps old hints from mixing in.
                                // count is the number of characters inserted by the last change.
                                mEditedWord = getCurrentWord(mHomePostET);
                                postText = s.toString().toLowerCase();
                                editCursorPosition = count;

                                mProfileUserHintsList.clear();
                                mUserHintsAdapter.clearAdapter();

                                mPresenter.onPostTextChanged(s.toString().toLowerCase(), count, mEditedWord.toLowerCase(), true);
                            }


                        }

                    }
                });


            }
        }, 500);
    }



    /**
     * Returns the first regex match whose range includes the cursor, or "" if none does. The
     * pattern needs a non-space character followed by one or more word characters, so
     * single-character words never match, and a leading "@" is part of the match. For "hi jo" with
     * the cursor at 5, "hi" (0–2) is skipped and "jo" (3–5) is returned, since both ends count.
     */
    public String getCurrentWord(EditText editText){
        String word = "";
        Spannable spannable = editText.getText();
        int cursorPosition = editText.getSelectionStart();

        Pattern p = Pattern.compile("[\\S]\\w+");
        Matcher m = p.matcher(spannable);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (start <= cursorPosition && cursorPosition <= end) {
                word = spannable.subSequence(start, end).toString();
                break;
            }
        }


        return word;
    }

    /**
     * Handle pic returned from camera
     */
    @Override
    public void handlePickCameraPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            mPresenter.setPhoto(bitmap, true);
        }
    }

    @Override
    public void handlePickVideo(Uri uri) {
        if (uri != null) {
            mPresenter.setVideoUri(uri);
        }
    }

    /**
     * Sets up the vertical hint list, handing the adapter the same mProfileUserHintsList that
     * updateHintsList appends to.
     */
    @Override
    public void initHintsList() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserHintsRV.setLayoutManager(mLinearLayoutManager);
        mUserHintsAdapter = new UserHintsAdapter(mContext, mProfileUserHintsList, getFragmentManager(), new UserHintsAdapter.Callback() {
            @Override
            public void onUserSelected(ProfileUser profileUser) {
                mMentionedUsersSet.add(profileUser);
                // Every whole word mEditedWord (at the start or after a space) is replaced, not
                // only the one at the cursor. Pattern.quote makes the word match literally. With
                // mEditedWord "jo" and username "joe", "hi jo" becomes "hi @joe ". setText drops
                // the colour spans, so refreshPostTags applies them again.
                mHomePostET.setText(mHomePostET.getText().toString().replaceAll("(?<!\\S)" + Pattern.quote(mEditedWord) + "\\b", "@" + profileUser.getUsername() + " "));
                // A null argument hides the hint list.
                updateHintsList(null);
                mEditedWord = "";
                refreshPostTags();
            }
        });
        mUserHintsRV.setAdapter(mUserHintsAdapter);
    }

    /**
     * Null hides the list. An empty list changes nothing, so old hints and the current visibility
     * stay. A non-empty list is appended to mProfileUserHintsList, shown, passed to the adapter,
     * and clears isLoading.
     */
    @Override
    public void updateHintsList(List<ProfileUser> hints) {

        if (hints == null) {
            setHintsVisibility(false);
        } else {
            if (hints.size() > 0) {
                mProfileUserHintsList.addAll(hints);
                if (mProfileUserHintsList.isEmpty()) {
                    setHintsVisibility(false);
                } else {
                    setHintsVisibility(true);
                }
                mUserHintsAdapter.updateHintsList(hints);
                isLoading = false;
            }
        }


    }

    @Override
    public void setHintsVisibility(boolean visible) {
        if (visible) {
            mUserHintsRV.setVisibility(View.VISIBLE);
        } else {
            mUserHintsRV.setVisibility(View.GONE);
        }
    }

    /**
     * When armed, resets the text colour, the mentions, the edited word and the hint. In every
     * case it arms the next call and leaves the send icon enabled only if media is selected, so an
     * empty post with no media can't be sent.
     */
    @Override
    public void clearPost() {

        if (sClear) {
            mHomePostET.setTextColor(getResources().getColor(R.color.white));
            mMentionedUsersSet.clear();
            mEditedWord = "";
            mHomePostET.setHint(String.format(getString(R.string.common_news_et_hint), mUserName));
        }
        sClear = true;
        setSendButtonEnabled(mPresenter.isMediaSelected());
    }

    /**
     * Strips colour spans from the fresh copy so every mention is coloured again from scratch. The
     * copy has the same length as the field's text.
     */
    private void removePostSpans() {
        ForegroundColorSpan spans[] = mPostTextSpannable.getSpans(0, mHomePostET.getText().length(), ForegroundColorSpan.class);
        for (int i = 0; i < spans.length; i++) {
            mPostTextSpannable.removeSpan(spans[i]);
        }
    }

    @Override
    public void refreshPostTags() {
        int selectionEnd = mHomePostET.getSelectionEnd();
        mPostTextSpannable = new SpannableString(mHomePostET.getText());

        removePostSpans();

        for (ProfileUser profileUser : mMentionedUsersSet) {
            ArrayList<Integer> startingPositionsOfMentionedUsers = new ArrayList<>();
            Pattern pattern = Pattern.compile(Pattern.quote("@" + profileUser.getUsername()));
            Matcher matcher = pattern.matcher(mHomePostET.getText());

            while (matcher.find()) {
                startingPositionsOfMentionedUsers.add(matcher.start());
            }

            for (int startPosition : startingPositionsOfMentionedUsers) {
                int endPosition = startPosition + profileUser.getUsername().length() + 1;
                mPostTextSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), startPosition, endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        mHomePostET.setText(mPostTextSpannable);
        if (selectionEnd == 0) {
            mHomePostET.setSelection(mHomePostET.length());
        } else {
            mHomePostET.setSelection(selectionEnd);
        }
    }

    //for convert bitmap to correct orientation
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage)
            throws IOException {
        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Calculate inSampleSize
        options.inSampleSize = ImageCompression.calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }

    //rotate the bitmap by changing the orientation
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        ExifInterface ei;
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ei = new ExifInterface(input);
        } else {
            ei = new ExifInterface(selectedImage.getPath());
        }
        input.close();

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return TransformationUtils.rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return TransformationUtils.rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return TransformationUtils.rotateImage(img, 270);
            default:
                return img;
        }
    }


    /**
     * Any successful result clears both server-media flags, so sendPost then sends the new media
     * as a new post. Request code 1234 is video capture, 234 is the image picker, and PIC_CROP is
     * the crop result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bitmap bitmap = null;
        sMsg = mHomePostET.getText().toString();
        if (resultCode == Activity.RESULT_OK) {

            mHomePostPresenter.setVideoFromServer(false);
            mHomePostPresenter.setPhotoFromServer(false);

            if (requestCode == 1234) {
                // Uses the returned URI, or falls back to the dialog's media file when there is
                // none. Below API 24 the video is compressed first and delivered from the temp
                // video path. A compression failure shows a message only for HomeActivity and
                // ScorecardActivity hosts.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        uri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());
                    }

                    if (Build.VERSION.SDK_INT < 24) {
                        VideoUtils.convertVideo(mContext, PathUtils.getPath(mContext, uri), new VideoUtils.ConvertingCallback() {
                            @Override
                            public void onCompressionSuccess() {
                                Uri uri = Uri.parse("file://" + VideoUtils.getTempVideoPath());
                                HomePostFragment.this.handlePickVideo(uri);
                            }

                            @Override
                            public void onCompressionFailure() {
                                if (mBaseActivity instanceof HomeActivity) {
                                    ((HomeActivity) mBaseActivity).showMessage(getString(R.string.video_error_compressing));
                                } else if (mBaseActivity instanceof ScorecardActivity) {
                                    ((ScorecardActivity) mBaseActivity).showMessage(getString(R.string.video_error_compressing));
                                }
                            }
                        });
                    } else {
                        handlePickVideo(uri);
                    }
                } else {
                    Uri uri = Uri.fromFile(bottomMediaDialog.getCurrentMediaFile());

                    if (Build.VERSION.SDK_INT < 24) {
                        VideoUtils.convertVideo(mContext, PathUtils.getPath(mContext, uri), new VideoUtils.ConvertingCallback() {
                            @Override
                            public void onCompressionSuccess() {
                                Uri uri = Uri.parse("file://" + VideoUtils.getTempVideoPath());
                                HomePostFragment.this.handlePickVideo(uri);
                            }

                            @Override
                            public void onCompressionFailure() {
                                if (mBaseActivity instanceof HomeActivity) {
                                    ((HomeActivity) mBaseActivity).showMessage(getString(R.string.video_error_compressing));
                                } else if (mBaseActivity instanceof ScorecardActivity) {
                                    ((ScorecardActivity) mBaseActivity).showMessage(getString(R.string.video_error_compressing));
                                }
                            }

                        });
                    } else {
                        handlePickVideo(uri);
                    }
                }


            } else if (requestCode == 234) {
                // If the picker returns no bitmap, the dialog's media file is decoded and resized
                // to 600. When both fail, the method returns early and skips
                // super.onActivityResult.
                bitmap = ImagePicker.getImageFromResult(mContext, requestCode, resultCode, data);

                if (bitmap == null) {
                    try {
                        bitmap = ImageUtils.getResizedBitmap(handleSamplingAndRotationBitmap(mContext, Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap == null) {
                    return;
                }
                ImageUtils.writeTempBitmap(bitmap);



                // Crops to an 18:10 ratio, starting from the result URI or else the dialog's file.
                // The crop is started from the host activity, so its result reaches that activity
                // first.
                CropImage.activity(data != null && data.getData() != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()))
                        .setAspectRatio(18, 10)
                        .start(mBaseActivity);

            } else if (requestCode == PIC_CROP) {
                // Loads the cropped image, resizes it to 600 and passes it to the presenter as a
                // camera photo.
                if (data != null) {

                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Bitmap bitmap2 = ImageUtils.getBitmapFromUri(getActivity(), result.getUri());
                    mBitmap = ImageUtils.getResizedBitmap(bitmap2, 600);
                    handlePickCameraPhoto(mBitmap);

                }

            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a post's existing server photo in the preview and hides the add-photo controls.
     */
    private void showEarlyImage() {

        loadImage(mPost.getPhoto().getWidth(), mPost.getPhoto().getHeight(), mPost.getPhoto().getUrl(), mMediaPostIV);
        AppUtils.goneView(mCameraIV);
        AppUtils.goneView(mAddPhotoTV);
        AppUtils.showView(mMediaPostIV);
        AppUtils.showView(mMediaPostCancelIV);
        AppUtils.showView(fl_post_photo);


    }

    /**
     * For an existing video the preview shows the server thumbnail and the play overlay.
     */
    private void showEarlyPostedVideo() {
        loadImage(mPost.getVideo().getWidth(), mPost.getVideo().getHeight(), mPost.getVideo().getThumbnailUrl(), mMediaPostIV);
        AppUtils.showView(mMediaPostIV);
        AppUtils.showView(mMediaPostCancelIV);
        AppUtils.showView(fl_post_photo);
        AppUtils.showView(MVideoPostPlayIV);
        AppUtils.goneView(mCameraIV);
        AppUtils.goneView(mAddPhotoTV);


    }

    /**
     * A null URL shows the placeholder avatar. Any exception from loading is ignored.
     */
    protected void loadImage(int width, int height, String url, ImageView view) {
        try {
            if (url != null) {
                Picasso.with(mContext).load(url).fit().into(view);
                Glide.with(mContext).load(url).into(view);
            } else {
                Picasso.with(mContext).load(R.drawable.placeholder_profile_avatar).into(view);

            }

        } catch (Exception e) {

        }


    }

    /**
     * Clears sMsg and removes the given fragment through FragmentFlowUtils. Exceptions are
     * ignored.
     */
    public void onBackPressed(Fragment fragment) {
        if (fragment != null) {
            try {
                sMsg = "";
                FragmentFlowUtils.removeFirstFragment(mBaseActivity.getSupportFragmentManager(), fragment);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The two marker entries open the gallery or the camera. Any other entry is an image path,
     * which is cropped to 18:10, and if reading the file throws IOException the crop is never
     * started.
     */
    @Override
    public void onItemClick(int position) {

        if (galleryList.get(position).equalsIgnoreCase("gallery icon for send new post flag")) {
            pickgalleryPhotoIntent();

        } else if (galleryList.get(position).equalsIgnoreCase("camera icon for send new post flag")) {
            pickCameraPhotoIntent();

        } else {

            try {
                mCurrentMediaFile = new File(galleryList.get(position));
                ImageUtils.getResizedBitmap(handleSamplingAndRotationBitmap(mContext,
                        Uri.fromFile(mCurrentMediaFile)), 600);
                CropImage.activity(Uri.fromFile(mCurrentMediaFile))
                        .setAspectRatio(18, 10)
                        .start(mBaseActivity);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    @OnClick({R.id.tagBtn, R.id.galleryBtn,
            R.id.cameraBtn})
    public void onTabClick(View view) {

        switch (view.getId()) {
            case R.id.galleryBtn:
                pickgalleryPhotoIntent();
                break;
            case R.id.cameraBtn:
                pickCameraPhotoIntent();
                break;
            case R.id.tagBtn:
                addTagM();
                break;
        }
    }

    /**
     * Focuses the text field first, so setPlayer inserts the mention at a cursor inside it.
     */
    private void addTagM() {
        mHomePostET.requestFocus();
        addTagFragmentM();
    }

    /**
     * Registers this fragment as the callback, so a chosen user comes back through setPlayer.
     */
    private void addTagFragmentM() {
        TagHintListFragment fragment = new TagHintListFragment();
        fragment.setmCallback(this);
        FragmentFlowUtils.addFragmentNull(getFragmentManager(), fragment, TagHintListFragment.TAG);
    }


    /**
     * Of the three requested permissions, only the result at index 1 is checked. When it is
     * granted, a photo request reopens the capture dialog, and a video request starts capture only
     * if the camera is also granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_LOCATION:
                if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (!mVideoCaptureRequested) {
                        captureFromCam();
                    } else if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA")
                            == PackageManager.PERMISSION_GRANTED) {
                        pickCameraVideoIntent();
                    }
                }
                break;
        }

    }

    /**
     * Asks for camera and storage permissions when the camera isn't granted yet. Otherwise it
     * opens the capture dialog directly.
     */
    public void pickCameraPhotoIntent() {
        mVideoCaptureRequested = false;
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA")
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, PERMISSION_REQUEST_CODE_LOCATION);
        } else {
            captureFromCam();
        }
    }

    /**
     * Records video to the temp video path and returns under request code 1234. From API 24 the
     * file goes through the FileProvider, whose authority string has to match the provider
     * declared for the app. Nothing happens when no app handles video capture. After a permission
     * grant, onRequestPermissionsResult returns to this capture.
     */
    public void pickCameraVideoIntent() {
        mVideoCaptureRequested = true;
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA")
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, PERMISSION_REQUEST_CODE_LOCATION);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                mCurrentMediaFile = new File(VideoUtils.getTempVideoPath());
                // for sdk>=24 share the output file through the file provider
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        android.os.Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(mContext,
                                "com.pelvovik.golfHubber.provider", mCurrentMediaFile) : Uri.fromFile(mCurrentMediaFile));
                startActivityForResult(intent, 1234);
            }
        }
    }

    /**
     * Differs from captureFromCam only in the first argument passed to
     * BottomMediaDialog.newInstance.
     */
    public void pickgalleryPhotoIntent() {
        bottomMediaDialog = BottomMediaDialog.newInstance(false, true);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
    }

    private void captureFromCam() {
        bottomMediaDialog = BottomMediaDialog.newInstance(true, true);
        bottomMediaDialog.show(getFragmentManager(), BottomMediaDialog.TAG);
    }

    /**
     * Non-null only when a "bundle_user_post_id" argument supplied a post to edit.
     */
    Post mPost = null;

    public void initPaginationListener() {

    }
    private boolean isHomeFragment=false;

    @Override
    public void setPlayer(ProfileUser profileUser) {

        mMentionedUsersSet.add(profileUser);
        mHomePostET.getText().replace(mHomePostET.getSelectionStart(), mHomePostET.getSelectionStart(), "@" + profileUser.getUsername() + " ");
        mEditedWord = "";
        refreshPostTags();
        onResume();
    }
}
