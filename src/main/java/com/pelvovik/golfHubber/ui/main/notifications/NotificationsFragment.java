/*
 * Shows the user's notifications in a paged list, lets the user delete one by swiping and
 * confirming, and serves as the view for a presenter. onCreateView wires the list and creates the
 * presenter, which loads the first page at once. Scrolling down after a full page asks the
 * presenter for the next page, and each page arrives through showResults. The scroll listener and
 * showResults share the isLoading flag and the accumulated notification set. deleteItemPos carries
 * the swiped row from the confirm dialog to removeItem, which runs once the presenter reports the
 * deletion.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.SwipeToDeleteCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;

public class NotificationsFragment extends Fragment implements NotificationsContract.View {

    public static final String TAG = "NotificationsFragment";
    /**
     * Created on first getInstance call. Every later call returns the same fragment object until
     * that fragment is destroyed.
     */
    private static NotificationsFragment sInstance;
    /**
     * Filled by ButterKnife.bind in onCreateView; each id must exist in the inflated layout with a
     * matching view type, or binding throws.
     */
    @BindView(R.id.rv_comments)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    FrameLayout mProgressBar;
    @BindView(R.id.main_view)
    FrameLayout mMainView;
    Context context;
    private NotificationsAdapter mNotificationAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private NotificationsContract.Presenter mPresenter;
    private View view;
    /**
     * Refreshed on every onScrolled call; mTotalItemCount is the accumulated set's size, not the
     * adapter's count, so it includes items the adapter never shows.
     */
    private int mLastVisibleItem, visibleItemCount, mTotalItemCount;
    /**
     * True while a page request is outstanding or no further page is expected; onResume and
     * onScrolled set it, and only a full batch in showResults clears it.
     */
    boolean isLoading;
    /**
     * Holds every batch received for the current list. Its size is the pagination threshold in
     * onScrolled, and showResults skips the items already in it.
     */
    private SortedSet<Notification> notificationSortedSet = new TreeSet<Notification>();

    public NotificationsFragment() {

    }

    /**
     * Returns the cached fragment, creating it on first use; onDestroy clears the cache so the
     * next call builds a new one.
     */
    public static NotificationsFragment getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationsFragment();
        }
        return sInstance;
    }
    /**
     * Adapter position of the row whose deletion is in flight, or -1 when none; the confirm button
     * sets it and removeItem reads it after the presenter reports success.
     */
    int deleteItemPos=-1;
    ItemTouchHelper.SimpleCallback itemTouchHelperCallback;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Binding must come before the presenter is created below, because the presenter's
        // constructor fetches at once and calls showProgress, which uses mProgressBar.
        ButterKnife.bind(this, view);
        context = getActivity();
        // The host must be a HomeActivity; any other host fails here with a ClassCastException.
        final HomeActivity activity = (HomeActivity) getActivity();

        activity.clearNotificationCounter();
        mNotificationAdapter = new NotificationsAdapter(context, activity.getSupportFragmentManager());
        // The same fragment object can come back through getInstance, so the set from an earlier
        // view is emptied; otherwise showResults would skip every notification already seen, and
        // the new empty adapter would stay blank.
        notificationSortedSet.clear();
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mNotificationAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener reads mLinearLayoutManager, so it is added after the layout manager is
        // created.
        initPaginationM();
        activity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                .title(getString(R.string.notification_title))
                .build());
        // The presenter registers itself with this view through setPresenter
        new NotificationsPresenter(this, context);
        enableSwipeToDeleteAndUndo();
        return view;

    }

    /**
     * Installs a swipe handler built on mRecyclerView whose single underlay button opens the
     * delete confirmation for the swiped row.
     */
    private void enableSwipeToDeleteAndUndo() {
        new SwipeToDeleteCallback(context,mRecyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {

                underlayButtons.add(new SwipeToDeleteCallback.UnderlayButton(
                        "Delete",
                        0,
                        Color.parseColor("#FF3C30"),
                        new SwipeToDeleteCallback.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // pos is the adapter position of the swiped row; nothing is
                                // removed until the user confirms in the dialog.
                                deleteNotificationM(pos);
                            }
                        }
                ));
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        // Blocks scroll-triggered paging until showResults receives a full batch, so resuming
        // cannot request another page before the current one arrives.
        isLoading = true;
    }

    private void initPaginationM() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: after one full page the set holds 10 items, so a downward scroll (dy >
                // 0) requests the next page; with 9 or fewer items, or while isLoading is true,
                // nothing is fetched.
                mTotalItemCount = notificationSortedSet.size();
                visibleItemCount = mLinearLayoutManager.getChildCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && mTotalItemCount >= 10) {
                    if (dy > 0) {
                        mPresenter.fetchNotifications();
                        // Set at once so further scroll events in the same fling do not send more
                        // requests.
                        isLoading = true;
                    }
                }
            }
        });
    }




    @Override
    public void onPause() {
        // Detaches the interactor's listeners before the fragment leaves the foreground.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the cached instance clears the cache, so destroying any other NotificationsFragment
        // object leaves the cached one in place.
        if (sInstance == this) {
            sInstance = null;
        }
    }


    @Override
    public void setPresenter(NotificationsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void removeItem() {
        // Uses the position recorded when the delete was confirmed.
        mNotificationAdapter.removeItem(deleteItemPos);
    }
    @Override
    public void showError(Throwable throwable) {
        // Progress is hidden here as well as in the presenter's onError, so the order of those two
        // calls does not matter.
        hideProgress();
        Snackbar.make(mMainView, throwable.getMessage(), Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public void showResults(SortedSet<Notification> notificationSortedSet) {
        // list collects the new notifications that pass the type check; oldList is the part of
        // them that is shown, without type 17.
        List<Notification> oldList = new ArrayList<>();
        List<Notification> list = new ArrayList<>();
        for (Notification notification : notificationSortedSet) {
            // TreeSet membership follows Notification's ordering, so the repeated boundary item of
            // a later page is dropped here.
            if (this.notificationSortedSet.contains(notification)) continue;
            // Types 7 and 17 are kept only when the tournament lookup filled in a name; every
            // other type is kept as is.
            if (notification.getType() == 7 || notification.getType() == 17) {

                if (notification.getTournamentName() == null) {

                } else {
                    // The key test right after this add compares the item with itself, so each
                    // kept notification is appended once.
                    list.add(notification);
                    if (list.size() > 0) {
                        if (!Objects.equals(list.get(list.size() - 1).getNotificationKey(), notification.getNotificationKey())) {
                            list.add(notification);
                        }
                    } else {
                        list.add(notification);
                    }
                }
            } else {
                list.add(notification);
                if (list.size() > 0) {
                    if (!Objects.equals(list.get(list.size() - 1).getNotificationKey(), notification.getNotificationKey())) {
                        list.add(notification);
                    }
                } else {
                    list.add(notification);

                }
            }
        }
        // The second pass drops type 17, so such notifications count toward the accumulated set
        // and paging but never reach the adapter.
        for (Notification removeNoti : list) {
            if (removeNoti.getType() != 17) {
                oldList.add(removeNoti);
            }
        }
        // The adapter gets only the filtered current batch, less the items received before (a
        // later page repeats its boundary item). The accumulated set is kept separately.
        mNotificationAdapter.bindItems(oldList);
        // The whole incoming batch is recorded, including filtered-out items, so none of them is
        // processed again if it reappears.
        this.notificationSortedSet.addAll(notificationSortedSet);
        // Only a full batch of 10 re-enables paging; for example, a final batch of 4 leaves
        // isLoading true, so further scrolling requests nothing.
        if (notificationSortedSet.size() > 9) {
            isLoading = false;
        }
    }

    private void deleteNotificationM(int pos) {
        // The item is read before the dialog opens; the confirm action deletes it by its
        // notification key.
        Notification notification=mNotificationAdapter.getItem(pos);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog closes only through its two buttons, so one of them always runs and either
        // restores or deletes the swiped row.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog_delete);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes and overrides only size and gravity, giving
        // a full-width, content-height, centred dialog.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(params);

        String userId[] = {"1"};

        TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_submit.setText("Yes");
        tv_cancel.setText("No");

        TextView dialogMSgTv = dialog.findViewById(R.id.dialogMSgTv);
        LinearLayout dialogMainLLt = dialog.findViewById(R.id.other_layout);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 20, 10, 20);
        layoutParams.gravity = Gravity.CENTER;
        dialogMSgTv.setLayoutParams(layoutParams);
        dialogMSgTv.setText(context.getString(R.string.areYourSurewantToDeleteNotS));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteItemPos=-1;
                // Redrawing the row brings back the swiped-away item view, and scrolling keeps it
                // on screen.
                mNotificationAdapter.notifyItemChanged(pos);
                mRecyclerView.scrollToPosition(pos);
            }
        });

        tv_submit.setTag(dialog);
        tv_submit.setOnClickListener(v1 -> {
            dialog.dismiss();
            userId[0] =((notification.getCommenterId()!=null && !notification.getCommenterId().isEmpty())? notification.getCommenterId() : notification.getUid());
            // Set before the request so removeItem knows which row to drop when the success
            // callback arrives.
            deleteItemPos=pos;
            mPresenter.removeNotification(notification.getNotificationKey());
        });

        dialog.show();
    }

}
