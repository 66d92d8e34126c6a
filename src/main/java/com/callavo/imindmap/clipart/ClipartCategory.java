/*
 * Fixed set of clipart categories; each constant's ordinal follows its declaration order, so
 * reordering changes ordinals.
 */
package com.callavo.imindmap.clipart;

public enum ClipartCategory {
    SYMBOLS,
    FLAGS,
    NUMBERS,
    EMOTIONS,
    TECHNOLOGY,
    FINANCE,
    INDUSTRIES,
    ART,
    MULTIMEDIA,
    PEOPLE,
    PLACES,
    CALENDAR,
    CALENDAR_DAYS,
    DOCUMENTS,
    TRANSPORT,
    WEATHER
;

}
