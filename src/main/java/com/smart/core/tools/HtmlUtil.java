package com.smart.core.tools;

import android.text.Html;

public class HtmlUtil {

    // Plain text of an HTML fragment: tags dropped, entities decoded.
    public static String htmlDecode(String html) {
        // Block tags such as <p> come out as line breaks in the returned text.
        return Html.fromHtml(html).toString();
    }
}
