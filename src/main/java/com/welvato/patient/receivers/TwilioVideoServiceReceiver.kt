/*
 * Abstract receiver that calls onCallLive for every broadcast, ignoring the intent's contents.
 */
package com.welvato.patient.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class TwilioVideoServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent : Intent?) {
        onCallLive()
    }
    abstract protected fun onCallLive()
}
