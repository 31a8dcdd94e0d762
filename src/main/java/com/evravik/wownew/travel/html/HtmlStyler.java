/*
 * Prepares rich-text HTML for display by stripping font-size, line-height and background-color
 * property names and wrapping the result in a white div and a 14px span.
 */
package com.evravik.wownew.travel.html;

public final class HtmlStyler {

    // 去掉原有的字号、行高和背景色样式，再套上统一的样式
    public static String wrapHtml(String html) {
        html = html.contains("font-size") ? html.replace("font-size", "") : html;
        html = html.contains("line-height") ? html.replace("line-height", "") : html;
        html = html.contains("background-color") ? html.replace("background-color", "") : html;
        // Text with no "<p>" gets one, so "hi" becomes "<p>hi</p>". Only property names are
        // removed, so "font-size:12px" leaves ":12px".
        return "<div style=background-color:#FFFFFF><span style='line-height:20pt;font-family:宋体; font-size:14px'>"
                + (html.indexOf("<p>") == -1 ? "<p>" + html + "</p>" : html) + "</span></div>";
    }
}
