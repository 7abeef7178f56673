/*
 * Each test builds a list item with a callback that appends to heard, triggers it as a tap would,
 * and checks what the callback received. heard is an instance field and JUnit makes a new instance
 * for every test, so each test starts with an empty list.
 */
package com.selvevan.grizzly.item;

import static org.junit.Assert.assertEquals;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.photo.FacebookAlbumEntity;
import com.selvevan.grizzly.entity.photo.FacebookPhotoEntity;
import com.selvevan.grizzly.facebookalbum.FacebookAlbumItem;
import com.selvevan.grizzly.facebookphoto.FacebookPhotoItem;
import com.selvevan.grizzly.giphy.GiphyViewTypeBinder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * List rows: a tapped Facebook album or photo reaches its screen with what the Graph API gave;
 * the GIF picker shows a progress row for the placeholder; a private photo tile opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ListItemsTest {

    private final List<String> heard = new ArrayList<>();

    @Test
    public void tappedFacebookAlbumOpensThatAlbum() throws Exception {
        FacebookAlbumEntity album = new FacebookAlbumEntity(new JSONObject("{\"id\":\"42\",\"name\":\"Summer\"}"), "tok");
        // select passes the entity to the callback, which records its id and name, so the result
        // shows the callback got the album built from the JSON.
        new FacebookAlbumItem(album, a -> heard.add(a.getId() + " " + a.getName())).select();
        assertEquals("[42 Summer]", heard.toString());
        // The picture URL must contain the album id followed by /picture and end with the token
        // given to the constructor.
        assertEquals(true, album.getPhotoUrl().contains("42/picture") && album.getPhotoUrl().endsWith("access_token=tok"));
    }

    @Test
    public void tappedFacebookPhotoReturnsItsSource() throws Exception {
        FacebookPhotoEntity photo = new FacebookPhotoEntity(new JSONObject("{\"source\":\"https://img/1.jpg\"}"));
        new FacebookPhotoItem(photo, p -> heard.add(p.getImageUrl())).select();
        assertEquals("[https://img/1.jpg]", heard.toString());
    }

    @Test
    public void gifPickerShowsAProgressRowForThePlaceholder() {
        // The cast picks the OnItemBind form of ItemBinding.of, and the lambda defers to
        // GiphyViewTypeBinder.bindViewType, so the test sees exactly which layout and variable it
        // sets.
        ItemBinding<GiphyViewTypeBinder.GiphyItem> binding = ItemBinding.of((OnItemBind<GiphyViewTypeBinder.GiphyItem>) (itemBinding, position, item) -> GiphyViewTypeBinder.bindViewType(itemBinding, item));
        // Binding a MultiActionItem must select the horizontal progress layout and variable id 12.
        binding.onItemBind(0, new MultiActionItem());
        assertEquals(R.layout.placeholder_item_horizontal_progress, binding.layoutRes());
        assertEquals(12, binding.variableId());
    }

    @Test
    public void privatePhotoTileOpensTheChatAndNamesTheOwner() {
        // The first argument is null here, and the item still runs the chat callback on click and
        // puts the owner's name in its description.
        PrivatePhotoItem item = new PrivatePhotoItem(null, () -> heard.add("chat"), "Bruno");
        item.onClick();
        assertEquals("[chat]", heard.toString());
        assertEquals(true, item.getDescription().contains("Bruno"));
        // An item built without a callback does nothing on click, so heard keeps its single entry.
        new PrivatePhotoItem(null, "Bruno").onClick();
        assertEquals(1, heard.size());
    }
}
