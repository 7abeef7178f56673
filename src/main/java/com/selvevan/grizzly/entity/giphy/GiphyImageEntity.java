/*
 * Gson-mapped model of a Giphy "images" object, of which only the "fixed_width" key is read. Other
 * keys in that object have no field and are not kept. The nested class holds that rendition's url,
 * height and width.
 */
package com.selvevan.grizzly.entity.giphy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiphyImageEntity {
    @Expose
    @SerializedName("fixed_width")
    private GiphyFixedWidthImage mFixedWidthImage;

    public GiphyFixedWidthImage getFixedWidthImage() {
        return mFixedWidthImage;
    }

    public void setFixedWidthImage(GiphyFixedWidthImage mFixedWidthImage) {
        this.mFixedWidthImage = mFixedWidthImage;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing GiphyImageEntity. Height
     * and width stay strings exactly as they appear in the JSON, so code that needs numbers has to
     * parse them.
     */
    public class GiphyFixedWidthImage {
        @Expose
        @SerializedName("height")
        private String mHeight;

        @Expose
        @SerializedName("url")
        private String mUrl;

        @Expose
        @SerializedName("width")
        private String mWidth;

        public GiphyFixedWidthImage() {
        }

        public String getHeight() {
            return mHeight;
        }

        public void setHeight(String mHeight) {
            this.mHeight = mHeight;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String mUrl) {
            this.mUrl = mUrl;
        }

        public String getWidth() {
            return mWidth;
        }

        public void setWidth(String mWidth) {
            this.mWidth = mWidth;
        }
    }
}
