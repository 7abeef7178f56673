package com.selvevan.grizzly.giphy;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.item.MultiActionItem;

import i.a.a.e_2;

public class GiphyViewTypeBinder {
    // 12 is the binding variable id the layouts use for their item
    public static void bindViewType(e_2 itemAdapter, GiphyItem giphyItem) {
        if (giphyItem instanceof GiphyDetailItem) {
            itemAdapter.g(12, R.layout.item_giphy);

        } else if (giphyItem instanceof MultiActionItem) {
            itemAdapter.g(12, R.layout.placeholder_item_horizontal_progress);
        }
    }

    /**
     * Marker type for rows the binder can dispatch on.
     */
    public interface GiphyItem {
    }
}
