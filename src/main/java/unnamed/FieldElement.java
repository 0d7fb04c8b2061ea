/*
 * Does arithmetic modulo p = 2^255 - 19 on numbers held as ten int limbs: nine of 26 bits and a
 * top one of 21 bits (9 × 26 + 21 = 255). It uses this arithmetic to run a Montgomery ladder over
 * a 32-byte scalar. Products pass through wideLimbs and carryLimbs, and add, multiply and reduce
 * finish with reduceBelowP. Every temporary is an instance array, so one instance serves one
 * computation at a time, and clear wipes it afterwards.
 */
package unnamed;

import java.util.Arrays;

public final class FieldElement {
    /**
     * scalarMult reads t0 but never writes it; each step multiplies z3 by it.
     */
    public final int[] t0 = new int[10];
    /**
     * (x2, x3) and (z2, z3) act as the two ladder points. cswap exchanges x2 with z2 and x3 with
     * z3, which swaps whole points.
     */
    public final int[] x2 = new int[10];
    public final int[] z2 = new int[10];
    public final int[] x3 = new int[10];
    public final int[] z3 = new int[10];
    public final int[] t1 = new int[10];
    public final int[] t2 = new int[10];
    public final int[] t3 = new int[10];
    public final int[] t4 = new int[10];
    public final int[] t5 = new int[10];
    public final int[] t6 = new int[10];
    public final int[] t7 = new int[10];
    public final int[] t8 = new int[10];
    public final int[] t9 = new int[10];
    /**
     * Twenty 64-bit column sums of a schoolbook product before carrying.
     */
    public final long[] wideLimbs = new long[20];
    /**
     * Carried 26-bit limbs of a product awaiting reduction. It is also scratch for reduceBelowP
     * and for the constant multiply in scalarMult.
     */
    public final int[] carryLimbs = new int[20];

    public static final void cswap(int swap, int[] first, int[] second) {
        // swap must be 0 or 1. 0 gives mask 0 and leaves both arrays alone; 1 gives all ones and
        // exchanges every limb. Both cases do the same work.
        int mask = 0 - swap;
        for (int i = 0; i < 10; i++) {
            int diff = first[i] ^ second[i];
            int masked = mask & diff;
            first[i] = first[i] ^ masked;
            second[i] = second[i] ^ masked;
        }
    }

    public static final void subtract(int[] out, int[] left, int[] right) {
        int borrow = 0;
        for (int i = 0; i < 10; i++) {
            // Bit 26 of the previous difference is its borrow, because a negative int has that bit
            // set in two's complement.
            int diff = ((left[i] - right[i]) - ((borrow >> 26) & 1)) + 0;
            out[i] = diff & 67108863;
            borrow = diff;
        }
        // When the whole subtraction borrowed, subtracting 19 and dropping bits from 2^255 up adds
        // 2^255 - 19 = p, bringing the result back into range.
        int mask = 0 - ((borrow >> 26) & 1);
        int value = (out[0] - (mask & 19)) + 0;
        out[0] = value & 67108863;
        for (int i = 1; i < 10; i++) {
            value = out[i] - ((value >> 26) & 1);
            out[i] = value & 67108863;
        }
        out[9] = out[9] & 2097151;
    }

    public final void add(int[] out, int[] left, int[] right) {
        // Limbs are not masked before carrying, so any excess over 26 bits moves up through sum >>
        // 26.
        int sum = left[0] + right[0];
        out[0] = sum & 67108863;
        for (int i = 1; i < 10; i++) {
            int next = (sum >> 26) + left[i] + right[i];
            out[i] = next & 67108863;
            sum = next;
        }
        // Two inputs below p sum to less than 2p, so one conditional subtraction of p is enough.
        reduceBelowP(out);
    }

    /**
     * Zeroes every array, wiping intermediate values derived from the scalar.
     */
    public final void clear() {
        Arrays.fill(this.t0, 0);
        Arrays.fill(this.x2, 0);
        Arrays.fill(this.z2, 0);
        Arrays.fill(this.x3, 0);
        Arrays.fill(this.z3, 0);
        Arrays.fill(this.t1, 0);
        Arrays.fill(this.t2, 0);
        Arrays.fill(this.t3, 0);
        Arrays.fill(this.t4, 0);
        Arrays.fill(this.t5, 0);
        Arrays.fill(this.t6, 0);
        Arrays.fill(this.t7, 0);
        Arrays.fill(this.t8, 0);
        Arrays.fill(this.t9, 0);
        Arrays.fill(this.wideLimbs, 0L);
        Arrays.fill(this.carryLimbs, 0);
    }

