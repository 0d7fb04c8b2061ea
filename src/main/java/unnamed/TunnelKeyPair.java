package unnamed;

/**
 * A private key and its public key, X25519 of the private key and the base point 9.
 */
public final class TunnelKeyPair {
    public final TunnelKey privateKey;
    public final TunnelKey publicKey;

    public TunnelKeyPair(TunnelKey privateKey) {
        this.privateKey = privateKey;
        FieldElement field = new FieldElement();
        // The ladder starts at (1 : 0) and (9 : 1); z2 holds the second point's x, x3 the first point's z.
        field.t0[0] = 9;
        field.x2[0] = 1;
        field.z2[0] = 9;
        field.z3[0] = 1;
        field.scalarMult(privateKey.bytes);
        field.invert(field.z3, field.x3);
        field.multiply(field.x2, field.x2, field.z3);
        byte[] result = new byte[32];
        for (int i = 0; i < 32; i++) {
            int bit = (i * 8) % 26;
            int word = (i * 8) / 26;
            result[i] = (byte) (bit <= 18 ? field.x2[word] >> bit : (field.x2[word] >> bit) | (field.x2[word + 1] << (26 - bit)));
        }
        field.clear();
        this.publicKey = new TunnelKey(result);
    }
}
