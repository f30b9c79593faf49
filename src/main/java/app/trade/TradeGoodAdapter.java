/*
 * Binds one trade-goods entry to a reused row: up to three pictures come from the item's picture
 * list, spare picture slots are hidden and the whole picture strip collapses when the list is
 * empty, then the title, server and price text are filled in. Each bind first makes every picture
 * visible again and posts one task per picture that resizes it to a square after layout. The
 * ViewHolder looks up the child views once, and both the binder and the square helpers read them
 * from it.
 */
package app.trade;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.NewTradeGoodInfoVo1;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;
import imageloader.ImageLoader2;

public class TradeGoodAdapter extends AuditGameBaseHolder<NewTradeGoodInfoVo1, TradeGoodAdapter.ViewHolder> {
    public TradeGoodAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {//layout资源id
        return R.layout.item_trade_good;
    }

    @Override
    public ViewHolder createViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, NewTradeGoodInfoVo1 data) {
        holder.picturesLayout.setVisibility(View.VISIBLE); // 先显示图片布局，没有图片时再隐藏
        // 复用的条目可能隐藏过图片，先恢复
        holder.picture1.setVisibility(View.VISIBLE);
        holder.picture2.setVisibility(View.VISIBLE);
        holder.picture3.setVisibility(View.VISIBLE);

        // getWidth() is 0 until the view has been measured, so setting the height from it right
        // here would make the picture zero pixels tall.
        holder.picture1.post(() -> makeFirstImageSquare(holder)); // 延迟调用以确保视图布局完成
        holder.picture2.post(() -> makeSecondImageSquare(holder)); // 延迟调用以确保视图布局完成
        holder.picture3.post(() -> makeThirdImageSquare(holder)); // 延迟调用以确保视图布局完成


        // The picture count picks the branch. With 5 pictures only the first three are shown. With
        // 2, slot three becomes INVISIBLE, so it still takes its space and the two shown pictures
        // keep the same size and position as in a full row. With 0 the strip is GONE and takes no
        // room.
        if (data.getPic().size() >= 3) {
            ImageLoader2.loadImage(mContext, data.getPic().get(0).getPicPath(), holder.picture1, R.mipmap.ic_placeholder);
            ImageLoader2.loadImage(mContext, data.getPic().get(1).getPicPath(), holder.picture2, R.mipmap.ic_placeholder);
            ImageLoader2.loadImage(mContext, data.getPic().get(2).getPicPath(), holder.picture3, R.mipmap.ic_placeholder);
        } else if (data.getPic().size() == 2) {
            holder.picture3.setVisibility(View.INVISIBLE); // 隐藏第三张图片
            ImageLoader2.loadImage(mContext, data.getPic().get(0).getPicPath(), holder.picture1, R.mipmap.ic_placeholder);
            ImageLoader2.loadImage(mContext, data.getPic().get(1).getPicPath(), holder.picture2, R.mipmap.ic_placeholder);
        } else if (data.getPic().size() == 1) {
            holder.picture2.setVisibility(View.INVISIBLE); // 隐藏第二张图片
            holder.picture3.setVisibility(View.INVISIBLE); // 隐藏第三张图片
            ImageLoader2.loadImage(mContext, data.getPic().get(0).getPicPath(), holder.picture1, R.mipmap.ic_placeholder);
        } else {
            holder.picturesLayout.setVisibility(View.GONE);
        }

        // 设置标题文本
        holder.titleText.setText(data.getGoodsTitle());
        // 设置累计消费文本
        holder.totalSpendText.setText("累计消费:"+"¥" + Float.parseFloat(data.getXhPayGameTotal()));
        // The total above goes through Float.parseFloat, so "12.50" shows as "累计消费:¥12.5" and a
        // non-numeric value throws NumberFormatException; the text is then made INVISIBLE, keeping
        // its space in the row without showing it.
        holder.totalSpendText.setVisibility(View.INVISIBLE);
        // 设置区服信息文本
        holder.serverText.setText("区服:"+data.getServerInfo());
        // 设置价格文本
        holder.priceText.setText(data.getGoodsPrice()+"");
    }

    /**
     * The cast only works when the picture sits directly in a LinearLayout. A picture 240 pixels
     * wide becomes 240 pixels tall, and setLayoutParams asks for a new layout pass; the other two
     * helpers do the same for their own picture.
     */
    private static void makeFirstImageSquare(ViewHolder holder) {
        // 将图片的高度设置为其宽度，以保持整张图片为正方形
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.picture1.getLayoutParams();
        layoutParams.height = holder.picture1.getWidth();

        // 应用新的布局参数
        holder.picture1.setLayoutParams(layoutParams);
    }
    private static void makeSecondImageSquare(ViewHolder holder) {
        // 将图片的高度设置为其宽度，以保持整张图片为正方形
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.picture2.getLayoutParams();
        layoutParams.height = holder.picture2.getWidth();

        // 应用新的布局参数
        holder.picture2.setLayoutParams(layoutParams);
    }
    private static void makeThirdImageSquare(ViewHolder holder) {
        // 将图片的高度设置为其宽度，以保持整张图片为正方形
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.picture3.getLayoutParams();
        layoutParams.height = holder.picture3.getWidth();

        // 应用新的布局参数
        holder.picture3.setLayoutParams(layoutParams);
    }
    /**
     * Finds every child view of the inflated row once, so later binds of this row reuse the
     * references instead of searching the view tree again.
     */
    public class ViewHolder extends SparseViewHolder {

        private LinearLayout rootLayout;
        private TextView totalSpendText;
        private ShapeableImageView picture1, picture2, picture3;
        private TextView titleText,serverText,priceText;
        private LinearLayout picturesLayout;  // 图片布局的引用
        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = findViewById(R.id.ll_root);
            totalSpendText = findViewById(R.id.tv_total_spend);
            picture1 = findViewById(R.id.iv_picture1);
            picturesLayout = findViewById(R.id.layout_images);
            picture2 = findViewById(R.id.iv_picture2);
            picture3 = findViewById(R.id.iv_picture3);
            titleText = findViewById(R.id.stv_title_text);
            serverText = findViewById(R.id.stv_server_text);
            priceText = findViewById(R.id.tv_price);
        }
    }
}
