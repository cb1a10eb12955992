// Stand-in for Stripe's Android SDK (billing; Stripe's servers cannot be reached from here): the answer to a call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
