package views;

import com.arellomobile.mvp.MvpView;

/**
 * The view contract of ClientActivity; nothing is called on it.
 */
public interface ClientView extends MvpView {
}
