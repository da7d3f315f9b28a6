package com.telvozo.format;

import java.text.NumberFormat;

/**
 * Formats of the values shown to the cashier, in the default locale.
 */
public class Formats {

    /** A whole number. */
    public static final Formats INT = new Formats(NumberFormat.getIntegerInstance(), 0);
    /** A number with two decimals. */
    public static final Formats DOUBLE = new Formats(NumberFormat.getNumberInstance(), 2);
    /** Money with two decimals. */
    public static final Formats CURRENCY = new Formats(NumberFormat.getCurrencyInstance(), 2);

    private final NumberFormat format;

    private Formats(NumberFormat format, int decimals) {
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        this.format = format;
    }

    public String formatValue(Object value) {
        return format.format(value);
    }
}
