package com.belvalor.sports.club.common.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Description: 汉字转拼音 (sort key of the friend list)
 * Uses the platform's ICU transliterator (Android 10+). On older systems the text is returned
 * as it is.
 */
public class PinyinUtils {
    private static PinyinUtils instance;

    private Transliterator transliterator;

    private PinyinUtils() {
    }

    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    /**
     * Lower-case toneless pinyin of each Chinese character, other characters kept, e.g.
     * "张三a" -> "zhangsana". Non-empty for non-empty text.
     */
    public String getPinyin(String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String ch = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                builder.append(transliterator.transliterate(ch).trim());
            } else {
                builder.append(ch);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
