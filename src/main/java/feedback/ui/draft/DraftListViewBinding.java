/*
 * Holds typed references to the views of the draft list layout so callers need not look them up by
 * id. inflate parses the layout, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each of the seven child views in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. getRoot returns the root ConstraintLayout.
 */
package feedback.ui.draft;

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

public final class DraftListViewBinding implements ViewBinding {
    /**
     * 根布局
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * 关闭按钮
     */
    @NonNull
    public final AppCompatImageView btnClose;
    /**
     * 发送按钮
     */
    @NonNull
    public final AppCompatTextView btnSend;
    /**
     * 发送按钮父项
     */
    @NonNull
    public final FrameLayout layoutSend;
    /**
     * RecyclerView
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * 空文本提示
     */
    @NonNull
    public final AppCompatTextView tvEmptyHint;
    /**
     * 标题
     */
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * 背景
     */
    @NonNull
    public final View viewBg;

    /**
     * 构造函数
     *
     * @param rootLayout    根布局
     * @param btnClose      关闭按钮
     * @param btnSend       发送按钮
     * @param layoutSend    发送按钮父项
     * @param recyclerView  RecyclerView
     * @param tvEmptyHint   空文本提示
     * @param tvTitle       标题
     * @param viewBg        背景
     */
    private DraftListViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView btnClose,
                                 @NonNull AppCompatTextView btnSend, @NonNull FrameLayout layoutSend,
                                 @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvEmptyHint,
                                 @NonNull AppCompatTextView tvTitle, @NonNull View viewBg) {
        // The constructor is private, so bind is the only way to create an instance, and every
        // field has passed its null check before it is stored.
        this.rootLayout = rootLayout;
        this.btnClose = btnClose;
        this.btnSend = btnSend;
        this.layoutSend = layoutSend;
        this.recyclerView = recyclerView;
        this.tvEmptyHint = tvEmptyHint;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
    }

    /**
     * 绑定控件
     *
     * @param rootView 布局
     * @return         DraftListViewBinding
     */
    @NonNull
    public static DraftListViewBinding bind(@NonNull View rootView) {
        // Exactly one failure branch assigns this, so the exception below always names the first
        // missing view in lookup order.
        String missingId;
        AppCompatImageView btnClose = rootView.findViewById(R.id.btnClose);
        if (btnClose != null) {
            AppCompatTextView btnSend = rootView.findViewById(R.id.btnSend);
            if (btnSend != null) {
                FrameLayout layoutSend = rootView.findViewById(R.id.layoutSend);
                if (layoutSend != null) {
                    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        AppCompatTextView tvEmptyHint = rootView.findViewById(R.id.tvEmptyHint);
                        if (tvEmptyHint != null) {
                            AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                View viewBg = rootView.findViewById(R.id.viewBg);
                                if (viewBg != null) {
                                    // The cast requires the bound view to be a ConstraintLayout;
                                    // binding a view with a different root type throws
                                    // ClassCastException.
                                    return new DraftListViewBinding((ConstraintLayout) rootView, btnClose, btnSend,
                                            layoutSend, recyclerView, tvEmptyHint, tvTitle, viewBg);
                                }
                                // Reaching this point means every other view was found and only
                                // viewBg is missing.
                                missingId = "viewBg";
                            } else {
                                missingId = "tvTitle";
                            }
                        } else {
                            missingId = "tvEmptyHint";
                        }
                    } else {
                        missingId = "recyclerView";
                    }
                } else {
                    missingId = "layoutSend";
                }
            } else {
                missingId = "btnSend";
            }
        } else {
            missingId = "btnClose";
        }
        // For example, a layout lacking btnSend fails with "Missing required view with ID:
        // btnSend", and none of the later views are looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载方法
     *
     * @param inflater 布局解析
     * @return         DraftListViewBinding
     */
    @NonNull
    public static DraftListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent, so
        // the caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    /**
     * 加载方法
     *
     * @param inflater      布局解析
     * @param parent        父容器
     * @param attachToParent    是否添加到父容器
     * @return              DraftListViewBinding
     */
    @NonNull
    public static DraftListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Always inflated with attachToParent false, so inflate returns the layout root rather
        // than the parent, and bind receives the view it expects.
        View root = inflater.inflate(R.layout.qv_fbk_view_draft_list, parent, false);
        if (attachToParent) {
            // Passing true here requires a non-null parent, because the root is added to the
            // parent by hand.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 获取根布局
     *
     * @return         ConstraintLayout
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root view that was passed to bind, for use as the content view or list
        // item view.
        return rootLayout;
    }
}
