/*
 * A Parcelable value object that carries an error category and a user-facing message, so it can
 * travel in Bundles or Intents. getException maps a Throwable to one of the four EXCEPTION_TYPE
 * codes and a matching string resource. CREATOR and the Parcel constructor rebuild an instance
 * from what writeToParcel wrote.
 */
package com.lornelia.base.io.exception;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 异常信息对象
 */
public class DLException implements Parcelable {

    /**
     * Required by the Parcelable contract; createFromParcel hands the parcel to the protected
     * Parcel constructor.
     */
    public static final Creator<DLException> CREATOR = new Creator<DLException>() {
        @Override
        public DLException createFromParcel(Parcel source) {
            return new DLException(source);
        }

        @Override
        public DLException[] newArray(int size) {
            return new DLException[size];
        }
    };

    /**
     * 网络错误
     */
    public static final int EXCEPTION_TYPE_NET_ERROR = 1;
    /**
     * 请求超时
     */
    public static final int EXCEPTION_TYPE_NET_TIME_OUT = 2;
    /**
     * 服务端错误
     */
    public static final int EXCEPTION_TYPE_SERVER = 3;
    /**
     * 未知异常类型
     */
    public static final int EXCEPTION_TYPE_UNKNOW = 4;

    /**
     * 异常类型
     */
    private int exceptionType = EXCEPTION_TYPE_UNKNOW;

    /**
     * 异常信息
     */
    private String exceptionMsg;

    public DLException() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, the int type first and then
     * the string message; changing one side without the other misreads the parcel.
     */
    protected DLException(Parcel in) {
        this.exceptionType = in.readInt();
        this.exceptionMsg = in.readString();
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.exceptionType);
        dest.writeString(this.exceptionMsg);
    }

    /**
     * 此方法用于生成对应的DLException
     * @param context context
     * @param throwable throwable
     * @return dl exception
     */
    public static DLException getException(Context context, Throwable throwable) {
        // A new instance starts as EXCEPTION_TYPE_UNKNOW until one of the branches below sets its
        // type.
        DLException dlException = new DLException();
        String message;
        // Checks run top to bottom and the first match wins: failed host lookups and refused
        // connections count as net errors, timeouts as time-outs, and Gson parse failures as
        // server errors shown with the server-busy text.
        if(throwable instanceof UnknownHostException||throwable instanceof ConnectException) {
            //网络错误
            dlException.setExceptionType(EXCEPTION_TYPE_NET_ERROR);
            message = context.getResources().getString(R.string.dl_exception_msg_net_error);
        }else if(throwable instanceof SocketTimeoutException||throwable instanceof SocketTimeoutException) {
            //超時錯誤
            dlException.setExceptionType(EXCEPTION_TYPE_NET_TIME_OUT);
            message = context.getResources().getString(R.string.dl_exception_msg_time_out);
        }else if(throwable instanceof JsonSyntaxException||throwable instanceof JsonParseException) {
            //数据解析错误
            dlException.setExceptionType(EXCEPTION_TYPE_SERVER);
            message = context.getResources().getString(R.string.dl_the_server_is_busy);
        } else {
            //未知错误
            dlException.setExceptionType(EXCEPTION_TYPE_UNKNOW);
            message = context.getResources().getString(R.string.dl_exception_msg_unknow_error);
            // In develop mode the throwable's message is appended straight after the unknown-error
            // text; otherwise the unknown-error text is replaced by the server-busy text.
            if (AppInfo.isDevelopMode())
                message = message + throwable.getMessage();
            else
                message = context.getResources().getString(R.string.dl_the_server_is_busy);
        }
        // Only the type and the message are kept; the Throwable itself is not stored, so it does
        // not travel through the parcel.
        dlException.setExceptionMsg(message);
        return dlException;
    }

}
