package pcalc.core.business;

import org.apache.log4j.Logger;

import pcalc.core.common.IDistribution;

/*
 * sammelt die Berechnungsroutinen
 * 
 */
public abstract class AbstractCalculator {

    private static final Logger LOGGER = Logger.getLogger(AbstractCalculator.class);

    private static final int VALUE_3 = 3;
    private static final double POWER_FOR_CENTRAL_MOMENT = 1.5;
    private static final double STEP_SIZE = .1;
    /**
     * VALUE_IN_PERCENT_FOR_0
     */
    public static final double VALUE_P00 = 0D;
    /**
     * VALUE_IN_PERCENT_FOR_5
     */
    public static final double VALUE_P05 = 5D;
    /**
     * VALUE_IN_PERCENT_FOR_10
     */
    public static final double VALUE_P10 = 10D;
    /**
     * VALUE_IN_PERCENT_FOR_25
     */
    public static final double VALUE_P25 = 25D;
    /**
     * VALUE_IN_PERCENT_FOR_50
     */
    public static final double VALUE_P50 = 50D;
    /**
     * VALUE_IN_PERCENT_FOR_75
     */
    public static final double VALUE_P75 = 75D;
    /**
     * VALUE_IN_PERCENT_FOR_90
     */
    public static final double VALUE_P90 = 90D;
    /**
     * VALUE_IN_PERCENT_FOR_95
     */
    public static final double VALUE_P95 = 95D;
    /**
     * VALUE_IN_PERCENT_FOR_100
     */
    public static final double VALUE_P100 = 100D;

    /**
     * einfache Translation der x-Achse
     * 
     * @param d
     *            die uebergebene Distribution
     * @param additionalValue
     *            der Translationswert
     * @return die Distribution nach der Translation
     */
    public static IDistribution addXUnits(IDistribution d, double additionalValue) {

        // A zero shift would leave every point unchanged, so the input instance itself is returned
        // rather than a new distribution.
        if (additionalValue == 0) {
            LOGGER.info("unnecessary call");
            return d;
        }
        // The result keeps the point count and span of the source, so its spacing equals delta and
        // every shifted x lands on a result grid point. For example, 0..10 shifted by 2 gives
        // 2..12.
        final double delta = d.delta();

        final double xMax = d.xMax();
        final double maxx1 = xMax + additionalValue;
        final double xMin = d.xMin();
        final double minx1 = xMin + additionalValue;

        IDistribution result = new DistributionImpl(minx1, maxx1, d.size());

        for (double x = xMin; x <= xMax; x += delta) {
            result.y(x + additionalValue, d.y(x));
        }

        // Renormalize to area 1 after the points are written through the index lookup.
        result.scaleIntegral();
        return result;
    }

    /**
     * berechnet das zentrale Moment der Ordnung moment um den Mittelwert mean(d)
     * 
     * @param d
     *            the original distribution
     * @param moment
     *            the momentum
     * @return the moment
     */
    public static double centralMoments(IDistribution d, int moment) {
        double summe = 0;
        // The centre is the distribution's mean, sampled at the same tenth of the spacing as below.
        final double mean = mean(d);

        // The loop samples at a tenth of the grid spacing. y(x) returns the nearest stored point,
        // so each stored value is counted about ten times, each time with weight delta/10.
        final double delta = d.delta() * STEP_SIZE;
        final double xMin = d.xMin();
        final double xMax = d.xMax();

        double m = 0D; // f(x)

        for (double x = xMin; x <= xMax; x += delta) {

            m = d.y(x);
            summe += Math.pow(x - mean, moment) * m * delta;

        }
        return summe;
    }

