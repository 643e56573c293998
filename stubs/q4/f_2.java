// Stand-in for Firebase's ComponentRegistrarProcessor: the components a registrar adds.
package q4;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface f_2 {
    List c(ComponentRegistrar componentRegistrar);
}
