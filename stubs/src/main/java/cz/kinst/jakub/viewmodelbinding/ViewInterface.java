// Stand-in for cz.kinst.jakub.viewmodelbinding.ViewInterface (Android-ViewModelBinding, not served by a
// registry). Written from the project's view models: the host (Activity or Fragment) as a view model sees it.
package cz.kinst.jakub.viewmodelbinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

public interface ViewInterface<T extends ViewDataBinding> {

    Context getContext();

    T getBinding();

    Activity getActivity();

    /** Fragment: its arguments; Activity: its intent's extras. */
    Bundle getBundle();

    void startActivityForResult(Intent intent, int requestCode);
}
