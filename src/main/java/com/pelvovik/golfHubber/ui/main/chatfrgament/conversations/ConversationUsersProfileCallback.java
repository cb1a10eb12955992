/*
 * Connects a profile-cache callback to the conversations presenter. It holds all the state of one
 * pending conversation-users lookup. When the cache delivers a profile, it passes that profile and
 * the held state back to ConversationsPresenter.addConversationUserProfile.
 */
package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.List;
import java.util.Map;

public final class ConversationUsersProfileCallback
implements ProfilesCache.ProfileSingleCallback{

    /**
     * The presenter that receives the profile; this class does no work of its own.
     */
    public final ConversationsPresenter presenter;
    public final List usersList;
    public final Map conversationUsers;
    public final Conversation conversation;
    public final List conversationsRemaining;
    public final ConversationsPresenter.ConversationUsersCallback callback;

    public ConversationUsersProfileCallback(final ConversationsPresenter presenter, final List usersList, final Map conversationUsers, final Conversation conversation, final List conversationsRemaining, final ConversationsPresenter.ConversationUsersCallback callback) {
        super();
        this.presenter = presenter;
        this.usersList = usersList;
        this.conversationUsers = conversationUsers;
        this.conversation = conversation;
        this.conversationsRemaining = conversationsRemaining;
        this.callback = callback;
    }
    @Override
    public final void onProfileCached(final Profile profile)
    {
        // Forwards every held argument unchanged, with the delivered profile added last, so the
        // presenter can continue the same lookup.
        this.presenter.addConversationUserProfile(this.usersList, this.conversationUsers,
                this.conversation, this.conversationsRemaining, this.callback, profile);
    }
}