    /**
     * calculate the chi quadrad test
     * 
     * @param d
     *            die uebergebene Distribution
     * @return der Chi-quadrat-Wert
     */
    public static double chiQuadrat(IDistribution d) {

        // The reference normal uses the 50 % percentile as its centre and the square root of
        // evalVarianz as its sigma.
        final double my = d.xPercentil(VALUE_P50);
        final double sigma = Math.sqrt(evalVarianz(d));
        final IDistribution dPhiNorm = AbstractDistributionFactory.createNormalVerteilung(my, sigma);

        final double xMin = d.xMin();
        final double xMax = d.xMax();

        double summe = 0D;
        double m = 0D;
        double yTheo = 0D;
        double yReal = 0D;

        double delta = d.delta();
        for (double x = xMin; x <= xMax; x += delta) {
            m = 0D;
            // A point contributes nothing outside the reference's ±4 sigma span or where its
            // density is 0. This also keeps the division by yTheo away from zero.
            if (x >= dPhiNorm.xMin() && x <= dPhiNorm.xMax()) {
                yTheo = dPhiNorm.y(x);
                if (0D < yTheo) {
                    yReal = d.y(x);
                    m = Math.pow(yReal - yTheo, 2D) / yTheo;

                }
            }
            summe += m;

        }

        return summe;
    }

    /**
     * berechnet die Distribution der Summe zweier Distributionen (Faltung)
     * 
     * @param d1
     *            Distribution1
     * @param d2
     *            Distribution2
     * @return die Distribution
     */
    public static DistributionImpl evaluateAnd(IDistribution d1, IDistribution d2) {
        final double xMina = d1.xMin();
        final double xmaxa = d1.xMax();

        final double xMinb = d2.xMin();
        final double xmaxb = d2.xMax();

        final double xMinc = xMina + xMinb;
        final double xmaxc = xmaxa + xmaxb;

        // The sum of two ranges runs from the sum of the minima to the sum of the maxima, e.g.
        // [0,1] and [2,5] give [2,6]. The result always has VALUES_NUMBER points, whatever the
        // input sizes.
        DistributionImpl result = new DistributionImpl(xMinc, xmaxc, AbstractDistributionFactory.VALUES_NUMBER);

        // Both inputs are walked with the result's spacing, not their own. Each pair (xa, xb) adds
        // d1(xa) * d2(xb) at xa + xb, so several pairs accumulate in the same result point.
        final double delta = result.delta();
        for (double xa = xMina; xa <= xmaxa; xa += delta) {
            for (double xb = xMinb; xb <= xmaxb; xb += delta) {
                final double x = xa + xb;
                final double y = result.y(x);
                result.y(x, y + d1.y(xa) * d2.y(xb));
            }
        }

        // The accumulated products carry no delta weight, so only this normalization gives the
        // result area 1.
        result.scaleIntegral();
        return result;
    }

    /**
     * Calculate the Distribution functions a integral
     * 
     * @param d
     *            the original distribution
     * @return the integral of the Distribution
     */
    public static IDistribution evaluateIntegral(IDistribution d) {

        final double xmax = d.xMax();
        double height = 0D;
        final double xMin = d.xMin();

        // This is a running sum from left to right: each point holds the area up to and including
        // itself. There is no rescaling, so the output is a cumulative curve whose last point is
        // the total area.
        IDistribution r = new DistributionImpl(xMin, xmax, d.size());

        final double delta = d.delta();
        // The summed steps drift, so the last x may land just past xmax; it is taken as xmax.
        for (double x = xMin; x < xmax + delta * 0.5; x += delta) {
            final double xPoint = Math.min(x, xmax);
            height = height + d.y(xPoint) * delta;
            r.y(xPoint, height);
        }

        return r;
    }

