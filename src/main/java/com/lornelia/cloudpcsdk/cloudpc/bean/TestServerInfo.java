/*
 * One candidate server from the server list: id, address, port, title, measured delay, queue
 * counts, a default flag and a fluctuation value. Instances sort by delay in ascending order, so
 * Collections.sort on a list puts the lowest delay first.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class TestServerInfo implements Comparable<TestServerInfo> {
    private String id;
    private String ip;
    private String port;
    private String title;
    /**
     * Stored as text, so compareTo parses it again on every comparison instead of caching a
     * number.
     */
    private String delay;
    private boolean is_default;
    private String expqueue_num;
    private String feequeue_num;
    private double netFluctuate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getExpqueue_num() {
        return expqueue_num;
    }

    public void setExpqueue_num(String expqueue_num) {
        this.expqueue_num = expqueue_num;
    }

    public String getFeequeue_num() {
        return feequeue_num;
    }

    public void setFeequeue_num(String feequeue_num) {
        this.feequeue_num = feequeue_num;
    }

    public double getNetFluctuate() {
        return netFluctuate;
    }

    public void setNetFluctuate(double netFluctuate) {
        this.netFluctuate = netFluctuate;
    }

    /**
     * Parses the delay. Null, empty or non-numeric text makes parseInt throw, and that case maps
     * to Integer.MAX_VALUE so such servers sort after all measured ones. For example, "35" gives
     * 35 and "" gives MAX_VALUE.
     */
    private int delayValue() {
        try {
            return Integer.parseInt(delay);
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int compareTo(TestServerInfo o) {
        // Integer.compare avoids the overflow that subtraction would hit against MAX_VALUE. Two
        // unparseable delays compare equal, so a stable sort such as Collections.sort keeps their
        // original relative order.
        return Integer.compare(delayValue(), o.delayValue());
    }
}
