/*
 * Builds a GsonBuilder whose two type adapters turn AdAction and VideoLocation into their id
 * strings and back. Callers may add settings before calling create. Gson also reads map keys of
 * these types through the same adapters, so a capping's placements map is keyed by enum values.
 */
package com.fennenex.ads.adscapping.model;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes the capping's placements by their server ids; an id this version doesn't know
 * reads as UNKNOWN.
 */
public class AdsCappingEntity {

    public static GsonBuilder obtainAdsCappingEntityGson() {
        return new GsonBuilder()
                .registerTypeAdapter(AdAction.class, new TypeAdapter<AdAction>() {
                    @Override
                    public void write(JsonWriter out, AdAction value) throws IOException {
                        // Writes the id, not the enum constant name, so the server receives
                        // "win_match" rather than "WIN_MATCH".
                        out.value(value.getId());
                    }

                    @Override
                    public AdAction read(JsonReader in) throws IOException {
                        // nextString throws on a JSON null, while an unrecognised string reads as
                        // UNKNOWN; two unrecognised placement keys therefore both map to UNKNOWN.
                        return AdAction.getAdAction(in.nextString());
                    }
                })
                .registerTypeAdapter(VideoLocation.class, new TypeAdapter<VideoLocation>() {
                    @Override
                    public void write(JsonWriter out, VideoLocation value) throws IOException {
                        out.value(value.getId());
                    }

                    @Override
                    public VideoLocation read(JsonReader in) throws IOException {
                        return VideoLocation.getVideoLocation(in.nextString());
                    }
                });
    }
}
