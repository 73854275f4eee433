/*
 * Checks the summary text, reading and writing single grid points, and behaviour outside the x
 * range.
 */
package pcalc.core.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class DistributionImplTest {

    @Test
    public void summaryLineHoldsPercentilesSigmaAndSkewness() {
        // The default locale is JVM-wide, so it is restored in finally to keep other tests from
        // inheriting US or German formatting.
        final Locale old = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            final DistributionImpl d = AbstractDistributionFactory.createNormalVerteilung(10, 2);
            // The fields are the 0, 5, 50, 95 and 100 % points, then sigma and skewness, each with
            // two decimals and followed by a tab. The decimal separator follows the default
            // locale.
            assertEquals("2.00\t6.70\t9.99\t13.28\t18.00\t2.00\t0.00\t", d.toString());
            Locale.setDefault(Locale.GERMANY);
            assertTrue(d.toString().startsWith("2,00\t6,70\t9,99\t13,28\t18,00\t2,00\t"));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void readingAndWritingTheGrid() {
        // 11 points over 0..10 give delta (10-0)/(11-1)=1.
        final DistributionImpl d = new DistributionImpl(0, 10, 11);
        assertEquals(1, d.delta(), 1e-12);
        // 3.6 is stored at the grid point 4, as the read at 4 shows.
        assertTrue(d.y(3.6, 2));
        assertTrue(d.y(5, 6));
        assertEquals(2, d.y(4), 0);
        assertEquals(6, d.yMax(), 0);
        // The area is the sum of the values times delta, (2+6)·1=8, and scaling divides by it, so
        // 6 becomes 0.75.
        assertEquals(8, d.integral(), 1e-12);
        d.scaleIntegral();
        assertEquals(1, d.integral(), 1e-12);
        assertEquals(0.75, d.y(5), 1e-12);
        assertEquals(0, d.xPercentil(0), 0);
        assertEquals(10, d.xPercentil(100), 0);
        assertEquals(4.83, d.xPercentil(50), 0.1);
    }

    @Test
    public void outsideTheRangeReadsZeroAndRefusesToSet() {
        final DistributionImpl d = AbstractDistributionFactory.createRechteckVerteilung(0, 10);
        // Both ends belong to the range, so 0 reads 0.1, while points just outside read 0 and
        // refuse to be set.
        assertEquals(0, d.y(-0.1), 0);
        assertEquals(0, d.y(10.1), 0);
        assertFalse(d.y(-0.1, 1));
        assertFalse(d.y(10.1, 1));
        assertEquals(0.1, d.y(0), 0);
    }
}
