package com.arellomobile.mvp;

import java.util.Collections;
import java.util.List;

/**
 * The registry that Moxy's annotation processor generates into an app (MvpPresenter's constructor
 * asks it for the presenter's view state). This app's presenters keep no view state, and the
 * fragments run their binders (ui.fragment.*PresenterFactory) themselves.
 */
public final class MoxyReflector {
    public static Object getViewState(Class<?> presenterClass) {
        return null;
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return Collections.emptyList();
    }
}
