package androidx.activity;

import function.ValueListener;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class i_2 {
    public ValueListener<Boolean> c;
    /**
     * Copy-on-write, so the list may change while it is being iterated.
     */
    public CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList<>();
    public boolean a = false;

    public abstract void a();
}
