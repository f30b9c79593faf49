/*
 * Applies a page-turn effect to one page view, given its RecyclerView parent.
 */
package app.widget.transformer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 翻页效果接口
 * 外部需要自定义可以实现这个
 */
public interface PageTransformer {

    public void transformPage(View view, RecyclerView parent);

}
