// Stand-in for AppCompat's MenuPresenter.Callback.
package app.popup;

public interface MenuCallback {
}
