/*
 * Builds PhotoEntity objects from map values, one at a time or from a list. parsePhoto reads six
 * keys, each in its own try/catch that logs the failure and uses a fallback. parsePhotoList casts
 * each list element to a map and hands it to parsePhoto.
 */
package com.selvevan.grizzly.data.profile;

import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.utility.Logger;

import java.util.ArrayList;
import java.util.Map;

public class PhotoMapper {
    /**
     * If value itself is null, every get throws and is caught, so the result is a photo with id
     * Integer.MIN_VALUE, both flags false and all strings null rather than a null entity.
     */
    static PhotoEntity parsePhoto(Map<String, Object> value) {
        long id;
        try {
            // The cast to primitive long unboxes, so a missing id throws a NullPointerException
            // and an Integer value throws a ClassCastException; both fall back to
            // Integer.MIN_VALUE.
            id = (long) value.get("id");
        } catch (Exception e) {
            id = Integer.MIN_VALUE;
            Logger.log(e.toString());
        }

        boolean isPrivate;
        try {
            isPrivate = (boolean) value.get("private");
        } catch (Exception e) {
            isPrivate = false;
            Logger.log(e.toString());
        }

        boolean isAccessible;
        try {
            isAccessible = (boolean) value.get("accessible");
        } catch (Exception e) {
            isAccessible = false;
            Logger.log(e.toString());
        }

        String fullPath;
        try {
            fullPath = (String) value.get("full");
        } catch (Exception e) {
            fullPath = null;
            Logger.log(e.toString());
        }


        String squarePath;
        try {
            squarePath = (String) value.get("square");
        } catch (Exception e) {
            squarePath = null;
            Logger.log(e.toString());
        }

        String caption;
        try {
            caption = (String) value.get("caption");
        } catch (Exception e) {
            caption = null;
            Logger.log(e.toString());
        }

        return new PhotoEntity(id, isPrivate, isAccessible, fullPath, squarePath, caption);
    }

    /**
     * A null list gives an empty list. Otherwise the output has exactly one entry per input
     * element: a non-map element leaves photoHashMap null, and parsePhoto turns it into an
     * all-default photo.
     */
    static ArrayList<PhotoEntity> parsePhotoList(ArrayList<Object> listObj) {
        ArrayList<PhotoEntity> photoList = new ArrayList<>();
        if (listObj == null)
            return photoList;
        for (int i = 0; i < listObj.size(); i++) {
            Map<String, Object> photoHashMap = null;
            try {
                photoHashMap = (Map<String, Object>) listObj.get(i);
            } catch (ClassCastException e) {
                Logger.log(e.toString());
            }
            PhotoEntity photoEntity = parsePhoto(photoHashMap);
            photoList.add(photoEntity);
        }
        return photoList;
    }
}
