package at.renravex.app.vedi.framework.fragments.interfaces;

import android.content.Intent;

/**
 * Methode zu überprüfen, ob Intent-Ergebnis erhalten wurde
 * Sobald Activity gestartet wurde, implementiert wird onActivityResult(int requestCode, int resultCode, Intent data)
 * Wenn Activity gestartet startActivityForResult, der Controller hört diese Return, ähnliche Weise wie Fragmente.onActivityResult(int, int, Intent)
 */
public interface OnActivityResultListener {

    /**
     * Wird aufgerufen, wenn eine Activity, die in Ihrer Anwendung gestartet wurde, ihr Ergebnis zurückbringt. Die requestCode-Argument ist die, die von der aufrufenden Activity definiert, beim Aufruf startActivityForResult (Absicht) verwendet wurde. Dies erlaubt es Ihnen, zu identifizieren, welche Ergebnisse sind. Die resultCode zeigt auch, ob das Ergebnis erfolgreich war. Die aufgerufene Activity kann auf data die resultCode hinzuzufügen.
     *
     * @param requestCode Integer: Der ursprünglich von Ihnen vorgelegt startActivityForResult (Absicht) Anrufkomponente. Wenn startActivityForResult () aufgerufen wird, geben Sie eine Absicht, die von der aufgerufenen Aktivität behandelt werden kann, zusammen mit einem Code, der den Ursprung der Aktivitäts-Aufruf identifiziert.
     * @param resultCode Integer: Der Code, der von der aufgerufenen Aktivität zurückgegeben wird. Kann RESULT_OK für Erfolg oder RESULT_CANCELED für einen Fehlschlag sein. Benutzerdefinierte Ergebniscodes können von der aufgerufenen Aktivität zurückgegeben werden.
     * @param data Intent: Die aufgerufene Aufgabe gibt Daten zurück, wie zum Beispiel den angerufenen Kontakt.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
