/*
 * Holds references to the two FrameLayout content containers of an expandable layout and binds no
 * data to them. The dirty flags still follow the same protocol, but executeBindings only clears
 * them, so they track nothing except whether a pass is pending.
 */
package com.solrator.anan_carmate.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solrator.anan_carmate.R;

public class ViewExpandableBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two content containers take slots 1 and 2, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_content_two, 1);
        sViewsWithIds.put(R.id.layout_content_one, 2);
    }

    public final FrameLayout layoutContentOne;
    public final FrameLayout layoutContentTwo;
    private long dirtyFlags = -1;
    private final RelativeLayout layoutRoot;

    public ViewExpandableBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size of 3 covers slots 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        // layoutContentOne comes from slot 2 (layout_content_one) and layoutContentTwo from slot
        // 1. The casts must follow the slots, not the names.
        this.layoutContentOne = (android.widget.FrameLayout) bindings[2];
        this.layoutContentTwo = (android.widget.FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Stores nothing, sets no flag and requests no rebind, so calling it leaves both the views and
     * the pending state unchanged.
     */
    public void setMaintRewTaskData(com.solrator.anan_carmate.bean.MaintRewTaskData maintRewTaskData) {
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all this pass does, which makes hasPendingBindings false once the
        // first pass has run.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static com.solrator.anan_carmate.databinding.ViewExpandableBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException when the view's tag is not this layout's tag string.
        if (!"layout/view_expandable_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new com.solrator.anan_carmate.databinding.ViewExpandableBinding(component, view);
    }

}
