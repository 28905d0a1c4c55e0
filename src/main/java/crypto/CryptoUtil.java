package crypto;

/**
 * The list addresses are kept encoded in the code. No key ships with the app, so nothing is
 * decoded here: decrypt hands its argument back unchanged, the list requests fail, and the
 * callers' failure and offline paths run.
 */
public class CryptoUtil {

    /**
     * Identity: the result is the argument itself, null included.
     */
    public static String decrypt(String encoded) {
        return encoded;
    }
}
