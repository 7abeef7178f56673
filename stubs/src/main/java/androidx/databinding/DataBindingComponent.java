// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served by a registry).
// The project's bindings call only static adapters, so the component carries no members.
package androidx.databinding;

public interface DataBindingComponent {
}
