/*
 * Hash set of char keys stored in open slots, where a state byte of 1 marks an occupied slot;
 * PrimitiveSetBase supplies probing, sizing and the element count. add inserts through insertKey
 * and then calls postInsertHook, and rehash rebuilds the tables at a given capacity by reinserting
 * every occupied key. equals, hashCode, toString and serialization all walk the slot arrays from
 * the top index down and look only at occupied slots. The external form is a version byte, the
 * base class data, the element count, the load factor, the no-entry value and then each key.
 */
package app.primitive.set.impl;

import app.primitive.impl.PrimitiveHash;
import app.primitive.impl.hash.PrimitiveSetBase;
import app.primitive.set.CharSet;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

public class CharHashSet extends PrimitiveSetBase implements CharSet,Externalizable{

    public CharHashSet(){
        super();
    }

    public CharHashSet(int capacity){
        super(capacity);
    }

    /**
     * A negative index from insertKey makes add return false without calling postInsertHook;
     * otherwise the hook runs with consumeFreeSlot before true is returned.
     */
    public boolean add(final char value){
        final int index = insertKey(value);
        if (index < 0)
            return false;
        postInsertHook(consumeFreeSlot);
        return true;
    }

    @Override
    protected void rehash(int newCapacity) {
        // The old arrays are held in locals before the fields are replaced, so the insertKey calls
        // below write into the new, empty tables while the loop reads the old ones; slots whose
        // state is not 1 are dropped.
        int oldCapacity = keys.length;
        char oldKeys[] = keys;
        byte oldUsed[] = states;

        keys = new char[newCapacity];
        states = new byte[newCapacity];
        while (oldCapacity-- > 0) {
            if (oldUsed[oldCapacity] == 1) {
                char key = oldKeys[oldCapacity];
                insertKey(key);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CharSet) {
            CharSet charSet = (CharSet) obj;
            // Equal sizes come first; after that it is enough for every occupied key to be present
            // in the other set, because a set holds each key only once.
            if(charSet.size() == size()) {
                for (int i = states.length; i-- > 0; ) {
                    if (states[i] == 1) {
                        if (!charSet.contains(keys[i])) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        super.clear();
        char kl[] = keys;
        byte sl[] = states;

        // Reset every slot to the empty state.
        for (int i = kl.length; i-- > 0; ) {
            kl[i] = noEntryValue;
            sl[i] = 0;
        }
    }

    @Override
    public int hashCode() {
        // Sums the hashes of occupied keys, so the result does not depend on slot order or
        // capacity; a set holding keys a and b gives hash(a) + hash(b).
        int hash = 0;
        for(int i=states.length;i-->0;)
            if(states[i] == 1)
                hash+=PrimitiveHash.hash(keys[i]);
        return hash;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Reads fields in the order writeExternal writes them; the load factor and no-entry value
        // are present only from version 1 on.
        byte version = in.readByte();

        super.readExternal(in);

        final int size = in.readInt();

        if (version >= 1) {
            loadFactor = in.readFloat();
            // noinspection RedundantCast
            noEntryValue = (char)in.readChar();
            if(this.noEntryValue!=(char) 0)
                Arrays.fill(keys, noEntryValue);
        }

        // setUp sizes the table for the stored count before the keys are re-added one at a time
        // through add.
        setUp(size);
        for (int i = size; i-- > 0;) {
            final char key = (char)in.readChar();
            add(key);
        }

    }

    public String toString() {
        final StringBuilder builder = new StringBuilder(elementCount * 2 + 2);
        builder.append("{");

        // Keys come out in reverse slot order. j counts the keys written, so a comma follows every
        // key but the last: with three keys, commas come after the first two.
        for(int i=states.length,j=1;i-->0;){
            if(states[i] == 1){
                builder.append(keys[i]);
                if(j++ < elementCount)
                    builder.append(",");
            }
        }
        builder.append("}");
        return builder.toString();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Format version 1; readExternal reads the load factor and no-entry value only when it
        // sees a version of at least 1.
        out.writeByte(1);

        super.writeExternal(out);

        out.writeInt(elementCount);
        out.writeFloat(loadFactor);
        out.writeChar(noEntryValue);

        for(int i=states.length;i-->0;){
            if(states[i] == 1){
                out.writeChar(keys[i]);
            }
        }
    }


}
