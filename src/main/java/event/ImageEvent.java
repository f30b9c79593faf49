package event;

import java.util.List;

/** Posted with the paths of the images picked on the device. */
public class ImageEvent {

    private final List<String> paths;

    public ImageEvent(List<String> paths) {
        this.paths = paths;
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getImagePaths() {
        return paths;
    }
}
