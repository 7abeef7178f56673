/*
 * Exposes a Giphy result's fixed-width rendition to a grid cell: its URL, plus its width and
 * height parsed from text into numbers. Missing image data gives a null URL and zero sizes, and
 * select sends the entity to a listener.
 */
package com.selvevan.grizzly.giphy;

import com.selvevan.grizzly.entity.giphy.GiphyDetailEntity;

public class GiphyDetailItem implements GiphyViewTypeBinder.GiphyItem {
    private GiphyDetailEntity detail;
    private GiphyDetailListener listener;

    public GiphyDetailItem(GiphyDetailEntity detail, GiphyDetailListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    public long getHeight() {
        // Starts at 0, so a missing image or rendition, or text that does not parse, gives 0; for
        // example, "200" gives 200 and "200.5" gives 0.
        int height = 0;
        try {
            if (detail.getImage() != null &&
                    detail.getImage().getFixedWidthImage() != null) {
                height = Integer.parseInt(detail.getImage().getFixedWidthImage().getHeight());
            }

        } catch (NumberFormatException e) {
            // The parse failure is only printed, and callers just see 0.
            e.printStackTrace();
        }

        return height;
    }

    public String getUrl() {
        if (detail.getImage() != null &&
                detail.getImage().getFixedWidthImage() != null) {
            return detail.getImage().getFixedWidthImage().getUrl();
        }

        return null;
    }

    public long getWidth() {
        // Uses the same fallback as getHeight: 0 unless the rendition's width text parses as an
        // int.
        int width = 0;
        try {
            if (detail.getImage() != null &&
                    detail.getImage().getFixedWidthImage() != null) {
                width = Integer.parseInt(detail.getImage().getFixedWidthImage().getWidth());
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return width;
    }

    public void select() {
        listener.onGiphySelected(detail);
    }

    public interface GiphyDetailListener {
        void onGiphySelected(GiphyDetailEntity detail);
    }
}
