package pcalc.core.business;

import pcalc.core.common.DistributionType;
import pcalc.core.common.IParameter;

/*
 * kapselt die Erzeugung von diversen statischen Verteilungen
 * 
 */
public abstract class AbstractDistributionFactory {

    private static final double VALUE_4_0 = 4.0;

    /**
     * für Halbierungen
     */
    private static final double HALF = 0.5;
    /**
     * wie kleinteilig integrieren wir über die normal Verteilung
     */
    private static final double STEP_FACTOR = .1;

    /**
     * double PI
     */
    private static final double DOUBLE_PI = 2 * Math.PI;

    /**
     * SQRT(2 *Math.PI)
     */
    private static final double SQRT_DOUBLE_PI = Math.sqrt(DOUBLE_PI);

    /**
     * min Value to save from nil
     */
    public static final double MIN_VALUE = 1.0E-10;

    /**
     * Anzahl der x-Werte einer Distribution
     */
    public static final int VALUES_NUMBER = 500;

    /**
     * Factory-Methode für die Verteilungen
     * 
     * @param p
     *            Parameter für die Verteilung
     * @return die Verteilung
     */
    public static DistributionImpl createDistribution(IParameter p) {
        // A null type makes the enum switch throw NullPointerException. Any unlisted type yields
        // the empty distribution.
        final DistributionType type = p.getType();

        switch (type) {
            case normal:
                return createNormalVerteilung(p.getMedian(), p.getSigma());
            case equal:
                return createRechteckVerteilung(p.getMinimum(), p
                        .getMaximum());
            case triangle:
                return createDreieckVerteilung(p.getMinimum(), p
                        .getMedian(), p.getMaximum());
            case logistic:
                return createGeneralLogisticVerteilung(p.getMedian(),
                        p.getSigma(), p.getXi());

            default:
                return createLeereVerteilung();
        }

    }

    /**
     * Verteilungen mit minx median maxx
     * 
     * @param minimum
     *            kleinstes x mit y=0
     * @param median
     *            höchstes y
     * @param maximum
     *            größtes x mit y=0
     * @return die gewünschte Verteilung
     */
    public static DistributionImpl createDreieckVerteilung(double minimum,
            double median, double maximum) {
        double peak;
        // The peak is placed so that half the area lies left of median. For example,
        // minimum 0, maximum 10 and median 6 give a peak at 0 + 2*36/10 = 7.2, and the area up to
        // 6 is 36/(10*7.2) = 0.5. A median at the midpoint puts the peak at the midpoint.
        if (median >= (maximum + minimum) * HALF) {
            peak = minimum + 2 * (median - minimum) * (median - minimum)
                    / (maximum - minimum);
        } else {
            peak = maximum
                    - 2
                    * (median - maximum)
                    * (median - maximum)
                    / (maximum - minimum);

        }

        DistributionImpl dist = new DistributionImpl(minimum, maximum,
                VALUES_NUMBER);

        // The fill runs at a tenth of the grid spacing, so every stored point is written; the last
        // write to an index wins.
        final double step = dist.delta() * STEP_FACTOR;
        double y = 0D;

        for (double x = minimum; x <= maximum; x += step) {
            if (x < peak) {
                // der aufsteigende ast der geraden
                y = (x - minimum) / (peak - minimum);
            } else {

                // This is the falling edge, from 1 at the peak to 0 at maximum. Both edges peak at
                // height 1, and scaleIntegral turns the triangle into a density.
                y = -(x - maximum) / (maximum - peak);

            }
            dist.y(x, y);
        }

        dist.scaleIntegral();

        return dist;
    }

    /**
     * Verteilung mit Median median und Standardabweichung sigma
     * 
     * @param median
     *            das y mit den meisten Fällen, 50% Wahrscheinlichkeit
     * @param sigma
     *            Standardabweichung
     * @param xiF
     *            Schiefe Faktor der Log-Logistic-Distribution
     * 
     * @return die gewünschte Verteilung
     */
    public static DistributionImpl createGeneralLogisticVerteilung(
            double median, double sigma, double xiF) {

        // An xi of exactly zero is replaced before it is used as a divisor.
        final double xi = DistributionFactoryLogLogisticHelper
                .getValidXi(xiF);
        final DistributionFactoryLogLogisticHelper lh = new DistributionFactoryLogLogisticHelper(
                median, sigma, xi);

        // sigma is rescaled via the variance table so that the shape's variance matches sigma².
        final double sigmaNew = lh.getSigmaFromXi(xi);

        final DistributionImpl dist = new DistributionImpl(lh
                .getMinX(), lh.getMaxX(), VALUES_NUMBER);

        final double xMin = dist.xMin();
        final double xMax = dist.xMax();
        final double step = dist.delta() * STEP_FACTOR;

        for (double x = xMin; x <= xMax; x += step) {
            dist.y(x, DistributionFactoryLogLogisticHelper.getY(median,
                    sigmaNew, xi, x));
        }

        dist.scaleIntegral();
        return dist;
    }

    /**
     * Leere Verteilungen
     * 
     * @return Verteilung, die für jeden x-Wert den y-Wert MIN_VALUE hat
     */
    public static DistributionImpl createLeereVerteilung() {
        // The span is 0..MIN_VALUE with a constant y of MIN_VALUE, and it is not normalized.
        DistributionImpl d = new DistributionImpl(0, MIN_VALUE,
                VALUES_NUMBER);

        final double delta = d.delta();
        for (double x = 0; x <= MIN_VALUE; x += delta) {
            d.y(x, MIN_VALUE);
        }

        return d;
    }

    /**
     * Verteilungen mit mean und varianz
     * 
     * @param median
     *            das y mit den meisten Fällen, 50% Wahrscheinlichkeit
     * @param sigma
     *            Standardabweichung
     * @return die gewünschte Verteilung
     */
    public static DistributionImpl createNormalVerteilung(double median,
            double sigma) {

        // The span is ±4 sigma. A sigma of zero or less gives start >= end and thus the empty
        // distribution.
        final double start = median - sigma * VALUE_4_0;
        final double end = median + sigma * VALUE_4_0;
        DistributionImpl d;

        if (start < end) {
            d = new DistributionImpl(start, end, VALUES_NUMBER);
        } else {
            return createLeereVerteilung();
        }

        final double step = d.delta() * STEP_FACTOR;
        double y = 0D;

        for (double x = start; x <= end; x += step) {
            y = Math.exp(-(x - median) * (x - median)
                    / (2 * sigma * sigma))
                    / (sigma * SQRT_DOUBLE_PI);
            // There is no scaleIntegral here; the cut tails leave the area just under 1.
            d.y(x, y);
        }
        return d;
    }

    /**
     * Verteilungen mit minx konstant maxx
     * 
     * @param minimum
     *            kleinstes x mit y=0
     * @param maximum
     *            größtes x mit y=0
     * @return die gewünschte Verteilung, wenn die parameter nicht zueinander
     *         passen wird eine leere Verteilung zurückgegeben
     */
    public static DistributionImpl createRechteckVerteilung(double minimum,
            double maximum) {
        DistributionImpl d;
        if (minimum < maximum) {
            d = new DistributionImpl(minimum, maximum, VALUES_NUMBER);
        } else {
            return createLeereVerteilung();
        }

        final double delta = d.delta();
        // A height of 1/(max-min) over n points gives an area of n/(n-1), about 1, without
        // scaling.
        final double height = 1.0 / (maximum - minimum);
        for (double x = minimum; x <= maximum; x += delta) {
            d.y(x, height);
        }

        return d;

    }

}
