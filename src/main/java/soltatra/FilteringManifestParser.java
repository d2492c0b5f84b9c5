package soltatra;

import androidx.media3.common.StreamKey;

import android.net.Uri;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A wrapping {@link ParsingLoadable.Parser} that filters the parsed manifest according to a list of
 * stream keys.
 */
public final class FilteringManifestParser<T extends ManifestFilterable<T>>
    implements ParsingLoadable.Parser<T> {

  private final ParsingLoadable.Parser<? extends T> upstreamParser;
  private final List<StreamKey> streamKeys;

  /**
   * Creates an instance.
   *
   * @param upstreamParser An upstream {@link ParsingLoadable.Parser} for parsing manifests.
   * @param streamKeys A list of stream keys. If non-empty, the parsed manifest is filtered to the
   *     listed streams. If the list is null or empty, no filtering occurs.
   */
  public FilteringManifestParser(
      ParsingLoadable.Parser<? extends T> upstreamParser, List<StreamKey> streamKeys) {
    this.upstreamParser = upstreamParser;
    this.streamKeys = streamKeys;
  }

  @Override
  public T parse(Uri uri, InputStream inputStream) throws IOException {
    // The upstream parser reads the whole stream first; filtering only works on the finished
    // manifest.
    T manifest = upstreamParser.parse(uri, inputStream);
    // A null or empty key list returns the manifest unchanged, because filtering to no keys would
    // leave no streams.
    return (streamKeys != null && !streamKeys.isEmpty()) ? manifest.filter(streamKeys) : manifest;
  }
}
