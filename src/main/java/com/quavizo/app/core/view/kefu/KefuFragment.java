/*
 * Renders a customer-contact screen from one server response and wires each contact row to an
 * action. initView binds the views and click handlers first, then requests the kefu info through
 * the view model. The success callback stores the DataBean in kefuInfo and sets each row's
 * visibility and text from it. Every click handler reads that shared kefuInfo field, so they do
 * nothing until a successful response has set it. Actions either launch an external intent, open
 * BrowserActivity, copy text to the clipboard or show an image dialog.
 */
package com.quavizo.app.core.view.kefu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.utils.ClipboardUtils;

import config.AppUrls;
import http.HttpCallback;
import utils.ToastUtils;
import density.DensityUtils;
import utils.ScreenUtils;
import dialog.CenterDialog;
import holder.KefuQuestionAdapterItem;
import holder.KefuTypeAdapterItem;
import config.FeatureFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import viewmodel.KefuViewModel;

/**
 * The type argument KefuViewModel is what mViewModel holds; getKefuInfoData calls it to fetch the
 * data behind every row on this screen.
 */
public class KefuFragment extends BaseFragment<KefuViewModel> {

    private TextView onlineTimeStartText;
    private TextView onlineTimeEndText;
    private ConstraintLayout vipImgLayout;
    private ConstraintLayout qqLayout;
    private TextView qqText;
    private ConstraintLayout wechatUrlLayout;
    private TextView wechatQrLabel;
    private ConstraintLayout wechatIdLayout;
    private TextView wechatAddLabel;
    private TextView wechatSearchText;
    private RecyclerView typeRecyclerView;
    private TextView moreTypeButton;
    private RecyclerView questionRecyclerView;
    private LinearLayout emailLayout;
    private TextView emailText;
    private TextView emailCopyButton;

