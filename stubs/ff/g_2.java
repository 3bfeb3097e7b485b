// Stand-in for ZXing's PDF417 ModulusPoly (obfuscated ff.g_2): a polynomial's field and coefficients, leading zeros dropped.
package ff;
public final class g_2 {
    /** The ModulusGF it belongs to (math.field.PrimeField in the app). */
    public final Object field;
    public final int[] coefficients;
    public g_2(Object field, int[] coefficients) {
        if (coefficients.length == 0) throw new IllegalArgumentException();
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) first++;
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
    public int getDegree() { return coefficients.length - 1; }
    public boolean isZero() { return coefficients[0] == 0; }
    public int getCoefficient(int degree) { return coefficients[coefficients.length - 1 - degree]; }
}
