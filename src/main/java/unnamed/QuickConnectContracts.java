/*
 * Declares an empty View interface that the presenter keeps as its listener.
 */
package unnamed;

public class QuickConnectContracts {

    public interface View
    {

    }
}
