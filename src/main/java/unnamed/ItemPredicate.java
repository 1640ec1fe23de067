/*
 * Test that ListQuery.where applies to each item; true keeps the item.
 */
package unnamed;

public interface ItemPredicate {
    boolean apply(Object input);
}
