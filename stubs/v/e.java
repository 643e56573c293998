// Stands in for the constraint solver's ConstraintWidgetContainer: the root widget the others are placed in.
package v;

public class e extends d_2 {
}
