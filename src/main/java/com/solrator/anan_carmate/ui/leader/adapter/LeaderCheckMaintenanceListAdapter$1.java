/*
 * Maps maintenance approval state codes to labels: 1 to pending approval and 2 to approved,
 * leaving every other code without a label.
 */
package com.solrator.anan_carmate.ui.leader.adapter;

import java.util.HashMap;

final class LeaderCheckMaintenanceListAdapter$1
        extends HashMap<Integer, String> {
    LeaderCheckMaintenanceListAdapter$1() {
        put(Integer.valueOf(1), "待审批");
        put(Integer.valueOf(2), "已审批");
    }
}
