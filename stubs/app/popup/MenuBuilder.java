// Stand-in for AppCompat's MenuBuilder: the menu a popup shows.
package app.popup;

public class MenuBuilder {
}
