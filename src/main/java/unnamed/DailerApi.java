package unnamed;

/**
 * Retrofit service of the "dailerxn" client; it declares no calls.
 */
public interface DailerApi {
}
