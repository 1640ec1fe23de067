package unnamed;

/**
 * The two-button alert's actions.
 */
public interface DialogActionCallback {
    void onPositive();

    void onNegative();
}
