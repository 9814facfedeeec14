/*
 * Defines the shared base for player feature managers. The player pushes state events in through
 * setECPEvent and data through setData. Subclasses override those hooks, and the sendFunctionMsg
 * overloads carry results back to a single registered FunctionListener. The base hooks do nothing.
 * A message sent before setFunctionListener is called, or after the listener is set to null, is
 * dropped.
 */
package kr.co.solrolio.player.playerfunctionmanager.function;

import android.content.Context;

import cudo.state;

import kr.co.solrolio.player.playerfunctionmanager.function.utils.PFLog;

public class BaseFunctionManager {

    /**
     * Callback surface for the host; each sendFunctionMsg overload forwards to the overload here
     * that has the matching argument shape.
     */
    public interface FunctionListener {
        void onFuntionEvent(FunctionMsg functionMsg);
        void onFuntionEvent(FunctionMsg functionMsg, int arg0);
        void onFuntionEvent(FunctionMsg functionMsg, Object arg0);
        void onFuntionEvent(FunctionMsg functionMsg, int arg0, Object arg1);
        void onFuntionEvent(FunctionMsg functionMsg, String streamingMsg, String errorMsg);
    }

    public enum FunctionMsg {
        FUNCTION_MSG_SSM_EXIT,
        FUNCTION_MSG_STATE,
        FUNCTION_MSG_STATE_ERROR,
        FUNCTION_MSG_STATE_BUFFERING
    }

    public enum FunctionSned {
        FUNCTION_SNED_ERRORREPORT_INFO,
        FUNCTION_SNED_ERROR_CALLBACK,
        FUNCTION_SNED_CONTENTS_DATA,
        FUNCTION_SNED_BUFFERING_RESULT,
        FUNCTION_SNED_BUFFERING_STOP
    }

    protected Context context;
    protected FunctionListener functionListener;

    public BaseFunctionManager() {
        this(null);
    }

    /**
     * initManager runs at the end of construction. A subclass override therefore sees context
     * already set, but none of the subclass's own field initializers have run yet.
     */
    public BaseFunctionManager(Context context) {
        this.context = context;
        initManager();
    }

    protected void initManager() {
    }

    protected void setECPEvent(state state, int error, long errorType, String error_msg, String errorFrom) {
    }

    /**
     * Maps a raw ordinal to the state enum and calls the protected overload, which subclasses
     * override, so the subclass version runs. An index outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setECPEvent(int stateIndex, int error, long errorType, String error_msg, String errorFrom) {
        setECPEvent(state.values()[stateIndex], error, errorType, error_msg, errorFrom);
    }

    public void setData(FunctionSned functionSned, Object obj) {
    }

    public void setFunctionListener(FunctionListener listener) {
        functionListener = listener;
    }

    public void sendFunctionMsg(FunctionMsg functionMsg) {
        if (functionListener != null) {
            functionListener.onFuntionEvent(functionMsg);
        }
    }

    public void sendFunctionMsg(FunctionMsg functionMsg, Object obj) {
        if (functionListener != null) {
            functionListener.onFuntionEvent(functionMsg, obj);
        }
    }

    /**
     * Only this overload logs whether a listener was present when the message was sent.
     */
    public void sendFunctionMsg(FunctionMsg functionMsg, int errcode) {
        if (functionListener != null) {
            functionListener.onFuntionEvent(functionMsg, errcode);
            PFLog.d("BASEFUNCTIONMANAGER", "functionListener is not null");
        } else {
            PFLog.d("BASEFUNCTIONMANAGER", "functionListener is null!!!!!!!!!!");
        }
    }

    public void sendFunctionMsg(FunctionMsg functionMsg, int errcode, Object obj) {
        if (functionListener != null) {
            functionListener.onFuntionEvent(functionMsg, errcode, obj);
        }
    }

    public void sendFunctionMsg(FunctionMsg functionMsg, String errCodeMsg, String errcode) {
        if (functionListener != null) {
            functionListener.onFuntionEvent(functionMsg, errCodeMsg, errcode);
        }
    }

    public void release() {
    }
}
