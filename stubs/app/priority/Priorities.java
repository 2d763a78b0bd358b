// Stand-in for Firebase's transport Priority with PriorityMapping.valueOf (stored value -> priority).
package app.priority;

public enum Priorities {
    DEFAULT, VERY_LOW, HIGHEST;

    public static Priorities fromValue(int value) {
        return values()[value];
    }
}
