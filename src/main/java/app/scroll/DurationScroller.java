/*
 * A Scroller that always scrolls over the duration fixed at construction, ignoring the duration
 * passed to each startScroll call, so every scroll it drives takes the same time.
 */
package app.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration;// 固定的滚动时长

    //设置滚动时长
    public DurationScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    //忽略传入的时长，始终使用固定时长滚动
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
