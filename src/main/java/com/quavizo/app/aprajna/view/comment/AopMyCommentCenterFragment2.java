/*
 * Shows the user's header and a two-tab pager, with the comment list at page 0 and the question
 * list at page 1, inflated from fragment_aop_mycomment_center_2. After initView reads index and
 * type, bindView builds the pager and init asks the server for the question and comment counts.
 * setData runs only on success: it paints the avatar, nickname and counts, shows the tab named by
 * index and wires the tab clicks. index is the state those clicks share. Without session user
 * info, setData returns before doing any of this.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import color.ColorUtils;

import com.bumptech.glide.Glide;
import com.branelix.games.R;
import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.CustomViewPager;
import transform.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

import utils.ScreenUtils;
import utils.ToastUtils;

/**
 * 与 AopMyCommentCenterFragment 相同，使用另一套布局
 */
public class AopMyCommentCenterFragment2 extends BaseFragment {

    /**
     * 0 means the comments tab and 1 means the questions tab; type defaults to 1 and is forwarded
     * to both child lists.
     */
    private int index = 0;
    private int type = 1;

    private TextView nickName;
    private ImageView headView;
    private LinearLayout item1;
    private LinearLayout item2;
    private TextView text1;
    private TextView text2;
    private TextView num1;
    private TextView num2;
    private CustomViewPager viewPager;

    private AopRequest request;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private void bindView() {
        nickName = findViewById(R.id.tv_user_name);
        headView = findViewById(R.id.iv_avatar);
        item1 = findViewById(R.id.aop_comment_item1);
        item2 = findViewById(R.id.aop_comment_item2);
        text1 = findViewById(R.id.aop_comment_item1_text);
        text2 = findViewById(com.mobile.auth.R.id.text2);
        num1 = findViewById(R.id.aop_comment_item1_num);
        num2 = findViewById(R.id.aop_comment_item2_num);
        viewPager = findViewById(R.id.aop_comment_viewpage);
        // Comments are added first and questions second, so pager positions match the index values
        // and the item1 and item2 rows.
        fragmentList.add(AopCommentListFragment.newInstance(type));
        fragmentList.add(AopQaListFragment.newInstance(type));
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(),fragmentList);
        viewPager.setAdapter(myPagerAdapter);
        // Keeping both pages off screen avoids recreating either child list when the tab changes.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Swiping is disabled, so tab changes only come from the click handlers that update index.
        viewPager.setIsCanScroll(false);

    }

    private void init(){
        request.getCount(new AopRequest.OnUserListGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                // Puts the page in its error state; a state retry runs onStateRefresh, which calls
                // init again.
                showErrorTag1();
                ToastUtils.showError(msg);
            }

            @Override
            public void onSuccess(int total_question_count, int comment_num) {
                // The callback gives the question count before the comment count; setData keeps
                // that order as num_1 and num_2.
                setData(total_question_count,comment_num);
                showSuccess();
            }
        });
    }

    public static AopMyCommentCenterFragment2 newInstance(int index,int type) {

        Bundle args = new Bundle();
        args.putInt("index",index);
        args.putInt("type",type);
        AopMyCommentCenterFragment2 fragment = new AopMyCommentCenterFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void setData(int num_1,int num_2){
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo==null){
            return;
        }
        if (index == 0){
            text1.setTextColor(ColorUtils.getColor(R.color.aop_base_color));
            text2.setTextColor(ColorUtils.getColor(R.color.a222));
        }else {
            text1.setTextColor(ColorUtils.getColor(R.color.a222));
            text2.setTextColor(ColorUtils.getColor(R.color.aop_base_color));
        }
        // Selects the initial tab only once the counts have arrived, not in initView.
        viewPager.setCurrentItem(index);
        Glide.with(_mActivity).asBitmap().load(userInfo.getUser_icon())
                .transform(new CircleCropTransform(_mActivity, (int) (3 * ScreenUtils.getDensity(_mActivity))))
                .placeholder(R.mipmap.ic_user_login)
                .into(headView);
        nickName.setText(userInfo.getUser_nickname());
        // The counts are placed crosswise because item1 is the comments tab: onSuccess(2, 7) shows
        // "(7)" on item1 and "(2)" on item2.
        num1.setText("("+num_2+")");
        num2.setText("("+num_1+")");
        item1.setOnClickListener(v->{
            if (index == 1){
                index = 0;
                viewPager.setCurrentItem(0);
                text1.setTextColor(ColorUtils.getColor(R.color.aop_base_color));
                text2.setTextColor(ColorUtils.getColor(R.color.a222));
            }
        });
        item2.setOnClickListener(v->{
            // Acts only when moving from comments to questions; a second tap on the questions tab
            // is ignored.
            if (index == 0){
                index = 1;
                viewPager.setCurrentItem(1);
                text1.setTextColor(ColorUtils.getColor(R.color.a222));
                text2.setTextColor(ColorUtils.getColor(R.color.aop_base_color));
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_mycomment_center_2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        request = new AopRequest();
        if (getArguments()!=null){
            // Without arguments or keys, the fragment opens on comments with type 1.
            index = getArguments().getInt("index",0);
            type = getArguments().getInt("type",1);
        }
        // The request object and pager must exist before init, because a successful response calls
        // setData on the pager.
        bindView();
        init();
        initActionBackBarAndTitle("");
        setTitleBottomLine(View.GONE);
    }

    @Override
    public int getContentResId() {
        return R.id.fl_fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        init();
    }


    /**
     * Adapter over the two child fragments built in bindView; getCount is 0 if the list is null.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning -1, PagerAdapter.POSITION_UNCHANGED, keeps each page at its current
            // position after a data change.
            return -1;
        }
    }

}
