/*
 * Hash set of long keys stored in open slots, where a state byte of 1 marks an occupied slot and
 * PrimitiveSetBase2 supplies probing, sizing and the element count. add and remove go through the
 * inherited insertKey, index and removeAt, and rehash rebuilds the tables by reinserting occupied
 * keys. Iteration goes through LongSetIterator over the same slot arrays, while addAll, toArray,
 * equals, hashCode, toString and serialization scan the slots directly. The external form matches
 * the char set's: a version byte, base class data, the count, the load factor, the no-entry value
 * and then the keys.
 */
package app.primitive.set.impl;

import app.primitive.CharSetBase;
import app.primitive.impl.PrimitiveHash;
import app.primitive.impl.hash.PrimitiveSetBase2;
import app.primitive.iterator.LongIterator;
import app.primitive.set.LongSet;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

public class LongHashSet extends PrimitiveSetBase2 implements LongSet,Externalizable {

    public LongHashSet (){
        super();
    }

    public LongHashSet (int capacity,float loadFactor){
        super(capacity,loadFactor);
    }

    @Override
    public boolean addAll(CharSetBase olen) {
        // modified is ORed with each add result, so it ends true if at least one key was new; keys
        // already present add nothing.
        boolean modified = false;
        LongIterator ii = olen.iterator();
        while (ii.hasNext()) {
            modified |= add(ii.next());
        }

        return modified;
    }

    @Override
    public LongIterator iterator() {
        // The set is passed as both arguments: as the owning set and as the PrimitiveSetBase2
        // whose slots the iterator walks.
        return new LongSetIterator(this,this);
    }

    @Override
    public long[] toArray() {
        // The result is sized from size(), and i advances only on occupied slots, so keys fill the
        // array in reverse slot order; slots in any state other than 0 or 1 are skipped.
        long res[] = new long[size()];
        long keys[] = this.keys;
        byte sl[] = states;

        loop:
        for (int i = 0, k = sl.length; k-- > 0;) {
            switch (sl[k]) {
                case 0:
                    continue loop;
                case 1:
                    long key = keys[k];
                    res[i++] = key;
                    continue loop;
                default:
            }
        }
        return res;
    }

    @Override
    protected void rehash(int newCapacity) {
        // The fields point at the new arrays before reinsertion, so insertKey fills them while the
        // loop reads the old arrays through locals.
        int oldCapacity = keys.length;
        long oldKeys[] = keys;
        byte oldUsed[] = states;

        keys = new long[newCapacity];
        states = new byte[newCapacity];
        while (oldCapacity-- > 0) {
            if (oldUsed[oldCapacity] == 1) {
                long key = oldKeys[oldCapacity];
                insertKey(key);
            }
        }
    }

    public boolean add(long value){
        // A negative index from insertKey means nothing was added, so false is returned and
        // postInsertHook is skipped.
        int index = insertKey(value);
        if (index < 0)
            return false;
        postInsertHook(consumeFreeSlot);
        return true;
    }

    public boolean remove(long value){
        // A non-negative index is removed through removeAt; any negative index returns false and
        // leaves the set unchanged.
        int index = index(value);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof LongSet) {
            LongSet longSet = (LongSet) obj;
            // Equal sizes, plus every occupied key being contained in the other set, decide
            // equality.
            if(longSet.size() == size()) {
                for (int i = states.length; i-- > 0; ) {
                    if (states[i] == 1) {
                        if (!longSet.contains(keys[i])) {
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
        long kl[] = keys;
        byte sl[] = states;

        // Reset every slot to the empty state.
        for (int i = kl.length; i-- > 0; ) {
            kl[i] = noEntryValue;
            sl[i] = 0;
        }
    }

    @Override
    public int hashCode() {
        // The hash is an order-independent sum of key hashes, in step with equals, which also
        // ignores slot order.
        int hash = 0;
        for(int i=states.length;i-->0;)
            if(states[i] == 1)
                hash+=PrimitiveHash.hash(keys[i]);
        return hash;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Mirror of writeExternal: version, base data and count, then the load factor and no-entry
        // value only for version 1 or later, then the keys re-added after setUp sizes the table.
        byte version = in.readByte();

        super.readExternal(in);

        final int size = in.readInt();

        if (version >= 1) {
            loadFactor = in.readFloat();
            noEntryValue = in.readLong();
            if(this.noEntryValue!=0)
                Arrays.fill(keys, noEntryValue);
        }

        setUp(size);
        for (int i = size; i-- > 0;) {
            final long key = in.readLong();
            add(key);
        }
    }

    public String toString() {
        final StringBuilder builder = new StringBuilder(elementCount * 2 + 2);
        builder.append("{");

        // j counts the keys written, so no comma is added after the last one.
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
        out.writeByte(1);

        super.writeExternal(out);

        out.writeInt(elementCount);
        out.writeFloat(loadFactor);
        out.writeLong(noEntryValue);

        for(int i=states.length;i-->0;){
            if(states[i] == 1){
                out.writeLong(keys[i]);
            }
        }
    }
}
