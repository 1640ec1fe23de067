// Stand-in for the crash/analytics kit's custom-event logger (the kit is not served): keeps the
// logged events.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final Answers instance = new Answers();
    private final List<CustomEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
    }
}
