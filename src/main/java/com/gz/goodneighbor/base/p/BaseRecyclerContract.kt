package com.gz.goodneighbor.base.p

/**
 * Contract of the list screens whose rows sit in one RecyclerView (BaseRecyclerActivity/Fragment);
 * the paging callbacks come from BaseRefreshLoadContract.
 */
interface BaseRecyclerContract {

    interface BaseView : BaseRefreshLoadContract.BaseView
}
