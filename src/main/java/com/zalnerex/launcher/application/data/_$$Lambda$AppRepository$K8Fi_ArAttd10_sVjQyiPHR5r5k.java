/*
 * A Runnable that holds seven values given at construction. When run, it passes them unchanged and
 * in the same order to the static AppRepository._lambda$K8Fi_ArAttd10_sVjQyiPHR5r5k, which does
 * all the work. That work runs on whichever thread executes this object.
 */
package com.zalnerex.launcher.application.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class _$$Lambda$AppRepository$K8Fi_ArAttd10_sVjQyiPHR5r5k implements Runnable {
    /**
     * Each field is final and is set once from the constructor argument of the same position. The
     * lists and the set are stored as the references passed in, so the static method works on the
     * caller's own collections.
     */
    public final List list;
    public final AppRepository appRepository;
    public final ArrayList arrayList;
    public final ArrayList arrayList2;
    public final ArrayList arrayList3;
    public final HashSet hashSet;
    public final ArrayList arrayList4;

    public _$$Lambda$AppRepository$K8Fi_ArAttd10_sVjQyiPHR5r5k(List list, AppRepository appRepository, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, HashSet hashSet, ArrayList arrayList4) {
        this.list = list;
        this.appRepository = appRepository;
        this.arrayList = arrayList;
        this.arrayList2 = arrayList2;
        this.arrayList3 = arrayList3;
        this.hashSet = hashSet;
        this.arrayList4 = arrayList4;
    }

    @Override
    public final void run() {
        // Holds no logic of its own; every run delegates with the same captured values.
        AppRepository._lambda$K8Fi_ArAttd10_sVjQyiPHR5r5k(this.list, this.appRepository, this.arrayList, this.arrayList2, this.arrayList3, this.hashSet, this.arrayList4);
    }
}
