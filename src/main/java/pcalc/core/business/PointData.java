package pcalc.core.business;

/*
 * ein Punkt mit x- und y-Wert
 * 
 */
public class PointData<X, Y> {

    private final X x;

    private final Y y;

    /**
     * Konstruktor
     * 
     * @param x
     *            der x-Wert
     * @param y
     *            der y-Wert
     */
    public PointData(X x, Y y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @return der x-Wert
     */
    public X getX() {
        return x;
    }

    /**
     * @return der y-Wert
     */
    public Y getY() {
        return y;
    }
}
