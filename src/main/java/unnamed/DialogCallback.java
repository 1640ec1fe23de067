package unnamed;

/**
 * The single-button alert's confirm action.
 */
public interface DialogCallback {
    void onConfirm();
}
