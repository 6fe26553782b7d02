/*
 * Converts a non-negative integer to Hebrew letter numerals by greedily taking hundreds, then
 * tens, then units, with 15 and 16 handled as special cases. It then marks the result with
 * gershayim or geresh. It is a single stateless static method.
 */
package com.nokia.launcher;

/**
 * Converts an integer to Hebrew gematria with ״ ׳ geresh/gershayim
 */
public final class HebrewDateHelper {

    public static String toGematria(int n) {
        StringBuilder sb = new StringBuilder();
        // 400s
        while (n >= 400) { sb.append("ת"); n -= 400; }
        // After the 400 loop the remainder is below 400, so at most one of these three hundreds
        // steps fires.
        if (n >= 300) { sb.append("ש"); n -= 300; }
        if (n >= 200) { sb.append("ר"); n -= 200; }
        if (n >= 100) { sb.append("ק"); n -= 100; }
        // 10-99 special rules
        if (n == 15) { sb.append("טו"); n = 0; }
        else if (n == 16) { sb.append("טז"); n = 0; }
        else {
            // Only one tens letter is taken, leaving 0 to 9 for the units chain.
            if (n >= 90) { sb.append("צ"); n -= 90; }
            else if (n >= 80) { sb.append("פ"); n -= 80; }
            else if (n >= 70) { sb.append("ע"); n -= 70; }
            else if (n >= 60) { sb.append("ס"); n -= 60; }
            else if (n >= 50) { sb.append("נ"); n -= 50; }
            else if (n >= 40) { sb.append("מ"); n -= 40; }
            else if (n >= 30) { sb.append("ל"); n -= 30; }
            else if (n >= 20) { sb.append("כ"); n -= 20; }
            else if (n >= 10) { sb.append("י"); n -= 10; }
        }
        // Units
        if (n == 9) sb.append("ט");
        else if (n == 8) sb.append("ח");
        else if (n == 7) sb.append("ז");
        else if (n == 6) sb.append("ו");
        else if (n == 5) sb.append("ה");
        else if (n == 4) sb.append("ד");
        else if (n == 3) sb.append("ג");
        else if (n == 2) sb.append("ב");
        else if (n != 0) sb.append("א");
        // Gershayim before last letter, geresh if single
        int len = sb.length();
        // An input of 0 produces no letters, so the result is a lone geresh.
        if (len <= 1) {
            sb.append("׳");
        } else {
            // For 785 the letters are תשפה, which becomes תשפ״ה.
            sb.insert(len - 1, "״");
        }
        return sb.toString();
    }
}
