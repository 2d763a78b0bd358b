// Stand-in for AppCompat's ShowableListMenu: whether the popup is showing.
package app.popup;

public interface ShowableListMenu {
    boolean isShowing();
}
