/*
 * Parses HTML with Jsoup, sets width 100% and height auto on every img tag, and returns the whole
 * document, so fragments come back wrapped in html, head and body.
 */
package com.android.base.utils;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HtmlImageUtils {

    public static String makeImagesResponsive(String htmlContent) {
        Document document = Jsoup.parse(htmlContent);
        Iterator<Element> it = document.select("img").iterator();
        while (it.hasNext()) {
            it.next().attr("width", "100%").attr("height", "auto");
        }
        return document.toString();
    }
}
