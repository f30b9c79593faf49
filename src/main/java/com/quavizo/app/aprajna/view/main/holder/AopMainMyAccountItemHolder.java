/*
 * Fills one list row from a saved game account record: game icon, game name, username, password,
 * server, login time, optional rental details and a download-link button. getLayoutResId supplies
 * the row layout, createViewHolder looks up the child views, and onBindViewHolder fills them from
 * each record. Two global flags shape the row: AuditConfig.showDownloadLink controls the link
 * button and AppConfig.isAltVersion controls the rental fields. The copy button puts the username
 * and password together on the clipboard.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.mobile.auth.R;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;

import utils.ToastUtils;

import config.AuditConfig;

import imageloader.ImageLoader2;

public class AopMainMyAccountItemHolder extends BaseItemHolder<AopGetAccountVo, AopMainMyAccountItemHolder.ViewHolder> {

    public AopMainMyAccountItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_my_account;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGetAccountVo vo) {
        ImageLoader2.load(mContext, vo.getGameicon(), holder.icon);
        holder.game_name.setText(vo.getGamename());
        holder.account.setText("账号:"+vo.getUsername());
        holder.password.setText("密码:"+vo.getPassword());
        holder.server_name.setText("区服:"+vo.getServername());
        try{
            // logtime holds seconds as a string and is scaled to milliseconds for formatting, e.g.
            // "60" becomes 60000. A null or non-numeric value throws NumberFormatException, which
            // the catch turns into an empty time field instead of failing the bind.
            long timeStamp = Long.parseLong(vo.getLogtime())*1000;
            holder.time.setText(ClipboardUtils.formatTime(timeStamp,"yyyy-MM-dd HH:mm"));
        }catch (Exception e){
            e.printStackTrace();
            holder.time.setText("");
        }
        // Both branches set visibility explicitly, so the button's state depends only on the flag
        // and not on how the view was left before.
        if (AuditConfig.showDownloadLink){
            holder.tv_download.setVisibility(View.VISIBLE);
        }else {
            holder.tv_download.setVisibility(View.GONE);
        }

        holder.tv_download.setText(App.getAppName()+"链接");
        // The listener captures this record. A non-empty URL is opened with an ACTION_VIEW intent;
        // a null or empty URL shows a toast naming the app instead.
        holder.tv_download.setOnClickListener(v->{
            if(vo.getGame_download_url() != null && !vo.getGame_download_url().isEmpty()){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(vo.getGame_download_url());
                intent.setData(content_url);
                mContext.startActivity(intent);
            }else{
                ToastUtils.showToast("抱歉！暂无"+App.getAppName()+"地址");
            }
        });

        // Rental fields appear only in the alt version. Each field is hidden when it is empty or
        // equals its zero string, and these are exact string matches: a price of "0.00" is hidden,
        // but "0" or "0.0" would still be shown.
        if (AppConfig.isAltVersion) {
            /** 出租相关的 */
            if (TextUtils.isEmpty(vo.getHire_price()) || "0.00".equals(vo.getHire_price())) {
                holder.tv_hire_price.setVisibility(View.GONE);
            } else {
                holder.tv_hire_price.setVisibility(View.VISIBLE);
                holder.tv_hire_price.setText("价格:" + vo.getHire_price() + "元");
            }
            if (TextUtils.isEmpty(vo.getHire_hour()) || "0".equals(vo.getHire_hour())) {
                holder.tv_hire_hour.setVisibility(View.GONE);
            } else {
                holder.tv_hire_hour.setVisibility(View.VISIBLE);
                holder.tv_hire_hour.setText("租赁时长:" + vo.getHire_hour() + "小时");
            }
            if (TextUtils.isEmpty(vo.getHire_time()) || "0".equals(vo.getHire_time())) {
                holder.tv_hire_time.setVisibility(View.GONE);
            } else {
                holder.tv_hire_time.setVisibility(View.VISIBLE);
                // hire_time is in seconds like logtime and is scaled by 1000. This branch runs
                // only for a non-empty value other than "0", and its parse is not inside a try, so
                // the value must be numeric here.
                holder.tv_hire_time.setText("租赁结束时间:" + ClipboardUtils.formatTime(Long.parseLong(vo.getHire_time()) * 1000, "yyyy-MM-dd HH:mm"));
            }
        } else {
            holder.tv_hire_price.setVisibility(View.GONE);
            holder.tv_hire_hour.setVisibility(View.GONE);
            holder.tv_hire_time.setVisibility(View.GONE);
        }

        // The prefixed text for account and password is set earlier whether or not the value is
        // empty; this check decides only whether the line is visible.
        if (!TextUtils.isEmpty(vo.getUsername())) {
            holder.account.setVisibility(View.VISIBLE);
        } else {
            holder.account.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(vo.getPassword())) {
            holder.password.setVisibility(View.VISIBLE);
        } else {
            holder.password.setVisibility(View.GONE);
        }

        //复制
        holder.tv_confirm.setOnClickListener(v->{
            // Username and password are joined by two spaces, e.g. "abc" and "123" give "abc
            // 123". The toast appears only when copyToClipboard reports success.
            String coptStr = vo.getUsername() + "  " + vo.getPassword();
            if (ClipboardUtils.copyToClipboard(mContext, coptStr)) {
                ToastUtils.showToast(mContext, "已复制");
            }
        });


    }

    /**
     * Looks up every child view once in the constructor, so each bind only sets values on the
     * stored references.
     */
    public class ViewHolder extends SparseViewHolder {

        private final TextView time;
        private final ShapeableImageView icon;
        private final TextView tv_download;
        private final TextView account;
        private final TextView password;
        private final TextView server_name;
        private final TextView tv_confirm;
        private final TextView game_name;
        private final TextView tv_hire_price;
        private final TextView tv_hire_hour;
        private final TextView tv_hire_time;

        public ViewHolder(View itemView) {
            super(itemView);
            time= findViewById(R.id.time);
            icon = findViewById(R.id.icon);
            tv_download = findViewById(R.id.tv_download);
            account = findViewById(R.id.account);
            password = findViewById(R.id.password);
            server_name = findViewById(R.id.server_name);
            tv_confirm = findViewById(R.id.tv_confirm);
            game_name = findViewById(R.id.game_name);
            tv_hire_price = findViewById(R.id.tv_hire_price);
            tv_hire_hour = findViewById(R.id.tv_hire_hour);
            tv_hire_time = findViewById(R.id.tv_hire_time);
        }
    }
}
