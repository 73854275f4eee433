package pcalc.core.common;

/*
 * die Arten der Verteilungen, die die Factory erzeugt
 * 
 */
public enum DistributionType {
    /**
     * Normalverteilung
     */
    normal,
    /**
     * Rechteckverteilung
     */
    equal,
    /**
     * Dreieckverteilung
     */
    triangle,
    /**
     * allgemeine Log-Logistic-Verteilung
     */
    logistic
}
