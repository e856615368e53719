package com.gz.goodneighbor.mvp_m.bean.my.assess;

import java.util.List;

/**
 * 考核: the departments or groups under the user, as the Volley response page parsed by Gson.
 */
public class AssessGroup {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * One page of groups under page.list.
     */
    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One group row; counts read as 0 when the key is missing.
         */
        public static class ListBean {

            private String CLASSID;//部门 / 组 ID
            private String CLASS_NAME;//名称
            private String CUPIC;//头像
            private String DIRECT;//组别
            private int TASKCOUNT;//执行任务人数
            private int TASKCOUNTALL;//执行任务数量
            private int PASSCOUNT;//通过任务人数
            private int USERCOUNT;//总人数
            private int SUMNUM;//未读消息数

            public String getCLASSID() {
                return CLASSID;
            }

            public String getCLASS_NAME() {
                return CLASS_NAME;
            }

            public String getCUPIC() {
                return CUPIC;
            }

            public String getDIRECT() {
                return DIRECT;
            }

            public int getTASKCOUNT() {
                return TASKCOUNT;
            }

            public int getTASKCOUNTALL() {
                return TASKCOUNTALL;
            }

            public int getPASSCOUNT() {
                return PASSCOUNT;
            }

            public int getUSERCOUNT() {
                return USERCOUNT;
            }

            public int getSUMNUM() {
                return SUMNUM;
            }
        }
    }
}
