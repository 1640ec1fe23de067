package unnamed;

/**
 * One side-menu row: its icon and title. The two flags are accepted and not used.
 */
public class MenuItem2 {
    int iconRes;
    String title;

    public MenuItem2(int iconRes, String title, boolean selected, boolean enabled) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
