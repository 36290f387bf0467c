package com.solrator.anan_carmate.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.utils.LogUtil;

/**
 * Base of the maintenance screens: the service and the query/detail/reply objects they share, and
 * the steps each screen overrides and calls itself after binding its views.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected NetService netService;
    public CommonRespData respData;
    /** An Integer id or a query bean, as the screen needs. */
    protected Object queryData;
    protected Object detailData;

    @Override
    protected void onResume() {
        super.onResume();
        logResume();
    }

    protected void initialize() {
    }

    protected void init() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initService() {
    }

    protected void createService() {
    }

    protected void initComponents() {
    }

    protected void initEvents() {
    }

    protected void initViewState() {
    }

    protected void loadData() {
    }

    protected void loadCachedCheckInfo() {
    }

    protected void buildQuery() {
    }

    protected void requestDetail() {
    }

    protected void bindDetail() {
    }

    protected void updateView() {
    }

    protected void fillApplyData() {
    }

    protected void submitApply() {
    }

    protected void logResume() {
        LogUtil.log(getClass().getSimpleName());
    }
}
