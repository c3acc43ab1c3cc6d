/*
 * Checks T9Layout's letter-to-key mapping and its per-locale tables. Non-letters map to
 * themselves, and keys without letters give null. Layouts that share the default table add their
 * letters to it, while ru keeps its letters in its own copy.
 */
package com.cylavo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class T9LayoutTest {

    @Test
    public void lettersMapToTheirKeysInEitherCase() {
        T9Layout l = T9Layout.forLocale("en");
        assertEquals('2', l.mapChar('b'));
        assertEquals('7', l.mapChar('S'));
        // A character with no key maps to itself.
        assertEquals('!', l.mapChar('!'));
        assertEquals("WXYZ", l.getKeyLetters('9'));
        // Key 1 carries no letters, so its lookup is null rather than an empty string.
        assertNull(l.getKeyLetters('1'));
    }

    @Test
    public void sharedTableLayoutsWriteIntoTheDefaultOne() {
        // ko shares the default table, so its jamo map there; ru works on a private copy.
        assertEquals('4', T9Layout.forLocale(null).mapChar('ㄲ'));
        // The Cyrillic letters stay out of the default table, so Б is returned unchanged, while
        // the ru layout maps б to 2.
        assertEquals('Б', T9Layout.forLocale(null).mapChar('Б'));
        assertEquals('2', T9Layout.forLocale("ru").mapChar('б'));
        assertEquals("ㄱㅋ", T9Layout.forLocale("ko").getKeyLetters('4'));
        // ko_KR resolves to the very same instance as the default layout, not just an equal one.
        assertSame(T9Layout.forLocale("ko_KR"), T9Layout.forLocale(null));
    }
}
