package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * X25519 scratch state in ten 26-bit little-endian limbs: x2, z2, x1, x3 and z3 of RFC 7748's
 * ladder. The arithmetic runs on BigInteger modulo 2^255 - 19.
 */
public final class CurveField {
    /**
     * p = 2^255 - 19.
     */
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    /**
     * Used in the doubling step z = E * (AA + 121665 * E).
     */
    private static final BigInteger A24 = BigInteger.valueOf(121665);
    public final int[] x2 = new int[10];
    public final int[] z2 = new int[10];
    public final int[] x1 = new int[10];
    public final int[] x3 = new int[10];
    public final int[] z3 = new int[10];

    /**
     * Clamps the scalar in place and runs the ladder over its bits 254..0, leaving the result
     * (x2, z2) in x2 and z2.
     */
    public void clampAndMultiply(byte[] scalar) {
        // Clears the low three bits and the top bit and sets bit 254. This writes into the
        // caller's array.
        scalar[0] &= (byte) 0xf8;
        scalar[31] = (byte) ((scalar[31] & 0x7f) | 0x40);
        BigInteger x1 = toNumber(this.x1);
        // Callers must fill x1 and the start points (x2, z2) and (x3, z3) before this call,
        // because the ladder reads them from the limbs.
        BigInteger[] p = {toNumber(this.x2), toNumber(this.z2)};
        BigInteger[] q = {toNumber(this.x3), toNumber(this.z3)};
        // Bit 255 is always 0 after clamping, so the loop starts at 254.
        for (int t = 254; t >= 0; --t) {
            // A set bit swaps the roles: the point in q is doubled and p becomes the sum.
            boolean bit = (scalar[t >> 3] >> (t & 7) & 1) == 1;
            BigInteger[] doubled = bit ? q : p;
            BigInteger[] added = bit ? p : q;
            BigInteger a = doubled[0].add(doubled[1]);
            BigInteger aa = a.multiply(a).mod(P);
            BigInteger b = doubled[0].subtract(doubled[1]);
            BigInteger bb = b.multiply(b).mod(P);
            // e can be negative, but BigInteger.mod still returns a value in 0..p-1.
            BigInteger e = aa.subtract(bb);
            BigInteger da = added[0].subtract(added[1]).multiply(a);
            BigInteger cb = added[0].add(added[1]).multiply(b);
            // Differential addition: x = (DA + CB)^2 and z = x1 * (DA - CB)^2.
            added[0] = da.add(cb).pow(2).mod(P);
            added[1] = x1.multiply(da.subtract(cb).pow(2)).mod(P);
            // Doubling: x = AA * BB.
            doubled[0] = aa.multiply(bb).mod(P);
            doubled[1] = e.multiply(aa.add(A24.multiply(e))).mod(P);
        }
        // The roles were picked per bit, so p holds the scalar's multiple without a final swap.
        toLimbs(p[0], this.x2);
        toLimbs(p[1], this.z2);
        toLimbs(q[0], this.x3);
        toLimbs(q[1], this.z3);
    }

    /**
     * Fermat inverse: in^(p-2) mod p. A zero input gives zero.
     */
    public void invert(int[] out, int[] in) {
        toLimbs(toNumber(in).modPow(P.subtract(BigInteger.TWO), P), out);
    }

    public void multiply(int[] out, int[] a, int[] b) {
        toLimbs(toNumber(a).multiply(toNumber(b)).mod(P), out);
    }

    /**
     * Zeroes all five limb arrays. The scalar passed to clampAndMultiply is left as it is.
     */
    public void clear() {
        Arrays.fill(this.x2, 0);
        Arrays.fill(this.z2, 0);
        Arrays.fill(this.x1, 0);
        Arrays.fill(this.x3, 0);
        Arrays.fill(this.z3, 0);
    }

    private static BigInteger toNumber(int[] limbs) {
        BigInteger number = BigInteger.ZERO;
        // Limb i has weight 2^(26*i), so ten limbs cover 260 bits, enough for values below 2^255.
        for (int i = limbs.length - 1; i >= 0; --i) {
            number = number.shiftLeft(26).add(BigInteger.valueOf(limbs[i]));
        }
        return number;
    }

    private static void toLimbs(BigInteger number, int[] limbs) {
        for (int i = 0; i < limbs.length; ++i) {
            // Keeps 26 bits per limb. For example, 2^26 + 5 gives limbs[0] = 5 and limbs[1] = 1.
            limbs[i] = number.shiftRight(26 * i).intValue() & 0x3ffffff;
        }
    }
}
