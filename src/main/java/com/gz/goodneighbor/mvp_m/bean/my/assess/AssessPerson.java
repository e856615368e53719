package com.gz.goodneighbor.mvp_m.bean.my.assess;

import java.util.List;

/**
 * 考核: the members of one group, as the Volley response page parsed by Gson.
 */
public class AssessPerson {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * One page of members under page.list.
     */
    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One member row; counts read as 0 when the key is missing.
         */
        public static class ListBean {

            private String USERID;//用户ID
            private String NAME;//姓名
            private String CUPIC;//头像
            private String RANK;//3 主管
            private int STATUS;//20 待审核
            private int SUMNUM;//未读消息数
            private int EXECUTECOUNT;//执行数量
            private int PASSCOUNT;//通过任务
            private int NOTPASSCOUNT;//未通过任务
            private int TASKCOUNTALL;//任务总数

            public String getUSERID() {
                return USERID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getCUPIC() {
                return CUPIC;
            }

            public String getRANK() {
                return RANK;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public int getSUMNUM() {
                return SUMNUM;
            }

            public void setSUMNUM(int SUMNUM) {
                this.SUMNUM = SUMNUM;
            }

            public int getEXECUTECOUNT() {
                return EXECUTECOUNT;
            }

            public int getPASSCOUNT() {
                return PASSCOUNT;
            }

            public int getNOTPASSCOUNT() {
                return NOTPASSCOUNT;
            }

            public int getTASKCOUNTALL() {
                return TASKCOUNTALL;
            }
        }
    }
}
