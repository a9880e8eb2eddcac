/*
 * Base for the vital sync processors: keeps the Context used for provider and API calls, and
 * declares single-row push, pending-batch push and full refresh.
 */
package com.welvato.patient.vitalprocessor;

import android.content.Context;

public abstract class NewDataProcessor {

    Context mContext;

    public NewDataProcessor(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void execute(String action, long _id);

    public abstract void updatePendingTransactions();

    public abstract boolean getAllLogsFromServer();
}
