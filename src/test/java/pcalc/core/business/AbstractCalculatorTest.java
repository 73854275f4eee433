/*
 * Checks the calculator's operations on a normal (median 10, sigma 2, grid 2..18) and a rectangle
 * (0..10, height 0.1), both built fresh for each test instance. The operations covered are
 * shifting and stretching x, sum, union, cumulative curve, moments, skewness and chi-square.
 * Expected values follow from the closed forms of these shapes, with tolerances for the discrete
 * grid.
 */
package pcalc.core.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pcalc.core.common.IDistribution;

public class AbstractCalculatorTest {

    private final DistributionImpl normal = AbstractDistributionFactory.createNormalVerteilung(10, 2);

    private final DistributionImpl equal = AbstractDistributionFactory.createRechteckVerteilung(0, 10);

    @Test
    public void addXUnitsShiftsTheRange() {
        // Shifting by 2 moves both ends and the mean from 5 to 7, and the new grid reads 0 left of
        // its start at 2.
        final IDistribution d = AbstractCalculator.addXUnits(equal, 2);
        assertEquals(2, d.xMin(), 1e-9);
        assertEquals(12, d.xMax(), 1e-9);
        assertEquals(0, d.y(1.9), 0);
        assertEquals(7, AbstractCalculator.mean(d), 0.05);
        // A shift of 0 returns the very same instance, not a new distribution.
        assertSame(equal, AbstractCalculator.addXUnits(equal, 0));
    }

    @Test
    public void multiplyXUnitsStretchesTheRange() {
        // Stretching by 2 maps 0..10 onto 0..20 and doubles the mean from 5 to 10.
        final IDistribution d = AbstractCalculator.multiplyXUnits(equal, 2);
        assertEquals(0, d.xMin(), 0);
        assertEquals(20, d.xMax(), 1e-9);
        assertEquals(10, AbstractCalculator.mean(d), 0.05);
    }

    @Test
    public void evaluateAndGivesTheSum() {
        final IDistribution d = AbstractCalculator.evaluateAnd(normal, equal);
        assertEquals(2, d.xMin(), 1e-9);
        assertEquals(28, d.xMax(), 1e-9);
        assertEquals(15, AbstractCalculator.mean(d), 0.1);
        // The variances of the two terms add: 4 from the normal plus 100/12 from the rectangle.
        assertEquals(4 + 100 / 12.0, AbstractCalculator.evalVarianz(d), 0.1);
    }

    @Test
    public void evaluateOrCoversBothRangesWithAndWithoutScaling() {
        // The union runs from the smaller start 0 to the larger end 18, and with scaling its area
        // is 1.
        final IDistribution scaled = AbstractCalculator.evaluateOr(normal, equal, true);
        assertEquals(0, scaled.xMin(), 0);
        assertEquals(18, scaled.xMax(), 1e-9);
        assertEquals(1, ((DistributionImpl) scaled).integral(), 1e-9);
        final DistributionImpl unscaled = (DistributionImpl) AbstractCalculator.evaluateOr(normal, equal, false);
        // Unscaled, the two unit areas add up to 2. At x=1 only the rectangle contributes its 0.1,
        // because the normal starts at 2.
        assertEquals(2, unscaled.integral(), 0.01);
        assertEquals(0.1, unscaled.y(1), 1e-9);
        assertEquals(0.1 + normal.y(9), unscaled.y(9), 0.01);
    }

    @Test
    public void evaluateIntegralIsTheCumulativeCurve() {
        // The running integral of the 0..10 rectangle is one half at its middle and reaches 1 at
        // its right end.
        final IDistribution c = AbstractCalculator.evaluateIntegral(equal);
        assertEquals(0.5, c.y(5), 0.01);
        assertEquals(1, c.y(c.xMax()), 0.01);
    }

    @Test
    public void meanVarianceMomentsAndSkewness() {
        assertEquals(5, AbstractCalculator.mean(equal), 0.05);
        assertEquals(100 / 12.0, AbstractCalculator.evalVarianz(equal), 0.05);
        assertEquals(5, AbstractCalculator.moment(equal, 1), 0.05);
        // The raw second moment of 0..10 is 10²/3; subtracting the squared mean 25 leaves the
        // central moment 100/12.
        assertEquals(100 / 3.0, AbstractCalculator.moment(equal, 2), 0.2);
        assertEquals(100 / 12.0, AbstractCalculator.centralMoments(equal, 2), 0.05);
        // triangle 0, peak 7.2, 10: mean 17.2 / 3
        assertEquals(17.2 / 3, AbstractCalculator.moment(AbstractDistributionFactory.createDreieckVerteilung(0, 6, 10), 1), 0.02);
        assertEquals(0, AbstractCalculator.skewness(normal), 0.05);
    }

    @Test
    public void skewnessHasTheSignOfTheLongTail() {
        // A triangle whose peak lies right of centre has its long tail on the left, hence its
        // skewness is negative. For the logistic, the sign of xi decides the tail side, giving
        // +1.45 for 0.3 and -1.44 for -0.3.
        assertEquals(-0.39, AbstractCalculator.skewness(AbstractDistributionFactory.createDreieckVerteilung(0, 6, 10)), 0.02);
        assertEquals(1.45, AbstractCalculator.skewness(AbstractDistributionFactory.createGeneralLogisticVerteilung(10, 2, 0.3)), 0.02);
        assertEquals(-1.44, AbstractCalculator.skewness(AbstractDistributionFactory.createGeneralLogisticVerteilung(10, 2, -0.3)), 0.02);
    }

    @Test
    public void chiQuadratIsSmallForANormalOnly() {
        // Only bounds are checked: near zero for the normal shape and above 1 for the flat
        // rectangle.
        assertTrue(AbstractCalculator.chiQuadrat(normal) < 0.001);
        assertTrue(AbstractCalculator.chiQuadrat(equal) > 1);
    }
}
