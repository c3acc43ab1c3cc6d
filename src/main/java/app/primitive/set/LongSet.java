package app.primitive.set;

import app.primitive.CharSetBase;

/**
 * Set of primitive long values, built on the CharSetBase contract.
 */
public interface LongSet extends CharSetBase {
    /**
     * Checks whether the set contains the specified value.
     *
     * @param value
     * @return true if value is in set.
     */
    boolean contains(long value);

    int size();

}
