package com.pelvovik.golfHubber.data.remote;

/**
 * The getStripeClientSecret function's reply, read with Gson: {success, response {clientSecret},
 * messages}.
 */
public class StripeTripeKey {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String clientSecret;

        public String getClientSecret() {
            return clientSecret;
        }
    }
}
