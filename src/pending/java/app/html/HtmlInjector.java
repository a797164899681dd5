/*
 * Inserts a JavaScript snippet, wrapped in a script tag, into an HTML page at the first anchor
 * that matches, in a fixed order: after head open, before head close, after body open, before body
 * close, after html open, before html close, then before the first tag. If none matches, the tag
 * is prepended. Comment ranges are computed first and handed to every insert attempt.
 */
package app.html;

import util.Checks;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class HtmlInjector {

    public static final ScriptFlag scriptFlag = new ScriptFlag();

    public static String injectScript(String script, String html) {
        Pattern headClose = HtmlPatterns.HEAD_CLOSE;
        String scriptTag = "<script type=\"text/javascript\">" + script + "</script>";
        Checks.requireNotEmpty(html, "HTML is null or empty");
        // Collect the [start, end] ranges of HTML comments
        ArrayList<int[]> commentRanges = new ArrayList<>();
        int length = html.length();
        int i = 0;
        // Scans comments left to right, each recorded as the start of "<!--" and the start of
        // "-->", resuming after the three-character end marker; an unterminated comment records
        // start to length and stops the scan. For example, "a<!--x-->b" gives [1,6].
        while (i < length) {
            int start = html.indexOf("<!--", i);
            if (start >= 0) {
                int end = html.indexOf("-->", start);
                if (end >= 0) {
                    commentRanges.add(new int[]{start, end});
                    i = end + 3;
                    continue;
                }
                commentRanges.add(new int[]{start, length});
            }
            i = length;
        }
        int[][] ranges = commentRanges.toArray(new int[0][]);
        StringBuilder builder = new StringBuilder(scriptTag.length() + html.length() + 16);
        // Try each anchor in turn; fall back to prepending the script
        return HtmlPatterns.insertAfter(html, builder, HtmlPatterns.HEAD_OPEN, scriptTag, ranges)
                || HtmlPatterns.insertBefore(html, builder, HtmlPatterns.HEAD_CLOSE, scriptTag, ranges)
                || HtmlPatterns.insertAfter(html, builder, HtmlPatterns.BODY_OPEN, scriptTag, ranges)
                || HtmlPatterns.insertBefore(html, builder, HtmlPatterns.BODY_CLOSE, scriptTag, ranges)
                || HtmlPatterns.insertAfter(html, builder, HtmlPatterns.HTML_OPEN, scriptTag, ranges)
                || HtmlPatterns.insertBefore(html, builder, HtmlPatterns.HTML_CLOSE, scriptTag, ranges)
                || HtmlPatterns.insertBefore(html, builder, HtmlPatterns.FIRST_TAG, scriptTag, ranges)
                ? builder.toString() : scriptTag.concat(html);
    }
}
