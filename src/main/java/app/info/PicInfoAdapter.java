/*
 * Binds info items into rows whose picture is sized by the image's aspect ratio.
 * bindItemViewHolder sets the date and title. initPic then loads the bitmap with Glide into a
 * SimpleTarget. When the bitmap arrives, the view's width is set to half the screen width and its
 * height is scaled by the image's height-to-width ratio. The view then shows a copy that zoomImg
 * rescales to exactly that size. The footer slot, view types and click reporting follow the
 * inherited isFootViewShow flag and listener.
 */
package app.info;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.List;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import utils.ScreenUtils;

public class PicInfoAdapter extends CustomRecyclerView.BaseAdapter2 {

    private List<InfoNew> items;
    private Activity activity;

    public PicInfoAdapter(Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item row uses its position as its view type, and only the footer slot takes the
        // base class's type.
        if (isFootViewShow && position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }
        return position;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PicInfoViewHolder picInfoViewHolder = (PicInfoViewHolder) holder;
        final InfoNew infoBean = items.get(position);

        picInfoViewHolder.dateText.setText(infoBean.getDate());
        picInfoViewHolder.titleText.setText(infoBean.title);
        //根据图片比例设置图片大小
        initPic(activity, infoBean.pic, picInfoViewHolder.picture);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Always inflates item_info, whatever the viewType, and makes the row fill the parent's
        // width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PicInfoViewHolder(view);
    }

    private void initPic(Context activity, String url, ImageView picture) {
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The cast requires the picture's parent to be a LinearLayout. With any other
                // parent this line throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) picture.getLayoutParams();
                // Example: a 1000×500 bitmap on a screen 1080 pixels wide gives (500/1000) × 1080
                // / 2 = 270 pixels of height, and the width below becomes 540. The float cast
                // keeps the ratio from truncating to zero.
                layoutParams.height = (int) (((float) resource.getHeight() / resource.getWidth()) * ScreenUtils.getScreenWidth(activity) / 2);

                layoutParams.width = ScreenUtils.getScreenWidth(activity) / 2;

                //设置view
                picture.setLayoutParams(layoutParams);
                //设置缩放后的bitmap
                picture.setImageBitmap(zoomImg(resource, layoutParams.width, layoutParams.height));
            }
        });
    }

    /**
     * 对图片进行缩放
     *
     * @param bm        原始bitmap
     * @param newWidth  需要设置成的宽
     * @param newHeight 需要设置成的高
     * @return 缩放后的bitmap
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();


        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The two scale factors are applied to the full source, so the result is about
        // newWidth×newHeight. With the example above, scaling by 0.54 both ways turns 1000×500
        // into 540×270. The final true argument enables filtering while scaling.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    @Override
    public int getItemCount() {
        // One slot beyond the items only while the footer is shown.
        return items.size() + (isFootViewShow ? 1 : 0);
    }

    class PicInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public ImageView picture;
        public TextView dateText;
        public TextView titleText;

        public PicInfoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
            picture = itemView.findViewById(R.id.iv_info_picture);
            dateText = itemView.findViewById(R.id.tv_info_date);
            // The title ID comes from com.mobile.auth.R, not the app's R, and the item_info layout
            // needs a view with that ID.
            titleText = itemView.findViewById(com.mobile.auth.R.id.title);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
