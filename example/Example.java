/*
 * Builds one distribution of each type from caller parameters through the factory, prints each
 * one's summary line, and then prints the summary of the sum of the normal and equal
 * distributions. Each record component is named like an IParameter getter, so the generated
 * accessors implement the interface.
 */
import pcalc.core.business.AbstractCalculator;
import pcalc.core.business.AbstractDistributionFactory;
import pcalc.core.business.DistributionImpl;
import pcalc.core.common.DistributionType;
import pcalc.core.common.IParameter;

/*
 * Beispiel eines Aufrufers: erzeugt vier Verteilungen aus Parametern und gibt
 * ihre Zusammenfassung (0, 5, 50, 95, 100 %, Sigma, Schiefe) aus
 * 
 */
public class Example {

    /**
     * die Eingaben des Aufrufers
     */
    record Parameter(DistributionType getType, double getMedian, double getSigma, double getMinimum,
            double getMaximum, double getXi) implements IParameter {
    }

    public static void main(String[] args) {
        // Median 10 with sigma 2 gives a grid from 2 to 18, four sigma on each side.
        final DistributionImpl normal = AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.normal, 10, 2, 0, 0, 0));
        // For equal, the range comes from minimum and maximum, here 0 and 10, so the height is
        // 0.1.
        final DistributionImpl equal = AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.equal, 0, 0, 0, 10, 0));
        final DistributionImpl triangle = AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.triangle, 6, 0, 0, 10, 0));
        final DistributionImpl logistic = AbstractDistributionFactory
                .createDistribution(new Parameter(DistributionType.logistic, 10, 2, 0, 0, 0.3));

        System.out.println("normal 10/2\t" + normal);
        System.out.println("equal 0..10\t" + equal);
        System.out.println("triangle 0/6/10\t" + triangle);
        System.out.println("logistic 10/2/0.3\t" + logistic);
        // evaluateAnd adds the two variables, so the result spans 2+0 to 18+10 with mean 10+5=15.
        System.out.println("normal + equal\t" + AbstractCalculator.evaluateAnd(normal, equal));
    }
}
