package pcalc.core.business;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pcalc.core.common.IDistribution;
import pcalc.core.common.Meta;

/*
 * bildet Verteilungen mit x und y ab
 * 
 */
public class DistributionImpl implements IDistribution {
    private static final double VALUE_5_0 = 5D;

    private static final double THRESHOLD_FACTOR = .01;

    /**
     * wie kleinteilig integrieren wir über die festgelegten Punkt
     */
    private static final double STEP_FACTOR = .05;
    /**
     * wegen %
     */
    private static final double VALUE_ONE_HUNDRED = 100D;
    /**
     * 95 %
     */
    private static final double VALUE_NINETY_FIVE = 95D;
    /**
     * für Halbierungen
     */
    private static final double VALUE_FIFTY = 50D;
    /**
     * für Halbierungen
     */
    private static final double VALUE_O_POINT_FIVE = 0.5;

    /**
     * Format mit 2 Nachkommastellen
     */
    public static final String NUMBER_FORMAT = "%.2f";

    /**
     * Trennzeichen für tab separierten file
     */
    public static final String SEPARATOR = "\t";

    /**
     * Liste mit den x- und den y-Werten für eine Distribution
     */
    private final List<PointData<Double, Double>> points = new ArrayList<PointData<Double, Double>>(
            AbstractDistributionFactory.VALUES_NUMBER);

    /**
     * x - kleinster Wert
     */
    private final double minx;

    /**
     * x - größter Wert
     */
    private final double maxx;

    /**
     * Abstand zwischen zwei X-Werten
     */
    private final double deltaX;

    /**
     * Konstruktor legt die gewünschte Auflösung über die Anzahl der x-Werte fest
     * 
     * @param minX
     *            minimaler x-Wert
     * @param maxX
     *            maximaler x-Wert
     * @param size
     *            gewünschte Auflösung
     */
    public DistributionImpl(double minX, double maxX, double size) {
        super();

        this.minx = minX;
        this.maxx = maxX;

        // Abstände zwischen den x-Werten
        this.deltaX = (this.maxx - this.minx) / (size - 1);
        // mit 0 initialisieren
        for (int i = 0; i < size; i++) {
            points.add(new PointData<Double, Double>(this.minx + deltaX * i, 0D));
        }
    }

    /**
     * Gibt die Differenz zwischen 2 x-werten swischen xmin und xmax
     * 
     * @return delta x
     */
    @Override
    public double delta() {
        // This equals deltaX as long as the list length is unchanged. Setters replace points and
        // never add them.
        return (xMax() - xMin()) / (size() - 1);
    }

    /**
     * der Index zum x-Wert; liegt x über der Intervallmitte, der nächstgrößere
     * 
     * @param x
     *            der x-Wert
     * @return der Index
     */
    private int index(double x) {
        // The truncated position is rounded up when x lies past the half-way point. For example,
        // with 0..10 and 11 points, x = 3.6 gives index 4 and x = 3.4 gives index 3.
        Double xIndex = (x - xMin()) / (xMax() - xMin())
                * (size() - 1);
        int index = xIndex.intValue();

        double iMin = xMin() + deltaX * (index - VALUE_O_POINT_FIVE);
        double iMax = xMin() + deltaX * (index + VALUE_O_POINT_FIVE);

        double max = Math.max(iMin, iMax);

        // wenn maxx nicht genauer getroffen wird ungenauigkeit in double

        if (Double.compare(x, maxx) == 0) {
            // An exact xMax always maps to the last point, even if rounding left xIndex just below
            // size - 1.
            return points.size() - 1;
        }

        if (x > max) {
            // kleiner index Fehler von x = 69.99999999 und
            // x2= 70 , dann wird max = 70 und x=69.999999 macht index kleiner

            return index + 1;
        }
        return index;
    }

    /**
     * Das Integral über die Distribution
     * 
     * @return wert des Integrals
     */
    public double integral() {
        double sum = 0D;
        for (PointData<Double, Double> p : points) {
            // This is a rectangle sum with every point, including both ends, weighted by the full
            // delta.
            sum += p.getY() * delta();
        }

        return sum;
    }

    /**
     * Normalisiert das Integral über die Distribution auf 1
     */
    @Override
    public void scaleIntegral() {
        // If every y is 0, the division gives NaN at every point.
        double integral = integral();
        for (int i = 0; i < size(); i++) {
            Double x = this.points.get(i).getX();

            Double y = this.points.get(i).getY() / integral;

            // Points are replaced, not modified in place.
            this.points.set(i, new PointData<Double, Double>(x, y));
        }
    }

    /**
     * Anzahl der Punkte aller x-Werte unabhängig von deren unterschiede y-Werten
     * 
     * @return Anzahl der Punkte
     */
    @Override
    public double size() {
        return points.size();
    }

