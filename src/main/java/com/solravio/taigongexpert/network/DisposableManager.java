/*
 * Keeps one process-wide registry that groups RxJava Disposables by screen instance so they can be
 * disposed together. addDisposable forwards to addDisposable2, which adds each Disposable to a
 * CompositeDisposable stored under a per-instance key. It creates that group the first time the
 * key is seen. dispose removes the group and disposes everything in it.
 */
package com.solravio.taigongexpert.network;

import android.content.Context;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DisposableManager {
    /**
     * Maps each screen key to its group. Entries leave the map only through dispose.
     */
    private Map<String, CompositeDisposable> disposables;
    private static DisposableManager instance = null;

    private DisposableManager(){
        disposables = new HashMap<>();
    }

    public static DisposableManager getInstance(){
        if(instance == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (DisposableManager.class){
                if(instance == null){
                    instance = new DisposableManager();
                }
            }
        }
        return instance;
    }

    public void addDisposable(Context context, Disposable disposable) { addDisposable2(context, disposable); }

    public void addDisposable2(Context context, Disposable disposable) {
        Set<String> keys = disposables.keySet();
        String key = key(context);
        // The first Disposable for a key creates its group, and later ones join the existing
        // group.
        if (!keys.contains(key)) {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            disposables.put(key, compositeDisposable);
        } else {
            disposables.get(key).add(disposable);
        }

        Log.d("BaseActivity-DisManager", "addDisposable() called with: key = [" + key + "], CompositeDisposable = [" + disposables.get(key) + ",CompositeDisposable.size = [" + disposables.get(key).size() + "]");
    }

    /** Disposes what was added under this screen and forgets it; the screen's onDestroy calls this. */
    public void dispose(Context context) {
        // The group is removed before it is disposed, so a later add for the same context starts a
        // fresh group. An unknown key returns null and nothing is disposed.
        CompositeDisposable compositeDisposable = disposables.remove(key(context));
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    //对应于Activity名字和实例，同一Activity的两个实例各有自己的一组
    private static String key(Context context) {
        // Example: an activity class MainActivity in package p, with identity hash 1234, gives the
        // key "p.MainActivity@1234".
        return context.getPackageName() + "." + context.getClass().getSimpleName() + "@" + System.identityHashCode(context);
    }
}
