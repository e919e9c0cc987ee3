/*
 * Process-wide singleton that keeps a list of live activities. Adding and removing are
 * synchronized, and finishAllActivityExcept finishes each listed activity whose class differs from
 * the given one.
 */
package com.selrovex.craftsmen.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Activity栈管理类：BaseActivity创建时加入、结束时移出
 */
public class AppManager {
    private static AppManager manager;

    public static AppManager getInstance() {
        if (manager == null) {
            synchronized (AppManager.class) {
                if (manager == null) {
                    manager = new AppManager();
                }
            }
        }
        return manager;
    }

    /**
     * Guarded by this instance's lock; addActivity ignores duplicates, so each activity appears at
     * most once.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    /**
     * 添加Activity到栈
     */
    public synchronized void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从栈中移除Activity（不在栈中时什么也不做）
     */
    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束除指定类之外的所有Activity（如回到首页）
     */
    public void finishAllActivityExcept(Class<?> cls) {
        // Only the snapshot copy is taken under the lock, so finish() runs outside it.
        List<Activity> activities;
        synchronized (this) {
            // 复制一份再遍历：finish()会回调removeActivity修改栈
            activities = new ArrayList<>(activityStack);
        }
        for (Activity activity : activities) {
            // The class comparison is exact, so subclasses of cls are finished too, and activities
            // that are already finishing are skipped.
            if (activity.getClass() != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
