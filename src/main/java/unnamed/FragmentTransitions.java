/*
 * Adds a fragment to a container with an enter animation, optionally on the back stack, and
 * removes an added fragment with an exit animation.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragments shown over a screen and taken off it, with their animations.
 */
public class FragmentTransitions {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, int enterAnim,
                                   boolean addToBackStack) {
        // The exit slot is 0, so only the enter animation plays.
        FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enterAnim, 0)
                .add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw after the host has saved its state, but the
        // change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void dismiss(Fragment fragment, int exitAnim) {
        // getParentFragmentManager throws when the fragment is not attached, so fragments that are
        // not added are skipped.
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(0, exitAnim)
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }
}
