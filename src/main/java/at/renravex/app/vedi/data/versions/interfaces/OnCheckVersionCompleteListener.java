/*
 * Callback VersionController invokes once the core reference tables are stored.
 */
package at.renravex.app.vedi.data.versions.interfaces;

public interface OnCheckVersionCompleteListener {
    public void OnCheckVersionComplete();
}
