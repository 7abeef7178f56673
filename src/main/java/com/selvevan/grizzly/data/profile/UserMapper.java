/*
 * Converts a user map into a FirebaseUser with its id, display name, thumbnail photo and admin
 * flag. Each field is read on its own with a logged fallback, and the thumbnails map is passed to
 * PhotoMapper.parsePhoto. The setters run only after every read has finished.
 */
package com.selvevan.grizzly.data.profile;

import com.selvevan.grizzly.entity.firebase.FirebaseUser;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.utility.Logger;

import java.util.Map;

public class UserMapper {
    @SuppressWarnings("unchecked")
    public static FirebaseUser parseUser(Object value) {
        if (value == null)
            return null;

        Map<String, Object> userHashMap;
        try {
            userHashMap = (Map<String, Object>) value;
        } catch (ClassCastException e) {
            Logger.log(e.toString());
            return null;
        }
        FirebaseUser user = new FirebaseUser();

        long id;
        try {
            // A missing or non-Long id becomes Long.MAX_VALUE, unlike the Integer.MIN_VALUE
            // sentinel the message and photo mappers use, so checks for an unknown user id must
            // use this value.
            Long idObj = (Long) userHashMap.get("id");
            if (idObj != null)
                id = idObj.longValue();
            else
                id = Long.MAX_VALUE;
        } catch (Exception e) {
            Logger.log(e.toString());
            id = Long.MAX_VALUE;
        }

        String displayName = null;
        try {
            displayName = (String) userHashMap.get("display_name");
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        Map<String, Object> thumbnailValue;
        try {
            thumbnailValue = (Map<String, Object>) userHashMap.get("thumbnails");
        } catch (Exception e) {
            thumbnailValue = null;
            Logger.log(e.toString());
        }

        PhotoEntity thumbnail = null;
        // The thumbnail is parsed only when "thumbnails" is a map; otherwise it stays null,
        // instead of becoming the all-default photo that parsePhoto returns for a null map.
        if (thumbnailValue != null) {
            thumbnail = PhotoMapper.parsePhoto(thumbnailValue);
        }

        boolean admin;
        try {
            // Reading through a boxed Boolean lets a missing key become false without relying on
            // an exception; only a value of the wrong type reaches the catch.
            Boolean adminObj = (Boolean) userHashMap.get("admin");
            if (adminObj != null)
                admin = adminObj.booleanValue();
            else
                admin = false;
        } catch (Exception e) {
            Logger.log(e.toString());
            admin = false;
        }

        user.setId(id);
        user.setDisplayName(displayName);
        user.setThumbnails(thumbnail);
        user.setAdmin(admin);

        return user;
    }
}
