package compress;

import java.io.File;
import java.util.List;

/** Result of compressing several images, in their order. */
public interface CompressListener2 {
    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable e);
}
