/*
 * Binds the home_pager_frag layout, whose root is a ConstraintLayout, to four typed children: a
 * ViewPager2, two FrameLayout containers and a NestedScrollableHost. inflate builds the view tree
 * unattached, adds it to the parent on request, then passes it to bind. bind looks each child up
 * by id in a fixed order. If any lookup fails, it throws with the resource name of the first
 * missing id instead of returning a partial binding.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnerex.launcher.component.widget.NestedScrollableHost;
import com.zalnerex.launcher.platform.R;

public final class HomePagerFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 homeAppPager;

  @NonNull
  public final FrameLayout homeBackgroundFragment;

  @NonNull
  public final FrameLayout homeTopFragment;

  @NonNull
  public final NestedScrollableHost nestedScrollHost;

  private HomePagerFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 homeAppPager, @NonNull FrameLayout homeBackgroundFragment,
      @NonNull FrameLayout homeTopFragment, @NonNull NestedScrollableHost nestedScrollHost) {
    this.rootView = rootView;
    this.homeAppPager = homeAppPager;
    this.homeBackgroundFragment = homeBackgroundFragment;
    this.homeTopFragment = homeTopFragment;
    this.nestedScrollHost = nestedScrollHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePagerFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePagerFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the view is attached
    // explicitly afterwards if asked.
    View root = inflater.inflate(R.layout.home_pager_frag, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePagerFragBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup so that after a break it holds exactly the id not
      // found; for example, if homeTopFragment is absent, id is R.id.homeTopFragment and the two
      // earlier lookups have succeeded.
      id = R.id.homeAppPager;
      ViewPager2 homeAppPager = rootView.findViewById(id);
      if (homeAppPager == null) {
        break missingId;
      }

      id = R.id.homeBackgroundFragment;
      FrameLayout homeBackgroundFragment = rootView.findViewById(id);
      if (homeBackgroundFragment == null) {
        break missingId;
      }

      id = R.id.homeTopFragment;
      FrameLayout homeTopFragment = rootView.findViewById(id);
      if (homeTopFragment == null) {
        break missingId;
      }

      id = R.id.nestedScrollHost;
      NestedScrollableHost nestedScrollHost = rootView.findViewById(id);
      if (nestedScrollHost == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new HomePagerFragBinding((ConstraintLayout) rootView, homeAppPager,
          homeBackgroundFragment, homeTopFragment, nestedScrollHost);
    }
    // getResourceName turns the numeric id into its package:type/name form so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
