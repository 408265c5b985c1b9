package com.lorravik.jmm.ui.home.bean;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;

import lombok.Getter;

/**
 * One entry of the calling-code picker: the country name (Chinese), its calling code, the
 * initial letter of the name's pinyin (fistChar) and a sort key (pinYin) whose String order
 * puts entries in pinyin order, grouped by initial.
 */
@Getter
public class CountryCodeInfo {

    // First character of each pinyin initial in the Chinese collation order (no I, U, V).
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String BOUNDARIES = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";

    private String countryName;
    private String countryCode;
    private String fistChar;
    private String pinYin;

    public CountryCodeInfo(String countryName, String countryCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        Collator collator = Collator.getInstance(Locale.CHINA);
        this.fistChar = initialOf(collator, countryName);
        CollationKey key = collator.getCollationKey(countryName == null ? "" : countryName);
        StringBuilder sb = new StringBuilder(fistChar);
        for (byte b : key.toByteArray()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        this.pinYin = sb.toString();
    }

    private static String initialOf(Collator collator, String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        String first = name.substring(0, 1);
        char c = Character.toUpperCase(first.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return "#";
        }
        for (int i = BOUNDARIES.length() - 1; i >= 0; i--) {
            if (collator.compare(first, BOUNDARIES.substring(i, i + 1)) >= 0) {
                return INITIALS.substring(i, i + 1);
            }
        }
        return "#";
    }
}
