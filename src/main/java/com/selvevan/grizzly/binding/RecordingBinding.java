/*
 * Abstract data-binding base that stores the views of one layout: an AmplitudeView, a stickers
 * button, two EditTexts with two FrameLayouts, left and right images, three RecyclerViews, a
 * further frame container, a StatefulLayout, a title TextView and an included toolbar binding. It
 * also declares a protected ChatViewModel field. Observing, dirty flags and binding passes are
 * left to the concrete subclass.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.view.AmplitudeView;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.ChatViewModel;

public abstract class RecordingBinding extends ViewDataBinding {
    @NonNull
    public final AmplitudeView amplitudeView;
    @NonNull
    public final Button stickersActionButton;
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final FrameLayout firstContainer;
    @NonNull
    public final FrameLayout secondContainer;
    @NonNull
    public final ToolbarBinding4 toolbar;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final RecyclerView thirdList;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final StatefulLayout stateLayout;
    @NonNull
    public final TextView titleText;
    /**
     * This class has no setter for this field, so a subclass must assign it before binding code
     * can read it.
     */
    protected ChatViewModel mViewModel;

    /**
     * Assigns every view argument to its matching public field unchanged. The Button parameter is
     * stored as stickersActionButton; the other parameters keep their own names.
     */
    protected RecordingBinding(final Object obj, final View view, final int localFieldCount, final AmplitudeView amplitudeView, final Button button, final EditText firstInput, final EditText secondInput, final FrameLayout firstContainer, final FrameLayout secondContainer, final ToolbarBinding4 toolbar, final ImageView imageLeft, final ImageView imageRight, final RecyclerView firstList, final RecyclerView secondList, final RecyclerView thirdList, final FrameLayout frameContainer, final StatefulLayout stateLayout, final TextView titleText) {
        super(obj, view, localFieldCount);
        this.amplitudeView = amplitudeView;
        this.stickersActionButton = button;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.toolbar = toolbar;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.frameContainer = frameContainer;
        this.stateLayout = stateLayout;
        this.titleText = titleText;
    }
}
