package soltatra;

import androidx.media3.common.StreamKey;

import java.util.List;

/** A manifest that can be filtered according to a list of stream keys. */
public interface ManifestFilterable<T> {

    /**
     * Returns the manifest filtered to the streams specified by {@code streamKeys}.
     *
     * @param streamKeys The stream keys to include in the filtered manifest.
     * @return The filtered manifest.
     */
    T filter(List<StreamKey> streamKeys);
}
