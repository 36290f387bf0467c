package com.solrator.anan_carmate.utils;

/**
 * Text helpers for the review screens.
 */
public class TextUtil {

    /** A quotation in yuan with two decimals, e.g. 1200 gives "1200.00元". */
    public static String formatQuotation(float quotation) {
        return String.format("%.2f元", quotation);
    }
}
