/*
 * List row that asks the shared Instagram listener to load more when loadMore is called.
 */
package com.selvevan.grizzly.instagram;

public class InstagramLoadMoreItem extends InstagramPhotoActions {
    private InstagramPhotoActionsListener listener;

    public InstagramLoadMoreItem(InstagramPhotoActionsListener listener) {
        this.listener = listener;
    }

    public void loadMore() {
        listener.onLoadMore();
    }
}
