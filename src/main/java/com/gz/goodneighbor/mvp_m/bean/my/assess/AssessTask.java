package com.gz.goodneighbor.mvp_m.bean.my.assess;

import java.util.List;

/**
 * 考核: the tasks of one member, as the Volley response map parsed by Gson.
 */
public class AssessTask {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    /**
     * The tasks under map.list.
     */
    public static class MapBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One task row.
         */
        public static class ListBean {

            private String ID;
            private String UTASKID;//用户任务ID
            private String TASK_NAME;//任务名称
            private String CREATE_TIME;
            private int TASKNEWSTATUS;//0 反馈任务, 1 拜访任务

            public String getID() {
                return ID;
            }

            public String getUTASKID() {
                return UTASKID;
            }

            public String getTASK_NAME() {
                return TASK_NAME;
            }

            public String getCREATE_TIME() {
                return CREATE_TIME;
            }

            public int getTASKNEWSTATUS() {
                return TASKNEWSTATUS;
            }
        }
    }
}
