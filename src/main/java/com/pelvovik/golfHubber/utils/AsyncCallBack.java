/*
 * Declares four abstract hooks, for before, during and after background work and for cancellation.
 */
package com.pelvovik.golfHubber.utils;

public abstract class AsyncCallBack  {



    public AsyncCallBack() {}

    public abstract void onPreExecute();
    public abstract void onPostExecute();
    public abstract void doInBackground();
    public abstract void onCancelled();


}
