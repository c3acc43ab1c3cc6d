/*
 * Reaches the FragmentActivity behind a support FragmentManager by reading a package-private field
 * from inside that package.
 */
package android.support.v4.app;

/**
 * Gives the activity that hosts a support FragmentManager, which r7 keeps in a package-private
 * field. This class sits in the library's package (same class loader) to reach it.
 */
public final class FragmentManagerHost {
    public static FragmentActivity getActivity(FragmentManager fm) {
        // The manager must be a FragmentManagerImpl, or the cast throws.
        return ((FragmentManagerImpl) fm).mActivity;
    }
}
