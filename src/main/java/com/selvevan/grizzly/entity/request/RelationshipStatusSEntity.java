/*
 * Builds a request body that sends a relationship status key, with an optional reward signature.
 * The UNSPECIFIED status is sent as an explicit JSON null key, not as a missing field. A nested
 * TypeAdapter, bound through @JsonAdapter, writes the JSON by hand to get this mix: key is written
 * even when null, while reward_sig is left out when null.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;

import java.io.IOException;

@JsonAdapter(RelationshipStatusSEntity.RelationshipStatusSendEntityAdapter.class)
public class RelationshipStatusSEntity {

    @Expose
    @SerializedName("key")
    private String mKey;

    @Expose
    @SerializedName("reward_sig")
    private String mRewardSig;

    public RelationshipStatusSEntity(RelationshipStatusEnum relationshipStatusEnum, String rewardSig) {
        // UNSPECIFIED leaves mKey null, and the adapter writes that as "key": null; a null enum
        // argument passes this check and throws at getKey().
        if (relationshipStatusEnum != RelationshipStatusEnum.UNSPECIFIED) {
            mKey = relationshipStatusEnum.getKey();
        }
        this.mRewardSig = rewardSig;
    }

    public String getKey() {
        return mKey;
    }

    public String getRewardSig() {
        return mRewardSig;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setRewardSig(String rewardSig) {
        this.mRewardSig = rewardSig;
    }

    public static class RelationshipStatusSendEntityAdapter extends TypeAdapter<RelationshipStatusSEntity> {

        @Override
        public void write(JsonWriter out, RelationshipStatusSEntity relationshipStatusSendEntity) throws IOException {
            out.beginObject();
            // Null serialization is turned on just for key so a null key still appears:
            // UNSPECIFIED with signature "s" gives {"key":null,"reward_sig":"s"}.
            out.setSerializeNulls(true);
            out.name("key");
            out.value(relationshipStatusSendEntity.getKey());
            // Turned off before reward_sig, which also has its own null check, so a missing
            // signature yields just {"key":...}.
            out.setSerializeNulls(false);
            if (relationshipStatusSendEntity.getRewardSig() != null) {
                out.name("reward_sig");
                out.value(relationshipStatusSendEntity.getRewardSig());
            }
            out.endObject();
        }

        @Override
        public RelationshipStatusSEntity read(JsonReader in) throws IOException {
            return null;
        }
    }
}