    /**
     * Calculate Or between two Distributions
     * 
     * @param d1
     *            left distribution
     * @param d2
     *            right distribution
     * @param withScaling
     *            scale value with itegral
     * @return the result
     */
    public static IDistribution evaluateOr(final IDistribution d1, final IDistribution d2, final boolean withScaling) {

        final double xMina = d1.xMin();
        final double xMinb = d2.xMin();
        // The result covers the union of both ranges.
        final double xMin = xMina < xMinb ? xMina : xMinb;
        final double xmaxa = d1.xMax();
        final double xmaxb = d2.xMax();
        final double xMax = xmaxa > xmaxb ? xmaxa : xmaxb;

        final DistributionImpl d = new DistributionImpl(xMin, xMax, AbstractDistributionFactory.VALUES_NUMBER);

        final double delta = d.delta();
        for (double x = xMin; x <= xMax; x += delta) {

            double y = 0D;
            // Each input contributes only inside its own range, and where the ranges overlap the
            // values add.
            if (x >= xMina && x <= xmaxa) {
                y += d1.y(x);
            }
            if (x >= xMinb && x <= xmaxb) {
                y += d2.y(x);
            }

            d.y(x, y);
        }

        // Without scaling, the area is roughly the sum of both input areas, e.g. about 2 for two
        // normalized inputs.
        if (withScaling) {
            d.scaleIntegral();
        }

        return d;
    }

    /**
     * Calculate the Distribution functions varianz
     * 
     * @param d
     *            the original distribution
     * @return the varianz of the Distribution
     */
    public static double evalVarianz(IDistribution d) {

        double result = 0;
        final double mean = mean(d);

        final double delta = d.delta();
        final double xMin = d.xMin();
        final double xMax = d.xMax();

        for (double x = xMin; x <= xMax; x += delta) {
            result += (x - mean) * (x - mean) * d.y(x) * delta;

        }
        return result;
    }

    /**
     * Calculate the Distribution functions mean value
     * 
     * @param d
     *            the original distribution
     * @return the mean value of the Distribution
     */
    public static double mean(IDistribution d) {
        double result = 0;

        // This uses a tenth of the grid spacing, while evalVarianz steps by the full spacing.
        final double delta = d.delta() * STEP_SIZE;
        final double xMin = d.xMin();
        final double xMax = d.xMax();

        for (double x = xMin; x <= xMax; x += delta) {
            result += x * d.y(x) * delta;

        }
        return result;
    }

    /**
     * Moment der Ordnung moment: Summe von x^moment * f(x) * delta über alle Stützstellen
     * 
     * @param d
     *            the original distribution
     * @param moment
     *            the momentum
     * @return the moment
     */
    public static double moment(IDistribution d, int moment) {
        double summe = 0;

        final double xMin = d.xMin();
        final double xMax = d.xMax();

        final double delta = d.delta();
        double m = 0D; // f(x)
        for (double x = xMin; x <= xMax; x += delta) {

            m = d.y(x);
            summe += Math.pow(x, moment) * m * delta;

        }

        // Each x^moment is weighted by the density, so moment(d, 1) is the distribution's mean.
        return summe;
    }

    /**
     * einfache Multiplikation der x-Achse
     * 
     * @param d
     *            die uebergebene Distribution
     * @param multiplyValue
     *            der Multiplikationswert
     * @return die Distribution nach der Multiplikation
     */
    public static IDistribution multiplyXUnits(IDistribution d, double multiplyValue) {

        final double delta = d.delta();
        final double xMax = d.xMax();
        // Both bounds are scaled, so each point keeps its index. For example, 0..10 with 11 points
        // and factor 2 gives 0..20 with spacing 2.
        final double maxx1 = xMax * multiplyValue;
        final double xMin = d.xMin();
        final double minx1 = xMin * multiplyValue;

        IDistribution result = new DistributionImpl(minx1, maxx1, d.size());

        for (double x = xMin; x <= xMax; x += delta) {
            result.y(x * multiplyValue, d.y(x));
        }

        result.scaleIntegral();
        return result;
    }

    /**
     * calculate the skeness for the Distribution
     * 
     * @param d
     *            die Distribution
     * @return der Schiefe-Wert
     */
    public static double skewness(IDistribution d) {

        // The third central moment is divided by the second raised to 1.5.
        return centralMoments(d, VALUE_3) / Math.pow(centralMoments(d, 2), POWER_FOR_CENTRAL_MOMENT);
    }

}
