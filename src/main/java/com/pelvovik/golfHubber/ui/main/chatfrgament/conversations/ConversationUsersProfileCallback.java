package com.pelvovik.golfHubber.ui.main.chatfrgament.conversations;

import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;

import java.util.List;
import java.util.Map;

/**
 * Holds the presenter arguments until a profile is loaded, then hands them on. The fields use raw
 * types, so the element types are not checked here.
 */
public final class ConversationUsersProfileCallback
implements ProfilesCache.ProfileSingleCallback{

    public final ConversationsPresenter presenter;
    public final List list;
    public final Map map;
    public final Conversation conversation;
    public final List otherList;
    public final ConversationsPresenter.ConversationUsersCallback callback;

    public ConversationUsersProfileCallback(final ConversationsPresenter presenter, final List list, final Map map, final Conversation conversation, final List otherList, final ConversationsPresenter.ConversationUsersCallback callback) {
        super();
        this.presenter = presenter;
        this.list = list;
        this.map = map;
        this.conversation = conversation;
        this.otherList = otherList;
        this.callback = callback;
    }
    @Override
    public final void onProfileCached(final Profile profile)
    {
        // Passes every captured value unchanged, plus the loaded profile, in the order the
        // presenter method expects.
        this.presenter._lambda$getConversationUsers$1$ConversationsPresenter(this.list, this.map,
                this.conversation, this.otherList, this.callback, profile);
    }
}
