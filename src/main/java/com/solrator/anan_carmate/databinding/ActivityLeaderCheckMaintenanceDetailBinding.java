/*
 * Binds the leader maintenance-detail screen's views to public fields and shows or hides its
 * detail section based on the state of a MaintRewTaskData. The constructor has mapBindings collect
 * the inflated views into a nine-slot array and casts each slot into a field. It then calls
 * invalidateAll so that the first pass runs. setMaintRewTaskData sets bit 0x1 and invalidateAll
 * sets bit 0x2, and each then requests a rebind. executeBindings takes and clears those bits under
 * the binding's own lock, then applies the visibility.
 */
package com.solrator.anan_carmate.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.MaintRewTaskData;

import library.ExpandableLayout;

public class ActivityLeaderCheckMaintenanceDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 2 to 8 for mapBindings. Slot 0 (the root) and slot 1
     * (layoutDetail) are not listed here, and the constructor clears their tags after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_header, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.image_status, 4);
        sViewsWithIds.put(R.id.expandable_one, 5);
        sViewsWithIds.put(R.id.expandable_two, 6);
        sViewsWithIds.put(R.id.button_second, 7);
        sViewsWithIds.put(R.id.button_first, 8);
    }

    public final Button buttonFirst;
    public final Button buttonSecond;
    public final ExpandableLayout expandableFirst;
    public final ExpandableLayout expandableSecond;
    public final ImageView imageStatus;
    public final LinearLayout layoutDetail;
    public final RelativeLayout layoutHeader;
    private MaintRewTaskData maintRewTaskData;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout layoutRoot;
    public final TextView textTitle;

    public ActivityLeaderCheckMaintenanceDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 9 covers slots 0 to 8, and each cast below must match the slot index
        // rather than the field's name.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonFirst = (android.widget.Button) bindings[8];
        this.buttonSecond = (android.widget.Button) bindings[7];
        this.expandableFirst = (ExpandableLayout) bindings[5];
        this.expandableSecond = (ExpandableLayout) bindings[6];
        this.imageStatus = (android.widget.ImageView) bindings[4];
        this.layoutDetail = (android.widget.LinearLayout) bindings[1];
        this.layoutDetail.setTag(null);
        this.layoutHeader = (android.widget.RelativeLayout) bindings[2];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Runs last so that every field is assigned before the first executeBindings reads them.
        // With no task set yet, this first pass hides layoutDetail.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is overwritten. Bit 0x2 alone still passes
            // the 0x3 test in executeBindings(), so nothing is skipped.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any set bit until executeBindings takes the flags and zeroes them.
            return dirtyFlags != 0;
        }
    }

    /**
     * Only records the change. The view is updated later, in executeBindings. A null task is
     * accepted and results in layoutDetail being hidden.
     */
    public void setMaintRewTaskData(MaintRewTaskData maintRewTaskData) {
        this.maintRewTaskData = maintRewTaskData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public MaintRewTaskData getMaintRewTaskData() {
        return maintRewTaskData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing together under the lock means that a setter running during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MaintRewTaskData maintRewTaskData = this.maintRewTaskData;
        boolean maintRewTaskDataState = false;
        int layoutDetailVisibility = 0;
        Integer maintRewTaskDataStateGetState = null;

        // Either a new task (0x1) or a full invalidate (0x2) triggers the work. If getState()
        // returns Integer 1, layoutDetail becomes VISIBLE. A state of 0 or 2, a null state or a
        // null task all give GONE.
        if ((dirtyFlags & 0x3L) != 0) {


                if (maintRewTaskData != null) {
                    // read maintRewTaskData.state
                    maintRewTaskDataStateGetState = maintRewTaskData.getState();
                }


            // read maintRewTaskData.state == 1
            maintRewTaskDataState = maintRewTaskDataStateGetState != null && maintRewTaskDataStateGetState == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (maintRewTaskDataState) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read maintRewTaskData.state == 1 ? View.VISIBLE : View.GONE
            layoutDetailVisibility = ((maintRewTaskDataState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutDetail.setVisibility(layoutDetailVisibility);
        }
    }
    public static com.solrator.anan_carmate.databinding.ActivityLeaderCheckMaintenanceDetailBinding bind(View view, DataBindingComponent component) {
        // Rejects any view whose tag is not this layout's tag string, for example a root inflated
        // from another layout, by throwing RuntimeException before any mapping.
        if (!"layout/activity_leader_check_maintenance_detail_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new com.solrator.anan_carmate.databinding.ActivityLeaderCheckMaintenanceDetailBinding(component, view);
    }

}
