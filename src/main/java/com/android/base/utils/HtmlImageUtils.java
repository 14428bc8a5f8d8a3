package com.android.base.utils;

import java.util.Iterator;

import htmldom.HtmlDocument;
import htmldom.HtmlElement;
import htmlparser.HtmlParser;

public class HtmlImageUtils {

    /**
     * Sets width 100% and height auto on every img element, then serializes the whole document
     * back to a string.
     */
    public static String makeImagesResponsive(String htmlContent) {
        HtmlDocument document = HtmlParser.parse(htmlContent);
        Iterator<HtmlElement> it = document.select("img").iterator();
        while (it.hasNext()) {
            it.next().attr("width", "100%").attr("height", "auto");
        }
        return document.toString();
    }
}
