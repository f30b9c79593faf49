/*
 * Binds a list of audit-mode banner entries into a carousel row. Each bind sets the carousel
 * height from the screen width and a fixed aspect ratio. It then converts every AuditBannerVo into
 * a BannerVo for the BannerView and supplies one Glide-loaded ImageView per entry. A click comes
 * back as a position, which is looked up in the same AuditBannerListVo before appJump is called
 * with that entry's jump info. When the row sits in a staggered grid it is made full span.
 */
package app.audit.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.widget.banner.BannerView;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import utils.ScreenUtils;

/**
 * @class describe 审核模式 banner 适配器
 */
public class AuditBannerBinder extends AuditGameBaseHolder<AuditBannerListVo, AuditBannerBinder.BannerViewHolder> {

    /**
     * 默认banner宽高比
     */
    private float aspectRatio = 2.3f;

    public AuditBannerBinder(Context context) {
        super(context);
    }

    @Override
    public BannerViewHolder createViewHolder(View root) {
        return new BannerViewHolder(root);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_audit_banner;
    }

    @Override
    protected void onBindViewHolder(BannerViewHolder holder, AuditBannerListVo bannerVos) {
        //根据比例给Banner设置高度
        int height = (int) (ScreenUtils.getScreenWidth(mContext) / aspectRatio);
        // Height is screen width divided by aspectRatio, truncated to int: a 1080 px wide screen
        // gives (int)(1080 / 2.3) = 469 px. A MATCH_PARENT width with this fixed height keeps the
        // banner at that ratio.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        holder.banner.setLayoutParams(layoutParams);
        // With null or empty data, only the size above is applied. No banner data, image creator
        // or click listener is set on the BannerView.
        if (bannerVos.getData() != null && !bannerVos.getData().isEmpty()) {
            List<BannerVo> bannerList = new ArrayList<>();
            // Copies six fields from each audit entry in order, so position i in bannerList
            // matches position i in bannerVos.getData().
            for (AuditBannerVo auditBannerVo : bannerVos.getData()) {
                BannerVo item = new BannerVo();
                item.setGame_type(auditBannerVo.getGame_type());
                item.setJump_target(auditBannerVo.getJump_target());
                item.setType(auditBannerVo.getType());
                item.setPic(auditBannerVo.getPic());
                item.setPage_type(auditBannerVo.getPage_type());
                item.setParam(auditBannerVo.getParam());
                bannerList.add(item);
            }
            holder.banner.setInterval(5)
                    .setImageViewCreator(new BannerView.ImageViewCreator() {
                        @Override
                        public List<ImageView> createImageViews() {
                            // Builds one full-size ImageView per entry in data order, so image i
                            // matches bannerList item i. Glide loads pic as a bitmap,
                            // center-cropped, and shows img_placeholder_v_2 until the image
                            // arrives.
                            List<ImageView> list = new ArrayList<>();
                            if (bannerVos.getData() != null) {
                                for (int i = 0; i < bannerVos.getData().size(); i++) {
                                    final AuditBannerVo auditBannerVo = bannerVos.getData().get(i);
                                    ImageView imageView = new ImageView(mContext);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    imageView.setLayoutParams(layoutParams);
                                    list.add(imageView);
                                    com.bumptech.glide.Glide.with(mContext).asBitmap().load(auditBannerVo.getPic()).placeholder(R.mipmap.img_placeholder_v_2).centerCrop().into(imageView);
                                }
                            }
                            return list;
                        }
                    }).setBannerData(bannerList);
            // The listener only supplies a position, and onBannerClick resolves it against
            // bannerVos, the object bound here.
            holder.banner.setOnBannerItemClickListener(item -> onBannerClick(bannerVos, item));
        }
    }

    /**
     * Looks up the entry at the clicked position and jumps with its jump info. Null data or an
     * out-of-range position throws inside the try, which only prints the stack trace, so such a
     * click does nothing.
     */
    private void onBannerClick(AuditBannerListVo bannerVos, int position) {
        try {
            AuditBannerVo item = bannerVos.getData().get(position);
            if (item != null) {
                appJump(item.getJumpInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(BannerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // In a StaggeredGridLayoutManager the banner would otherwise take a single column; full
        // span makes it cover the whole row. Layout params of any other type are left as they are.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            //通知RV，当前itemView要占满一行
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }


    /**
     * Finds the BannerView by R.id.banner once per inflated include_audit_banner view.
     */
    static class BannerViewHolder extends SparseViewHolder {
        private BannerView banner;

        BannerViewHolder(View view) {
            super(view);
            banner = findViewById(R.id.banner);
        }
    }
}
