/*
 * Binds one question to a list row: the game icon and name, the date it was added, its content,
 * and a "查看全部N个回答" line with the count highlighted. Tapping the row opens the question detail
 * fragment for that question's id. QaViewHolder looks up the row's views once, when the holder is
 * created.
 */
package app.qa.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import imageloader.ImageLoader2;
import com.quavizo.app.aprajna.view.comment.AopGameQADetailFragment;
import color.ColorUtils;

public class QaQuestionHolder extends BaseItemHolder<UserQaCenterInfoVo.QaCenterQuestionVo, QaQuestionHolder.QaViewHolder> {

    public QaQuestionHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_qa_question;
    }

    @Override
    public QaViewHolder createViewHolder(View view) {
        return new QaViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(QaViewHolder holder, UserQaCenterInfoVo.QaCenterQuestionVo data) {
        ImageLoader2.loadImage(mContext, data.getGameicon(), holder.gameIcon);
        holder.gameName.setText(data.getGamename());
        // The value is multiplied by 1000 to turn seconds into milliseconds; the long literal
        // keeps the product in long arithmetic.
        holder.dateText.setText(ClipboardUtils.formatTime(data.getAdd_time() * 1000L, "MM月dd日"));
        holder.content.setText(data.getContent());
        StringBuilder countBuilder = new StringBuilder();
        countBuilder.append("查看全部");
        // "查看全部" has four characters, so start is 4; with a count of 12, end is 6, and the colour
        // span covers only "12".
        int start = countBuilder.toString().length();
        countBuilder.append(data.getA_count());
        int end = countBuilder.toString().length();
        countBuilder.append("个回答");
        SpannableString spannableString = new SpannableString(countBuilder.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.getColor(mContext, R.color.color_ff9905));
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start offset takes the colour, and text
        // inserted at the end offset does not.
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.answerCount.setText(spannableString);
        holder.itemLayout.setOnClickListener(v -> openQuestion(data, v));
    }

    private void openQuestion(UserQaCenterInfoVo.QaCenterQuestionVo data, View v) {
        // With no attached fragment, a tap does nothing.
        if (_mFragment != null) {
            // The question id is passed as a string.
            _mFragment.start(AopGameQADetailFragment.newInstance(String.valueOf(data.getQid())));
        }
    }

    public class QaViewHolder extends SparseViewHolder {
        private LinearLayout itemLayout;
        private ImageView gameIcon;
        private TextView gameName;
        private TextView dateText;
        private TextView content;
        private TextView answerCount;

        /**
         * Every id looked up here must exist in the item_qa_question layout.
         */
        public QaViewHolder(View view) {
            super(view);
            this.dateText = findViewById(R.id.tv_time);
            this.itemLayout = findViewById(R.id.item_layout);
            this.gameIcon = findViewById(R.id.game_icon);
            this.gameName = findViewById(R.id.game_name);
            this.content = findViewById(R.id.content_text);
            this.answerCount = findViewById(R.id.answer_count);
        }
    }
}
