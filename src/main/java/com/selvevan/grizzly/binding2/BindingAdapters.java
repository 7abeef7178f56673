/*
 * Static helpers that push values into Android views. They cover Glide image and GIF loads with
 * optional blur, circle or rounded-corner transforms, icon, text and colour swaps chosen by
 * booleans or enums, visibility and size helpers, listener wiring for edit texts, lists and
 * touches, and a chat connection banner that fades in and out. Four methods lay out enum titles,
 * enum drawables or phrase strings as chips in rows that wrap at three quarters of the display
 * width. The class has no fields, so calls share no state; resources come from the view or from
 * the application context at call time. The private isContextValid check guards the two loads that
 * accept an Activity.
 */
package com.selvevan.grizzly.binding2;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.tabs.TabLayout;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BaseBindingWithContainer;
import com.selvevan.grizzly.binding.ContainerBinding;
import com.selvevan.grizzly.binding.LinearContainerBinding;
import com.selvevan.grizzly.binding.SelectorWithTitleBinding;
import com.selvevan.grizzly.binding.SelectorWithTitleBindingBase;
import com.selvevan.grizzly.services.ConnectionManager;
import com.selvevan.grizzly.entity.encounter.EncounterRelationEntity;
import com.selvevan.grizzly.enums.FavoriteCategory;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.enums.VoiceInputStateEnum;
import com.selvevan.grizzly.listener.ClearListener;
import com.selvevan.grizzly.listener.FocusChangeHandler;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.listener.KeyWatcher;
import com.selvevan.grizzly.listener.LongClickCallback;
import com.selvevan.grizzly.listener.RebindCallback;
import com.selvevan.grizzly.listener.TextListener;
import com.selvevan.grizzly.listener.TouchListener;
import com.selvevan.grizzly.transform.BlurTransformation;
import com.selvevan.grizzly.transform.CropCircleTransformation;
import com.selvevan.grizzly.transform.RoundedCornersTransformation;
import com.selvevan.grizzly.utility.DateHelper;
import com.selvevan.grizzly.view.bottombar.BottomBar;
import com.selvevan.grizzly.view.bottombar.BottomBarTab;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Date;
import java.util.List;

public class BindingAdapters {

    /**
     * Image
     */
    public static void loadImageUri(ImageView imageView, Uri uri) {
        // Uses the view's own context, so no destroyed-Activity check runs here, and no disk cache
        // strategy is set, so Glide's default applies.
        DrawableRequestBuilder request = Glide.with(imageView.getContext()).load(uri);
        request.crossFade(500);
        request.placeholder(0);
        request.error(0);
        request.into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, Activity activity) {
        // A non-null Activity is used in place of the view's context, which ties the Glide request
        // to that Activity's lifecycle. Glide refuses to start a load for a destroyed Activity, so
        // isContextValid makes the method return early instead.
        Context context = activity != null ? activity : imageView.getContext();
        if(!isContextValid(context)){
            return;
        }
        DrawableRequestBuilder request = Glide.with(context).load(url);
        request.crossFade(500);
        request.placeholder(0);
        request.error(0);
        request.into(imageView);
    }


    public static void loadImage(ImageView imageView, String url) {
        DrawableRequestBuilder request = Glide.with(imageView.getContext()).load(url);
        // DiskCacheStrategy.SOURCE keeps the fetched data as it arrived, before any resizing, so
        // later loads of the same url at other sizes can reuse it.
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.crossFade(500);
        request.placeholder(0);
        request.error(0);
        request.into(imageView);
    }
    
