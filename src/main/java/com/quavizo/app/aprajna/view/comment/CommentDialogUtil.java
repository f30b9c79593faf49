/*
 * Shows one centered dialog for writing a reply, an answer or a question, and hands non-blank text
 * to a caller callback. The dialog is inflated on first use and kept in a field, so later calls
 * reuse it. Each call resets the title, hint, button text and input and rebinds both buttons. The
 * operation index picks labels from three parallel arrays.
 */
package com.quavizo.app.aprajna.view.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.R;

import utils.ToastUtils;

import dialog.CenterDialog;

public class CommentDialogUtil {

    private Activity activity;
    private CenterDialog dialog;
    /**
     * Parallel arrays indexed by operation, 0 reply, 1 answer and 2 question per the method docs;
     * an index outside 0 to 2 throws ArrayIndexOutOfBoundsException, and the hint array is read
     * only by the first overload.
     */
    private String[] title = {"回复", "回答", "我要提问"};
    private String[] btn = {"回复", "我来回答", "提问"};
    private String[] hint = {"我要回复", "提交", "请详细描述你的问题哦~"};

    public CommentDialogUtil(Activity activity) {
        this.activity=activity;
    }

    public interface OnDoPublish{
        void doPublish(String content);
    }

    /**
     *
     * @param operation - 0、回复，1、回答，2、提问
     */
    public void showCommentDialog(int operation,OnDoPublish onDoPublish){
        // Built once per instance and not closable by back or an outside touch, so only the two
        // buttons dismiss it.
        if (dialog == null) {
            dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.comment_replay_dialog, null), -1, -2, 17);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        TextView title_tv = dialog.findViewById(R.id.title);
        EditText content_edittext = dialog.findViewById(R.id.content);
        TextView save_tv = dialog.findViewById(R.id.save_tv);
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);

        title_tv.setText(title[operation]);
        content_edittext.setHint(hint[operation]);
        save_tv.setText(btn[operation]);
        // Clearing stops text from an earlier use showing when the reused dialog reopens.
        content_edittext.setText("");

        // Setting the listeners again replaces those of a previous call, so only this call's
        // callback fires. judge checks trimmed text but the callback gets it untrimmed, so " hi "
        // passes and is published with its spaces.
        save_tv.setOnClickListener(v->{
            if (judge(content_edittext.getText().toString())) {
                if (dialog != null)
                    dialog.dismiss();
                onDoPublish.doPublish(content_edittext.getText().toString());
            }
        });
        cancel_tv.setOnClickListener(v->{
            if (dialog != null)
                dialog.dismiss();
        });
        dialog.show();
    }

    /**
     *
     * @param operation - 0、回复，1、回答，2、提问
     */
    public void showCommentDialog(int operation,String hint,OnDoPublish onDoPublish){
        // Same flow as the other overload, except the hint comes from the parameter, which shadows
        // the hint array field.
        if (dialog == null) {
            dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.comment_replay_dialog, null), -1, -2, 17);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        TextView title_tv = dialog.findViewById(R.id.title);
        EditText content_edittext = dialog.findViewById(R.id.content);
        TextView save_tv = dialog.findViewById(R.id.save_tv);
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);

        title_tv.setText(title[operation]);
        content_edittext.setHint(hint);
        save_tv.setText(btn[operation]);
        content_edittext.setText("");

        save_tv.setOnClickListener(v->{
            if (judge(content_edittext.getText().toString())) {
                if (dialog != null)
                    dialog.dismiss();
                onDoPublish.doPublish(content_edittext.getText().toString());
            }
        });
        cancel_tv.setOnClickListener(v->{
            if (dialog != null)
                dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Blank or whitespace-only input shows an error toast and returns false, which keeps the
     * dialog open.
     */
    private boolean judge(String value){
        if(TextUtils.isEmpty(value.trim())){
            ToastUtils.showError("提交的内容不能为空");
            return false;
        }
        return true;
    }
}
