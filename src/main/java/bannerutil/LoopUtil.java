package bannerutil;

/**
 * Position mapping for a looping banner that adds a copy of the last item before the first and a
 * copy of the first after the last.
 */
public class LoopUtil {

    /**
     * With loop, adapter position 0 is the last item, realCount + 1 the first, and any other
     * position the item before it; without loop the position is the index.
     */
    public static int getLoopPosition(boolean loop, int position, int realCount) {
        if (!loop) {
            return position;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }
}
