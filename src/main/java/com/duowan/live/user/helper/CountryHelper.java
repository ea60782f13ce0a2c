package com.duowan.live.user.helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The countries of the phone-number picker: a country's name and calling code ("+86"), and how
 * the picker's index letters match the section headers.
 */
public class CountryHelper {

    public static class CountryInfo implements Serializable {
        public String name;
        public String number;

        public CountryInfo(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    /** A name holding this marker is a section header; the marker is not shown. */
    public static final String SECTION_MARKER = "-----123---321-----";

    /** Sections as {header, name, code, name, code, ...}; the common ones come first. */
    private static final String[][] SECTIONS = {
            {"\u5e38", "China", "+86", "Hong Kong", "+852", "Macao", "+853", "Taiwan", "+886"},
            {"A", "Australia", "+61"},
            {"C", "Canada", "+1"},
            {"F", "France", "+33"},
            {"G", "Germany", "+49"},
            {"I", "India", "+91", "Indonesia", "+62", "Italy", "+39"},
            {"J", "Japan", "+81"},
            {"K", "Korea", "+82"},
            {"M", "Malaysia", "+60"},
            {"P", "Philippines", "+63"},
            {"R", "Russia", "+7"},
            {"S", "Singapore", "+65", "Spain", "+34"},
            {"T", "Thailand", "+66"},
            {"U", "United Kingdom", "+44", "United States", "+1"},
            {"V", "Vietnam", "+84"},
    };

    /** The picker's list: each section's header entry, then its countries. */
    public static List<CountryInfo> getCountries() {
        List<CountryInfo> countries = new ArrayList<>();
        for (String[] section : SECTIONS) {
            countries.add(new CountryInfo(section[0] + SECTION_MARKER, ""));
            for (int i = 1; i + 1 < section.length; i += 2) {
                countries.add(new CountryInfo(section[i], section[i + 1]));
            }
        }
        return countries;
    }

    /** An index letter and the first letter of a header name are one section, case aside. */
    public static boolean isSameSection(char marker, char first) {
        return Character.toUpperCase(marker) == Character.toUpperCase(first);
    }
}
