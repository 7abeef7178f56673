package com.selvevan.grizzly.giphy;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.item.MultiActionItem;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GiphyViewTypeBinder {
    // 12 is the binding variable id the layouts use for their item
    public static void bindViewType(ItemBinding itemAdapter, GiphyItem giphyItem) {
        if (giphyItem instanceof GiphyDetailItem) {
            itemAdapter.set(12, R.layout.item_giphy);

        } else if (giphyItem instanceof MultiActionItem) {
            itemAdapter.set(12, R.layout.placeholder_item_horizontal_progress);
        }
    }

    /**
     * Marker type for rows the binder can dispatch on.
     */
    public interface GiphyItem {
    }
}
