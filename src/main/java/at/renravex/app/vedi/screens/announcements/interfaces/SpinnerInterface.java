/*
 * Declares what a spinner entry supplies: a title to display and an integer id.
 */
package at.renravex.app.vedi.screens.announcements.interfaces;

public interface SpinnerInterface {
    String getSpinnerTitle();
    int getSpinnerId();
}
