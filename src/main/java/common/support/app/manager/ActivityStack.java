/*
 * Singleton lifecycle callback that records every created activity and drops it when destroyed, so
 * it only tracks activities once registered with the Application; finishAllActivitiesExcept uses
 * that list to finish everything at once.
 */
package common.support.app.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Activity 栈管理（由 Application 的生命周期回调维护）
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * 销毁所有的 Activity
     */
    public void finishAllActivities() {
        finishAllActivitiesExcept(null);
    }

    /**
     * 销毁除指定类以外的所有 Activity
     */
    public void finishAllActivitiesExcept(Class<? extends Activity> keep) {
        // Iterates over a copy so the list can change while finishing; classes are compared
        // exactly, so a subclass of keep is still finished, a null keep matches nothing and
        // finishes all, and activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
