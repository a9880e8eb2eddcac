package com.welvato.patient;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric resets the main looper for the next test: waits until the support library's
 * loader tasks (CursorLoader queries an earlier test left running) are done, so that none delivers
 * its result into the next test's start-up, where no application is set yet.
 */
public class SettleLoaders implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Class<?> task = Class.forName("android.support.v4.content.ModernAsyncTask", true, Thread.currentThread().getContextClassLoader());
            Field executor = task.getDeclaredField("THREAD_POOL_EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
            for (int i = 0; i < 500 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
