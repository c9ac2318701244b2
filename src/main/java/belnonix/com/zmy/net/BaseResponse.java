package belnonix.com.zmy.net;

import java.io.Serializable;

/**
 * The envelope of every backend answer: code 0 means done, any other code carries the reason in
 * message.
 */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
