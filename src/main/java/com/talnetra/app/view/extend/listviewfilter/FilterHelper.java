package com.talnetra.app.view.extend.listviewfilter;

import com.talnetra.app.vo.BrandInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 品牌按首字母排序、分段：A..Z 在前，其余（数字、符号、空）归入 "#" 排在最后。
 */
public class FilterHelper {

    public static final String OTHER_LETTER = "#";

    /** The section a brand belongs to: its first letter upper-cased, or "#". */
    public static String sectionOf(BrandInfo info) {
        // first_letter wins; the name is the fallback only when first_letter is null or empty.
        String letter = info.first_letter;
        if ((letter == null || letter.length() == 0) && info.branD_NAME != null && info.branD_NAME.length() > 0) {
            letter = info.branD_NAME;
        }
        if (letter == null || letter.length() == 0) {
            return OTHER_LETTER;
        }
        char c = Character.toUpperCase(letter.charAt(0));
        // Only A..Z count as sections; digits, symbols and other scripts all map to "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER_LETTER;
    }

    /** A copy of the brands sorted by section, then by name; the order within equal keys stays. */
    public static List<BrandInfo> getSortedBrandsByLetter(List<BrandInfo> brands) {
        ArrayList<BrandInfo> sorted = new ArrayList<BrandInfo>();
        if (brands == null) {
            return sorted;
        }
        sorted.addAll(brands);
        Collections.sort(sorted, new Comparator<BrandInfo>() {
            @Override
            public int compare(BrandInfo a, BrandInfo b) {
                // Must use the same sectionOf as getSectionsMapFromLetter, otherwise one section
                // would split into several.
                String sa = sectionOf(a);
                String sb = sectionOf(b);
                if (!sa.equals(sb)) {
                    // "#" goes after the letters
                    if (OTHER_LETTER.equals(sa)) {
                        return 1;
                    }
                    if (OTHER_LETTER.equals(sb)) {
                        return -1;
                    }
                    return sa.compareTo(sb);
                }
                // Null names sort first within a section. Upper-casing follows the device locale,
                // so the order can differ between locales.
                String na = a.branD_NAME == null ? "" : a.branD_NAME.toUpperCase(Locale.getDefault());
                String nb = b.branD_NAME == null ? "" : b.branD_NAME.toUpperCase(Locale.getDefault());
                return na.compareTo(nb);
            }
        });
        return sorted;
    }

    /**
     * The section letters of sorted brands, in order; sectionPositions gets the index of each
     * section's first brand. [Adidas, Apple, Nike] gives [A, N] and [0, 2].
     */
    public static List<String> getSectionsMapFromLetter(List<BrandInfo> sortedBrands, List<Integer> sectionPositions) {
        List<String> letters = new ArrayList<String>();
        // sectionPositions is an output and is cleared first, even when the input is null.
        sectionPositions.clear();
        if (sortedBrands == null) {
            return letters;
        }
        String last = null;
        for (int i = 0; i < sortedBrands.size(); i++) {
            String section = sectionOf(sortedBrands.get(i));
            // A section starts only where the letter changes, so unsorted input repeats letters.
            if (!section.equals(last)) {
                letters.add(section);
                sectionPositions.add(i);
                last = section;
            }
        }
        return letters;
    }
}
