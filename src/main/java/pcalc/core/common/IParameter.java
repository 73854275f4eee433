package pcalc.core.common;

/*
 * Parameter für die Erzeugung einer Verteilung, vom Aufrufer übergeben
 * 
 */
public interface IParameter {

    /**
     * @return die Art der Verteilung
     */
    DistributionType getType();

    /**
     * @return der Median
     */
    double getMedian();

    /**
     * @return die Standardabweichung
     */
    double getSigma();

    /**
     * @return kleinster x-Wert
     */
    double getMinimum();

    /**
     * @return größter x-Wert
     */
    double getMaximum();

    /**
     * @return Schiefe Faktor der Log-Logistic-Distribution
     */
    double getXi();
}
