// Stand-in for the crash/analytics kit's event tracker (the kit is not served), passed to
// Bootstrapper.
package unnamed;

public class Analytics {
}
