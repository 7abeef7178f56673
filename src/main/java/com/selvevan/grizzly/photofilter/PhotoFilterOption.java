/*
 * Holds a photo source and an observable int seeded from that source's value, which bound views
 * may change. Submit hands this option to the listener, which reads both.
 */
package com.selvevan.grizzly.photofilter;

import androidx.databinding.ObservableInt;

import com.selvevan.grizzly.PhotoFilterSource;

public class PhotoFilterOption {
    private PhotoFilterOptionListener listener;
    private final PhotoFilterSource source;
    private ObservableInt selectedOption = new ObservableInt();

    public PhotoFilterOption(PhotoFilterSource source, PhotoFilterOptionListener listener) {
        this.source = source;
        // The source stays fixed while this int may change, so the listener can compare the chosen
        // value with the source's value.
        this.selectedOption.set(source.value);
        this.listener = listener;
    }

    public PhotoFilterSource getSource() {
        return source;
    }

    public ObservableInt getSelection() {
        return selectedOption;
    }

    public void submit() {
        // PhotoFilterOption.this is the same as this here; the listener gets the whole option, not
        // just the selection.
        listener.onOptionSelected(PhotoFilterOption.this);
    }

    public interface PhotoFilterOptionListener {
        void onOptionSelected(PhotoFilterOption option);
    }
}
