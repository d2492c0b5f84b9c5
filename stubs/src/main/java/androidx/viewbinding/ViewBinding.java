// Stand-in for androidx.viewbinding (not served by the registries here): the view binding type that the
// checked-in binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The top view of the bound layout. */
    @NonNull
    View getRoot();
}
