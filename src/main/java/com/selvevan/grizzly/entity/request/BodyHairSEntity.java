/*
 * Builds the body hair request from a BodyHairEnum and an optional reward signature, and
 * serializes it through its own Gson adapter instead of field reflection. The adapter always
 * writes "key", as JSON null when no hair type was chosen, and writes "reward_sig" only when one
 * is present.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.enums.BodyHairEnum;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(BodyHairSEntity.BodyHairSendEntityAdapter.class)
public class BodyHairSEntity {

    @Expose
    @SerializedName("key")
    private String mKey;

    @Expose
    @SerializedName("reward_sig")
    private String mRewardSig;

    public BodyHairSEntity(BodyHairEnum bodyHairEnum, String rewardSig) {
        // UNSPECIFIED leaves mKey null, which the adapter sends as "key": null instead of an enum
        // key.
        if (bodyHairEnum != BodyHairEnum.UNSPECIFIED)
            mKey = bodyHairEnum.getKey();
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

    public static class BodyHairSendEntityAdapter extends TypeAdapter<BodyHairSEntity> {
        // Only used for serialization
        @Override
        public BodyHairSEntity read(final JsonReader in) throws IOException {
            return null;
        }

        @Override
        public void write(final JsonWriter out, BodyHairSEntity bodyHairSendEntity) throws IOException {
            out.beginObject();

            // Turning null serialization on for this pair makes JsonWriter emit "key": null rather
            // than dropping the name when getKey returns null.
            out.setSerializeNulls(true);
            out.name("key");
            out.value(bodyHairSendEntity.getKey());
            // Switched off before reward_sig; the null check below skips that field when absent.
            out.setSerializeNulls(false);

            if (bodyHairSendEntity.getRewardSig() != null) {
                out.name("reward_sig");
                out.value(bodyHairSendEntity.getRewardSig());
            }

            out.endObject();
        }
    }
}
