package at.renravex.app.vedi.framework.fragments.interfaces;

/**
 * Schnittstelle zur Aktualisierung von Guthaben
 */
public interface OnBalanceUpdateListener {
    /**
     *
     * @param balance neues Guthaben
     */
    void onBalanceUpdate(int balance);
}
