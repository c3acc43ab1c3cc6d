package com.cylavo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PhoneticUtilTest {

    final CharMatcher matcher = new CaseInsensitiveMatcher("zh");

    @Test
    public void hanziOfEveryBlockMatchPinyinAsLettersAndDigits() {
        // 张 (block 0), 花 and 白 (U+7510-U+8897, ValueTable), 龙 (block 4).
        String name = "\u5f20\u82b1\u767d\u9f99";
        assertNotNull(PhoneticUtil.match(name, new Query("zhbl"), matcher, false));
        assertNotNull(PhoneticUtil.match(name, new Query("zhanghuabailong"), matcher, false));
        assertNotNull(PhoneticUtil.match(name, new Query("9425"), matcher, false));
        assertNotNull(PhoneticUtil.match(name, new Query("942644822245664"), matcher, false));
        assertNull(PhoneticUtil.match(name, new Query("zx"), matcher, false));
    }

    @Test
    public void polyphonesGiveEveryReading() {
        // 行 reads xing and hang; a char with no reading gives none.
        assertEquals("xing", PhoneticUtil.getReadings('\u884c')[0]);
        assertEquals("hang", PhoneticUtil.getReadings('\u884c')[1]);
        assertNotNull(PhoneticUtil.match("\u884c", new Query("h"), matcher, false));
    }

    @Test
    public void accentedAndFullWidthQueriesMatchPlainNames() {
        assertNotNull(PhoneticUtil.match("Eclair Bo", new Query("\u00c9cl b"), matcher, false));
        assertNotNull(PhoneticUtil.match("AB", new Query("\uff41\uff42"), matcher, false));
    }
}
