/*
 * Keeps one bindable on/off flag for each handkerchief color and converts between those flags and
 * lists of HandkerchiefCodeEnum values. setSelectedCodes loads a starting selection, toggleCode
 * flips one flag for each user action and records that an edit happened, and getSelectedCodes
 * reads the flags back as a list. openWikipedia opens the reference article in WebViewActivity
 * through the stored context.
 */
package com.selvevan.grizzly.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.WebViewActivity;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;

import java.util.ArrayList;
import java.util.List;

public class HandkerchiefCodeViewModel {
    /**
     * Every flag starts false, and each getter returns the same instance, so bound views and the
     * methods below share one state per color.
     */
    private ObservableBoolean black = new ObservableBoolean(false);
    private ObservableBoolean darkBlue = new ObservableBoolean(false);
    private ObservableBoolean lightBlue = new ObservableBoolean(false);
    private ObservableBoolean brown = new ObservableBoolean(false);
    private ObservableBoolean gray = new ObservableBoolean(false);
    private ObservableBoolean orange = new ObservableBoolean(false);
    private ObservableBoolean purple = new ObservableBoolean(false);
    private ObservableBoolean red = new ObservableBoolean(false);
    private ObservableBoolean yellow = new ObservableBoolean(false);

    /**
     * Only toggleCode sets this to true, and nothing here sets it back, so it tells user edits
     * apart from a selection loaded by setSelectedCodes.
     */
    private boolean toggled = false;

    private Context context;

    public HandkerchiefCodeViewModel(Context context) {
        this.context = context;
    }

    public ObservableBoolean getBlack() {
        return black;
    }

    public ObservableBoolean getBrown() {
        return brown;
    }

    public ObservableBoolean getDarkBlue() {
        return darkBlue;
    }

    public ObservableBoolean getGray() {
        return gray;
    }

    public ObservableBoolean getLightBlue() {
        return lightBlue;
    }

    public ObservableBoolean getOrange() {
        return orange;
    }

    public ObservableBoolean getPurple() {
        return purple;
    }

    public ObservableBoolean getRed() {
        return red;
    }

    /**
     * The list follows this fixed color order, not the order of selection: toggling RED and then
     * BLACK gives [BLACK, RED]. With nothing selected it returns an empty list, never null.
     */
    public List<HandkerchiefCodeEnum> getSelectedCodes() {
        List<HandkerchiefCodeEnum> returnCodes = new ArrayList<>();

        if (black.get()) {
            returnCodes.add(HandkerchiefCodeEnum.BLACK);
        }

        if (darkBlue.get()) {
            returnCodes.add(HandkerchiefCodeEnum.DARK_BLUE);
        }

        if (lightBlue.get()) {
            returnCodes.add(HandkerchiefCodeEnum.LIGHT_BLUE);
        }

        if (brown.get()) {
            returnCodes.add(HandkerchiefCodeEnum.BROWN);
        }

        if (gray.get()) {
            returnCodes.add(HandkerchiefCodeEnum.GRAY);
        }

        if (orange.get()) {
            returnCodes.add(HandkerchiefCodeEnum.ORANGE);
        }

        if (purple.get()) {
            returnCodes.add(HandkerchiefCodeEnum.PURPLE);
        }

        if (red.get()) {
            returnCodes.add(HandkerchiefCodeEnum.RED);
        }

        if (yellow.get()) {
            returnCodes.add(HandkerchiefCodeEnum.YELLOW);
        }

        return returnCodes;
    }

    public ObservableBoolean getYellow() {
        return yellow;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void openWikipedia() {
        // The title comes from the application string resources, while the stored context starts
        // the activity.
        context.startActivity(WebViewActivity.newIntent(context, GrizzlyApplication.getInstance().getString(R.string.global_handkerchief_code), "https://en.wikipedia.org/wiki/Handkerchief_code"));
    }

    /**
     * This only ever sets flags to true, so colors missing from the list keep their current value
     * and the call adds to the selection rather than replacing it. Repeated codes just set the
     * same flag again. A null or empty list changes nothing.
     */
    public void setSelectedCodes(List<HandkerchiefCodeEnum> codes) {
        if (codes == null || codes.isEmpty()) {
            return;
        }

        for (HandkerchiefCodeEnum code : codes) {
            switch (code) {
                case BLACK:
                    black.set(true);
                    break;
                case DARK_BLUE:
                    darkBlue.set(true);
                    break;
                case LIGHT_BLUE:
                    lightBlue.set(true);
                    break;
                case BROWN:
                    brown.set(true);
                    break;
                case GRAY:
                    gray.set(true);
                    break;
                case ORANGE:
                    orange.set(true);
                    break;
                case PURPLE:
                    purple.set(true);
                    break;
                case RED:
                    red.set(true);
                    break;
                case YELLOW:
                    yellow.set(true);
                    break;
            }
        }
    }

    /**
     * Each call flips exactly one flag, so two calls with the same code restore it. The toggled
     * mark is set first and is kept even when the flip returns a flag to its earlier value.
     */
    public void toggleCode(HandkerchiefCodeEnum code) {
        toggled = true;

        switch (code) {
            case BLACK:
                black.set(!black.get());
                break;
            case DARK_BLUE:
                darkBlue.set(!darkBlue.get());
                break;
            case LIGHT_BLUE:
                lightBlue.set(!lightBlue.get());
                break;
            case BROWN:
                brown.set(!brown.get());
                break;
            case GRAY:
                gray.set(!gray.get());
                break;
            case ORANGE:
                orange.set(!orange.get());
                break;
            case PURPLE:
                purple.set(!purple.get());
                break;
            case RED:
                red.set(!red.get());
                break;
            case YELLOW:
                yellow.set(!yellow.get());
                break;
        }
    }
}
