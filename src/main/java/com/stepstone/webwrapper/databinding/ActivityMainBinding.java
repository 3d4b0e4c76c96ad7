// View binding of res/layout/activity_main.xml, in the form the Android build generates.
package com.stepstone.webwrapper.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.stepstone.webwrapper.R;

/**
 * Holds the views of the activity_main layout, each looked up once so that callers reach them as
 * fields. The layout's root must be a LinearLayout, because inflate casts the inflated root to
 * that type.
 */
public final class ActivityMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button navigateBack;

  @NonNull
  public final Button navigateForward;

  @NonNull
  public final Button refresh;

  @NonNull
  public final WebView webView;

  /**
   * Each child view is found under the given root by its id from the layout, and the reference is
   * kept for the life of the binding.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.navigateBack = rootView.findViewById(R.id.navigate_back);
    this.navigateForward = rootView.findViewById(R.id.navigate_forward);
    this.refresh = rootView.findViewById(R.id.refresh);
    this.webView = rootView.findViewById(R.id.web_view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Because there is no parent and attachToRoot is false, the returned root is detached until
    // the caller adds it to a window or to a view.
    return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
  }
}
