package compress;

import java.io.File;

/** Result of compressing one image. */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
