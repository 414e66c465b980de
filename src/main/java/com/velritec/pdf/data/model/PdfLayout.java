/*
 * Page layout options, shown in the activity's layout list in this same declaration order.
 */
package com.velritec.pdf.data.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PdfLayout {
    Original,
    A4,
    Left,
    Two_One,
    One_Two,
    Two_Two;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
