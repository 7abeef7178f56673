/*
 * Picks the layout for each Giphy list entry. Detail items get the Giphy cell and MultiActionItem
 * entries get a horizontal progress placeholder, both bound through the itemViewModel variable.
 */
package com.selvevan.grizzly.giphy;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.item.MultiActionItem;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GiphyViewTypeBinder {
    public static void bindViewType(ItemBinding itemAdapter, GiphyItem giphyItem) {
        // Any other GiphyItem leaves itemAdapter untouched.
        if (giphyItem instanceof GiphyDetailItem) {
            itemAdapter.set(BR.itemViewModel, R.layout.item_giphy);

        } else if (giphyItem instanceof MultiActionItem) {
            itemAdapter.set(BR.itemViewModel, R.layout.placeholder_item_horizontal_progress);
        }
    }

    public interface GiphyItem {
    }
}
