package at.renravex.app.vedi.framework.fragments.interfaces;

/**
 * Schnittstelle, um Fragment-Ereignis zu hören
 */
public interface OnFragmentResultListener {

    /**
     * Diese Methode hört Fragment Ereignisse. Wenn Fragmente sendResult(int, Object), onFragmentResult(int, Object) Methode wird aufgerufen, wo Sie Ihr
     * Fragment-Objekt zuordnen können, um die Ergebnisse des Handles zu erhalten.
     *
     * @param resultCode Integer Kode
     * @param object     Object. Fragment, das Ereignis behandeln kann, wenn Sie nicht null
     */
    void onFragmentResult(int resultCode, Object object);

}
