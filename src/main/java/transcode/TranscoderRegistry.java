package transcode;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * Contains a list of {@link ResourceTranscoder}s and convenience methods for registering new
 * {@link ResourceTranscoder}s and getting {@link ResourceTranscoder}s.
 */
public class TranscoderRegistry {
  private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  /**
   * Returns the {@link ResourceTranscoder} that can convert {@code decodedClass} to
   * {@code transcodedClass}.
   *
   * @param <Z> Resource class.
   * @param <R> The type of resource to transcode to.
   */
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> decodedClass,
      Class<R> transcodedClass) {
    // A target that is the decoded class or one of its supertypes needs no conversion. The unit
    // transcoder wins here even over an entry registered for that exact pair.
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }

    // Entries are checked in registration order and the first match wins, so an earlier, broader
    // entry hides a later, more specific one.
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.matches(decodedClass, transcodedClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }

    // A missing route throws instead of returning null.
    throw new IllegalArgumentException("No transcoder registered to transcode from "
        + decodedClass + " to " + transcodedClass);
  }

  /**
   * Returns a list of {@code Class}es that represents subclasses of {@code transcodedClass}
   * that can be transcoded to from {@code decodedClass}.
   *
   * @param <T> The type of resource to transcode to.
   */
  public synchronized <T> List getTranscodeClasses(Class<?> decodedClass,
      Class<T> transcodedClass) {
    List result = new ArrayList<>();
    // This mirrors getTranscoder: when no conversion is needed, only transcodedClass is listed.
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      result.add(transcodedClass);
      return result;
    }

    for (TranscoderEntry<?, ?> entry : transcoders) {
      // Several entries may share a target class. Each class appears once, in first-registration
      // order, and an empty list means no route.
      if (entry.matches(decodedClass, transcodedClass) && !result.contains(entry.transcodeClass)) {
        result.add(entry.transcodeClass);
      }
    }

    return result;
  }

  /**
   * Adds a new {@link ResourceTranscoder} that can decode resources from
   * {@code decodeClass} to {@code transcodeClass}.
   *
   * @param <Z> Resource class.
   * @param <R> The type of resource to transcode to.
   */
  public synchronized <Z, R> void register(Class<Z> decodeClass, Class<R> transcodeClass,
      ResourceTranscoder<Z, R> resourceTranscoder) {
    // Existing entries are never replaced, so a later registration for an already matched pair is
    // never returned.
    transcoders.add(new TranscoderEntry<>(decodeClass, transcodeClass, resourceTranscoder));
  }

  private static final class TranscoderEntry<Z, R> {
    final Class<Z> dataClass;
    final Class<R> transcodeClass;
    final ResourceTranscoder<Z, R> transcoder;

    TranscoderEntry(Class<Z> dataClass, Class<R> transcodeClass,
        ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.transcodeClass = transcodeClass;
      this.transcoder = transcoder;
    }

    /**
     * An entry matches when it accepts the requested input (its dataClass is the same or a
     * supertype) and yields a usable target (its transcodeClass is the same or a subtype). For
     * example, Bitmap to BitmapDrawable matches a request for Bitmap to Drawable.
     */
    public boolean matches(Class<?> dataClass, Class<?> transcodeClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && transcodeClass.isAssignableFrom(this.transcodeClass);
    }
  }
}
