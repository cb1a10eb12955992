// Stand-in for the Facebook SDK (a sign-in service, which cannot be reached from here): no Facebook login is ever
// granted here, so logging out has no session to end.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
