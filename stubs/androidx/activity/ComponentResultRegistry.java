// Stands in for the activity result registry of androidx.activity.ComponentActivity (an ActivityResultRegistry) as ResultDelivery holds it.
package androidx.activity;

public class ComponentResultRegistry extends androidx.activity.result.ResultRegistry {
}
