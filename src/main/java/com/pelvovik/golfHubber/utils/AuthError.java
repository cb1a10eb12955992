/*
 * Enumerates authentication error kinds: field validation failures, account conflicts and states,
 * and catch-all failures. The constants carry no data.
 */
package com.pelvovik.golfHubber.utils;

public enum  AuthError {
    INTERNAL,
    FB_USER_EXISTS,
    FB_USER_NOT_EXISTS,
    USERNAME_EXISTS,
    PASSWORD_INCORRECT,
    EMAIL_EXISTS,
    EMAIL_NOT_EXISTS,
    INCORRECT_EMAIL,
    PASSWORD_TOO_SHORT,
    USERNAME_TOO_SHORT,
    FULLNAME_TOO_SHORT,
    LASTNAME_TOO_SHORT,
    TERMS_OF_SERVICE_NOT_ACCEPTED,
    ACCOUNT_FB_TYPE,
    NOT_USER_TYPE,
    UNKNOWN,
    SELECT_DOB,DEACTIVE_USER
}
