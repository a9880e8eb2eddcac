/*
 * Turns li tags inside ul and ol into plain text for Html.fromHtml. It appends a tab and bullet
 * for ul items, or a tab and a running number for ol items. For example,
 * "<ol><li>a</li><li>b</li></ol>" appends "\n\t1. " and then "\n\t2. ".
 */
package com.welvato.patient.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * The shared singleton keeps first, parent and index across every list it handles, and index
 * restarts at 1 whenever an ol opens.
 */
public class HtmlTagHandler implements Html.TagHandler {

    static HtmlTagHandler sInstance;
    boolean first = true;
    String parent=null;
    int index = 1;

    private HtmlTagHandler() {
    }

    public static final HtmlTagHandler getInstance() {
        if (sInstance == null)
            sInstance = new HtmlTagHandler();
        return sInstance;
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output,
                          final XMLReader xmlReader) {
        // parent is updated on closing tags too, and never restored, so the innermost list type
        // seen last wins for later items.
        if (tag.equals("ul")) {
            parent = "ul";
        } else if (tag.equals("ol")) {
            parent = "ol";
            if (opening) {
                index = 1;
            }
        }

        // An li reached before any ul or ol leaves parent null, and parent.equals then throws.
        if(!tag.equals("li")){
            return;
        }

        // first toggles on each li call, so with balanced open and close tags only the opening one
        // writes a marker.
        if (parent.equals("ul")) {
            if (first) {
                output.append("\n\t\u2022");
                first = false;
            } else {
                first = true;
            }
        }else{
            if (first) {
                output.append("\n\t" + index+". ");
                first = false;
                index++;
            } else {
                first = true;
            }
        }
    }

}
