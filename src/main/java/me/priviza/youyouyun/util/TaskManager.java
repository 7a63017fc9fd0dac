/*
 * Keeps the open activities in one static stack so screens can be finished one at a time, by
 * class, all except one class, or all at once. getInstance creates the stack on its first call, so
 * it must run before any other method. finishActivity both removes an activity from the stack and
 * finishes it, and the other close methods go through it. Each public mutator then prints the
 * stack with showTask.
 */
package me.priviza.youyouyun.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import me.priviza.youyouyun.module.main.MainActivity;

/**
 * task管理类
 *
 */
public class TaskManager {

    private static Stack<Activity> mStack;

    private TaskManager(){
    }

    /**
     * 关闭task所有的activity
     */
    public void closeAll() {
        // Popping before finishing keeps the stack shrinking even past null entries, which are
        // dropped unfinished. The emptiness check guards the do-while's first pass when the stack
        // starts empty.
        do {
            if (!mStack.isEmpty()) {
                Activity activity = mStack.pop();
                if (activity != null) {
                    activity.finish();
                }
                showTask();
            }

        } while (!mStack.isEmpty());

    }

    private static class SingletonHolder {
        private static final TaskManager INSTANCE = new TaskManager();
    }

    public static TaskManager getInstance() {
        if (mStack == null) {
            mStack = new Stack<Activity>();
        }

        return SingletonHolder.INSTANCE;
    }
    public Stack<Activity> getStack(){
        return mStack;
    }
    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        mStack.add(activity);
        showTask();
    }

    /**
     * 销毁栈中指定activity
     */
    public void finishActivity(Activity activity) {
        // Only an activity the stack still holds is finished, so a repeat call for the same one
        // does nothing.
        if (activity != null && mStack.contains(activity)) {
            mStack.remove(activity);
            activity.finish();
        }
        showTask();
    }

    /**
     * 销毁栈中指定类的所有activity
     */
    public void finishActivity(Class activity) {
        if (activity != null) {
            // Walking from the top down keeps unvisited indices valid while matches are removed:
            // for [A, B, A] and class A, index 2 goes first, leaving [A, B], then index 0.
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Activity mActivity = mStack.get(i);
                if (activity.equals(mActivity.getClass())) {
                    finishActivity(mActivity);
                }
            }
        }
        showTask();
    }

    /**
     * 保留指定activity，关闭其他的
     */
    public void closeOther(Class activity) {

        if (activity != null && mStack.size() > 0) {
            // Activities are gathered first and finished afterwards, because finishActivity
            // removes from mStack and would shift the indices this loop walks.
            List<Activity> closeTasks = new ArrayList<Activity>();
            for (int i = 0; i < mStack.size(); i++) {
                // The main screen is never collected, whatever class is kept.
                if (!MainActivity.class.equals(mStack.get(i).getClass())) {
                    if (!activity.equals(mStack.get(i).getClass())) {
                        closeTasks.add(mStack.get(i));
                    }
                }
            }
            if (!closeTasks.isEmpty()) {
                for (Activity act : closeTasks) {
                    finishActivity(act);
                }
            }
        }
        showTask();
    }

    /**
     * 关闭指定类的activity
     */
    public void close(Class... activity) {

        if (activity != null && activity.length > 0) {
                for (int i = 0; i < activity.length ; i++) {
                    finishActivity(activity[i]);
                }
        }
        showTask();
    }

    /**
     * 显示栈 for test
     */
    public void showTask() {
        System.out.println("+=Task:" + mStack);
    }
}