    public static void setImageResource(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    public static void setPreviewBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public static void setMoreButtonIcon(ImageView view, boolean activated) {
        if (activated) {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_profile_more_active, null));
        } else {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_profile_more, null));
        }
    }
    
    /**
     * true hides the view but keeps its layout space. setGone removes it from layout.
     */
    public static void setHidden(View view, boolean visibility) {
        // The flag is inverted compared with setVisible: setHidden(v, true) gives INVISIBLE, and
        // false gives VISIBLE.
        int result = visibility ? View.INVISIBLE : View.VISIBLE;
        view.setVisibility(result);
    }

    public static void setItemDecoration(RecyclerView listView, RecyclerView.ItemDecoration itemDecoration) {
        // addItemDecoration appends, so each call with a non-null decoration adds one more to the
        // list and nothing earlier is removed; a null decoration is ignored.
        if (itemDecoration != null) {
            listView.addItemDecoration(itemDecoration);
        }
    }

    public static void setLongClickCallback(View view, LongClickCallback callback) {
        // Returning true marks the long press as consumed, so the view does not also perform a
        // click when the finger lifts, and no context menu opens for it.
        view.setOnLongClickListener(v -> {
            callback.onLongClick();
            return true;
        });
    }

    public static void setFocusChangeHandler(EditText editText, FocusChangeHandler handler) {
        // setOnEditorActionListener replaces any earlier listener, so this and
        // setKeyWatcher cannot both be active on one EditText. Returning true consumes
        // Done. Other actions fall through to default handling.
        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The handler receives the EditText itself rather than its text, so it can read or
                // move focus from it.
                handler.handle(editText);
                return true;
            }
            return false;
        });
    }

    /**
     * Only Next is consumed. Binding this after setFocusChangeHandler on the same EditText
     * replaces it.
     */
    public static void setKeyWatcher(EditText editText, KeyWatcher listener) {
        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Returning false for other actions, Done included, lets the EditText run its default
            // handling for them.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                listener.handle(editText);
                return true;
            }

            return false;
        });
    }

    public static void setLoadMoreListener(RecyclerView recyclerView, ClearListener listener, int threshold, int startIndex, int totalCount, boolean loading, boolean enabled) {
        // clearOnScrollListeners drops every scroll listener on the list, including ones added
        // elsewhere, so each call leaves at most this one. The threshold, counts and loading flag
        // are captured at call time and only change when this method is called again.
        recyclerView.clearOnScrollListeners();
        if (enabled) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast requires a LinearLayoutManager or a subclass of it; any other
                    // layout manager throws ClassCastException on the first scroll.
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = llm.getItemCount();
                    int lastVisibleItem = llm.findLastVisibleItemPosition();
                    int visibleItemCount = llm.getChildCount();

                    // Example: totalItemCount 50, lastVisibleItem 35 and visibleItemCount 10 give
                    // 50 - 45 = 5, so with threshold 5 the listener fires when totalCount >=
                    // startIndex and loading is false. It is checked on every scroll event, so it
                    // keeps firing until a later call passes loading as true or disables it.
                    if (((totalItemCount - (lastVisibleItem + visibleItemCount)) <= threshold) && totalCount >= startIndex && !loading) {
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    public static void setFocusHandler(EditText editText, FocusHandler listener) {
        // addTextChangedListener adds rather than replaces, so each call attaches one more
        // watcher, and on each edit the handler runs once for every watcher attached.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including ones made through setText, and passes the
                // whole current text rather than the changed part.
                listener.handle(editable.toString());
            }
        });
    }

    public static void setChecked(ImageView view, boolean hasPhoto) {
        if (hasPhoto) {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_photo_delete, null));
        } else {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_photo_add, null));
        }
    }
    
    public static void setVoiceStateIcon(ImageView view, VoiceInputStateEnum stateEnum) {
        // Only PREVIEW shows the pause icon; every other state, null included, shows play.
        if (stateEnum == VoiceInputStateEnum.PREVIEW) {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_pause, null));
        } else {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_play, null));
        }
    }

    public static void setVerificationStatus(TextView view, ProfileVerificationEnum profileVerificationEnum) {
        // Null and NONE both hide the view with GONE. The text and colour are resolved through the
        // application context, not the view's own.
        if (profileVerificationEnum != null && profileVerificationEnum != ProfileVerificationEnum.NONE) {
            view.setVisibility(View.VISIBLE);
            view.setText(GrizzlyApplication.getContext().getString(profileVerificationEnum.getStringRes()));
            // When the colour id is 0 the colour is left untouched, so the text keeps whatever
            // colour the view already had, including one set by an earlier call.
            if (profileVerificationEnum.getColorRes() != 0) {
                view.setTextColor(ContextCompat.getColor(GrizzlyApplication.getContext(), profileVerificationEnum.getColorRes()));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setMyVoiceThumb(SeekBar seekBar, boolean status) {
        // true shows the pause thumb and false the play thumb; setOtherVoiceThumb follows the same
        // rule with its own pair of drawables.
        if (status) {
            seekBar.setThumb(VectorDrawableCompat.create(seekBar.getResources(), R.drawable.ic_pause_my, null));
        } else {
            seekBar.setThumb(VectorDrawableCompat.create(seekBar.getResources(), R.drawable.ic_play_my, null));
        }
    }

    public static void setOtherVoiceThumb(SeekBar seekBar, boolean status) {
        if (status) {
            seekBar.setThumb(VectorDrawableCompat.create(seekBar.getResources(), R.drawable.ic_pause_other, null));
        } else {
            seekBar.setThumb(VectorDrawableCompat.create(seekBar.getResources(), R.drawable.ic_play_other, null));
        }
    }

    public static void setSeenTime(TextView view, Date date) {
        if (date != null) {
            // The text is the global_seen string, a space, then DateHelper's formatting of the
            // date; a null date clears the text without calling the formatter.
            view.setText(GrizzlyApplication.getContext().getString(R.string.global_seen) + " " + DateHelper.formatTimeOrNow(GrizzlyApplication.getContext(), date));
        } else {
            view.setText("");
        }
    }

    public static void setTabSelected(ImageView imageView, boolean accent) {
        if (accent) {
            // clearColorFilter removes the tint entirely, so an unselected icon shows its
            // drawable's own colours.
            imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.global_color_accent));
        } else {
            imageView.clearColorFilter();
        }
    }

    public static void setCategory(TabLayout layout, FavoriteCategory category) {
        // The category's position must be a valid tab index, because getTabAt returns null
        // otherwise and select() then throws NullPointerException; a null category throws as well.
        // Selecting notifies the layout's tab-selected listeners as a tap would.
        layout.getTabAt(category.getPosition()).select();
    }

    public static void setVisible(View view, boolean visibility) {
        // Unlike setHidden, false here removes the view from layout with GONE.
        int result = visibility ? View.VISIBLE : View.GONE;
        view.setVisibility(result);
    }

    public static void setAspectRatio(View view, long width, long height) {
        // The view's height is the global_spacing_68 dimension, and its width is that height times
        // width/height. For example, if the dimension resolves to 100 px, a 1920x1080 source gives
        // a rate of 1.777…, a width of 177 after the int cast, and a height of 100. A height of 0
        // makes the rate infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        float viewSize = view.getResources().getDimension(R.dimen.global_spacing_68);
        float rate = (float)width / (float)height;

        ViewGroup.LayoutParams params;
        float result = viewSize * rate;

        // New FrameLayout.LayoutParams replace whatever the view had. They carry equal left and
        // right margins from global_spacing_2 and no top or bottom margin.
        params = new FrameLayout.LayoutParams((int)result, (int)viewSize);
        ((FrameLayout.LayoutParams)params).setMargins((int)view.getResources().getDimension(R.dimen.global_spacing_2), 0, (int)view.getResources().getDimension(R.dimen.global_spacing_2), 0);

        view.setLayoutParams(params);
    }

    public static void setImageUrlWithSize(ImageView imageView, String url, long width, long height) {
        // The view is laid out at the raw width and height in pixels, centred, then scaled on both
        // axes by dimension/height plus 0.1. With a height of 200 and a dimension of 100 px, the
        // scale is 0.5 + 0.1 = 0.6, so the drawn height is 120 px.
        float captureNormalScale = imageView.getResources().getDimension(R.dimen.global_spacing_68);
        float selectedPaddingScale = 0.1f;

        imageView.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height, Gravity.CENTER));

        imageView.setScaleX((captureNormalScale / height) + selectedPaddingScale);
        imageView.setScaleY((captureNormalScale / height) + selectedPaddingScale);

        // asGif makes Glide decode the url only as an animated GIF, and the transparent
        // placeholder shows while it loads.
        com.bumptech.glide.GifTypeRequest<String> request = Glide.with(imageView.getContext()).load(url).asGif();
        request.placeholder(android.R.color.transparent);
        request.crossFade(500);
        request.error(0);
        request.into(imageView);
    }

    public static void attachSnapHelper(RecyclerView recyclerView, androidx.recyclerview.widget.SnapHelper snapHelper) {
        // attachToRecyclerView throws IllegalStateException if the list already has an
        // OnFlingListener, for example one set by another snap helper.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public static void setTouchListener(View view, TouchListener listener) {
        view.setOnTouchListener((v, event) -> {
            // The listener sees every event before the return value is chosen. Returning true for
            // ACTION_DOWN claims the gesture, so its later MOVE and UP events also reach this
            // listener. Returning false for those events lets the view's own onTouchEvent run as
            // well.
            listener.onTouch(event);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            }
            return false;
        });
    }

    public static void setHandkerchiefCodes(LinearLayout container, List<HandkerchiefCodeEnum> codes) {
        // Earlier rows and chips are removed first, so a null or empty list leaves the container
        // empty.
        container.removeAllViews();
        if (codes == null || codes.isEmpty()) {
            return;
        }
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The row budget is three quarters of the default display's width in pixels, not the
        // container's width; a display 1080 px wide gives 810.
        int width = (int) (size.x * 0.75);

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        // Rows are inflated with attachToRoot false and added by hand so they stack in order, and
        // each chip goes into the current row's inner container.
        LinearContainerBinding currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.view_row, container, false);
        container.addView(currentRow.getRoot());
        int currentWidth = width;
        for (int i = 0; i < codes.size(); i++) {
            // A null entry is skipped before any chip is inflated. Each code supplies its chip's
            // whole background drawable.
            if (codes.get(i) == null) { continue; }
            ContainerBinding chip = DataBindingUtil.inflate(layoutInflater, R.layout.view_handkerchief_code_chip, container, false);
            chip.container.setBackgroundResource(codes.get(i).getDrawableRes());
            // measure(0,0) passes UNSPECIFIED specs, since a spec of 0 means size 0 in mode
            // UNSPECIFIED, so getMeasuredWidth gives the chip's natural width before it is placed.
            chip.getRoot().measure(0,0);
            // Example with a budget of 810 and chips 300, 300 and 250 wide: the first two chips
            // leave 210, then 210 < 250 opens a new row and resets the budget to 810, which leaves
            // 560 after the third chip.
            if (currentWidth < chip.getRoot().getMeasuredWidth()) {
                currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.view_row, container, false);
                container.addView(currentRow.getRoot());
                currentWidth = width;
            }
            // The chip's width is charged after any row break, so currentWidth always describes
            // the row the chip lands in.
            currentWidth = currentWidth - chip.getRoot().getMeasuredWidth();
            currentRow.container.addView(chip.getRoot());
        }
    }

    public static void setConversationsBadge(BottomBar bottomBar, int count) {
        BottomBarTab tab = bottomBar.getTab(R.id.tab_conversations);
        // When the bar returns no conversations tab, the count is dropped without error.
        if (tab != null) {
            tab.setBadgeCount(count);
        }
    }

    public static void setInterests(LinearLayout container, List<InterestsEnum> interestsEnums) {
        // The same row wrapping as setHandkerchiefCodes, except that each chip is a titled
        // view_looking_for_chip showing the interest's string resource, and null entries are
        // skipped.
        container.removeAllViews();
        if (interestsEnums == null || interestsEnums.isEmpty()) {
            return;
        }
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (int) (size.x * 0.75);

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        LinearContainerBinding currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.view_row, container, false);
        container.addView(currentRow.getRoot());
        int currentWidth = width;
        for (int i = 0; i < interestsEnums.size(); i++) {
            if (interestsEnums.get(i) == null) { continue; }
            String line = container.getResources().getString(interestsEnums.get(i).getTitleResId());
            SelectorWithTitleBindingBase chip = DataBindingUtil.inflate(layoutInflater, R.layout.view_looking_for_chip, container, false);
            chip.title.setText(line);
            chip.getRoot().measure(0,0);
            if (currentWidth < chip.getRoot().getMeasuredWidth()) {
                currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.view_row, container, false);
                container.addView(currentRow.getRoot());
                currentWidth = width;
            }
            currentWidth = currentWidth - chip.getRoot().getMeasuredWidth();
            currentRow.container.addView(chip.getRoot());
        }
    }

    public static void setVisitorsBadge(BottomBar bottomBar, int count) {
        BottomBarTab tab = bottomBar.getTab(R.id.tab_visitors);
        if (tab != null) {
            tab.setBadgeCount(count);
        }
    }

    public static void setLookingFor(LinearLayout container, List<LookingForEnum> lookingFor) {
        // The same flow as setInterests, using LookingForEnum titles and the same chip layout.
        container.removeAllViews();
        if (lookingFor == null || lookingFor.isEmpty()) {
            return;
        }
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (int) (size.x * 0.75);

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        LinearContainerBinding currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.view_row, container, false);
        container.addView(currentRow.getRoot());
        int currentWidth = width;
        for (int i = 0; i < lookingFor.size(); i++) {
            if (lookingFor.get(i) == null) { continue; }
            String line = container.getResources().getString(lookingFor.get(i).getTitleResId());
            SelectorWithTitleBindingBase chip = (SelectorWithTitleBindingBase) DataBindingUtil.inflate(layoutInflater, R.layout.view_looking_for_chip, container, false);
            chip.title.setText(line);
            chip.getRoot().measure(0,0);
            if (currentWidth < chip.getRoot().getMeasuredWidth()) {
                currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.view_row, container, false);
                container.addView(currentRow.getRoot());
                currentWidth = width;
            }
            currentWidth = currentWidth - chip.getRoot().getMeasuredWidth();
            currentRow.container.addView(chip.getRoot());
        }
    }

    public static void setVideoUrl(VideoView videoView, String url) {
        // Each call builds a new prepared listener, so its started flag begins as false for every
        // new url.
        final Uri uri = Uri.parse(url);

        videoView.setOnPreparedListener(new OnPreparedListener() {
            boolean started = false;
            @Override
            public void onPrepared() {
                // The first onPrepared starts playback; any later onPrepared on the same listener
                // pauses instead, and started stays true.
                if (!started) {
                    videoView.start();
                } else {
                    videoView.pause();
                }
                started = true;
            }
        });
        // On completion the video restarts, so playback loops until something else pauses or
        // replaces it.
        videoView.setOnCompletionListener(videoView::restart);
        // The listeners are set before the URI so that they are already in place when preparation
        // begins.
        videoView.setVideoURI(uri);
    }

    /**
     * Same row wrapping as setHandkerchiefCodes, with a click on each chip reporting its own
     * string. Null strings are not skipped here.
     */
    public static void setPhrases(LinearLayout container, List<String> strings, TextListener listener) {
        container.removeAllViews();
        if (strings == null || strings.isEmpty()) {
            return;
        }
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (int) (size.x * 0.75);

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        // Rows and chips here come from the chat phrase layouts, and each row binding exposes the
        // container that the chips are added to.
        BaseBindingWithContainer currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.activity_chat_phrase_row, container, false);
        container.addView(currentRow.getRoot());
        int currentWidth = width;
        for (int i = 0; i < strings.size(); i++) {
            String line = strings.get(i);
            SelectorWithTitleBinding chip = DataBindingUtil.inflate(layoutInflater, R.layout.activity_chat_phrase_chip, container, false);
            chip.title.setText(line);
            // line is a new local on each pass of the loop, so each chip's click reports the exact
            // string it was built with.
            chip.getRoot().setOnClickListener(v -> listener.onTextSelected(line));
            chip.getRoot().measure(0,0);
            if (currentWidth < chip.getRoot().getMeasuredWidth()) {
                currentRow = DataBindingUtil.inflate(layoutInflater, R.layout.activity_chat_phrase_row, container, false);
                container.addView(currentRow.getRoot());
                currentWidth = width;
            }
            currentWidth = currentWidth - chip.getRoot().getMeasuredWidth();
            currentRow.container.addView(chip.getRoot());
        }
    }

    public static void setFlipperChild(ViewFlipper flipper, boolean current, boolean next) {
        // Nothing happens unless the two flags differ. With current true and next false, the
        // flipper moves back with showPrevious, sliding in from the left. With current false and
        // next true, it moves forward with showNext, sliding in from the right.
        if (current == next) {
            return;
        }
        if (current) {
            // The animations are set before each show call so they apply to this transition, and
            // they stay on the flipper for any later calls.
            flipper.setInAnimation(GrizzlyApplication.getContext(), R.anim.slide_in_from_left);
            flipper.setOutAnimation(GrizzlyApplication.getContext(), R.anim.slide_out_to_right);
            flipper.showPrevious();
        } else {
            flipper.setInAnimation(GrizzlyApplication.getContext(), R.anim.slide_in_from_right);
            flipper.setOutAnimation(GrizzlyApplication.getContext(), R.anim.slide_out_to_left);
            flipper.showNext();
        }
    }

    private static boolean isContextValid(Context context){
        // Below API 17 isDestroyed does not exist, so every context counts as valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // An Activity is itself a ContextWrapper, so its destroyed check runs first and the
            // walk then continues to its base context. The recursion ends at the first context
            // that is not a wrapper, and returns true there.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return false;
            }
            if (context instanceof ContextWrapper) {
                Context base = ((ContextWrapper) context).getBaseContext();
                return isContextValid(base);
            }
        }
        return true;
    }
    
    public static void setConnectionStatus(final TextView view, ConnectionManager.ConnectionState state) {

        // Switching on a null state throws NullPointerException. Each case sets the colour and
        // text first, then chooses a fade based on the current visibility.
        switch (state) {
            case CONNECTED:
                view.setBackgroundColor(view.getResources().getColor(R.color.bg_chat_connected));
                view.setText(R.string.global_connected);
                // Only a visible banner fades out: after a 2000 ms delay its alpha goes to 0 over
                // 300 ms, and the end callback sets GONE. The alpha stays 0 afterwards, which is
                // why the other cases reset it before showing the view.
                if (view.getVisibility() == View.VISIBLE) {
                    view.animate().alpha(0f).setStartDelay(2_000).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                break;
            case DISCONNECT:
                view.setBackgroundColor(view.getResources().getColor(R.color.bg_chat_disconnected));
                view.setText(R.string.global_disconnected);
                // The listener is cleared before cancel so that cancelling a pending CONNECTED
                // fade does not run its end callback and hide the view. The alpha is then forced
                // back to 1.
                view.animate().setListener(null).cancel();
                view.setAlpha(1f);
                // A GONE banner is shown at alpha 0 and faded to 1 over 300 ms, and the end
                // callback pins alpha at 1 and VISIBLE.
                if (view.getVisibility() == View.GONE) {
                    view.setAlpha(0);
                    view.setVisibility(View.VISIBLE);
                    view.animate().alpha(1f).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1f);
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                break;
            case CONNECTING:
                view.setBackgroundColor(view.getResources().getColor(R.color.bg_chat_connecting));
                view.setText(R.string.global_connecting);
                // Unlike DISCONNECT, this case neither cancels a running animation nor resets
                // alpha; it only fades the view in when it is GONE.
                if (view.getVisibility() == View.GONE) {
                    view.setAlpha(0);
                    view.setVisibility(View.VISIBLE);
                    view.animate().alpha(1f).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1f);
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                break;
        }
    }

    public static void setDayLabel(ToggleButton view, CharSequence toggleText) {
        // setTextOn and setTextOff only store the labels used when the checked state changes, so
        // setText is what shows the label right away. With all three equal, the label stays the
        // same whichever state the button is in.
        view.setTextOff(toggleText);
        view.setTextOn(toggleText);
        view.setText(toggleText);
    }

    public static void setSendEnabled(ImageView view, boolean active) {
        if (active) {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_send_message_active, null));
        } else {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.btn_grrrr_small, null));
        }
    }

    public static void setClickableBackground(TextView textView, boolean accent) {
        if (accent) {
            // accent sets a drawable resource as the background; otherwise a flat colour resolved
            // through the application context replaces it.
            textView.setBackgroundResource(R.drawable.selector_clickable_item_bg_accent);
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(GrizzlyApplication.getContext(), R.color.theme_button_normal));
        }
    }

    public static void loadPhoto(ImageView imageView, String url, boolean unblurred, Activity activity) {
        Context context = activity != null ? activity : imageView.getContext();
        if(!isContextValid(context)){
            return;
        }
        // Both branches cache the source data and load through the Activity when one is given. The
        // blurred branch adds a BlurTransformation built from the view's context.
        if (unblurred) {
            DrawableRequestBuilder request = Glide.with(context).load(url);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.crossFade(500);
            request.placeholder(0);
            request.error(0);
            request.into(imageView);
        } else {
            DrawableRequestBuilder request = Glide.with(context).load(url);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.bitmapTransform(new BlurTransformation(imageView.getContext(), 6, 25));
            request.placeholder(0);
            request.error(0);
            request.crossFade(500);
            request.into(imageView);
        }
    }

    public static void setFavouriteIcon(ImageView view, boolean activated) {
        if (activated) {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_profile_favourite_active, null));
        } else {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), R.drawable.ic_profile_favourite, null));
        }
    }

    public static void setFavoriteLabel(TextView view, boolean activated) {
        if (activated) {
            view.setText(view.getResources().getString(R.string.favorite_remove));
        } else {
            view.setText(view.getResources().getString(R.string.favorite_add));
        }
    }

    public static void setCategory(TextView view, FavoriteCategory favoriteCategory, EncounterRelationEntity entity) {
        // In MY_LIST the mutual label depends on isFavoritedMe, and in every other category on
        // isFavoritedHim. When the flag is false, the label is favorites_him or favorites_me,
        // shown in the favorited colour. The entity must not be null.
        if (favoriteCategory == FavoriteCategory.MY_LIST) {
            if (entity.isFavoritedMe()) {
                view.setText(R.string.favorites_mutual);
                view.setTextColor(ContextCompat.getColor(GrizzlyApplication.getContext(), R.color.favorites_state_mutual));
            } else {
                view.setText(R.string.favorites_him);
                view.setTextColor(ContextCompat.getColor(GrizzlyApplication.getContext(), R.color.favorites_state_favorited));
            }
        } else {
            if (entity.isFavoritedHim()) {
                view.setText(R.string.favorites_mutual);
                view.setTextColor(ContextCompat.getColor(GrizzlyApplication.getContext(), R.color.favorites_state_mutual));
            } else {
                view.setText(R.string.favorites_me);
                view.setTextColor(ContextCompat.getColor(GrizzlyApplication.getContext(), R.color.favorites_state_favorited));
            }
        }
    }

    public static void setOverlaySize(View view, long width, long height) {
        ViewGroup.LayoutParams params;
        // The height is dimension / (width/height), which is dimension × height / width. A
        // 1600x900 source with a dimension of 200 px gives a rate of 1.777… and a height of 112
        // after the int cast, at the parent's full width.
        float viewWidth = view.getResources().getDimension(R.dimen.global_spacing_200);
        float rate = (float)width / (float)height;
        float result = viewWidth / rate;
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)result);

        view.setLayoutParams(params);
    }

    public static void loadGif(ImageView imageView, String url, long width, long height) {
        // Unlike setImageUrlWithSize, the scale here is derived from the width. With a width of
        // 400 and a dimension of 200 px, the scale on both axes is 0.1 + 0.5 = 0.6, so a layout
        // 400 px wide draws at 240 px.
        float captureScale = imageView.getResources().getDimension(R.dimen.global_spacing_200);
        
        float previewPaddingScale = 0.1f;

        imageView.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height, Gravity.CENTER));

        imageView.setScaleX(previewPaddingScale + (captureScale / width));
        imageView.setScaleY(previewPaddingScale + (captureScale / width));

        com.bumptech.glide.GifTypeRequest<String> request = Glide.with(imageView.getContext()).load(url).asGif();
        request.placeholder(android.R.color.transparent);
        request.crossFade(500);
        request.error(0);
        request.into(imageView);
    }

    public static void setGone(View view, boolean visibility) {
        // Same mapping as setHidden, but true gives GONE, so the view also gives up its layout
        // space.
        int result = visibility ? View.GONE : View.VISIBLE;
        view.setVisibility(result);
    }

    public static void loadAvatar(ImageView imageView, String url) {
        // One vector drawable serves as both placeholder and error image. The circle crop applies
        // only to the loaded bitmap, not to this placeholder.
        VectorDrawableCompat placeholder = VectorDrawableCompat.create(imageView.getResources(), R.drawable.ic_avatar_chat, null);

        DrawableRequestBuilder request = Glide.with(imageView.getContext()).load(url);
        request.bitmapTransform(new CropCircleTransformation(imageView.getContext()));
        request.crossFade(500);
        request.placeholder(placeholder);
        request.error(placeholder);
        request.into(imageView);
    }

    public static void loadConversationAvatar (ImageView imageView, String url) {
        VectorDrawableCompat placeholder = VectorDrawableCompat.create(imageView.getResources(), R.drawable.ic_avatar_conversation, null);

        DrawableRequestBuilder request = Glide.with(imageView.getContext()).load(url);
        request.bitmapTransform(new CropCircleTransformation(imageView.getContext()));
        request.crossFade(500);
        request.placeholder(placeholder);
        request.error(placeholder);
        request.into(imageView);
    }
    
    public static void loadRoundedImage (ImageView imageView, String url) {
        DrawableRequestBuilder request = Glide.with(imageView.getContext()).load(url);
        // CenterCrop runs before RoundedCornersTransformation, so the corners are cut on the
        // already cropped frame. The radius is global_spacing_5, converted to whole pixels by
        // getDimensionPixelSize.
        request.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView.getContext()), new RoundedCornersTransformation(imageView.getContext(), imageView.getContext().getResources().getDimensionPixelSize(R.dimen.global_spacing_5), 0));
        request.crossFade(500);
        request.placeholder(0);
        request.error(0);
        request.into(imageView);
    }

    public static void loadRoundedSourceImage (ImageView imageView, String url) {
        DrawableRequestBuilder request = Glide.with(imageView.getContext()).load(url);
        // Identical to loadRoundedImage except that the source data is kept in the disk cache.
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView.getContext()), new RoundedCornersTransformation(imageView.getContext(), imageView.getContext().getResources().getDimensionPixelSize(R.dimen.global_spacing_5), 0));
        request.crossFade(500);
        request.placeholder(0);
        request.error(0);
        request.into(imageView);
    }

    public static void loadRoundedImageWithPlaceholder (ImageView imageView, String url) {
        DrawableRequestBuilder request = Glide.with(imageView.getContext()).load(url);
        request.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView.getContext()), new RoundedCornersTransformation(imageView.getContext(), imageView.getContext().getResources().getDimensionPixelSize(R.dimen.global_spacing_5), 0));
        request.crossFade(500);
        // The rounded placeholder shape shows both while the image loads and when it fails.
        request.placeholder(R.drawable.shape_placeholder_rounded_corners);
        request.error(R.drawable.shape_placeholder_rounded_corners);
        request.into(imageView);
    }

    /**
     * Chat time stamps: "now" within the last minute, else HH:mm; a null date clears the text.
     */
    public static void setDate(TextView view, Date date) {
        // The time is formatted with the view's own context, whereas setSeenTime uses the
        // application context.
        view.setText(DateHelper.formatTimeOrNow(view.getContext(), date));
    }

    /**
     * The time of the user's own messages in the accent colour, of the others' in the secondary text colour.
     */
    public static void setTimeHighlighted(TextView view, boolean highlighted) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), highlighted ? R.color.global_color_accent : R.color.global_text_secondary));
    }

    /**
     * A disabled view is drawn at half opacity.
     */
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Alpha is set on every call, so it overrides any alpha set elsewhere on the view;
        // enabling always restores full opacity.
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    public static void setContentDescription(View view, String description) {
        view.setContentDescription(description);
    }

    public static void setBackgroundRes(View view, int res) {
        view.setBackgroundResource(res);
    }

    /**
     * A tap on the view runs the action; a null action leaves the view without a click listener.
     */
    public static void setOnClickAction(View view, RebindCallback action) {
        // Each call replaces the previous click listener, so the last action bound is the only one
        // that runs.
        view.setOnClickListener(action == null ? null : v -> action.run());
    }

    /**
     * Lets the user swipe or drag the list's rows as the helper says; a null helper is ignored.
     */
    public static void attachItemTouchHelper(RecyclerView recyclerView, ItemTouchHelper helper) {
        if (helper != null) {
            helper.attachToRecyclerView(recyclerView);
        }
    }
}
