package com.pelvovik.golfHubber.utils;

import java.util.regex.Pattern;

/**
 * Field checks of the sign in, sign up and e-mail forms. The minimum lengths are those the
 * presenters report: 6 for a password, 3 for a username and for each name.
 */
public class FormValidationUtils {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    public enum FormType {
        EMAIL, PASSWORD, USERNAME, FULLNAME
    }

    public static boolean isValid(FormType type, String value) {
        if (value == null) {
            return false;
        }
        switch (type) {
            case EMAIL:
                return EMAIL_PATTERN.matcher(value.trim()).matches();
            case PASSWORD:
                return value.length() >= 6;
            case USERNAME:
                return value.trim().length() >= 3;
            case FULLNAME:
                return value.trim().length() >= 3;
            default:
                return false;
        }
    }
}
