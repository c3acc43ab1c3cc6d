/*
 * Tests a pair made of a long key and an object value, returning a boolean.
 */
package app.primitive.predicate;

public interface LongObjectPredicate {
    boolean test(long key, Object val);
}
