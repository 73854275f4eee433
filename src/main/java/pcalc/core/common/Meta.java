package pcalc.core.common;

import java.util.Locale;

/*
 * allgemeine Einstellungen
 * 
 */
public abstract class Meta {

    /**
     * die Locale für formatierte Zahlen
     * 
     * @return die Locale der laufenden JVM
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
