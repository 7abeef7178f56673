/*
 * Clickable text entry in an encounter profile list that passes itself to its listener when
 * clicked.
 */
package com.selvevan.grizzly.item;

import com.selvevan.grizzly.encounterprofile.EncounterProfileTag;

public class TextItem implements EncounterProfileTag {

    private TextItemListener listener;
    private String text;

    public TextItem(String text, TextItemListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public void onClick() {
        // Passing this lets one listener serve many items; a null listener throws
        // NullPointerException.
        listener.onClick(this);
    }

    public interface TextItemListener {
        void onClick(TextItem model);
    }
}