    public final void scalarMult(byte[] scalar) {
        int byteIndex = 31;
        // OR with 64 sets bit 254, and starting at bit 6 skips bit 255, so the ladder walks bits
        // 254 down to 0.
        int currentByte = scalar[31] | 64;
        int bitIndex = 6;
        int previousBit = 0;
        while (true) {
            int bit = (currentByte >> bitIndex) & 1;
            // Points are swapped only when the bit differs from the previous one; the swap at the
            // end settles the last bit.
            int swap = previousBit ^ bit;
            cswap(swap, this.x2, this.z2);
            cswap(swap, this.x3, this.z3);
            add(this.t1, this.x2, this.x3);
            multiply(this.t6, this.t1, this.t1);
            subtract(this.t2, this.x2, this.x3);
            multiply(this.t7, this.t2, this.t2);
            subtract(this.t5, this.t6, this.t7);
            add(this.t3, this.z2, this.z3);
            subtract(this.t4, this.z2, this.z3);
            multiply(this.t8, this.t4, this.t1);
            multiply(this.t9, this.t3, this.t2);
            add(this.z2, this.t8, this.t9);
            multiply(this.z2, this.z2, this.z2);
            subtract(this.z3, this.t8, this.t9);
            multiply(this.z3, this.z3, this.z3);
            multiply(this.z3, this.z3, this.t0);
            multiply(this.x2, this.t6, this.t7);
            // Multiplies t5 by 121665 limb by limb with a running carry. The final carry becomes
            // limb 10 for reduce(1, ...).
            long carryValue = 0;
            for (int i = 0; i < 10; i++) {
                long product = (t5[i] * 121665L) + carryValue;
                this.carryLimbs[i] = ((int) product) & 67108863;
                carryValue = product >> 26;
            }
            this.carryLimbs[10] = ((int) carryValue) & 67108863;
            reduce(1, this.x3, this.carryLimbs);
            add(this.x3, this.x3, this.t6);
            multiply(this.x3, this.x3, this.t5);
            if (bitIndex > 0) {
                bitIndex--;
                previousBit = bit;
            } else if (byteIndex != 0) {
                if (byteIndex == 1) {
                    byteIndex--;
                    // Byte 0 keeps only its top five bits, so the three lowest scalar bits count
                    // as zero.
                    currentByte = scalar[byteIndex] & 248;
                } else {
                    byteIndex--;
                    currentByte = scalar[byteIndex];
                }
                bitIndex = 7;
                previousBit = bit;
            } else {
                cswap(bit, this.x2, this.z2);
                cswap(bit, this.x3, this.z3);
                return;
            }
        }
    }

    public final void multiply(int[] out, int[] left, int[] right) {
        // out may alias an input, because all partial products go to wideLimbs before out is
        // written.
        long first = left[0];
        for (int i = 0; i < 10; i++) {
            wideLimbs[i] = right[i] * first;
        }
        for (int i = 1; i < 10; i++) {
            long factor = left[i];
            for (int k = 0; k < 9; k++) {
                long[] wide = wideLimbs;
                int index = i + k;
                wide[index] = wide[index] + (factor * right[k]);
            }
            // Assigns rather than adds, since no earlier row reached index i + 9.
            wideLimbs[i + 9] = factor * right[9];
        }
        long value = wideLimbs[0];
        this.carryLimbs[0] = ((int) value) & 67108863;
        for (int i = 1; i < 20; i++) {
            value = (value >> 26) + wideLimbs[i];
            this.carryLimbs[i] = ((int) value) & 67108863;
        }
        // A count of 10 folds carryLimbs[10] through [19] back into the low limbs.
        reduce(10, out, this.carryLimbs);
    }

    // Raises value to p - 2, which is its inverse modulo 2^255 - 19.
    public final void invert(int[] out, int[] value) {
        // t1 is scratch here, so neither value nor out may be t1.
        multiply(this.t1, value, value);
        for (int i = 0; i < 9; i++) {
            multiply(this.t1, this.t1, this.t1);
        }
        multiply(out, this.t1, value);
        for (int i = 0; i < 23; i++) {
            for (int k = 0; k < 10; k++) {
                multiply(this.t1, this.t1, this.t1);
            }
            multiply(out, out, this.t1);
        }
        multiply(this.t1, out, out);
        multiply(out, out, this.t1);
        for (int i = 0; i < 8; i++) {
            multiply(this.t1, this.t1, this.t1);
            multiply(out, out, this.t1);
        }
        multiply(out, out, out);
        multiply(out, out, out);
        multiply(out, out, value);
        multiply(out, out, out);
        multiply(out, out, out);
        multiply(out, out, value);
        multiply(out, out, out);
        multiply(out, out, value);
    }

    public final void reduce(int count, int[] out, int[] limbs) {
        int top = limbs[9];
        // Bits of limb 9 from bit 21 up have weight 2^255, which is congruent to 19 mod p.
        int high = top >> 21;
        limbs[9] = top & 2097151;
        int carryIn = 0;
        int i = 0;
        while (i < count) {
            // Limb i + 10 has weight 2^(26i) × 32 × 2^255, so it folds into limb i as (limb << 5)
            // × 19, along with the high part carried over.
            int shifted = high + (limbs[i + 10] << 5);
            int value = ((shifted & 67108863) * 19) + limbs[i] + carryIn;
            limbs[i] = value & 67108863;
            carryIn = value >> 26;
            i++;
            high = shifted >> 26;
        }
        if (i < 10) {
            while (i < 10) {
                int value = carryIn + limbs[i];
                limbs[i] = value & 67108863;
                carryIn = value >> 26;
                i++;
            }
        }
        int last = limbs[9];
        // A second fold catches any bit the first pass carried past 2^255.
        int overflow = (last >> 21) * 19;
        limbs[9] = last & 2097151;
        for (int k = 0; k < 10; k++) {
            int value = overflow + limbs[k];
            out[k] = value & 67108863;
            overflow = value >> 26;
        }
        reduceBelowP(out);
    }

    // Subtracts p when the value is not below it, without branching on the data.
    public final void reduceBelowP(int[] limbs) {
        // Adding 19 sets bit 255 exactly when the value is at least p. For value p the sum is
        // 2^255, and the kept result is 0.
        int value = 19;
        for (int i = 0; i < 10; i++) {
            int sum = value + limbs[i];
            this.carryLimbs[i] = sum & 67108863;
            value = sum >> 26;
        }
        int mask = 0 - ((this.carryLimbs[9] >> 21) & 1);
        int inverse = ~mask;
        this.carryLimbs[9] = this.carryLimbs[9] & 2097151;
        for (int i = 0; i < 10; i++) {
            // Picks the original or the reduced limbs by mask, without a data-dependent branch.
            limbs[i] = (limbs[i] & inverse) | (carryLimbs[i] & mask);
        }
    }
}
