// Stand-in for Firebase's ComponentRegistrarProcessor (the copy app.pipeline uses).
package app.registrar;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    List registerComponents(ComponentRegistrar registrar);
}
