/*
 * Static factories that build a BiometricPrompt builder, a cipher-backed crypto object and a
 * camera SessionConfiguration by calling the platform constructors directly; noOp does nothing.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

public abstract class BiometricCompat {
    public static void noOp() {
    }

    public static BiometricPrompt.Builder createBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    /**
     * Wraps the given cipher so that a BiometricPrompt authentication can be bound to it.
     */
    public static BiometricPrompt.CryptoObject createCryptoObject(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    /**
     * Arguments go unchanged to the platform constructor in its own order: session type, output
     * list, callback executor, then the state callback.
     */
    public static SessionConfiguration createSessionConfiguration(
                                                                  int sessionType,
                                                                  ArrayList outputs,
                                                                  Executor executor,
                                                                  SessionStateCallback cb) {
        return new SessionConfiguration(sessionType, outputs, executor, cb);
    }
}
