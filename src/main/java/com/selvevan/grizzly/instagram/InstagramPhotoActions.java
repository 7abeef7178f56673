/*
 * Base for the Instagram list rows, holding only the listener contract that the photo and
 * load-more rows share.
 */
package com.selvevan.grizzly.instagram;

import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;

public class InstagramPhotoActions {
    public interface InstagramPhotoActionsListener {
        void onLoadMore();

        void onPhotoSelected(InstagramPhotoEntity photo);
    }
}