    /**
     * Must run before getKefuInfoData, because the response callback writes to these view fields
     * and both adapters and would hit nulls otherwise.
     */
    private void bindViews() {
        findViewById(R.id.iv_fragment_back_01).setOnClickListener(v -> {
            pop();
        });
        findViewById(R.id.layout_fragment_title_menu).setOnClickListener(v -> {
            // The title menu opens the chat screen, passing false to its factory.
            startFragment(KefuChatFragment.newInstance(false));
        });

        onlineTimeStartText = findViewById(R.id.tv_online_time_start);
        onlineTimeEndText = findViewById(R.id.tv_online_time_end);

        vipImgLayout = findViewById(R.id.inc_vip_img);
        qqLayout = findViewById(R.id.inc_qq);
        qqText = findViewById(R.id.tv_qq_text);
        wechatUrlLayout = findViewById(R.id.inc_wechat_url);
        wechatQrLabel = findViewById(R.id.tv_wechat_qr_label);
        wechatIdLayout = findViewById(R.id.inc_wechat_id);
        wechatAddLabel = findViewById(R.id.tv_wechat_add_label);
        wechatSearchText = findViewById(R.id.tv_wechat_search_text);

        typeRecyclerView = findViewById(R.id.rv_type_list);
        moreTypeButton = findViewById(R.id.btn_more_type);
        questionRecyclerView = findViewById(R.id.rv_question_list);
        emailLayout = findViewById(R.id.inc_email);
        emailText = findViewById(R.id.tv_email_text);
        emailCopyButton = findViewById(R.id.btn_email_copy);

        // Types are laid out two per row, so the four-item preview in the response callback fills
        // two rows.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity,2));
        // Only TypeListBean is bound to an item view, so this adapter renders only type entries.
        typeAdapter = new MultiTypeAdapter.Builder<>()
                .bind(KefuInfoDataVo.DataBean.TypeListBean.class,new KefuTypeAdapterItem(_mActivity))
                .build().setTag(R.id.layout_kefu_chat_message, _mActivity)
                .setTag(R.id.layout_kefu_chat_message,this);
        typeRecyclerView.setAdapter(typeAdapter);
        // The instanceof check guards the cast; a matching click opens the detail screen with that
        // type's id and name.
        typeAdapter.setOnItemClickListener((view, position, data) -> {
            if(data instanceof KefuInfoDataVo.DataBean.TypeListBean){
                KefuInfoDataVo.DataBean.TypeListBean bean = (KefuInfoDataVo.DataBean.TypeListBean) data;
                startFragment(KefuTypeDetailFragment.newInstance(bean.getId(),bean.getName()));
            }
        });

        questionRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Bound only to QuestionistBean, so this list shows question entries in a single vertical
        // column.
        questionAdapter = new MultiTypeAdapter.Builder<>()
                .bind(KefuInfoDataVo.DataBean.QuestionistBean.class,new KefuQuestionAdapterItem(_mActivity))
                .build().setTag(R.id.layout_kefu_chat_message, _mActivity)
                .setTag(R.id.layout_kefu_chat_message,this);
        questionRecyclerView.setAdapter(questionAdapter);
        // The answer string is passed to BrowserActivity as the address to load, so each question
        // opens its answer as a page.
        questionAdapter.setOnItemClickListener((view, position,data) -> {
            if(data instanceof KefuInfoDataVo.DataBean.QuestionistBean){
                BrowserActivity.start(_mActivity,((KefuInfoDataVo.DataBean.QuestionistBean) data).getAnswer(),false);
            }
        });
        // Does nothing when vip_img is empty; the callback also hides this row in that case.
        vipImgLayout.setOnClickListener(v -> {
            if(kefuInfo!=null && kefuInfo.getJy_kf()!=null){
                if(!TextUtils.isEmpty(kefuInfo.getJy_kf().getVip_img())){
                    showVipImageDialog(kefuInfo.getJy_kf().getVip_img());
                }
            }
        });
        // Chooses one of three actions: is_yinxiao == 1 opens the yinxiao link by its jump type;
        // otherwise, when QQ chat is enabled, a chat deep link is started; otherwise qq_num is
        // copied. The row's visibility depends only on qq_num, not on is_yinxiao.
        qqLayout.setOnClickListener(v -> {
            if(kefuInfo!=null && kefuInfo.getJy_kf()!=null){
                int is_yinxiao = kefuInfo.getJy_kf().getIs_yinxiao();
                if(is_yinxiao == 1){
                    openLink(this.kefuInfo.getJy_kf().getYinxiao_jump_type(),kefuInfo.getJy_kf().getYinxiao_url());
                }else {
                    if(AppUrls.isQqChatEnabled()){
                        session(kefuInfo.getJy_kf().getQq_num());
                    }else {
                        // The toast appears only when the copy reports success.
                        if(ClipboardUtils.copyText(_mActivity, this.kefuInfo.getJy_kf().getQq_num())){
                            ToastUtils.showSuccess(_mActivity,"已复制客服QQ，请添加客服联系");
                        }
                    }
                }
            }

        });
        // Jump type 0 makes openLink hand wechat_url to an external ACTION_VIEW intent instead of
        // the in-app browser.
        wechatUrlLayout.setOnClickListener(v -> {
            if(kefuInfo!=null && kefuInfo.getJy_kf()!=null){
                if(!TextUtils.isEmpty(kefuInfo.getJy_kf().getWechat_url())){
                    openLink(0,kefuInfo.getJy_kf().getWechat_url());
                }
            }
        });
        // Copies wechat_id and shows a toast only if the copy succeeds; an empty id does nothing.
        wechatIdLayout.setOnClickListener(v -> {
            if(kefuInfo!=null && kefuInfo.getJy_kf()!=null){
                if(!TextUtils.isEmpty(kefuInfo.getJy_kf().getWechat_id())){
                    if(ClipboardUtils.copyText(_mActivity,this.kefuInfo.getJy_kf().getWechat_id())){
                        ToastUtils.showSuccess(_mActivity,"已复制客服微信，请添加客服联系");
                    }
                }
            }
        });
        // Needs only kefuInfo, not Jy_kf, because ts_email is read directly from the DataBean.
        emailCopyButton.setOnClickListener(v -> {
            if(kefuInfo!=null){
                if(!TextUtils.isEmpty(kefuInfo.getTs_email())){
                    if(ClipboardUtils.copyText(_mActivity,kefuInfo.getTs_email())){
                        ToastUtils.showSuccess(_mActivity,"邮箱已复制");
                    }
                }
            }
        });

        moreTypeButton.setOnClickListener(v -> {
            showAllTypes(v);
        });
    }

