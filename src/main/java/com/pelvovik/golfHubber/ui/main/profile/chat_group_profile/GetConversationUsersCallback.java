/*
 * Adapts the profile cache's single-profile callback into a call on ChatGroupProfilePresenter. The
 * constructor captures the users list, user map, conversation, profiles list and result callback,
 * and onProfileCached forwards all of them together with the newly cached profile to
 * onConversationUserProfileCached.
 */
package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.List;
import java.util.Map;

public final class GetConversationUsersCallback implements ProfilesCache.ProfileSingleCallback {
   public final ChatGroupProfilePresenter presenter;
   public final List users;
   public final Map userMap;
   public final Conversation conversation;
   public final List profiles;
   public final ChatGroupProfilePresenter.ConversationUsersCallback callback;

   public GetConversationUsersCallback(ChatGroupProfilePresenter presenter, List users, Map userMap, Conversation conversation, List profiles, ChatGroupProfilePresenter.ConversationUsersCallback callback) {
      this.presenter = presenter;
      this.users = users;
      this.userMap = userMap;
      this.conversation = conversation;
      this.profiles = profiles;
      this.callback = callback;
   }

   @Override
   public final void onProfileCached(Profile profile) {
      // The captured references go back unchanged, with the cached profile last, so the presenter
      // continues with the same lists and map it handed in.
      this.presenter.onConversationUserProfileCached(this.users, this.userMap, this.conversation, this.profiles, this.callback, profile);
   }
}
