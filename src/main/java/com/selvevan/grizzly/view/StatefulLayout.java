package com.selvevan.grizzly.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.AttrStyleables;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FrameLayout whose children (from XML) are its content. {@link #setState} shows the content, or hides it and
 * shows the view of another state instead: a centred ProgressBar, or a placeholder layout inflated on first use
 * (attributes emptyLayout, errorLayout, offlineLayout, permissionLayout; defaults placeholder_error,
 * placeholder_offline, placeholder_location, none for empty). The click handler set for a state is handed to its
 * placeholder binding as its click variable (BR.handler / BR.listener).
 */
public class StatefulLayout extends FrameLayout {

    public enum StatefulLayoutState {
        CONTENT, PROGRESS, ERROR, EMPTY, OFFLINE, PERMISSION
    }

    private final Map<StatefulLayoutState, Integer> layouts = new EnumMap<>(StatefulLayoutState.class);
    private final Map<StatefulLayoutState, View> stateViews = new EnumMap<>(StatefulLayoutState.class);
    private final Map<StatefulLayoutState, ViewDataBinding> stateBindings = new EnumMap<>(StatefulLayoutState.class);
    private final Map<StatefulLayoutState, OnClickListener> clickHandlers = new EnumMap<>(StatefulLayoutState.class);
    /** Content children and the visibility each had when the content was last hidden. */
    private final Map<View, Integer> hiddenContent = new HashMap<>();
    private final List<View> content = new ArrayList<>();
    private StatefulLayoutState state = StatefulLayoutState.CONTENT;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleables.StatefulLayout, 0, 0);
        layouts.put(StatefulLayoutState.EMPTY, array.getResourceId(R.styleable.StatefulLayout_emptyLayout, 0));
        layouts.put(StatefulLayoutState.ERROR, array.getResourceId(R.styleable.StatefulLayout_errorLayout, R.layout.placeholder_error));
        layouts.put(StatefulLayoutState.OFFLINE, array.getResourceId(R.styleable.StatefulLayout_offlineLayout, R.layout.placeholder_offline));
        layouts.put(StatefulLayoutState.PERMISSION, array.getResourceId(R.styleable.StatefulLayout_permissionLayout, R.layout.placeholder_location));
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            content.add(getChildAt(i));
        }
    }

    public StatefulLayoutState getState() {
        return state;
    }

    /** A null state counts as CONTENT. */
    public void setState(StatefulLayoutState newState) {
        if (newState == null) {
            newState = StatefulLayoutState.CONTENT;
        }
        state = newState;
        if (newState == StatefulLayoutState.CONTENT) {
            for (Map.Entry<View, Integer> entry : hiddenContent.entrySet()) {
                entry.getKey().setVisibility(entry.getValue());
            }
            hiddenContent.clear();
        } else {
            for (View view : content) {
                if (!hiddenContent.containsKey(view)) {
                    hiddenContent.put(view, view.getVisibility());
                    view.setVisibility(GONE);
                }
            }
            stateView(newState);
        }
        for (Map.Entry<StatefulLayoutState, View> entry : stateViews.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == newState ? VISIBLE : GONE);
        }
    }

    public void setEmptyClickHandler(OnClickListener handler) {
        setClickHandler(StatefulLayoutState.EMPTY, handler);
    }

    public void setErrorClickHandler(OnClickListener handler) {
        setClickHandler(StatefulLayoutState.ERROR, handler);
    }

    public void setOfflineClickHandler(OnClickListener handler) {
        setClickHandler(StatefulLayoutState.OFFLINE, handler);
    }

    public void setPermissionClickHandler(OnClickListener handler) {
        setClickHandler(StatefulLayoutState.PERMISSION, handler);
    }

    private void setClickHandler(StatefulLayoutState forState, OnClickListener handler) {
        clickHandlers.put(forState, handler);
        ViewDataBinding binding = stateBindings.get(forState);
        if (binding != null) {
            bindHandler(binding, handler);
        }
    }

    private static void bindHandler(ViewDataBinding binding, OnClickListener handler) {
        // Each placeholder binding declares its click listener under one of these two ids.
        binding.setVariable(BR.handler, handler);
        binding.setVariable(BR.listener, handler);
        binding.executePendingBindings();
    }

    /** The view of a non-content state, made and added on first use; null for EMPTY without a layout. */
    private View stateView(StatefulLayoutState forState) {
        View view = stateViews.get(forState);
        if (view != null) {
            return view;
        }
        if (forState == StatefulLayoutState.PROGRESS) {
            view = new ProgressBar(getContext());
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            Integer layout = layouts.get(forState);
            if (layout == null || layout == 0) {
                return null;
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, this, false);
            if (binding != null) {
                view = binding.getRoot();
                stateBindings.put(forState, binding);
                bindHandler(binding, clickHandlers.get(forState));
            } else {
                view = inflater.inflate(layout, this, false);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        stateViews.put(forState, view);
        return view;
    }
}
