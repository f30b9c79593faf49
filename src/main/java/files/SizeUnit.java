package files;

/** Units for file sizes, with their size in bytes. */
public enum SizeUnit {
    B(1), KB(1024), MB(1024 * 1024), GB(1024 * 1024 * 1024);

    final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }
}
