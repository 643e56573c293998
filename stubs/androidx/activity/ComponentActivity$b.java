// Stands in for the activity result registry of androidx.activity.ComponentActivity (an ActivityResultRegistry) under the name e.java holds.
package androidx.activity;

public class ComponentActivity$b extends androidx.activity.result.f_2 {
}
