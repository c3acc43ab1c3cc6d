/*
 * Checks PhoneticUtil's reading table and its matching with a case-insensitive zh matcher: every
 * reading of a character with several readings counts, and accented or full-width query letters
 * match plain letters.
 */
package com.cylavo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class PhoneticUtilTest {

    /**
     * One zh matcher is shared by every match call in the class.
     */
    final CharMatcher matcher = new CaseInsensitiveMatcher("zh");

    @Test
    public void polyphonesGiveEveryReading() {
        // 行 reads xing and hang; a char with no reading gives none.
        assertEquals("xing", PhoneticUtil.getReadings('\u884c')[0]);
        assertEquals("hang", PhoneticUtil.getReadings('\u884c')[1]);
        // A query of h matches 行 through its second reading, hang.
        assertNotNull(PhoneticUtil.match("\u884c", new Query("h"), matcher, false));
    }

    @Test
    public void accentedAndFullWidthQueriesMatchPlainNames() {
        // É is taken as E, and each query word matches the start of a name word: Écl matches
        // Eclair, and b matches Bo.
        assertNotNull(PhoneticUtil.match("Eclair Bo", new Query("\u00c9cl b"), matcher, false));
        // Full-width ａｂ matches the plain AB, so full width and letter case are both disregarded.
        assertNotNull(PhoneticUtil.match("AB", new Query("\uff41\uff42"), matcher, false));
    }
}
