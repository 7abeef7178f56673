/*
 * Holds the on/off state of fourteen type filters, plus a visibility flag, as ObservableBoolean
 * fields for data binding, and converts between them and lists of TypeEnum. setTypes switches on
 * the types in a given list, toggleType flips one type and marks the state as changed, and
 * getSelectedTypes reads the selection back in a fixed order. The getters return the live
 * observable objects, so code that sets them directly changes the selection without setting the
 * changed flag.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.enums.TypeEnum;

import java.util.ArrayList;
import java.util.List;

public class TypeFilterState {

    private ObservableBoolean bear = new ObservableBoolean(false);
    private ObservableBoolean jock = new ObservableBoolean(false);
    private ObservableBoolean geek = new ObservableBoolean(false);
    private ObservableBoolean muscle = new ObservableBoolean(false);
    private ObservableBoolean daddy = new ObservableBoolean(false);
    private ObservableBoolean chaser = new ObservableBoolean(false);
    private ObservableBoolean military = new ObservableBoolean(false);
    private ObservableBoolean leather = new ObservableBoolean(false);
    private ObservableBoolean chubs = new ObservableBoolean(false);
    private ObservableBoolean otter = new ObservableBoolean(false);
    private ObservableBoolean wolf = new ObservableBoolean(false);
    private ObservableBoolean cub = new ObservableBoolean(false);
    private ObservableBoolean pup = new ObservableBoolean(false);
    private ObservableBoolean bull = new ObservableBoolean(false);
    /**
     * Separate from the type selection: setTypes, toggleType and getSelectedTypes never read or
     * write it.
     */
    private ObservableBoolean visible = new ObservableBoolean(false);
    /**
     * Only toggleType sets this to true, and nothing in this class resets it. Seeding the state
     * through setTypes therefore does not count as a change.
     */
    private boolean changed = false;

    /**
     * Each getter returns the same instance every time, so listeners bound to it see later
     * updates.
     */
    public ObservableBoolean getBear() {
        return bear;
    }

    public ObservableBoolean getBull() {
        return bull;
    }

    public ObservableBoolean getChaser() {
        return chaser;
    }

    public ObservableBoolean getChubs() {
        return chubs;
    }

    public ObservableBoolean getCub() {
        return cub;
    }

    public ObservableBoolean getDaddy() {
        return daddy;
    }

    public ObservableBoolean getGeek() {
        return geek;
    }

    public ObservableBoolean getJock() {
        return jock;
    }

    public ObservableBoolean getLeather() {
        return leather;
    }

    public ObservableBoolean getMilitary() {
        return military;
    }

    public ObservableBoolean getMuscle() {
        return muscle;
    }

    public ObservableBoolean getOtter() {
        return otter;
    }

    public ObservableBoolean getPup() {
        return pup;
    }

    public ObservableBoolean getVisible() {
        return visible;
    }

    public ObservableBoolean getWolf() {
        return wolf;
    }

    /**
     * The list is built in declaration order, not in the order of toggling. For example, toggling
     * BULL and then BEAR yields [BEAR, BULL]. Each type appears at most once, and the result is an
     * empty list, never null, when nothing is selected.
     */
    public List<TypeEnum> getSelectedTypes() {
        List<TypeEnum> types = new ArrayList<>();
        if (bear.get()) {
            types.add(TypeEnum.BEAR);
        }
        if (jock.get()) {
            types.add(TypeEnum.JOCK);
        }
        if (geek.get()) {
            types.add(TypeEnum.GEEK);
        }
        if (muscle.get()) {
            types.add(TypeEnum.MUSCLE);
        }
        if (daddy.get()) {
            types.add(TypeEnum.DADDY);
        }
        if (chaser.get()) {
            types.add(TypeEnum.CHASER);
        }
        if (military.get()) {
            types.add(TypeEnum.MILITARY);
        }
        if (leather.get()) {
            types.add(TypeEnum.LEATHER);
        }
        if (chubs.get()) {
            types.add(TypeEnum.CHUBS);
        }
        if (otter.get()) {
            types.add(TypeEnum.OTTER);
        }
        if (wolf.get()) {
            types.add(TypeEnum.WOLF);
        }
        if (cub.get()) {
            types.add(TypeEnum.CUB);
        }
        if (pup.get()) {
            types.add(TypeEnum.PUP);
        }
        if (bull.get()) {
            types.add(TypeEnum.BULL);
        }
        return types;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * This only switches types on and never clears them. For example, after JOCK is on,
     * setTypes([BEAR]) leaves both JOCK and BEAR on. A null or empty list returns with nothing
     * changed, and a duplicate entry just sets the same flag twice.
     */
    public void setTypes(List<TypeEnum> typeEnums) {
        if (typeEnums == null || typeEnums.isEmpty()) {
            return;
        }
        for (final TypeEnum type : typeEnums) {
            // With no default branch, any TypeEnum value not listed in the switch is skipped.
            switch (type) {
                case BEAR:
                    getBear().set(true);
                    break;
                case JOCK:
                    getJock().set(true);
                    break;
                case GEEK:
                    getGeek().set(true);
                    break;
                case MUSCLE:
                    getMuscle().set(true);
                    break;
                case DADDY:
                    getDaddy().set(true);
                    break;
                case CHASER:
                    getChaser().set(true);
                    break;
                case MILITARY:
                    getMilitary().set(true);
                    break;
                case LEATHER:
                    getLeather().set(true);
                    break;
                case CHUBS:
                    getChubs().set(true);
                    break;
                case OTTER:
                    getOtter().set(true);
                    break;
                case WOLF:
                    getWolf().set(true);
                    break;
                case CUB:
                    getCub().set(true);
                    break;
                case PUP:
                    getPup().set(true);
                    break;
                case BULL:
                    getBull().set(true);
                    break;
            }
        }
    }

    /**
     * Only changes the visibility flag; the selected types and the changed flag are left as they
     * are.
     */
    public void setVisible(boolean visible) {
        this.visible.set(visible);
    }

    /**
     * Changed is set before the switch, so it becomes true even for a value the switch does not
     * handle. It also stays true if a type is toggled back: toggling BEAR twice restores bear to
     * false, but changed remains true.
     */
    public void toggleType(TypeEnum type) {
        changed = true;
        switch (type) {
            case BEAR:
                bear.set(!bear.get());
                break;
            case JOCK:
                jock.set(!jock.get());
                break;
            case GEEK:
                geek.set(!geek.get());
                break;
            case MUSCLE:
                muscle.set(!muscle.get());
                break;
            case DADDY:
                daddy.set(!daddy.get());
                break;
            case CHASER:
                chaser.set(!chaser.get());
                break;
            case MILITARY:
                military.set(!military.get());
                break;
            case LEATHER:
                leather.set(!leather.get());
                break;
            case CHUBS:
                chubs.set(!chubs.get());
                break;
            case OTTER:
                otter.set(!otter.get());
                break;
            case WOLF:
                wolf.set(!wolf.get());
                break;
            case CUB:
                cub.set(!cub.get());
                break;
            case PUP:
                pup.set(!pup.get());
                break;
            case BULL:
                bull.set(!bull.get());
                break;
        }
    }

}
