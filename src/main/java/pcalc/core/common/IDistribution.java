package pcalc.core.common;

/*
 * Verteilung mit x- und y-Werten auf einem festen x-Raster
 * 
 */
public interface IDistribution {

    /**
     * Abstand zwischen zwei x-Werten
     * 
     * @return delta x
     */
    double delta();

    /**
     * Anzahl der Punkte
     * 
     * @return Anzahl der Punkte
     */
    double size();

    /**
     * Normalisiert das Integral über die Distribution auf 1
     */
    void scaleIntegral();

    /**
     * Der minimale x-Wert
     * 
     * @return x-Wert
     */
    double xMin();

    /**
     * Der maximale x-Wert
     * 
     * @return x-Wert
     */
    double xMax();

    /**
     * liefert x zu gegebenem Prozentwert entlang der x-Achse
     * 
     * @param number
     *            der Wert in %
     * @return der Wert auf der x-Achse
     */
    double xPercentil(double number);

    /**
     * Gibt den y-Wert für den angeforderten x-Wert zurück
     * 
     * @param x
     *            der x-Wert
     * @return der y-Wert, 0 außerhalb des Bereichs
     */
    double y(double x);

    /**
     * Setzt y für diesen x-Wert
     * 
     * @param x
     *            die Position
     * @param y
     *            der y-Wert
     * @return erfolgreich gesetzt
     */
    boolean y(double x, double y);
}
