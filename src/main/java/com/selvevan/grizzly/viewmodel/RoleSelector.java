/*
 * Backs a single-choice list for the favorite role. Role pairs each option with the key stored in
 * the profile and a localized label. matchesRole compares a role's key with the profile's favorite
 * position key, and selectRole checks the tapped view, notifies the listener and records the
 * chosen role.
 */
package com.selvevan.grizzly.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.entity.myprofile.MyProfile;

public class RoleSelector {

    private RoleListener listener;
    private Role selectedRole;
    private MyProfile profile;

    public RoleSelector(RoleListener listener) {
        this.listener = listener;
        // The profile is captured once, and if it is null every matchesRole call returns false.
        profile = MyProfileManager.getInstance().getProfile();
    }

    private void setSelectedRole(Role selectedRole) {
        this.selectedRole = selectedRole;
    }

    public Role getSelectedRole() {
        return selectedRole;
    }

    public boolean matchesRole(Role role) {
        if (profile == null) return false;

        // A missing key matches UNSPECIFIED, and a stored Role_Unspecified key also matches it
        // through the key comparison below.
        if (role == Role.UNSPECIFIED && profile.getFavoritePositionKey() == null) {
            return true;
        }

        // The comparison is exact and case-sensitive, so an unknown key matches no role.
        if (profile.getFavoritePositionKey() != null && profile.getFavoritePositionKey().equals(role.getKey())) {
            return true;
        }

        return false;
    }

    public void selectRole(View v, Role role) {
        // The listener fires first, and the view must be a CheckedTextView. selectedRole stays
        // null until the first call.
        listener.onRoleSelected();
        ((CheckedTextView) v).setChecked(true);
        setSelectedRole(role);
    }

    public enum Role {
        UNSPECIFIED("Role_Unspecified"),
        TOP("Role_Top"),
        BOTTOM("Role_Bottom"),
        VERSATILE("Role_Versatile"),
        TOP_VERSATILE("Role_Top_Versatile"),
        BOTTOM_VERSATILE("Role_Bottom_Versatile");

        /**
         * The value compared with the profile's favorite position key.
         */
        private final String key;

        Role(String key) {
            this.key = key;
        }

        public String getDisplayName(Context c) {
            switch (this) {
                // default shares the UNSPECIFIED branch, so any constant without its own case gets
                // the unspecified label.
                default:
                case UNSPECIFIED:
                    return c.getString(R.string.global_unspecified);
                case TOP:
                    return c.getString(R.string.role_top);
                case BOTTOM:
                    return c.getString(R.string.role_bottom);
                case VERSATILE:
                    return c.getString(R.string.role_versatile);
                case TOP_VERSATILE:
                    return c.getString(R.string.role_top_versatile);
                case BOTTOM_VERSATILE:
                    return c.getString(R.string.role_bottom_versatile);
            }
        }

        public String getKey() {
            return key;
        }
    }

    public interface RoleListener {
        void onRoleSelected();
    }
}
