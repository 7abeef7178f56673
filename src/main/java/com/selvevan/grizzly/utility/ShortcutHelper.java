/*
 * Mirrors a list of users into the launcher's dynamic shortcuts, one per user up to four, each
 * with the id chat_ plus the user id. syncChatShortcuts reuses an existing ShortcutInfo when the
 * name and thumbnail URL are unchanged and builds a new one otherwise. It then publishes the set,
 * requests a round bitmap icon for each shortcut carrying a thumbnail_url extra, and disables ids
 * that dropped out. New shortcuts first show a resource icon, which updateShortcutBitmap later
 * replaces by id once Glide delivers the image.
 */
package com.selvevan.grizzly.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.PersistableBundle;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.MainActivity;
import com.selvevan.grizzly.activity.UserProfileActivity;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.transform.CropCircleTransformation;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortcutHelper {

    /**
     * Finds this user's dynamic shortcut by id and reports it as used; nothing is reported when
     * the user has none.
     */
    public static void reportChatShortcutUsed(Context context, long userId) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);

        List<ShortcutInfo> shortcuts = manager.getDynamicShortcuts();

        for (ShortcutInfo shortcut : shortcuts) {
            if (shortcut.getId().equals("chat_" + userId)) {
                manager.reportShortcutUsed(shortcut.getId());
                break;
            }
        }
    }

    public static void syncChatShortcuts(final Context context, List<EncounterUserEntity> entities) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);

        // Cleanup if no items.
        if (entities.isEmpty() && !manager.getDynamicShortcuts().isEmpty()) {
            List<String> shortcutsToDisable = new ArrayList<>();

            for (ShortcutInfo info : manager.getDynamicShortcuts()) {
                shortcutsToDisable.add(info.getId());
            }

            manager.removeAllDynamicShortcuts();
            manager.disableShortcuts(shortcutsToDisable);
        } else if (!entities.isEmpty()) {
            // Limit to the first 4 items.
            if (entities.size() < 4) {
                // Keeps at most the first four users; subList gives a view, so the caller's list
                // is not modified.
                entities = entities.subList(0, entities.size());
            } else {
                entities = entities.subList(0, 4);
            }

            final List<ShortcutInfo> currentShortcuts = manager.getDynamicShortcuts();
            final List<ShortcutInfo> updatedShortcuts = new ArrayList<>();

            // Update existing shortcuts orders and images if they need be.
            for (int i = 0; i < entities.size(); i++) {
                ShortcutInfo info = null;

                for (int a = 0; a < currentShortcuts.size(); a++) {
                    if (("chat_" + entities.get(i).getId()).equals(currentShortcuts.get(a).getId())) {
                        info = currentShortcuts.get(a);
                        break;
                    }
                }

                boolean shouldAddNew = true;

                // A match is reused only when it has a thumbnail_url extra equal to the user's
                // non-null photo URL and its short label equals the display name. Any other case
                // rebuilds the shortcut with rank i.
                if (info != null) {
                    boolean labelChanged = !info.getShortLabel().equals(entities.get(i).getDisplayName());

                    if (info.getExtras() != null && info.getExtras().containsKey("thumbnail_url")) {
                        String thumbUrl = info.getExtras().getString("thumbnail_url");

                        // Same thumbnail: rebuild only if the name changed.
                        if (entities.get(i).getProfilePhotoUrl() != null && thumbUrl.equals(entities.get(i).getProfilePhotoUrl())) {
                            shouldAddNew = labelChanged;
                        }
                    }

                    if (shouldAddNew) {
                        updatedShortcuts.add(buildChatShortcut(context, entities.get(i), i));
                    } else {
                        updatedShortcuts.add(info);
                    }
                } else {
                    updatedShortcuts.add(buildChatShortcut(context, entities.get(i), i));
                }
            }

            // Replaces the whole dynamic set, so shortcuts not in updatedShortcuts stop being
            // dynamic here.
            manager.setDynamicShortcuts(updatedShortcuts);

            // Sync images to shortcuts.
            for (ShortcutInfo shortcutInfo : updatedShortcuts) {
                // Reused shortcuts are included, so each sync starts a new image load for every
                // shortcut with a URL; users without a photo keep the resource icon.
                PersistableBundle ext = shortcutInfo.getExtras();

                if (ext == null) {
                    continue;
                }

                if (ext.containsKey("thumbnail_url")) {
                    updateShortcutBitmap(context, shortcutInfo, ext.getString("thumbnail_url"));
                }
            }

            // Hide old shortcuts.
            List<String> shortcutsToDelete = new ArrayList<>();

            // Example: current chat_1, chat_2 and chat_3 with users 2, 3 and 5 give updated
            // chat_2, chat_3 and chat_5, so only chat_1 is disabled.
            for (int i = 0; i < currentShortcuts.size(); i++) {
                boolean remove = true;

                for (int a = 0; a < updatedShortcuts.size(); a++) {
                    if (updatedShortcuts.get(a).getId().equals(currentShortcuts.get(i).getId())) {
                        remove = false;
                    }
                }

                if (remove) {
                    shortcutsToDelete.add(currentShortcuts.get(i).getId());
                }
            }

            manager.disableShortcuts(shortcutsToDelete);
        }
    }

    /**
     * The thumbnail_url extra is present only when the user has a photo URL, and that extra drives
     * both the later reuse check and the icon load.
     */
    private static ShortcutInfo buildChatShortcut(final Context context, EncounterUserEntity item, int position) {
        Intent profileIntent = UserProfileActivity.newIntent(context, item.getId());
        profileIntent.setAction(Intent.ACTION_VIEW);

        Intent matchIntent = MainActivity.newIntent(context, MainNavigationEnum.FAVORITES);
        matchIntent.setAction(Intent.ACTION_VIEW);

        PersistableBundle persistableBundle = new PersistableBundle();

        if (item.getProfilePhotoUrl() != null) {
            persistableBundle.putString("thumbnail_url", item.getProfilePhotoUrl());
        }

        // With several intents the last one opens and the earlier ones form the back stack, so the
        // profile opens above MainActivity's favorites screen.
        return new ShortcutInfo.Builder(context, "chat_" + item.getId())
                .setShortLabel(item.getDisplayName())
                .setLongLabel(item.getDisplayName())
                .setIcon(Icon.createWithResource(context, R.drawable.ic_avatar_shortcut))
                .setIntents(new Intent[]{matchIntent, profileIntent})
                .setExtras(persistableBundle)
                .setRank(position)
                .build();
    }

    private static void updateShortcutBitmap(final Context context, final ShortcutInfo shortcut, String url) {
        BitmapTypeRequest<String> thumbnailRequest = Glide.with(context)
                .load(url)
                .asBitmap();
        thumbnailRequest.transform(new CropCircleTransformation(context));

        // Once the image loads, a copy with the same id, labels, intents, extras and rank but a
        // bitmap icon replaces the shortcut through updateShortcuts.
        thumbnailRequest.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                if (resource != null) {
                    if (Build.VERSION.SDK_INT >= 25) {
                        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
                        List<ShortcutInfo> infos = new ArrayList<>();

                        infos.add(new ShortcutInfo.Builder(context, shortcut.getId())
                                .setShortLabel(shortcut.getShortLabel())
                                .setLongLabel(shortcut.getLongLabel())
                                .setIcon(Icon.createWithBitmap(resource))
                                .setIntents(shortcut.getIntents())
                                .setExtras(shortcut.getExtras())
                                .setRank(shortcut.getRank())
                                .build());
                        manager.updateShortcuts(Arrays.asList(infos.get(0)));
                    }
                }
            }
        });
    }
}
