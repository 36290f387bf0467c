package com.solrator.anan_carmate.utils;

import com.solrator.anan_carmate.bean.ServiceItemData;

import java.util.List;

/**
 * Text made from beans for display.
 */
public class TextUtil {

    /** The items' names joined with ",", or "" for none. */
    public static String join(List<ServiceItemData> items) {
        StringBuilder text = new StringBuilder();
        if (items != null) {
            for (ServiceItemData item : items) {
                if (text.length() > 0) {
                    text.append(",");
                }
                text.append(item.getItemName());
            }
        }
        return text.toString();
    }

    /** A quotation in yuan with two decimals, e.g. 1200 gives "1200.00元". */
    public static String formatQuotation(float quotation) {
        return String.format("%.2f元", quotation);
    }
}
