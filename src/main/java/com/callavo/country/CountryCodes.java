/*
 * Maps two-letter region codes to English display names and back, and offers all names as an
 * alphabetically sorted array. A static map is filled first. A second static block then copies its
 * values into the sorted array, so the positions in that array are the indexes indexOfName
 * returns. Lookups return an empty string or index 0 instead of null when nothing matches, and a
 * blank code-to-name entry gives callers a neutral choice. All state is built once at class load,
 * and none of these methods changes it.
 */
package com.callavo.country;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class CountryCodes {

    /**
     * Keyed by the upper-case code, and HashMap lookups are case-sensitive, so "gb" finds nothing.
     * Besides countries, the table holds a few regional codes such as AP and EU.
     */
    private final static HashMap<String,String> nameByCode = new HashMap<String,String>(251);
    static {
        // Blank code maps to blank name. The empty string sorts before any other string, so this
        // value always lands at index 0 of sortedNames, the same index indexOfName falls back to
        // on a miss.
        nameByCode.put("", "");
        nameByCode.put("AF", "Afghanistan");
        // Names are spelled without accents (Aland, Curacao, Reunion), so every name starts with
        // an ASCII capital and sorts within its letter group.
        nameByCode.put("AX", "Aland Islands");
        nameByCode.put("AL", "Albania");
        nameByCode.put("DZ", "Algeria");
        nameByCode.put("AS", "American Samoa");
        nameByCode.put("AD", "Andorra");
        nameByCode.put("AO", "Angola");
        nameByCode.put("AI", "Anguilla");
        nameByCode.put("AQ", "Antarctica");
        nameByCode.put("AG", "Antigua and Barbuda");
        nameByCode.put("AR", "Argentina");
        nameByCode.put("AM", "Armenia");
        nameByCode.put("AW", "Aruba");
        // AP and EU name regions, not countries, yet they are sorted and searched like any other
        // entry.
        nameByCode.put("AP", "Asia/Pacific Region");
        nameByCode.put("AU", "Australia");
        nameByCode.put("AT", "Austria");
        nameByCode.put("AZ", "Azerbaijan");
        nameByCode.put("BS", "Bahamas");
        nameByCode.put("BH", "Bahrain");
        nameByCode.put("BD", "Bangladesh");
        nameByCode.put("BB", "Barbados");
        nameByCode.put("BY", "Belarus");
        nameByCode.put("BE", "Belgium");
        nameByCode.put("BZ", "Belize");
        nameByCode.put("BJ", "Benin");
        nameByCode.put("BM", "Bermuda");
        nameByCode.put("BT", "Bhutan");
        nameByCode.put("BO", "Bolivia");
        nameByCode.put("BQ", "Bonaire, Saint Eustatius and Saba");
        nameByCode.put("BA", "Bosnia and Herzegovina");
        nameByCode.put("BW", "Botswana");
        nameByCode.put("BV", "Bouvet Island");
        nameByCode.put("BR", "Brazil");
        nameByCode.put("IO", "British Indian Ocean Territory");
        nameByCode.put("BN", "Brunei Darussalam");
        nameByCode.put("BG", "Bulgaria");
        nameByCode.put("BF", "Burkina Faso");
        nameByCode.put("BI", "Burundi");
        nameByCode.put("KH", "Cambodia");
        nameByCode.put("CM", "Cameroon");
        nameByCode.put("CA", "Canada");
        nameByCode.put("CV", "Cape Verde");
        nameByCode.put("KY", "Cayman Islands");
        nameByCode.put("CF", "Central African Republic");
        nameByCode.put("TD", "Chad");
        nameByCode.put("CL", "Chile");
        nameByCode.put("CN", "China");
        nameByCode.put("CX", "Christmas Island");
        nameByCode.put("CC", "Cocos (Keeling) Islands");
        nameByCode.put("CO", "Colombia");
        nameByCode.put("KM", "Comoros");
        nameByCode.put("CG", "Congo");
        // Names written in inverted form sort by their first word; "Congo" is a prefix of this
        // name, so it comes first in sortedNames.
        nameByCode.put("CD", "Congo, The Democratic Republic of the");
        nameByCode.put("CK", "Cook Islands");
        nameByCode.put("CR", "Costa Rica");
        nameByCode.put("CI", "Cote D'Ivoire");
        nameByCode.put("HR", "Croatia");
        nameByCode.put("CU", "Cuba");
        nameByCode.put("CW", "Curacao");
        nameByCode.put("CY", "Cyprus");
        nameByCode.put("CZ", "Czech Republic");
        nameByCode.put("DK", "Denmark");
        nameByCode.put("DJ", "Djibouti");
        nameByCode.put("DM", "Dominica");
        nameByCode.put("DO", "Dominican Republic");
        nameByCode.put("EC", "Ecuador");
        nameByCode.put("EG", "Egypt");
        nameByCode.put("SV", "El Salvador");
        nameByCode.put("GQ", "Equatorial Guinea");
        nameByCode.put("ER", "Eritrea");
        nameByCode.put("EE", "Estonia");
        nameByCode.put("ET", "Ethiopia");
        nameByCode.put("EU", "Europe");
        nameByCode.put("FK", "Falkland Islands (Malvinas)");
        nameByCode.put("FO", "Faroe Islands");
        nameByCode.put("FJ", "Fiji");
        nameByCode.put("FI", "Finland");
        nameByCode.put("FR", "France");
        nameByCode.put("GF", "French Guiana");
        nameByCode.put("PF", "French Polynesia");
        nameByCode.put("TF", "French Southern Territories");
        nameByCode.put("GA", "Gabon");
        nameByCode.put("GM", "Gambia");
        nameByCode.put("GE", "Georgia");
        nameByCode.put("DE", "Germany");
        nameByCode.put("GH", "Ghana");
        nameByCode.put("GI", "Gibraltar");
        nameByCode.put("GR", "Greece");
        nameByCode.put("GL", "Greenland");
        nameByCode.put("GD", "Grenada");
        nameByCode.put("GP", "Guadeloupe");
        nameByCode.put("GU", "Guam");
        nameByCode.put("GT", "Guatemala");
        nameByCode.put("GG", "Guernsey");
        nameByCode.put("GN", "Guinea");
        nameByCode.put("GW", "Guinea-Bissau");
        nameByCode.put("GY", "Guyana");
        nameByCode.put("HT", "Haiti");
        nameByCode.put("HM", "Heard Island and McDonald Islands");
        nameByCode.put("VA", "Holy See (Vatican City State)");
        nameByCode.put("HN", "Honduras");
        nameByCode.put("HK", "Hong Kong");
        nameByCode.put("HU", "Hungary");
        nameByCode.put("IS", "Iceland");
        nameByCode.put("IN", "India");
        nameByCode.put("ID", "Indonesia");
        nameByCode.put("IR", "Iran, Islamic Republic of");
        nameByCode.put("IQ", "Iraq");
        nameByCode.put("IE", "Ireland");
        nameByCode.put("IM", "Isle of Man");
        nameByCode.put("IL", "Israel");
        nameByCode.put("IT", "Italy");
        nameByCode.put("JM", "Jamaica");
        nameByCode.put("JP", "Japan");
        nameByCode.put("JE", "Jersey");
        nameByCode.put("JO", "Jordan");
        nameByCode.put("KZ", "Kazakhstan");
        nameByCode.put("KE", "Kenya");
        nameByCode.put("KI", "Kiribati");
        // 'D' precedes 'R', so this entry sorts ahead of "Korea, Republic of".
        nameByCode.put("KP", "Korea, Democratic People's Republic of");
        nameByCode.put("KR", "Korea, Republic of");
        nameByCode.put("KW", "Kuwait");
        nameByCode.put("KG", "Kyrgyzstan");
        nameByCode.put("LA", "Lao People's Democratic Republic");
        nameByCode.put("LV", "Latvia");
        nameByCode.put("LB", "Lebanon");
        nameByCode.put("LS", "Lesotho");
        nameByCode.put("LR", "Liberia");
        nameByCode.put("LY", "Libya");
        nameByCode.put("LI", "Liechtenstein");
        nameByCode.put("LT", "Lithuania");
        nameByCode.put("LU", "Luxembourg");
        nameByCode.put("MO", "Macau");
        nameByCode.put("MK", "Macedonia");
        nameByCode.put("MG", "Madagascar");
        nameByCode.put("MW", "Malawi");
        nameByCode.put("MY", "Malaysia");
        nameByCode.put("MV", "Maldives");
        nameByCode.put("ML", "Mali");
        nameByCode.put("MT", "Malta");
        nameByCode.put("MH", "Marshall Islands");
        nameByCode.put("MQ", "Martinique");
        nameByCode.put("MR", "Mauritania");
        nameByCode.put("MU", "Mauritius");
        nameByCode.put("YT", "Mayotte");
        nameByCode.put("MX", "Mexico");
        nameByCode.put("FM", "Micronesia, Federated States of");
        nameByCode.put("MD", "Moldova, Republic of");
        nameByCode.put("MC", "Monaco");
        nameByCode.put("MN", "Mongolia");
        nameByCode.put("ME", "Montenegro");
        nameByCode.put("MS", "Montserrat");
        nameByCode.put("MA", "Morocco");
        nameByCode.put("MZ", "Mozambique");
        nameByCode.put("MM", "Myanmar");
        nameByCode.put("NA", "Namibia");
        nameByCode.put("NR", "Nauru");
        nameByCode.put("NP", "Nepal");
        nameByCode.put("NL", "Netherlands");
        nameByCode.put("NC", "New Caledonia");
        nameByCode.put("NZ", "New Zealand");
        nameByCode.put("NI", "Nicaragua");
        nameByCode.put("NE", "Niger");
        nameByCode.put("NG", "Nigeria");
        nameByCode.put("NU", "Niue");
        nameByCode.put("NF", "Norfolk Island");
        nameByCode.put("MP", "Northern Mariana Islands");
        nameByCode.put("NO", "Norway");
        nameByCode.put("OM", "Oman");
        nameByCode.put("PK", "Pakistan");
        nameByCode.put("PW", "Palau");
        nameByCode.put("PS", "Palestinian Territory");
        nameByCode.put("PA", "Panama");
        nameByCode.put("PG", "Papua New Guinea");
        nameByCode.put("PY", "Paraguay");
        nameByCode.put("PE", "Peru");
        nameByCode.put("PH", "Philippines");
        nameByCode.put("PN", "Pitcairn Islands");
        nameByCode.put("PL", "Poland");
        nameByCode.put("PT", "Portugal");
        nameByCode.put("PR", "Puerto Rico");
        nameByCode.put("QA", "Qatar");
        nameByCode.put("RE", "Reunion");
        nameByCode.put("RO", "Romania");
        nameByCode.put("RU", "Russian Federation");
        nameByCode.put("RW", "Rwanda");
        nameByCode.put("BL", "Saint Barthelemy");
        nameByCode.put("SH", "Saint Helena");
        nameByCode.put("KN", "Saint Kitts and Nevis");
        nameByCode.put("LC", "Saint Lucia");
        nameByCode.put("MF", "Saint Martin");
        nameByCode.put("PM", "Saint Pierre and Miquelon");
        nameByCode.put("VC", "Saint Vincent and the Grenadines");
        nameByCode.put("WS", "Samoa");
        nameByCode.put("SM", "San Marino");
        nameByCode.put("ST", "Sao Tome and Principe");
        nameByCode.put("SA", "Saudi Arabia");
        nameByCode.put("SN", "Senegal");
        nameByCode.put("RS", "Serbia");
        nameByCode.put("SC", "Seychelles");
        nameByCode.put("SL", "Sierra Leone");
        nameByCode.put("SG", "Singapore");
        nameByCode.put("SX", "Sint Maarten (Dutch part)");
        nameByCode.put("SK", "Slovakia");
        nameByCode.put("SI", "Slovenia");
        nameByCode.put("SB", "Solomon Islands");
        nameByCode.put("SO", "Somalia");
        nameByCode.put("ZA", "South Africa");
        nameByCode.put("GS", "South Georgia and the South Sandwich Islands");
        nameByCode.put("ES", "Spain");
        nameByCode.put("LK", "Sri Lanka");
        nameByCode.put("SD", "Sudan");
        nameByCode.put("SR", "Suriname");
        nameByCode.put("SJ", "Svalbard and Jan Mayen");
        nameByCode.put("SZ", "Swaziland");
        nameByCode.put("SE", "Sweden");
        nameByCode.put("CH", "Switzerland");
        nameByCode.put("SY", "Syrian Arab Republic");
        nameByCode.put("TW", "Taiwan");
        nameByCode.put("TJ", "Tajikistan");
        nameByCode.put("TZ", "Tanzania, United Republic of");
        nameByCode.put("TH", "Thailand");
        nameByCode.put("TL", "Timor-Leste");
        nameByCode.put("TG", "Togo");
        nameByCode.put("TK", "Tokelau");
        nameByCode.put("TO", "Tonga");
        nameByCode.put("TT", "Trinidad and Tobago");
        nameByCode.put("TN", "Tunisia");
        nameByCode.put("TR", "Turkey");
        nameByCode.put("TM", "Turkmenistan");
        nameByCode.put("TC", "Turks and Caicos Islands");
        nameByCode.put("TV", "Tuvalu");
        nameByCode.put("UG", "Uganda");
        nameByCode.put("UA", "Ukraine");
        nameByCode.put("AE", "United Arab Emirates");
        // Example: nameForCode("GB") returns "United Kingdom", and codeForName("United Kingdom")
        // scans entries until it meets this one and returns "GB".
        nameByCode.put("GB", "United Kingdom");
        nameByCode.put("US", "United States");
        nameByCode.put("UM", "United States Minor Outlying Islands");
        nameByCode.put("UY", "Uruguay");
        nameByCode.put("UZ", "Uzbekistan");
        nameByCode.put("VU", "Vanuatu");
        nameByCode.put("VE", "Venezuela");
        nameByCode.put("VN", "Vietnam");
        nameByCode.put("VG", "Virgin Islands, British");
        nameByCode.put("VI", "Virgin Islands, U.S.");
        nameByCode.put("WF", "Wallis and Futuna");
        nameByCode.put("EH", "Western Sahara");
        nameByCode.put("YE", "Yemen");
        nameByCode.put("ZM", "Zambia");
        nameByCode.put("ZW", "Zimbabwe");
    };
    
    /**
     * Holds one element per map value, including the blank one, in ascending String.compareTo
     * order. getSortedNames and indexOfName share it, so their positions agree.
     */
    private final static String[] sortedNames;
    static {
        // Must stay after the map's static block, because Java runs static initializers in source
        // order; placed above it, this block would copy an empty map. toArray fills the presized
        // array in the map's iteration order, which the sort then replaces.
        sortedNames = new String[nameByCode.size()];
        nameByCode.values().toArray(sortedNames);
        // After sorting, the blank name is first and "Afghanistan" second, since 'f' is lower than
        // the second letter of every other name starting with A.
        Arrays.sort(sortedNames);
    }
    
    
    /**
     * Hands out the same array on every call, so an index from indexOfName addresses the same name
     * in it.
     */
    public static String[] getSortedNames() {
        return sortedNames;
    }
  
    
    /**
     * Linear search by exact, case-sensitive equality over every sorted name. Null or unknown
     * names fall through to 0, the slot of the blank entry, so a miss selects the blank choice.
     * For example, indexOfName("france") gives 0, while "France" gives its sorted position.
     */
    public static int indexOfName(final String countryName) {
        if (countryName != null) {
            for (int index = 0; index < sortedNames.length; ++index)
                if (sortedNames[index].equals(countryName))
                    return index;
        }
        // Reached for null, for unmatched names and for the blank name itself.
        return 0;
    }
    

    /**
     * Reverse lookup that scans every map entry, because the map is keyed by code. A null name
     * matches no value since equals(null) is false, and "france" fails on case; both reach the ""
     * fallback.
     */
    public static String codeForName(final String countryName) {
        for(final Map.Entry<String,String> countryByCode : nameByCode.entrySet())
            if (countryByCode.getValue().equals(countryName))
                return countryByCode.getKey();
        // Also what the blank name yields, through its matching entry, so "" comes back for both a
        // hit on the blank entry and a miss.
        return "";
    }

    
    /**
     * Direct hash lookup. A null or unknown code finds no entry, so nameForCode("XX") returns "".
     */
    public static String nameForCode(final String countryCode) {
        final String name = nameByCode.get(countryCode);
        // Converts the map's null-for-missing into "", so callers never need a null check.
        return (name != null ? name : "");
    }
   
    
}
