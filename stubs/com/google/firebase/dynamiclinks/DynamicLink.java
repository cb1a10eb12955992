// Stand-in for Firebase Dynamic Links' DynamicLink: its builder and parameter groups. Each part becomes
// a query parameter of the long link (link, amv, ibi, st, sd, si) under the domain URI prefix.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * buildShortDynamicLink passes the assembled long link to this stub's FirebaseDynamicLinks rather
 * than to Firebase's link service, so the short link it yields resolves only within this process.
 */
public class DynamicLink {

    public static class Builder {

        private final FirebaseDynamicLinks links;
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private String domainUriPrefix;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLink(Uri link) {
            parameters.put("link", link.toString());
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /** Default navigation info (no forced redirect) adds no parameter. */
        public Builder setNavigationInfoParameters(NavigationInfoParameters navigationInfoParameters) {
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            parameters.putAll(androidParameters.parameters);
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            parameters.putAll(iosParameters.parameters);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            parameters.putAll(socialMetaTagParameters.parameters);
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            Uri.Builder longLink = Uri.parse(domainUriPrefix).buildUpon();
            for (Map.Entry<String, String> parameter : parameters.entrySet())
                longLink.appendQueryParameter(parameter.getKey(), parameter.getValue());
            return links.shorten(longLink.build(), suffix);
        }
    }

    public static class NavigationInfoParameters {

        public static class Builder {

            public NavigationInfoParameters build() {
                return new NavigationInfoParameters();
            }
        }
    }

    public static class AndroidParameters {

        final Map<String, String> parameters;

        AndroidParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        /**
         * Firebase's no-argument AndroidParameters.Builder adds the calling app's package name as
         * apn. This stub's builder holds only what its setters put, so no apn parameter appears.
         */
        public static class Builder {

            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder setMinimumVersion(int minimumVersion) {
                parameters.put("amv", String.valueOf(minimumVersion));
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }

    public static class IosParameters {

        final Map<String, String> parameters;

        IosParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static class Builder {

            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder(String bundleId) {
                parameters.put("ibi", bundleId);
            }

            public IosParameters build() {
                return new IosParameters(parameters);
            }
        }
    }

    public static class SocialMetaTagParameters {

        final Map<String, String> parameters;

        SocialMetaTagParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static class Builder {

            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder setTitle(String title) {
                parameters.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.put("si", imageUrl.toString());
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(parameters);
            }
        }
    }
}
