package unnamed;

/**
 * One side-menu row: its icon and title. The two flags are accepted and not used.
 */
public class MainMenuItem {
    int iconRes;
    String title;

    public MainMenuItem(int iconRes, String title, boolean selected, boolean enabled) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
