/*
 * A minimal set of char values with add, a membership test and an element count.
 */
package app.primitive.set;

public interface CharSet{

    boolean add(char key);
    boolean contains(char value);

    int size();
}
