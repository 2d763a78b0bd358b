// Stand-in for Firebase's ComponentRegistrarProcessor: rewrites a registrar's components.
package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    List process(ComponentRegistrar registrar);
}
