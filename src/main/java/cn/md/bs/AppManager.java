/*
 * Keeps a single process-wide stack of activities, created on first use, that BaseActivity pushes
 * onto in onCreate and pops from in onDestroy, so the newest live activity is on top.
 * currentActivity walks down from the top past activities already finishing. finishActivity asks
 * every instance of one exact class to finish; they leave the stack later, when their own
 * onDestroy runs.
 */
package cn.md.bs;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：BaseActivity 创建时入栈，销毁时出栈
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove uses equals, which for activities is identity; removing an activity that is
        // not on the stack leaves the stack unchanged.
        activityStack.remove(activity);
    }

    /**
     * The newest activity that is not finishing, or null when there is none.
     */
    public Activity currentActivity() {
        // Walks from the top index down, so with [A, B, C] where C is finishing, B is returned.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so the stack can change while the loop runs without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match, so subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
