package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * X25519 scratch state in ten 26-bit little-endian limbs: x, tmp, nine, nineCopy and base hold
 * x2, z2, x1, x3 and z3 of RFC 7748's ladder. The arithmetic runs on BigInteger modulo 2^255 - 19.
 */
public final class CurveField {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final BigInteger A24 = BigInteger.valueOf(121665);
    public final int[] x = new int[10];
    public final int[] tmp = new int[10];
    public final int[] nine = new int[10];
    public final int[] nineCopy = new int[10];
    public final int[] base = new int[10];

    /**
     * Clamps the scalar in place and runs the ladder over its bits 254..0, leaving the result
     * (x2, z2) in x and tmp.
     */
    public void clamp(byte[] scalar) {
        scalar[0] &= (byte) 0xf8;
        scalar[31] = (byte) ((scalar[31] & 0x7f) | 0x40);
        BigInteger x1 = toNumber(this.nine);
        BigInteger[] p = {toNumber(this.x), toNumber(this.tmp)};
        BigInteger[] q = {toNumber(this.nineCopy), toNumber(this.base)};
        for (int t = 254; t >= 0; --t) {
            // A set bit swaps the roles: the point in q is doubled and p becomes the sum.
            boolean bit = (scalar[t >> 3] >> (t & 7) & 1) == 1;
            BigInteger[] doubled = bit ? q : p;
            BigInteger[] added = bit ? p : q;
            BigInteger a = doubled[0].add(doubled[1]);
            BigInteger aa = a.multiply(a).mod(P);
            BigInteger b = doubled[0].subtract(doubled[1]);
            BigInteger bb = b.multiply(b).mod(P);
            BigInteger e = aa.subtract(bb);
            BigInteger da = added[0].subtract(added[1]).multiply(a);
            BigInteger cb = added[0].add(added[1]).multiply(b);
            added[0] = da.add(cb).pow(2).mod(P);
            added[1] = x1.multiply(da.subtract(cb).pow(2)).mod(P);
            doubled[0] = aa.multiply(bb).mod(P);
            doubled[1] = e.multiply(aa.add(A24.multiply(e))).mod(P);
        }
        toLimbs(p[0], this.x);
        toLimbs(p[1], this.tmp);
        toLimbs(q[0], this.nineCopy);
        toLimbs(q[1], this.base);
    }

    public void invert(int[] out, int[] in) {
        toLimbs(toNumber(in).modPow(P.subtract(BigInteger.TWO), P), out);
    }

    public void multiply(int[] out, int[] a, int[] b) {
        toLimbs(toNumber(a).multiply(toNumber(b)).mod(P), out);
    }

    public void clear() {
        Arrays.fill(this.x, 0);
        Arrays.fill(this.tmp, 0);
        Arrays.fill(this.nine, 0);
        Arrays.fill(this.nineCopy, 0);
        Arrays.fill(this.base, 0);
    }

    private static BigInteger toNumber(int[] limbs) {
        BigInteger number = BigInteger.ZERO;
        for (int i = limbs.length - 1; i >= 0; --i) {
            number = number.shiftLeft(26).add(BigInteger.valueOf(limbs[i]));
        }
        return number;
    }

    private static void toLimbs(BigInteger number, int[] limbs) {
        for (int i = 0; i < limbs.length; ++i) {
            limbs[i] = number.shiftRight(26 * i).intValue() & 0x3ffffff;
        }
    }
}
