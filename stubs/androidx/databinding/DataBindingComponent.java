// Stand-in for the androidx.databinding runtime's DataBindingComponent (databinding-runtime is not served; only
// databinding-common is). No binding adapters are generated here, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
