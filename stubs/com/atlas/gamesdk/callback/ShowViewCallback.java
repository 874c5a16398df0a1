/*
 * Part of the stand-in for the publisher's sign-in and billing SDK: told when an SDK view shows
 * and goes.
 */
package com.atlas.gamesdk.callback;

public interface ShowViewCallback {
    void onViewShow();

    void onViewDismiss();
}
