/*
 * Downloads one bitmap off the main thread from the URL passed to execute, then hands it to a
 * home-post callback on the main thread.
 */
package com.pelvovik.golfHubber.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.pelvovik.golfHubber.ui.main.home_post.HomePostContract;

import java.io.IOException;

public class AsyncGettingBitmapFromUrl extends AsyncTask<String, Void, Bitmap> {


    private HomePostContract.Interactor.Callbacks mCallback;

    public AsyncGettingBitmapFromUrl(HomePostContract.Interactor.Callbacks callback) {
        mCallback = callback;
    }


    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        System.out.println("doInBackground");
        try {
            // Only params[0] is read. On IOException the bitmap stays null, and the callback
            // receives null.
            bitmap =  ImageUtils.urlOfThumFromServer(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap result) {
        mCallback.imageDownloadComplete(result);
        System.out.println("bitmap"+result);
    }
}
