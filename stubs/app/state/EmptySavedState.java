// Stand-in for AbsSavedState.EMPTY_STATE's class: the saved state that has no parent state.
package app.state;

public final class EmptySavedState extends SavedStateBase {
}
