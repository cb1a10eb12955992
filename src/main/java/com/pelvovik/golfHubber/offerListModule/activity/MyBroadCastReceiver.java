/*
 * Writes one debug log line with an empty tag each time a broadcast reaches this receiver, and
 * does nothing else.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadCastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			Log.d("", "onReceive() called");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	
}
