/*
 * Callback that passes upward a map from String keys to Boolean conversation status flags.
 */
package com.pelvovik.golfHubber.utils.interfaces;

import java.util.HashMap;

public interface OnFragmentToACtivityCallback {
    void onUpdateConversationsStatus(HashMap<String, Boolean> conversationStatusList);
}
