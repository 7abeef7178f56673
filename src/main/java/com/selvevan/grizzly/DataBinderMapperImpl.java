/*
 * Turns an inflated layout's root view into its matching ViewDataBinding object, and turns a
 * binding variable id into its name. A static SparseIntArray first maps each of 148 R.layout ids
 * to a dense local id from 1 to 148. getDataBinder then picks one of three factory methods by
 * blocks of 50 local ids, and the chosen switch checks the root view's tag string before it builds
 * the binding class for that layout. A layout missing from the table gets null, and
 * collectDependencies returns the androidx base-adapters mapper as a further source of bindings.
 * Both lookup tables are static, filled once when their class is initialized, and only read after
 * that.
 */
package com.selvevan.grizzly;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding.TextInputBinding;
import com.selvevan.grizzly.binding.ToolbarBinding;
import com.selvevan.grizzly.binding.GalleryBinding;
import com.selvevan.grizzly.binding.InputBinding;
import com.selvevan.grizzly.binding.WelcomeScreenBinding;
import com.selvevan.grizzly.binding.HeightFilterBinding;
import com.selvevan.grizzly.binding.ProfileSettingsBinding;
import com.selvevan.grizzly.binding.VisitorsFragmentBinding;
import com.selvevan.grizzly.binding.MessageTextBinding;
import com.selvevan.grizzly.binding.AudioMessageBinding;
import com.selvevan.grizzly.binding.ProfilePhotoBinding;
import com.selvevan.grizzly.binding.EmptyChatBinding;
import com.selvevan.grizzly.binding.ToolbarOnlyBinding;
import com.selvevan.grizzly.binding.StatefulListBinding2;
import com.selvevan.grizzly.binding.PhotoEditBinding;
import com.selvevan.grizzly.binding.SimpleLayoutBinding;
import com.selvevan.grizzly.binding.LookingForBinding;
import com.selvevan.grizzly.binding.ProfileFragmentBinding;
import com.selvevan.grizzly.binding.PhotoItemBinding;
import com.selvevan.grizzly.binding.MessageItemBinding;
import com.selvevan.grizzly.binding.TextItemBinding;
import com.selvevan.grizzly.binding.InstagramItemBinding;
import com.selvevan.grizzly.binding.PlaceholderEmptyBinding;
import com.selvevan.grizzly.binding.EmptyContainerBinding;
import com.selvevan.grizzly.binding.SearchListBinding;
import com.selvevan.grizzly.binding.PremiumFragmentBinding;
import com.selvevan.grizzly.binding.TextInputBinding2;
import com.selvevan.grizzly.binding.SimpleLayoutBinding2;
import com.selvevan.grizzly.binding.PhotoGridBinding;
import com.selvevan.grizzly.binding.PhotoItemBinding2;
import com.selvevan.grizzly.binding.MessageAudioBinding;
import com.selvevan.grizzly.binding.MessageTextBinding2;
import com.selvevan.grizzly.binding.PhotoItemBinding3;
import com.selvevan.grizzly.binding.ChatInputBindingImpl;
import com.selvevan.grizzly.binding.ScrollLayoutBinding;
import com.selvevan.grizzly.binding.SelectorWithTitleBindingImpl;
import com.selvevan.grizzly.binding.ToolbarLayoutBinding;
import com.selvevan.grizzly.binding.ProfileVerificationBinding;
import com.selvevan.grizzly.binding.BodyHairBinding;
import com.selvevan.grizzly.binding.ShowMeBinding;
import com.selvevan.grizzly.binding.PrivacySettingsBinding;
import com.selvevan.grizzly.binding.PhotoItemBinding4;
import com.selvevan.grizzly.binding.GiphyItemBinding;
import com.selvevan.grizzly.binding.SimpleItemBinding;
import com.selvevan.grizzly.binding.ClickableFrameBinding;
import com.selvevan.grizzly.binding.SelectorTitleBinding;
import com.selvevan.grizzly.binding.EmptyChatDescriptionBinding;
import com.selvevan.grizzly.binding.NotificationItemBinding;
import com.selvevan.grizzly.binding.SignInBinding;
import com.selvevan.grizzly.binding.RecyclerBinding;
import com.selvevan.grizzly.binding.BodyHairSelectionBinding;
import com.selvevan.grizzly.binding.ConfirmationButtonsBinding;
import com.selvevan.grizzly.binding.ProfileMenuBinding;
import com.selvevan.grizzly.binding.PrivatePhotoItemBinding;
import com.selvevan.grizzly.binding.MessageItemBinding3;
import com.selvevan.grizzly.binding.ConversationItemBinding;
import com.selvevan.grizzly.binding.InterestChipBinding;
import com.selvevan.grizzly.binding.LinearLayoutBinding;
import com.selvevan.grizzly.binding.ScrollButtonClickBinding;
import com.selvevan.grizzly.binding.LinearContainerImpl;
import com.selvevan.grizzly.binding.ToolbarTitleBinding;
import com.selvevan.grizzly.binding.BottomBarBinding2;
import com.selvevan.grizzly.binding.EncounterUserBinding;
import com.selvevan.grizzly.binding.ChatButtonBinding;
import com.selvevan.grizzly.binding.RelationshipStatusBinding;
import com.selvevan.grizzly.binding.FavoritesFragmentBinding;
import com.selvevan.grizzly.binding.GiphyMessageBinding;
import com.selvevan.grizzly.binding.LocationMessageBinding;
import com.selvevan.grizzly.binding.TextMessageBinding;
import com.selvevan.grizzly.binding.ItemPhotoFilterBinding;
import com.selvevan.grizzly.binding.PlaceholderErrorLocationBinding;
import com.selvevan.grizzly.binding.ActivityEditProfileBinding;
import com.selvevan.grizzly.binding.ActivityNotificationScheduleBinding;
import com.selvevan.grizzly.binding.SignUpFragmentBinding;
import com.selvevan.grizzly.binding.PremiumButtonBinding;
import com.selvevan.grizzly.binding.RelationshipStatusBinding2;
import com.selvevan.grizzly.binding.ListScreenBinding;
import com.selvevan.grizzly.binding.MessageInfoBinding;
import com.selvevan.grizzly.binding.TextMessageBinding2;
import com.selvevan.grizzly.binding.StatusTextBinding;
import com.selvevan.grizzly.binding.FrameImageBinding;
import com.selvevan.grizzly.binding.ScrollClickBinding;
import com.selvevan.grizzly.binding.ChangeEmailBinding;
import com.selvevan.grizzly.binding.FrameClickBinding;
import com.selvevan.grizzly.binding.ZoomImageBinding;
import com.selvevan.grizzly.binding.YesNoButtonsBinding;
import com.selvevan.grizzly.binding.ViewPositionOptionsBinding;
import com.selvevan.grizzly.binding.MyProfileFragmentBinding;
import com.selvevan.grizzly.binding.LocationMessageBinding2;
import com.selvevan.grizzly.binding.ItemMessageBinding;
import com.selvevan.grizzly.binding.ItemFacebookAlbumBinding;
import com.selvevan.grizzly.binding.ItemPhotoBinding;
import com.selvevan.grizzly.binding.PhotoBinding2;
import com.selvevan.grizzly.binding.FrameBinding2;
import com.selvevan.grizzly.binding.StatefulListFragmentBinding;
import com.selvevan.grizzly.binding.PasswordResetBinding;
import com.selvevan.grizzly.binding.VideoPlayerBinding;
import com.selvevan.grizzly.binding.ConfirmationBinding;
import com.selvevan.grizzly.binding.TypeSelectBinding;
import com.selvevan.grizzly.binding.NotificationSettingsBinding;
import com.selvevan.grizzly.binding.MessageTextBinding3;
import com.selvevan.grizzly.binding.MessageImageBinding;
import com.selvevan.grizzly.binding.PhotoItemBinding6;
import com.selvevan.grizzly.binding.PremiumFeatureItemBinding;
import com.selvevan.grizzly.binding.LinearLayoutBinding2;
import com.selvevan.grizzly.binding.RecyclerStatefulToolbarBinding;
import com.selvevan.grizzly.binding.ChangePasswordBinding;
import com.selvevan.grizzly.binding.FreeTrialDialogBinding;
import com.selvevan.grizzly.binding.ConfirmDialogBinding;
import com.selvevan.grizzly.binding.VerifyPromptBinding;
import com.selvevan.grizzly.binding.OptionsBinding2;
import com.selvevan.grizzly.binding.ChatMessageBinding;
import com.selvevan.grizzly.binding.SnapMessageBinding;
import com.selvevan.grizzly.binding.EncounterUserBinding2;
import com.selvevan.grizzly.binding.ListItemBinding2;
import com.selvevan.grizzly.binding.ScrollButtonBinding3;
import com.selvevan.grizzly.binding.FilterPreferencesBinding;
import com.selvevan.grizzly.binding.PhoneVerificationBinding;
import com.selvevan.grizzly.binding.InputFieldBinding;
import com.selvevan.grizzly.binding.PremiumButtonBinding2;
import com.selvevan.grizzly.binding.PremiumButtonAltBinding;
import com.selvevan.grizzly.binding.ActionButtonsBinding;
import com.selvevan.grizzly.binding.MessageItemBinding4;
import com.selvevan.grizzly.binding.StickerMessageBinding;
import com.selvevan.grizzly.binding.GalleryPhotoItemBinding;
import com.selvevan.grizzly.binding.StickerPreviewBinding;
import com.selvevan.grizzly.binding.ScrollButtonBinding5;
import com.selvevan.grizzly.binding.ToolbarButtonsBinding;
import com.selvevan.grizzly.binding.PhoneNumberBinding;
import com.selvevan.grizzly.binding.UserProfileBinding;
import com.selvevan.grizzly.binding.ShowMeBinding2;
import com.selvevan.grizzly.binding.WeightSeekBarBinding;
import com.selvevan.grizzly.binding.ActionButtonsBinding2;
import com.selvevan.grizzly.binding.SnapMessageBinding2;
import com.selvevan.grizzly.binding.MessageBinding;
import com.selvevan.grizzly.binding.ImageTileBinding;
import com.selvevan.grizzly.binding.EncounterUserBinding3;
import com.selvevan.grizzly.binding.ClickableLabelBinding;
import com.selvevan.grizzly.binding.StatusItemBinding;
import com.selvevan.grizzly.binding.LoginFormBinding;
import com.selvevan.grizzly.binding.WebViewBinding2;
import com.selvevan.grizzly.binding.HandkerchiefFilterBinding;
import com.selvevan.grizzly.binding.ListBinding2;
import com.selvevan.grizzly.binding.EncounterDetailBinding;
import com.selvevan.grizzly.binding.StickerMessageBindingImpl;
import com.selvevan.grizzly.binding.ActionButtonsBindingImpl;
import com.selvevan.grizzly.binding.EncounterUserItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper, so the data binding library reaches these overrides when
 * it needs a binding for an inflated layout. The class keeps no instance fields, so every instance
 * behaves the same and reads the same static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are local ids from 1 to 148. SparseIntArray.get
   * returns 0 for a missing key, so local numbering starts at 1 and 0 means "layout not handled
   * here" in getDataBinder.
   */
  private static final SparseIntArray layoutIds;
  static  {
    // The initial capacity of 148 equals the number of put calls below, so the array never has to
    // grow while the static block runs.
    layoutIds = new SparseIntArray(148);
    // Every local id put here must also appear as a case label in the factory method for its block
    // of 50. A layout registered here without a case runs off the end of its switch, and
    // getDataBinder then returns null for it without throwing.
    layoutIds.put(R.layout.activity_album, 1);
    layoutIds.put(R.layout.activity_album_photo_crop, 2);
    layoutIds.put(R.layout.activity_chat, 3);
    layoutIds.put(R.layout.activity_chat_phrase_chip, 4);
    layoutIds.put(R.layout.activity_chat_phrase_row, 5);
    layoutIds.put(R.layout.activity_edit_photo, 6);
    layoutIds.put(R.layout.activity_edit_profile, 7);
    layoutIds.put(R.layout.activity_email_settings, 8);
    layoutIds.put(R.layout.activity_facebook_album_chooser, 9);
    layoutIds.put(R.layout.activity_facebook_photo_chooser, 10);
    layoutIds.put(R.layout.activity_filter, 11);
    layoutIds.put(R.layout.activity_filter_location_picker, 12);
    layoutIds.put(R.layout.activity_fingerprint, 13);
    layoutIds.put(R.layout.activity_gallery, 14);
    layoutIds.put(R.layout.activity_instagram_photo_chooser, 15);
    layoutIds.put(R.layout.activity_interests, 16);
    layoutIds.put(R.layout.activity_location_picker, 17);
    layoutIds.put(R.layout.activity_log_in, 18);
    layoutIds.put(R.layout.activity_main, 19);
    layoutIds.put(R.layout.activity_notification_schedule, 20);
    layoutIds.put(R.layout.activity_onboarding, 21);
    layoutIds.put(R.layout.activity_password_reset, 22);
    layoutIds.put(R.layout.activity_password_settings, 23);
    layoutIds.put(R.layout.activity_phone_code_verification, 24);
    layoutIds.put(R.layout.activity_phone_number_verification, 25);
    layoutIds.put(R.layout.activity_phone_sign_up, 26);
    layoutIds.put(R.layout.activity_photo_caption, 27);
    layoutIds.put(R.layout.activity_photo_upload_crop, 28);
    layoutIds.put(R.layout.activity_premium, 29);
    layoutIds.put(R.layout.activity_profile_verification, 30);
    layoutIds.put(R.layout.activity_saved_phrases, 31);
    layoutIds.put(R.layout.activity_search, 32);
    layoutIds.put(R.layout.activity_sign_up, 33);
    layoutIds.put(R.layout.activity_snap_photo, 34);
    layoutIds.put(R.layout.activity_snap_video, 35);
    layoutIds.put(R.layout.activity_start_trial, 36);
    layoutIds.put(R.layout.activity_user_note, 37);
    layoutIds.put(R.layout.activity_user_profile, 38);
    layoutIds.put(R.layout.activity_web_view, 39);
    layoutIds.put(R.layout.activity_welcome, 40);
    layoutIds.put(R.layout.adapter_progress_footer, 41);
    layoutIds.put(R.layout.dialog_about, 42);
    layoutIds.put(R.layout.dialog_body_hair_bottom_sheet, 43);
    layoutIds.put(R.layout.dialog_body_hair_multiple_bottom_sheet, 44);
    layoutIds.put(R.layout.dialog_favorites_mutual, 45);
    layoutIds.put(R.layout.dialog_favorites_premium, 46);
    layoutIds.put(R.layout.dialog_feedback, 47);
    layoutIds.put(R.layout.dialog_feedback_email, 48);
    layoutIds.put(R.layout.dialog_free_trial, 49);
    // Local id 50 is the last one sent to createBindingGroupOne, since (50 - 1) / 50 = 0.
    layoutIds.put(R.layout.dialog_grid_limit, 50);
    // Local id 51 starts the second block: (51 - 1) / 50 = 1 sends it to createBindingGroupTwo.
    layoutIds.put(R.layout.dialog_grrrr_message, 51);
    layoutIds.put(R.layout.dialog_handkerchief_code_bottom_sheet, 52);
    layoutIds.put(R.layout.dialog_height_editor, 53);
    layoutIds.put(R.layout.dialog_looking_for_bottom_sheet, 54);
    layoutIds.put(R.layout.dialog_maintenance, 55);
    layoutIds.put(R.layout.dialog_private_photos, 56);
    layoutIds.put(R.layout.dialog_rating, 57);
    layoutIds.put(R.layout.dialog_relationship_status_bottom_sheet, 58);
    layoutIds.put(R.layout.dialog_relationship_status_multiple_bottom_sheet, 59);
    layoutIds.put(R.layout.dialog_roles_bottom_sheet, 60);
    layoutIds.put(R.layout.dialog_type_bottom_sheet, 61);
    layoutIds.put(R.layout.dialog_verification, 62);
    layoutIds.put(R.layout.dialog_visitors_premium, 63);
    layoutIds.put(R.layout.dialog_weight_editor, 64);
    layoutIds.put(R.layout.fragment_conversations, 65);
    layoutIds.put(R.layout.fragment_edit_account, 66);
    layoutIds.put(R.layout.fragment_edit_personal_info, 67);
    layoutIds.put(R.layout.fragment_edit_photos, 68);
    layoutIds.put(R.layout.fragment_edit_privacy, 69);
    layoutIds.put(R.layout.fragment_edit_profile, 70);
    layoutIds.put(R.layout.fragment_favorites, 71);
    layoutIds.put(R.layout.fragment_grid, 72);
    layoutIds.put(R.layout.fragment_my_profile, 73);
    layoutIds.put(R.layout.fragment_notifications, 74);
    layoutIds.put(R.layout.fragment_onboarding_location, 75);
    layoutIds.put(R.layout.fragment_onboarding_photo, 76);
    layoutIds.put(R.layout.fragment_onboarding_verification, 77);
    layoutIds.put(R.layout.fragment_user_profile, 78);
    layoutIds.put(R.layout.fragment_visitors, 79);
    layoutIds.put(R.layout.item_album_photo, 80);
    layoutIds.put(R.layout.item_album_preview_picture, 81);
    layoutIds.put(R.layout.item_big_my_picture, 82);
    layoutIds.put(R.layout.item_big_user_picture, 83);
    layoutIds.put(R.layout.item_chat_my_giphy, 84);
    layoutIds.put(R.layout.item_chat_my_grrrr, 85);
    layoutIds.put(R.layout.item_chat_my_location, 86);
    layoutIds.put(R.layout.item_chat_my_message, 87);
    layoutIds.put(R.layout.item_chat_my_rating, 88);
    layoutIds.put(R.layout.item_chat_my_request_info, 89);
    layoutIds.put(R.layout.item_chat_my_snap, 90);
    layoutIds.put(R.layout.item_chat_my_sticker, 91);
    layoutIds.put(R.layout.item_chat_my_unsupported, 92);
    layoutIds.put(R.layout.item_chat_my_video, 93);
    layoutIds.put(R.layout.item_chat_my_voice, 94);
    layoutIds.put(R.layout.item_chat_other_giphy, 95);
    layoutIds.put(R.layout.item_chat_other_grrrr, 96);
    layoutIds.put(R.layout.item_chat_other_location, 97);
    layoutIds.put(R.layout.item_chat_other_message, 98);
    layoutIds.put(R.layout.item_chat_other_rating, 99);
    // Local id 100 still gives (100 - 1) / 50 = 1, so it is the last id handled by
    // createBindingGroupTwo.
    layoutIds.put(R.layout.item_chat_other_request_info, 100);
    // From local id 101 on, (101 - 1) / 50 = 2 sends the layout to createBindingGroupThree.
    layoutIds.put(R.layout.item_chat_other_snap, 101);
    layoutIds.put(R.layout.item_chat_other_sticker, 102);
    layoutIds.put(R.layout.item_chat_other_unsupported, 103);
    layoutIds.put(R.layout.item_chat_other_video, 104);
    layoutIds.put(R.layout.item_chat_other_voice, 105);
    layoutIds.put(R.layout.item_chat_section_header, 106);
    layoutIds.put(R.layout.item_chat_system, 107);
    layoutIds.put(R.layout.item_chat_typing, 108);
    layoutIds.put(R.layout.item_conversation, 109);
    layoutIds.put(R.layout.item_conversation_other_header, 110);
    layoutIds.put(R.layout.item_conversation_today_header, 111);
    layoutIds.put(R.layout.item_facebook_album, 112);
    layoutIds.put(R.layout.item_facebook_photo, 113);
    layoutIds.put(R.layout.item_favorites_encounter, 114);
    layoutIds.put(R.layout.item_gallery, 115);
    layoutIds.put(R.layout.item_giphy, 116);
    layoutIds.put(R.layout.item_grid_encounter, 117);
    layoutIds.put(R.layout.item_grid_me, 118);
    layoutIds.put(R.layout.item_instagram_photo, 119);
    layoutIds.put(R.layout.item_instagram_preview_picture, 120);
    layoutIds.put(R.layout.item_instagram_show_more, 121);
    layoutIds.put(R.layout.item_interest, 122);
    layoutIds.put(R.layout.item_photo_filter, 123);
    layoutIds.put(R.layout.item_photo_sticker, 124);
    layoutIds.put(R.layout.item_popup_encounter, 125);
    layoutIds.put(R.layout.item_premium_feature, 126);
    layoutIds.put(R.layout.item_saved_phrases_item, 127);
    layoutIds.put(R.layout.item_sticker, 128);
    layoutIds.put(R.layout.item_visitors_encounter, 129);
    // The table numbers layouts in alphabetical order of their names, so the placeholder layouts
    // take the contiguous range 130 to 142 and all fall in the third block.
    layoutIds.put(R.layout.placeholder_empty_chat, 130);
    layoutIds.put(R.layout.placeholder_empty_conversations, 131);
    layoutIds.put(R.layout.placeholder_empty_favorites, 132);
    layoutIds.put(R.layout.placeholder_empty_search, 133);
    layoutIds.put(R.layout.placeholder_empty_visitors, 134);
    layoutIds.put(R.layout.placeholder_error, 135);
    layoutIds.put(R.layout.placeholder_error_location, 136);
    layoutIds.put(R.layout.placeholder_error_search, 137);
    layoutIds.put(R.layout.placeholder_item_horizontal_progress, 138);
    layoutIds.put(R.layout.placeholder_item_progress, 139);
    layoutIds.put(R.layout.placeholder_location, 140);
    layoutIds.put(R.layout.placeholder_offline, 141);
    layoutIds.put(R.layout.placeholder_profile_photo, 142);
    layoutIds.put(R.layout.toolbar_normal, 143);
    layoutIds.put(R.layout.toolbar_transparent, 144);
    layoutIds.put(R.layout.view_handkerchief_code_chip, 145);
    layoutIds.put(R.layout.view_looking_for_chip, 146);
    layoutIds.put(R.layout.view_notification, 147);
    // Local id 148 is the highest in use. Ids up to 150 would still give group index 2, but local
    // id 151 gives (151 - 1) / 50 = 3. No branch in getDataBinder handles 3, so such a layout
    // would get null unless a fourth group method and a matching branch were added.
    layoutIds.put(R.layout.view_row, 148);
  }

  /**
   * Returns the mappers that can bind layouts this one does not know about. Here that is a
   * single-entry list holding the base-adapters mapper from the androidx data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one mapper added next. Each call builds a new list, so a caller can
    // keep or change the returned list without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully-qualified name is needed because the library mapper has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single root view. It looks up layoutId to get a local id, requires the view's tag
   * to be non-null, and uses the local id to choose the factory method that compares the tag and
   * builds the binding. An unregistered layout gives null. An untagged view of a registered layout
   * gets a RuntimeException, and a tag that differs from the expected string gets an
   * IllegalArgumentException from the factory method. bindingComponent is passed unchanged to the
   * binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unregistered layoutId yields 0 here, because SparseIntArray.get returns 0 when the key is
    // absent.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive local ids are bound. For 0 the method skips the tag check and falls through to
    // return null, so an untagged view of an unregistered layout does not throw.
    if(localizedLayoutId > 0) {
      // The tag is read once, and that same object goes to the factory method, which compares it
      // against strings such as "layout/activity_album_0".
      final Object tag = view.getTag();
      // A missing tag is rejected before any factory method runs, because every case below needs
      // the tag to decide whether to build a binding or throw.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per factory method
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Worked example of the block split. R.layout.activity_main has local id 19, and (19 - 1) /
      // 50 = 0 sends it to createBindingGroupOne. R.layout.fragment_grid has 72, and (72 - 1) / 50
      // = 1. R.layout.view_row has 148, and (148 - 1) / 50 = 2. Integer division rounds down,
      // which is why 1 is subtracted first: without it, local id 50 would land in group 1, where
      // no case for it exists.
      if(groupIndex == 0) {
        return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
      }
      // Group index 1 covers local ids 51 to 100, and createBindingGroupTwo has a case for every
      // one of them.
      if(groupIndex == 1) {
        return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
      }
      // Group index 2 covers local ids 101 to 150, while the cases in createBindingGroupThree stop
      // at 148.
      if(groupIndex == 2) {
        return createBindingGroupThree(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached when the layout is not registered here. With the current table every positive local
    // id produces group index 0, 1 or 2, so a registered layout always leaves through one of the
    // returns above.
    return null;
  }

  /**
   * Array form, used for a binding whose layout yields several root views. For a registered layout
   * it only checks that the first view has a tag. Whenever it does not throw, it returns null,
   * because nothing here builds a binding from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards the views[0] read below: a null or empty array returns null before any lookup or tag
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form, with 0 for a layout that is not in layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. Tags on views[1] and later are never read.
      final Object tag = views[0].getTag();
      // As in the single-view form, an untagged first view of a registered layout throws a
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A registered layout with a tagged first view, or any unregistered layout, ends here with
    // null.
    return null;
  }

  /**
   * Turns a binding variable id into its name through VariableKeys. Ids 0 to 30 are present, and
   * SparseArray.get returns null for any other id, for example convertBrIdToString(31).
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call causes VariableKeys to be initialized, which fills its table. Later calls
    // only read it. For example, convertBrIdToString(14) returns "message".
    return VariableKeys.keys.get(localId);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case accepts exactly one tag string, ending in
   * "_0", and constructs one binding class from bindingComponent and the view. Any other tag,
   * including an object that is not a String, gets an IllegalArgumentException that names the
   * layout and quotes the received tag. A local id outside 1 to 50 matches no case and yields
   * null.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Each case body is a braced block that either returns or throws, so control never falls
    // through from one case into the next.
    switch (localizedLayoutId) {
      case  1: {
        // Calling equals on the string literal means a tag of another type just fails the
        // comparison instead of causing a ClassCastException. getDataBinder has already ensured
        // the tag is non-null.
        if("layout/activity_album_0".equals(tag)) {
          // ToolbarListBinding is not among the imports, so it is referenced by its
          // fully-qualified name. ImageCropBinding in the next case is written the same way.
          return new com.selvevan.grizzly.binding.ToolbarListBinding(bindingComponent, view);
        }
        // The received tag is included in the message, so a view inflated from a different layout,
        // or a tag set by other code, shows up directly in the exception text.
        throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
      }
      // Local id 2 belongs to R.layout.activity_album_photo_crop, the second name in alphabetical
      // order, just after activity_album.
      case  2: {
        if("layout/activity_album_photo_crop_0".equals(tag)) {
          return new com.selvevan.grizzly.binding.ImageCropBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_photo_crop is invalid. Received: " + tag);
      }
      // R.layout.activity_chat is registered as local id 3. A matching tag gives a
      // ChatInputBindingImpl instance, and any other tag throws with activity_chat in the message.
      case  3: {
        if("layout/activity_chat_0".equals(tag)) {
          return new ChatInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      // Local id 4, activity_chat_phrase_chip, and local id 5, activity_chat_phrase_row, get
      // different binding classes even though their layout names share a prefix.
      case  4: {
        if("layout/activity_chat_phrase_chip_0".equals(tag)) {
          return new SelectorTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_phrase_chip is invalid. Received: " + tag);
      }
      case  5: {
        if("layout/activity_chat_phrase_row_0".equals(tag)) {
          return new LinearLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_phrase_row is invalid. Received: " + tag);
      }
      case  6: {
        if("layout/activity_edit_photo_0".equals(tag)) {
          return new ToolbarTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_photo is invalid. Received: " + tag);
      }
      // Local id 7 comes from R.layout.activity_edit_profile. Only the tag
      // "layout/activity_edit_profile_0" produces ActivityEditProfileBinding. A view inflated from
      // another layout but passed with this layout id throws here.
      case  7: {
        if("layout/activity_edit_profile_0".equals(tag)) {
          return new ActivityEditProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  8: {
        if("layout/activity_email_settings_0".equals(tag)) {
          return new ChangeEmailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_settings is invalid. Received: " + tag);
      }
      case  9: {
        if("layout/activity_facebook_album_chooser_0".equals(tag)) {
          return new StatefulListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_facebook_album_chooser is invalid. Received: " + tag);
      }
      case  10: {
        if("layout/activity_facebook_photo_chooser_0".equals(tag)) {
          return new RecyclerStatefulToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_facebook_photo_chooser is invalid. Received: " + tag);
      }
      // Local id 11, R.layout.activity_filter, yields FilterPreferencesBinding. The next id, 12,
      // belongs to activity_filter_location_picker and gets a different class.
      case  11: {
        if("layout/activity_filter_0".equals(tag)) {
          return new FilterPreferencesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
      }
      case  12: {
        if("layout/activity_filter_location_picker_0".equals(tag)) {
          return new ToolbarButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_filter_location_picker is invalid. Received: " + tag);
      }
      case  13: {
        if("layout/activity_fingerprint_0".equals(tag)) {
          return new StatusItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_fingerprint is invalid. Received: " + tag);
      }
      // Local id 14 needs the tag "layout/activity_gallery_0" and builds GalleryBinding.
      case  14: {
        if("layout/activity_gallery_0".equals(tag)) {
          return new GalleryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
      }
      case  15: {
        if("layout/activity_instagram_photo_chooser_0".equals(tag)) {
          return new StatefulListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_instagram_photo_chooser is invalid. Received: " + tag);
      }
      case  16: {
        if("layout/activity_interests_0".equals(tag)) {
          return new SearchListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_interests is invalid. Received: " + tag);
      }
      case  17: {
        if("layout/activity_location_picker_0".equals(tag)) {
          return new ToolbarLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_picker is invalid. Received: " + tag);
      }
      case  18: {
        if("layout/activity_log_in_0".equals(tag)) {
          return new SignInBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_log_in is invalid. Received: " + tag);
      }
      case  19: {
        if("layout/activity_main_0".equals(tag)) {
          return new BottomBarBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // For local id 20 the tag must be "layout/activity_notification_schedule_0". The expected
      // string and the name in the error message both refer to activity_notification_schedule, so
      // a mismatch report points straight at that layout.
      case  20: {
        if("layout/activity_notification_schedule_0".equals(tag)) {
          return new ActivityNotificationScheduleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_schedule is invalid. Received: " + tag);
      }
      case  21: {
        if("layout/activity_onboarding_0".equals(tag)) {
          return new FrameClickBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case  22: {
        if("layout/activity_password_reset_0".equals(tag)) {
          return new PasswordResetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_password_reset is invalid. Received: " + tag);
      }
      case  23: {
        if("layout/activity_password_settings_0".equals(tag)) {
          return new ChangePasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_password_settings is invalid. Received: " + tag);
      }
      case  24: {
        if("layout/activity_phone_code_verification_0".equals(tag)) {
          return new PhoneVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_code_verification is invalid. Received: " + tag);
      }
      case  25: {
        if("layout/activity_phone_number_verification_0".equals(tag)) {
          return new PhoneNumberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_number_verification is invalid. Received: " + tag);
      }
      case  26: {
        if("layout/activity_phone_sign_up_0".equals(tag)) {
          return new LoginFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_sign_up is invalid. Received: " + tag);
      }
      case  27: {
        if("layout/activity_photo_caption_0".equals(tag)) {
          return new InputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_caption is invalid. Received: " + tag);
      }
      case  28: {
        if("layout/activity_photo_upload_crop_0".equals(tag)) {
          return new PhotoEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_upload_crop is invalid. Received: " + tag);
      }
      // Local id 29, R.layout.activity_premium, yields PremiumFragmentBinding when the tag
      // matches.
      case  29: {
        if("layout/activity_premium_0".equals(tag)) {
          return new PremiumFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
      }
      case  30: {
        if("layout/activity_profile_verification_0".equals(tag)) {
          return new ProfileVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_verification is invalid. Received: " + tag);
      }
      case  31: {
        if("layout/activity_saved_phrases_0".equals(tag)) {
          return new RecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_saved_phrases is invalid. Received: " + tag);
      }
      case  32: {
        if("layout/activity_search_0".equals(tag)) {
          return new EncounterUserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  33: {
        if("layout/activity_sign_up_0".equals(tag)) {
          return new SignUpFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
      // Local ids 34 and 35 are the snap photo and snap video layouts. They build ZoomImageBinding
      // and VideoPlayerBinding respectively.
      case  34: {
        if("layout/activity_snap_photo_0".equals(tag)) {
          return new ZoomImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_snap_photo is invalid. Received: " + tag);
      }
      case  35: {
        if("layout/activity_snap_video_0".equals(tag)) {
          return new VideoPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_snap_video is invalid. Received: " + tag);
      }
      case  36: {
        if("layout/activity_start_trial_0".equals(tag)) {
          return new FreeTrialDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_trial is invalid. Received: " + tag);
      }
      case  37: {
        if("layout/activity_user_note_0".equals(tag)) {
          return new InputFieldBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_note is invalid. Received: " + tag);
      }
      case  38: {
        if("layout/activity_user_profile_0".equals(tag)) {
          return new UserProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
      }
      case  39: {
        if("layout/activity_web_view_0".equals(tag)) {
          return new WebViewBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // Local id 40, activity_welcome, is the last activity_ layout. The activity layouts take ids
      // 1 to 40 because their names sort first.
      case  40: {
        if("layout/activity_welcome_0".equals(tag)) {
          return new WelcomeScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // Local id 41 is the only layout whose name begins with "adapter_", which is why it sits
      // between the activity and dialog ranges.
      case  41: {
        if("layout/adapter_progress_footer_0".equals(tag)) {
          return new SimpleLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_progress_footer is invalid. Received: " + tag);
      }
      case  42: {
        if("layout/dialog_about_0".equals(tag)) {
          return new TextInputBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_about is invalid. Received: " + tag);
      }
      // Local id 43 builds BodyHairBinding. The multiple-selection variant of the same bottom
      // sheet has its own id, 44, and its own class.
      case  43: {
        if("layout/dialog_body_hair_bottom_sheet_0".equals(tag)) {
          return new BodyHairBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_body_hair_bottom_sheet is invalid. Received: " + tag);
      }
      case  44: {
        if("layout/dialog_body_hair_multiple_bottom_sheet_0".equals(tag)) {
          return new BodyHairSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_body_hair_multiple_bottom_sheet is invalid. Received: " + tag);
      }
      case  45: {
        if("layout/dialog_favorites_mutual_0".equals(tag)) {
          return new ChatButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_favorites_mutual is invalid. Received: " + tag);
      }
      case  46: {
        if("layout/dialog_favorites_premium_0".equals(tag)) {
          return new PremiumButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_favorites_premium is invalid. Received: " + tag);
      }
      case  47: {
        if("layout/dialog_feedback_0".equals(tag)) {
          return new YesNoButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
      }
      case  48: {
        if("layout/dialog_feedback_email_0".equals(tag)) {
          return new ConfirmationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback_email is invalid. Received: " + tag);
      }
      // Local id 49, dialog_free_trial, is separate from local id 36, activity_start_trial. Each
      // one checks its own tag and builds its own class.
      case  49: {
        if("layout/dialog_free_trial_0".equals(tag)) {
          return new ConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_free_trial is invalid. Received: " + tag);
      }
      // Local id 50 is the last case here. Local id 51 goes to createBindingGroupTwo instead, so a
      // case label above 50 added to this switch would never be reached from getDataBinder.
      case  50: {
        if("layout/dialog_grid_limit_0".equals(tag)) {
          return new PremiumButtonBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_grid_limit is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case above. getDataBinder calls this method only with
    // ids 1 to 50, each of which has a case, so for the current table this line returns null only
    // if the method is called some other way.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 100, using the same tag check and the same
   * IllegalArgumentException on a mismatch as createBindingGroupOne. Its range covers the last
   * dialog layouts, all fragment layouts and the first item layouts.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // Local id 51 is R.layout.dialog_grrrr_message. getDataBinder sends it here because (51 - 1)
      // / 50 = 1.
      case  51: {
        if("layout/dialog_grrrr_message_0".equals(tag)) {
          return new ShowMeBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_grrrr_message is invalid. Received: " + tag);
      }
      case  52: {
        if("layout/dialog_handkerchief_code_bottom_sheet_0".equals(tag)) {
          return new HandkerchiefFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_handkerchief_code_bottom_sheet is invalid. Received: " + tag);
      }
      case  53: {
        if("layout/dialog_height_editor_0".equals(tag)) {
          return new HeightFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_height_editor is invalid. Received: " + tag);
      }
      // Local id 54 needs the tag "layout/dialog_looking_for_bottom_sheet_0" and builds
      // LookingForBinding.
      case  54: {
        if("layout/dialog_looking_for_bottom_sheet_0".equals(tag)) {
          return new LookingForBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_looking_for_bottom_sheet is invalid. Received: " + tag);
      }
      case  55: {
        if("layout/dialog_maintenance_0".equals(tag)) {
          return new SimpleLayoutBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_maintenance is invalid. Received: " + tag);
      }
      case  56: {
        if("layout/dialog_private_photos_0".equals(tag)) {
          return new ShowMeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_private_photos is invalid. Received: " + tag);
      }
      case  57: {
        if("layout/dialog_rating_0".equals(tag)) {
          return new ConfirmationButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
      }
      case  58: {
        if("layout/dialog_relationship_status_bottom_sheet_0".equals(tag)) {
          return new RelationshipStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_relationship_status_bottom_sheet is invalid. Received: " + tag);
      }
      // Local ids 58 and 59 are the single and multiple relationship status sheets. They build
      // RelationshipStatusBinding and RelationshipStatusBinding2 respectively.
      case  59: {
        if("layout/dialog_relationship_status_multiple_bottom_sheet_0".equals(tag)) {
          return new RelationshipStatusBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_relationship_status_multiple_bottom_sheet is invalid. Received: " + tag);
      }
      case  60: {
        if("layout/dialog_roles_bottom_sheet_0".equals(tag)) {
          return new ViewPositionOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_roles_bottom_sheet is invalid. Received: " + tag);
      }
      case  61: {
        if("layout/dialog_type_bottom_sheet_0".equals(tag)) {
          return new TypeSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_type_bottom_sheet is invalid. Received: " + tag);
      }
      case  62: {
        if("layout/dialog_verification_0".equals(tag)) {
          return new VerifyPromptBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_verification is invalid. Received: " + tag);
      }
      case  63: {
        if("layout/dialog_visitors_premium_0".equals(tag)) {
          return new PremiumButtonAltBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_visitors_premium is invalid. Received: " + tag);
      }
      case  64: {
        if("layout/dialog_weight_editor_0".equals(tag)) {
          return new WeightSeekBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_weight_editor is invalid. Received: " + tag);
      }
      // Local id 65 is the first fragment layout. With a matching tag it yields ListBinding2.
      case  65: {
        if("layout/fragment_conversations_0".equals(tag)) {
          return new ListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversations is invalid. Received: " + tag);
      }
      case  66: {
        if("layout/fragment_edit_account_0".equals(tag)) {
          return new ProfileSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_account is invalid. Received: " + tag);
      }
      case  67: {
        if("layout/fragment_edit_personal_info_0".equals(tag)) {
          return new ProfileFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_personal_info is invalid. Received: " + tag);
      }
      // Local id 68, fragment_edit_photos, builds PhotoGridBinding.
      case  68: {
        if("layout/fragment_edit_photos_0".equals(tag)) {
          return new PhotoGridBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_photos is invalid. Received: " + tag);
      }
      case  69: {
        if("layout/fragment_edit_privacy_0".equals(tag)) {
          return new PrivacySettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_privacy is invalid. Received: " + tag);
      }
      case  70: {
        if("layout/fragment_edit_profile_0".equals(tag)) {
          return new ProfileMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case  71: {
        if("layout/fragment_favorites_0".equals(tag)) {
          return new FavoritesFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
      }
      case  72: {
        if("layout/fragment_grid_0".equals(tag)) {
          return new ListScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_grid is invalid. Received: " + tag);
      }
      // Local id 73 needs the tag "layout/fragment_my_profile_0" and yields
      // MyProfileFragmentBinding.
      case  73: {
        if("layout/fragment_my_profile_0".equals(tag)) {
          return new MyProfileFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
      }
      case  74: {
        if("layout/fragment_notifications_0".equals(tag)) {
          return new NotificationSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  75: {
        if("layout/fragment_onboarding_location_0".equals(tag)) {
          return new OptionsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_location is invalid. Received: " + tag);
      }
      case  76: {
        if("layout/fragment_onboarding_photo_0".equals(tag)) {
          return new ActionButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_photo is invalid. Received: " + tag);
      }
      case  77: {
        if("layout/fragment_onboarding_verification_0".equals(tag)) {
          return new ActionButtonsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_verification is invalid. Received: " + tag);
      }
      case  78: {
        if("layout/fragment_user_profile_0".equals(tag)) {
          return new EncounterDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case  79: {
        if("layout/fragment_visitors_0".equals(tag)) {
          return new VisitorsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_visitors is invalid. Received: " + tag);
      }
      // The item layouts start at local id 80. Items whose names contain "my" or "other" each get
      // their own local id and binding class, so the two variants of a chat item never share a
      // case.
      case  80: {
        if("layout/item_album_photo_0".equals(tag)) {
          return new PhotoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_album_photo is invalid. Received: " + tag);
      }
      case  81: {
        if("layout/item_album_preview_picture_0".equals(tag)) {
          return new PhotoItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_album_preview_picture is invalid. Received: " + tag);
      }
      case  82: {
        if("layout/item_big_my_picture_0".equals(tag)) {
          return new PhotoItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_big_my_picture is invalid. Received: " + tag);
      }
      case  83: {
        if("layout/item_big_user_picture_0".equals(tag)) {
          return new PrivatePhotoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_big_user_picture is invalid. Received: " + tag);
      }
      // Local ids 84 to 94 are the "my" chat items and 95 to 105 the matching "other" items. For
      // example, item_chat_my_giphy at 84 pairs with item_chat_other_giphy at 95.
      case  84: {
        if("layout/item_chat_my_giphy_0".equals(tag)) {
          return new GiphyMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_giphy is invalid. Received: " + tag);
      }
      case  85: {
        if("layout/item_chat_my_grrrr_0".equals(tag)) {
          return new MessageInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_grrrr is invalid. Received: " + tag);
      }
      case  86: {
        if("layout/item_chat_my_location_0".equals(tag)) {
          return new LocationMessageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_location is invalid. Received: " + tag);
      }
      case  87: {
        if("layout/item_chat_my_message_0".equals(tag)) {
          return new MessageTextBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_message is invalid. Received: " + tag);
      }
      case  88: {
        if("layout/item_chat_my_rating_0".equals(tag)) {
          return new ChatMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_rating is invalid. Received: " + tag);
      }
      case  89: {
        if("layout/item_chat_my_request_info_0".equals(tag)) {
          return new MessageItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_request_info is invalid. Received: " + tag);
      }
      case  90: {
        if("layout/item_chat_my_snap_0".equals(tag)) {
          return new SnapMessageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_snap is invalid. Received: " + tag);
      }
      // Local id 91 yields StickerMessageBindingImpl for the "my" sticker item, while local id 102
      // in createBindingGroupThree yields StickerMessageBinding for the "other" variant.
      case  91: {
        if("layout/item_chat_my_sticker_0".equals(tag)) {
          return new StickerMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_sticker is invalid. Received: " + tag);
      }
      case  92: {
        if("layout/item_chat_my_unsupported_0".equals(tag)) {
          return new MessageTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_unsupported is invalid. Received: " + tag);
      }
      case  93: {
        if("layout/item_chat_my_video_0".equals(tag)) {
          return new MessageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_video is invalid. Received: " + tag);
      }
      // Local id 94, item_chat_my_voice, builds MessageAudioBinding. Its counterpart,
      // item_chat_other_voice at 105, builds AudioMessageBinding.
      case  94: {
        if("layout/item_chat_my_voice_0".equals(tag)) {
          return new MessageAudioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_my_voice is invalid. Received: " + tag);
      }
      case  95: {
        if("layout/item_chat_other_giphy_0".equals(tag)) {
          return new GiphyItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_giphy is invalid. Received: " + tag);
      }
      case  96: {
        if("layout/item_chat_other_grrrr_0".equals(tag)) {
          return new MessageItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_grrrr is invalid. Received: " + tag);
      }
      case  97: {
        if("layout/item_chat_other_location_0".equals(tag)) {
          return new LocationMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_location is invalid. Received: " + tag);
      }
      // Local id 98 needs the tag "layout/item_chat_other_message_0" and builds
      // TextMessageBinding2.
      case  98: {
        if("layout/item_chat_other_message_0".equals(tag)) {
          return new TextMessageBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_message is invalid. Received: " + tag);
      }
      case  99: {
        if("layout/item_chat_other_rating_0".equals(tag)) {
          return new ItemMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_rating is invalid. Received: " + tag);
      }
      // Local id 100 is the last case in this switch and the last id that gives group index 1.
      case  100: {
        if("layout/item_chat_other_request_info_0".equals(tag)) {
          return new MessageImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_request_info is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case. Every id from 51 to 100 that getDataBinder sends here
    // has a case.
    return null;
  }

  /**
   * Builds bindings for local ids 101 to 148, using the same tag rule as the other group methods.
   * It is the only group method with a case that accepts two different tags.
   */
  private final ViewDataBinding createBindingGroupThree(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // Local id 101 is the first id here, since (101 - 1) / 50 = 2.
      case  101: {
        if("layout/item_chat_other_snap_0".equals(tag)) {
          return new SnapMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_snap is invalid. Received: " + tag);
      }
      case  102: {
        if("layout/item_chat_other_sticker_0".equals(tag)) {
          return new StickerMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_sticker is invalid. Received: " + tag);
      }
      case  103: {
        if("layout/item_chat_other_unsupported_0".equals(tag)) {
          return new MessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_unsupported is invalid. Received: " + tag);
      }
      // Local id 104, R.layout.item_chat_other_video, is bound to ActionButtonsBindingImpl.
      case  104: {
        if("layout/item_chat_other_video_0".equals(tag)) {
          return new ActionButtonsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_video is invalid. Received: " + tag);
      }
      case  105: {
        if("layout/item_chat_other_voice_0".equals(tag)) {
          return new AudioMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_other_voice is invalid. Received: " + tag);
      }
      // Local id 106, item_chat_section_header, builds TextItemBinding.
      case  106: {
        if("layout/item_chat_section_header_0".equals(tag)) {
          return new TextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_section_header is invalid. Received: " + tag);
      }
      case  107: {
        if("layout/item_chat_system_0".equals(tag)) {
          return new MessageTextBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_system is invalid. Received: " + tag);
      }
      case  108: {
        if("layout/item_chat_typing_0".equals(tag)) {
          return new SimpleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_typing is invalid. Received: " + tag);
      }
      // Local id 109 needs the tag "layout/item_conversation_0". The two header layouts for
      // conversations follow at 110 and 111, each with its own class.
      case  109: {
        if("layout/item_conversation_0".equals(tag)) {
          return new ConversationItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
      }
      case  110: {
        if("layout/item_conversation_other_header_0".equals(tag)) {
          return new TextMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_other_header is invalid. Received: " + tag);
      }
      case  111: {
        if("layout/item_conversation_today_header_0".equals(tag)) {
          return new StatusTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_today_header is invalid. Received: " + tag);
      }
      case  112: {
        if("layout/item_facebook_album_0".equals(tag)) {
          return new ItemFacebookAlbumBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_facebook_album is invalid. Received: " + tag);
      }
      case  113: {
        if("layout/item_facebook_photo_0".equals(tag)) {
          return new PhotoItemBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_facebook_photo is invalid. Received: " + tag);
      }
      // Local id 114, item_favorites_encounter, builds EncounterUserBinding2. The grid and
      // visitors encounter items, at 117 and 129, build other classes.
      case  114: {
        if("layout/item_favorites_encounter_0".equals(tag)) {
          return new EncounterUserBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_favorites_encounter is invalid. Received: " + tag);
      }
      case  115: {
        if("layout/item_gallery_0".equals(tag)) {
          return new GalleryPhotoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
      }
      case  116: {
        if("layout/item_giphy_0".equals(tag)) {
          return new ImageTileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_giphy is invalid. Received: " + tag);
      }
      // Local id 117 is R.layout.item_grid_encounter and yields EncounterUserItemBindingImpl.
      case  117: {
        if("layout/item_grid_encounter_0".equals(tag)) {
          return new EncounterUserItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_encounter is invalid. Received: " + tag);
      }
      case  118: {
        if("layout/item_grid_me_0".equals(tag)) {
          return new ProfilePhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_me is invalid. Received: " + tag);
      }
      case  119: {
        if("layout/item_instagram_photo_0".equals(tag)) {
          return new InstagramItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_instagram_photo is invalid. Received: " + tag);
      }
      // Local id 120 requires the tag "layout/item_instagram_preview_picture_0" and builds
      // PhotoItemBinding3.
      case  120: {
        if("layout/item_instagram_preview_picture_0".equals(tag)) {
          return new PhotoItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_instagram_preview_picture is invalid. Received: " + tag);
      }
      case  121: {
        if("layout/item_instagram_show_more_0".equals(tag)) {
          return new ClickableFrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_instagram_show_more is invalid. Received: " + tag);
      }
      case  122: {
        if("layout/item_interest_0".equals(tag)) {
          return new InterestChipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_interest is invalid. Received: " + tag);
      }
      case  123: {
        if("layout/item_photo_filter_0".equals(tag)) {
          return new ItemPhotoFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_filter is invalid. Received: " + tag);
      }
      // Local id 124, item_photo_sticker, builds FrameImageBinding.
      case  124: {
        if("layout/item_photo_sticker_0".equals(tag)) {
          return new FrameImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_sticker is invalid. Received: " + tag);
      }
      // R.layout.item_popup_encounter has one resource id but two layout variants: the default one
      // and the "layout-land" variant for landscape orientation. The tag on the inflated root
      // records which variant was used, and each variant gets its own binding class.
      case  125: {
        // The landscape tag is checked first and builds PhotoBinding2. Both tags end in "_0" and
        // differ only in the folder prefix.
        if("layout-land/item_popup_encounter_0".equals(tag)) {
          return new PhotoBinding2(bindingComponent, view);
        }
        // The default-folder tag builds ItemPhotoBinding. A caller that casts the returned
        // ViewDataBinding must allow for either of the two classes for this layout id.
        if("layout/item_popup_encounter_0".equals(tag)) {
          return new ItemPhotoBinding(bindingComponent, view);
        }
        // This case throws only when neither variant's tag matches.
        throw new IllegalArgumentException("The tag for item_popup_encounter is invalid. Received: " + tag);
      }
      case  126: {
        if("layout/item_premium_feature_0".equals(tag)) {
          return new PremiumFeatureItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_premium_feature is invalid. Received: " + tag);
      }
      // Local id 127, item_saved_phrases_item, builds ListItemBinding2.
      case  127: {
        if("layout/item_saved_phrases_item_0".equals(tag)) {
          return new ListItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_saved_phrases_item is invalid. Received: " + tag);
      }
      case  128: {
        if("layout/item_sticker_0".equals(tag)) {
          return new StickerPreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
      }
      case  129: {
        if("layout/item_visitors_encounter_0".equals(tag)) {
          return new EncounterUserBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_visitors_encounter is invalid. Received: " + tag);
      }
      // Local ids 130 to 142 are the placeholder layouts. Each one checks its own tag, as the
      // other cases do.
      case  130: {
        if("layout/placeholder_empty_chat_0".equals(tag)) {
          return new TextInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_empty_chat is invalid. Received: " + tag);
      }
      case  131: {
        if("layout/placeholder_empty_conversations_0".equals(tag)) {
          return new EmptyChatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_empty_conversations is invalid. Received: " + tag);
      }
      case  132: {
        if("layout/placeholder_empty_favorites_0".equals(tag)) {
          return new PlaceholderEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_empty_favorites is invalid. Received: " + tag);
      }
      case  133: {
        if("layout/placeholder_empty_search_0".equals(tag)) {
          return new ScrollLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_empty_search is invalid. Received: " + tag);
      }
      case  134: {
        if("layout/placeholder_empty_visitors_0".equals(tag)) {
          return new EmptyChatDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_empty_visitors is invalid. Received: " + tag);
      }
      // Local id 135 is the generic error placeholder. The location and search error placeholders,
      // at 136 and 137, build PlaceholderErrorLocationBinding and ScrollClickBinding instead.
      case  135: {
        if("layout/placeholder_error_0".equals(tag)) {
          return new ScrollButtonClickBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_error is invalid. Received: " + tag);
      }
      case  136: {
        if("layout/placeholder_error_location_0".equals(tag)) {
          return new PlaceholderErrorLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_error_location is invalid. Received: " + tag);
      }
      case  137: {
        if("layout/placeholder_error_search_0".equals(tag)) {
          return new ScrollClickBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_error_search is invalid. Received: " + tag);
      }
      // Local ids 138 and 139 are the horizontal and regular progress placeholders. They build
      // FrameBinding2 and LinearLayoutBinding2 respectively.
      case  138: {
        if("layout/placeholder_item_horizontal_progress_0".equals(tag)) {
          return new FrameBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_item_horizontal_progress is invalid. Received: " + tag);
      }
      case  139: {
        if("layout/placeholder_item_progress_0".equals(tag)) {
          return new LinearLayoutBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_item_progress is invalid. Received: " + tag);
      }
      case  140: {
        if("layout/placeholder_location_0".equals(tag)) {
          return new ScrollButtonBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_location is invalid. Received: " + tag);
      }
      // Local id 141, placeholder_offline, needs the tag "layout/placeholder_offline_0" and builds
      // ScrollButtonBinding5.
      case  141: {
        if("layout/placeholder_offline_0".equals(tag)) {
          return new ScrollButtonBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_offline is invalid. Received: " + tag);
      }
      case  142: {
        if("layout/placeholder_profile_photo_0".equals(tag)) {
          return new ClickableLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for placeholder_profile_photo is invalid. Received: " + tag);
      }
      // Local ids 143 and 144 are the two toolbar layouts. They build ToolbarBinding and
      // ToolbarOnlyBinding respectively.
      case  143: {
        if("layout/toolbar_normal_0".equals(tag)) {
          return new ToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_normal is invalid. Received: " + tag);
      }
      case  144: {
        if("layout/toolbar_transparent_0".equals(tag)) {
          return new ToolbarOnlyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_transparent is invalid. Received: " + tag);
      }
      case  145: {
        if("layout/view_handkerchief_code_chip_0".equals(tag)) {
          return new EmptyContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_handkerchief_code_chip is invalid. Received: " + tag);
      }
      case  146: {
        if("layout/view_looking_for_chip_0".equals(tag)) {
          return new SelectorWithTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_looking_for_chip is invalid. Received: " + tag);
      }
      // Local id 147, view_notification, builds NotificationItemBinding.
      case  147: {
        if("layout/view_notification_0".equals(tag)) {
          return new NotificationItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_notification is invalid. Received: " + tag);
      }
      // Local id 148 is the highest case in any switch and the last entry put into layoutIds.
      case  148: {
        if("layout/view_row_0".equals(tag)) {
          return new LinearContainerImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_row is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case. getDataBinder sends ids 101 to 148 here, and each of
    // those has a case.
    return null;
  }

  /**
   * Holds the table that convertBrIdToString uses to turn binding variable ids into names. As a
   * nested static class it is initialized on its first use, so the table is filled when
   * convertBrIdToString is first called, not when the outer class loads.
   */
  private static class VariableKeys {
    /**
     * Capacity 31 equals the number of entries, ids 0 to 30, so no resizing happens during the
     * static block.
     */
    static final SparseArray<String> keys = new SparseArray<String>(31);

    static {
      // Id 0 maps to "_all" and comes first. Ids 1 to 30 follow the alphabetical order of the
      // variable names.
      keys.put(0, "_all");
      keys.put(1, "activity");
      keys.put(2, "birthday");
      keys.put(3, "bodyHairTitle");
      keys.put(4, "description");
      keys.put(5, "displayDate");
      keys.put(6, "displayMessage");
      keys.put(7, "email");
      keys.put(8, "featureEntity");
      keys.put(9, "fromText");
      // Worked example: convertBrIdToString(10) returns "handler", and convertBrIdToString(13)
      // returns "listener".
      keys.put(10, "handler");
      keys.put(11, "hasPublicPhoto");
      keys.put(12, "itemViewModel");
      keys.put(13, "listener");
      keys.put(14, "message");
      keys.put(15, "newPassword");
      keys.put(16, "noteButtonTitle");
      keys.put(17, "oldPassword");
      keys.put(18, "password");
      // Id 19 maps to "photo". Id 21, "preview", is a separate entry, so the two names never share
      // an id.
      keys.put(19, "photo");
      keys.put(20, "premium");
      keys.put(21, "preview");
      keys.put(22, "relationshipTitle");
      keys.put(23, "scheduleTitle");
      keys.put(24, "silentHours");
      keys.put(25, "sound");
      keys.put(26, "toText");
      keys.put(27, "typeTitle");
      keys.put(28, "verifyPassword");
      keys.put(29, "view");
      // Id 30 is the last entry. convertBrIdToString returns null for any id of 31 or above, and
      // for any negative id.
      keys.put(30, "viewModel");
    }
  }
}
