/*
 * Iterator over a LongHashSet's slots. next advances with the inherited moveToNextIndex, then
 * returns the key at the index it landed on in the source set's key array.
 */
package app.primitive.set.impl;

import app.primitive.impl.hash.PrimitiveIterator;
import app.primitive.impl.hash.PrimitiveSetBase2;
import app.primitive.iterator.LongIterator;

class LongSetIterator extends PrimitiveIterator implements LongIterator{

        final LongHashSet set;
        private final PrimitiveSetBase2 source;

        public LongSetIterator(LongHashSet sett,PrimitiveSetBase2 _source) {
            super(_source);
            this.set = sett;
            this.source = _source;
        }

        @Override
        public long next()  {
            moveToNextIndex();
            return source.keys[index];
        }
    }
