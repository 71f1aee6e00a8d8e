/*
 * Callback contract through which sign-in flows hand over the obtained session token.
 */
package at.renravex.app.vedi.screens.user.interfaces;

public interface OnUserAuthCompleteListener {
    void onUserAuthComplete(String token);
}
