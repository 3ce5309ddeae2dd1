/*
 * Gives typed access to the views of the feedback draft list layout: a root ConstraintLayout with
 * a close button, a send button and its container, a RecyclerView, an empty-state hint, a title
 * and a background view. inflate creates the layout and delegates to bind. bind looks up each
 * required view by ID in a fixed order and builds the binding only if all of them are present;
 * otherwise it throws, naming the first missing view.
 */
package feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * A ViewBinding rather than a data binding: the fields are plain view references with no variables
 * or rebinding.
 */
public final class FeedbackDraftListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final FrameLayout layoutSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBg;

  public FeedbackDraftListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnSend,
      @NonNull FrameLayout layoutSend, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvEmptyHint, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.layoutSend = layoutSend;
    this.recyclerView = recyclerView;
    this.tvEmptyHint = tvEmptyHint;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false and the view is added by hand. As a result, root is
    // the layout's own root view rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.qv_fbk_view_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDraftListBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Each lookup records its name before the check, and a null result breaks out of the labeled
    // block. For example, if tvEmptyHint is absent, the first four lookups pass and the exception
    // message ends with tvEmptyHint.
    missingId: {
      missingId = "btnClose";
      AppCompatImageView btnClose = rootView.findViewById(R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "btnSend";
      AppCompatTextView btnSend = rootView.findViewById(R.id.btnSend);
      if (btnSend == null) {
        break missingId;
      }

      missingId = "layoutSend";
      FrameLayout layoutSend = rootView.findViewById(R.id.layoutSend);
      if (layoutSend == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "tvEmptyHint";
      AppCompatTextView tvEmptyHint = rootView.findViewById(R.id.tvEmptyHint);
      if (tvEmptyHint == null) {
        break missingId;
      }

      missingId = "tvTitle";
      AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewBg";
      View viewBg = rootView.findViewById(R.id.viewBg);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast assumes the root passed in is a
      // ConstraintLayout.
      return new FeedbackDraftListBinding((ConstraintLayout) rootView, btnClose, btnSend,
          layoutSend, recyclerView, tvEmptyHint, tvTitle, viewBg);
    }
    // Reached only through a break, so missingId always holds the name of the first view that was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
