package com.velritec.pdf.data.model;

import enums.EnumEntryList;

import util.EnumHelper;

/**
 * The layout picker lists these six by hand. A new constant must be added there too.
 */
public enum PdfLayout {
    Original,
    A4,
    Left,
    Two_One,
    One_Two,
    Two_Two;

    private static final EnumEntryList $ENTRIES = EnumHelper.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
