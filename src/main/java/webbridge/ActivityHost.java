/*
 * The activity that hosts the bridge (MainActivity).
 */
package webbridge;

public interface ActivityHost {
}
