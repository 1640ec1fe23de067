/*
 * Chains filters over a list: each where walks the current items once and returns a new ListQuery
 * over the matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list by predicates; first() gives the first match or null.
 */
public class ListQuery<T> {
    private final List<T> items;

    private ListQuery(List<T> items) {
        // The list is held by reference, not copied, so changes to it are seen until the first
        // where.
        this.items = items;
    }

    public static <T> ListQuery<T> from(List<T> items) {
        return new ListQuery<T>(items);
    }

    public ListQuery<T> where(ItemPredicate predicate) {
        List<T> matches = new ArrayList<T>();
        for (T item : items) {
            if (predicate.apply(item)) {
                matches.add(item);
            }
        }
        return new ListQuery<T>(matches);
    }

    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }
}
