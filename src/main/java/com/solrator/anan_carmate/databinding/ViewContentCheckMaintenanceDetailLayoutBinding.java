/*
 * Fills the eight text fields of the maintenance-detail content panel from the MaintAppsData held
 * inside a MaintRewTaskData. The setter and invalidateAll use the same two-bit dirty protocol, and
 * executeBindings does the work. It walks from the task to maintApp with a null check at each step
 * and reads eight values. The service item list is turned into a string by
 * LeaderCheckMaintenanceDetailActivity.getSelectedItemNames, and the timestamp is formatted by
 * TextDateUtil.formatShortDateTime. All eight TextViews are then set in one batch.
 */
package com.solrator.anan_carmate.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.MaintRewTaskData;

public class ViewContentCheckMaintenanceDetailLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The seven container layouts take slots 9 to 15. Slots 0 to 8 hold the root and the eight
     * text views, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_item_six, 9);
        sViewsWithIds.put(R.id.layout_item_four, 10);
        sViewsWithIds.put(R.id.layout_item_five, 11);
        sViewsWithIds.put(R.id.layout_item_three, 12);
        sViewsWithIds.put(R.id.layout_item_one, 13);
        sViewsWithIds.put(R.id.layout_item_two, 14);
        sViewsWithIds.put(R.id.layout_placeholder, 15);
    }

    public final LinearLayout layoutItemFive;
    public final LinearLayout layoutItemFour;
    public final LinearLayout layoutItemOne;
    public final LinearLayout layoutItemSix;
    public final LinearLayout layoutItemThree;
    public final LinearLayout layoutItemTwo;
    public final LinearLayout layoutPlaceholder;
    public final LinearLayout layoutRoot;
    private MaintRewTaskData maintRewTaskData;
    /**
     * Begins with all bits set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1;
    public final TextView textValueEight;
    public final TextView textValueFive;
    public final TextView textValueFour;
    public final TextView textValueOne;
    public final TextView textValueSeven;
    public final TextView textValueSix;
    public final TextView textValueThree;
    public final TextView textValueTwo;

    public ViewContentCheckMaintenanceDetailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size of 16 covers slots 0 to 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.layoutItemFive = (android.widget.LinearLayout) bindings[11];
        this.layoutItemFour = (android.widget.LinearLayout) bindings[10];
        this.layoutItemOne = (android.widget.LinearLayout) bindings[13];
        this.layoutItemSix = (android.widget.LinearLayout) bindings[9];
        this.layoutItemThree = (android.widget.LinearLayout) bindings[12];
        this.layoutItemTwo = (android.widget.LinearLayout) bindings[14];
        this.layoutPlaceholder = (android.widget.LinearLayout) bindings[15];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        // Slot numbers do not follow the field names: textValueFive is slot 1, textValueOne is
        // slot 6 and textValueEight is slot 8. Any change must keep each cast tied to its slot
        // index.
        this.textValueEight = (android.widget.TextView) bindings[8];
        this.textValueEight.setTag(null);
        this.textValueFive = (android.widget.TextView) bindings[1];
        this.textValueFive.setTag(null);
        this.textValueFour = (android.widget.TextView) bindings[3];
        this.textValueFour.setTag(null);
        this.textValueOne = (android.widget.TextView) bindings[6];
        this.textValueOne.setTag(null);
        this.textValueSeven = (android.widget.TextView) bindings[7];
        this.textValueSeven.setTag(null);
        this.textValueSix = (android.widget.TextView) bindings[2];
        this.textValueSix.setTag(null);
        this.textValueThree = (android.widget.TextView) bindings[5];
        this.textValueThree.setTag(null);
        this.textValueTwo = (android.widget.TextView) bindings[4];
        this.textValueTwo.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last guarantees one initial pass. With no task set, that pass
        // writes null to all eight text views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending bits. That is enough, because executeBindings() rebinds on
            // either bit in the 0x3 mask.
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
     * A null task is allowed. The next pass then clears every text and formats a timestamp of 0.
     */
    public void setMaintRewTaskData(MaintRewTaskData maintRewTaskData) {
        this.maintRewTaskData = maintRewTaskData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Holds the joined service item names that end up in textValueOne.
        java.lang.String maintRewTaskDataMaintAppGetServiceItemsGetMaintRewTasGetPar = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Keeps the timestamp boxed so that a missing value can be told apart from zero before it
        // is unboxed further down.
        java.lang.Long maintRewTaskDataMaintAppGetServiceTimestampJavaLangObjectNull = null;
        java.lang.String maintRewTaskDataMaintAppGetServiceTimestampTo0 = null;
        java.lang.String maintRewTaskDataMaintAppGetPlateNum = null;
        java.lang.String maintRewTaskDataMaintAppGetVehicleColor = null;
        com.solrator.anan_carmate.bean.MaintRewTaskData maintRewTaskData = this.maintRewTaskData;
        java.util.List<com.solrator.anan_carmate.bean.ServiceItemData> maintRewTaskDataMaintAppGetServiceItems = null;
        com.solrator.anan_carmate.bean.MaintAppsData maintRewTaskDataMaintApp = null;
        java.lang.String maintRewTaskDataMaintAppGetRemark = null;
        java.lang.String maintRewTaskDataMaintAppGetVehicleModel = null;
        java.lang.String maintRewTaskDataMaintAppGetGetPhone = null;
        java.lang.String maintRewTaskDataMaintAppGetDriverName = null;
        // The primitive value given to the formatter. It stays 0 when the task, maintApp or the
        // timestamp itself is null.
        long maintRewTaskDataMaintAppGetServiceTimestamp = 0;

        // Runs on either bit. For example, invalidateAll alone (0x2) rereads everything even
        // though the task has not changed.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null task leaves maintApp null, which in turn leaves all eight values at their
                // null or 0 defaults.
                if (maintRewTaskData != null) {
                    // read maintRewTaskData.maintApp
                    maintRewTaskDataMaintApp = maintRewTaskData.getMaintApp();
                }


                // A single null check guards all eight reads, so the fields are either all read
                // from maintApp or all left at their defaults.
                if (maintRewTaskDataMaintApp != null) {
                    // read maintRewTaskData.maintApp.remark
                    maintRewTaskDataMaintAppGetRemark = maintRewTaskDataMaintApp.getRemark();
                    // read maintRewTaskData.maintApp.vehicleColor
                    maintRewTaskDataMaintAppGetVehicleColor = maintRewTaskDataMaintApp.getVehicleColor();
                    // read maintRewTaskData.maintApp.plateNum
                    maintRewTaskDataMaintAppGetPlateNum = maintRewTaskDataMaintApp.getPlateNum();
                    // read maintRewTaskData.maintApp.serviceItems
                    maintRewTaskDataMaintAppGetServiceItems = maintRewTaskDataMaintApp.getServiceItems();
                    // read maintRewTaskData.maintApp.driverName
                    maintRewTaskDataMaintAppGetDriverName = maintRewTaskDataMaintApp.getDriverName();
                    // read maintRewTaskData.maintApp.getPhone()
                    maintRewTaskDataMaintAppGetGetPhone = maintRewTaskDataMaintApp.getPhone();
                    // read maintRewTaskData.maintApp.serviceTimestamp
                    maintRewTaskDataMaintAppGetServiceTimestampJavaLangObjectNull = maintRewTaskDataMaintApp.getServiceTimestamp();
                    // read maintRewTaskData.maintApp.vehicleModel
                    maintRewTaskDataMaintAppGetVehicleModel = maintRewTaskDataMaintApp.getVehicleModel();
                }






                // read maintRewTaskData.maintApp.serviceTimestamp
                maintRewTaskDataMaintAppGetServiceTimestamp = maintRewTaskDataMaintAppGetServiceTimestampJavaLangObjectNull != null ? maintRewTaskDataMaintAppGetServiceTimestampJavaLangObjectNull : 0;


            // Called even when the list is null, so getSelectedItemNames receives null whenever
            // the task or maintApp is missing.
            maintRewTaskDataMaintAppGetServiceItemsGetMaintRewTasGetPar = com.solrator.anan_carmate.ui.leader.activity.LeaderCheckMaintenanceDetailActivity.getSelectedItemNames(maintRewTaskDataMaintAppGetServiceItems);


            // Always receives a long. A missing timestamp becomes 0 and is formatted as such
            // instead of being skipped.
            maintRewTaskDataMaintAppGetServiceTimestampTo0 = com.solrator.anan_carmate.utils.TextDateUtil.formatShortDateTime(maintRewTaskDataMaintAppGetServiceTimestamp);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The eight setText calls run only after every value has been computed, so a missing
            // field shows null text rather than a value left over from an earlier task.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueEight, maintRewTaskDataMaintAppGetRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueFive, maintRewTaskDataMaintAppGetDriverName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueFour, maintRewTaskDataMaintAppGetPlateNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueOne, maintRewTaskDataMaintAppGetServiceItemsGetMaintRewTasGetPar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueSeven, maintRewTaskDataMaintAppGetServiceTimestampTo0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueSix, maintRewTaskDataMaintAppGetGetPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueThree, maintRewTaskDataMaintAppGetVehicleModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textValueTwo, maintRewTaskDataMaintAppGetVehicleColor);
        }
    }
    public static com.solrator.anan_carmate.databinding.ViewContentCheckMaintenanceDetailLayoutBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException when the view's tag is not this layout's tag string, so a
        // mismatched view is never mapped.
        if (!"layout/view_content_check_maintenance_detail_layout_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new com.solrator.anan_carmate.databinding.ViewContentCheckMaintenanceDetailLayoutBinding(component, view);
    }

}
