package com.solrator.anan_carmate.utils;

/**
 * Names of the application states. Vehicle applications: 1 submitted, 2 in review, 3 rejected,
 * 4 approved, 5 car assigned, 6 on the trip, 7 trip ended, 8 to rate, 9 done, 10 cancelled.
 */
public class StateUtil {

    private static final String[] STATE_NAMES = {"全部", "待审批", "审批中", "已驳回", "已审批",
            "待出车", "行程中", "已结束", "待评价", "已完成", "已取消"};

    private static final String[] STATUS_LABELS = {"", "已提交，等待审批", "审批中", "申请已驳回",
            "审批通过，等待派车", "已派车，等待出车", "行程中", "行程已结束", "行程已完成，待评价",
            "已评价", "申请已取消"};

    /** Maintenance applications: 4 to quote ... 8 to repair, 9 repairing, 10 checked, 11 done. */
    private static final String[] MAINT_STATUS = {"全部", "待审批", "审批中", "已驳回", "待报价",
            "报价审核中", "待重新报价", "报价审核中", "待维修", "维修中", "已验车", "已完成"};

    /**
     * State code of each box of the filter (R.array.car_work_status); 0 is all, 4 stands for the
     * states in review (1, 2, 4) and 7 for the trip (6, 7).
     */
    private static final int[] FILTER_CODES = {0, 4, 3, 5, 7, 8, 9, 10};

    private static String pick(String[] names, Integer state) {
        return state == null || state < 0 || state >= names.length ? "" : names[state];
    }

    /** The short name shown in the list rows. */
    public static String getStateName(Integer state) {
        return pick(STATE_NAMES, state);
    }

    /** The status line of the application detail. */
    public static String getStatusLabel(Integer state) {
        return pick(STATUS_LABELS, state);
    }

    public static String getStatusText(Integer maintAppState) {
        return pick(MAINT_STATUS, maintAppState);
    }

    public static int toStateCode(int boxIndex) {
        return boxIndex >= 0 && boxIndex < FILTER_CODES.length ? FILTER_CODES[boxIndex] : 0;
    }

    // A quotation has been accepted: to repair, repairing, checked or done.
    public static boolean isClosedStatus(Integer maintAppState) {
        return maintAppState != null && maintAppState >= 8 && maintAppState <= 11;
    }
}
