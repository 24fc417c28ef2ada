/*
 * Observes changed values and hands each one, together with the Function1 given at construction,
 * to Fragment_two.onAppsChanged.
 */
package com.selralia.xk.fragment.apps;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class AppsFunctionObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        Fragment_two.onAppsChanged(value, this.function);
    }

    public AppsFunctionObserver(Function1 function) {
        this.function = function;
    }
}
