/*
 * Holds the JSON shapes sent and received over the websocket. Gson reads and writes them by field
 * name, so each field name is the key on the wire. WebSocketHandle parses each incoming frame as a
 * DataBean twice: first with BaseBean to read type, then again with the payload subclass that type
 * selects. Outgoing frames are built as SendBean, which wraps a SendDataBean holding the op, a
 * type string and a BaseBean with the user name and message id.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

/**
 * The concrete T comes from the TypeToken used for parsing. With DataBean<BaseBean>, only msg,
 * msgid and uname are filled, and Gson ignores the extra payload keys.
 */
public class DataBean<T extends DataBean.BaseBean> {
    /**
     * These are the type values matched in WebSocketHandle.preProcessMessage. Type_KeepAlive is
     * the same string as SendBean.Op_KeepAlive, so the heartbeat reply arrives under the same name
     * as the request op.
     */
    public static final String Type_ChangePay = "notify_user_delay";//修改计费模式
    public static final String Type_KeepAlive = "get_online";
    public static final String Type_Not_Money = "notify_user_charge";//余额不足
    public static final String Type_Queueing = "queueing_order";
    public static final String Type_TimeGone = "push_time_msg";//即将失效
    public static final String Type_WaitSuc = "push_single_queueing";
    private T data;//消息数据，具体类型由type决定
    private String type;      //push_single_queueing queueing_order

    //预排队单独消息
    public static class WaitSucc extends BaseBean {
        /**
         * These are the keys of a push_single_queueing frame. WebSocketHandle keeps the whole
         * object for getWaitSucData and acknowledges it using the inherited msgid.
         */
        private String game_mark;
        private String login_name;
        /**
         * This field is typed as String, so the frame must carry a JSON string under this key. A
         * nested object makes Gson throw, and preProcessMessage then returns without acting on the
         * frame.
         */
        private String mould_data; //模式数据
        private String pcode;
        private String product_vip;
        private String productcode;
        private String resourceid;
        private int time_slot_in; //是否有时间段
        private String time_slot_txt; //时间段计时描述
        private String txt; //弹框描述

        public String getGame_mark() {
            return game_mark;
        }
        public String getLogin_name() {
            return login_name;
        }
        public String getMould_data() {
            return mould_data;
        }
        public String getPcode() {
            return pcode;
        }
        public String getProduct_vip() {
            return product_vip;
        }
        public String getProductcode() {
            return productcode;
        }
        public String getResourceid() {
            return resourceid;
        }
        public int getTime_slot_in() {
            return time_slot_in;
        }
        public String getTime_slot_txt() {
            return time_slot_txt;
        }
        public String getTxt() {
            return txt;
        }
        public void setGame_mark(String game_mark) {
            this.game_mark = game_mark;
        }
        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }
        public void setMould_data(String mould_data) {
            this.mould_data = mould_data;
        }
        public void setPcode(String pcode) {
            this.pcode = pcode;
        }
        public void setProduct_vip(String product_vip) {
            this.product_vip = product_vip;
        }
        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }
        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }
        public void setTime_slot_in(int time_slot_in) {
            this.time_slot_in = time_slot_in;
        }
        public void setTime_slot_txt(String time_slot_txt) {
            this.time_slot_txt = time_slot_txt;
        }
        public void setTxt(String txt) {
            this.txt = txt;
        }
    }


    //消息基类
    public static class BaseBean {
        /**
         * msgid is echoed back in confirm_msgid packets, and uname carries the user id in outgoing
         * packets. As a primitive int, a missing msgid key parses as 0.
         */
        private String msg;
        private int msgid;
        private String uname;
        public String getMsg() {
            return msg;
        }
        public int getMsgid() {
            return msgid;
        }
        public String getUname() {
            return uname;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
        public void setMsgid(int msgid) {
            this.msgid = msgid;
        }
        public void setUname(String uname) {
            this.uname = uname;
        }
    }

    //通知消息bean
    public static class NotifyBean extends BaseBean {
        private String cid;
        public String getCid() {
            return cid;
        }
        public void setCid(String cid) {
            this.cid = cid;
        }
    }

    //发送data内部用于发送的bean
    public static class SendDataBean {
        /**
         * Gson serializes these public fields, so the JSON keys are op, params and type. The
         * getm/setm accessor names have no effect on the wire.
         */
        public String op;
        /**
         * SendBean fills this with a plain BaseBean that has only uname and msgid set. By default
         * Gson leaves the null msg out of the output.
         */
        public BaseBean params;
        public String type;

        public String getmOp() {
            return op;
        }
        public BaseBean getmParams() {
            return params;
        }
        public String getmType() {
            return type;
        }
        public void setmOp(String op) {
            this.op = op;
        }
        public void setmParams(BaseBean params) {
            this.params = params;
        }
        public void setmType(String type) {
            this.type = type;
        }
    }

    //发送bean
    public static class SendBean {
        public static final String Op_KeepAlive = "get_online";//向服务器发送心跳
        public static final String Op_ReceiveConfirm = "confirm_msgid";
        /**
         * Gson serializes private fields too, so every outgoing packet carries these two fixed
         * values next to data.
         */
        private String controller_name = "AppController";
        private String method_name = "messageService";

        /**
         * Example: new SendBean(Op_ReceiveConfirm, null, 7, "1") serializes to controller_name,
         * method_name and data {op:"confirm_msgid", params:{msgid:7}, type:"1"}. The null uid is
         * dropped from params by Gson's default null handling.
         */
        public SendBean(String op, String uid, int msgid, String type) {
            SendDataBean tSendDataBean = new SendDataBean();
            BaseBean tBaseBean = new BaseBean();
            tBaseBean.setUname(uid);
            tBaseBean.setMsgid(msgid);
            tSendDataBean.setmOp(op);
            tSendDataBean.setmType(type);
            tSendDataBean.setmParams(tBaseBean);
            this.data = tSendDataBean;
        }

        /**
         * Field initializers run before the constructor body regardless of where they appear, so
         * data always ends up as the object built in the constructor.
         */
        private SendDataBean data = new SendDataBean();
    }

    /**
     * This is the payload of queueing_order frames; order and time are kept as the strings that
     * were sent.
     */
    public static class UserNum extends BaseBean {
        private String order; //排队序号
        private String time; //排队时长
        public String getOrder() {
            return order;
        }
        public String getTime() {
            return time;
        }
        public void setOrder(String order) {
            this.order = order;
        }
        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * This describes a pricing mode: VIP and non-VIP prices as strings, plus an optional nested
     * time slot with its own start, end and price.
     */
    public static class mould_data {
        public String mould;
        public String notvip_price;
        public String vip_price;
        private mould_data.TimeSlotDataBean time_slot_data;
        public static class TimeSlotDataBean {
            private String end_time;
            private String price;
            private String start_time;
            public String getEnd_time() {
                return end_time;
            }
            public String getPrice() {
                return price;
            }
            public String getStart_time() {
                return start_time;
            }
            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
            public void setPrice(String price) {
                this.price = price;
            }
            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }
        public String getMould() {
            return mould;
        }
        public String getNotvip_price() {
            return notvip_price;
        }
        public mould_data.TimeSlotDataBean getTime_slot_data() {
            return time_slot_data;
        }
        public String getVip_price() {
            return vip_price;
        }

        public void setMould(String mould) {
            this.mould = mould;
        }
        public void setNotvip_price(String notvip_price) {
            this.notvip_price = notvip_price;
        }
        public void setTime_slot_data(mould_data.TimeSlotDataBean time_slot_data) {
            this.time_slot_data = time_slot_data;
        }
        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }
    }

    public T getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
