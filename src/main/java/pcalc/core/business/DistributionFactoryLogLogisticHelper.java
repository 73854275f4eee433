package pcalc.core.business;

/**
 * Helper class to calucluate the LogLogistic Distribution and save values to
 * use it for the calculation of Median and xi.
 * 
 */
public class DistributionFactoryLogLogisticHelper {

    private static final double VALUE_0_5 = 0.5;

    private static final double STEP_FACTOR = .001;

    /**
     * Anteil des Werts am Median, unter dem die Grenzen gesetzt werden
     */
    private static final double LOWER_BOUND_FACTOR = .01;

    private static final int INITIAL_BOUND_FACTOR = 20;

    /**
     * Varianz der Standardverteilung je Schiefefaktor xi
     */
    public static final DistributionImpl DUMMY_DIST = new DistributionImpl(
            -1.1, 1.1, 1000);

    private final double median;
    private final double sigma;
    private final double xiValue;
    private double minx;
    private double maxx;

    /**
     * ob DUMMY_DIST bereits berechnet wurde
     */
    private static boolean isReady = false;

    /**
     * xi = 0 würde zur Division durch Null führen, dies wird hier verhindert
     * 
     * @param value
     *            wert
     * @return MIN_VALUE wenn 0, sonst value
     */
    public static double getValidXi(double value) {
        // Both +0.0 and -0.0 are replaced.
        return value == 0 ? AbstractDistributionFactory.MIN_VALUE
                : value;
    }

    /**
     * Hilfsfunktion für die statische Verteilung
     * 
     * @param median
     *            Der Median der Verteilung
     * @param sigma
     *            Die Standardabweichung
     * @param xi
     *            der Schiefe-Faktor
     * @param x
     *            Der Wert um y zu berechnen
     * @return y(x)
     */
    static double getY(double median, double sigma, double xi, double x) {
        // Where 1 + a < 0 the density is 0. For example, median 0, sigma 1 and xi 1 at x = median
        // give a = 0 and y = 1/(1*2²) = 0.25.
        final double a = xi * (x - median) / sigma;
        if (0 <= 1 + a) {
            final double b = 1 / xi;

            return Math.pow(1 + a, -(b + 1))
                    / (sigma * Math.pow(1 + Math.pow(1 + a, -b), 2));
        }

        return 0D;
    }

    /**
     * CTOR Danach sind die min und max Werte verfügbar
     * 
     * @param med
     *            median
     * @param sig
     *            sigma
     * @param xi
     *            der Shapefaktor
     */
    public DistributionFactoryLogLogisticHelper(double med, double sig, double xi) {
        super();

        this.median = med;
        this.sigma = sig;
        this.xiValue = xi;

        // The shared variance table must be filled before initBoundaries, because getSigmaFromXi
        // reads it.
        initShapeFactorFunction();
        initBoundaries();
    }

    /**
     * max x
     * 
     * @return maxx
     */
    public double getMaxX() {
        return maxx;
    }

    /**
     * min x
     * 
     * @return minx
     */
    public double getMinX() {
        return minx;
    }

    /**
     * liefert das auf die Varianz zum Shapefactor xi skalierte sigma
     * 
     * @param xiv
     *            der shape wert
     * @return das zugehörige sigma
     */
    public final double getSigmaFromXi(double xiv) {
        // DUMMY_DIST holds the variance of the sigma-1 shape for each xi. Dividing sigma² by that
        // value and taking the root gives the unit that yields variance sigma². For example, table
        // variance 4 and sigma 2 give 1.
        return Math.pow(sigma * sigma / DUMMY_DIST.y(xiv), VALUE_0_5);
    }

    private void initBoundaries() {

        // The window starts at ±20 scaled sigmas and is then narrowed to where the density falls
        // below 1 % of its value at the median.
        minx = this.median
                - INITIAL_BOUND_FACTOR * getSigmaFromXi(this.xiValue);
        maxx = this.median
                + INITIAL_BOUND_FACTOR * getSigmaFromXi(this.xiValue);

        final double lowerBound = LOWER_BOUND_FACTOR
                * getY(this.median, getSigmaFromXi(this.xiValue), this.xiValue,
                        this.median);

        double step = (maxx - minx) * STEP_FACTOR;

        // minx ends as the last x before the median that is still below the threshold, i.e. the
        // one nearest the median.
        for (double x = minx; x < this.median; x += step) {

            if (lowerBound > getY(this.median, getSigmaFromXi(this.xiValue),
                    this.xiValue, x)) {
                minx = x;
            }
        }

        double maxXnew = maxx;
        // maxx becomes the first x right of the median that is below the threshold. If none is
        // found, the initial bound stays.
        for (double x = this.median; x < maxx; x += step) {

            if (lowerBound > getY(this.median, getSigmaFromXi(this.xiValue),
                    this.xiValue, x)) {
                maxXnew = x;
                break;
            }
        }

        maxx = maxXnew;
    }

    private static void initShapeFactorFunction() {

        // The table is static and is built once; later instances reuse it.
        if (isReady) {
            return;
        }

        final double maxX = DUMMY_DIST.xMax();

        double tmpMaxX = 0;
        double minx = 0;
        double maxx = 0;

        // For each xi on the table grid, this computes the variance of the standard shape (median
        // 0, sigma 1) and stores it at that xi.
        for (double xiTemp = DUMMY_DIST.xMin(); xiTemp < maxX; xiTemp += DUMMY_DIST
                .delta()) {
            minx = -INITIAL_BOUND_FACTOR;
            maxx = INITIAL_BOUND_FACTOR;
            final double lowerBound = LOWER_BOUND_FACTOR
                    * getY(0D, 1D, xiTemp, 0D);

            double step = (maxx - minx) * STEP_FACTOR;

            for (double x = minx; x < 0; x += step) {

                if (lowerBound > getY(0D, 1D, xiTemp, x)) {
                    minx = x;
                }
            }

            tmpMaxX = maxx;
            for (double x = 0; x < maxx; x += (maxx - minx) * STEP_FACTOR) {

                if (lowerBound > getY(0D, 1D, xiTemp, x)) {

                    tmpMaxX = x;
                    break;
                }
            }
            maxx = tmpMaxX;

            DistributionImpl d = new DistributionImpl(minx, maxx,
                    AbstractDistributionFactory.VALUES_NUMBER);

            final double xMax2 = d.xMax();
            double y = 0;

            for (double x = d.xMin(); x <= xMax2; x += d.delta()) {

                y = getY(0D, 1D, xiTemp, x);
                d.y(x, y);

            }

            d.scaleIntegral();
            DUMMY_DIST.y(xiTemp, AbstractCalculator.evalVarianz(d));
        }
        isReady = true;

    }

}
