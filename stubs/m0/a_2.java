// Stand-in for androidx.datastore's preferences delegate (R8-named m0.a_2): a is the store's name.
package m0;

public class a_2 {
    public String a;
}
