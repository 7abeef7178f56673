/*
 * Sends a body type key and an optional reward signature through a dedicated Gson adapter that
 * always writes "key", even as JSON null, and adds "reward_sig" only when it is non-null.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(BodyTypeSEntity.BodyTypeForSendEntityAdapter.class)
public class BodyTypeSEntity {

    @Expose
    @SerializedName("key")
    private String mKey;

    @Expose
    @SerializedName("reward_sig")
    private String mRewardSig;

    /**
     * The key is stored as given, so a null key still appears in the output; for example new
     * BodyTypeSEntity(null, null) writes {"key":null}.
     */
    public BodyTypeSEntity(String key, String rewardSig) {
        mKey = key;
        mRewardSig = rewardSig;
    }

    public String getKey() {
        return mKey;
    }

    public String getRewardSig() {
        return mRewardSig;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setRewardSig(String rewardSig) {
        mRewardSig = rewardSig;
    }

    public static class BodyTypeForSendEntityAdapter extends TypeAdapter<BodyTypeSEntity> {
        // Only used for serialization
        @Override
        public BodyTypeSEntity read(final JsonReader in) throws IOException {
            return null;
        }

        @Override
        public void write(final JsonWriter out, BodyTypeSEntity bodyTypeForSendEntity) throws IOException {
            out.beginObject();

            // With null serialization on, JsonWriter keeps the "key" name and writes null for it;
            // with it off, a null key would drop the name entirely.
            out.setSerializeNulls(true);
            out.name("key");
            out.value(bodyTypeForSendEntity.getKey());
            out.setSerializeNulls(false);

            if (bodyTypeForSendEntity.getRewardSig() != null) {
                out.name("reward_sig");
                out.value(bodyTypeForSendEntity.getRewardSig());
            }

            out.endObject();
        }
    }
}
