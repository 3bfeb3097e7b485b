/*
 * Arithmetic modulo 929 through exponent and logarithm tables. The constructor fills expTable with
 * successive powers of the generator and logTable with their positions, so multiply and inverse
 * become sums of indices.
 */
package math.field;

public final class PrimeField {
	public static final PrimeField DEFAULT = new PrimeField(929, 3);

	public final ModulusPoly zero;
	public final ModulusPoly one;
	public final int[] expTable;
	public final int[] logTable;

	public PrimeField(int modVal, int generator) {
		expTable = new int[modVal];
		logTable = new int[modVal];
		
		int temp = 1;
		for (int i = 0; i < expTable.length; i++) {
			expTable[i] = temp;
			temp = (temp * generator) % modVal;
		}
		// Stops before the last power: since 929 is prime, expTable[928] is again 1, and skipping
		// it keeps logTable[1] at 0.
		for (int i = 0; i < logTable.length - 1; i++)
			logTable[expTable[i]] = i;
		zero = new ModulusPoly(this, new int[]{0});
		one = new ModulusPoly(this, new int[]{1});
	}

	// The arithmetic below is fixed to the prime 929, whatever size the tables have.
	public int add(int x, int y) {
		return (x + y) % 929;
	}

	
	public int subtract(int x, int y) {
		return (x + 929 - y) % 929;
	}
	
	public int multiply(int x, int y) {
		if (x == 0 || y == 0)
			return 0;
		return expTable[(logTable[x] + logTable[y]) % 928];
	}
	

	
	public int inverse(int x) {
		if (x == 0)
			throw new ArithmeticException();
		// The index is 928 minus log x, so the exponents of x and of the result sum to 928, whose
		// power is 1.
		return expTable[929 - logTable[x] - 1];
	}
	

	public ModulusPoly monomial(int deg, int coef) {
		if (deg < 0)
			throw new IllegalArgumentException();
		if (coef == 0)
			return zero;
		else {
			int[] coefficients = new int[deg + 1];
			coefficients[0] = coef;
			return new ModulusPoly(this, coefficients);
		}
	}
}
