package at.renravex.app.vedi.framework.fragments.interfaces;

/**
 * Schnittstelle zur Aktualisierung von Guthaben
 */
public interface OnBalanceUpdateListener {
    /**
     *
     * @param balance id Zahl
     */
    void onBalanceUpdate(int balance);
}
