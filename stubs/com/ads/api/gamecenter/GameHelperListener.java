/*
 * Stand-in for the sign-in helper's callback interface (see GameHelper).
 */
package com.ads.api.gamecenter;

public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();
}
