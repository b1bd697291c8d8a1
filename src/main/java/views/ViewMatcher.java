package views;

import android.view.View;

public interface ViewMatcher {

    boolean matches(View view);
}
