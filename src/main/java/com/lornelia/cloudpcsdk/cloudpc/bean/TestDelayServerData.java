/*
 * Types the server-list reply: the data is a list of TestServerInfo, and extra adds explanation
 * text, two threshold sets and max_idc. Level holds three integer thresholds for one measure, and
 * Extra keeps one Level for delay and one for network. getExcellent and getMedium read only the
 * delay thresholds and fall back to 0 when those are absent.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

import java.util.List;

public class TestDelayServerData extends ApiResponse<List<TestServerInfo>> {
    /**
     * Sits beside data rather than inside it, so it is read with getExtra, not getData. It is null
     * if the reply has no extra key.
     */
    private Extra extra;

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public static class Extra {
        private String explainCon;
        private Level delay_param;
        private Level netWork_param;
        private int max_idc;

        public String getExplainCon() {
            return explainCon;
        }

        public void setExplainCon(String explainCon) {
            this.explainCon = explainCon;
        }

        public Level getDelay_param() {
            return delay_param;
        }

        public void setDelay_param(Level delay_param) {
            this.delay_param = delay_param;
        }

        public Level getNetWork_param() {
            return netWork_param;
        }

        public void setNetWork_param(Level netWork_param) {
            this.netWork_param = netWork_param;
        }

        public int getMax_idc() {
            return max_idc;
        }

        public void setMax_idc(int max_idc) {
            this.max_idc = max_idc;
        }

        /**
         * Returns 0 when delay_param is missing. For example, an extra without delay_param gives 0
         * here, while one whose delay_param has excellent 50 gives 50.
         */
        public int getExcellent() {
            return delay_param == null ? 0 : delay_param.getExcellent();
        }

        public int getMedium() {
            return delay_param == null ? 0 : delay_param.getMedium();
        }
    }

    /**
     * Three integer thresholds for one measure; nothing here checks how the three values relate to
     * each other.
     */
    public static class Level {
        private int excellent;
        private int medium;
        private int inferior;

        public int getExcellent() {
            return excellent;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public int getMedium() {
            return medium;
        }

        public void setMedium(int medium) {
            this.medium = medium;
        }

        public int getInferior() {
            return inferior;
        }

        public void setInferior(int inferior) {
            this.inferior = inferior;
        }

        /**
         * No no-argument constructor is declared, so code that creates a Level must supply all
         * three values.
         */
        public Level(int excellent, int medium, int inferior) {
            this.excellent = excellent;
            this.medium = medium;
            this.inferior = inferior;
        }
    }
}
