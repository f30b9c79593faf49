/*
 * Holds the update dialog, its version data and five of its views, and on each click passes all of
 * them plus the clicked view to UpdateDialog.handleClick, which does the work.
 */
package app.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.core.data.model.version.VersionVo;

public final class UpdateClickListener implements View.OnClickListener {
    public final VersionVo.DataBean dataBean;
    public final LinearLayout buttonsLayout;
    public final LinearLayout containerLayout;
    public final TextView contentTextView;
    public final UpdateDialog owner;
    public final TextView titleTextView;
    public final TextView updateButton;

    /**
     * The handleClick call keeps this parameter order: container, title, buttons, content, update
     * button. Swapping two arguments of the same view type would still compile but would reach the
     * wrong view.
     */
    public UpdateClickListener(UpdateDialog updateDialog, VersionVo.DataBean dataBean, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, TextView textView3) {
        this.owner = updateDialog;
        this.dataBean = dataBean;
        this.containerLayout = linearLayout;
        this.titleTextView = textView;
        this.buttonsLayout = linearLayout2;
        this.contentTextView = textView2;
        this.updateButton = textView3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UpdateDialog.handleClick(this.owner, this.dataBean, this.containerLayout, this.titleTextView, this.buttonsLayout, this.contentTextView, this.updateButton, view);
    }
}
