package com.cylavo.search;

import gnu.trove.map.hash.TCharCharHashMap;
import gnu.trove.map.hash.TCharObjectHashMap;

import java.util.HashMap;

/**
 * Maps letters to the digit keys of a phone keypad, per language. The static block builds a
 * default layout and one layout per language code by calling addKeys with a digit and its letters.
 * forLocale picks a layout, mapChar turns a letter into its digit, and getKeyLetters returns the
 * letters recorded for a digit. The public methods only read these tables.
 */
public class T9Layout {
	/**
	 * Keyed by the exact language code string, such as "ko"; a code that carries a region part
	 * finds nothing here.
	 */
	static final HashMap<String, T9Layout> layoutsByLocale = new HashMap<>();
	/**
	 * Fallback for any code missing from layoutsByLocale; later layouts either share its charTable
	 * or copy it.
	 */
	static final T9Layout defaultLayout;

	static {
		defaultLayout = new T9Layout("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		// Maps the apostrophe to '1' without recording key letters, so getKeyLetters('1') returns
		// null for this layout.
		defaultLayout.addKeysWithMapping('1', "'", null);
		defaultLayout.addKeys('2', "ABC");
		defaultLayout.addKeys('3', "DEF");
		defaultLayout.addKeys('4', "GHI");
		defaultLayout.addKeys('5', "JKL");
		defaultLayout.addKeys('6', "MNO");
		defaultLayout.addKeys('7', "PQRS");
		defaultLayout.addKeys('8', "TUV");
		defaultLayout.addKeys('9', "WXYZ");
		defaultLayout.addKeys('0', "+");

		T9Layout l;
		StringBuilder sb;

		// This layout and the next two use the one-argument constructor after defaultLayout
		// exists, so all three share its charTable. Their letter mappings therefore land in the
		// default table too; for example, defaultLayout.mapChar('Σ') gives '7'.
		l = new T9Layout("ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ");
		layoutsByLocale.put("ko", l);
		// The third letter maps to '4' but is left out of the key letters, so getKeyLetters('4')
		// is "ㄱㅋ".
		l.addKeysWithMapping('4', "ㄱㅋㄲ", "ㄱㅋ");
		l.addKeysWithMapping('5', "ㄴㄹ", "ㄴㄹ");
		l.addKeysWithMapping('6', "ㄷㅌㄸ", "ㄷㅌ");
		l.addKeysWithMapping('7', "ㅂㅍㅃ", "ㅂㅍ");
		l.addKeysWithMapping('8', "ㅎㅅㅆ", "ㅅㅎ");
		l.addKeysWithMapping('9', "ㅈㅊㅉ", "ㅈㅊ");
		l.addKeysWithMapping('0', "ㅇㅁ", "ㅇㅁ");

		l = new T9Layout("ΑΒΓΔΕΖΗΘΙΚΛΜΝΞΟΠΡΣΤΥΦΧΨΩ");
		layoutsByLocale.put("el", l);
		l.addKeys('2', "ΑΒΓ");
		l.addKeys('3', "ΔΕΖ");
		l.addKeys('4', "ΗΘΙ");
		l.addKeys('5', "ΚΛΜ");
		l.addKeys('6', "ΝΞΟ");
		l.addKeys('7', "ΠΡΣς");
		l.addKeys('8', "ΤΥΦ");
		l.addKeys('9', "ΧΨΩ");

		sb = new StringBuilder();
		// Fills the alphabet string with 27 consecutive chars starting at 'א'. The key strings
		// below are built from numeric char values instead.
		for (int i = 0; i < 27; i++) {
			sb.append((char) ('א' + i));
		}
		l = new T9Layout(sb.toString());
		layoutsByLocale.put("he", l);
		layoutsByLocale.put("iw", l);
		sb.setLength(0);
		// sb is cleared before each key, so every addKeys call gets only that key's letters.
		l.addKeys('2', sb.append(((char) 1493)).append(((char) 1492)).append(((char) 1491)).toString());
		sb.setLength(0);
		l.addKeys('3', sb.append(((char) 1490)).append(((char) 1489)).append(((char) 1488)).toString());
		sb.setLength(0);
		l.addKeys('4', sb.append(((char) 1503)).append(((char) 1504)).append(((char) 1501)).append(((char) 1502))
				.toString());
		sb.setLength(0);
		l.addKeys('5', sb.append(((char) 1500)).append(((char) 1498)).append(((char) 1499)).append(((char) 1497))
				.toString());
		sb.setLength(0);
		l.addKeys('6', sb.append(((char) 1496)).append(((char) 1495)).append(((char) 1494)).toString());
		sb.setLength(0);
		l.addKeys('7', sb.append(((char) 1514)).append(((char) 1513)).append(((char) 1512)).toString());
		sb.setLength(0);
		l.addKeys('8', sb.append(((char) 1511)).append(((char) 1509)).append(((char) 1510)).toString());
		sb.setLength(0);
		l.addKeys('9', sb.append(((char) 1507)).append(((char) 1508)).append(((char) 1506)).append(((char) 1505))
				.toString());

		// Russian layouts
		l = new T9Layout("АБВГДЕЖЗИКЛМНОПРСТУФХЦЧШЩЭЮЯ", defaultLayout.charTable);
		// The layout above, like every later one, starts from a copy of the default table as it
		// stood then: Latin plus the ko, el and he mappings. Its own keys go only into that copy.
		layoutsByLocale.put("ru", l);
		l.addKeys('2', "АБВГ");
		// A layout can map letters that its alphabet string lacks: 'Ё' gets '3' here although the
		// letters above skip it.
		l.addKeys('3', "ДЕЁЖЗ");
		l.addKeys('4', "ИЙКЛ");
		l.addKeys('5', "МНОП");
		l.addKeys('6', "РСТУ");
		l.addKeys('7', "ФХЦЧ");
		l.addKeys('8', "ШЩЪЫ");
		l.addKeys('9', "ЬЭЮЯ");

		// Ukrainian layouts
		l = new T9Layout("АБВГДЕЄЖЗИІЇЙКЛМНОПРСТУФХЦЧШЩЮЯЬ", defaultLayout.charTable);
		layoutsByLocale.put("uk", l);
		l.addKeys('2', "АБВГ");
		l.addKeys('3', "ДЕЄЖЗ");
		l.addKeys('4', "ИІЇЙКЛ");
		l.addKeys('5', "МНОП");
		l.addKeys('6', "РСТУ");
		l.addKeys('7', "ФХЦЧ");
		l.addKeys('8', "ШЩ");
		l.addKeys('9', "ЮЯЬ");

		l = new T9Layout("АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЬЮЯ", defaultLayout.charTable);
		// Each copy is separate, so one Cyrillic letter can sit on different keys per language:
		// 'П' is '5' in ru and '6' here.
		layoutsByLocale.put("bg", l);
		l.addKeys('2', "АБВГ");
		l.addKeys('3', "ДЕЖЗ");
		l.addKeys('4', "ИЙКЛ");
		l.addKeys('5', "МНО");
		l.addKeys('6', "ПРС");
		l.addKeys('7', "ТУФХ");
		l.addKeys('8', "ЦЧШЩ");
		l.addKeys('9', "ЪЬЮЯ");

		sb = new StringBuilder();
		sb.append('أ').append('ا').append('ب').append('ت').append('ث').append('ج').append('ح').append('خ').append('د')
				.append('ذ').append('ر').append('ز').append('س').append('ش').append('ص').append('ض').append('ط')
				.append('ظ').append('ع').append('غ').append('ف').append('ق').append('ك').append('ل').append('م')
				.append('ن').append('ه').append('و').append('ي');
		l = new T9Layout(sb.toString(), defaultLayout.charTable);
		layoutsByLocale.put("ar", l);
		sb.setLength(0);
		l.addKeys('2', sb.append('ث').append('ة').append('ت').append('ب').toString());
		sb.setLength(0);
		l.addKeys('3', sb.append('ئ').append('ؤ').append('ء').append('آ').append('إ').append('أ').append('ا').toString());
		sb.setLength(0);
		l.addKeys('4', sb.append('ض').append('ص').append('ش').append('س').toString());
		sb.setLength(0);
		l.addKeys('5', sb.append('ز').append('ر').append('ذ').append('د').toString());
		sb.setLength(0);
		l.addKeys('6', sb.append('خ').append('ح').append('ج').toString());
		sb.setLength(0);
		l.addKeys('7', sb.append('ى').append('ي').append('و').append('ه').append('ن').toString());
		sb.setLength(0);
		l.addKeys('8', sb.append('م').append('ل').append('ك').append('ق').append('ف').toString());
		sb.setLength(0);
		l.addKeys('9', sb.append('غ').append('ع').append('ظ').append('ط').toString());

		sb = new StringBuilder();
		sb.append('ا').append('آ').append('ب').append('پ').append('ت').append('ث').append('ج').append('چ').append('ح').append('خ').append('د').append('ذ').append('ر').append('ز').append('ژ').append('س').append('ش').append('ص').append('ض').append('ط').append('ظ').append('ع').append('غ').append('ف').append('ق').append('ک').append('گ').append('ل').append('م').append('ن').append('و').append('ه').append('ی');
		l = new T9Layout(sb.toString(), defaultLayout.charTable);
		layoutsByLocale.put("fa", l);
		sb.setLength(0);
		l.addKeys('2', sb.append('ث').append('ت').append('پ').append('ب').toString());
		sb.setLength(0);
		l.addKeys('3', sb.append('آ').append('ا').toString());
		sb.setLength(0);
		l.addKeys('4', sb.append('ض').append('ص').append('ش').append('س').toString());
		sb.setLength(0);
		l.addKeys('5', sb.append('ژ').append('ز').append('ر').append('ذ').append('د').toString());
		sb.setLength(0);
		l.addKeys('6', sb.append('خ').append('ح').append('چ').append('ج').toString());
		sb.setLength(0);
		l.addKeys('7', sb.append('ی').append('ه').append('و').append('ن').toString());
		sb.setLength(0);
		l.addKeys('8', sb.append('م').append('ل').append('گ').append('ک').append('ق').append('ف').toString());
		sb.setLength(0);
		l.addKeys('9', sb.append('غ').append('ع').append('ظ').append('ط').toString());

        sb = new StringBuilder();
        sb.append('ي').append('ى').append('ې').append('ۋ').append('ۈ').append('ۆ').append('ۇ').append('و')
                .append('ھ').append('ن').append('م').append('ل').append('ڭ').append('گ').append('ك')
                .append('ق').append('ف').append('غ').append('ش').append('س').append('ژ').append('ز')
                .append('ر').append('د').append('خ').append('چ').append('ج').append('ت').append('پ')
                .append('ب').append('ە').append('ا').append('ئ');
        l = new T9Layout(sb.toString(), defaultLayout.charTable);
        layoutsByLocale.put("ug", l);
        // This layout puts a letter on '1', so getKeyLetters('1') returns it, whereas the default
        // layout records no key letters for '1'.
        l.addKeys('1', "ئ");
        sb.setLength(0);
        l.addKeys('2', sb.append('پ').append('ب').append('ە').append('ا').toString());
        sb.setLength(0);
        l.addKeys('3', sb.append('خ').append('چ').append('ج').append('ت').toString());
        sb.setLength(0);
        l.addKeys('4', sb.append('ژ').append('ز').append('ر').append('د').toString());
        sb.setLength(0);
        l.addKeys('5', sb.append('ف').append('غ').append('ش').append('س').toString());
        sb.setLength(0);
        l.addKeys('6', sb.append('ڭ').append('گ').append('ك').append('ق').toString());
        sb.setLength(0);
        l.addKeys('7', sb.append('ھ').append('ن').append('م').append('ل').toString());
        sb.setLength(0);
        l.addKeys('8', sb.append('ۈ').append('ۆ').append('ۇ').append('و').toString());
        sb.setLength(0);
        l.addKeys('9', sb.append('ي').append('ى').append('ې').append('ۋ').toString());
	}

	/**
	 * The alphabet given at construction, which getLetters returns as is; mapping never reads it.
	 */
	String letters;
	/**
	 * Maps each digit key to the letters recorded for it; an entry is filled only when
	 * addKeysWithMapping gets non-null key letters.
	 */
	TCharObjectHashMap<String> keyMap;
	TCharCharHashMap charTable;

	T9Layout(String letters) {
		this.letters = letters;
		keyMap = new TCharObjectHashMap<String>();
		// Only the first layout, the default, sees null here; every later one-argument layout
		// shares the default's table object.
		if (defaultLayout == null) {
			charTable = new TCharCharHashMap(150);
		} else {
			charTable = defaultLayout.charTable;
		}
	}

	T9Layout(String letters, TCharCharHashMap defaultTable) {
		this.letters = letters;
		keyMap = new TCharObjectHashMap<String>();
		// A private copy: later addKeys calls change only this layout, and mappings added to the
		// default afterwards don't reach it.
		charTable = new TCharCharHashMap(150);
		charTable.putAll(defaultTable);
	}

	/**
	 * Exact lookup; null or an unknown code such as "fr" returns defaultLayout.
	 */
	public static T9Layout forLocale(String locale) {
		T9Layout l = layoutsByLocale.get(locale);
		return l == null ? defaultLayout : l;
	}

	public char mapChar(char ch) {
		char mapped = charTable.get(ch);
		// A miss returns Trove's no-entry value, so unmapped chars come back unchanged:
		// mapChar('5') is '5', while in the default layout the apostrophe gives '1'.
		return mapped != charTable.getNoEntryValue() ? mapped : ch;
	}

	public String getLetters() {
		return letters;
	}

	void addKeys(char key, String letters) {
		// The same string serves as mapped letters and as key letters, so addKeys('2', "ABC")
		// makes getKeyLetters('2') return "ABC".
		addKeysWithMapping(key, letters, letters);
	}

	void addKeysWithMapping(char key, String letters, String keyLetters) {
		letters.replace(" ", "");
		// With null key letters, keyMap is skipped, so the key still maps letters but
		// getKeyLetters returns null for it.
		if (keyLetters != null) {
			keyLetters = keyLetters.replace(" ", "");
			keyMap.put(key, keyLetters);
		}
		for (int i = 0; i < letters.length(); i++) {
			char ch = letters.charAt(i);
			// Storing both cases lets callers look up a letter without normalizing it. For scripts
			// without case, both calls store the same entry, and a letter mapped again is
			// overwritten by the latest call.
			charTable.put(Character.toUpperCase(ch), key);
			charTable.put(Character.toLowerCase(ch), key);
		}
	}

	public String getKeyLetters(char key) {
		return keyMap.get(key);
	}
}
