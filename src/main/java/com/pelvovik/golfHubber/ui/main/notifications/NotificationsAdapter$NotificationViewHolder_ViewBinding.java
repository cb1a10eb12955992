/*
 * Butter Knife binding for one notification row. The constructor finds the avatar, title, date and
 * item views by id and stores them in the holder's fields, and unbind clears those fields once.
 */
package com.pelvovik.golfHubber.ui.main.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationsAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.NotificationViewHolder target;

  public NotificationsAdapter$NotificationViewHolder_ViewBinding(
      NotificationsAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view is not a CircleImageView.
    target.notificationAvatar = Utils.findRequiredViewAsType(source, R.id.notification_avatar, "field 'notificationAvatar'", CircleImageView.class);
    target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notificationTitle'", TextView.class);
    target.notificationDate = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'notificationDate'", TextView.class);
    // Assigns the holder's own itemView field, the view with id item_view. This field hides the
    // inherited ViewHolder.itemView.
    target.itemView = Utils.findRequiredView(source, R.id.item_view, "field 'itemView'");
  }

  @Override
  public void unbind() {
    NotificationsAdapter.NotificationViewHolder target = this.target;
    // A second call throws instead of silently clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationAvatar = null;
    target.notificationTitle = null;
    target.notificationDate = null;
    target.itemView = null;
  }
}
