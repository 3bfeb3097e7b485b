// Stand-in for ZXing's PDF417 ModulusPoly (com.google.zxing.pdf417.decoder.ec.ModulusPoly, package-private in zxing core,
// so not for PrimeField, the app's copy of its ModulusGF): a polynomial's field and coefficients, leading zeros dropped.
package math.field;
public final class ModulusPoly {
    /** The ModulusGF it belongs to (PrimeField in the app). */
    public final Object field;
    public final int[] coefficients;
    public ModulusPoly(Object field, int[] coefficients) {
        if (coefficients.length == 0) throw new IllegalArgumentException();
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) first++;
        // Copies always, unlike ZXing, which keeps the caller's array when no leading zero is
        // dropped.
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
    public int getDegree() { return coefficients.length - 1; }
    public boolean isZero() { return coefficients[0] == 0; }
    public int getCoefficient(int degree) { return coefficients[coefficients.length - 1 - degree]; }
}