    /**
     * Replaces the four-item preview with the full type list and hides the button, but only when
     * the list is non-empty.
     */
    private void showAllTypes(View v) {
        if (kefuInfo != null && kefuInfo.getTypeList() != null && kefuInfo.getTypeList().size() > 0) {
            // This is the same list object the DataBean returns, so the removal below edits
            // kefuInfo's list in place, not a copy.
            List<KefuInfoDataVo.DataBean.TypeListBean> typeList = kefuInfo.getTypeList();
            // When the flag is set, the type with id 10 is left out of the list
            if(FeatureFlags.isCheckedYueBan){
                Iterator<KefuInfoDataVo.DataBean.TypeListBean> iterator = typeList.iterator();
                while (iterator.hasNext()) {
                    KefuInfoDataVo.DataBean.TypeListBean dataBean = iterator.next();
                    int id = dataBean.getId();
                    // Example: ids [3, 10, 7, 12] with the flag set become [3, 7, 12]; the
                    // iterator's remove avoids a ConcurrentModificationException.
                    if(id==10){
                        iterator.remove();
                    }
                }
            }
            typeAdapter.setDatas(typeList);
            typeAdapter.notifyDataSetChanged();
            // Hiding the button keeps it from being pressed again once the full list is shown.
            moreTypeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_kefu;
    }

    @Override
    public int getContentResId() {
        return R.id.layout_kefu_content;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindViews();
        getNetWorkData();
    }

    /**
     * Public entry that re-runs the request; a new response overwrites kefuInfo and redraws every
     * row.
     */
    public void getNetWorkData() {
        getKefuInfoData();
    }

    /**
     * Dismisses only when the dialog exists and is currently showing.
     */
    private static void dismissDialog(CenterDialog dialog, View v) {
        if (dialog != null && dialog.isShowing()) {dialog.dismiss();}
    }

    private void getKefuInfoData() {
        // When mViewModel is null no request is made, so neither the callback nor showSuccess
        // runs.
        if (mViewModel != null) {
            mViewModel.getKefuInfo(new HttpCallback<KefuInfoDataVo>() {
                @Override
                public void onSuccess(KefuInfoDataVo data) {
                    // A null response, a failed state or a null data body returns without touching
                    // the views, so they keep their layout defaults.
                    if (data != null && data.isStateOK()) {
                        if (data.getData() == null) {
                            return;
                        }
                        // kefuInfo is stored before the Jy_kf check, so the email copy handler,
                        // which only needs kefuInfo, works even when the rendering below is
                        // skipped.
                        kefuInfo = data.getData();
                        if(kefuInfo.getJy_kf()==null){
                            return;
                        }
                        if(!TextUtils.isEmpty(kefuInfo.getJy_kf().getVip_img())){
                            vipImgLayout.setVisibility(View.VISIBLE);
                        }else {
                            vipImgLayout.setVisibility(View.GONE);
                        }

                        // The QQ row is shown whenever qq_num is non-empty; its text prefixes the
                        // number with a fixed label.
                        String qq_num = kefuInfo.getJy_kf().getQq_num();
                        if(!TextUtils.isEmpty(qq_num)){
                            qqLayout.setVisibility(View.VISIBLE);
                            qqText.setText("QQ客服："+qq_num);
                        }else {
                            qqLayout.setVisibility(View.GONE);
                        }

                        int is_yinxiao = kefuInfo.getJy_kf().getIs_yinxiao();
                        String wechat_id = kefuInfo.getJy_kf().getWechat_id();
                        String wechat_url = kefuInfo.getJy_kf().getWechat_url();
                        // is_yinxiao selects which single wechat row can appear. With 1, only the
                        // URL row shows, and only if wechat_url is non-empty. With any other
                        // value, only the ID row shows, and only if wechat_id is non-empty.
                        if(is_yinxiao == 1){
                            if(!TextUtils.isEmpty(wechat_url)){
                                wechatUrlLayout.setVisibility(View.VISIBLE);
                            }else {
                                wechatUrlLayout.setVisibility(View.GONE);
                            }
                            wechatIdLayout.setVisibility(View.GONE);
                        }else {
                            if(!TextUtils.isEmpty(wechat_id)){
                                wechatIdLayout.setVisibility(View.VISIBLE);
                                // The wechat_id is embedded between fixed text and quotes to form
                                // the search hint.
                                wechatSearchText.setText("微信搜索“"+wechat_id+"”加好友");
                            }else {
                                wechatIdLayout.setVisibility(View.GONE);
                            }
                            wechatUrlLayout.setVisibility(View.GONE);
                        }

                        // Up to two entries are used: with two or more, the first is the start and
                        // the second the end, and extras are ignored; with exactly one, only the
                        // start shows.
                        List<String> online_time = kefuInfo.getOnline_time();
                        if(online_time!=null && online_time.size()>0){
                            if(online_time.size()>=2){
                                onlineTimeStartText.setVisibility(View.VISIBLE);
                                onlineTimeEndText.setVisibility(View.VISIBLE);
                                onlineTimeStartText.setText(online_time.get(0));
                                onlineTimeEndText.setText(online_time.get(1));
                            }else if(online_time.size()==1){
                                onlineTimeStartText.setVisibility(View.VISIBLE);
                                onlineTimeEndText.setVisibility(View.GONE);
                                onlineTimeStartText.setText(online_time.get(0));
                            }else {
                                onlineTimeStartText.setVisibility(View.GONE);
                                onlineTimeEndText.setVisibility(View.GONE);
                            }
                        }else {
                            onlineTimeStartText.setVisibility(View.GONE);
                            onlineTimeEndText.setVisibility(View.GONE);
                        }

                        String ts_email = kefuInfo.getTs_email();
                        if(!TextUtils.isEmpty(ts_email)){
                            emailLayout.setVisibility(View.VISIBLE);
                            emailText.setText("投诉邮箱："+ts_email);
                        }else {
                            emailLayout.setVisibility(View.GONE);
                        }

                        // When the list has more than four types, a new list holds just the first
                        // four and the more button appears. Example: six types show indices 0 to 3
                        // with the button visible; exactly four show all four with the button
                        // hidden. An empty or null list leaves the adapter unchanged.
                        if(kefuInfo.getTypeList()!=null && kefuInfo.getTypeList().size()>0){
                            if(kefuInfo.getTypeList().size()>4){
                                List<KefuInfoDataVo.DataBean.TypeListBean> list = new ArrayList<>();
                                for (int i = 0;i<4;i++){
                                    list.add(kefuInfo.getTypeList().get(i));
                                }
                                typeAdapter.setDatas(list);
                                typeAdapter.notifyDataSetChanged();
                                moreTypeButton.setVisibility(View.VISIBLE);
                            }else {
                                typeAdapter.setDatas(kefuInfo.getTypeList());
                                typeAdapter.notifyDataSetChanged();
                                moreTypeButton.setVisibility(View.GONE);
                            }
                        }

                        // Questions are set only when the list is non-empty, so an empty response
                        // keeps whatever the adapter already held.
                        if(kefuInfo.getQuestion_list()!=null && kefuInfo.getQuestion_list().size()>0){
                            questionAdapter.setDatas(kefuInfo.getQuestion_list());
                            questionAdapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                }
            });
        }
    }

    /**
     * Package-private and null until the first successful response; every click handler and
     * showAllTypes read it.
     */
    KefuInfoDataVo.DataBean kefuInfo;

    private MultiTypeAdapter typeAdapter;
    private MultiTypeAdapter questionAdapter;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected String getUmengPageName() {
        return "客服中心";
    }

    /**
     * Stores the int under the auto_show_kefu_dialog key in the fragment arguments; nothing in
     * this class reads that key.
     */
    public static KefuFragment newInstance(int isAutoShowDialog){
        KefuFragment kefuFragment = new KefuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("auto_show_kefu_dialog",isAutoShowDialog);
        kefuFragment.setArguments(bundle);
        return kefuFragment;
    }

    /**
     * The dialog is 40dp narrower than the screen; for example, a 1080px-wide screen at density 3
     * gives 1080 - 120 = 960px, with height wrapping its content.
     */
    private void showVipImageDialog(String img) {
        CenterDialog centerDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_vip_kefu, null), ScreenUtils.getScreenWidth(_mActivity) - DensityUtils.dip2px(_mActivity, 40f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ImageView imageView = centerDialog.findViewById(R.id.iv_dialog_vip_img);
        // Glide loads the URL as a bitmap straight into the dialog's image view.
        Glide.with(_mActivity).asBitmap().load(img).into(imageView);
        centerDialog.findViewById(R.id.btn_dialog_close_forever).setOnClickListener(v -> {dismissDialog(centerDialog, v);});
        // The confirm button tries to launch the app package named in openWechatAndDismiss, then
        // closes the dialog.
        centerDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {openWechatAndDismiss(centerDialog, v);});
        centerDialog.show();
    }

    private void openWechatAndDismiss(CenterDialog centerDialog, View v) {
        // getLaunchIntentForPackage returns null when no launchable app with that package is
        // installed, which selects the toast branch.
        Intent intent = _mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (null != intent) {
            startActivity(intent);
        } else {
            ToastUtils.show("微信未安装,请安装后再试！");
        }
        // The dialog is dismissed whether or not the launch succeeded.
        if(centerDialog!=null && centerDialog.isShowing()){
            centerDialog.dismiss();
        }
    }

    private void session(String qq) {
        try {
            String urlStr = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            // When no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException, which the catch turns into an error toast.
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showError(_mActivity, "未安装手Q或安装的版本不支持");
        }
    }

    /**
     * Jump type 0 opens the URL with an external ACTION_VIEW intent and only logs any failure,
     * with no toast. Type 1 opens it in BrowserActivity. Any other value does nothing.
     */
    private void openLink(int yinxiao_jump_type,String yinxiao_url) {
        if(yinxiao_jump_type == 0){
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(yinxiao_url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(yinxiao_jump_type == 1){
            BrowserActivity.start(_mActivity,yinxiao_url,false);
        }
    }

}
