/*
 * Checks each factory method against the range, median, area and variance its shape should have,
 * the empty distribution returned for invalid input, and dispatch by type in createDistribution.
 * The record names its components like the IParameter getters, so its accessors implement the
 * interface. assertEmpty describes the empty result: x from 0 to MIN_VALUE, and the value
 * MIN_VALUE read at 0.
 */
package pcalc.core.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import pcalc.core.common.DistributionType;
import pcalc.core.common.IParameter;

public class AbstractDistributionFactoryTest {

    record Parameter(DistributionType getType, double getMedian, double getSigma, double getMinimum,
            double getMaximum, double getXi) implements IParameter {
    }

    private static void assertEmpty(final DistributionImpl d) {
        assertEquals(0, d.xMin(), 0);
        assertEquals(AbstractDistributionFactory.MIN_VALUE, d.xMax(), 0);
        assertEquals(AbstractDistributionFactory.MIN_VALUE, d.y(0), 0);
    }

    @Test
    public void normalSpansFourSigmaWithItsMeanAndVariance() {
        // Median 10 and sigma 2 give the range 10-4·2=2 to 10+4·2=18.
        final DistributionImpl d = AbstractDistributionFactory.createNormalVerteilung(10, 2);
        assertEquals(2, d.xMin(), 1e-9);
        assertEquals(18, d.xMax(), 1e-9);
        assertEquals(10, AbstractCalculator.mean(d), 0.05);
        assertEquals(4, AbstractCalculator.evalVarianz(d), 0.05);
    }

    @Test
    public void equalHasAreaOneAndItsMedianInTheMiddle() {
        // A rectangle over 0..10 has height 1/10, and its 50 % point lies in the middle at 5.
        final DistributionImpl d = AbstractDistributionFactory.createRechteckVerteilung(0, 10);
        assertEquals(1, d.integral(), 0.01);
        assertEquals(5, d.xPercentil(50), 0.05);
        assertEquals(0.1, d.y(3), 1e-9);
    }

    @Test
    public void triangleHasItsMedianWhereAsked() {
        // The middle argument is the median, not the peak, so the 50 % point lands at 6.
        final DistributionImpl d = AbstractDistributionFactory.createDreieckVerteilung(0, 6, 10);
        assertEquals(6, d.xPercentil(50), 0.05);
        assertEquals(1, d.integral(), 1e-9);
    }

    @Test
    public void logisticHasItsMedianAndVarianceAndIsBoundedOnTheLeft() {
        // With xi 0.3 the range is finite on both sides, 6.87 to 20.07, and reaches further right
        // of the median than left. Median and variance still match the parameters 10 and 2².
        final DistributionImpl d = AbstractDistributionFactory.createGeneralLogisticVerteilung(10, 2, 0.3);
        assertEquals(6.87, d.xMin(), 0.01);
        assertEquals(20.07, d.xMax(), 0.01);
        assertEquals(10, d.xPercentil(50), 0.05);
        assertEquals(4, AbstractCalculator.evalVarianz(d), 0.05);
    }

    @Test
    public void logisticWithXiZeroIsStillFinite() {
        // xi 0 is the limiting case, and it must still yield finite numbers rather than NaN or
        // infinity, with the same median and variance.
        final DistributionImpl d = AbstractDistributionFactory.createGeneralLogisticVerteilung(10, 2, 0);
        assertFalse(Double.isNaN(d.integral()) || Double.isInfinite(d.xMax()));
        assertEquals(10, d.xPercentil(50), 0.05);
        assertEquals(4, AbstractCalculator.evalVarianz(d), 0.05);
    }

    @Test
    public void emptyAndInvalidParametersGiveTheEmptyDistribution() {
        assertEmpty(AbstractDistributionFactory.createLeereVerteilung());
        // Sigma 0 or below, and a rectangle whose minimum is not below its maximum, all fall back
        // to the empty distribution.
        assertEmpty(AbstractDistributionFactory.createNormalVerteilung(10, 0));
        assertEmpty(AbstractDistributionFactory.createNormalVerteilung(10, -1));
        assertEmpty(AbstractDistributionFactory.createRechteckVerteilung(10, 10));
        assertEmpty(AbstractDistributionFactory.createRechteckVerteilung(10, 0));
    }

    @Test
    public void createDistributionDispatchesOnTheType() {
        // normal reads median and sigma, equal reads minimum and maximum (4..5 here), triangle
        // reads median with minimum and maximum, and logistic reads median, sigma and xi.
        assertEquals(18, AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.normal, 10, 2, 0, 0, 0)).xMax(), 1e-9);
        assertEquals(5, AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.equal, 0, 0, 4, 5, 0)).xMax(), 1e-9);
        assertEquals(6, AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.triangle, 6, 0, 0, 10, 0)).xPercentil(50), 0.05);
        assertEquals(20.07, AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.logistic, 10, 2, 0, 0, 0.3)).xMax(), 0.01);
        // No default distribution is chosen for a missing type; the call fails instead.
        assertThrows(NullPointerException.class,
                () -> AbstractDistributionFactory.createDistribution(new Parameter(null, 10, 2, 0, 10, 0)));
    }
}
