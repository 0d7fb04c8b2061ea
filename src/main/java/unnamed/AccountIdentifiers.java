/*
 * Holds two identifier strings, either of which may be null, as a value object. equals and
 * hashCode both look at exactly these two strings, so equal instances hash alike.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AccountIdentifiers {
    public final String obfuscatedAccountId;
    public final String obfuscatedProfileId;

    public AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The exact class is compared, so only another AccountIdentifiers instance can be equal.
        if (!o.getClass().equals(AccountIdentifiers.class)) return false;

        AccountIdentifiers that = (AccountIdentifiers) o;

        if (!Intrinsics.areEqual(obfuscatedAccountId, that.obfuscatedAccountId)) return false;
        return Intrinsics.areEqual(obfuscatedProfileId, that.obfuscatedProfileId);
    }

    @Override
    public final int hashCode() {
        int result = HashSteps.combine(AccountIdentifiers.class.hashCode() * 31, 31, obfuscatedAccountId);
        // The hash starts from the class hash times 31. The profile id's hash is added last, and
        // it is 0 when that id is null.
        return Objects.hashCode(obfuscatedProfileId) + result;
    }

    @Override
    public final String toString() {
        return "PlatformAccountIdentifiers(obfuscatedAccountId=" + obfuscatedAccountId + ", obfuscatedProfileId=" + obfuscatedProfileId + ")";
    }
}
