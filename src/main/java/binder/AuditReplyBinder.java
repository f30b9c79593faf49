package binder;

import android.content.Context;

import holder.AuditReplyHolder;

/** A reply row of the comment detail. */
public class AuditReplyBinder extends AuditReplyHolder {
    public AuditReplyBinder(Context context) {
        super(context);
    }
}