    /**
     * Gibt per Tab separiert % aus und Skewness
     * 
     * @return die formatierte Ausgabe
     */
    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        final Locale l = Meta.getLocale();

        // The output order is the 0, 5, 50, 95 and 100 percentiles, then sigma, then skewness,
        // each followed by a tab including the last.
        s.append(String.format(l, NUMBER_FORMAT, xPercentil(0.0)));

        s.append(SEPARATOR);
        s.append(String.format(l, NUMBER_FORMAT, xPercentil(VALUE_5_0)));
        s.append(SEPARATOR);
        s.append(String.format(l, NUMBER_FORMAT, xPercentil(VALUE_FIFTY)));
        s.append(SEPARATOR);

        s.append(String.format(l, NUMBER_FORMAT, xPercentil(VALUE_NINETY_FIVE)));
        s.append(SEPARATOR);

        s.append(String.format(l, NUMBER_FORMAT, xPercentil(VALUE_ONE_HUNDRED)));
        s.append(SEPARATOR);

        double sigma = Math.pow(AbstractCalculator.evalVarianz(this),
                VALUE_O_POINT_FIVE);// Standardabweichung
        s.append(String.format(l, NUMBER_FORMAT, sigma));
        s.append(SEPARATOR);

        double skewness = AbstractCalculator.skewness(this);
        s.append(String.format(l, NUMBER_FORMAT, skewness));
        s.append(SEPARATOR);
        return s.toString();
    }

    /**
     * Der maximale x-Wert
     * 
     * @return x-Wert
     */
    @Override
    public double xMax() {
        return maxx;
    }

    /**
     * Der minimale x-Wert
     * 
     * @return x-Wert
     */
    @Override
    public double xMin() {
        return minx;
    }

    /**
     * liefert x zu gegebenem numerischen Prozent numerischen entlang der x-Achse
     * 
     * @param number
     *            der Wert in %
     * @return liefert den Wert auf der x-Achse entlang dessen schrittweise bis
     *         zum eingegebenen Percentil integriert wurde
     */
    @Override
    public double xPercentil(double number) {

        if (Double.compare(0.0, number) == 0) {
            return minx;
        } else if (Double.compare(VALUE_ONE_HUNDRED, number) == 0) {
            return maxx;
        }

        // The percent becomes a fraction of the area (50 becomes 0.5), which assumes the area is
        // 1.
        final double threshold = THRESHOLD_FACTOR * number;

        // Startwert + integral bis zur hälfte des ersten Pumktes
        double x = minx;
        // The first grid point sits on minx, so only half of its cell lies inside the range.
        double y = y(minx) * delta() * VALUE_O_POINT_FIVE;

        // The walk goes in steps of delta/20 and may end up to one step past maxx.
        while (y <= threshold && x < maxx) {
            y += y(x) * delta() * STEP_FACTOR;
            x += delta() * STEP_FACTOR;
        }

        return x;
    }

    /**
     * Gibt den tatsächlichen y-Wert für den angeforderten x-Wert zurück
     * 
     * @param x
     *            der angeofrderte x-Wert
     * @return der y-Wert
     */
    @Override
    public double y(double x) {

        final double xMin = xMin();
        final double xMax = xMax();

        // Outside the range the result is 0, so callers can read across foreign ranges without
        // bounds checks.
        if (x >= xMin && x <= xMax) {
            return yFromIndex(index(x));
        } else { // if x > xmax || x < xMin
            return 0D;
        }

    }

    /**
     * Setzt y zu dem gefundenen index für diesen x-Wert
     * 
     * @param x
     *            die Position an der y gesetzt werden sol
     * @param y
     *            unverändert bei nicht innerhalb des erlaubten Bereichs
     * @return erfolgreich gesetzt
     */
    @Override
    public boolean y(double x, double y) {
        final double xMin = xMin();
        final double xMax = xMax();

        if (x >= xMin && x <= xMax) {
            // The caller's x is stored, not the grid x. Two x values that map to the same index
            // keep only the last.
            points.set(index(x), new PointData<Double, Double>(x, y));
            return true;
        } else { // if x > xmax || x < xMin
            return false;
        }

    }

    /**
     * Der wert aus der Liste
     * 
     * @param index
     *            der Index
     * @return der Y-Wert an dieser Stelle in der Liste
     */
    private double yFromIndex(int index) {
        return points.get(index).getY();
    }

    /**
     * liefert den größten y-Wert
     * 
     * @return yMax
     */
    public double yMax() {

        // The search starts at 0, so if every y is negative the result is 0.
        double sMax = 0;
        double sValue;
        for (PointData<Double, Double> p : points) {
            sValue = p.getY();

            sMax = sMax > sValue ? sMax : sValue;
        }

        return sMax;
    }
}
