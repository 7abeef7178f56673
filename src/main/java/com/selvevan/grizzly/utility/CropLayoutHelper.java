/*
 * Sizes a crop window to fit the screen, sets the four surrounding views so they frame it, and
 * passes the window's offset, its size and a maximum zoom of 2 to the TouchImageView. Each method
 * starts from the display size and subtracts the status bar, the smart bar and resource dimensions
 * to get the free area. It then fits a shape of fixed ratio into that area and centres it along
 * the looser axis. The pair of edge views on that axis is resized; the other pair keeps its
 * current size unless the method set it beforehand.
 */
package com.selvevan.grizzly.utility;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.view.TouchImageView;

public class CropLayoutHelper {

    /**
     * Fits a window whose height is 1.7777778 times its width. Example: a free width of 1040 gives
     * a height of about 1848.9. With a free height of 2000 the first branch runs and the top inset
     * is (int)75.55 plus padding 20, so 95. With a free height of 1600 the window is 900 wide and
     * the side inset is 70 plus 20, so 90.
     */
    public static void layoutCropAspect16x9(Activity context, TouchImageView cropImageView, View leftView, View topView, View rightView, View bottomView) {
        float cropWidth = 0;
        float cropHeight = 0;
        int paddingLeft = 0;
        int paddingTop = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float statusHeight = DisplayUtils.getStatusBarHeight(context);
        int smartBarHeight = DisplayUtils.getSmartBarHeight(context);

        float padding = context.getResources().getDimension(R.dimen.photo_cropper_padding);
        float filtersBarHeight = context.getResources().getDimension(R.dimen.filters_panel_height);

        float availableWidth = metrics.widthPixels - padding * 2;
        float availableHeight = metrics.heightPixels - statusHeight - smartBarHeight - filtersBarHeight;

        float newHeight = availableWidth * 1.7777778f;

        if (newHeight < availableHeight) {
            // Width is more restrictive.
            paddingLeft = (int) padding;
            // In this branch the left offset is only the plain padding, and the side views keep
            // their current widths.
            paddingTop = (int) ((availableHeight - newHeight) / 2);

            // Add padding for crop area.
            paddingTop += padding;

            topView.getLayoutParams().height = paddingTop;
            bottomView.getLayoutParams().height = paddingTop;

            cropWidth = availableWidth;
            cropHeight = newHeight;
        } else {
            // Height is more restrictive.
            float newWidth = availableHeight / 1.7777778f;

            // Here paddingTop stays 0, so the window starts at the top of the image view and the
            // top and bottom views are not touched.
            paddingLeft = (int) ((availableWidth - newWidth) / 2);

            // Add padding for crop area.
            paddingLeft += padding;

            leftView.getLayoutParams().width = paddingLeft;
            rightView.getLayoutParams().width = paddingLeft;

            cropWidth = newWidth;
            cropHeight = availableHeight;
        }

        cropImageView.setCropOffset(paddingLeft, paddingTop);
        cropImageView.setMaxZoom(2.0f);
        cropImageView.setCropSize(cropWidth, cropHeight);
    }

    /**
     * Fits the largest square into the free area, which here also loses the padding on both axes.
     * Example: a 1080 by 1920 screen with status bar 60, no smart bar and padding 20 gives 1040 by
     * 1820. The height is larger, so the extra inset is (1820 - 1040) / 2 = 390 and the top views
     * become 410 high.
     */
    public static void layoutSquareCrop(Activity context, TouchImageView cropImageView, View leftView, View topView, View rightView, View bottomView) {
        float cropWidth = 0;
        int paddingLeft = 0;
        int paddingTop = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float statusHeight = DisplayUtils.getStatusBarHeight(context);
        int smartBarHeight = DisplayUtils.getSmartBarHeight(context);

        float padding = context.getResources().getDimension(R.dimen.photo_cropper_padding);

        float availableWidth = metrics.widthPixels - padding * 2;
        float availableHeight = metrics.heightPixels - statusHeight - padding * 2 - smartBarHeight;

        // Set initial paddings
        paddingLeft = (int) padding;
        paddingTop = (int) padding;

        // Top and bottom views start at the plain padding, so they are set in both branches; the
        // taller branch overwrites them with the centred inset.
        topView.getLayoutParams().height = paddingTop;
        bottomView.getLayoutParams().height = paddingTop;

        if (availableWidth > availableHeight) {
            // Width is bigger.
            // Center horizontally.
            float computedWidth = availableHeight;
            float extraPadding = (availableWidth - computedWidth) / 2;

            // Compound assignment narrows the float sum back to int, so a fractional half-gap is
            // truncated.
            paddingLeft += extraPadding;

            leftView.getLayoutParams().width = paddingLeft;
            rightView.getLayoutParams().width = paddingLeft;

            cropWidth = computedWidth;
        } else {
            // Height is bigger.
            float computedHeight = availableWidth;
            float extraPadding = (availableHeight - computedHeight) / 2;

            paddingTop += extraPadding;

            topView.getLayoutParams().height = paddingTop;
            bottomView.getLayoutParams().height = paddingTop;

            cropWidth = availableWidth;
        }

        cropImageView.setCropOffset(paddingLeft, paddingTop);
        cropImageView.setMaxZoom(2.0f);
        cropImageView.setCropSize(cropWidth, cropWidth);
    }

    /**
     * Same square fit as layoutSquareCrop, but the free height also loses the global_spacing_80
     * dimension, and the top and bottom views are set only when the square is centred vertically.
     */
    public static void layoutSquareCropWithSpacing(Activity context, TouchImageView cropImageView, View leftView, View topView, View rightView, View bottomView) {
        float cropWidth = 0;
        int paddingLeft = 0;
        int paddingTop = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float statusHeight = DisplayUtils.getStatusBarHeight(context);
        int smartBarHeight = DisplayUtils.getSmartBarHeight(context);
        float filtersBarHeight = context.getResources().getDimension(R.dimen.global_spacing_80);

        float padding = context.getResources().getDimension(R.dimen.photo_cropper_padding);

        float availableWidth = metrics.widthPixels - padding * 2;
        float availableHeight = metrics.heightPixels - statusHeight - padding * 2 - smartBarHeight - filtersBarHeight;

        // Set initial paddings
        paddingLeft = (int) padding;
        paddingTop = (int) padding;

        if (availableWidth > availableHeight) {
            // Width is bigger.
            // Center horizontally.
            float computedWidth = availableHeight;
            float extraPadding = (availableWidth - computedWidth) / 2;

            paddingLeft += extraPadding;

            leftView.getLayoutParams().width = paddingLeft;
            rightView.getLayoutParams().width = paddingLeft;

            cropWidth = computedWidth;
        } else {
            // Height is bigger.
            float computedHeight = availableWidth;
            float extraPadding = (availableHeight - computedHeight) / 2;

            paddingTop += extraPadding;

            topView.getLayoutParams().height = paddingTop;
            bottomView.getLayoutParams().height = paddingTop;

            cropWidth = availableWidth;
        }

        cropImageView.setCropOffset(paddingLeft, paddingTop);
        cropImageView.setMaxZoom(2.0f);
        cropImageView.setCropSize(cropWidth, cropWidth);
    }
}
