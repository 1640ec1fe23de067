// Stand-in for the crash/analytics kit's start-up entry (the kit is not served): builds the kit
// with its trackers and keeps the started instance.
package unnamed;

import android.content.Context;

public class Bootstrapper {

    private static Bootstrapper started;
    private final Context context;
    private final Object[] trackers;
    private final boolean debug;

    private Bootstrapper(Builder builder) {
        this.context = builder.context;
        this.trackers = builder.trackers;
        this.debug = builder.debug;
    }

    public static Bootstrapper start(Bootstrapper bootstrapper) {
        started = bootstrapper;
        return bootstrapper;
    }

    public static class Builder {
        private final Context context;
        private Object[] trackers = new Object[0];
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder trackers(Object... trackers) {
            this.trackers = trackers;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Bootstrapper build() {
            return new Bootstrapper(this);
        }
    }
}
