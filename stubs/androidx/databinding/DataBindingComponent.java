/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registry): the
 * component type passed through inflate/bind. The app supplies no binding-adapter instances, so it
 * has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
