/*
 * Concrete-facing subclass of BaseCallback, the callback type that RequestHelper.execute and
 * RequestTask accept.
 */
package com.evravik.core.request;

import android.content.Context;

public abstract class SimpleCallback extends BaseCallback {
    public SimpleCallback(Context context) {
        super(context);
    }

    public SimpleCallback(Context context, boolean z) {
        super(context, z);
    }
}
