package com.pelvovik.golfHubber.ui.main.profile.chat_group_profile;

/**
 * Single-method callback taking an int named what and a String value.
 */
public interface UpdateDataSuccessListener {
        void onUpdateDataSuccessListener(int  what ,String  value) ;
}
