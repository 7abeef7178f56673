/*
 * Builds a request body that sends a role key, or an explicit JSON null for the UNSPECIFIED role,
 * plus an optional reward signature. The nested adapter, bound through @JsonAdapter, writes the
 * JSON itself instead of Gson's reflective serializer, so it can write a null key while leaving
 * out a null signature.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.selvevan.grizzly.viewmodel.RoleSelector;

import java.io.IOException;

@JsonAdapter(RoleSEntity.RoleSendEntityAdapter.class)
public class RoleSEntity {

    @Expose
    @SerializedName("key")
    private String mKey;

    @Expose
    @SerializedName("reward_sig")
    private String mRewardSig;

    public RoleSEntity(RoleSelector.Role role, String rewardSig) {
        // UNSPECIFIED leaves mKey null, which goes out as "key": null; a null role gets past this
        // check and fails at getKey().
        if (role != RoleSelector.Role.UNSPECIFIED) {
            mKey = role.getKey();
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

    /**
     * Used instead of reflection, so the field annotations above do not control the output;
     * reading this type through it yields null.
     */
    public static class RoleSendEntityAdapter extends TypeAdapter<RoleSEntity> {

        @Override
        public void write(JsonWriter out, RoleSEntity roleSendEntity) throws IOException {
            out.beginObject();
            // Null serialization is on for key alone, so an UNSPECIFIED role with no signature
            // serializes as {"key":null}.
            out.setSerializeNulls(true);
            out.name("key");
            out.value(roleSendEntity.getKey());
            // Switched off before reward_sig, which is written only when it is non-null.
            out.setSerializeNulls(false);
            if (roleSendEntity.getRewardSig() != null) {
                out.name("reward_sig");
                out.value(roleSendEntity.getRewardSig());
            }
            out.endObject();
        }

        @Override
        public RoleSEntity read(JsonReader in) throws IOException {
            return null;
        }
    }
}
